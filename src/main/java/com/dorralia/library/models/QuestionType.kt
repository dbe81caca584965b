/*
 * Enumerates the question kinds; each constant's SerializedName equals its apiKey, so JSON parsing
 * and the apiKey string use the same value.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class QuestionType(val apiKey: String) {
    /**
     * Gson turns a string that matches none of these names into null, so fields of this type may
     * be null.
     */
    @SerializedName("single_choice")
    SINGLE_CHOICE("single_choice"),
    @SerializedName("short_answer")
    SHORT_ANSWER("short_answer"),
    @SerializedName("multiple_choice")
    MULTIPLE_CHOICE("multiple_choice"),
    @SerializedName("true_false_question")
    TRUE_FALSE("true_false_question"),
    @SerializedName("numeric_question")
    NUMERIC("numeric_question"),
    @SerializedName("match_question")
    MATCH("match_question"),
    @SerializedName("position_question")
    POSITION("position_question"),
    @SerializedName("open_answer")
    OPEN_ANSWER("open_answer"),
    @SerializedName("nps")
    NPS("nps"),
    @SerializedName("without_answer")
    WITHOUT_ANSWER("without_answer"),
    /**
     * Although it is wrapped over lines, the key still equals the SerializedName value.
     */
    @SerializedName("place_of_picture_question")
    PLACE_OF_PICTURE(
        "place_of_picture_question"
    ),
    /**
     * LABELS maps from "labels" like the other constants, and Gson still accepts the constant
     * name "LABELS".
     */
    @SerializedName(value = "labels", alternate = ["LABELS"])
    LABELS("labels")
}
