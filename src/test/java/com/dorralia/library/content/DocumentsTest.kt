/*
 * Drives the documents section through MainActivity: signing in, going More → Documents, tapping
 * views, then checking the texts on screen and the records in the test server's store.
 * DocumentsTest covers browsing, sorting, the viewer with its view mark and rating, and handing a
 * file to the system download manager. DocumentListRulesTest adds 56 documents to the seed to test
 * pages of 50, an empty folder, search and the offline cache. Both classes read row names from the
 * list of the last fragment in the manager, which is the screen on top.
 */
package com.dorralia.library.content

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RatingBar
import android.widget.TextView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.long
import com.dorralia.library.stub.obj
import com.dorralia.library.ui.view.activities.DocumentActivity
import com.dorralia.library.ui.view.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class DocumentsTest : AppTest() {

    /**
     * Signs in before the launch. The wait on "Brand book" means callers start with the root list
     * already loaded, not while its request is still running.
     */
    private fun openDocuments(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "More")
        clickText(main, "Documents")
        waitForText(main, "Brand book")
        return main
    }

    /**
     * Only rows that exist as child views of the list count, so the result is what is laid out, in
     * on-screen order.
     */
    private fun names(main: MainActivity): List<String> {
        val list = main.supportFragmentManager.fragments.last().requireView().findViewById<ViewGroup>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.linkName).text.toString() }
    }

    /**
     * The `!!` fails the test at once when the record is missing, instead of passing a null on to
     * later assertions.
     */
    private fun document(id: Long) = server.store.byId("documents", id)!!

    /** G1: More → Documents lists the root; a folder opens its own documents; sorting by name asks the server for that order. */
    @Test
    fun browseFolderAndSort() {
        val main = openDocuments()
        // This is the root order as first shown, before any sort is chosen.
        assertEquals(listOf("Policies", "Code of conduct", "Brand book"), names(main))
        // Chooses the name criterion with the picker at index 0 and applies it with sort; the wait
        // then expects A to Z.
        main.findViewById<View>(R.id.filter).performClick(); idle()
        main.findViewById<View>(R.id.filterName).performClick()
        main.findViewById<NumberPicker>(R.id.picker).value = 0
        main.findViewById<View>(R.id.accept2).performClick()
        main.findViewById<View>(R.id.sort).performClick(); idle()
        waitFor("the list sorted by name") { names(main) == listOf("Brand book", "Code of conduct", "Policies") }
        main.findViewById<View>(R.id.filter).performClick(); idle()
        main.findViewById<View>(R.id.filterSize).performClick()
        // Finds the picker entry by its label, not by a fixed index, so the test follows the entry
        // wherever it sits in the picker.
        main.findViewById<NumberPicker>(R.id.picker).run { value = displayedValues.indexOf(app.getString(R.string.sort_size_desk)) }
        main.findViewById<View>(R.id.accept2).performClick()
        main.findViewById<View>(R.id.sort).performClick(); idle()
        // The folder is dropped before comparing, so only the two files' order (largest first) is
        // checked, whatever place a size sort gives a folder.
        waitFor("the files by size, largest first") { names(main).minus("Policies") == listOf("Brand book", "Code of conduct") }
        clickText(main, "Policies")
        waitFor("the folder's documents") { names(main) == listOf("Vacation policy") }
        // The opened folder's screen carries the folder name as well as its one document.
        assertTrue("Policies" in texts(main.supportFragmentManager.fragments.last().requireView()))
    }

    /** G2: a document opens in the viewer, is marked seen on the server and takes the user's stars. */
    @Test
    fun openViewAndRate() {
        val main = openDocuments()
        clickText(main, "Brand book")
        // The activity started by the tap must be the viewer, or the cast fails the test.
        val viewer = next() as DocumentActivity
        // The server marks the view by adding user id 1 to the document's _viewers array. The wait
        // covers the request running asynchronously.
        waitFor("the view mark") { document(804).arr("_viewers").any { it.asLong == 1L } }
        assertTrue("Brand book" in texts(viewer))
        assertTrue(viewer.getString(R.string.document_unreadable) in texts(viewer))
        val bar = viewer.findViewById<RatingBar>(R.id.alertRating)
        rate(bar, 4)
        waitForText(viewer, viewer.getString(R.string.rating_added))
        // Ratings are stored per user: key "1" is the signed-in user and the 4 stars arrive as
        // 4.0. A view_count of 1 shows the single open was counted once.
        assertEquals(4.0, document(804).obj("_ratings").get("1").asDouble, 0.0)
        assertEquals(1L, document(804).long("view_count"))
    }

    /** G3: the download button of a row hands the file to the system download manager; its completion is announced. */
    @Test
    fun downloadFromList() {
        val main = openDocuments()
        // The row is the parent of the label reading "Code of conduct", so the download button
        // used is the one beside that name. `!!` fails the test if no such row is shown.
        val row = find(main.findViewById(R.id.list)) { it.id == R.id.linkName && (it as TextView).text == "Code of conduct" }!!.parent as View
        row.findViewById<View>(R.id.linkDownload).performClick(); idle()
        val dm = shadowOf(main.getSystemService(DownloadManager::class.java))
        // Exactly one request was enqueued by the single click.
        assertEquals(1, dm.requestCount)
        val request = dm.getRequest(0)
        assertEquals("https://files.example/conduct.pdf", shadowOf(request).uri.toString())
        // Writes a file of the expected name into the public Downloads directory, creating the
        // directory first, so the completion handling finds it there.
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "conduct.pdf").apply { parentFile!!.mkdirs() }.writeText("%PDF")
        // Announces completion of download id 0, as the system would, then idles so the receiver
        // runs before the message is awaited.
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)); idle()
        waitForText(main, main.getString(R.string.file_successfully_downloaded))
        // Once the download has completed, the row's download button no longer takes clicks.
        assertTrue(!row.findViewById<View>(R.id.linkDownload).isClickable)
    }
}

/** The rules of the documents list, on a library of 55 more memos and an empty folder. */
class DocumentListRulesTest : AppTest() {
    /**
     * Adds an empty folder (id 850) and 55 PDF memos (ids 901 to 955), all in account 1. The root
     * grows from the 3 base items to 59. %02d makes "Memo 01"…"Memo 55" sort as text in number
     * order.
     */
    override fun seed() = super.seed().apply {
        val docs = getAsJsonArray("documents")
        docs.add(json("id" to 850, "name" to "Archive", "is_folder" to true, "account_id" to 1, "updated_at" to 0))
        for (i in 1..55) docs.add(json("id" to 900 + i, "name" to "Memo %02d".format(i), "is_folder" to false, "url" to "https://files.example/m$i.pdf",
            "content_type" to "application/pdf", "file_size" to 10, "account_id" to 1, "updated_at" to 0))
    }

    private fun shown(main: MainActivity): List<String> {
        val list = main.supportFragmentManager.fragments.last().requireView().findViewById<ViewGroup>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.linkName).text.toString() }
    }

    /**
     * Unlike openDocuments, this returns without waiting for a particular name, so each test waits
     * for the condition it needs.
     */
    private fun open(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "More")
        clickText(main, "Documents")
        return main
    }

    /** 50 to a page: a full first page brings the second; a folder with nothing in it says it is empty. */
    @Test
    fun pagesOfFiftyAndEmptyFolder() {
        val main = open()
        // 59 is 3 base items, plus the folder, plus 55 memos. With 50 to a page the first page is
        // full, so a second request brings the last 9.
        waitFor("all 59 root items over two pages") { shown(main).size == 59 }
        // The memo with the highest number comes last.
        assertEquals("Memo 55", shown(main).last())
        clickText(main, "Archive")
        waitForText(main, "Empty folder")
        // For an empty folder the list is hidden (GONE) and only the empty text shows.
        assertEquals(View.GONE, main.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.list).visibility)
    }

    /** The search screen asks the server with the typed text once typing pauses. */
    @Test
    fun searchByTypedText() {
        val main = open()
        waitFor("the list") { shown(main).isNotEmpty() }
        // searchClickHolder opens the search screen. Its text field is the first EditText found in
        // the new top fragment.
        main.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.searchClickHolder).performClick(); idle()
        val input = find(main.supportFragmentManager.fragments.last().requireView()) { it is EditText }!! as EditText
        input.setText("conduct")
        // The wait covers the pause before the query is sent; only the matching document comes
        // back.
        waitFor("the search result") { shown(main) == listOf("Code of conduct") }
        assertTrue("Search" in texts(main.supportFragmentManager.fragments.last().requireView()))
    }

    /** Offline, a list loaded before comes from the cache; a folder never opened shows the no-connection placeholder. */
    @Test
    fun offlineFallsBackToCache() {
        val main = open()
        waitFor("all items") { shown(main).size == 59 }
        // Clearing the active network makes the app see no connection while the server still runs,
        // so the fallback depends on connectivity alone.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Going back and reopening Documents loads the root again, now from what the first load
        // cached.
        main.onBackPressed(); idle()
        clickText(main, "Documents")
        waitFor("the cached list") { shown(main).size == 59 }
        clickText(main, "Policies")
        // Policies was never opened online, so nothing is cached for it: the placeholder shows and
        // the list is hidden.
        waitForText(main, main.getString(R.string.no_connection_title))
        assertEquals(View.GONE, main.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.list).visibility)
    }
}
