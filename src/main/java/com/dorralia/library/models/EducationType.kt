/*
 * Education categories without SerializedName, so Gson matches constant names.
 */
package com.dorralia.library.models

enum class EducationType {
    ALL,
    COURSE,
    PROGRAMS,
    MEETINGS,
    EVENTS,
    COURSE_PROBLEMATIC,
    LIBRARY,
    TESTS,
    TASKS
}
