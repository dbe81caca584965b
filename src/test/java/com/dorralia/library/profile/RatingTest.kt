/*
 * Checks the course screen's rating features through the UI against the stub server: the Ratings
 * tab's leaderboard, sending stars, the marks breakdown dialog and the rewards on the profile.
 * CourseScreenTest walks the path a user takes, from home through the Education tab into the
 * course detail, and each test starts from the activity it returns. seed() shapes the server data
 * before sign-in, so the numbers checked later come from it: the 4.3 rating, the marks 0, 0, 1, 0,
 * 2, the 12 coins and 340 points, and the peers' scores. course101 reads the stored session back
 * to see what the app sent.
 */
package com.dorralia.library.profile

import android.view.View
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.stub.json
import com.dorralia.library.stub.long
import com.dorralia.library.stub.obj
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.utils.RateDataManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Opens the course the way a user does, from the Education tab, and its Ratings tab. */
abstract class CourseScreenTest : AppTest() {
    /**
     * Each wait blocks on what the previous step starts: the user loaded before the tabs can be
     * used, the course title listed before it is tapped, and the course detail on top before the
     * caller looks into its views.
     */
    protected fun openCourse(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        waitFor("the user on home") { com.dorralia.library.database.DataManager.user != null }
        clickText(main, "Education")
        waitForText(main, "Onboarding basics")
        clickText(main, "Onboarding basics")
        waitFor("the course detail") { main.supportFragmentManager.fragments.last().let { it is CourseDetailFragment && texts(it.requireView()).any { "Onboarding basics" in it } } }
        return main
    }

    protected fun openRatingsTab(main: MainActivity) {
        waitForText(main, "Ratings")
        // The label itself does not take the click, so the loop climbs to its TabLayout.TabView
        // ancestor; if there is none, the cast of the root's non-View parent throws.
        var tab: View = find(main.window.decorView) { it is android.widget.TextView && it.text == "Ratings" }!!
        while (tab !is TabLayout.TabView) tab = tab.parent as View
        tab.performClick(); idle()
    }
}

/**
 * The qualifier makes the Robolectric screen 2000dp tall, so long lists lay out more of their rows
 * at once.
 */
@Config(qualifiers = "h2000dp")
class RatingTest : CourseScreenTest() {
    override fun seed() = super.seed().apply {
        getAsJsonArray("course_sessions")[0].asJsonObject.apply {
            obj("course").addProperty("rating", "4.3")
            // totals gives, for each star value, how many marks it got: one 3 and two 5s.
            // ratingBreakdown checks the dialog against these counts.
            add("course_rates", json("my_mark" to 0, "rating" to 4.3, "totals" to json("1" to 0, "2" to 0, "3" to 1, "4" to 0, "5" to 2)))
        }
        // A read-only JSON custom field on the first user carries the reward values that rewards()
        // expects on the profile.
        getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("custom_fields").add(json("custom_field_id" to 9, "name" to "Rewards",
            "field_type" to "json", "value" to json("reward_coins" to 12, "reward_score" to 340), "editable" to false))
    }

    private fun course101(): JsonObject = server.store.objects("course_sessions").first { it.long("id") == 101L && it.long("_user_id") == 1L }

    /** K1: an enrolled course gets a Ratings tab listing the listeners of the course by score. */
    @Test
    fun leaderboardTab() {
        val main = openCourse()
        openRatingsTab(main)
        waitFor("the rows") { texts(main.top<Fragment>().requireView().findViewById(R.id.content)).contains("Anna Petrova") }
        val list = texts(main.top<Fragment>().requireView().findViewById(R.id.content))
        // indexOf gives -1 for a missing row. The range 0 until the user's index is then empty and
        // the check fails; otherwise the other seeded listener must be listed above the signed-in
        // user.
        assertTrue(list.toString(), list.indexOf("Boris Ivanov") in 0 until list.indexOf("Anna Petrova"))
        assertTrue("8" in list)
        assertFalse(list.toString(), "Header name" in list)
    }

    /** K2: stars given on the description are sent as the course's rating (201 = success) and kept on the device. */
    @Test
    fun rateCourse() {
        val main = openCourse()
        rate(main.top<Fragment>().requireView().findViewById<RatingBar>(R.id.alertRating), 4)
        waitForText(main, main.getString(R.string.rated_success))
        // The server keeps the mark under _mark on the user's session, and the device keeps it in
        // RateDataManager under key 11.
        assertEquals(4L, course101().long("_mark"))
        assertEquals(4f, RateDataManager.getRate(11), 0f)
    }

    /** A rating the server refuses is reported as failed and not kept. */
    @Test
    fun refusedRating() {
        val main = openCourse()
        // With the user's session removed from the store, the server refuses the rating request.
        server.store.remove("course_sessions", course101())
        rate(main.top<Fragment>().requireView().findViewById<RatingBar>(R.id.alertRating), 2)
        waitForText(main, main.getString(R.string.rated_failure))
        assertEquals(0f, RateDataManager.getRate(11), 0f)
        // The bar is still not an indicator after the failure, so the user can rate again.
        assertFalse(main.top<Fragment>().requireView().findViewById<RatingBar>(R.id.alertRating).isIndicator)
    }

    /** K3: the course's rating block opens the breakdown of its marks. */
    @Test
    fun ratingBreakdown() {
        val main = openCourse()
        assertTrue(texts(main.top<Fragment>().requireView()).toString(), "4.3" in texts(main.top<Fragment>().requireView().findViewById(R.id.ratingLayout)))
        main.top<Fragment>().requireView().findViewById<View>(R.id.ratingLayout).performClick(); idle()
        // The breakdown is a DialogFragment child of the course detail; single() fails if none or
        // more than one is open.
        val dialog = main.top<Fragment>().childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        assertEquals(listOf("0", "0", "1", "0", "2"), listOf(R.id.mark1, R.id.mark2, R.id.mark3, R.id.mark4, R.id.mark5).map {
            dialog.findViewById<android.widget.TextView>(it).text.toString() })
        assertEquals(listOf(0, 0, 1, 0, 2), listOf(R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5).map {
            dialog.findViewById<android.widget.ProgressBar>(it).progress })
    }

    /** K4: coins and points show on the profile; the home page shows them only in another build (a package check). */
    @Test
    fun rewards() {
        signIn()
        val main = launch(MainActivity::class.java)
        waitFor("the user on home") { com.dorralia.library.database.DataManager.user != null }
        assertFalse(main.findViewById<View>(R.id.coinsContainer).isShown)
        clickText(main, "More")
        main.top<Fragment>().requireView().findViewById<View>(R.id.appUser).performClick(); idle()
        waitForText(main, "Anna Petrova")
        val coins = main.top<Fragment>().requireView().findViewById<View>(R.id.coinsContainer)
        assertTrue(coins.isShown)
        assertTrue(texts(coins).containsAll(listOf("12", "340")))
    }
}

/** The leaderboard of a user below the top four: the leader, a gap, then the user's neighbours. */
@Config(qualifiers = "h2000dp")
class LeaderboardGapTest : CourseScreenTest() {
    override fun seed() = super.seed().apply {
        val users = getAsJsonArray("users")
        val sessions = getAsJsonArray("course_sessions")
        val template = sessions[0].asJsonObject
        // Adds peers 4 to 8, each a deep copy of the first session with its own _user_id and score
        // 6 + i. Their scores run from 10 to 14, so peer 8 leads.
        for (i in 4..8) {
            users.add(json("id" to i, "name" to "Peer", "last_name" to "$i", "_accounts" to com.google.gson.JsonArray()))
            sessions.add(template.deepCopy().apply { addProperty("_user_id", i); addProperty("score", 6 + i) })
        }
    }

    @Test
    fun gapBeforeOwnPlace() {
        val main = openCourse()
        openRatingsTab(main)
        val content = main.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.content)
        waitFor("the rows, shown as ${texts(main)}") { texts(content).contains("Anna Petrova") }
        // Keeps only the peers, the "..." gap marker and the two seeded listeners' rows, dropping
        // scores and other labels.
        val rows = texts(content)
            .filter { it.startsWith("Peer") || it == "..." || it.endsWith("Ivanov") || it.endsWith("Petrova") }
        assertEquals(listOf("Peer 8", "...", "Boris Ivanov", "Anna Petrova"), rows)
    }
}
