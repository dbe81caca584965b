/*
 * Wraps one question from a quiz attempt, deserialized by Gson from the annotated JSON keys, and
 * turns it into display text for result screens. Several helpers read the nested quizAnswer.result
 * for the earned score, success flag and time spent, and fall back to empty text, a zero clock or
 * an unchanged view when it is absent.
 */
package com.dorralia.library.models

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.visible
import java.util.Locale

data class AttemptQuestion(
    @SerializedName("allow_attachment")
    val allowAttachment: Boolean,
    @SerializedName("attachments")
    val attachments: List<Document>,
    @SerializedName("category")
    val category: Category,
    @SerializedName("data")
    val questionData: List<QuestionData>,
    @SerializedName("editorjs")
    val editorJs: Any?,
    @SerializedName("id")
    val id: Long,
    @SerializedName("incomplete_answer")
    val incompleteAnswer: Boolean,
    @SerializedName("question_images")
    val questionImages: List<QuestionImage>,
    @SerializedName("question_type")
    val questionType: QuestionType,
    @SerializedName("quiz_answer")
    val quizAnswer: AttemptQuizAnswer?,
    @SerializedName("score")
    val score: Long,
    @SerializedName("skipped")
    val skipped: Boolean,
    @SerializedName("title")
    val title: String
) {
    /**
     * Parsed again on every access, so the title is treated as HTML markup with legacy block
     * spacing.
     */
    val formattedTitle: Spanned get() {
        return HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Compares the earned score from the answer result with this question's maximum; 3 earned of 4
     * gives 3, the localized from text, 4 and (75%), and the percent is truncated, so 2 of 3 shows
     * 66%. Without a result it returns an empty string.
     */
    fun resultPointsText(context: Context): String {
        val score = quizAnswer?.result?.score
        val maxScore = this.score
        return if (score != null) {
            score.toString() + context.getString(R.string.from) + maxScore + " (" + ((score.toDouble()/maxScore)*100).toInt() + "%)"
        } else {
            ""
        }
    }

    fun resultMarkTextAndColor(context: Context, view: TextView) {
        // Skipped wins over any result; when the question is not skipped and has no success flag,
        // the text and color stay as they were, yet the view is still made visible.
        if (skipped) {
            view.text = context.getString(R.string.q_skipped)
            view.setTextColor(context.getColor(R.color.red))
        } else {
            val success = quizAnswer?.result?.success
            if (success != null) {
                if (success) {
                    view.text = context.getString(R.string.result_right)
                    view.setTextColor(context.getColor(R.color.green))
                } else if (!success) {
                    view.text = context.getString(R.string.result_not_right)
                    view.setTextColor(context.getColor(R.color.red))
                }
            }
        }
        view.visible()
    }

    fun resultMarkPoints(context: Context, view: TextView) {
        // The score, truncated to Int, both picks the plural form and fills the format argument,
        // and the text is uppercased with the root locale so casing does not depend on device
        // language.
        val points = context.resources.getQuantityString(R.plurals.array_points, score.toInt(), score.toInt()).uppercase(Locale.ROOT)
        view.text = points
    }

    val time: String get() {
        val timeSpent = quizAnswer?.result?.timeSpent
        // Time spent is taken as seconds; fractions are dropped before scaling to milliseconds, so
        // 90.7 becomes 90000, and null or zero gives a fixed zero clock.
        return if (timeSpent!=null && timeSpent!=0.0) {
            getFormattedDate(timeSpent.toLong()*1000, "HH:mm:ss", true)
        } else {
            "00:00:00"
        }
    }

    fun questionTypeName(context: Context): String {
        return when(questionType) {
            QuestionType.SINGLE_CHOICE -> {context.getString(R.string.single_choice)}
            QuestionType.SHORT_ANSWER -> {context.getString(R.string.short_answer)}
            QuestionType.MULTIPLE_CHOICE -> {context.getString(R.string.multiple_choice)}
            // True/false questions reuse the single-choice label; any type not listed yields an
            // empty string.
            QuestionType.TRUE_FALSE -> {context.getString(R.string.single_choice)}
            QuestionType.NUMERIC -> {context.getString(R.string.numeric_question)}
            QuestionType.MATCH -> {context.getString(R.string.match_question)}
            QuestionType.POSITION -> {context.getString(R.string.position_question)}
            QuestionType.OPEN_ANSWER -> {context.getString(R.string.open_answer)}
            QuestionType.PLACE_OF_PICTURE -> {context.getString(R.string.image_question)}
            else -> {""}
        }
    }
}
