package com.dorralia.library.player

import android.os.Looper
import android.widget.TextView
import com.dorralia.library.R
import com.dorralia.library.models.SectionType
import com.dorralia.library.stub.long
import com.dorralia.library.stub.put
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerEditorJsFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerMediaFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerPollFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerTaskFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class CoursePlayerTest : PlayerTest() {

    private fun title(player: CoursePlayerActivity) = player.findViewById<TextView>(R.id.cpTitle).text.toString()

    /** D1: the player opens at the first new material; next, previous and the table of contents move through them. */
    @Test
    fun movesThroughMaterials() {
        val player = startPlayer()
        assertEquals("Material 1 of 7", title(player))
        assertTrue(page(player) is CoursePlayerEditorJsFragment)
        click(player, R.id.nextView)
        waitFor("the second material") { page(player) is CoursePlayerMediaFragment }
        assertEquals("Material 2 of 7", title(player))
        click(player, R.id.cpMenu)
        waitForText(player, "Getting started")
        clickText(player, "Write a plan")
        waitFor("the task") { page(player) is CoursePlayerTaskFragment }
        assertEquals("Material 5 of 7", title(player))
        click(player, R.id.previousView)
        waitFor("the poll") { page(player) is CoursePlayerPollFragment }
        assertEquals("Material 4 of 7", title(player))
    }

    /**
     * D2: 20 s on a material queue its time and the course session's; the upload service the player starts sends
     * them, and once the material's 30 s are reached it shows as completed.
     */
    @Test
    fun tracksLearningTime() {
        val player = startPlayer()
        waitForText(player, "Welcome to the academy.")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        runUploads()
        val welcome = item(server.store.db, 2001)
        assertEquals(20L, welcome.long("time_spent"))
        assertEquals("incomplete", welcome.str("status"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        runUploads()
        assertEquals(30L, welcome.long("time_spent"))
        assertEquals("passed", welcome.str("status"))
        waitForText(player, "Material passed")
        val tracks = server.store.objects("_time_tracks").filter { it.long("course_id") == 101L && it.long("material_id") == 2001L }
        // the course session's 20 s and the material's 20 s and 10 s
        assertEquals(listOf(20L, 20L, 10L), tracks.map { it.long("seconds")!! }.sortedDescending())
    }

    /** D2 (recreated): the player rebuilt with the pages that it restored, as after a configuration change, still tracks the page shown. */
    @Test
    fun tracksAfterRecreation() {
        signIn()
        val player = Robolectric.buildActivity(CoursePlayerActivity::class.java, CoursePlayerActivity.newIntent(app, 101, 2001, SectionType.MATERIAL)).setup()
        waitFor("a player page") { page(player.get()) != null }
        player.recreate()
        waitFor("the page again") { page(player.get()) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        runUploads()
        assertTrue(item(server.store.db, 2001).long("time_spent")!! >= 20)
        // its timers stop with it, not in the next test
        player.pause().stop().destroy()
    }

    /**
     * D1 (completion): when the course's status changes to "action needed" the sheet offers to complete it; completing
     * it finishes the course on the server and closes the player. A course that is gone (404) closes the player too.
     */
    @Test
    fun completesOrClosesOnCourseChange() {
        val player = startPlayer()
        val course = server.store.objects("course_sessions").first { it.long("id") == 101L && it.long("_user_id") == 1L }
        course.put("status", "action_needed").put("progress", 80)
        click(player, R.id.nextView)
        waitForText(player, "Action required")
        clickText(player, "Complete course")
        waitFor("the player to close") { player.isFinishing }
        assertNotNull(course.long("finished_at"))

        val again = startPlayer()
        server.store.remove("course_sessions", course)
        click(again, R.id.nextView)
        waitFor("the player to close") { again.isFinishing }
    }
}
