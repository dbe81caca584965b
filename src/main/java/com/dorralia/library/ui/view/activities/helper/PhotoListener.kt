/*
 * Callback for a photo taken or picked; the Uri may be null.
 */
package com.dorralia.library.ui.view.activities.helper

import android.net.Uri

/** type: 0 = camera, 1 = gallery. */
interface PhotoListener {
    fun onPhotoResult(uri: Uri?, type: Int)
}
