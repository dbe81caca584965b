/*
 * Startup router that shows no screen of its own and only chooses between the main screen and the
 * sign-in.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorralia.library.database.DataManager

/**
 * Launcher: a stored token with a chosen account opens the main screen, anything else the sign-in.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the token and the account must be present; either one null sends the user to
        // sign-in.
        if (DataManager.authToken != null && DataManager.userAccount != null) openMain() else openAuth()
    }

    override fun setClickListeners(listener: View.OnClickListener?) {}

    override fun onClick(v: View?) {}

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)
    }
}
