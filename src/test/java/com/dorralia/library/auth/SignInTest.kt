package com.dorralia.library.auth

import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.SplashActivity
import com.dorralia.library.utils.ui.InputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SignInTest : AppTest() {

    /** A1: without a session the launcher opens sign-in; with a stored one, the main screen. */
    @Test
    fun launchRoutesBySession() {
        launch(SplashActivity::class.java)
        assertTrue(next() is AuthActivity)
        signIn()
        launch(SplashActivity::class.java)
        assertTrue(next() is MainActivity)
    }

    /** A2 + A3: welcome → log in → login and password → the account list of a user with two accounts. */
    @Test
    fun logInWithPassword() {
        val auth = launch(AuthActivity::class.java)
        clickText(auth, "Log in")
        assertEquals(false, DataManager.showWelcome())
        auth.findViewById<InputLayoutView>(R.id.login).text = "anna"
        auth.findViewById<InputLayoutView>(R.id.password).text = "secret123"
        auth.findViewById<android.view.View>(R.id.enter).performClick()
        waitForText(auth, "Partner School")
        assertNotNull(DataManager.authToken)
        assertEquals("anna", DataManager.authLogin)
    }
}
