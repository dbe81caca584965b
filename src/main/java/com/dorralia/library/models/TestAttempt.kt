/*
 * Models a test attempt as Gson reads it, with the raw timestamp strings kept private and exposed
 * as epoch longs. mapTestAttemptToAttempt turns it into the generic Attempt model by translating
 * the status and filling the remaining fields with fixed values.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.utils.convertRFC3339StringTimeToLong

data class TestAttempt(
    @SerializedName("attempt") val attempt: Long?,
    @SerializedName("completed_at") private val _completedAt: String?,
    @SerializedName("deadline_at") val deadlineAt: String?,
    @SerializedName("effective") val effective: Boolean,
    @SerializedName("id") val id: Long,
    @SerializedName("questions") val questions: List<TestQuestion>?,
    @SerializedName("result_status") val resultStatus: AttemptResultStatus?,
    @SerializedName("score") val score: Long,
    @SerializedName("started_at") private val _startedAt: String?,
    @SerializedName("status") val status: AttemptStatus,
    @SerializedName("time_spent") val timeSpent: Long?,
) {

    /**
     * The field is parsed again on every call, and the converter is called directly on a nullable
     * string.
     */
    fun getCompletedAt(): Long? = _completedAt.convertRFC3339StringTimeToLong()

    fun getStartedAt(): Long? = _startedAt.convertRFC3339StringTimeToLong()

    /**
     * Any status outside these four throws NoWhenBranchMatchedException, which escapes from
     * mapTestAttemptToAttempt.
     */
    private fun getSectionStatus() = when(status) {
        AttemptStatus.WAITING -> SectionStatus.NOT_STARTED
        AttemptStatus.ON_CHECKING -> SectionStatus.ON_CHECKING
        AttemptStatus.IN_PROGRESS -> SectionStatus.INCOMPLETE
        AttemptStatus.COMPLETED -> SectionStatus.PASSED
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Questions are not carried over, and resultMode and scorePercent are fixed values. A null
     * timeSpent becomes 0.0, while 90 becomes 90.0.
     */
    fun mapTestAttemptToAttempt(): Attempt {
        return Attempt(
            attempt = attempt,
            effective = effective,
            finishedAt = getCompletedAt(),
            id = id,
            questions = emptyList(),
            resultMode = ResultMode.RESULTS,
            score = score,
            scorePercent = 100,
            startedAt = getStartedAt(),
            status = getSectionStatus(),
            timeSpent = timeSpent?.toDouble() ?: 0.0
        )
    }
}
