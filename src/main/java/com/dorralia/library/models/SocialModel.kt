/*
 * Mutable pair of a social type and an enabled flag that starts false.
 */
package com.dorralia.library.models

data class SocialModel(
    var enabled: Boolean = false,
    var name: SocialType?
)
