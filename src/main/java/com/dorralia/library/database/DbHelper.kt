/*
 * Stores each offline table as one JSON string in SharedPrefsHelper: rows decodes a table into a
 * list, save encodes a list and overwrites the whole table, and lookups scan the decoded list.
 */
package com.dorralia.library.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The offline tables (downloaded courses and the upload queues): each table is a JSON list of rows
 * kept under its own key in SharedPrefsHelper.
 */
object DbHelper {
    val gson = Gson()

    /**
     * Reified T lets the TypeToken keep the element type at runtime, and a null stored value gives
     * a new empty list.
     */
    inline fun <reified T> rows(table: String): MutableList<T> =
        SharedPrefsHelper[table, null as String?]?.let { gson.fromJson<MutableList<T>>(it, object : TypeToken<MutableList<T>>() {}.type) }
            ?: mutableListOf()

    fun save(table: String, rows: List<*>) = SharedPrefsHelper.put(table, gson.toJson(rows))

    /** Time spent on a quiz question answered offline, in seconds; null when none is queued. */
    fun getUploadQuizQuestionTime(courseId: Long?, questionId: Long): Long? =
        rows<TimeRow>(DataManager.QUESTION_TIMES).firstOrNull { it.courseId == courseId && it.itemId == questionId }?.time
}

/** A queued time for an item (a material, or a quiz question) of a course. */
data class TimeRow(val courseId: Long?, val itemId: Long?, var time: Long)
