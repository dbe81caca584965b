package com.dorralia.library.education

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.stub.json
import com.dorralia.library.stub.jsonArray
import com.dorralia.library.stub.long
import com.dorralia.library.stub.put
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.activities.QuestionsTestActivity
import com.dorralia.library.ui.view.adapters.ProgramContentAdapter
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.CourseDownloadsFragment
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.EventDetailFragment
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.ui.view.fragments.cplayer.NewTasksPlayerFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C8–C12: programmes, events, webinars, tests and tasks: their detail screens, joining from the library and leaving. */
@Config(qualifiers = "w411dp-h891dp")
class DetailTest : AppTest() {

    // A category on the test, a webinar without questionnaire, and a file handed out at the workshop.
    override fun seed(): JsonObject = super.seed().apply {
        getAsJsonArray("edu_sessions")[0].asJsonObject.getAsJsonObject("course").add("categories", jsonArray(listOf(json("name" to "Products"))))
        val open = getAsJsonArray("open_meetings")
        open.add(open[0].deepCopy().asJsonObject.put("id", 504).put("name", "Sales webinar").put("survey", null))
        getAsJsonArray("events")[0].asJsonObject.add("documents", jsonArray(listOf(json("id" to 1301, "name" to "Workshop agenda",
            "file_name" to "agenda.pdf", "file_size" to 1024, "url" to "https://files.example/agenda.pdf", "type" to "document",
            "category" to "document", "content_type" to "application/pdf", "is_folder" to false, "disable_download" to false))))
    }

    /** Opens an item from a page of the education tab, as a tap on its tile does. */
    private inline fun <reified T : Fragment> open(main: MainActivity, type: EducationType, name: String): T {
        val education = main.top<EducationFragment>()
        val tabs = EducationType.values().filter { it != EducationType.COURSE_PROBLEMATIC && it != EducationType.LIBRARY }
        education.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(tabs.indexOf(type))!!.select(); idle()
        val page = education.page(type)
        waitFor("\"$name\" on the page") { name in texts(page.requireView()) }
        clickText(page.requireView(), name)
        return main.top()
    }

    /** Opens an item of the library's catalogue ("all" row of its kind). */
    private inline fun <reified T : Fragment> openFromLibrary(main: MainActivity, tab: Int, type: EducationType, name: String): T {
        val library = main.top<LibraryFragment>()
        library.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select(); idle()
        val page = library.page(type)
        waitFor("\"$name\" in the catalogue") { page.rows().size == 2 && name in page.rows()[1] }
        clickText(page.requireView().findViewById<ViewGroup>(R.id.mainRecyclerContainer).getChildAt(1), name)
        return main.top()
    }

    private fun mine(kind: String, id: Long) = server.store.objects(kind).firstOrNull { it.long("id") == id && it.long("_user_id") == 1L }

    private fun signUp(main: MainActivity, detail: Fragment, button: String, kind: String, id: Long) {
        detail.shows(button)
        clickText(detail.requireView(), button)
        waitFor("the enrolment on the server") { mine(kind, id) != null }
        detail.shows("Leave")
        main.onBackPressed(); idle()
    }

    /** C8: a programme's detail; "proceed" shows its contents in its order, each opening its own screen; an open one is joined from the library. */
    @Test
    fun programme() {
        val main = main(1)
        val detail = open<ProgramDetailFragment>(main, EducationType.ALL, "New employee program")
        detail.shows("Proceed")
        assertTrue(texts(detail.requireView()).containsAll(listOf("New employee program", "40%", "4 (40%)")))
        clickText(detail.requireView(), "Proceed")
        assertEquals(1, detail.requireView().findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
        val contents = listOf("Onboarding basics", "Weekly webinar", "Team workshop", "Product knowledge test", "Sales skills", "Customer call report")
        assertEquals(contents, listTexts(detail.requireView().findViewById(R.id.content)).filter { it in contents })
        for ((name, screen) in listOf("Onboarding basics" to CourseDetailFragment::class.java, "Weekly webinar" to MeetingDetailFragment::class.java,
                "Team workshop" to EventDetailFragment::class.java, "Product knowledge test" to TestDetailFragment::class.java, "Customer call report" to TaskDetailFragment::class.java)) {
            // back on the programme, its contents tab may still be selected, where the button is hidden
            val program = main.top<ProgramDetailFragment>()
            waitFor("the programme") { texts(program.requireView()).let { name in it || "Proceed" in it } }
            if (name !in texts(program.requireView())) clickText(program.requireView(), "Proceed")
            tapItem(program.requireView().findViewById(R.id.content), name)
            main.supportFragmentManager.fragments.last().let { assertTrue(screen.isInstance(it)); it.shows(name) }
            main.onBackPressed(); idle()
        }
        main.onBackPressed(); idle()
        tab(main, 3)
        signUp(main, openFromLibrary<ProgramDetailFragment>(main, 1, EducationType.PROGRAMS, "Mentor program"), "Sign up for program", "programs", 302)
    }

    /** C9: an event's detail, its place and its files (downloaded by the system); an open one is joined from the library. */
    @Test
    fun event() {
        val main = main(1)
        val detail = open<EventDetailFragment>(main, EducationType.ALL, "Team workshop")
        detail.shows("Download materials 1")
        clickText(detail.requireView(), "Location")
        assertTrue("Room 3" in texts(dialog()))
        clickText(detail.requireView(), "Download materials 1")
        val files = main.top<CourseDownloadsFragment>()
        files.shows("Workshop agenda")
        files.requireView().findViewById<View>(R.id.linkDownload).performClick(); idle()
        val request = shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0)
        assertEquals("https://files.example/agenda.pdf", shadowOf(request).uri.toString())
        main.onBackPressed(); main.onBackPressed(); idle()
        tab(main, 3)
        signUp(main, openFromLibrary<EventDetailFragment>(main, 3, EducationType.EVENTS, "Open house"), "Sign up for event", "events", 403)
    }

    /** C10: joining a running webinar opens its link outside the app; an open one without questionnaire is joined from the library. */
    @Test
    fun webinar() {
        val main = main(1)
        val detail = open<MeetingDetailFragment>(main, EducationType.MEETINGS, "Mentor room")
        detail.shows("Log in")
        clickText(detail.requireView(), "Log in")
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://meet.example/j/502", browser.dataString)
        main.onBackPressed(); idle()
        tab(main, 3)
        signUp(main, openFromLibrary<MeetingDetailFragment>(main, 2, EducationType.MEETINGS, "Sales webinar"), "Sign up for meeting", "meetings", 504)
    }

    /** C10 rule: a webinar with a questionnaire hands it to the questionnaire player; a "not yet accepted" answer shows the form-passed sheet. */
    @Test
    fun webinarQuestionnaire() {
        val main = main(3)
        val detail = openFromLibrary<MeetingDetailFragment>(main, 2, EducationType.MEETINGS, "Open Q&A session")
        detail.shows("Sign up for meeting")
        clickText(detail.requireView(), "Sign up for meeting")
        val form = shadowOf(main).nextStartedActivityForResult
        assertEquals(QuestionsActivity::class.java.name, form.intent.component?.className)
        assertEquals(503L, form.intent.getLongExtra("course_id", 0))
        assertTrue(form.intent.getBooleanExtra("meetings", false))
        shadowOf(main).receiveResult(form.intent, Activity.RESULT_OK, Intent().putExtra("data", false)); idle()
        assertTrue("Pending" in texts(detail.requireView()))
    }

    /** C11: a test's detail with its attempts; "start" opens the test player; an open test is joined from the library. */
    @Test
    fun test() {
        val main = main(1)
        val detail = open<TestDetailFragment>(main, EducationType.ALL, "Product knowledge test")
        detail.shows("Start test")
        assertTrue(texts(detail.requireView()).containsAll(listOf("2 from 2", "1 from 2 (50%)")))
        clickText(detail.requireView(), "Start test")
        val player = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(QuestionsTestActivity::class.java.name, player.component?.className)
        assertEquals(9601L, player.getLongExtra("context_id", 0))
        assertEquals(6601L, player.getLongExtra("id", 0))
        main.onBackPressed(); idle()
        tab(main, 3)
        signUp(main, openFromLibrary<TestDetailFragment>(main, 4, EducationType.TESTS, "Compliance test"), "Sign up for test", "edu_sessions", 603)
    }

    /** C11 rule: the test's leave confirmation and its categories, open when the screen is recreated (a rotation), close instead of failing to be restored. */
    @Test
    fun sheetsCloseOnRecreation() {
        signIn()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().also { tab(it.get(), 1) }
        val detail = open<TestDetailFragment>(screen.get(), EducationType.ALL, "Product knowledge test")
        detail.shows("Leave")
        clickText(detail.requireView(), "Leave")
        detail.requireView().findViewById<View>(R.id.competenciesBtn).performClick(); idle()
        assertEquals(2, detail.childFragmentManager.fragments.filterIsInstance<DialogFragment>().size)
        screen.recreate(); idle()
        assertTrue(screen.get().top<TestDetailFragment>().childFragmentManager.fragments.none { it is DialogFragment })
    }

    /** C8 rule: a programme's content row reused for a course without a start shows the course's materials and no status of the rows before. */
    @Test
    fun programmeRowReused() {
        synchronized(server.store) { mine("course_sessions", 101)!!.put("started_at", null) }
        val main = main(1)
        val detail = open<ProgramDetailFragment>(main, EducationType.ALL, "New employee program")
        detail.shows("Proceed")
        clickText(detail.requireView(), "Proceed")
        val list = detail.requireView().findViewById<RecyclerView>(R.id.content)
        val adapter = list.adapter as ProgramContentAdapter
        val row = adapter.onCreateViewHolder(list, 0)
        // the task, then "Sales skills" (ended: its status shown), then "Onboarding basics"
        for (position in listOf(5, 4, 0)) adapter.onBindViewHolder(row, position)
        assertEquals("Onboarding basics", row.itemView.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.materialsCount).visibility)
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.status).visibility)
    }

    /** C12: a task's detail; its action opens the task player; an open task is joined from the library. */
    @Test
    fun task() {
        val main = main(1)
        val detail = open<TaskDetailFragment>(main, EducationType.ALL, "Customer call report")
        detail.shows("Call a customer and report.")
        clickText(detail.requireView(), "Complete task")
        main.top<NewTasksPlayerFragment>()
        main.onBackPressed(); main.onBackPressed(); idle()
        tab(main, 3)
        signUp(main, openFromLibrary<TaskDetailFragment>(main, 5, EducationType.TASKS, "Market research"), "Sign up for task", "edu_sessions", 604)
    }

    /** Leaving (after the confirmation) removes the enrolment on the server and closes the screen; programmes, events and webinars succeed on 200, tests and tasks on 204. */
    @Test
    fun leaveEachKind() {
        val main = main(1)
        for ((name, kind, id) in listOf(Triple("New employee program", "programs", 301L), Triple("Team workshop", "events", 401L),
                Triple("Weekly webinar", "meetings", 501L), Triple("Product knowledge test", "edu_sessions", 601L),
                Triple("Customer call report", "edu_sessions", 602L))) {
            val detail = open<Fragment>(main, EducationType.ALL, name)
            detail.shows("Leave")
            clickText(detail.requireView(), "Leave")
            clickText(dialog(), "OK")
            waitFor("$name left on the server") { mine(kind, id) == null }
            waitFor("$name closed") { !detail.isAdded }
            closeAlert(main, "Are you sure you want to leave this learning?")
        }
    }
}
