/*
 * Load view that receives the list of attempts to show.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Attempt

interface AttemptDataView : LoadDataView {
    fun loadAttemptList(list: List<Attempt>)
}
