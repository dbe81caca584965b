/*
 * Shared by the player tests. startPlayer signs in and opens a course session's detail screen
 * through MainActivity's open_course_session action. It then taps the start button and returns the
 * CoursePlayerActivity that opens, once a page is resumed. page and pageView read whichever
 * CoursePlayerFragment is resumed. runUploads runs the started UploadService intents by hand, and
 * item finds a content by id in a store's JSON, searching only user 1's session.
 */
package com.dorralia.library.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.offline.UploadService
import com.dorralia.library.database.offline.isUploadRun
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.long
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerFragment
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the player's tests share: a course opened from its detail screen and the page that the player shows. */
abstract class PlayerTest : AppTest() {

    /** Opens the course's detail screen as a tap on its notification does and starts the player with its button. */
    protected fun startPlayer(courseId: Long = 101): CoursePlayerActivity {
        signIn()
        // The course session id goes in as a string extra.
        val main = launch(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("action", "open_course_session").putExtra("course_session_id", "$courseId"))
        // Waits until the button is shown and enabled and no longer reads "Action", which counts
        // as not ready yet.
        waitFor("the course's start button") { main.findViewById<TextView>(R.id.actionBtn)?.let { it.isShown && it.isEnabled && it.text != "Action" } == true }
        main.findViewById<View>(R.id.actionBtn).performClick()
        // The click starts the next activity, and the cast expects it to be the player.
        return (next() as CoursePlayerActivity).also { p -> waitFor("a player page") { page(p) != null } }
    }

    /** The page that the player shows now. */
    protected fun page(player: CoursePlayerActivity): CoursePlayerFragment? =
        player.supportFragmentManager.fragments.firstOrNull { it.isResumed && it is CoursePlayerFragment } as CoursePlayerFragment?

    protected fun pageView(player: CoursePlayerActivity): View = page(player)!!.requireView()

    /** Runs the upload services that the app started, as Android would, until they have sent their queues. */
    protected fun runUploads() {
        idle()
        while (true) {
            // Takes one started service per loop and returns when none is left. Intents for any
            // other service are dropped without running.
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != UploadService::class.java.name) continue
            // Runs the service through create and a single start command, then waits on
            // isUploadRun before taking the next intent, so two uploads never run at once.
            Robolectric.buildService(UploadService::class.java, intent).create().startCommand(0, 1)
            waitFor("the uploads") { !isUploadRun }
        }
    }

    /** A content of the seed's course session 101 (anna's "Onboarding basics"). */
    protected fun item(db: JsonObject, id: Long, course: Long = 101): JsonObject =
        db.arr("course_sessions").map { it.asJsonObject }.first { it.long("id") == course && it.long("_user_id") == 1L }
            .arr("sections").flatMap { it.asJsonObject.arr("section_contents").map { c -> c.asJsonObject } }.first { it.long("id") == id }
}
