/*
 * A SectionItem that adds poll fields read by Gson and passes the shared section fields straight
 * to the parent constructor. Questions are not part of that mapping; they arrive later through the
 * mutable downloadedQuestions list, which both computed properties read again on each access.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

class Poll(
    id: Long,
    type: SectionType,
    status: SectionStatus?,
    _title: String?,
    _name: String?,
    source: String?,
    path: String?,
    downloadId: Long?,
    editorJS: Any? = null,
    score: String? = null,
    scorePercent: Int = 0,
    finishedAt: Long? = 0L,
    description: String? = null,
    timeSpent: Long = 0L,
    @SerializedName("introduction") private val introduction: String?,
    @SerializedName("show_introduction") private val showIntroduction: Boolean,
    @SerializedName("final_message") private val finalMessage: String?,
    @SerializedName("show_final_message") private val showFinalMessage: Boolean,
    @SerializedName("questions_count") val questionsCount: Int,
    var downloadedQuestions: List<Question>? = null,
) : SectionItem(
    id = id,
    type = type,
    status = status,
    _title = _title,
    _name = _name,
    source = source,
    path = path,
    downloadId = downloadId,
    editorJSv2 = editorJS,
    score = score,
    scorePercent = scorePercent,
    finishedAt = finishedAt,
    description = description,
    timeSpent = timeSpent
) {

    /**
     * Counts questions whose noAnswer is false and compares that count with the list size. If the
     * list is null, both sides are null and the result is true; an empty list also gives true (0
     * == 0).
     */
    val isAllAnswered: Boolean get() = downloadedQuestions?.count { !it.noAnswer } == downloadedQuestions?.size

    /**
     * A PASSED poll with the final message enabled shows finalMessage. Any other case, including
     * PASSED with the final message off, falls back to the introduction if it is enabled,
     * otherwise null.
     */
    val descMessage: String? get() =
        if (status == SectionStatus.PASSED && showFinalMessage) {
            finalMessage
        } else if (showIntroduction) {
            introduction
        } else {
            null
        }
}
