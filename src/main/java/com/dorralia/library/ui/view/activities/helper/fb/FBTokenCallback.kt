/*
 * Adapts Facebook login callbacks to SocialOauthListener.
 */
package com.dorralia.library.ui.view.activities.helper.fb

import com.dorralia.library.models.SocialProvider
import com.dorralia.library.ui.view.activities.helper.SocialOauthListener
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class FBTokenCallback(private val listener: SocialOauthListener?) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        // No email is passed on this path; the token and the user id come from the result's access
        // token.
        listener?.onSocialResult(SocialProvider.facebook, result.accessToken.token, result.accessToken.userId, null)
    }

    override fun onCancel() {
        // A cancel counts as a failure with no message, like a VK login failure.
        listener?.onSocialResultFail(null)
    }

    override fun onError(error: FacebookException) {
        // The exception's message, which may be null, is passed on.
        listener?.onSocialResultFail(error.message)
    }
}
