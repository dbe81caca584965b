/*
 * Describes one task section: the SectionItem fields plus the passing type, answer count,
 * attachments and any answers already loaded.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * The first fifteen parameters go in order to SectionItem; answersCount is read from
 * "answers_count" and is kept apart from the answers list.
 */
class TaskItem(id: Long, type: SectionType, status: SectionStatus?, _title: String?, _name: String?,
               source: String?, path: String?, downloadId: Long?, editorJSv2: Any? = null,
               score: String? = null, scorePercent: Int = 0, finishedAt: Long? = 0, description: String? = null,
               timeSpent: Long = 0, editorJSv3: Any? = null,
               @SerializedName("passing_type")  val teamPassage: PassingType? = null,
               @SerializedName("answers_count")  var answersCount: Int = 0,
               @SerializedName("attachments")  val attachments: ArrayList<Document>? = null,
               /**
                * Loaded answers
                */
               var answers: List<TaskAnswer>? = null
) : SectionItem(id, type, status, _title, _name, source, path, downloadId, editorJSv2, score, scorePercent, finishedAt, description, timeSpent, editorJSv3)
