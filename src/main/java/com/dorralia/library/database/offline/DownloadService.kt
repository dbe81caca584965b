/*
 * Runs a foreground service that saves courses for offline use one course at a time, walking each
 * course's offline-enabled materials in order. Control passes along a chain: runQuery picks the
 * item at materialIndex, and runDownloadFile either copies a file on a worker thread or asks a
 * presenter for details. The matching render callback or the worker's finally block then calls
 * runNextDownload, which moves the index on and re-enters runQuery. Quizzes, polls and tasks add
 * inner loops over questions and attachments, driven by questionIndex and attachmentIndex. When a
 * course has no items left it is marked completed and the next one is fetched; the service stops
 * when no course is returned or an IOException occurs.
 */
package com.dorralia.library.database.offline

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Handler
import android.os.Looper
import com.google.gson.internal.LinkedTreeMap
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.BlockType
import com.dorralia.library.models.Course
import com.dorralia.library.models.Document
import com.dorralia.library.models.MaterialType
import com.dorralia.library.models.Poll
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuizAttempt
import com.dorralia.library.models.Quizzes
import com.dorralia.library.models.ScormStat
import com.dorralia.library.models.ScormStatRequest
import com.dorralia.library.models.ScormStatResult
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.StatResultDetails
import com.dorralia.library.models.TaskItem
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.presenter.QuestionsPresenter
import com.dorralia.library.ui.presenter.ScormStatPresenter
import com.dorralia.library.ui.presenter.TaskPresenter
import com.dorralia.library.ui.view.loaddata.QuestionsDataView
import com.dorralia.library.ui.view.loaddata.ScormStatDataView
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.ui.view.loaddata.TaskDataView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import net.lingala.zip4j.ZipFile

/**
 * Implements the presenters' data views so that their responses come back here. Each render
 * callback picks up the item that runDownloadFile started.
 */
public class DownloadService : BaseService(), SectionItemDataView, ScormStatDataView, QuestionsDataView,
        TaskDataView {

    /**
     * Course in progress. Null, together with materialIndex 0, tells runQuery to fetch a new
     * course from DataManager.
     */
    private var currentCourse: Course? = null
    /**
     * Comes from the same pair as the course and is the first folder under filesDir, so saved
     * files are split by account.
     */
    private var accountId: Long? = null
    /**
     * Item being processed. Render callbacks read and fill it instead of receiving the item as an
     * argument.
     */
    private var currentSectionItem: SectionItem? = null
    private var materialPresenter: MaterialsPresenter<SectionItem>? = null
    private var materialQuizPresenter: MaterialsPresenter<Quizzes>? = null
    private var materialPollPresenter: MaterialsPresenter<Poll>? = null
    private var materialTaskPresenter: TaskPresenter? = null
    /**
     * Position in the filtered offline list, not in allMaterials. Reset to 0 when a course
     * completes or the service is destroyed.
     */
    private var materialIndex = 0
    /**
     * Position in the current question's or task's attachment list. Set back to 0 whenever a list
     * is exhausted.
     */
    private var attachmentIndex = 0
    /**
     * Position in the downloaded questions of the current quiz or poll. Moves on only after all of
     * that question's attachments are handled.
     */
    private var questionIndex = 0
    private var scormStatPresenter: ScormStatPresenter? = null
    private var questionsPresenter: QuestionsPresenter? = null

    // 1 = quiz, 0 = poll, -1 = task
    private var qType: Int = -1


    /**
     * Settings handed to BaseService for its foreground notification. The service type declares
     * data sync work.
     */
    override val notificationId: Int get() = 101
    override val channelId: String get() = "download_service"
    override val serviceType: Int get() = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
    override val channelName: String get() = "Download Background Service"

    override val ticket: String get() = baseContext.getString(R.string.exo_download_downloading)


    /**
     * The queue starts as soon as the service is created; runQuery pulls its work from DataManager
     * rather than from an intent.
     */
    override fun onCreate() {
        super.onCreate()
        runQuery()
    }

    /**
     * Clearing materialIndex and currentCourse means a later start begins with a fresh course
     * lookup.
     */
    override fun onDestroy() {
        super.onDestroy()
        materialPresenter?.destroyPresenter()
        materialQuizPresenter?.destroyPresenter()
        questionsPresenter?.destroyPresenter()
        scormStatPresenter?.destroyPresenter()
        materialTaskPresenter?.destroyPresenter()
        materialIndex = 0
        currentCourse = null
        setDownloadRun(false)
    }

    /**
     * Every stop path, including failed downloads, clears the running flag.
     */
    protected override fun stop() {
        super.stop()
        setDownloadRun(false)
    }

    /**
     * Decides the next step for the current course. It is re-entered after every item, from the
     * main thread or from worker threads.
     */
    private fun runQuery() {
        setDownloadRun(true)
        // Only the first pass for a course fetches it. Later passes reuse currentCourse and
        // advance by index.
        if (materialIndex == 0 && currentCourse == null) {
            val course = DataManager.getFirstToDownloadCourse()
            currentCourse = course.first
            accountId = course.second
            // Course-level editor images download in the background and are not awaited before
            // items start.
            runDownloadEditorJs(currentCourse?.editorJS)
            // A null item marks nothing; the course is just passed to DataManager with "start".
            updateCourseStatus(null)
        }
        // The filter runs again on each pass, and materialIndex counts into this filtered list.
        val section = currentCourse?.allMaterials?.filter { it.hasOfflineAccess }
        // When section is null the course has no materials list, so it is finished at once.
        if (currentCourse != null && section != null && materialIndex != section.size) {
            val nextItem = section?.getOrNull(materialIndex)?.also { sectionItem ->
                currentSectionItem = sectionItem
                val intent = Intent("DOWNLOAD_PROGRESS_RECEIVER")
                intent.putExtra("data", currentCourse?.id)
                // Percent of items reached, not bytes, using integer division. For example, index
                // 3 of 8 gives 300 / 8 = 37.
                intent.putExtra("code", materialIndex * 100 / section.size)
                baseContext.sendBroadcast(intent)
                // Items already saved are skipped without any network call.
                if (sectionItem.isDownloaded) {
                    runNextDownload()
                } else {
                    runDownloadFile(sectionItem)
                }
            }
            if (nextItem == null) runNextDownload()
        } else {
            // Course finished: it is marked completed and announced, then the state is reset so
            // the recursive runQuery fetches the next course. With no course left, the service
            // stops.
            currentCourse?.also { course ->
                DataManager.manageCourse(course, accountId, "completed")
                val intent = Intent("DOWNLOAD_RECEIVER")
                intent.putExtra("data", course.id)
                baseContext.sendBroadcast(intent)
                materialIndex = 0
                currentCourse = null
                runQuery()
            } ?: stop()
        }
    }

    /**
     * Dispatches by item type. Plain files are copied here, and every other supported type is
     * requested through a presenter whose callback continues the queue.
     */
    private fun runDownloadFile(sectionItem: SectionItem) {
        val resSource = sectionItem.material?.source
        // A source without "http", such as a relative path, is skipped rather than downloaded.
        if (resSource != null && !resSource.contains("http")) {
            runNextDownload()
            return
        }
        // Vimeo materials are never stored offline.
        if (sectionItem.type == SectionType.MATERIAL && sectionItem.material?.type == MaterialType.VIMEO) {
            runNextDownload()
            return
        }
        // Text materials need their editor content from the server. Processing resumes in the last
        // branch of renderSectionItem.
        if (sectionItem.type == SectionType.MATERIAL && sectionItem.material?.type == MaterialType.TEXT) {
            materialPresenter = MaterialsPresenter(SectionItem::class.java, this)
            currentCourse?.also { course ->
                materialPresenter?.getMaterialById(course.id, sectionItem.id)
            }
            return
        }
        if (sectionItem.type == SectionType.MATERIAL && (sectionItem.material?.type != MaterialType.IFRAME)) {
            val source = sectionItem.material?.source

            val savePath = "${filesDir.absolutePath}/$accountId/${currentCourse?.id}"
            val saveDir = File(savePath)
            if (!saveDir.exists()) {
                saveDir.mkdirs()
            }
            // The file name is the last path segment of the URL, so two sources with the same name
            // in one course share one file.
            val destinationFile = "$savePath/${source?.split("/")?.last()}"
            val file = File(destinationFile)
            // The file is created before the request, so a non-200 response leaves an empty file
            // behind.
            file.createNewFile()
            val mainHandler = Handler(Looper.getMainLooper())
            Executors.newSingleThreadExecutor()?.execute {
                val BUFFER_SIZE = 4096
                var url: URL? = null
                var httpConn: HttpURLConnection? = null
                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                var errorRes = false
                try {
                    // Every "static" in the URL becomes "files". For example, ".../static/doc.pdf"
                    // becomes ".../files/doc.pdf".
                    url = URL(source?.replace("static", "files"))
                    httpConn = url.openConnection() as HttpURLConnection
                    httpConn.connect()
                    // Returning here still runs the finally block with errorRes false. The queue
                    // moves on, but the item stays unmarked.
                    if (httpConn.responseCode != HttpURLConnection.HTTP_OK) {
                        return@execute
                    }
                    httpConn.getContentLength()
                    inputStream = httpConn.inputStream
                    outputStream = FileOutputStream(file.absoluteFile)
                    val inputStream: InputStream = inputStream
                    val outputStream: OutputStream = outputStream
                    val buffer = ByteArray(BUFFER_SIZE)
                    var bytesRead = -1
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    System.gc()
                    // The item is marked downloaded only after the whole body has been copied.
                    updateCourseStatus(sectionItem)
                } catch (e: Exception) {
                    // An IOException stops the whole service. Any other exception only drops this
                    // file, and the item is skipped.
                    errorRes = e is IOException
                    file.delete()
                } finally {
                    try {
                        outputStream?.close()
                        inputStream?.close()
                    } catch (e: IOException) {

                    }
                    httpConn?.disconnect()
                    // The queue continues on this worker thread, not the main thread.
                    if (errorRes) stop() else runNextDownload()
                }
            }
        } else if (sectionItem.type == SectionType.SCORM) {
            // SCORM takes two steps: details are fetched first, then renderSectionItem calls
            // runDownloadScorm.
            materialPresenter = MaterialsPresenter(SectionItem::class.java, this)
            currentCourse?.also { course ->
                materialPresenter?.getScormById(course.id, sectionItem.id)
            }
        } else if (sectionItem.type == SectionType.TASK) {
            // Continues in renderTask.
            materialTaskPresenter = TaskPresenter(this)
            currentCourse?.also { course ->
                materialTaskPresenter?.getTaskWithAnswers(course.id, sectionItem.id)
            }
        } else if (sectionItem.type == SectionType.QUIZZES) {
            // Continues in the QUIZZES branch of renderSectionItem.
            materialQuizPresenter = MaterialsPresenter(Quizzes::class.java, this)
            currentCourse?.also { course ->
                materialQuizPresenter?.getQuizzesById(course.id, sectionItem.id)
            }
        } else if (sectionItem.type == SectionType.POLL) {
            // Continues in the POLL branch of renderSectionItem.
            materialPollPresenter = MaterialsPresenter(Poll::class.java, this)
            currentCourse?.also { course ->
                materialPollPresenter?.getPollById(course.id, sectionItem.id)
            }
        } else {
            // Items of any other type are skipped.
            runNextDownload()
        }
    }

    /**
     * Reads editor.js data parsed by Gson: a "blocks" list whose IMAGE blocks hold data.file.url.
     * Entries with any other shape are passed over, and exceptions are swallowed, so bad content
     * never stops the queue.
     */
    private fun runDownloadEditorJs(json: Any?) {
        try {
            val contentData = json as? LinkedTreeMap<String, Any?>
            (contentData?.get("blocks") as? ArrayList<*>)?.forEach {
                val blockDataJs = it as? LinkedTreeMap<String, Any?>
                if (blockDataJs?.get("type")?.toString()?.uppercase() == BlockType.IMAGE.name) {
                    val file = blockDataJs["data"] as? LinkedTreeMap<String, Any?>
                    (file?.get("file") as? LinkedTreeMap<String, Any?>)?.get("url")?.also { source ->
                        (source as? String)?.also { url ->
                            var imageFile = url
                            // A relative URL gets the app base URL in front. For example,
                            // "/static/a.png" becomes the base URL followed by "/static/a.png".
                            if (!url.contains("http")) {
                                imageFile = "${DataManager.getBaseAppUrl()}${url}"
                            }
                            // imageFile is a String, so this call goes to the overload below, not
                            // back into this method.
                            runDownloadEditorJs(imageFile)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Fire-and-forget copy that neither advances the queue nor stops the service, so its result
     * never affects item status. The lock covers only folder and file creation on the calling
     * thread; the copy itself runs outside it.
     */
    @Synchronized
    private fun runDownloadEditorJs(source: String, path: String = "${filesDir.absolutePath}/$accountId") {
        val saveDir = File(path)
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        // The file name is the last URL segment. Course-level editor images go straight under the
        // account folder unless a path is passed in.
        val destinationFile = "$path/${source.split("/").last()}"
        val file = File(destinationFile)
        file.createNewFile()
        Executors.newSingleThreadExecutor()?.execute {
            val BUFFER_SIZE = 4096
            var url: URL? = null
            var httpConn: HttpURLConnection? = null
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                url = URL(source.replace("static", "files"))
                httpConn = url.openConnection() as HttpURLConnection
                httpConn.connect()
                if (httpConn.responseCode != HttpURLConnection.HTTP_OK) {
                    return@execute
                }
                inputStream = httpConn.inputStream
                outputStream = FileOutputStream(file.absoluteFile)
                val inputStream: InputStream = inputStream
                val outputStream: OutputStream = outputStream
                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead = -1
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                System.gc()
            } catch (e: Exception) {
                // Failures of any kind just remove the partial file.
                file.delete()
            } finally {
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (e: IOException) {

                }
                httpConn?.disconnect()
            }
        }
    }

    /**
     * Downloads a SCORM archive into temp.zip and unpacks it into a folder for the item, then asks
     * for the stored SCORM stat.
     */
    private fun runDownloadScorm() {
        // fileUrl was copied in by the SCORM branch of renderSectionItem. A missing or blank URL
        // skips the item.
        val source = currentSectionItem?.fileUrl?.replace("static", "files")
        if (source.isNullOrBlank()) {
            runNextDownload()
            return
        }
        val saveDir = File("${filesDir.absolutePath}/$accountId/${currentCourse?.id}")
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        // Each SCORM item is extracted into its own folder named by the item id.
        val courseDir = "${filesDir.absolutePath}/$accountId/${currentCourse?.id}/${currentSectionItem?.id}"
        File(courseDir).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

        // temp.zip is shared per course. The queue only moves on after this thread finishes, so
        // two archives are not written to it at once.
        val destinationFile = "${filesDir.absolutePath}/$accountId/${currentCourse?.id}/temp.zip"
        val file = File(destinationFile)
        file.createNewFile()
        val mainHandler = Handler(Looper.getMainLooper())
        Executors.newSingleThreadExecutor()?.execute {
            val BUFFER_SIZE = 4096
            var url: URL? = null
            var httpConn: HttpURLConnection? = null
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            var errorRes = false
            var extracted = false
            System.gc()
            try {
                url = URL(source)
                httpConn = url.openConnection() as HttpURLConnection
                httpConn.connect()
                if (httpConn.responseCode != HttpURLConnection.HTTP_OK) {
                    return@execute
                }
                httpConn.getContentLength()
                inputStream = httpConn.inputStream
                outputStream = FileOutputStream(file.absoluteFile)
                val inputStream: InputStream = inputStream
                val outputStream: OutputStream = outputStream
                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead = -1
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                System.gc()
                val zipFile = ZipFile(file.absolutePath)
                zipFile.extractAll(courseDir)
                // Set only after a full extraction, so any earlier failure or a non-200 response
                // counts as not extracted.
                extracted = true
                file.delete()
                System.gc()
            } catch (e: Exception) {
                // As with files, only an IOException stops the service. Other failures remove the
                // zip and the extract folder, and the item is skipped without a stat.
                errorRes = e is IOException
                file.delete()
                File(courseDir).delete()
            } finally {
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (e: IOException) {

                }
                httpConn?.disconnect()
                // Three outcomes: not extracted without an IOException skips to the next item;
                // extracted fetches the SCORM stat, which continues in renderScormStat; an
                // IOException stops the service.
                if (!errorRes && !extracted) runNextDownload() else if (!errorRes) {
                    // The stat presenter is created once and reused for later SCORM items.
                    if (scormStatPresenter == null) {
                        scormStatPresenter = ScormStatPresenter(this)
                    }
                    scormStatPresenter?.getScormStat(currentCourse?.id, currentSectionItem?.id)
                } else {
                    stop()
                }
            }
        }
    }

    /**
     * Sets the downloaded flag on the item and on whichever of its task, poll or quiz are present,
     * then hands the course to DataManager with "start". It is called after every finished item.
     */
    private fun updateCourseStatus(sectionItem: SectionItem?) {
        sectionItem?.isDownloaded = true
        val task = sectionItem?.task
        val poll = sectionItem?.poll
        val quiz = sectionItem?.quiz
        poll?.isDownloaded = true
        quiz?.isDownloaded = true
        task?.isDownloaded = true
        currentCourse?.also {
            DataManager.manageCourse(it, accountId, "start")
        }
    }

    /**
     * The only place materialIndex advances. It re-enters runQuery, which either handles the next
     * item or completes the course.
     */
    private fun runNextDownload() {
        materialIndex += 1
        runQuery()
    }

    //Section Item
    override fun renderSectionItem(sectionItem: SectionItem) {
        // The poll response is stored as the item's poll, with its type copied over. qType 0 makes
        // questionsDownloads read poll questions.
        if (currentSectionItem?.type == SectionType.POLL) {
            sectionItem.type = currentSectionItem?.type
            // The safe cast leaves poll null if the response is not a Poll. questionsDownloads
            // then finds no question and finishes the item.
            currentSectionItem?.poll = sectionItem as? Poll
            qType = 0
            questionsPresenter = QuestionsPresenter(this, qType)
            questionsPresenter?.getPollQuestions(currentCourse?.id, sectionItem.id)
        } else if (currentSectionItem?.type == SectionType.QUIZZES) {
            sectionItem.type = currentSectionItem?.type
            currentSectionItem?.quiz = sectionItem as? Quizzes
            qType = 1
            questionsPresenter = QuestionsPresenter(this, qType)
            currentCourse?.also { course ->
                if (sectionItem.status == SectionStatus.INCOMPLETE) {
                    questionsPresenter?.startQuiz(course.id, sectionItem.id, null, null)
                } else {
                    questionsPresenter?.getQuizQuestionsOnly(course.id, currentSectionItem?.quiz)
                }
            }
        } else if (currentSectionItem?.type == SectionType.SCORM) {
            // Stores the archive URL on the current item, because runDownloadScorm reads it from
            // there.
            currentSectionItem?.fileUrl = sectionItem.fileUrl
            runDownloadScorm()
        } else {
            // Text material: editor images are queued in the background while the item is marked
            // done at once.
            currentSectionItem?.editorJS = sectionItem.editorJS
            runDownloadEditorJs(sectionItem.editorJS)
            updateCourseStatus(currentSectionItem)
            runNextDownload()
        }
    }

    //SCORM STAT
    override fun renderScormStat(scormStat: ScormStat) {
        // Only the completion status comes from the server stat. Times are zero and success status
        // is "unknown".
        val details = StatResultDetails(
            sessionTime = 0.0,
            totalTime = 0,
            successStatus = "unknown",
            completionStatus = if (scormStat.complete) "completed" else "incomplete"
        )
        val result = ScormStatResult(results = details, cmiString = scormStat.cmi)
        val request = ScormStatRequest(scormStat.id, result)
        // The stat is stored through DataManager together with the server's updatedAt. Marking and
        // advancing happen right after, without waiting for anything.
        DataManager.manageUploadScormStat(
            currentCourse?.id,
            currentSectionItem?.id,
            request,
            1,
            scormStat.updatedAt
        )
        updateCourseStatus(currentSectionItem)
        runNextDownload()
    }

    override fun renderSubmitScormStat() {

    }

    //Questions
    private fun questionsDownloads() {
        // The field qType chooses the list: 1 reads quiz questions; any other value, including a
        // task's -1, reads poll questions.
        val question = if (qType == 1) {
            currentSectionItem?.quiz?.downloadedQuestions?.getOrNull(questionIndex)
        } else {
            currentSectionItem?.poll?.downloadedQuestions?.getOrNull(questionIndex)
        }
        if (question != null) {
            question.questionImages?.forEach {
                // Only remote URLs are fetched. Once rewritten to a local path without "http", an
                // image is skipped when this method runs again for the next attachment of the same
                // question.
                it.imageUrl?.takeIf { imageUrl ->
                    imageUrl.contains("http")
                }?.also { imageUrl ->
                    val savePath =
                        "${filesDir.absolutePath}/$accountId/${currentCourse?.id}/${currentSectionItem?.id}/${question.id}/img"
                    runDownloadEditorJs(imageUrl, savePath)
                    // The URL is switched to the local path right away, before the background copy
                    // finishes.
                    it.imageUrl = "$savePath/${imageUrl.split("/").last()}"
                }
            }
            // Attachments for this question come next. When they run out, attachmentsDownloads
            // moves to the next question.
            attachmentsDownloads(question.attachments, question.id)
        } else {
            // With no question left at questionIndex, including an empty or missing list, the item
            // is done.
            updateCourseStatus(currentSectionItem)
            runNextDownload()
        }
    }

    /**
     * The qType parameter hides the field. The branch here follows the parameter, but
     * questionsDownloads reads the field set in renderSectionItem.
     */
    override fun renderQuestions(list: List<Question>, quizAttempt: QuizAttempt?, qType: Int) {
        if (qType == 1) {
            currentSectionItem?.quiz?.downloadedQuestions = list
            // The seed is kept only when the attempt has one, so an existing seed is not
            // overwritten with null.
            quizAttempt?.seed?.also {
                currentSectionItem?.quiz?.seed = it
            }
            currentSectionItem?.quiz?.downloadAttempt = quizAttempt
            questionIndex = 0
            attachmentIndex = 0
            questionsDownloads()
        } else {
            currentSectionItem?.poll?.downloadedQuestions = list
            questionIndex = 0
            attachmentIndex = 0
            questionsDownloads()
        }
    }

    override fun renderPollResponseSuccess(qType: Int, isAccepted: Boolean) {
    }

    override fun renderQuizQuestionResponseSuccess(comment: Any?) {
    }

    override fun renderSuccessResponse() {

    }

    override fun renderQuizQuestionError(e: ApiError) {
        super.renderQuizQuestionError(e)
    }

    override fun renderQuizStartError(e: ApiError) {
        super.renderQuizStartError(e)
    }

    //Question Attachments
    private fun attachmentsDownloads(attachments: ArrayList<Document>?, questionId: Long) {
        // Handles one attachment per call. The download thread calls back in with attachmentIndex
        // moved on by one.
        val attachmentItem = attachments?.getOrNull(attachmentIndex)
        if (attachmentItem != null) {
            runDownloadQuestionsAttachments(questionId, attachmentItem)
        } else {
            // With this question's attachments done, move to the next question and start its
            // attachments at 0.
            questionIndex += 1
            attachmentIndex = 0
            questionsDownloads()
        }
    }

    /**
     * Saves one attachment under .../course/item/id and records its local path on the attachment.
     */
    private fun runDownloadQuestionsAttachments(id: Long, attachment: Document) {
        val source = attachment.url?.replace("static", "files")
        val saveDir =
            File("${filesDir.absolutePath}/$accountId/${currentCourse?.id}/${currentSectionItem?.id}/$id")
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        // The file name is the last URL segment. Two attachments with the same name on one
        // question share one file.
        val destinationFile =
            "${filesDir.absolutePath}/$accountId/${currentCourse?.id}/${currentSectionItem?.id}/$id/${source?.split("/")?.last()}"
        val file = File(destinationFile)
        file.createNewFile()
        val mainHandler = Handler(Looper.getMainLooper())
        Executors.newSingleThreadExecutor()?.execute {
            var url: URL? = null
            var httpConn: HttpURLConnection? = null
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            var errorRes = false
            try {
                url = URL(source)
                httpConn = url.openConnection() as HttpURLConnection
                httpConn.connect()
                if (httpConn.responseCode != HttpURLConnection.HTTP_OK) {
                    return@execute
                }


                val BUFFER_SIZE = 4096
                httpConn.getContentLength()
                inputStream = httpConn.inputStream
                outputStream = FileOutputStream(file.absoluteFile)
                val inputStream: InputStream = inputStream
                val outputStream: OutputStream = outputStream
                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead = -1
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                System.gc()

                // Only a complete copy marks the attachment. A non-200 response leaves it unmarked
                // while the loop still moves on.
                attachment.isDownloaded = true
                attachment.downloadPath = destinationFile
            } catch (e: Exception) {
                errorRes = e is IOException
                file.delete()
            } finally {
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (e: IOException) {

                }
                httpConn?.disconnect()
                // An IOException stops the service. Otherwise the loop continues on this worker
                // thread.
                if (errorRes) stop() else {
                    attachmentIndex += 1
                    // For tasks the loop stays on the task's list with id 0, matching renderTask.
                    // For quizzes and polls, questionsDownloads re-reads the current question and
                    // continues its attachments.
                    if (qType == -1) attachmentsDownloads(currentSectionItem?.task?.attachments, 0) else questionsDownloads()
                }
            }
        }
    }

    //Task
    override fun renderTask(taskItem: TaskItem) {
        // qType -1 routes the attachment loop through the task branch. Clearing poll means that
        // when the attachments run out, questionsDownloads finds no poll question and finishes the
        // item.
        qType = -1
        currentSectionItem?.poll = null
        currentSectionItem?.task = taskItem
        runDownloadEditorJs(taskItem.editorJS)
        // Starts from attachmentIndex as left by the previous list, which attachmentsDownloads
        // always resets to 0 when a list ends.
        attachmentsDownloads(taskItem.attachments, 0)
    }

    override fun renderCommentSuccessResponse() {
        super<TaskDataView>.renderCommentSuccessResponse()
    }
}
