/*
 * Gson model of a competence and its progress value, forming a tree through nested subcompetences.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SimpleObjectWithProgress(
    @SerializedName("competence_id") val id: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val progress: Int? = null,
    @SerializedName("core") val core: Boolean? = null,
    @SerializedName("subcompetences") val subCompetence: ArrayList<SimpleObjectWithProgress>? = null
)
