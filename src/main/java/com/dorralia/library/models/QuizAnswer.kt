package com.dorralia.library.models

import com.google.gson.JsonPrimitive

/**
 * Drops a trailing ".0" so whole numbers show as integers, e.g. "5.0" becomes "5" while "5.25"
 * stays as is.
 */
internal fun JsonPrimitive.getNumericAnswerString(): String {
    var result = asString
    // Strings of two characters or fewer are kept unchanged, so "0" is never reparsed.
    if (this.asString.length > 2) {
        if (this.asString.substring(asString.length - 2, asString.length) == ".0") {
            result = this.asLong.toString()
        }
    }
    return result
}
