/*
 * Single object through which the app reads and writes everything that must outlive a screen.
 * Persisted properties go to SharedPrefsHelper on every access, so nothing is cached here and a
 * value set anywhere is seen at once. Each change to an offline table reads the whole row list
 * with DbHelper.rows, edits it in memory and writes it back whole with DbHelper.save. The upload
 * queues share one cycle: a manage call adds or replaces a row, a getFirstTo call returns the
 * first pending row or null, and a remove call drops it by its ids.
 */
package com.dorralia.library.database

import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.AuthToken
import com.dorralia.library.models.Course
import com.dorralia.library.models.Document
import com.dorralia.library.models.Question
import com.dorralia.library.models.ScormStatRequest
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.Test
import com.dorralia.library.models.User
import com.dorralia.library.models.UserAccount
import com.dorralia.library.models.VideoObject
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import org.json.JSONObject
import java.util.Locale

/**
 * The app's state: the session and settings and the offline tables are kept in SharedPrefsHelper
 * (through DbHelper for the tables); what screens hand over to each other is kept in memory.
 */
object DataManager {
    /**
     * Keys of the offline tables, each naming one JSON list of rows; the time tables share TimeRow
     * rows holding a course id, an item id and a running time.
     */
    const val QUESTION_TIMES = "t_question_times"
    private const val COURSES = "t_courses"
    private const val COURSE_SESSIONS = "t_course_sessions"
    private const val MATERIALS = "t_materials"
    private const val SCORM_STATS = "t_scorm_stats"
    private const val QUESTIONS = "t_questions"
    private const val TASKS = "t_tasks"
    private const val POLLS = "t_polls"
    private const val LINKS = "t_links"
    private const val VIDEO_TIMES = "t_video_times"

    /**
     * Rows keep their ids nullable and match on Kotlin equality of those ids, so a row saved with
     * a null courseId is found only with a null courseId.
     */
    private data class CourseRow(val accountId: Long?, val course: Course)
    private data class ScormRow(val courseId: Long?, val materialId: Long?, val request: ScormStatRequest?, val status: Int, val updatedAt: Long)
    private data class QuestionRow(val courseId: Long?, val quizId: Long?, val question: Question)
    private data class TaskRow(val courseId: Long?, val task: SimpleObject, val files: ArrayList<String>?)
    private data class PollRow(val courseId: Long?, val pollId: Long?, val questions: ArrayList<Question>?, val upload: Boolean)
    private data class LinkRow(val downloadId: Long, val item: SectionItem)

    /**
     * Parses the JSON stored at key with DbHelper.gson, giving null when nothing is stored. Only
     * T's raw class reaches Gson, so for a generic T such as the map in videoTimes the values come
     * back as Gson's Doubles, and videoTimes turns them into Long.
     */
    private inline fun <reified T> get(key: String): T? =
        SharedPrefsHelper[key, null as String?]?.let { DbHelper.gson.fromJson(it, T::class.java) }

    private fun put(key: String, value: Any?) = SharedPrefsHelper.put(key, value?.let { DbHelper.gson.toJson(it) })

    // ---------------------------------------------------------------- session and settings

    var authToken: AuthToken?
        get() = get("auth_token")
        set(value) = put("auth_token", value)

    @JvmName("authTokenFn") fun getAuthToken() = authToken
    @JvmName("setAuthTokenFn") fun setAuthToken(token: AuthToken?) { authToken = token }

    /** The login typed on the sign-in screen. */
    var authLogin: String?
        get() = SharedPrefsHelper["auth_login", null as String?]
        set(value) = SharedPrefsHelper.put("auth_login", value)

    @JvmName("authLoginFn") fun getAuthLogin(): String = authLogin ?: ""

    var user: User?
        get() = get("user")
        set(value) = put("user", value)

    @JvmName("userFn") fun getUser() = user

    /** The account the user signed in to; its id also names the folder of its downloaded courses. */
    var userAccount: UserAccount?
        get() = get("user_account")
        set(value) = put("user_account", value)

    @JvmName("userAccountFn") fun getUserAccount() = userAccount

    /** Whether the welcome screen still has to be shown (first start). */
    var showWelcome: Boolean
        get() = SharedPrefsHelper["show_welcome", true]
        set(value) = SharedPrefsHelper.put("show_welcome", value)

    fun showWelcome() = showWelcome
    @JvmName("setShowWelcomeFn") fun setShowWelcome(show: Boolean) { showWelcome = show }

    /** The language chosen in the app, else the device's. */
    fun getLocale(): Locale = SharedPrefsHelper["locale", null as String?]?.let { Locale(it) } ?: Locale.getDefault()

    /**
     * The code is stored as given and turned back into Locale(code) by getLocale, so "en" gives
     * Locale("en"); Factory sends that locale's language as Accept-Language on every request.
     */
    fun setLocale(code: String) = SharedPrefsHelper.put("locale", code)

    /** The server the app talks to: the one selected in the server list, else R.string.base_url. */
    var baseAppUrl: String
        get() = SharedPrefsHelper["server", null as String?] ?: TbApp.app.getString(R.string.base_url)
        set(value) = SharedPrefsHelper.put("server", value)

    /**
     * baseAppUrl is read fresh on each access: TbApp.services rebuilds both clients when it
     * differs from the last value, and Factory compares each request's host with it. With no
     * server stored, it needs TbApp.app, which TbApp.onCreate sets.
     */
    @JvmName("baseAppUrlFn") fun getBaseAppUrl() = baseAppUrl

    /** The servers the user added to the server list. */
    fun getServers(): List<String> = DbHelper.rows("servers")

    /**
     * Appends even when url is already listed, so adding it twice stores it twice.
     */
    fun addServer(url: String) = DbHelper.save("servers", getServers() + url)

    /**
     * Subtracting an element from a List drops only its first occurrence, so [a, b, a] minus a
     * leaves [b, a]. When url was the selected server, deleting the "server" key sends baseAppUrl
     * back to R.string.base_url.
     */
    fun removeServer(url: String) {
        DbHelper.save("servers", getServers() - url)
        if (SharedPrefsHelper["server", null as String?] == url) SharedPrefsHelper.deleteSavedData("server")
    }

    /**
     * Clears only the session keys; the login, locale, servers, welcome flag, downloaded courses
     * and upload queues stay stored.
     */
    fun logout() {
        listOf("auth_token", "user", "user_account").forEach { SharedPrefsHelper.deleteSavedData(it) }
    }

    // ---------------------------------------------------------------- downloaded courses

    /** The downloaded (or downloading) course of the current account. */
    fun getDownloadCourse(courseId: Long): Course? = downloadCourses.firstOrNull { it.id == courseId }

    /** Saves the course of the account with its download status ("start" while downloading, "completed"). */
    fun manageCourse(course: Course, accountId: Long?, status: String) {
        // The status is written into the caller's Course object as well as the stored copy. The
        // old row for this account and course id is removed and the new one appended, so a
        // re-saved course moves behind the others for getFirstToDownloadCourse.
        course.downloadStatus = status
        val rows = DbHelper.rows<CourseRow>(COURSES)
        rows.removeAll { it.accountId == accountId && it.course.id == course.id }
        rows.add(CourseRow(accountId, course))
        DbHelper.save(COURSES, rows)
    }

    fun removeCourse(accountId: Long?, courseId: Long) =
        DbHelper.save(COURSES, DbHelper.rows<CourseRow>(COURSES).filterNot { it.accountId == accountId && it.course.id == courseId })

    /** The courses of the current account. */
    val downloadCourses: ArrayList<Course>
        get() = ArrayList(DbHelper.rows<CourseRow>(COURSES).filter { it.accountId == userAccount?.id }.map { it.course })

    /**
     * A fresh list is built on each read, so editing it changes nothing stored. With no
     * userAccount, the null id matches the rows saved under a null accountId.
     */
    @JvmName("downloadCoursesFn") fun getDownloadCourses() = downloadCourses

    /** The next course still to download, with the id of its account. */
    fun getFirstToDownloadCourse(): Pair<Course?, Long?> =
        DbHelper.rows<CourseRow>(COURSES).firstOrNull { it.course.downloadStatus == "start" }.let { Pair(it?.course, it?.accountId) }

    // ---------------------------------------------------------------- upload queues

    private fun addTime(table: String, courseId: Long?, itemId: Long?, time: Long) {
        val rows = DbHelper.rows<TimeRow>(table)
        // let returns Unit, which is never null, so the elvis branch runs only when no row
        // matches. Adding 30 and then 45 for the same course and item leaves one row of 75, while
        // a new pair is appended at the end.
        rows.firstOrNull { it.courseId == courseId && it.itemId == itemId }?.let { it.time += time } ?: rows.add(TimeRow(courseId, itemId, time))
        DbHelper.save(table, rows)
    }

    /**
     * Rows are appended, so the first row is the oldest queued pair; an empty table gives null.
     */
    private fun firstTime(table: String) = DbHelper.rows<TimeRow>(table).firstOrNull()?.let { Triple(it.courseId, it.itemId, it.time) }

    private fun removeTime(table: String, courseId: Long?, itemId: Long?) =
        DbHelper.save(table, DbHelper.rows<TimeRow>(table).filterNot { it.courseId == courseId && it.itemId == itemId })

    /** Queues time spent in the course player on a material (added to what is queued). */
    fun manageCourseSession(courseId: Long?, materialId: Long?, timeSpent: Long) = addTime(COURSE_SESSIONS, courseId, materialId, timeSpent)

    /**
     * The Triple holds the course id, the material id and the summed time.
     */
    fun getFirstToUploadCourseSession(): Triple<Long?, Long?, Long?>? = firstTime(COURSE_SESSIONS)

    fun removeCourseSession(courseId: Long, materialId: Long?) = removeTime(COURSE_SESSIONS, courseId, materialId)

    /** Queues time tracked on a material (added to what is queued). */
    fun manageUpload(courseId: Long?, materialId: Long, timeTrack: Long) = addTime(MATERIALS, courseId, materialId, timeTrack)

    fun getFirstToUpload(): Triple<Long?, Long?, Long?>? = firstTime(MATERIALS)

    fun removeUpload(courseId: Long?, materialId: Long?) = removeTime(MATERIALS, courseId, materialId)

    /** Saves the SCORM stat of a material; status 0 is still to upload, 1 is in step with the server. */
    fun manageUploadScormStat(courseId: Long?, materialId: Long?, request: ScormStatRequest?, status: Int, updatedAt: Long) {
        // One row per course and material: a new stat replaces the old one, goes to the end, and
        // carries its own status and updatedAt.
        val rows = DbHelper.rows<ScormRow>(SCORM_STATS)
        rows.removeAll { it.courseId == courseId && it.materialId == materialId }
        rows.add(ScormRow(courseId, materialId, request, status, updatedAt))
        DbHelper.save(SCORM_STATS, rows)
    }

    /**
     * Skips rows with status 1, which stay stored for getScormStat and getScormStatUpdatedDate;
     * removeUploadScormStat deletes a row whatever its status.
     */
    fun getFirstToUploadScormStat(): Triple<Long?, Long?, ScormStatRequest?>? =
        DbHelper.rows<ScormRow>(SCORM_STATS).firstOrNull { it.status == 0 }?.let { Triple(it.courseId, it.materialId, it.request) }

    fun removeUploadScormStat(courseId: Long?, materialId: Long?) =
        DbHelper.save(SCORM_STATS, DbHelper.rows<ScormRow>(SCORM_STATS).filterNot { it.courseId == courseId && it.materialId == materialId })

    private fun scormRow(courseId: Long?, materialId: Long?) =
        DbHelper.rows<ScormRow>(SCORM_STATS).firstOrNull { it.courseId == courseId && it.materialId == materialId }

    /** The stored SCORM stat as JSON ({"scorm_stat_id", "result": {"cmiString", "results"}}) with its status. */
    fun getScormStat(courseId: Long?, materialId: Long?): Pair<JSONObject?, Int?> =
        scormRow(courseId, materialId).let { row -> Pair(row?.request?.let { JSONObject(DbHelper.gson.toJson(it)) }, row?.status) }

    /**
     * Gives 0 when no stat is stored for the pair. getScormStat returns Pair(null, null) in that
     * case, and otherwise rebuilds the JSON from the stored request through DbHelper.gson.
     */
    fun getScormStatUpdatedDate(courseId: Long, materialId: Long): Long = scormRow(courseId, materialId)?.updatedAt ?: 0L

    /** Queues a quiz question answered offline (replacing an earlier answer to it). */
    fun manageQuizQuestion(courseId: Long?, quizId: Long?, question: Question) {
        // Keyed by course, quiz and question id, so answering a question again replaces its queued
        // answer and moves it to the end.
        val rows = DbHelper.rows<QuestionRow>(QUESTIONS)
        rows.removeAll { it.courseId == courseId && it.quizId == quizId && it.question.id == question.id }
        rows.add(QuestionRow(courseId, quizId, question))
        DbHelper.save(QUESTIONS, rows)
    }

    /** The next quiz answer made offline: course, quiz and the question with its answer. */
    fun getFirstToUploadQuestion(): Triple<Long?, Long?, Question?>? =
        DbHelper.rows<QuestionRow>(QUESTIONS).firstOrNull()?.let { Triple(it.courseId, it.quizId, it.question) }

    /** Removes a queued quiz answer; a null questionId removes all of the quiz's. */
    fun removeQuizQuestion(courseId: Long?, quizId: Long?, questionId: Long?) = DbHelper.save(QUESTIONS,
        DbHelper.rows<QuestionRow>(QUESTIONS).filterNot { it.courseId == courseId && it.quizId == quizId && (questionId == null || it.question.id == questionId) })

    fun getQuestionsCount(courseId: Long?, quizId: Long): Int =
        DbHelper.rows<QuestionRow>(QUESTIONS).count { it.courseId == courseId && it.quizId == quizId }

    /** Queues time spent on a quiz question (added to what is queued). */
    fun manageQuizQuestionTime(courseId: Long?, questionId: Long, time: Long) = addTime(QUESTION_TIMES, courseId, questionId, time)

    fun getFirstToUploadQuizQuestionTime(): Triple<Long?, Long?, Long?>? = firstTime(QUESTION_TIMES)

    fun removeQuizQuestionTime(courseId: Long?, questionId: Long?) = removeTime(QUESTION_TIMES, courseId, questionId)

    /** Queues a task answer made offline: the task (id, and the answer text as name) and its files. */
    fun manageUploadTask(courseId: Long?, task: SimpleObject, files: ArrayList<String>?) {
        // One queued answer per course and task id; a newer answer replaces the older one together
        // with its file list.
        val rows = DbHelper.rows<TaskRow>(TASKS)
        rows.removeAll { it.courseId == courseId && it.task.id == task.id }
        rows.add(TaskRow(courseId, task, files))
        DbHelper.save(TASKS, rows)
    }

    /** The next task answer made offline: course, the task (id, and the answer text as name) and its files. */
    fun getFirstToUploadTask(): Triple<Long?, SimpleObject?, ArrayList<String>?>? =
        DbHelper.rows<TaskRow>(TASKS).firstOrNull()?.let { Triple(it.courseId, it.task, it.files) }

    fun removeUploadTask(courseId: Long?, taskId: Long?) =
        DbHelper.save(TASKS, DbHelper.rows<TaskRow>(TASKS).filterNot { it.courseId == courseId && it.task.id == taskId })

    /**
     * Only rows marked upload are returned; rows saved with upload false stay stored, and null
     * questions come back as an empty list.
     */
    fun getFirstToUploadPollQuestions(): Triple<Long?, Long?, ArrayList<Question>>? =
        DbHelper.rows<PollRow>(POLLS).firstOrNull { it.upload }?.let { Triple(it.courseId, it.pollId, it.questions ?: arrayListOf()) }

    /** Saves the answered questions of a poll; upload marks them for sending. */
    fun managePollQuestions(courseId: Long?, pollId: Long?, questions: ArrayList<Question>?, upload: Boolean) {
        val rows = DbHelper.rows<PollRow>(POLLS)
        rows.removeAll { it.courseId == courseId && it.pollId == pollId }
        rows.add(PollRow(courseId, pollId, questions, upload))
        DbHelper.save(POLLS, rows)
    }

    fun removeUploadPollQuestions(courseId: Long?, pollId: Long?) =
        DbHelper.save(POLLS, DbHelper.rows<PollRow>(POLLS).filterNot { it.courseId == courseId && it.pollId == pollId })

    // ---------------------------------------------------------------- file downloads and video positions

    /** The material whose file the system DownloadManager fetches under downloadId. */
    fun getLink(downloadId: Long): SectionItem? = DbHelper.rows<LinkRow>(LINKS).firstOrNull { it.downloadId == downloadId }?.item

    /** Saves the material with its download id (0 once the download is over) and the path of its file. */
    fun manageLink(item: SectionItem, downloadId: Long, path: String) {
        // The path is also set on the caller's item. Rows are keyed by item id and type, so two
        // materials with the same id but different types keep separate rows.
        item.path = path
        val rows = DbHelper.rows<LinkRow>(LINKS)
        rows.removeAll { it.item.id == item.id && it.item.type == item.type }
        rows.add(LinkRow(downloadId, item))
        DbHelper.save(LINKS, rows)
    }

    /**
     * Positions live in one JSON map keyed by source. Gson reads the numbers back as Double, and
     * they become Long here; a missing map gives an empty one.
     */
    private fun videoTimes(): MutableMap<String, Long> =
        get<Map<String, Double>>(VIDEO_TIMES)?.mapValuesTo(HashMap()) { it.value.toLong() } ?: HashMap()

    /** The position (ms) where the video was left. */
    fun getVideoTime(source: String?): Long = videoTimes()[source.toString()] ?: 0L

    /**
     * Each change reads the whole map, edits it and writes it back. A null source is stored under
     * the key "null", which is what toString gives for null.
     */
    fun manageVideoTime(source: String?, position: Long) = put(VIDEO_TIMES, videoTimes().apply { put(source.toString(), position) })

    fun removeVideoTime(source: String?) = put(VIDEO_TIMES, videoTimes().apply { remove(source.toString()) })

    // ---------------------------------------------------------------- handed over between screens

    var selectedFolder: List<Document>? = null
    /**
     * These fields live only in memory: every screen shares them, and they start empty again after
     * the process restarts.
     */
    var selectedDocumentId: Long? = null
    val documentsKeyPair: MutableMap<Long, Document> = HashMap()
    var listQuestions: List<AttemptQuestion>? = null
    var listAttempts: List<Attempt>? = null
    var test: Test? = null
    val videoList: MutableList<VideoObject> = ArrayList()
    /**
     * The player is held here until setTimerActivity replaces it, including with null.
     */
    private var timerActivity: CoursePlayerActivity? = null

    fun getDocument(position: Int): Document? = selectedFolder?.getOrNull(position)

    @JvmName("listQuestionsFn") fun getListQuestions() = listQuestions

    fun getTimerActivity() = timerActivity

    fun setTimerActivity(activity: CoursePlayerActivity?) {
        timerActivity = activity
    }
}
