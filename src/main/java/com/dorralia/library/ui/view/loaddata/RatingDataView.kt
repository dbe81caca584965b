/*
 * Load view for user ratings and the result of setting a course rating.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.UserRating

interface RatingDataView : LoadDataView {
    fun renderRating(list: List<UserRating>)
    fun onSuccessRatingSet(courseId: Long, rating: Float)
    fun onFailureRatingSet()
}
