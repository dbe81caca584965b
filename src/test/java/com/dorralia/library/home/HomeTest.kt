package com.dorralia.library.home

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.AppTest
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.*
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@Config(qualifiers = "w411dp-h891dp")
class HomeTest : AppTest() {
    fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()
    fun dump(v: View, d: String = ""): String = when {
        !v.isShown -> ""
        v is RecyclerView -> "$d RV ${name(v)} items=${v.adapter?.itemCount} h=${v.height} children=${v.childCount}\n"
        v is ViewGroup -> (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), d) }
        else -> ""
    }
    fun heights(f: Fragment) = ((f.view as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filter { it.isShown }.joinToString { "${name(it)}=${it.height}" } })
    fun show(tag: String, main: MainActivity, f: Fragment? = null) { Thread.sleep(2000); idle(); println("== $tag: " + texts(f?.view ?: main.window.decorView)); println(dump(f?.view ?: main.window.decorView)); f?.let { println("H " + heights(it)) } }
    fun open(main: MainActivity, tag: String, f: Fragment) { runCatching { main.replaceFragment(f); idle(); show(tag, main, f); main.onBackPressed(); idle() }.onFailure { it.printStackTrace() } }

    @Test
    fun explore() {
        signIn()
        val main = launch(MainActivity::class.java)
        Thread.sleep(1500); idle()
        runCatching { val f = ImportantAllFragment.getInstance(); main.replaceFragment(f); idle(); show("important", main, f); main.onBackPressed(); idle() }.onFailure { it.printStackTrace() }
        open(main, "course101", CourseDetailFragment.getInstance(101))
        open(main, "course105open", CourseDetailFragment.getInstance(105, openForm = true))
        open(main, "course106open", CourseDetailFragment.getInstance(106, openForm = true))
        open(main, "program301", ProgramDetailFragment.getInstance(301))
        open(main, "program302open", ProgramDetailFragment.getInstance(302, true))
        open(main, "event401", EventDetailFragment.getInstance(401))
        open(main, "event403open", EventDetailFragment.getInstance(403, true))
        open(main, "meeting501", MeetingDetailFragment.getInstance(501))
        open(main, "meeting503open", MeetingDetailFragment.getInstance(503, true))
        open(main, "test601", TestDetailFragment.getInstance(9601, 6601, 601))
        open(main, "test603open", TestDetailFragment.getInstance(9603, 6603, 603, true))
        open(main, "task602", TaskDetailFragment.getInstance(9602, 6602, 602))
        open(main, "task604open", TaskDetailFragment.getInstance(9604, 6604, 604, true))
        open(main, "downloads", CourseDownloadsFragment.getInstance(101, 1011))
        open(main, "offline", OfflineAccessFragment.getInstance())
        open(main, "problem", EducationAllFragment.getInstance(com.dorralia.library.models.EducationType.COURSE_PROBLEMATIC, "P", null))
        runCatching { tab(main, 1); Thread.sleep(2000); idle(); println("== edu " + main.supportFragmentManager.fragments); val ef = main.supportFragmentManager.fragments.first { it is EducationFragment }; ef.childFragmentManager.fragments.forEach { println("-- page " + it.arguments?.get("data") + ": " + texts(it.requireView())); println(dump(it.requireView())) } }.onFailure { it.printStackTrace() }
    }
}
