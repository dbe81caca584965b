/*
 * Wraps one FileRequestModel so that it sits under a file key when serialized.
 */
package com.dorralia.library.models

data class RequestAttachmentFile(
    val file: FileRequestModel
)
