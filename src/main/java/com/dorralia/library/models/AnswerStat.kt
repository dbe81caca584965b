/*
 * Holds one recorded answer attempt, with the answer kept as raw JSON in data and read through
 * getters, one per question kind. Each getter checks the JSON shape first. It returns null, "" or
 * an empty list when the shape does not match, and it recomputes its result on every access.
 */
package com.dorralia.library.models

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class AnswerStat(
    @SerializedName("completed_at") val completedAt: String,
    @SerializedName("data") val data: JsonElement?,
    @SerializedName("files") val files: List<TestFile>?,
    @SerializedName("id") val id: Long,
    @SerializedName("started_at") val startedAt: String,
    @SerializedName("status") val status: AttemptStatus?
) {

    /**
     * The server sends these answers as plain values ("f", true, 20); asBoolean and asString
     * throw on anything else, so only a plain value is read.
     */
    val trueFalseAnswer get() = if (data is JsonPrimitive) data.asBoolean else null

    val singleChoiceAnswer get() = if (data is JsonPrimitive) data.asString else ""

    val multipleChoiceAnswer get() =
        if (data is JsonArray) data.asJsonArray?.map { it.asString } else null

    val shortAnswer get() = if (data is JsonPrimitive) data.asString else ""

    val openAnswer get() = if (data is JsonPrimitive) data.asString else ""

    val numericAnswer get() = if (data is JsonPrimitive) data.asString else ""

    val positionAnswer get() = if (data is JsonArray) data.asJsonArray?.map { it.asString } else null

    val matchAnswer: List<String> get() {
        val listOfAnswers: ArrayList<String> = ArrayList()
        // Only the "right" value of each element is kept, and non-object items or items without
        // "right" are skipped. For example, [{"right":"b"},"x"] gives ["b"].
        if (data is JsonArray) data.asJsonArray.forEach {
            if (it is JsonObject)
                it.get("right")?.asString?.let { answer ->
                    listOfAnswers.add(answer)
                }
        }
        return listOfAnswers
    }

    val matchAnswerModel: List<MatchAnswer> get() {
        val listOfAnswers = ArrayList<MatchAnswer>()
        // Gson maps the whole array onto MatchAnswer objects in one pass, and a new Gson is built
        // on each read.
        if (data is JsonArray) listOfAnswers.addAll(
            Gson().fromJson(
                data.asJsonArray,
                object : TypeToken<ArrayList<MatchAnswer>>() {}.type
            )
        )
        return listOfAnswers
    }

}
