/*
 * Exercises the education tab (its per-kind sections and its full lists with paging and search),
 * the library tab (recommendations, catalogue, search and "show all") and the offline state, all
 * through the main activity against the stub server. Pages fill asynchronously, so each test first
 * waits on row or list texts and then asserts on rows() by position. This makes the order of
 * sections part of what is checked. The seed adds two pending applications for user 1 and a
 * moderated webinar without a survey, which sectionFilters expects in the applied-for rows.
 */
package com.dorralia.library.education

import android.net.ConnectivityManager
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.EducationType
import com.dorralia.library.stub.json
import com.dorralia.library.stub.jsonArray
import com.dorralia.library.stub.put
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.EducationAllFragment
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.EducationSectionFragment
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C1 and C2: the "my education" tab with its sections and full lists, and the library. */
@Config(qualifiers = "w411dp-h891dp")
class EducationTest : AppTest() {

    /**
     * Clicks a text anywhere in this fragment's view.
     */
    private fun Fragment.tap(text: String) = clickText(requireView(), text)

    /**
     * The grid whose adapter count the full-list tests poll for paging and search results.
     */
    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerGridView)

    /** C1: the ALL page shows each kind the user learns (no sign-up button on a webinar tile); "to section", "show all" and a tile lead on to the course; coming back, the section is still picked. */
    @Test
    fun myEducation() {
        val main = main(1)
        val all = main.top<EducationFragment>().page(EducationType.ALL)
        waitFor("every kind") { "Customer call report" in texts(all.requireView()) }
        assertTrue(texts(all.requireView()).containsAll(listOf("Onboarding basics", "Sales skills", "New employee program",
            "Weekly webinar", "Team workshop", "Product knowledge test", "Customer call report")))
        // Webinar tiles on the ALL page must not carry the sign-up button.
        assertFalse("Sign up for meeting" in texts(all.requireView()))
        all.tap("To the section")
        val courses = main.top<EducationFragment>().page(EducationType.COURSE)
        // "To the section" must switch the inner tabs to COURSE, at index 1.
        assertEquals(1, main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).selectedTabPosition)
        // Three course rows, the first counting two studied courses in "Show all (2)".
        waitFor("the course rows") { courses.rows().size == 3 && "Show all (2)" in courses.rows()[0] }
        courses.tap("Show all (2)")
        val list = main.top<EducationAllFragment>()
        waitFor("the full list") { list.list().adapter?.itemCount == 2 }
        assertTrue(listTexts(list.list()).containsAll(listOf("Onboarding basics", "Sales skills")))
        tapItem(list.list(), "Onboarding basics")
        // The "data" argument of the opened detail carries the course id, 101 for "Onboarding
        // basics".
        assertEquals(101L, main.top<CourseDetailFragment>().arguments?.getLong("data"))
        // Coming back to the tab, the page picked is still the one shown.
        tab(main, 0)
        // Leaving for tab 0 and returning to tab 1 must not reset the selected inner tab.
        tab(main, 1)
        assertEquals(1, main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).selectedTabPosition)
    }

    override fun seed(): JsonObject = super.seed().apply {
        // Pending applications by user 1 for open course session 105 and open meeting 504; they
        // fill the applied-for sections.
        add("_applications", jsonArray(listOf(json("user_id" to 1, "kind" to "open_course_sessions", "id" to 105, "status" to "pending"),
            json("user_id" to 1, "kind" to "open_meetings", "id" to 504, "status" to "pending"))))
        val open = getAsJsonArray("open_meetings")
        // The copy differs from the first open webinar only in id, name, the removed survey and
        // the _moderation flag.
        open.add(open[0].deepCopy().asJsonObject.put("id", 504).put("name", "Product webinar").put("survey", null).put("_moderation", true))
    }

    /** C1 filters: each section of a kind lists its own filter: studying, applied for, catalogue, today, planned, archived; an applied-for webinar opens. */
    @Test
    fun sectionFilters() {
        val main = main(1)
        val education = main.top<EducationFragment>()
        val courses = education.page(EducationType.COURSE)
        // Waits until each of the three rows holds a distinctive name, so the destructuring below
        // sees filled rows rather than loading ones.
        waitFor("the course rows") { courses.rows().size == 3 && "Sales skills" in courses.rows()[0] && "Leadership" in courses.rows()[1] && "Safety rules" in courses.rows()[2] }
        // Course rows come in this order: studying, applied for, archived.
        val (study, pending, archived) = courses.rows()
        assertTrue(study.containsAll(listOf("Onboarding basics", "Sales skills")) && "Safety rules" !in study)
        assertTrue("Leadership" in pending && "Onboarding basics" !in pending)
        assertTrue("Safety rules" in archived && "Sales skills" !in archived)
        courses.tap("Leadership")
        // Tapping a pending application must not open the course detail.
        assertFalse(main.supportFragmentManager.fragments.any { it is CourseDetailFragment })
        val events = education.page(EducationType.EVENTS)
        // Event rows come in the order today, planned, open, past.
        waitFor("the event rows") { events.rows().size == 4 && "Product launch party" in events.rows()[3] && "Open house" in events.rows()[2] && "Team workshop" in events.rows()[0] }
        val (today, planned, open, past) = events.rows()
        // The planned row shows the empty-section text because no event is planned.
        assertTrue("Team workshop" in today && app.getString(R.string.section_empty) in planned && "Open house" in open && "Team workshop" !in past)
        val tests = education.page(EducationType.TESTS)
        waitFor("the test rows") { tests.rows().size == 3 && "Compliance test" in tests.rows()[1] && "Product knowledge test" in tests.rows()[0] }
        // Test rows: studying first, catalogue second, and an empty third row.
        assertTrue("Product knowledge test" in tests.rows()[0] && app.getString(R.string.section_empty) in tests.rows()[2])
        val meetings = education.page(EducationType.MEETINGS)
        // Five webinar rows, the fourth (index 3) being the applied-for one, which must hold only
        // the moderated copy.
        waitFor("the webinar rows") { meetings.rows().size == 5 && "Product webinar" in meetings.rows()[3] }
        assertTrue("Open Q&A session" !in meetings.rows()[3] && "Weekly webinar" !in meetings.rows()[3])
        // The click is confined to row 3 so the tile opened is the applied-for one.
        clickText(meetings.requireView().findViewById<ViewGroup>(R.id.mainRecyclerContainer).getChildAt(3), "Product webinar")
        main.top<MeetingDetailFragment>().shows("Product webinar")
    }

    /** C1 rules of a full list: pages of 15 load as the user scrolls, and the search (after typing stops) asks the server again. */
    @Test
    fun fullListPagesAndSearch() {
        // Session 101 serves as the template for the extra sessions.
        val template = server.store.objects("course_sessions").first { it.get("id").asLong == 101L }
        // Adds ids 1001 to 1020 named "Extra course 1" to "Extra course 20"; with the two seeded
        // courses the section counts 22.
        for (n in 1..20) server.store.add("course_sessions", template.deepCopy().put("id", 1000 + n)
            .also { it.getAsJsonObject("course").put("name", "Extra course $n") })
        val main = main(1)
        val courses = main.top<EducationFragment>().page(EducationType.COURSE)
        waitFor("the course rows") { courses.rows().isNotEmpty() && "Show all (22)" in courses.rows()[0] }
        courses.tap("Show all (22)")
        val list = main.top<EducationAllFragment>()
        // The first page holds 15 items, the page size.
        waitFor("the first page") { list.list().adapter?.itemCount == 15 }
        // Snapshot of the first page before the second one arrives; at least 15 of its texts must
        // be extra courses.
        val seen = listTexts(list.list())
        // The second page brings the rest: 15 + 7 = 22.
        waitFor("the second page") { list.list().adapter?.itemCount == 22 }
        assertTrue(seen.count { it.startsWith("Extra course") } >= 15)
        // The search asks the server again, so the list is expected to shrink to the single match.
        list.search("sales")
        waitFor("the search result") { list.list().adapter?.itemCount == 1 }
        // Filtering to "Sales skills" and extra titles ignores unrelated texts while proving no
        // extra course survived the search.
        assertEquals(listOf("Sales skills"), listTexts(list.list()).filter { it == "Sales skills" || it.startsWith("Extra") })
        list.search("no such course")
        waitFor("the empty state") { app.getString(R.string.section_empty) in texts(list.requireView()) }
    }

    /** C2: the library shows recommendations and the open catalogue per kind; its search and "show all" work; a tile opens in "open" mode. */
    @Test
    fun library() {
        // Signed in as user 3, whose library holds three recommended courses.
        val main = main(3)
        val courses = main.top<LibraryFragment>().page(EducationType.COURSE)
        // Row 0 holds the recommendations with "Show all (3)", and row 1 holds the catalogue.
        waitFor("both rows") { courses.rows().size == 2 && "Negotiation masterclass" in courses.rows()[1] && "Show all (3)" in courses.rows()[0] }
        assertTrue(courses.rows()[0].containsAll(listOf("Show all (3)", "Time management")))
        // "Onboarding basics" must be absent from the catalogue row.
        assertTrue(courses.rows()[1].containsAll(listOf("Leadership", "Time management")) && "Onboarding basics" !in courses.rows()[1])
        val programs = main.top<LibraryFragment>().page(EducationType.PROGRAMS)
        waitFor("the programs") { programs.rows().size == 2 && "Mentor program" in programs.rows()[1] }
        main.top<LibraryFragment>().search("lead")
        // "lead" must drop "Negotiation masterclass" from the catalogue while "Leadership" stays.
        waitFor("the search") { "Negotiation masterclass" !in courses.rows()[1] }
        assertTrue("Leadership" in courses.rows()[1])
        // An empty search must restore the full catalogue and the recommendation count.
        main.top<LibraryFragment>().search("")
        waitFor("the catalogue again") { "Negotiation masterclass" in courses.rows()[1] && "Show all (3)" in courses.rows()[0] }
        courses.tap("Show all (3)")
        val all = main.top<EducationAllFragment>()
        waitFor("the recommendations") { all.list().adapter?.itemCount == 3 }
        assertTrue(listTexts(all.list()).containsAll(listOf("Leadership", "Time management", "Negotiation masterclass")))
        tapItem(all.list(), "Leadership")
        // The "code" argument set to true marks the course as opened in "open" mode.
        assertTrue(main.top<CourseDetailFragment>().arguments!!.getBoolean("code"))
    }

    /** C1/C2 offline (8888): without downloads both tabs show "no connection"; with one, the active row lists it. */
    @Test
    fun offline() {
        // Signing in first lets the course be fetched while the server still answers.
        signIn()
        val course = app.apiService.getCourseById(101).blockingFirst().prepareCourse()
        // With no active network and the server stopped, nothing the screens request can succeed.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        server.stop()
        val main = launch(MainActivity::class.java)
        tab(main, 1)
        assertTrue("No connection" in texts(main.top<EducationFragment>().requireView()))
        tab(main, 3)
        assertTrue("No connection" in texts(main.top<LibraryFragment>().requireView()))
        // Stores course 101 for user 1 with status "completed" directly through DataManager,
        // without the network.
        DataManager.manageCourse(course, 1, "completed")
        tab(main, 1)
        val all = main.top<EducationFragment>().page(EducationType.ALL)
        // After the stored course exists, the first row of the ALL page must list it and the
        // no-connection text must go.
        waitFor("the downloaded course") { "Onboarding basics" in all.rows()[0] }
        assertFalse("No connection" in texts(main.top<EducationFragment>().requireView()))
    }
}
