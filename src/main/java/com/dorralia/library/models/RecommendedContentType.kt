/*
 * Pairs each content kind with a string value; TEST's value is quiz.
 */
package com.dorralia.library.models

enum class RecommendedContentType (val value: String) {
    TEST ("quiz"),
    TASK("task")
}
