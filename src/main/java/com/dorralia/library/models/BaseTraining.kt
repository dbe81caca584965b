/*
 * Forms a sealed base for training items, each giving an id, name, icon, start time and editor
 * content. Two mutable flags, isPlanned and isLocked, combine into sectionClosed. dateSort chooses
 * the sort time by the concrete type. hasEditorJS is true only when the editor content is a Gson
 * LinkedTreeMap whose "blocks" entry is a non-empty ArrayList.
 */
package com.dorralia.library.models

import com.google.gson.internal.LinkedTreeMap

sealed class BaseTraining {

    abstract val id: Long
    abstract val name: String?
    abstract val iconUrl: String?
    abstract val startedAt: Long?
    abstract val editorJS: Any?

    var isPlanned: Boolean = false
    var isLocked: Boolean = false
    /**
     * This flag does not feed into sectionClosed.
     */
    var lockRatingBar: Boolean = false
    /**
     * The value is recomputed on each read, so setting either flag closes the section.
     */
    val sectionClosed: Boolean
        get() = isLocked || isPlanned


    val baseName: String
        get() = name ?: ""

    /**
     * Course and Program sort by finishedAt, which may be null; every other type sorts by
     * startedAt.
     */
    val dateSort: Long?
        get() = when (this) {
            is Course -> finishedAt
            is Program -> finishedAt
            is Meeting -> startedAt
            is Event -> startedAt
            is Test -> startedAt
            is Task -> startedAt
            else -> startedAt
        }

    // True when the editor content has a non-empty "blocks" list
    val hasEditorJS: Boolean
        get() = this.editorJS != null &&
                (this.editorJS as? LinkedTreeMap<*, *>)?.get("blocks") != null && (this.editorJS as LinkedTreeMap<*, *>)["blocks"] is ArrayList<*>
                && ((this.editorJS as LinkedTreeMap<*, *>)["blocks"] as ArrayList<*>).isNotEmpty()
}
