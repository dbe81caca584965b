/*
 * Launches DocumentActivity with the caller's bundle copied into its extras.
 */
package com.dorralia.library.ui.view.activities.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.dorralia.library.ui.view.activities.DocumentActivity

/** Opens the selected document; coming back always yields a result (DocumentActivity sets none). */
class OpenDocumentContract : ActivityResultContract<Bundle, Bundle?>() {
    override fun createIntent(context: Context, input: Bundle): Intent =
        DocumentActivity.newIntent(context).putExtras(input)

    /**
     * The result code is ignored, and a missing intent or missing extras become an empty Bundle,
     * so callers never get null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Bundle? = intent?.extras ?: Bundle()
}
