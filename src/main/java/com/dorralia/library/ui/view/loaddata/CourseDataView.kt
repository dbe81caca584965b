/*
 * Load view for a course page with its total count, a single course and a successful leave.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Course

interface CourseDataView : LoadDataView {
    fun renderCourses(list: List<Course>, totalCount: Int)
    fun renderCourse(course: Course)
    fun onSuccessCourseLeave()
}
