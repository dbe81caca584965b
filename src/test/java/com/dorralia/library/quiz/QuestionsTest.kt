/*
 * Gives the quiz and offline tests their shared helpers: finding the page a question player shows,
 * tapping its texts and buttons, and waiting for its text. It also reads a course item and its
 * attempts from the stub server and runs a started service by hand. Every action ends with idle(),
 * so the next lookup sees the UI after the click.
 */
package com.dorralia.library.quiz

import android.app.Service
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.long
import com.dorralia.library.stub.sectionItems
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the quiz and offline tests share: the players' current page, answering on it, the seed course's items, the services the app starts. */
abstract class QuestionsTest : AppTest() {

    /** The page that a question player (or the result viewer) shows now. */
    protected fun page(a: FragmentActivity): View = pageOrNull(a) ?: throw AssertionError("no page shown")

    /**
     * The first resumed fragment with a view counts as the page; fragments that are added but not
     * resumed are skipped.
     */
    private fun pageOrNull(a: FragmentActivity) = a.supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view != null }?.view

    /** Taps the view with this text on the current page (a choice, a label). */
    protected fun tap(a: FragmentActivity, text: String) {
        var v: View = find(page(a)) { it is TextView && it.isShown && it.text.toString() == text } ?: throw AssertionError("no $text in ${texts(page(a))}")
        // Climbs from the text to the nearest ancestor with a click listener. It stops early at a
        // CompoundButton, which handles its own click, or at the root.
        while (!v.hasOnClickListeners() && v !is CompoundButton && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Taps a button of the current page: R.id.answer, R.id.nextView... */
    protected fun press(a: FragmentActivity, id: Int = R.id.answer) {
        page(a).findViewById<View>(id).performClick()
        idle()
    }

    protected fun waitForPage(a: FragmentActivity, text: String) = waitFor("\"$text\" on the page") { pageOrNull(a)?.let { p -> texts(p).any { text in it } } == true }

    /** A content of anna's course session 101 on the server. */
    protected fun item(id: Long, course: Long = 101): JsonObject = synchronized(server.store) {
        // Read under the store's lock, the same lock the tests take when they change the store.
        // first() throws when the session or the item is missing.
        sectionItems(server.store.objects("course_sessions").first { it.long("id") == course && it.long("_user_id") == 1L }).first { it.long("id") == id }
    }

    protected fun attempts(quizId: Long = 2002) = item(quizId).arr("_attempts").map { it.asJsonObject }

    /** Runs the services of this class that the app started, as Android would, until [done]. */
    protected fun <T : Service> runService(cls: Class<T>, done: () -> Boolean): T? {
        idle()
        // Drains the started-service intents until one names cls. Intents before it are consumed,
        // and null is returned when none matches.
        val intent = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == cls.name } ?: return null
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get().also { waitFor(cls.simpleName, 20_000, done) }
    }
}
