/*
 * Holds one result record that Gson reads from JSON, mapping snake_case keys such as score_percent
 * onto camelCase properties.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two records with the same five values are equal.
 */
data class XApiStat(
    @SerializedName("complete")
    val complete: Boolean,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("score")
    val score: Long,
    @SerializedName("score_percent")
    val scorePercent: Long,
    @SerializedName("time_spent")
    val timeSpent: Long)
