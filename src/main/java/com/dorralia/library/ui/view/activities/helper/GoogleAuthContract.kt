/*
 * Launches the Google sign-in intent of the given client and returns the raw result intent.
 */
package com.dorralia.library.ui.view.activities.helper

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class GoogleAuthContract : ActivityResultContract<GoogleSignInClient?, Intent?>() {
    override fun createIntent(context: Context, input: GoogleSignInClient?): Intent = input!!.signInIntent

    /**
     * The result code is ignored, so the caller must read the sign-in outcome from the returned
     * intent, which can be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? = intent
}
