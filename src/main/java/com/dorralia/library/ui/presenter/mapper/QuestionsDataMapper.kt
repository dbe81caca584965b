package com.dorralia.library.ui.presenter.mapper

import com.dorralia.library.models.QuestionOption
import com.dorralia.library.models.QuestionType
import com.google.gson.Gson
import com.google.gson.JsonArray

/** Maps the fields of a survey to the question models of the player. */
object QuestionsDataMapper {

    /** The field type is the question type's API key; an unknown one gives null. */
    fun transformQuestionType(type: String?): QuestionType? = QuestionType.values().firstOrNull { it.apiKey == type }

    /** Variants are option objects, or plain texts that are then both name and key of their option. */
    fun transformQuestionsOptions(variants: JsonArray?): ArrayList<QuestionOption>? = variants?.mapIndexedTo(ArrayList()) { index, variant ->
        if (variant.isJsonObject) Gson().fromJson(variant, QuestionOption::class.java)
        else QuestionOption(id = index.toLong(), name = variant.asString, key = variant.asString)
    }
}
