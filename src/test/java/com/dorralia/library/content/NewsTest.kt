/*
 * Tests the News tab through MainActivity. It covers the account's feed with its pinned item, an
 * article's view count, and the like and unlike that reach the server. NewsRulesTest adds 20
 * bulletins to test pages of 15, search from the app bar, and the cached feed when offline. Both
 * classes read texts from the root view of the last fragment, which is the screen on top.
 */
package com.dorralia.library.content

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.long
import com.dorralia.library.ui.view.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The 2000dp height gives the feed room to lay out every base row at once, since a RecyclerView
 * only makes views for rows that fit.
 */
@Config(qualifiers = "h2000dp")
class NewsTest : AppTest() {

    private fun top(main: MainActivity): View = main.supportFragmentManager.fragments.last().requireView()

    /**
     * Waits for "Summer schedule" so callers start with the feed loaded.
     */
    private fun openNews(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "News")
        waitForText(main, "Summer schedule")
        return main
    }

    /** H1: the News tab shows the account's news, the pinned one above the list, newest first. */
    @Test
    fun feedOfTheAccount() {
        val main = openNews()
        val pinned = top(main).findViewById<View>(R.id.pinnedNew)
        // Only the pinned view is searched, and exactly one text starting with "Welcome" must be
        // there.
        assertEquals(listOf("Welcome to the new academy app"), texts(pinned).filter { it.startsWith("Welcome") })
        val list = texts(top(main).findViewById(R.id.recyclerView))
        // Newest first: "New courses in the library" must come before "Summer schedule".
        assertTrue(list.indexOf("New courses in the library") < list.indexOf("Summer schedule"))
        // The pinned news is not repeated inside the list, and "Partner school" is not part of
        // this account's feed.
        assertFalse(list.any { "Welcome" in it || "Partner school" in it })
    }

    /** H2: a tapped news opens with its text; a like and an unlike reach the server and the count. */
    @Test
    fun articleAndLike() {
        val main = openNews()
        clickText(main, "Summer schedule")
        // The trailing period tells the article body ("Summer schedule.") apart from the title
        // row.
        waitForText(main, "Summer schedule.")
        val news = server.store.byId("news", 702)!!
        // Opening the article counted one view on record 702.
        assertEquals(1L, news.long("views_count"))
        val likes = top(main).findViewById<android.widget.TextView>(R.id.likes)
        // The counter starts at 0. Each tap toggles the like, and the server keeps likers in
        // _liked_by by user id.
        assertEquals("0", likes.text.toString())
        likes.performClick()
        waitFor("the like on the server") { news.arr("_liked_by").any { it.asLong == 1L } }
        assertEquals("1", likes.text.toString())
        likes.performClick()
        waitFor("the unlike on the server") { news.arr("_liked_by").none { it.asLong == 1L } }
        assertEquals("0", likes.text.toString())
        // After one like and one unlike, the stored likes_count is back at 0.
        assertEquals(0L, news.long("likes_count"))
    }
}

/** The rules of the feed, on 20 more news of the account. */
class NewsRulesTest : AppTest() {
    /**
     * Adds bulletins with ids 1001 to 1020, all unpinned and in account 1. %02d keeps "Bulletin
     * 01"…"Bulletin 20" in number order as text.
     */
    override fun seed() = super.seed().apply {
        for (i in 1..20) getAsJsonArray("news").add(json("id" to 1000 + i, "title" to "Bulletin %02d".format(i), "is_pinned" to false,
            "published_at" to 1_000_000 + i, "likes_count" to 0, "description" to "Bulletin $i.", "account_id" to 1))
    }

    private fun top(main: MainActivity): View = main.supportFragmentManager.fragments.last().requireView()

    /**
     * Keeps only the bulletins and the two unpinned base news, so other texts in the rows do not
     * affect the comparisons.
     */
    private fun titles(main: MainActivity) = texts(top(main).findViewById(R.id.recyclerView)).filter { it.startsWith("Bulletin") || it in listOf("Summer schedule", "New courses in the library") }

    /** Pages of 15: scrolling to the end of a full page brings the next; typed text searches after a pause. */
    @Test
    fun pagesOfFifteenAndSearch() {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "News")
        val list = top(main).findViewById<RecyclerView>(R.id.recyclerView)
        // The first page of 15 gives 14 rows, because the pinned news sits above the list, not in
        // it.
        waitFor("the first page") { list.adapter!!.itemCount == 14 }
        // Row 13 is the last one loaded. Scrolling past it reaches the end of a full page, which
        // asks for the next one.
        list.scrollToPosition(13); idle()
        list.scrollBy(0, 10000)
        // 22 is 14 plus the 8 remaining news: the 20 bulletins and 3 base news of the account,
        // less the pinned one.
        waitFor("the second page") { list.adapter!!.itemCount == 22 }
        // The search field is the EditText in the app bar; setting its text stands for typing.
        find(top(main).findViewById(R.id.mainAppBar)) { it is EditText }!!.let { (it as EditText).setText("schedule") }
        // The wait's description includes the titles currently shown, so a timeout reports the
        // list's state.
        waitFor("the search result, shown as ${titles(main)}") { list.adapter!!.itemCount == 1 && titles(main) == listOf("Summer schedule") }
    }

    /** Offline, the feed comes from the cache; an article never opened shows the no-connection placeholder. */
    @Test
    fun offlineFeedFromCache() {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "News")
        waitForText(main, "New courses in the library")
        // The network is removed and the server stopped, so nothing can come from the server.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        server.stop()
        // Leaving and returning to News loads the feed again, this time from the cache written by
        // the first load.
        clickText(main, "Home"); clickText(main, "News")
        waitForText(main, "New courses in the library")
        clickText(main, "New courses in the library")
        waitForText(main, main.getString(R.string.no_connection_title))
        // The article's content container stays hidden while the no-connection placeholder shows.
        assertEquals(View.GONE, top(main).findViewById<View>(R.id.mainViewContainer).visibility)
    }
}
