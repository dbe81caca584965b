/*
 * Walks through every way into the app from the launcher and the sign-in form, all against the
 * stub server. The ways are password, one-time code, the e-mail code presenter, the social
 * providers, the SSO and registration web pages, and the language and server choices. Where an
 * external app or page would answer, the test takes the intent or WebView the app produced and
 * feeds back the result or callback URL that would come back. Success is judged by the account
 * list appearing, by DataManager's stored token, and by the tokens the server issued.
 */
package com.dorralia.library.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.text.method.PasswordTransformationMethod
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.stub.StubServer
import com.dorralia.library.stub.long
import com.dorralia.library.stub.str
import com.dorralia.library.ui.presenter.IdpoLoginPresenter
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.SplashActivity
import com.dorralia.library.ui.view.fragments.LoginFragment
import com.dorralia.library.utils.ui.InputLayoutView
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SignInTest : AppTest() {

    /** A1: without a session the launcher opens sign-in; with a stored one, the main screen. */
    @Test
    fun launchRoutesBySession() {
        launch(SplashActivity::class.java)
        assertTrue(next() is AuthActivity)
        // signIn stores a session, so the same launcher now routes to the main screen.
        signIn()
        launch(SplashActivity::class.java)
        assertTrue(next() is MainActivity)
    }

    /** A2 + A3: welcome → log in → login and password → the account list of a user with two accounts. */
    @Test
    fun logInWithPassword() {
        val auth = launch(AuthActivity::class.java)
        // Leaving the welcome by its button also turns the welcome off for later launches.
        clickText(auth, "Log in")
        assertEquals(false, DataManager.showWelcome())
        // The form reads top-down: both fields stand above "Log in".
        for (field in listOf(R.id.login, R.id.password).map { auth.findViewById<android.view.View>(it) })
            // screenTop gives each view's position on screen, so a field's bottom edge must not
            // pass the top of Enter.
            assertTrue(screenTop(field) + field.height <= screenTop(auth.findViewById(R.id.enter)))
        // Text is set on the views directly and Enter is clicked through performClick, bypassing
        // the type and click helpers.
        auth.findViewById<InputLayoutView>(R.id.login).text = "anna"
        auth.findViewById<InputLayoutView>(R.id.password).text = "secret123"
        auth.findViewById<android.view.View>(R.id.enter).performClick()
        waitForText(auth, "Partner School")
        assertNotNull(DataManager.authToken)
        // The typed login is kept along with the token.
        assertEquals("anna", DataManager.authLogin)
    }

    /** Checks of the form: blank login, short password, and a wrong password's 401 shown as its own message. */
    @Test
    fun loginFormChecks() {
        val auth = loginScreen()
        val password = view(auth, R.id.password).findViewById<EditText>(R.id.field)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertEquals("Password", password.hint.toString())
        // An empty form is rejected with "Login failed" before any other check runs.
        click(auth, R.id.enter)
        waitForText(auth, "Login failed")
        type(auth, R.id.login, "anna")
        // Five characters are one short of the minimum of 6.
        type(auth, R.id.password, "12345")
        click(auth, R.id.enter)
        waitForText(auth, "The password must be at least 6 characters")
        // The length is valid but the password is wrong. The server's 401 is shown as
        // no_or_wrong_user, and no token is stored or issued.
        type(auth, R.id.password, "secret124")
        click(auth, R.id.enter)
        waitForText(auth, app.getString(R.string.no_or_wrong_user))
        assertNull(DataManager.authToken)
        assertTrue(server.store.objects("_tokens").isEmpty())
    }

    /** A4: without a password → the login → the code that the server sent → signed in, the code used up. */
    @Test
    fun logInWithOneTimeCode() {
        val auth = loginScreen()
        click(auth, R.id.withoutPassword)
        type(auth, R.id.login, "anna")
        click(auth, R.id.sendCode)
        waitForText(auth, "We have sent a code by SMS to your phone")
        // The code comes from the server's single stored auth code. Entering it signs in with no
        // further click, and the server then deletes the code.
        type(auth, R.id.codeEntry, server.store.objects("_auth_codes").single().str("code")!!)
        waitForText(auth, "Partner School")
        assertNotNull(DataManager.authToken)
        assertTrue(server.store.objects("_auth_codes").isEmpty())
    }

    /**
     * A5: only the idpo.knowledge build turns the form into an e-mail code step (a packageName check): here the
     * form keeps its password. What that build's Enter calls — its presenter with the form as view — runs here.
     */
    @Test
    fun idpoCodeLogin() {
        val auth = loginScreen()
        assertTrue(view(auth, R.id.password).isShown)
        assertFalse(texts(auth).contains(app.getString(R.string.get_code)))
        val form = auth.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        type(auth, R.id.login, "anna@example.org")
        // After this call the login field is hidden while the password field stays shown.
        IdpoLoginPresenter(form).sendCode("guest_user@lms.example")
        idle()
        assertFalse(find(auth.window.decorView) { it.id == R.id.login }!!.isShown)
        assertTrue(view(auth, R.id.password).isShown)
        // With the typed address, the presenter asks the server for a code, which the server files
        // under user 1.
        IdpoLoginPresenter(form).sendCode("anna@example.org")
        waitForText(auth, "We have sent a code to your e-mail")
        assertEquals(1L, server.store.objects("_auth_codes").single().long("user_id"))
    }

    /** A6: VK sign-in. The VK app can't run here: its answer comes back as it would, and the app signs in with the token. */
    @Test
    fun socialSignInWithVk() {
        val auth = loginScreen()
        click(auth, R.id.vk)
        // The sign-in starts an activity for a result aimed at the provider's own app package. The
        // test reads that intent instead of running the app.
        val vk = shadowOf(auth).nextStartedActivityForResult
        assertEquals("com.vkontakte.android", vk.intent.`package`)
        // The result carries the extras the provider's app returns: an access token and a user id.
        shadowOf(auth).receiveResult(vk.intent, Activity.RESULT_OK, Intent().putExtra("access_token", "vk-token-anna").putExtra("user_id", "1001"))
        waitForText(auth, "Partner School")
        assertNotNull(DataManager.authToken)
    }

    /**
     * A6: Google and Facebook sign-in. Their activities can't run here: each answer comes back as the library's activity
     * hands it back; Google's server code is exchanged at www.googleapis.com; the app signs in with the token.
     */
    @Test
    fun socialSignInWithGoogleAndFacebook() {
        var auth = loginScreen()
        click(auth, R.id.google)
        val google = shadowOf(auth).nextStartedActivityForResult
        // GoogleSignInAccount is built through its 12-parameter constructor by reflection. The
        // server auth code in it is the value the app exchanges for a sign-in.
        val account = GoogleSignInAccount::class.java.declaredConstructors.single { it.parameterCount == 12 }.apply { isAccessible = true }
            .newInstance(3, "2001", null, "anna@example.org", "Anna", null, "google-code-anna", Long.MAX_VALUE, "anna", listOf<Any>(), null, null)
        shadowOf(auth).receiveResult(google.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account as Parcelable))
        waitForText(auth, "Partner School")
        // Clearing the token lets loginScreen show the form again for the second provider.
        DataManager.authToken = null
        // Android creates Facebook's init provider of the manifest with the app; Robolectric does so on first use.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.FacebookInitProvider")!!.close()
        auth = loginScreen()
        click(auth, R.id.facebook)
        val facebook = shadowOf(auth).nextStartedActivityForResult
        // The login request is read back from the started intent, so the token built next carries
        // the request's application id and permissions.
        val request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("facebook-token-anna", request.applicationId, "1002", request.permissions, null, null, null, null, null, null)
        shadowOf(auth).receiveResult(facebook.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
        waitForText(auth, "Partner School")
        // One token per provider: two sign-ins, two issued tokens.
        assertEquals(2, server.store.objects("_tokens").size)
    }

    /**
     * A7: the SSO button opens this build's SSO page (the page itself is external); a refused login closes it; the code
     * or access key that its callback brings is exchanged at the SSO host for a sign-in.
     */
    @Test
    fun ssoLoginPage() {
        val auth = loginScreen()
        click(auth, R.id.authAdfs)
        val web = view(auth, R.id.webView) as WebView
        // Only the start of the loaded address is checked.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://sso-three.example/auth/sso/saml/new"))
        // The client takes over the error callback by returning true, and the page closes back to
        // the password form.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://sso-three.example/authorization/callback?error=access_denied"))
        idle()
        assertTrue(view(auth, R.id.password).isShown)
        // Each callback form is tried from a fresh login screen: a code from one SSO host and an
        // access key from another. Each one must sign in.
        for (callback in listOf("https://sso-one.example/authorization/callback?code=sso-code-anna",
                "https://sso-three.example/authorization/callback?access_key=access-key-anna")) {
            DataManager.authToken = null
            val sso = loginScreen()
            click(sso, R.id.authAdfs)
            (view(sso, R.id.webView) as WebView).let { shadowOf(it).webViewClient.shouldOverrideUrlLoading(it, callback) }
            waitForText(sso, "Partner School")
        }
        // Two tokens, one per successful callback; the refused attempt issued none.
        assertEquals(2, server.store.objects("_tokens").size)
    }

    /** A8: the registration page (external) opens; its "registered" address closes it at once, its script's message after 5 s. */
    @Test
    fun registrationPage() {
        val auth = loginScreen()
        click(auth, R.id.registrationBtn)
        var web = view(auth, R.id.webView) as WebView
        assertEquals("https://portal.example/registration?step=1", shadowOf(web).lastLoadedUrl)
        // The registered address closes the page without any delay.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://portal.example/main?registered=success")
        idle()
        assertTrue(view(auth, R.id.password).isShown)
        click(auth, R.id.registrationBtn)
        web = view(auth, R.id.webView) as WebView
        // blinkKit is the bridge name the page's script calls. postMessage is invoked by
        // reflection because the bridge's class isn't visible here.
        val bridge = shadowOf(web).getJavascriptInterface("blinkKit")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, "Email Confirmation Step")
        idle()
        // The page is still open right after the message.
        assertTrue(web.isShown)
        // The page closes on the main thread once 5 s have passed there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(find(auth.window.decorView) { it is WebView })
    }

    /** A16: the language sheet → Russian: kept, and the sign-in restarts in it, its texts in Russian. */
    @Test
    fun changeLanguage() {
        val auth = loginScreen()
        click(auth, R.id.language)
        clickText(auth, "Русский")
        assertEquals("ru", DataManager.getLocale().language)
        // The change restarts the auth screen, which next() returns.
        val again = next()
        assertTrue(again is AuthActivity)
        assertEquals("ru", again.findViewById<TextView>(R.id.language).text.toString())
        assertEquals("Восстановить пароль", again.findViewById<TextView>(R.id.restorePassword).text.toString())
        assertEquals("Войти", again.findViewById<TextView>(R.id.enter).text.toString())
        assertTrue(texts(again).containsAll(listOf("Логин", "Пароль", "Показать пароль")))
        // An empty form now yields the Russian error, so error messages follow the new locale too.
        click(again, R.id.enter)
        waitForText(again, "Ошибка входа")
    }

    /** A17: the unlock text shows the servers button; an added server, once chosen, gets the next sign-in. */
    @Test
    fun chooseServer() {
        // A second stub server on the same seed, so the same user can sign in there.
        val other = StubServer.start(seed())
        try {
            val auth = loginScreen()
            // The servers button stays hidden until the login field holds the unlock text.
            assertNull(find(auth.window.decorView) { it.id == R.id.servers && it.isShown })
            type(auth, R.id.login, "seyLS020VG1gvuSPrA.ZPJGBNRtePAHuc4DrCKVZz9NPIqUJrJO7-4sATJXzi0")
            click(auth, R.id.servers)
            type(auth, R.id.serverName, other.baseUrl)
            click(auth, R.id.addServer)
            clickText(auth, other.baseUrl)
            // Picking the added address switches the app's base URL at once.
            assertEquals(other.baseUrl, DataManager.baseAppUrl)
            auth.onBackPressed()
            idle()
            type(auth, R.id.login, "anna")
            type(auth, R.id.password, "secret123")
            click(auth, R.id.enter)
            waitForText(auth, "Partner School")
            // The sign-in reached the chosen server only.
            assertEquals(1, other.store.objects("_tokens").size)
            assertTrue(server.store.objects("_tokens").isEmpty())
        } finally {
            // The server is stopped even when an assertion fails, so it doesn't outlive the test.
            other.stop()
        }
    }
}
