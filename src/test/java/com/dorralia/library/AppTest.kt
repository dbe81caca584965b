package com.dorralia.library

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.GrantType
import com.dorralia.library.models.RequestAuthToken
import com.dorralia.library.stub.StubServer
import com.dorralia.library.stub.Store
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What the app's tests share: the stand-in server on loopback, chosen through the app's own server
 * setting; a stored session as a sign-in leaves it; launching screens as Android does; waiting for
 * the app's background requests; reading and driving what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: StubServer
    protected val app: TbApp get() = ApplicationProvider.getApplicationContext()

    /** The data the server starts from; a test may change it. */
    protected open fun seed(): JsonObject = Store.defaultSeed()

    @Before
    fun startServer() {
        // Robolectric has neither the Android Keystore that the app's encrypted storage needs nor a device id.
        FakeAndroidKeyStore.install()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = StubServer.start(seed())
        DataManager.addServer(server.baseUrl)
        DataManager.baseAppUrl = server.baseUrl
    }

    @After
    fun stopServer() = server.stop()

    /** Signs in through the app's own API and keeps the token and account as the sign-in screens do. */
    protected fun signIn(login: String = "anna", password: String = "secret123", accountId: Long = 1) {
        DataManager.setAuthToken(app.apiService.getToken(RequestAuthToken(app.getString(R.string.client_id),
            app.getString(R.string.secret_id), GrantType.password, password, null, login, null, null)).blockingFirst())
        DataManager.userAccount = app.apiService.getUserAccounts().blockingFirst().first { it.id == accountId }
    }

    /** Launches an activity as Android does: created, started, resumed and drawn. */
    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /** Launches the activity that the app started last, as Android would. */
    @Suppress("UNCHECKED_CAST")
    protected fun next(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread until the condition holds, while the app's requests run in the background. */
    protected fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The texts that the screen shows, in view order. */
    protected fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is EditText -> listOf(root.text.toString(), root.hint?.toString().orEmpty()).filter { it.isNotBlank() }
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Waits until the screen shows a text that contains [text]. */
    protected fun waitForText(activity: Activity, text: String) =
        waitFor("\"$text\" on screen, which shows ${texts(activity)}") { texts(activity).any { text in it } }

    /** Clicks the shown view whose text is [text], as a tap does: on it or on the clickable view that holds it. */
    protected fun clickText(activity: Activity, text: String) {
        var view: View = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" on screen, which shows ${texts(activity)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    protected fun find(root: View, match: (View) -> Boolean): View? = when {
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }
}
