/*
 * Load view given a single SectionItem to render.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.SectionItem

interface SectionItemDataView : LoadDataView {
    fun renderSectionItem(sectionItem: SectionItem)
}
