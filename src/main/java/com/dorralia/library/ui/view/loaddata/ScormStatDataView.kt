/*
 * Load view for a ScormStat and the signal that one was submitted.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.ScormStat

interface ScormStatDataView : LoadDataView {
    fun renderScormStat(scormStat: ScormStat)
    fun renderSubmitScormStat()
}
