/*
 * Holds a nullable timestamp, an untyped payload and a list of file strings, all defaulting to
 * null.
 */
package com.dorralia.library.models

data class TimeTrackModel (
        var ts: Long? = null,
        var data: Any? = null,
        var files: ArrayList<String>? = null
)
