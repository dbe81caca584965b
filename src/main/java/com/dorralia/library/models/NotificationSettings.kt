/*
 * Holds on/off flags for each notification category; only quizzes may be null.
 */
package com.dorralia.library.models

data class NotificationSettings(
    var course_news: Boolean,
    var news: Boolean,
    var programs: Boolean,
    var quizzes: Boolean?,
    var tasks: Boolean,
    var webinars: Boolean
)
