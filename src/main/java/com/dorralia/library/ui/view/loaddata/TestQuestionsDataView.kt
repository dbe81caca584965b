/*
 * Test player load view: questions with an optional attempt, answer success or ApiError, finish
 * success, and a start error, none with defaults.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.ApiError
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion

interface TestQuestionsDataView : LoadDataView {
    fun renderTestQuestions(questions: List<TestQuestion>, attempt: TestAttempt?)
    fun renderTestQuestionResponseSuccess()
    fun renderTestQuestionError(error: ApiError)
    fun renderTestFinishSuccess()
    fun renderTestStartError(error: ApiError)
}
