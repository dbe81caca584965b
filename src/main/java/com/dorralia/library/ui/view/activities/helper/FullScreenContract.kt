/*
 * Launches VideoPlayerActivity with the caller's bundle as its extras and hands back that
 * activity's result extras.
 */
package com.dorralia.library.ui.view.activities.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.dorralia.library.ui.view.activities.VideoPlayerActivity

/** Plays a video full screen; the result holds its position, source, type and play state. */
class FullScreenContract : ActivityResultContract<Bundle, Bundle?>() {
    override fun createIntent(context: Context, input: Bundle): Intent =
        VideoPlayerActivity.newIntent(context, input)

    /**
     * Any result other than RESULT_OK, such as a plain back press, gives null instead of the
     * player's state.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Bundle? =
        if (resultCode == Activity.RESULT_OK) intent?.extras else null
}
