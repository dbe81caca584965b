/*
 * Keeps the SDK passed to createIntent so that parseResult can pull the token out of the login
 * result with that same instance.
 */
package com.dorralia.library.ui.view.activities.helper

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthSdk

/** Launches the Yandex login and returns its token, or null when it failed or was cancelled. */
class YandexAuthContract : ActivityResultContract<YandexAuthSdk?, String?>() {
    /**
     * Set in createIntent; while it is null, parseResult returns null.
     */
    private var sdk: YandexAuthSdk? = null

    override fun createIntent(context: Context, input: YandexAuthSdk?): Intent {
        sdk = input
        return input!!.createLoginIntent(context, null)
    }

    /**
     * Null also comes back when the SDK gives no token, for example after a cancel.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? = try {
        sdk?.extractToken(resultCode, intent)?.value
    } catch (e: YandexAuthException) {
        null
    }
}
