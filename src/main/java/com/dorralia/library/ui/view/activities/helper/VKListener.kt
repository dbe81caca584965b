/*
 * Adapts VK login callbacks to SocialOauthListener.
 */
package com.dorralia.library.ui.view.activities.helper

import com.dorralia.library.models.SocialProvider
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback

class VKListener(private val listener: SocialOauthListener?) : VKAuthCallback {
    override fun onLogin(token: VKAccessToken) {
        // The numeric user id is passed as text; the email may be null.
        listener?.onSocialResult(SocialProvider.vk, token.accessToken, token.userId.toString(), token.email)
    }

    override fun onLoginFailed(errorCode: Int) {
        // The error code is dropped, and the failure is reported with no message.
        listener?.onSocialResultFail(null)
    }
}
