/*
 * Lets a screen part handle the back press itself.
 */
package com.dorralia.library.ui.view.activities.helper

interface BackPressedListener {
    fun onBackPressed()
}
