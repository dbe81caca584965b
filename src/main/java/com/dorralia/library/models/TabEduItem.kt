/*
 * Education tab entry whose checked flag and last search text can change.
 */
package com.dorralia.library.models

data class TabEduItem(val name: Int,
                      val type: EducationType,
                      var isChecked: Boolean = false,
                      var lastSearch: String = "")
