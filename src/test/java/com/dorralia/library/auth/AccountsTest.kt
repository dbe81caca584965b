/*
 * Drives the account screens of the sign-in flow against the stub server. Between steps it edits
 * the server's stored user records in place, so the next request sees a new account status or
 * account list. Each test signs in through the form and waits for the notice of the current state.
 * It then changes the record, triggers a refresh by calling the visible fragment's refresh
 * listener directly, and checks where the app goes.
 */
package com.dorralia.library.auth

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.stub.json
import com.dorralia.library.stub.put
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.SplashActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The account screens after sign-in: choose or switch, pending, disabled, none. */
class AccountsTest : AppTest() {

    private fun logIn(login: String, password: String): AuthActivity {
        // With the welcome turned off, the auth screen opens straight on the login form that holds
        // the login, password and Enter views.
        DataManager.showWelcome = false
        return launch(AuthActivity::class.java).also {
            type(it, R.id.login, login)
            type(it, R.id.password, password)
            click(it, R.id.enter)
        }
    }

    /** Vera's membership of her only account, as the server keeps it. */
    private fun veraAccount(): JsonObject = server.store.byId("users", 3)!!.getAsJsonArray("_accounts")[0].asJsonObject

    /** Pulls the screen down to refresh, as the gesture does. */
    private fun pullToRefresh(auth: AuthActivity) {
        (auth.supportFragmentManager.fragments.last { it.isVisible } as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Lets the work started by the refresh run before the caller checks its outcome.
        idle()
    }

    /** A12: profile → account list → search → the other account: the main screen restarts with it. */
    @Test
    fun switchAccountFromProfile() {
        signIn()
        val main = launch(MainActivity::class.java)
        tab(main, 4)
        click(main, R.id.appUser)
        click(main, R.id.profileAccountListBtn)
        val auth = next() as AuthActivity
        waitForText(auth, "Partner School")
        type(auth, R.id.search, "partner")
        // Waiting for the other account to drop out proves the filter ran, so the click lands on
        // the filtered list.
        waitFor("the search to filter", 5000) { "Academy One" !in texts(auth) }
        clickText(auth, "Partner School")
        // The chosen account becomes the current one before the main screen restarts.
        assertEquals(2L, DataManager.userAccount!!.id)
        assertTrue(next() is MainActivity)
    }

    /** A13: pending account: its notice, the activation mail sent again; once confirmed, a refresh goes on to main. */
    @Test
    fun pendingAccount() {
        val auth = logIn("vera", "secret789")
        waitForText(auth, "We sent a confirmation to vera")
        click(auth, R.id.sendEmail)
        waitFor("activation mail") { server.store.byId("users", 3)!!.has("_activation_sent_at") }
        pullToRefresh(auth)
        // While the status is still pending, a refresh starts no activity. Only after the server
        // record reads enabled does the next refresh open the main screen.
        assertNull(startedActivity())
        veraAccount().put("status", "enabled")
        pullToRefresh(auth)
        waitFor("main screen") { startedActivity() == MainActivity::class.java.name }
    }

    /** A14: disabled account: its notice; when the server changes the status, a refresh leaves for that status's screen. */
    @Test
    fun disabledAccount() {
        // The status is changed before sign-in, so the very first answer already carries it.
        veraAccount().put("status", "disabled")
        val auth = logIn("vera", "secret789")
        waitForText(auth, "This account is disabled")
        veraAccount().put("status", "pending")
        pullToRefresh(auth)
        waitForText(auth, "We sent a confirmation to vera")
    }

    /** A15: no accounts: its notice; accounts that appear are listed after a refresh; back there logs out. */
    @Test
    fun noAccounts() {
        // JsonObject.add replaces the existing _accounts member with an empty array, which leaves
        // user 3 with no memberships.
        server.store.byId("users", 3)!!.add("_accounts", com.google.gson.JsonArray())
        val auth = logIn("vera", "secret789")
        waitForText(auth, "No accounts are available for you")
        // Two enabled, active memberships go into that same stored array. The refresh must then
        // list them and drop the no-accounts notice.
        server.store.byId("users", 3)!!.getAsJsonArray("_accounts").apply {
            add(json("id" to 1, "status" to "enabled", "active" to true))
            add(json("id" to 2, "status" to "enabled", "active" to true))
        }
        pullToRefresh(auth)
        waitForText(auth, "Partner School")
        assertFalse("No accounts are available for you" in texts(auth))
        // Back from the no-accounts screen ends the session: the splash starts and the stored
        // token is cleared.
        auth.onBackPressed()
        idle()
        assertEquals(SplashActivity::class.java.name, startedActivity())
        assertNull(DataManager.authToken)
    }
}
