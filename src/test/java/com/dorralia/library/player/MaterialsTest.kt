/*
 * Drives the course player under Robolectric through each kind of content it can show. Each test
 * asserts which page fragment is resumed, what address a web view loaded, or which activity an
 * intent started and with which extras. The seed adds session 110, a copy of session 101 whose
 * first section holds eight materials, one of each web or media kind. Tests step through those
 * materials with open, which uses the table of contents and waits on the title counter. Each click
 * that starts an activity is followed by exactly one started() read, because every read consumes
 * one intent.
 */
package com.dorralia.library.player

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.jsonArray
import com.dorralia.library.stub.long
import com.dorralia.library.stub.obj
import com.dorralia.library.stub.put
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.activities.VideoPlayerActivity
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerMaterialFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerMediaFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerPDFFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerTaskDetailFragment
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.ui.CustomPlayerView
import com.dorralia.library.utils.getFormattedTimeInterval
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MaterialsTest : PlayerTest() {

    /**
     * Builds a section content that wraps a material of the given kind. The outer and inner ids
     * are the same, so the content can be found by either. Every entry starts not_started, with no
     * time spent and offline_access false.
     */
    private fun material(id: Long, name: String, type: String, source: String) = json("id" to id, "type" to "material",
        "status" to "not_started", "name" to name, "time_spent" to 0, "offline_access" to false, "seconds_for_complete" to 30,
        "material" to json("id" to id, "type" to type, "name" to name, "source" to source, "seconds_for_complete" to 30))

    /** Anna's course 101 with a richer text, and her course 110 with one material of each web and media kind. */
    override fun seed(): JsonObject = super.seed().apply {
        // Finds session 101 of user 1. It serves only as the template for the copy, so session 101
        // itself keeps its own contents.
        val anna = arr("course_sessions").map { it.asJsonObject }.first { it.long("id") == 101L && it.long("_user_id") == 1L }
        // Gives material 2001 of session 101 one Editor.js block of each type the text test
        // checks. The embed's numeric source reappears in the file name that the test expects when
        // it opens the video full screen.
        item(this, 2001).obj("material").add("editorjs", JsonParser.parseString("""{"blocks": [
            {"type": "header", "data": {"text": "First day", "level": 2}}, {"type": "paragraph", "data": {"text": "Meet your team."}},
            {"type": "list", "data": {"style": "ordered", "items": ["Badge", "Laptop"]}}, {"type": "quote", "data": {"text": "Ask early.", "caption": "HR"}},
            {"type": "embed", "data": {"service": "vimeo", "source": "https://vimeo.com/123456", "caption": "Tour"}}]}"""))
        // deepCopy leaves session 101 untouched, and the copy keeps _user_id 1, which item's
        // lookup filters on.
        val media = anna.deepCopy().put("id", 110)
        media.obj("course").put("name", "Media course")
        // Replaces only the first section's contents, so the eight materials take indexes 0 to 7
        // in this order. The open calls depend on this order: Office map at index 1 must show
        // "Material 2 of".
        media.arr("sections")[0].asJsonObject.add("section_contents", jsonArray(listOf(
            material(2101, "Vimeo talk", "vimeo", "123456"), material(2102, "Office map", "image", "http://files.example/map.png"),
            material(2103, "Guide", "pdf", "https://files.example/guide.pdf"), material(2104, "Tube", "iframe", "https://www.youtube.com/watch?v=dQw4w9WgXcQ"),
            material(2105, "Podcast", "audio", "https://media.example/talk.mp3"), material(2106, "Slides", "iframe", "https://docs.google.com/presentation/d/DOC/edit#slide=1"),
            material(2107, "Kinescope", "iframe", "https://kinescope.io/embed/42"), material(2108, "Page", "html", "//files.example/static/page.html"))))
        // The copy is appended after the existing sessions, so lookups for id 101 still find the
        // original.
        arr("course_sessions").add(media)
    }

    /** Opens a content from the player's table of contents, as a tap there does. */
    private fun open(player: CoursePlayerActivity, name: String, position: Int) {
        // Uses the menu and the entry's visible name, as a user would.
        click(player, R.id.cpMenu)
        clickText(player, name)
        // Waits for two things: the one-based title counter (position + 1) and a resumed page.
        // Callers can then read page(player) at once.
        waitFor("\"$name\" shown") { player.findViewById<android.widget.TextView>(R.id.cpTitle).text.startsWith("Material ${position + 1} of") && page(player) != null }
    }

    private fun webView(player: CoursePlayerActivity): WebView {
        // The web view may be added only after the page's content arrives, so this polls for it
        // and then searches again to return it.
        waitFor("a web view") { find(pageView(player)) { it is WebView } != null }
        return find(pageView(player)) { it is WebView } as WebView
    }

    /**
     * Robolectric removes each intent as it returns it, so every call must follow the one click
     * that launched the activity.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /** D3: a Vimeo material is fetched and its player address (from the numeric id) plays in a web view. */
    @Test
    fun vimeoMaterialPlaysInWebView() {
        // Session 110 opens on its first content, the Vimeo material at index 0, so no open call
        // is needed here.
        val player = startPlayer(110)
        assertTrue(page(player) is CoursePlayerMaterialFragment)
        // lastLoadedUrl holds the argument of the latest loadUrl call. This checks the address
        // built from the numeric source, not the source itself.
        assertEquals("https://player.vimeo.com/video/123456", shadowOf(webView(player)).lastLoadedUrl)
    }

    /** D4: an image material is shown over https and a tap opens it full screen. */
    @Test
    fun imageMaterialOpensPhoto() {
        val player = startPlayer(110)
        open(player, "Office map", 1)
        // The filter skips image views that are hidden or have no click listener, so the tap lands
        // on the one that opens the photo.
        val image = find(pageView(player)) { it is ImageView && it.hasOnClickListeners() && it.isShown }!!
        image.performClick()
        val intent = started()
        assertEquals(PhotoActivity::class.java.name, intent.component?.className)
        // The seed gives this source over http, so an exact match here checks that the scheme was
        // rewritten.
        assertEquals("https://files.example/map.png", intent.getStringExtra("source"))
    }

    /**
     * D5: a PDF material gets its own page with its title and a loading state while its file is fetched; offline it
     * shows the not-available notice. The fetch (https is forced, the stand-in serves http) and pdfium's native
     * rendering don't run here.
     */
    @Test
    fun pdfMaterialShowsItsPage() {
        val player = startPlayer(110)
        open(player, "Guide", 2)
        assertTrue(page(player) is CoursePlayerPDFFragment)
        waitForText(player, "Guide")
        // isShown also needs every ancestor to be visible, so these checks fail if the page itself
        // is hidden.
        assertTrue(pageView(player).findViewById<View>(R.id.loadingLayout).isShown)
        assertFalse(pageView(player).findViewById<View>(R.id.cpNotAvailable).isShown)
    }

    /** D6: a video material shows its preview; a tap opens the video player with its source. */
    @Test
    fun videoMaterialOpensPlayer() {
        // Session 101 opens on the text material 2001, so one tap on next reaches the video in the
        // second position.
        val player = startPlayer()
        click(player, R.id.nextView)
        waitFor("the video") { page(player) is CoursePlayerMediaFragment }
        waitForText(player, "Intro video")
        click(player, R.id.mediaImage)
        val intent = started()
        assertEquals(VideoPlayerActivity::class.java.name, intent.component?.className)
        // The same extra is expected to be 2 for the YouTube material and 3 for audio in the
        // routing test below.
        assertEquals(0, intent.getIntExtra("type", -1))
        assertEquals("https://media.example/intro.mp4", intent.getStringExtra("source"))
    }

    /** D7: a text material is fetched and its Editor.js blocks are drawn, each with room on screen; an embedded video's full-screen button opens the video player. */
    @Test
    fun textMaterialShowsItsBlocks() {
        val player = startPlayer()
        // Waiting for the paragraph makes sure the blocks are drawn before texts() walks the tree.
        waitForText(player, "Meet your team.")
        val shown = texts(pageView(player))
        // Matches by substring rather than equality, so a block drawn with text around it still
        // passes. The failure message lists everything shown.
        for (text in listOf("First day", "Badge", "Laptop", "Ask early.")) assertTrue("$text in $shown", shown.any { text in it })
        assertEachHasRoom(pageView(player).findViewById(R.id.editorContainer))
        val video = find(pageView(player)) { it is CustomPlayerView } as CustomPlayerView
        // Polls customPlayer before pressing full screen, so the click is not made before the
        // embed's player is set up.
        waitFor("the video's file") { video.customPlayer != null }
        video.findViewById<View>(R.id.exoFullscreen).performClick()
        val intent = started()
        // Compared as one list, so a failure shows the class and the source together. The expected
        // file name carries the embed's numeric id from the seed.
        assertEquals(listOf(VideoPlayerActivity::class.java.name, "https://vod.example/123456-720.mp4"), listOf(intent.component?.className, intent.getStringExtra("source")))
    }

    /** D8: a SCORM package (online) shows its card; "pass" opens its source in a web view. Its own script doesn't run here. */
    @Test
    fun scormOpensInWebView() {
        val player = startPlayer()
        // Index 5 of session 101 is the SCORM package, which is why its counter reads "Material 6
        // of".
        open(player, "Interactive tour", 5)
        waitForText(player, "Complete material")
        clickText(player, "Complete material")
        assertEquals("https://content.example/scorm/tour/index.html", shadowOf(webView(player)).lastLoadedUrl)
    }

    /** D9: an xAPI package shows its card (finish date, time spent); "pass" opens its launch address in a web view. */
    @Test
    fun xapiOpensInWebView() {
        // Edits the server's stored content under the store's lock and before the player starts,
        // so the card's first fetch sees both values.
        synchronized(server.store) { item(server.store.db, 2006).put("time_spent", 420).put("finished_at", 1_700_000_000) }
        val player = startPlayer()
        open(player, "Simulation", 6)
        waitForText(player, "Complete material")
        // The seed stores seconds, while the formatters take milliseconds: 1_700_000_000 s becomes
        // 1_700_000_000_000 ms, and 420 s becomes 420_000 ms. endsWith leaves room for a label or
        // date before the time.
        assertTrue((view(player, R.id.completionTime) as TextView).text.endsWith(getFormattedDate(1_700_000_000_000, "HH:mm")))
        assertEquals(getFormattedTimeInterval(app, 420_000), (view(player, R.id.activeTime) as TextView).text)
        clickText(player, "Complete material")
        assertEquals("https://content.example/xapi/sim/index.html", shadowOf(webView(player)).lastLoadedUrl)
    }

    /** D10: a task's card shows its kind, description and answers; its button opens the task. */
    @Test
    fun taskCardOpensTask() {
        val player = startPlayer()
        open(player, "Write a plan", 4)
        waitForText(player, "Complete task")
        val shown = texts(pageView(player))
        // containsAll needs each string as a whole view text, unlike the substring check on the
        // text material.
        assertTrue(shown.toString(), shown.containsAll(listOf("Write a plan", "Describe your first week.", "On your own", "-")))
        clickText(player, "Complete task")
        // The detail fragment is added after the click, so this waits until it is resumed.
        waitFor("the task") { player.supportFragmentManager.fragments.any { it is CoursePlayerTaskDetailFragment && it.isResumed } }
    }

    /** D11 + D12: the quiz and poll cards start their players (quiz type 1, poll type 0) for this course's content. */
    @Test
    fun quizAndPollCardsStartTheirPlayers() {
        val player = startPlayer()
        // The quiz sits at index 2 of session 101 and the poll right after it, so the later next
        // tap reaches the poll without the menu.
        open(player, "Check yourself", 2)
        waitForText(player, "Start test")
        clickText(player, "Start test")
        var intent = started()
        assertEquals(QuestionsActivity::class.java.name, intent.component?.className)
        // The type extra is read as an Int and widened so all three values fit one list of Longs.
        // The quiz gives course 101, content 2002 and type 1; the poll below gives 101, 2003 and
        // 0.
        assertEquals(listOf(101L, 2002L, 1L), listOf(intent.getLongExtra("course_id", 0), intent.getLongExtra("material_id", 0), intent.getIntExtra("type", -1).toLong()))
        click(player, R.id.nextView)
        waitForText(player, "Take poll")
        assertTrue(texts(pageView(player)).contains("Tell us what you think."))
        clickText(player, "Take poll")
        // The quiz launch was already consumed above, so this read returns the poll's intent.
        intent = started()
        assertEquals(listOf(101L, 2003L, 0L), listOf(intent.getLongExtra("course_id", 0), intent.getLongExtra("material_id", 0), intent.getIntExtra("type", -1).toLong()))
    }

    /**
     * Routing by material kind: a YouTube iframe and audio go to the media player (YouTube by its id, which opens it), Google Slides
     * load in an iframe without "/edit", a Kinescope iframe is fetched and loaded, and a static page loads over https.
     */
    @Test
    fun materialKindsRouteToTheirPlayers() {
        val player = startPlayer(110)
        // Each row destructures into name, position, expected type extra and expected source. The
        // list is untyped, so name and position need casts. The YouTube row expects only its id as
        // the source, while audio expects its full address.
        for ((name, position, type, source) in listOf(listOf("Tube", 3, 2, "dQw4w9WgXcQ"), listOf("Podcast", 4, 3, "https://media.example/talk.mp3"))) {
            open(player, name as String, position as Int)
            assertTrue(page(player) is CoursePlayerMediaFragment)
            // Filters on isShown, so only the visible media image is tapped.
            find(pageView(player)) { it.id == R.id.mediaImage && it.isShown }!!.performClick()
            val intent = started()
            assertEquals(listOf(type, source), listOf(intent.getIntExtra("type", -1), intent.getStringExtra("source")))
            // Only for YouTube is the intent fed to a new VideoPlayerActivity, which must show its
            // YouTube view.
            if (type == 2) assertTrue(view(launch(VideoPlayerActivity::class.java, intent), R.id.youTubePlayerView).isShown)
        }
        open(player, "Slides", 5)
        // The slides are loaded as HTML with a base URL rather than through loadUrl, so this waits
        // on lastLoadDataWithBaseURL and reads its data.
        waitFor("the slides") { shadowOf(webView(player)).lastLoadDataWithBaseURL != null }
        // The iframe's src must drop both "/edit" and the "#slide=1" fragment from the seed's
        // address, leaving the path that ends in "/d/DOC".
        assertTrue(shadowOf(webView(player)).lastLoadDataWithBaseURL.data.contains("src=\"https://docs.google.com/presentation/d/DOC\""))
        open(player, "Kinescope", 6)
        // webView() only waits for a web view to exist, so lastLoadedUrl is read once, right after
        // the page opens.
        assertEquals("https://kinescope.io/embed/42", shadowOf(webView(player)).lastLoadedUrl)
        open(player, "Page", 7)
        assertTrue(page(player) is CoursePlayerMaterialFragment)
        // The seed's source starts with "//" and has no scheme, so the expected address adds
        // https.
        assertEquals("https://files.example/static/page.html", shadowOf(webView(player)).lastLoadedUrl)
    }

    /**
     * Offline (no network, then a server that can't be reached, code 8888): contents that aren't downloaded show the
     * not-available notice and the player stays open; a material's time is dropped while the course session's is kept.
     */
    @Test
    fun offlineContentsShowNotAvailable() {
        val player = startPlayer()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the current network info so it can be restored later. Passing null makes the app
        // see no active network.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        click(player, R.id.nextView)
        // The video's page must open but show the notice in place of its preview.
        waitFor("the video's notice") { page(player) is CoursePlayerMediaFragment && pageView(player).findViewById<View>(R.id.cpNotAvailable).isShown }
        assertFalse(pageView(player).findViewById<View>(R.id.mediaImage)?.isShown == true)
        // Moves the main looper's clock on by 20 seconds, so delayed work on this page runs before
        // the upload queues are read. Afterwards the material queue is empty while a course
        // session entry is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertNull(DataManager.getFirstToUpload())
        assertNotNull(DataManager.getFirstToUploadCourseSession())
        // With the server stopped and the network restored, the next content fails on its request
        // instead of on the connectivity check.
        server.stop()
        shadowOf(connectivity).setActiveNetworkInfo(online)
        open(player, "Simulation", 6)
        waitFor("the package's notice") { pageView(player).findViewById<View>(R.id.cpNotAvailable).isShown }
        // After both failures the player must still be open.
        assertFalse(player.isFinishing)
    }
}
