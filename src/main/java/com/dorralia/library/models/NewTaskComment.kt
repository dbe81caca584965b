/*
 * Comment with nullable text that must be passed and an optional file list.
 */
package com.dorralia.library.models

data class NewTaskComment(val text: String?, val files: ArrayList<String>? = null)
