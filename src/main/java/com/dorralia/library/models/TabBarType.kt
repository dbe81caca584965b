/*
 * Lists the five tab bar sections a TabBarItem can be tagged with.
 */
package com.dorralia.library.models

enum class TabBarType {
    MAIN, EDUCATION, NEWS, LIBRARY, MORE
}
