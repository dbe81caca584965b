package com.dorralia.library

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.SharedPrefsHelper
import com.dorralia.library.database.offline.setDownloadRun
import com.dorralia.library.database.offline.uploadRun
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.GrantType
import com.dorralia.library.models.RequestAuthToken
import com.dorralia.library.stub.StubServer
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.stub.Store
import com.dorralia.library.utils.ui.InputLayoutView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ProxySelector

/**
 * What the app's tests share: the stand-in server on loopback, chosen through the app's own server
 * setting and the proxy setting for the outside services; a stored session as a sign-in leaves it; launching screens as Android does; waiting for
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
        // The app's stored data lives in a process-wide object that outlives a test: each test starts empty.
        (SharedPrefsHelper::class.java.getDeclaredField("mSharedPreferences").apply { isAccessible = true }
            .get(SharedPrefsHelper) as SharedPreferences).edit().clear().commit()
        // So are the snackbars' queue (one left on a closed screen holds back the next) and the services' run flags.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        uploadRun = false
        setDownloadRun(false)
        server = StubServer.start(seed())
        DataManager.addServer(server.baseUrl)
        DataManager.baseAppUrl = server.baseUrl
        // The outside services at the code's fixed addresses are reached through the stand-in, as a proxy setting would.
        ProxySelector.setDefault(server.proxySelector)
    }

    @After
    fun stopServer() {
        server.stop()
        // Requests still in flight fail now: their answers reach the main thread while this test's app stands, not
        // in the next test's set-up.
        repeat(10) { Thread.sleep(20); idle() }
    }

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

    /** Where the view's top stands on the screen, in pixels. */
    protected fun screenTop(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    /** Checks that each child of [container] has room on screen (width and height above 0). */
    protected fun assertEachHasRoom(container: ViewGroup) {
        for (i in 0 until container.childCount) container.getChildAt(i)
            .let { org.junit.Assert.assertTrue("child $i has room: ${it.width}x${it.height}", it.width > 0 && it.height > 0) }
    }

    /** Waits for the alert with [text], taps it away and waits until it has gone: an alert queued behind a shown one is held only weakly, and a collection can lose it. */
    protected fun closeAlert(activity: Activity, text: String) {
        waitForText(activity, text)
        clickText(activity, text)
        waitFor("the alert \"$text\" closed") { texts(activity).none { text in it } }
    }

    /** Clicks the shown view whose text is [text], as a tap does: on it or on the clickable view that holds it. */
    protected fun clickText(activity: Activity, text: String) {
        var view: View = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" on screen, which shows ${texts(activity)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The shown view with this id. */
    protected fun view(activity: Activity, id: Int): View = find(activity.window.decorView) { it.id == id && it.isShown }
        ?: throw AssertionError("no ${app.resources.getResourceEntryName(id)} on screen, which shows ${texts(activity)}")

    protected fun click(activity: Activity, id: Int) {
        view(activity, id).performClick()
        idle()
    }

    /** Types into the shown text field with this id, replacing its text. */
    protected fun type(activity: Activity, id: Int, text: String) {
        when (val v = find(activity.window.decorView) { it.id == id && it.isShown && (it is InputLayoutView || it is EditText) } ?: view(activity, id)) {
            is InputLayoutView -> v.text = text
            else -> (v as EditText).setText(text)
        }
        idle()
    }

    /** Taps the bottom tab at this position of the main screen. */
    protected fun tab(main: Activity, index: Int) {
        (main.findViewById<ViewGroup>(R.id.bottomNavigationView).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        idle()
    }

    /** Taps a rating bar where its n-th star is, as a finger does. */
    protected fun rate(bar: RatingBar, stars: Int) {
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (stars - 0.5f) / bar.numStars
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        idle()
    }

    /** Signs in and opens the main screen on the bottom tab at this position. */
    protected fun main(tab: Int): MainActivity {
        signIn()
        return launch(MainActivity::class.java).also { tab(it, tab) }
    }

    /** The login form (welcome already passed). */
    protected fun loginScreen(): AuthActivity {
        DataManager.showWelcome = false
        return launch(AuthActivity::class.java)
    }

    /** The activity that the app started last, not yet launched. */
    protected fun startedActivity() = shadowOf(app).peekNextStartedActivity()?.component?.className

    /** Waits until the fragment's screen shows this text. */
    protected fun Fragment.shows(text: String) = waitFor("\"$text\" in ${texts(requireView())}") { text in texts(requireView()) }

    /** The fragment of this type that the activity shows last (the screen on top). */
    protected inline fun <reified T : Fragment> FragmentActivity.top(): T = supportFragmentManager.fragments.filterIsInstance<T>().last()

    /** Clicks the shown view inside [root] (a part of a screen, a dialog) whose text is [text], as a tap does. */
    protected fun clickText(root: View, text: String) {
        var v = find(root) { it is TextView && it.isShown && it.text.toString() == text } ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** The page of a tabbed screen (education, library) that shows this kind. */
    protected fun Fragment.page(type: EducationType): Fragment = childFragmentManager.fragments.first { it.arguments?.getSerializable("data") == type }

    /** The texts of each row (section) of such a page, in order. */
    protected fun Fragment.rows(): List<List<String>> =
        requireView().findViewById<ViewGroup>(R.id.mainRecyclerContainer).let { c -> (0 until c.childCount).map { texts(c.getChildAt(it)) } }

    /** Types into the search field of a screen and waits out its one-second pause. */
    protected fun Fragment.search(text: String) {
        (find(requireView()) { it.id == R.id.customSearch } as EditText).setText(text)
        Thread.sleep(1100)
    }

    /** The dialog shown last. */
    protected fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** The texts of every item of a list, scrolled through as a user does. */
    protected fun listTexts(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).flatMap { i ->
        list.scrollToPosition(i)
        idle()
        list.findViewHolderForAdapterPosition(i)?.itemView?.let { texts(it) }.orEmpty()
    }

    /** Scrolls a list to the item that shows [text] and taps it. */
    protected fun tapItem(list: RecyclerView, text: String) {
        val item = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
            list.scrollToPosition(i)
            idle()
            list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text in texts(it) }
        } ?: throw AssertionError("no \"$text\" in the list")
        item.performClick()
        idle()
    }

    protected fun find(root: View, match: (View) -> Boolean): View? = when {
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }
}
