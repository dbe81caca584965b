/*
 * Answer payload with optional text and file list, both null by default.
 */
package com.dorralia.library.models

data class NewTaskAnswer(var text: String? = null, var files: ArrayList<String>? = null)
