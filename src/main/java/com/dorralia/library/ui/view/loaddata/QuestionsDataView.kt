/*
 * Player load view. The question list arrives with an optional QuizAttempt and the player type,
 * followed by per-answer results; the quiz comment has the Any? shape that showAnswered accepts,
 * and both error hooks default to no-ops.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuizAttempt

interface QuestionsDataView : LoadDataView {
    fun renderQuestions(list: List<Question>, quizAttempt: QuizAttempt?, qType: Int)
    fun renderPollResponseSuccess(qType: Int, isAccepted: Boolean = false)
    fun renderQuizQuestionResponseSuccess(comment: Any?)
    fun renderQuizQuestionError(e: ApiError) {}
    fun renderQuizStartError(e: ApiError) {}
}
