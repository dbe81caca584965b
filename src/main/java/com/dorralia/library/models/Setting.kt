/*
 * Mutable holder pairing a setting name and type string with a nullable boolean value.
 */
package com.dorralia.library.models

data class Setting(
    var name: String?,
    var type: String?,
    var value: Boolean?
)
