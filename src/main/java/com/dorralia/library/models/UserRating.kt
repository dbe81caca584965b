/*
 * Gson model of one ranking entry: record and user ids, position, an optional username, the raw
 * score and the score as a percent.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class UserRating(
    @SerializedName(value = "id") val id: Long,
    @SerializedName(value = "user_id") val userId: Long,
    @SerializedName(value = "position") val position: Int,
    @SerializedName(value = "username") var username: String?,
    @SerializedName(value = "score") val score: Int,
    @SerializedName(value = "score_percent") val scorePercent: Int
) {

}
