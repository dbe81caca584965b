/*
 * Load view given a page of BaseTraining items with the total count.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.BaseTraining

interface ImportantDataView : LoadDataView {
    fun renderImportant(list: List<BaseTraining>, totalCount: Int)
}
