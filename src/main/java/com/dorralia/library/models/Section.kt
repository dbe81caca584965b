/*
 * Gson-mapped section whose item list is private and reached only through sectionItems and
 * clearSectionItems.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("status") val status: SectionState?,
    @SerializedName("close_reason") val closeReason: String?,
    @SerializedName("resources_count") val resourcesCount: Int,
    @SerializedName("section_contents") private val contents: ArrayList<SectionItem>?,
    @SerializedName("opened_at") val openedAt: Long
) {
    /**
     * True only for OPEN, so a null status or CLOSE gives false.
     */
    val activeSection: Boolean
        get() = status == SectionState.OPEN

    /**
     * Empties the deserialized list in place and does nothing when the JSON had no
     * section_contents.
     */
    fun clearSectionItems() {
        contents?.clear()
    }

    /**
     * Never null, because a missing list yields a new empty list on each read.
     */
    val sectionItems: List<SectionItem> get() {
        return contents ?: arrayListOf()
    }
}
