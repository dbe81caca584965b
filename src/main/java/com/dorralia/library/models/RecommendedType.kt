/*
 * Pairs each recommended item kind with its string value; several values use a double-colon
 * Name::Session form.
 */
package com.dorralia.library.models

enum class RecommendedType (val value: String) {
    COURSE_SESSION ("CourseSession"),
    EDU_PROGRAM ("EduProgram::Session"),
    MEETBASE ("MeetBase::Meeting"),
    OFFLINE_EVENT ("OfflineEvent"),
    EDU_LAUNCHER ("EduLauncher::Session")
}
