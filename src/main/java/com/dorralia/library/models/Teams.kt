/*
 * Holds a team's id, name, members and a mutable mentor flag.
 */
package com.dorralia.library.models

data class Teams(
    val id: Long? = -1,
    val name: String? = null,
    val users: ArrayList<User>? = null
) {
    /**
     * Because this is declared outside the constructor, data-class equals, copy and toString
     * ignore it.
     */
    var isMentor: Boolean = false
}
