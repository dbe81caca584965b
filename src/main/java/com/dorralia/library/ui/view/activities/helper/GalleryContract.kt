/*
 * Launches the system content picker limited to images and returns the picked Uri.
 */
package com.dorralia.library.ui.view.activities.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** Picks an image from the gallery. */
class GalleryContract : ActivityResultContract<Unit?, Uri?>() {
    /**
     * The input is ignored; the only filter is the image MIME type.
     */
    override fun createIntent(context: Context, input: Unit?): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    /**
     * A cancelled pick gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
