package com.dorralia.library.home

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.long
import com.dorralia.library.stub.put
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.EducationAllFragment
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.ImportantAllFragment
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.fragments.MainPageFragment
import com.dorralia.library.ui.view.fragments.WebViewFragment
import com.google.android.material.chip.Chip
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B2–B5: the home tab, its "important" and "difficulties" lists and the unread badge. */
@Config(qualifiers = "w411dp-h891dp")
class HomeTest : AppTest() {

    // Anna's finished course failed, so that no course of hers is passed: the home page shows the difficulties card only at 20% or less.
    // A second coming webinar; the seed's past event is no longer important.
    override fun seed(): JsonObject = super.seed().apply {
        getAsJsonArray("course_sessions").map { it.asJsonObject }.first { it.long("id") == 102L && it.long("_user_id") == 1L }.put("status", "failed")
        val meetings = getAsJsonArray("meetings")
        meetings.add(meetings[0].deepCopy().asJsonObject.put("id", 505).put("name", "Team call"))
    }

    private fun home(): MainActivity {
        signIn()
        return launch(MainActivity::class.java).also { waitForText(it, "Show all (7)") }
    }

    private fun Fragment.texts() = texts(requireView())

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerGridView)

    private fun Fragment.chip(text: String) {
        (find(requireView()) { it is Chip && it.text == text } as Chip).performClick()
        idle()
    }

    /** B2: figures, latest news, up to six important items and the assessment banner; a like reaches the server. */
    @Test
    fun dashboard() {
        val main = home()
        waitForText(main, "Team workshop")
        for (shown in listOf("Your involvement is 12%", "1 of 2 courses have difficulties", "Welcome to the new academy app",
                "1 assigned assessment", "Onboarding basics", "Sales skills")) waitForText(main, shown)
        // Six of the seven, by date: the program that ends last is left for "show all"
        assertEquals(6, main.findViewById<RecyclerView>(R.id.important).childCount)
        assertFalse("New employee program" in texts(main))
        click(main, R.id.likes)
        waitFor("the like on the server") { server.store.byId("news", 701)!!.arr("_liked_by").any { it.asLong == 1L } }
        assertEquals("2", main.findViewById<android.widget.TextView>(R.id.likes).text.toString())
        click(main, R.id.bannerAssessmentLayout)
        assertEquals("https://assessment.example/sessions/1", main.top<WebViewFragment>().arguments?.getString("url"))
    }

    /** B2 for a user with no tracked time this week: the chart is still drawn (its scale is 0). */
    @Test
    fun emptyWeekChart() {
        synchronized(server.store) { server.store.db.remove("_time_tracks") }
        val main = home()
        waitFor("the chart") { main.findViewById<ViewGroup>(R.id.chartContainer).childCount == 1 }
    }

    /** B2 "continue": without a saved place it opens the education tab; with one, the player at that material. */
    @Test
    fun continueLearning() {
        val main = home()
        waitForText(main, "Go to assigned training")
        click(main, R.id.continueBtnLayout)
        main.top<EducationFragment>()
        server.store.all("_time_tracks").add(json("_user_id" to 1, "at" to System.currentTimeMillis() / 1000, "seconds" to 60, "course_id" to 101, "material_id" to 2001))
        tab(main, 0)
        waitForText(main, "You stopped at Onboarding basics: Welcome")
        click(main, R.id.continueBtnLayout)
        waitFor("the player") { shadowOf(app).peekNextStartedActivity()?.component?.className == CoursePlayerActivity::class.java.name }
        val player = shadowOf(app).nextStartedActivity
        assertEquals(101L, player.getLongExtra("id", 0))
        assertEquals(2001L, player.getLongExtra("data", 0))
        assertEquals(101L, main.top<CourseDetailFragment>().arguments?.getLong("data"))
    }

    /** B3: "show all" lists every important item (not a past event); the type chips and the search narrow it on the device. */
    @Test
    fun importantAll() {
        val main = home()
        clickText(main, "Show all (7)")
        val all = main.top<ImportantAllFragment>()
        waitFor("the important items") { all.list().adapter?.itemCount == 7 }
        assertTrue(listTexts(all.list()).containsAll(listOf("Onboarding basics", "Sales skills", "New employee program",
            "Team workshop", "Team call", "Weekly webinar", "Mentor room")))
        assertFalse("Product launch party" in listTexts(all.list()))
        all.chip("Programs")
        assertEquals(listOf("New employee program"), listTexts(all.list()).filter { it == "New employee program" || it == "Onboarding basics" })
        assertEquals(1, all.list().adapter?.itemCount)
        all.chip("All")
        all.search("WORK")
        waitFor("the search") { all.list().adapter?.itemCount == 1 }
        assertTrue("Team workshop" in listTexts(all.list()))
        all.search("nothing like this")
        waitFor("the empty state") { "Nothing here yet" in all.texts() }
    }

    /** B4: "difficulties" lists only the user's problem courses and explains them in a hint. */
    @Test
    fun problemCourses() {
        val main = home()
        click(main, R.id.difficultiesDetail)
        val problems = main.top<EducationAllFragment>()
        waitFor("the problem courses") { "Sales skills" in problems.texts() }
        assertEquals(1, problems.list().adapter?.itemCount)
        assertFalse("Onboarding basics" in problems.texts())
        clickText(main, "Info")
        assertTrue(texts(main).contains("Learning you have difficulties with: the deadline has passed or the result is below the passing score."))
    }

    /** B5: each tab the user opens, and the home page refreshed, asks for the unread count; none unread hides the badge, some show it. */
    @Test
    fun unreadBadge() {
        val main = home()
        fun badge(f: Fragment): View = f.requireView().findViewById(R.id.badge)
        server.store.objects("notifications").forEach { it.put("status", "read") }
        // The server answers once the tab is on screen, as it does when the network is slower than the device.
        synchronized(server.store) { tab(main, 1) }
        val education = main.top<EducationFragment>()
        waitFor("the badge hidden") { badge(education).visibility == View.GONE }
        server.store.objects("notifications").first().put("status", "unread")
        synchronized(server.store) {
            tab(main, 3)
            badge(main.top<LibraryFragment>()).visibility = View.GONE
        }
        waitFor("the badge shown") { badge(main.top<LibraryFragment>()).visibility == View.VISIBLE }
        // The home page asks for the count itself when it is refreshed.
        tab(main, 0)
        val home = main.top<MainPageFragment>()
        waitFor("the home badge shown") { badge(home).visibility == View.VISIBLE }
        server.store.objects("notifications").forEach { it.put("status", "read") }
        home.onRefresh()
        waitFor("the home badge hidden") { badge(home).visibility == View.GONE }
    }
}
