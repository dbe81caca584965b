/*
 * Runs the offline layer against the server: DownloadService saving a course to
 * files/<user>/<course>, UploadService sending queued results from DataManager, LocalHTTPD serving
 * a stored SCORM package, and the connectivity and download-complete broadcasts that start or
 * update them. Services are not run by Robolectric on their own, so run() takes the intent the app
 * queued and drives the service until its running flag drops. Course content is reached on the
 * server through item(), and local state through DataManager's getters. Queues filled through
 * DataManager before launch are what the services act on.
 */
package com.dorralia.library.offline

import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.offline.DownloadService
import com.dorralia.library.database.offline.LocalHTTPD
import com.dorralia.library.database.offline.UploadService
import com.dorralia.library.database.offline.isDownloadRun
import com.dorralia.library.database.offline.isUploadRun
import com.dorralia.library.models.ScormStatRequest
import com.dorralia.library.models.ScormStatResult
import com.dorralia.library.models.StatResultDetails
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.long
import com.dorralia.library.stub.obj
import com.dorralia.library.stub.put
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.MainActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The offline services (M1, M2), the local SCORM server (M3) and what starts them (M4, M5), against the stand-in server. */
class OfflineTest : AppTest() {

    /** A content of anna's course session 101 on the server. */
    private fun item(id: Long): JsonObject = server.store.objects("course_sessions").first { it.long("id") == 101L && it.long("_user_id") == 1L }
        .arr("sections").flatMap { it.asJsonObject.arr("section_contents").map { c -> c.asJsonObject } }.first { it.long("id") == id }

    /** The services the app started, in order (drained). */
    private fun started(): List<String> = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()

    /** Runs the service that the app started last of this kind, as Android would, until it has stopped. */
    private fun <T : Service> run(cls: Class<T>, running: () -> Boolean) {
        // Idling first lets the main looper post any pending start, so it is in the
        // started-service queue.
        idle()
        // Draining every queued start keeps later started() calls clean; last fails the test if
        // the app never started this service.
        val intent = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == cls.name }
        // create then startCommand runs onStartCommand with the app's own intent, as the system
        // would.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        // Up to 20 000 ms, since downloading and unzipping run off the main thread.
        waitFor("${cls.simpleName} to end", 20_000) { !running() }
    }

    /** The main screen opened on course 101's detail screen, as its notification opens it. */
    private fun courseScreen(): MainActivity = launch(MainActivity::class.java, Intent(app, MainActivity::class.java)
        .putExtra("action", "open_course_session").putExtra("course_session_id", "101"))
        .also { main -> waitFor("the course screen") { main.findViewById<View>(R.id.actionBtn)?.isShown == true } }

    /** M1: the course the offline switch queues is fetched by the service MainActivity starts: files saved on the device, course completed. */
    @Test
    fun downloadServiceFetchesCourse() {
        signIn()
        val video = "video bytes".toByteArray()
        server.store.files["files/intro.mp4"] = video
        // The zip is built in memory with one entry, imsmanifest.xml, holding <manifest/>.
        server.store.files["files/tour.zip"] = ByteArrayOutputStream().also { b ->
            ZipOutputStream(b).use { it.putNextEntry(ZipEntry("imsmanifest.xml")); it.write("<manifest/>".toByteArray()) } }.toByteArray()
        item(2007).obj("material").put("source", "${server.baseUrl}/uploads/static/intro.mp4")
        item(2005).put("file_url", "${server.baseUrl}/uploads/static/tour.zip")
        val main = courseScreen()
        val switch = main.findViewById<CompoundButton>(R.id.offlineSwitch)
        waitFor("the offline switch") { switch.isShown }
        // The click queues course 101; the service MainActivity starts is the one run next.
        switch.performClick()
        run(DownloadService::class.java) { isDownloadRun() }
        assertEquals("completed", DataManager.getDownloadCourse(101)?.downloadStatus)
        waitForText(main, "Course downloaded")
        // Files are stored under the user id, then the course id: 1/101/intro.mp4.
        assertArrayEquals(video, File(app.filesDir, "1/101/intro.mp4").readBytes())
        // The package is unzipped into a folder named for its content id, 2005, inside the course
        // folder.
        assertEquals("<manifest/>", File(app.filesDir, "1/101/2005/imsmanifest.xml").readText())
        val course = DataManager.getDownloadCourse(101)!!
        // Only materials with offline access must be downloaded; others may stay online.
        assertTrue(course.allMaterials!!.filter { it.hasOfflineAccess }.all { it.isDownloaded })
        // The quiz of material 2002 is saved with its 2 questions.
        assertEquals(2, course.allMaterials!!.first { it.id == 2002L }.quiz?.downloadedQuestions?.size)
        // the server's SCORM stat is kept, in step (status 1)
        assertEquals(1, DataManager.getScormStat(101, 2005).second)
    }

    /**
     * Builds a SCORM result whose only varying part is the cmi string, marked passed and
     * completed.
     */
    private fun scorm(cmi: String) = ScormStatRequest(0, ScormStatResult(cmi, StatResultDetails(0.0, 40, "passed", "completed")))

    /** M2: results made offline are sent by the service MainActivity starts, the queues drained. */
    @Test
    fun uploadServiceSendsQueue() {
        signIn()
        // The session time is given as 30 000; the server later holds a track of 30 s, so it is
        // sent in seconds.
        DataManager.manageCourseSession(101, 2001, 30_000)
        DataManager.manageUpload(101, 2001, 25)
        // Queued SCORM stat starts at 0; after the upload the same getter reads 1.
        DataManager.manageUploadScormStat(101, 2005, scorm("cmi-offline"), 0, 0)
        launch(MainActivity::class.java)
        run(UploadService::class.java) { isUploadRun }
        // All three queues, session time, material time and SCORM stat, are empty once the service
        // ends.
        assertNull(DataManager.getFirstToUploadCourseSession())
        assertNull(DataManager.getFirstToUpload())
        assertNull(DataManager.getFirstToUploadScormStat())
        assertEquals(1, DataManager.getScormStat(101, 2005).second)
        assertEquals(25L, item(2001).long("time_spent"))
        assertEquals("cmi-offline", item(2005).obj("_scorm_stat").str("cmi_string"))
        assertEquals("passed", item(2005).str("status"))
        assertTrue(server.store.objects("_time_tracks").any { it.long("course_id") == 101L && it.long("seconds") == 30L })
    }

    /** M2: a result the server refuses is dropped and the rest still go; without the server (8888) the queue is kept. */
    @Test
    fun uploadErrorsDropOrKeep() {
        signIn()
        // Material 9999 is not in course 101, so the server refuses it.
        DataManager.manageUpload(101, 9999, 5)
        DataManager.manageUpload(101, 2001, 10)
        launch(MainActivity::class.java)
        run(UploadService::class.java) { isUploadRun }
        // The refused entry is gone too, and the valid one after it still reached the server with
        // its 10 s.
        assertNull(DataManager.getFirstToUpload())
        assertEquals(10L, item(2001).long("time_spent"))
        DataManager.manageUpload(101, 2001, 7)
        // With the server stopped, the send fails by connection, not by refusal.
        server.stop()
        launch(MainActivity::class.java)
        run(UploadService::class.java) { isUploadRun }
        // The entry is kept whole as course, material and seconds: 101, 2001, 7.
        assertEquals(Triple(101L, 2001L, 7L), DataManager.getFirstToUpload())
    }

    /**
     * M4: losing the connection shows "no connection" on the main screen and starts nothing; its return shows
     * "connection restored" and starts the upload and download services.
     */
    @Test
    fun connectivityWatch() {
        signIn()
        val main = launch(MainActivity::class.java)
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network is saved so the same one can be restored after going offline.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        fun broadcast() { app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)); idle() }
        // An alert shows, with its animation, once the one before it has gone: the clock moves on.
        fun alert(text: String) = waitFor("\"$text\" on screen") {
            // Each poll moves the main looper's clock on by 500 ms, so alert animations and queued
            // alerts can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); texts(main).any { text in it } }
        // The main page's requests through the cache are answered first: one that starts offline fails, and its alert
        // takes the place of "no connection".
        for (block in listOf("Show all (6)", "Welcome to the new academy app", "1 assigned assessment")) waitForText(main, block)
        waitFor("the user on home") { DataManager.user != null }
        // Drains the starts made during launch, so the later checks see only what the broadcasts
        // start.
        started()
        // A null active network is what the app reads as offline.
        cm.setActiveNetworkInfo(null)
        broadcast()
        alert(app.getString(R.string.no_connection_title))
        assertEquals(emptyList<String>(), started())
        // The offline alert must be closed, or the restored alert would wait behind it.
        closeAlert(main, app.getString(R.string.no_connection_title))
        cm.setActiveNetworkInfo(online)
        broadcast()
        alert(app.getString(R.string.has_connection_title))
        // Upload is started before download.
        assertEquals(listOf(UploadService::class.java.name, DownloadService::class.java.name), started())
    }

    /** M5: the system's download-complete broadcast reaches the open course screen, which shows "downloaded". */
    @Test
    fun systemDownloadComplete() {
        signIn()
        val main = courseScreen()
        // The broadcast carries only a download id; the course screen's receiver reacts to it.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L))
        waitForText(main, app.getString(R.string.cert_successfully_downloaded))
    }

    /** M3: the local server of a downloaded SCORM package: its config, its files (none outside it), its results kept for upload. */
    @Test
    fun localServerForScorm() {
        val dir = File(app.filesDir, "1/101/2005").apply { mkdirs() }
        File(dir, "imsmanifest.xml").writeText("<manifest/>")
        File(dir, "page.html").writeText("<p>Tour</p>")
        // A file one folder above the course, outside the package, that the server must not hand
        // out.
        File(app.filesDir, "1/secret.txt").writeText("secret")
        // As CoursePlayerActivity.runLocalHost builds it, on a free port: the package path without its leading "/", resolved from "/".
        val httpd = LocalHTTPD(0, app, dir.absolutePath.replaceFirst("/", ""), 101, 2005).apply { start(5000) }
        try {
            // With a body the call is a JSON POST, otherwise a GET; either way the response body
            // is returned as text.
            fun call(path: String, body: String? = null) = (URL("http://localhost:${httpd.listeningPort}$path").openConnection() as HttpURLConnection).run {
                body?.let { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.write(it.toByteArray()) }
                inputStream.reader().readText()
            }
            val config = JSONObject(call("/player_config"))
            assertEquals("api/scorm/results", config.getString("resultPrefixUrl"))
            // The content prefix is the package path without its leading slash, as passed to the
            // constructor.
            assertEquals(dir.absolutePath.substring(1), config.getString("contentPrefixUrl"))
            // The file holds no newline, yet the body ends with one.
            assertEquals("<manifest/>\n", call("${dir.absolutePath}/imsmanifest.xml"))
            assertEquals("<p>Tour</p>\n", call("${dir.absolutePath}/page.html"))
            // Climbing out with ../.. reaches secret.txt on disk, but the answer is empty.
            assertEquals("", call("${dir.absolutePath}/../../secret.txt"))
            call("/api/scorm/results", """{"scorm_stat": {"cmiString": "cmi-1", "results": {"session_time": 1, "total_time": 0,
                "success_status": "passed", "completion_status": "completed"}}}""")
            // A posted result is stored locally with 0, so it waits for upload rather than going
            // to the server.
            assertEquals(0, DataManager.getScormStat(101, 2005).second)
            // A GET on the same path returns the stored stat, so the package can resume from its
            // cmi string.
            assertEquals("cmi-1", JSONObject(call("/api/scorm/results")).getJSONObject("scorm_stat").getString("cmiString"))
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            httpd.stop()
        }
    }
}
