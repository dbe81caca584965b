/*
 * Gson model wrapping the JSON data array as a list of MatchAnswer pairs.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class MatchQuestion(

    @SerializedName("data")
    val matchQuestionData: List<MatchAnswer>
)
