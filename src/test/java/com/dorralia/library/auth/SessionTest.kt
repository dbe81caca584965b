/*
 * Covers how a session ends or survives: logging out by hand, a token refresh near expiry, a lost
 * token, a token the server refuses, and failure to connect. Each test changes DataManager's
 * stored token or the stub server's token list directly. It then opens the main screen and waits
 * for the shared logged-out state, a started splash with no token. The offline test stops the
 * server and later starts a fresh one, pointing the app's base URL at it.
 */
package com.dorralia.library.auth

import android.net.ConnectivityManager
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.stub.StubServer
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.SplashActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The session: logout, the silent token refresh, and how requests end it or fall back when offline. */
class SessionTest : AppTest() {

    /**
     * Both conditions must hold: a started splash alone, or a cleared token alone, does not count
     * as logged out.
     */
    private fun loggedOut() = startedActivity() == SplashActivity::class.java.name && DataManager.authToken == null

    /** A18: More → profile → log out: the session is gone and the app starts over at the sign-in. */
    @Test
    fun logOutFromProfile() {
        signIn()
        val main = launch(MainActivity::class.java)
        tab(main, 4)
        click(main, R.id.appUser)
        click(main, R.id.logout)
        assertTrue(loggedOut())
        assertNull(DataManager.userAccount)
        assertTrue(next() is SplashActivity)
        // A request of the main screen still in flight answers 401 and logs out once more, starting another splash.
        assertTrue(AuthActivity::class.java.name in generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList())
    }

    /** A19: a token with under 3 minutes left is refreshed before the request. */
    @Test
    fun tokenRefreshedBeforeExpiry() {
        signIn()
        val old = DataManager.authToken!!
        // createdAt is moved so that createdAt + expiresIn falls 120 s from now. With expiresIn
        // 3600, for example, createdAt becomes now − 3480, which is inside the 3-minute window.
        DataManager.authToken = old.copy(createdAt = System.currentTimeMillis() / 1000 - old.expiresIn + 120)
        val main = launch(MainActivity::class.java)
        // The refresh token changes only once the refresh request has been answered.
        waitFor("a new token") { DataManager.authToken?.refreshToken != old.refreshToken }
        waitForText(main, "Welcome to the new academy app")
        assertNull(startedActivity())
        assertTrue(server.store.objects("_tokens").any { it.str("access_token") == DataManager.authToken!!.getToken() })
    }

    /** The session ends: no stored token; the server answers 401; the refresh token is refused. */
    @Test
    fun sessionEnds() {
        signIn()
        DataManager.authToken = null
        launch(MainActivity::class.java)
        waitFor("logout without a token") { loggedOut() }
        // Clears the started activities so the next wait can't pass on this splash.
        shadowOf(app).clearNextStartedActivities()

        signIn()
        val revoked = DataManager.authToken!!
        // Removing the last issued token, the one this sign-in received, makes the server answer
        // 401 to the token the app still holds.
        server.store.all("_tokens").apply { remove(size() - 1) }
        launch(MainActivity::class.java)
        waitFor("logout on 401") { loggedOut() }
        shadowOf(app).clearNextStartedActivities()

        signIn()
        // A createdAt of 0 makes the revoked token look long expired, so the app falls back on its
        // refresh token, which the server no longer holds.
        DataManager.authToken = revoked.copy(createdAt = 0)
        launch(MainActivity::class.java)
        waitFor("logout on a refused refresh") { loggedOut() }
    }

    /** Offline (code 8888): a request that can't connect, and a cache miss while offline (504), show "no connection". */
    @Test
    fun offline() {
        signIn()
        server.stop()
        val auth = launch(AuthActivity::class.java, AuthActivity.newIntent(app, true))
        waitForText(auth, app.getString(R.string.no_connection_title))
        DataManager.authToken = null
        DataManager.showWelcome = false
        val login = launch(AuthActivity::class.java)
        type(login, R.id.login, "anna")
        type(login, R.id.password, "secret123")
        click(login, R.id.enter)
        waitForText(login, app.getString(R.string.no_internet))

        // Starts a new stub server on fresh seeded data. Its address may differ, so the app is
        // pointed at it before signing in.
        server = StubServer.start(seed())
        DataManager.baseAppUrl = server.baseUrl
        signIn()
        // With no active network the request can't be sent, and the tech support form stays hidden
        // behind the no-connection notice.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val main = launch(MainActivity::class.java)
        tab(main, 4)
        click(main, R.id.techSupport)
        waitForText(main, app.getString(R.string.no_connection_title))
        assertNull(find(main.window.decorView) { it.id == R.id.techSupportLayout && it.isShown })
    }
}
