/*
 * Exercises the side flows of the sign-in screens against the stub server: checking a sign-up,
 * recovering a password by SMS code, completing an inactive user's sign-up, and the tech support
 * form. Each test drives the form through the shared helpers and reads any code the server
 * generated straight from its store. It then checks both the screen and the server's stored
 * records, such as reset codes, passwords and account flags. The local logIn expects the login
 * form to be open already, as loginScreen leaves it.
 */
package com.dorralia.library.auth

import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.stub.long
import com.dorralia.library.stub.put
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.utils.ui.InputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Sign-up check, password recovery, sign-up completion and tech support from the sign-in screens. */
class RecoveryTest : AppTest() {

    private fun logIn(auth: AuthActivity, login: String, password: String) {
        type(auth, R.id.login, login)
        type(auth, R.id.password, password)
        click(auth, R.id.enter)
    }

    /** A9: welcome → no login → instructions (details link) → check by e-mail → "instructions sent", back → login. */
    @Test
    fun signUpCheck() {
        // Launched without turning the welcome off, so the welcome's no-login button is there to
        // click.
        val auth = launch(AuthActivity::class.java)
        click(auth, R.id.noLogin)
        // The details link leaves the app, so only the data of the intent it started is compared
        // with the configured link.
        click(auth, R.id.detail)
        assertEquals(app.getString(R.string.sign_up_detail_link), shadowOf(app).nextStartedActivity.dataString)
        // The first click opens the check form. The second click, after the address is typed,
        // sends it.
        click(auth, R.id.check)
        type(auth, R.id.login, "anna@example.org")
        click(auth, R.id.check)
        waitFor("instructions sent") { find(auth.window.decorView) { it.id == R.id.returnBtn && it.isShown } != null }
        assertFalse(DataManager.showWelcome)
        // single() also proves that exactly one reset code was issued, and that it belongs to user
        // 1.
        assertEquals(1L, server.store.objects("_reset_codes").single().long("user_id"))
        auth.onBackPressed()
        idle()
        assertTrue(view(auth, R.id.password).isShown)
    }

    /** A10: restore password by phone: the SMS code, a new password, back to sign-in; the server keeps the new one. */
    @Test
    fun restorePasswordBySms() {
        val auth = loginScreen()
        click(auth, R.id.restorePassword)
        type(auth, R.id.login, "anna")
        click(auth, R.id.restore)
        waitForText(auth, "We have sent a code by SMS to your phone")
        // Typing the code from the server's store is enough to move on, with no confirm click.
        type(auth, R.id.codeEntry, server.store.objects("_reset_codes").single().str("code")!!)
        waitFor("new password form") { find(auth.window.decorView) { it.id == R.id.passwordAgain && it.isShown } != null }
        type(auth, R.id.password, "newpass1")
        type(auth, R.id.passwordAgain, "newpass1")
        click(auth, R.id.save)
        // Saving starts the auth screen afresh instead of staying on the current one.
        waitFor("sign-in again") { startedActivity() == AuthActivity::class.java.name }
        // The server keeps the password under _password, so the new value is compared exactly as
        // typed.
        assertEquals("newpass1", server.store.byId("users", 1)!!.str("_password"))
    }

    /** A11: an inactive account: the prefilled form (known e-mail locked) → password → activated, main screen. */
    @Test
    fun completeSignUp() {
        val auth = loginScreen()
        logIn(auth, "boris", "secret456")
        // Waits until the name field is shown and holds the name the server sent for user 2.
        waitFor("prefilled form") { (find(auth.window.decorView) { it.id == R.id.name && it is InputLayoutView && it.isShown } as InputLayoutView?)?.text == "Boris" }
        // An e-mail the server already knows is shown locked against editing.
        assertFalse(view(auth, R.id.email).isEnabled)
        type(auth, R.id.password, "newpass1")
        type(auth, R.id.passwordAgain, "newpass1")
        click(auth, R.id.send)
        waitFor("main screen") { startedActivity() == MainActivity::class.java.name }
        val boris = server.store.byId("users", 2)!!
        assertEquals("newpass1", boris.str("_password"))
        // Completing the sign-up also marks user 2's first membership active.
        assertTrue(boris.getAsJsonArray("_accounts")[0].asJsonObject["active"].asBoolean)
    }

    /** Sign-up completion checks: name, surname, a valid e-mail or a phone, password length, passwords match. */
    @Test
    fun signUpCompletionChecks() {
        // Clearing both contacts makes the form demand an e-mail or a phone. It also leaves the
        // phone empty on the server, so a later check can prove what was saved.
        server.store.byId("users", 2)!!.put("email", null).put("phone", null)
        val auth = loginScreen()
        logIn(auth, "boris", "secret456")
        waitFor("prefilled form") { (find(auth.window.decorView) { it.id == R.id.name && it is InputLayoutView && it.isShown } as InputLayoutView?)?.text == "Boris" }
        // Types one value, sends the form and waits for the given error. Each call expects that
        // error to be the first check the form fails.
        fun send(field: Int, value: String, error: String) {
            type(auth, field, value)
            click(auth, R.id.send)
            waitForText(auth, error)
        }
        // Each field is corrected before the next check runs. The errors therefore arrive in the
        // form's order: name, surname, e-mail, contact, password length, match.
        send(R.id.name, "", "Enter your name")
        type(auth, R.id.name, "Boris")
        send(R.id.surname, "", "Enter your surname")
        type(auth, R.id.surname, "Ivanov")
        send(R.id.email, "boris@", "Invalid e-mail")
        // The bad e-mail is cleared instead of fixed. With only a phone given, the next error
        // concerns the password, so a phone alone satisfies the contact check.
        type(auth, R.id.email, "")
        send(R.id.phone, "+70000000002", "The password must be at least 6 characters")
        type(auth, R.id.password, "newpass1")
        send(R.id.passwordAgain, "newpass2", "The passwords do not match")
        // No failed send started an activity or saved the phone.
        assertTrue(startedActivity() == null && server.store.byId("users", 2)!!.str("phone") == null)
        type(auth, R.id.passwordAgain, "newpass1")
        click(auth, R.id.send)
        waitFor("main screen") { startedActivity() == MainActivity::class.java.name }
        assertEquals("+70000000002", server.store.byId("users", 2)!!.str("phone"))
    }

    /** L1: restore password → tech support: an incomplete form is refused (the sent mail: ProfileTest). */
    @Test
    fun techSupportRequest() {
        val auth = loginScreen()
        click(auth, R.id.restorePassword)
        click(auth, R.id.techSupport)
        click(auth, R.id.send)
        // An empty required field stops the request, so no mail reaches the server's emails list.
        waitForText(auth, "Fill in this field")
        assertTrue(server.store.objects("emails").isEmpty())
    }

    /** L2: "need help" on an auth screen opens the help page outside the app. */
    @Test
    fun helpLink() {
        val auth = launch(AuthActivity::class.java)
        click(auth, R.id.noLogin)
        click(auth, R.id.bottomHelp)
        // Only the data of the started intent is compared; the page itself is not opened.
        assertEquals(app.getString(R.string.help_link), shadowOf(app).nextStartedActivity.dataString)
    }
}
