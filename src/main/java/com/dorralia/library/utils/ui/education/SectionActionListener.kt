/*
 * Callbacks a section row uses to open a section or its full list.
 */
package com.dorralia.library.utils.ui.education

import com.dorralia.library.models.EducationType

interface SectionActionListener {

    fun openSection(type: EducationType)

    fun showAll(type: EducationType, title: String, filter: String)

}
