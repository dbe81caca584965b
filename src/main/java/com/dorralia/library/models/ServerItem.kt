/*
 * Plain title holder with a canRemove flag that stays false unless it is set.
 */
package com.dorralia.library.models

data class ServerItem(
    val title: String,
    val canRemove: Boolean = false
)
