/*
 * Common callback through which the social login helpers report a token or a failure.
 */
package com.dorralia.library.ui.view.activities.helper

import com.dorralia.library.models.SocialProvider

interface SocialOauthListener {
    fun onSocialResult(provider: SocialProvider, token: String, userId: String?, email: String?)
    fun onSocialResultFail(error: String?)
}
