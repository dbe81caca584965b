/*
 * Tests answering tasks with files and comments, both for task 2004 inside course session 101 and
 * for launcher task 602 opened straight from MainActivity. pick writes a file to the app's files
 * directory and returns its Uri through the pending ACTION_GET_CONTENT request. Each test then
 * waits for the server's store to hold the answer or comment. Uploaded bytes are checked in
 * server.store.files, keyed by the part of the file URL after "/uploads/". The seed gives task 602
 * a failing stat with a tutor's comment and attachment, which the file screen test opens.
 */
package com.dorralia.library.player

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.CourseDetail
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.TaskItem
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.long
import com.dorralia.library.stub.obj
import com.dorralia.library.stub.public
import com.dorralia.library.stub.put
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.TaskFileActivity
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerTaskDetailFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class TasksTest : PlayerTest() {

    /** The launcher task 602 already has a declined answer with the tutor's comment and its file. */
    override fun seed(): JsonObject = super.seed().apply {
        // The launcher task's data lives in its session's course object.
        val task = arr("edu_sessions").map { it.asJsonObject }.first { it.long("id") == 602L }.obj("course")
        val stat = JsonParser.parseString("""{"id": 9701, "status": "failing", "started_at": "2024-01-10T10:00:00Z",
            "completed_at": "2024-01-10T11:00:00Z", "editorjs": {"blocks": [{"type": "paragraph", "data": {"text": "First draft"}}]}, "files": [],
            "comments": [{"created_at": "2024-01-11T09:00:00Z", "text": "See my notes", "user": {"id": 9, "name": "Tutor"},
            "attachments": [{"id": 9801, "file_name": "notes.docx", "type": "other", "url": "https://files.example/notes.docx", "file_size": 2048}]}]}""")
        task.arr("task_stats").add(stat)
        // The same JsonObject goes both into task_stats and into last_task_stat.
        task.add("last_task_stat", stat)
    }

    /** Picks a file in the system's file picker that the app opened. */
    private fun pick(activity: Activity, name: String, bytes: ByteArray, shownIn: () -> View = { activity.window.decorView }) {
        // The file exists before the result is delivered, because the app reads it through the
        // file Uri.
        val file = File(app.filesDir, name).apply { writeBytes(bytes) }
        // Takes started-for-result requests until one asks for content, dropping any others before
        // it. first throws if the sequence ends with none.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        // Delivers RESULT_OK with the file's Uri to the activity that made the request, as the
        // picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // shownIn lets the comment pickers wait on the dialog's views, because there the picked
        // name shows in the dialog rather than the window.
        waitFor("$name picked") { texts(shownIn()).contains(name) }
    }

    private fun openCourseTask(): CoursePlayerActivity {
        val player = startPlayer()
        click(player, R.id.cpMenu)
        clickText(player, "Write a plan")
        waitForText(player, "Complete task")
        clickText(player, "Complete task")
        // Returns only once the answer form is shown.
        waitFor("the task's answer form") { shown(player, R.id.answer) }
        return player
    }

    private fun openLauncherTask(): MainActivity {
        signIn()
        // All ids go in as strings. The session id 602 matches the task given a stat in the seed.
        val main = launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("action", "open_edu_launcher_content")
            .putExtra("content_id", "6602").putExtra("context_id", "9602").putExtra("edu_launcher_session_id", "602").putExtra("content_type", "edu_launcher_task"))
        main.top<TaskDetailFragment>().shows("Customer call report")
        // The button must be shown and enabled before the click. The task's description appears
        // once the task has started.
        waitFor("the task's button") { find(main.window.decorView) { it.id == R.id.actionBtn && it.isShown && it.isEnabled } != null }
        click(main, R.id.actionBtn)
        waitForText(main, "Call a customer and report.")
        return main
    }

    /**
     * Only shown views count, so a view that exists but is hidden counts as absent.
     */
    private fun shown(activity: Activity, id: Int) = find(activity.window.decorView) { it.id == id && it.isShown } != null

    /** The comments screen shows the comment once it is sent and its field is cleared. */
    private fun waitForComment(text: String) = waitFor("the comment in the list") {
        // Both conditions are needed: an emptied input marks the send as done, and the text in the
        // list shows that the comments were reloaded.
        dialog().findViewById<EditText>(R.id.commentInput).text.isEmpty() && texts(dialog()).any { text in it }
    }

    /**
     * E1: a course task's answer with a file goes up (file first, then the answer); then a comment with a file on it, whose
     * file opens (E3); declined, the next answer with a file is an answer again.
     */
    @Test
    fun courseTaskAnswerWithFileAndComment() {
        val player = openCourseTask()
        type(player, R.id.text, "Meet the team on Monday")
        click(player, R.id.addAttachment)
        pick(player, "plan.txt", "day 1: badge".toByteArray())
        clickText(player, "Answer")
        // task is the server's live JSON, so the waits below see its _answers grow.
        val task = item(server.store.db, 2004)
        waitFor("the answer on the server") { task.arr("_answers").size() == 1 }
        val answer = task.arr("_answers")[0].asJsonObject
        assertEquals("Meet the team on Monday", answer.str("text"))
        val url = answer.arr("attachments")[0].asJsonObject.str("url")!!
        // The stored bytes are found by the name after "/uploads/" in the attachment's URL, which
        // ties the answer to the uploaded file.
        assertArrayEquals("day 1: badge".toByteArray(), server.store.files[url.substringAfter("/uploads/")])
        // Reloaded: the answer is shown, and while it is checked no other answer can be given.
        waitFor("the answer shown") { !shown(player, R.id.answer) && texts(player).contains("Meet the team on Monday") }
        assertTrue(texts(player).contains("plan.txt"))
        // Opens the answer's comments dialog. That dialog's picked file is then awaited in the
        // dialog, not the window.
        click(player, R.id.viewComments)
        dialog().findViewById<EditText>(R.id.commentInput).setText("Is the format right?")
        dialog().findViewById<View>(R.id.addAttachment).performClick()
        pick(player, "format.txt", "A4".toByteArray()) { dialog() }
        dialog().findViewById<View>(R.id.commentSend).performClick()
        waitFor("the comment on the server") { answer.arr("comments").size() == 1 }
        assertEquals("Is the format right?", answer.arr("comments")[0].asJsonObject.str("text"))
        waitForComment("Is the format right?")
        // Tapping the attachment's name opens the file screen, which must show that name.
        clickText(dialog(), "format.txt")
        waitForText(next() as TaskFileActivity, "format.txt")
        // Declines the answer on the server under the store's lock. Leaving the comments dialog
        // then brings the answer form back.
        synchronized(server.store) { answer.put("status", "declined"); task.put("status", "not_passed") }
        dialog().findViewById<View>(R.id.contentBack).performClick()
        waitFor("the answer form") { shown(player, R.id.answer) }
        type(player, R.id.text, "Meet the team on Tuesday")
        click(player, R.id.addAttachment)
        pick(player, "plan2.txt", "day 2".toByteArray())
        clickText(player, "Answer")
        waitFor("the second answer on the server") { task.arr("_answers").size() == 2 }
        // The second answer leaves the first answer's single comment where it was.
        assertEquals(1, answer.arr("comments").size())
    }

    /** E2: a launcher task starts, takes an answer with a file (direct upload, checksum checked) and a comment with a file. */
    @Test
    fun launcherTaskAnswerAndCommentWithFiles() {
        val main = openLauncherTask()
        // Once the task was opened, its stored last_task_stat is expected to be in_progress.
        val task = server.store.objects("edu_sessions").first { it.long("id") == 602L }.obj("course")
        assertEquals("in_progress", task.obj("last_task_stat").str("status"))
        type(main, R.id.text, "Called ACME")
        click(main, R.id.addAttachment)
        pick(main, "report.txt", "ACME wants 3 licences".toByteArray())
        clickText(main, "Answer")
        // on_checking on the stored stat means the answer was accepted.
        waitFor("the answer on the server") { task.obj("last_task_stat").str("status") == "on_checking" }
        val stat = task.obj("last_task_stat")
        // The path after "/uploads/" in the stat file's URL names the stored bytes.
        val signed = stat.arr("files")[0].asJsonObject.str("url")!!.substringAfter("/uploads/")
        assertArrayEquals("ACME wants 3 licences".toByteArray(), server.store.files[signed])
        waitFor("the answer shown") { !shown(main, R.id.answer) && texts(main).contains("Called ACME") }
        // The newest answer is listed last; its comments screen takes a comment with a file.
        val links = mutableListOf<View>()
        // find only walks the tree here. The lambda always returns false, so every shown comments
        // link is collected in order, and the last one belongs to the newest answer.
        find(main.window.decorView) { if (it.id == R.id.viewComments && it.isShown) links.add(it); false }
        links.last().performClick()
        dialog().findViewById<EditText>(R.id.commentInput).setText("Signed contract attached")
        // This dialog's file button is addFile, where the course task's dialog uses addAttachment.
        dialog().findViewById<View>(R.id.addFile).performClick()
        pick(main, "contract.txt", "signed".toByteArray()) { dialog() }
        dialog().findViewById<View>(R.id.commentSend).performClick()
        waitFor("the comment on the server") { stat.arr("comments").size() == 1 }
        val comment = stat.arr("comments")[0].asJsonObject
        assertEquals("Signed contract attached", comment.str("text"))
        assertArrayEquals("signed".toByteArray(), server.store.files[comment.arr("attachments")[0].asJsonObject.str("url")!!.substringAfter("/uploads/")])
        waitForComment("Signed contract attached")
    }

    /** E3: a file in the tutor's comment opens in the file screen, whose download button hands it to the system's downloads. */
    @Test
    fun commentFileOpensAndDownloads() {
        val main = openLauncherTask()
        // The attachment of the tutor's comment from the seed is listed on the task.
        waitForText(main, "notes.docx")
        clickText(main, "notes.docx")
        val files = next() as TaskFileActivity
        waitForText(files, "notes.docx")
        click(files, R.id.downloadBtn)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one request must reach DownloadManager, for the attachment's URL.
        assertEquals(1, downloads.requestCount)
        assertEquals("https://files.example/notes.docx", shadowOf(downloads.getRequest(0)).uri.toString())
        // The attachment, id 9801, must also be recorded among the stored documents.
        assertTrue(DataManager.documentsKeyPair.values.any { it.id == 9801L })
    }

    /**
     * Task rules, on a task of a downloaded course opened offline: an empty answer is refused with a message; an
     * answer is queued for the upload service, the stored task shows "sync" and nothing reaches the server yet.
     */
    @Test
    fun emptyAndOfflineAnswers() {
        signIn()
        // Builds the course as the app would store it after a download: the public view of session
        // 101 is parsed and prepared, then task 2004 and its task data are marked downloaded.
        val json = public(server.store.objects("course_sessions").first { it.long("id") == 101L && it.long("_user_id") == 1L })
        val course = Gson().fromJson(json, CourseDetail::class.java).prepareCourse()
        course.allMaterials.first { it.id == 2004L }.apply {
            isDownloaded = true
            task = Gson().fromJson(item(server.store.db, 2004), TaskItem::class.java).apply { isDownloaded = true }
        }
        // Stores the course for user 1 before the player opens, so the task can be shown with no
        // network.
        DataManager.manageCourse(course, 1, "completed")
        val player = startPlayer()
        // The network is cut only after the player has opened.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        click(player, R.id.cpMenu)
        clickText(player, "Write a plan")
        clickText(player, "Complete task")
        waitForText(player, "Describe your first week.")
        // The first tap has no text, so the message must appear instead of a send.
        clickText(player, "Answer")
        waitForText(player, "Enter an answer")
        type(player, R.id.text, "Written on the train")
        clickText(player, "Answer")
        // The queued pair holds the course id and the task, whose name carries the answer text.
        val queued = DataManager.getFirstToUploadTask()!!
        assertEquals(listOf(101L, 2004L, "Written on the train"), listOf(queued.first, queued.second?.id, queued.second?.name))
        // The stored course marks the task SYNC while the server still has no answer.
        assertEquals(SectionStatus.SYNC, DataManager.getDownloadCourse(101)!!.allMaterials.first { it.id == 2004L }.status)
        assertEquals(0, item(server.store.db, 2004).arr("_answers").size())
        // Once the answer is queued, the player leaves the task detail and returns to the card.
        waitFor("back at the card") { player.supportFragmentManager.fragments.none { it is CoursePlayerTaskDetailFragment } }
    }
}

