#!/usr/bin/env bash
# Compiles the whole tree (mvn compile) and lists the errors that are left, per file.
# All errors go to <build dir>/full-compile-errors.txt. Extra arguments are passed to mvn.
cd "$(dirname "$0")/.."
out=${BUILD_DIR:-target}; mkdir -p "$out"
mvn compile -Dbuild.dir="$PWD/$out" "$@" 2>&1 | sed 's/\x1b\[[0-9;]*m//g' \
  | grep -E '^\[ERROR\] (file:|/)' | sed -E 's#^\[ERROR\] (file://)?'"$PWD"'/##' > "$out/full-compile-errors.txt"
cut -d: -f1 "$out/full-compile-errors.txt" | sort | uniq -c | sort -k2
echo "$(wc -l < "$out/full-compile-errors.txt") errors in $(cut -d: -f1 "$out/full-compile-errors.txt" | sort -u | wc -l) files"
