/*
 * Names four providers with lowercase constants, so their name() strings are lowercase too.
 */
package com.dorralia.library.models

enum class SocialProvider {
    vk, facebook, yandex, google
}
