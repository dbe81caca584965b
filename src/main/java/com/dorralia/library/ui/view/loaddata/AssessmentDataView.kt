/*
 * Load view that receives one AssessmentSession to render.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.AssessmentSession

interface AssessmentDataView : LoadDataView {
    fun renderAssessment(assessmentSession: AssessmentSession)
}
