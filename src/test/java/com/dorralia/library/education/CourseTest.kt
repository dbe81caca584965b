/*
 * Tests a course's detail screen and its offline copies through MainActivity on a 411×891 dp
 * screen. The seed adds a library course anyone may join and a description for session 101.
 * Helpers open a course from the education tab or from the library catalogue, and mine reads user
 * 1's session from the server's store to see the effect of joining, leaving or completing. Offline
 * tests write records into DataManager as the download service would, then remove connectivity and
 * stop the server to check that the device copy is used.
 */
package com.dorralia.library.education

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.offline.DownloadService
import com.dorralia.library.models.EducationType
import com.dorralia.library.stub.long
import com.dorralia.library.stub.put
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.CourseDownloadsFragment
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.fragments.OfflineAccessFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C3–C7: a course's detail screen, joining an open course, offline copies and the section's files. */
@Config(qualifiers = "w411dp-h891dp")
class CourseTest : AppTest() {

    // An open course that anyone may join at once (no questionnaire, moderation or seat limit).
    override fun seed(): JsonObject = super.seed().apply {
        val open = getAsJsonArray("open_course_sessions")
        // Deep-copies the second open course so the original stays in the seed, then gives the
        // copy id 107, no survey and the name "Public speaking".
        open.add(open[1].deepCopy().asJsonObject.put("id", 107).put("survey_id", null).also { it.getAsJsonObject("course").put("name", "Public speaking") })
        // Adds an editorjs description, one header and one paragraph, to the course of session 101
        // held by user 1; courseDetail expects both texts on screen.
        getAsJsonArray("course_sessions").map { it.asJsonObject }.first { it.long("id") == 101L && it.long("_user_id") == 1L }.getAsJsonObject("course")
            .add("editorjs", JsonParser.parseString("""{"blocks": [{"type": "header", "data": {"text": "Your first week", "level": 3}},
                {"type": "paragraph", "data": {"text": "Meet the team and read the handbook."}}]}"""))
    }

    /** Opens a course from the ALL page of the education tab, as a tap on its tile does. */
    private fun openCourse(main: MainActivity, name: String): CourseDetailFragment {
        // The ALL page lists every kind of education. The returned fragment is whatever is on top
        // after the tap.
        val all = main.top<EducationFragment>().page(EducationType.ALL)
        waitFor("the tile") { name in texts(all.requireView()) }
        clickText(all.requireView(), name)
        return main.top()
    }

    /** Opens a course of the library's catalogue. */
    private fun openLibraryCourse(main: MainActivity, name: String): CourseDetailFragment {
        val courses = main.top<LibraryFragment>().page(EducationType.COURSE)
        // Row 1 of the catalogue page holds the course tiles, and the tap goes into that row's
        // view, so the wait needs two rows with the name in the second.
        waitFor("the catalogue") { courses.rows().size == 2 && name in courses.rows()[1] }
        clickText((courses.requireView().findViewById<android.view.ViewGroup>(R.id.mainRecyclerContainer)).getChildAt(1), name)
        return main.top()
    }

    /**
     * Returns user 1's session with this id, or null once the user has none, whether left or never
     * joined.
     */
    private fun mine(id: Long) = server.store.objects("course_sessions").firstOrNull { it.long("id") == id && it.long("_user_id") == 1L }

    /** C3: the course's description (each block with room on screen) and contents; start opens the player, "leave" and (on a course that needs action) "complete" reach the server. */
    @Test
    fun courseDetail() {
        val main = main(1)
        val detail = openCourse(main, "Onboarding basics")
        detail.shows("Begin")
        // "6 from 10 (60%)": 6 of 10 done is 60 per cent.
        assertTrue(texts(detail.requireView()).containsAll(listOf("Onboarding basics", "6 materials", "1 task", "6 from 10 (60%)",
            "Your first week", "Meet the team and read the handbook.")))
        // jsContainer holds the rendered description blocks.
        assertEachHasRoom(detail.requireView().findViewById(R.id.jsContainer))
        // Tab 1 lists the course's contents by section, including one not yet open.
        detail.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select(); idle()
        detail.shows("Getting started")
        assertTrue(texts(detail.requireView()).containsAll(listOf("Welcome", "Check yourself", "Write a plan", "Later", "Opens after the first section")))
        clickText(detail.requireView(), "Begin")
        val player = shadowOf(app).nextStartedActivity
        assertEquals(CoursePlayerActivity::class.java.name, player.component?.className)
        // Begin starts the player for session 101.
        assertEquals(101L, player.getLongExtra("id", 0))
        // Course 101 needs no action, so it offers no completion.
        assertFalse("Complete course" in texts(detail.requireView()))
        clickText(detail.requireView(), "Leave")
        // Leaving asks for confirmation. After OK the session is gone on the server and the detail
        // screen is closed.
        clickText(dialog(), "OK")
        waitFor("the course left") { mine(101) == null }
        waitFor("the screen closed") { main.supportFragmentManager.fragments.none { it is CourseDetailFragment } }
        waitForText(main, "Are you sure you want to leave this learning?")
        // A course that needs action offers to complete it; completed, it is graded (3 points of 6 to pass) and offers it no more.
        val sales = openCourse(main, "Sales skills").also { it.shows("Improve result") }
        clickText(sales.requireView(), "Complete course")
        // A finished_at value means the server completed session 103.
        waitFor("the course finished on the server") { mine(103)!!.long("finished_at") != null }
        sales.shows("View materials")
        assertFalse("Complete course" in texts(sales.requireView()))
    }

    /** C3 errors: a course the server no longer gives the user (404) closes its screen with the server's message. */
    @Test
    fun goneCourseCloses() {
        val main = main(1)
        val all = main.top<EducationFragment>().page(EducationType.ALL)
        waitFor("the tile") { "Sales skills" in texts(all.requireView()) }
        // The session is removed after the tile is shown, so the tile is there but opening it gets
        // a 404.
        server.store.remove("course_sessions", mine(103)!!)
        clickText(all.requireView(), "Sales skills")
        waitFor("the screen closed") { main.supportFragmentManager.fragments.none { it is CourseDetailFragment } }
        waitForText(main, "Not found")
    }

    /** C4: a library course without questionnaire: free places, sign up, the server enrols, the screen and the library follow. */
    @Test
    fun enrolOpenCourse() {
        val main = main(3)
        val detail = openLibraryCourse(main, "Public speaking")
        detail.shows("Sign up for course")
        // ∞ is the number of free places of a course with no seat limit.
        assertTrue("∞" in texts(detail.requireView()))
        assertFalse("Complete course" in texts(detail.requireView()))
        clickText(detail.requireView(), "Sign up for course")
        // Signing up creates user 1's session 107 on the server with no further step.
        waitFor("the enrolment on the server") { mine(107) != null }
        detail.shows("Begin")
        main.onBackPressed(); idle()
        val courses = main.top<LibraryFragment>().page(EducationType.COURSE)
        // Once joined, the course is no longer offered in the catalogue row.
        waitFor("the library without the joined course") { "Public speaking" !in courses.rows()[1] }
    }

    /** C4 rules: a full course and a moderated one once applied for can't be joined; a questionnaire is handed to its player and its answer comes back. */
    @Test
    fun openCourseStates() {
        val main = main(3)
        var detail = openLibraryCourse(main, "Negotiation masterclass")
        detail.shows("No places left")
        // "0 from 10": all 10 places are taken, so the action button is disabled.
        assertTrue("0 from 10" in texts(detail.requireView()))
        assertFalse(detail.requireView().findViewById<View>(R.id.actionBtn).isEnabled)
        main.onBackPressed(); idle()
        // A moderated course: the sign-up leaves an application, which the course call returns as the user's pending session
        detail = openLibraryCourse(main, "Leadership")
        detail.shows("Sign up for course")
        clickText(detail.requireView(), "Sign up for course")
        // Signing up for a moderated course creates no session of its own. The bottom buttons
        // hide, the screen stays open without an error, and no session 105 exists.
        waitFor("the pending session with nothing to begin or leave") { detail.requireView().findViewById<View>(R.id.bottomBtnLayout).visibility == View.GONE }
        assertTrue(detail.isAdded && "Not found" !in texts(main))
        assertNull(mine(105))
        main.onBackPressed(); idle()
        detail = openLibraryCourse(main, "Leadership")
        // Reopened, the course shows the application as awaiting confirmation.
        detail.shows("Awaiting confirmation")
        assertFalse(detail.requireView().findViewById<View>(R.id.actionBtn).isEnabled)
        main.onBackPressed(); idle()
        detail = openLibraryCourse(main, "Time management")
        detail.shows("Sign up for course")
        clickText(detail.requireView(), "Sign up for course")
        // A course with a questionnaire starts QuestionsActivity for a result instead of
        // enrolling, passing course 104 and material 901.
        val form = shadowOf(main).nextStartedActivityForResult
        assertEquals(QuestionsActivity::class.java.name, form.intent.component?.className)
        assertEquals(104L, form.intent.getLongExtra("course_id", 0))
        assertEquals(901L, form.intent.getLongExtra("material_id", 0))
        // The form's result is fed back with data false. The screen then shows Pending, and no
        // session 104 is created.
        shadowOf(main).receiveResult(form.intent, Activity.RESULT_OK, Intent().putExtra("data", false))
        idle()
        assertTrue("Pending" in texts(detail.requireView()))
        assertNull(mine(104))
    }

    /** C5: the offline switch queues the course and starts the download service; the service's end and a removal show on the screen. */
    @Test
    fun offlineCopy() {
        val main = main(1)
        val detail = openCourse(main, "Onboarding basics")
        detail.shows("Begin")
        // Drains the services started so far, so the next check reads the one the switch starts.
        while (shadowOf(app).nextStartedService != null) Unit
        detail.requireView().findViewById<CompoundButton>(R.id.offlineSwitch).performClick(); idle()
        // Turning the switch on adds a download record for 101 with status "start".
        assertEquals("start", DataManager.getDownloadCourse(101)?.downloadStatus)
        assertEquals(DownloadService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        assertTrue(detail.requireView().findViewById<View>(R.id.downloadView).isShown)
        // What the download service does when it has fetched every material:
        DataManager.manageCourse(DataManager.getDownloadCourse(101)!!, 1, "completed")
        // The broadcast, limited to the app's package and naming course 101, is how the screen
        // learns that the download ended.
        app.sendBroadcast(Intent("DOWNLOAD_RECEIVER").setPackage(app.packageName).putExtra("data", 101L)); idle()
        closeAlert(main, "Course downloaded")
        val switch = detail.requireView().findViewById<CompoundButton>(R.id.offlineSwitch)
        // After the alert closes, the switch shows as checked.
        waitFor("the switch on") { switch.isShown && switch.isChecked }
        switch.performClick(); idle()
        clickText(dialog(), "Remove")
        // Confirming the removal deletes the record at once, before the message is awaited.
        assertNull(DataManager.getDownloadCourse(101))
        waitForText(main, "Course removed from the device")
    }

    /** C3/C5 offline (8888): without a connection the downloaded copy is listed and opens without the server. */
    @Test
    fun offlineCourse() {
        signIn()
        // The course is fetched while the server still runs, so a completed device copy exists
        // before the connection is cut.
        DataManager.manageCourse(app.apiService.getCourseById(101).blockingFirst().prepareCourse(), 1, "completed")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        server.stop()
        val main = launch(MainActivity::class.java).also { tab(it, 1) }
        val detail = openCourse(main, "Onboarding basics")
        detail.shows("Begin")
        // The offline switch is checked because the copy is on the device.
        assertTrue(detail.requireView().findViewById<CompoundButton>(R.id.offlineSwitch).isChecked)
    }

    /** C6: the offline settings list every downloaded course, from the server and, without it, from the device; "remove all" clears them. */
    @Test
    fun offlineAccess() {
        signIn()
        // Stores completed copies of courses 101 and 102.
        for (id in listOf(101L, 102L)) DataManager.manageCourse(app.apiService.getCourseById(id).blockingFirst().prepareCourse(), 1, "completed")
        val main = launch(MainActivity::class.java)
        click(main, R.id.appUser)
        click(main, R.id.offlineAccessBtn)
        val settings = main.top<OfflineAccessFragment>()
        val list = settings.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.coursesList)
        waitFor("the downloaded courses") { list.adapter?.itemCount == 2 }
        assertTrue(listTexts(list).containsAll(listOf("Onboarding basics", "Safety rules")))
        main.onBackPressed(); idle()
        // With the server stopped, the second listing can only come from the device.
        server.stop()
        click(main, R.id.offlineAccessBtn)
        val offline = main.top<OfflineAccessFragment>()
        val offlineList = offline.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.coursesList)
        waitFor("the courses from the device") { offlineList.adapter?.itemCount == 2 }
        offline.requireView().findViewById<View>(R.id.deleteCourses).performClick(); idle()
        clickText(dialog(), "Remove")
        // After confirming, both the list and DataManager's downloads are empty.
        assertEquals(0, offlineList.adapter?.itemCount)
        assertTrue(DataManager.downloadCourses.isEmpty())
    }

    /** C7: a section's files are listed; a tap opens the file's link. */
    @Test
    fun sectionFiles() {
        val main = main(1)
        val detail = openCourse(main, "Onboarding basics")
        detail.shows("Begin")
        detail.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select(); idle()
        // Opens the files screen of the first section.
        clickText(detail.requireView(), "Download materials 1")
        val files = main.top<CourseDownloadsFragment>()
        files.shows("Handbook")
        // Each file shows its size and its type.
        assertTrue(texts(files.requireView()).containsAll(listOf("2.0 kB", "PDF")))
        clickText(files.requireView(), "Handbook")
        // A tap opens the file's URL with ACTION_VIEW.
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://files.example/handbook.pdf", open.dataString)
    }
}
