/*
 * Describes a file by name, byte size, checksum and content type, with each field nullable and
 * null by default.
 */
package com.dorralia.library.models

data class UploadTestFile(
        var filename: String? = null,
        var byte_size: Long? = null,
        var checksum: String? = null,
        var content_type: String? = null
)
