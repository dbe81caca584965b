/*
 * Gson model of a survey label with an id, an editable flag, a name and an optional list of
 * options.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SurveyLabel(
        @SerializedName("id") val id: Long,
        @SerializedName("editable") val editable: Boolean,
        @SerializedName("name") val name: String?,
        @SerializedName("labels") val labels: ArrayList<QuestionOption>? = null,
        var isChecked: Boolean = true

)
