/*
 * Gson-mapped news item. likesCount and isLiked are its only mutable fields, so a like change can
 * be applied in place and then redrawn with updateLikes.
 */
package com.dorralia.library.models

import android.widget.TextView
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R

data class News(
        @SerializedName("id") val id: Long,
        @SerializedName("cover_url") val coverUrl: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("is_pinned") val isPinned: Boolean,
        @SerializedName("published_at") val publishedAt: Long,
        @SerializedName("likes_count") var likesCount: Int,
        @SerializedName("is_liked") var isLiked: Boolean,
        @SerializedName("views_count") val viewsCount: Int,
        @SerializedName("description") val description: String?,
        @SerializedName("content") val editorJS: Any?
) {

    /**
     * Writes the count as text and sets the checked or plain like icon at the start edge; each 0
     * leaves that side without a drawable.
     */
    fun updateLikes(likes : TextView) {
        likes.text = likesCount.toString()
        likes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isLiked) R.drawable.ic_like_checked else R.drawable.ic_like, 0, 0, 0)
    }

    // identity is the id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is News) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Hashes the id alone to match equals, so copies with different like counts share one hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
