/*
 * Load view that receives the questions of an attempt as a list.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.AttemptQuestion

interface AttemptQuestionsDataView : LoadDataView {
    fun renderQuestions(list: List<AttemptQuestion>)
}
