/*
 * A selectable language entry: an Int name, a code string and a mutable checked flag.
 */
package com.dorralia.library.models

data class LangItem(val name: Int, val code: String, var isChecked: Boolean)
