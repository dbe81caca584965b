/*
 * Models one quiz or survey question read by Gson from the server, together with mutable answer
 * state the client fills in locally. The quizAnswer getter prefers the server's answer and only
 * leniently parses the local answer's text when the server sent none, while noAnswer checks both
 * sources. getTitle renders the HTML title, and getTypeAndHintText writes the matching type label
 * and hint into two views.
 */
package com.dorralia.library.models

import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.dorralia.library.R
import java.io.IOException
import java.io.StringReader

/**
 * Annotated fields map to server JSON keys; the defaults let callers omit category, questionImages
 * and all local answer state.
 */
data class Question(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val _title: String?,
    @SerializedName("editorjs")
    val editorJS: Any?,
    @SerializedName("score")
    val score: Int,
    @SerializedName("position")
    val position: Int,
    @SerializedName("question_type")
    val type: QuestionType?,
    @SerializedName("attachments")
    val attachments: ArrayList<Document>?,
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("allow_own_answer")
    val allowOwnAnswer: Boolean,
    @SerializedName("allow_attachment")
    val allowAttachment: Boolean,
    @SerializedName("data")
    val data: ArrayList<QuestionOption>?,
    @SerializedName("group")
    val group: String?,
    @SerializedName("quiz_answer")
    private val _quizAnswer: QuizAnswer?,
    @SerializedName("category")
    val category: Category? = null,
    @SerializedName("question_images")
    val questionImages: ArrayList<QuestionOption>? = null,

    // Local answer state, not part of the server payload
    var answer: RequestPollAnswers? = null,
    var answerLabel: ArrayList<RequestLabelAnswers>? = null,
    var answerSurvey: RequestSurveyAnswers? = null,
    var filesPath: List<String>? = null,
    var labels: List<SurveyLabel>? = null,
    var answerTime: String? = null
) {


    // Parses the locally stored answer when no server quiz answer is present
    val quizAnswer: QuizAnswer? get() {
        // The fallback runs only when the local answer's text is non-empty and the server sent no
        // quiz answer, so a server answer wins even when a local one exists.
        return if (!this.answer?.answer?.toString().isNullOrEmpty() && _quizAnswer == null) {
            try {
                val gson = Gson()
                // The answer is read through toString(), so its printed form must be JSON; the
                // empty fallback is never used because the guard already rejected empty text.
                val reader = JsonReader(
                    StringReader(
                        answer?.answer?.toString() ?: ""
                    )
                )
                // Lenient mode also accepts relaxed JSON such as unquoted names or single-quoted
                // strings.
                reader.isLenient = true
                gson.fromJson(reader, QuizAnswer::class.java) as QuizAnswer
            } catch (e: JsonSyntaxException) {
                null
            } catch (e: IOException) {
                null
            }
        } else {
            return _quizAnswer
        }
    }

    fun getTitle(): Spanned {
        // A null title renders as empty text; legacy mode separates block elements such as
        // paragraphs with blank lines.
        return HtmlCompat.fromHtml(_title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun getTypeAndHintText(typeText: TextView, hintText: TextView) {
        // Each branch sets the hint as a side effect and yields the label's string id, which is
        // applied once after the when.
        val typeStringId = when (type) {
            QuestionType.TRUE_FALSE -> {
                hintText.setText(R.string.single_choice_hint)
                R.string.yes_no
            }
            QuestionType.SINGLE_CHOICE -> {
                hintText.setText(R.string.single_choice_hint)
                R.string.single_choice
            }
            QuestionType.SHORT_ANSWER -> {
                hintText.setText(R.string.short_answer_hint)
                R.string.short_answer
            }
            QuestionType.MULTIPLE_CHOICE -> {
                hintText.setText(R.string.multiple_choice_hint)
                R.string.multiple_choice
            }
            QuestionType.NUMERIC -> {
                hintText.setText(R.string.numeric_question_hint)
                R.string.numeric_question
            }
            QuestionType.NPS -> {
                hintText.setText(R.string.numeric_question_hint)
                R.string.numeric_nps
            }
            QuestionType.PLACE_OF_PICTURE -> {
                hintText.setText(R.string.image_question_hint)
                R.string.image_question
            }
            QuestionType.MATCH -> {
                hintText.setText(R.string.position_question_hint)
                R.string.match_question
            }
            QuestionType.POSITION -> {
                hintText.setText(R.string.position_question_hint)
                R.string.position_question
            }
            QuestionType.OPEN_ANSWER -> {
                hintText.setText(R.string.open_answer_hint)
                R.string.open_answer
            }
            // LABELS clears both texts, while WITHOUT_ANSWER and a null or unlisted type clear
            // only the label and leave the hint unchanged.
            QuestionType.LABELS -> {
                hintText.setText(R.string.empty_string)
                R.string.empty_string
            }
            QuestionType.WITHOUT_ANSWER -> R.string.empty_string
            else -> R.string.empty_string
        }
        typeText.setText(typeStringId)
    }

    /**
     * Unlike quizAnswer, this does not look at the local answer's text, so a local answer object
     * with empty text still counts as an answer.
     */
    val noAnswer: Boolean
        get() = _quizAnswer == null && answer == null
}
