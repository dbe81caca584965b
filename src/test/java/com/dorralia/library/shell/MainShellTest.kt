/*
 * Checks the main screen against the stub server. After signIn and launch, it reads the bottom
 * navigation menu's titles in order, and the fragment held in the container, to tie each tab
 * position to its screen. The unread badge is found by searching the window's view tree, and the
 * test waits for it to change rather than reading it once. The first test marks every stored
 * notification read, switches tabs so the badge refreshes, then presses back twice at the root.
 * The second test edits the account's menu visibility in the store before signing in, so the app
 * starts with fewer tabs.
 */
package com.dorralia.library.shell

import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.stub.put
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.EducationFragment
import com.dorralia.library.ui.view.fragments.LibraryFragment
import com.dorralia.library.ui.view.fragments.MainPageFragment
import com.dorralia.library.ui.view.fragments.MoreFragment
import com.dorralia.library.ui.view.fragments.NewsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The main screen's shell: its tabs, the unread badge and leaving with back. */
class MainShellTest : AppTest() {

    private fun tabs(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        .let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * isShown is false when the view or any of its ancestors is hidden, so a badge that is still
     * in the tree but hidden counts as gone.
     */
    private fun badgeShown(main: MainActivity) = find(main.window.decorView) { it.id == R.id.badge && it.isShown } != null

    /** B1: each tab opens its screen and refreshes the unread badge; back twice at the root leaves the app. */
    @Test
    fun mainTabs() {
        signIn()
        val main = launch(MainActivity::class.java)
        assertEquals(listOf("Home", "Education", "News", "Course library", "More"), tabs(main))
        assertTrue(shown(main) is MainPageFragment)
        // Positions start at 1 because Home, at position 0, is already shown after launch.
        listOf(EducationFragment::class, NewsFragment::class, LibraryFragment::class, MoreFragment::class).forEachIndexed { i, screen ->
            tab(main, i + 1)
            assertTrue(screen.isInstance(shown(main)))
        }
        waitFor("the unread badge") { badgeShown(main) }
        // The server answers the count once the tab's screen is there, as a network slower than a frame does.
        synchronized(server.store) {
            server.store.objects("notifications").forEach { it.put("status", "read") }
            // Leaving More for Home and coming back makes a fresh tab switch after every
            // notification is marked read, so the refreshed count should be zero.
            tab(main, 0)
            tab(main, 4)
        }
        waitFor("the badge to go") { !badgeShown(main) }
        main.onBackPressed()
        idle()
        assertFalse(main.isFinishing)
        waitForText(main, "Press Back again to exit")
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** The tabs follow the account's menu: hidden sections get none; More is always there. */
    @Test
    fun tabsFollowTheAccountMenu() {
        server.store.byId("accounts", 1)!!.getAsJsonObject("menu_visibility").put("news", false).put("training_library", false)
        signIn()
        val main = launch(MainActivity::class.java)
        assertEquals(listOf("Home", "Education", "More"), tabs(main))
        // With News and Course library hidden, More moves from position 4 to position 2.
        tab(main, 2)
        assertTrue(shown(main) is MoreFragment)
    }
}
