/*
 * Bundles an id, a storage string and optional FileData metadata; every field may be null.
 */
package com.dorralia.library.models

data class FileRequestModel(
    var id: String?,
    var metadata: FileData?,
    var storage: String?,
)
