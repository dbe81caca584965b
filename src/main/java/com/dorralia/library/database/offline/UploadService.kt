/*
 * Runs as a foreground data-sync service that sends locally stored offline work to the server one
 * record at a time. runQuery asks DataManager for the first pending record of each kind in a fixed
 * order (course sessions, material progress, SCORM stats, quiz answers, quiz timing, task answers,
 * poll answers), hands the first one found to a presenter and returns. The presenter answers
 * through one of the DataView callbacks, which removes or updates the local record, refreshes the
 * stored course copy, broadcasts UPLOAD_RECEIVER to listeners and calls runQuery again, so
 * requests never overlap. The upload* fields hold the record in flight so each callback knows what
 * to clear; the chain stops when nothing is left, when poll answers can't be sent offline, or on
 * error code 8888.
 */
package com.dorralia.library.database.offline

import android.content.Intent
import android.content.pm.ServiceInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Poll
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuizAttempt
import com.dorralia.library.models.Quizzes
import com.dorralia.library.models.ScormStat
import com.dorralia.library.models.ScormStatRequest
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.TaskItem
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.presenter.QuestionsPresenter
import com.dorralia.library.ui.presenter.ScormStatPresenter
import com.dorralia.library.ui.presenter.SimplePresenter
import com.dorralia.library.ui.presenter.TaskPresenter
import com.dorralia.library.ui.view.loaddata.QuestionsDataView
import com.dorralia.library.ui.view.loaddata.ScormStatDataView
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.ui.view.loaddata.TaskDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.getCurrentISODate
import com.dorralia.library.utils.getFloat
import java.io.File
import java.util.Date

class UploadService : BaseService(), SimpleDataView, ScormStatDataView, QuestionsDataView, SectionItemDataView,
    TaskDataView {

    /**
     * Overrides of BaseService's notification and channel settings; the service type declares the
     * foreground work as data sync.
     */
    override val notificationId: Int
        get() = 102

    override val ticket: String
        get() = baseContext.getString(R.string.sync)

    override val channelId: String
        get() = "upload_service"

    override val channelName: String
        get() = "Upload Background Service"

    override val serviceType: Int
        get() = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC

    /**
     * Clears uploadRun, which runQuery sets to true at the start of every pass.
     */
    override fun stop() {
        super.stop()
        uploadRun = false
    }

    /**
     * Uploading starts as soon as the service is created.
     */
    override fun onCreate() {
        super.onCreate()
        runQuery()
    }

    /**
     * Releases every presenter that was created; those never needed are still null and are
     * skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackPresenter?.destroyPresenter()
        scormStatPresenter?.destroyPresenter()
        questionsPresenter?.destroyPresenter()
        materialQuizPresenter?.destroyPresenter()
        materialPollPresenter?.destroyPresenter()
        taskPresenter?.destroyPresenter()
        uploadRun = false
    }

    /**
     * Course id, second id and activity value of the session being sent. runQuery reassigns this
     * at the top of every pass, so it is null whenever a later kind is in flight, which
     * renderResponseSuccess relies on to tell a session reply from a quiz-time reply.
     */
    private var uploadCourseSession: Triple<Long?, Long?, Long?>? = null

    /**
     * This and the fields below are reassigned only when runQuery reaches their step, so each
     * keeps its last value while an earlier kind is being sent.
     */
    private var uploadItem: Triple<Long?, Long?, Long?>? = null

    private var uploadScormStat: Triple<Long?, Long?, ScormStatRequest?>? = null

    private var uploadQuizQuestion: Triple<Long?, Long?, Question?>? = null

    private var uploadQuizQuestionTime: Triple<Long?, Long?, Long?>? = null

    /**
     * Course id, the task, and answer file paths that runQuery turns into File objects.
     */
    private var uploadTask: Triple<Long?, SimpleObject?, ArrayList<String>?>? = null

    /**
     * Course id, poll section id and answers; the list itself is never null, only possibly empty.
     */
    private var uploadPollQuestion: Triple<Long?, Long?, ArrayList<Question>>? = null

    /**
     * Tracking, SCORM and material presenters are created once and reused; task and question
     * presenters are replaced on each request.
     */
    private var trackPresenter: SimplePresenter? = null
    private var scormStatPresenter: ScormStatPresenter? = null
    private var questionsPresenter: QuestionsPresenter? = null
    private var materialQuizPresenter: MaterialsPresenter<Quizzes>? = null
    private var materialPollPresenter: MaterialsPresenter<Poll>? = null
    private var taskPresenter: TaskPresenter? = null

    /**
     * Sends at most one pending record per call and returns right after the request starts; the
     * matching callback calls runQuery again, which pulls the next record. Earlier kinds always
     * drain first: a quiz answer is sent only when no session, material or SCORM record is left.
     */
    @Suppress("DEPRECATION")
    private fun runQuery() {
        uploadRun = true

        //upload course session
        if (trackPresenter == null) {
            trackPresenter = SimplePresenter(this)
        }
        uploadCourseSession = DataManager.getFirstToUploadCourseSession()
        val sessionCourseId = uploadCourseSession?.first
        if (sessionCourseId != null && trackPresenter != null) {
            // The session's third value defaults to 0 when absent.
            trackPresenter?.trackUserActivity(
                uploadCourseSession?.third ?: 0,
                sessionCourseId,
                uploadCourseSession?.second
            )
            return
        }

        //upload materials
        uploadItem = DataManager.getFirstToUpload()
        val materialCourseId = uploadItem?.first
        if (materialCourseId != null && trackPresenter != null) {
            trackPresenter?.materialTrack(
                materialCourseId,
                uploadItem?.second,
                uploadItem?.third ?: 0
            )
            return
        }

        //upload scormStat
        if (scormStatPresenter == null) {
            scormStatPresenter = ScormStatPresenter(this)
        }
        uploadScormStat = DataManager.getFirstToUploadScormStat()
        val scormStatRequest = uploadScormStat?.third
        if (scormStatRequest != null && scormStatPresenter != null) {
            scormStatPresenter?.submitScormStat(
                uploadScormStat?.first,
                uploadScormStat?.second,
                scormStatRequest
            )
            return
        }

        //upload questions
        uploadQuizQuestion = DataManager.getFirstToUploadQuestion()
        // Only the answer is checked here; startQuiz first opens the attempt and the answer is
        // sent later, from renderQuestions.
        if (uploadQuizQuestion?.third != null) {
            startQuiz()
            return
        }

        //upload questions time
        uploadQuizQuestionTime = DataManager.getFirstToUploadQuizQuestionTime()
        val questionCourseId = uploadQuizQuestionTime?.first
        if (questionCourseId != null && trackPresenter != null) {
            trackPresenter?.questionTrack(
                uploadQuizQuestionTime?.third ?: 0, questionCourseId, uploadQuizQuestionTime?.second
            )
            return
        }

        //upload tasks
        uploadTask = DataManager.getFirstToUploadTask()
        val task = uploadTask?.second
        val taskId = task?.id
        if (task != null && taskId != null) {
            // Both ids fall back to -1 when missing, and null paths give a null file list.
            taskPresenter = TaskPresenter(this)
            taskPresenter?.sendAnswer(
                uploadTask?.first ?: -1,
                uploadTask?.second?.id ?: -1,
                uploadTask?.second?.name,
                uploadTask?.third?.map { File(it) })
            return
        }

        //upload poll question
        uploadPollQuestion = DataManager.getFirstToUploadPollQuestions()
        // Poll answers are the last step, so every stop in this block ends the chain; only this
        // step checks the network first.
        uploadPollQuestion?.let { poll ->
            if (poll.third.isEmpty()) {
                stop()
                return
            }
            if (NetworkUtil.isConnected(this)) {
                // The second argument is 0 for poll work and 1 in every quiz path, the same values
                // renderPollResponseSuccess and renderQuestions branch on.
                questionsPresenter = QuestionsPresenter(this, 0)
                questionsPresenter?.sendPollResults(poll.first, poll.second, poll.third)
            } else {
                stop()
            }
        } ?: stop()
    }

    /**
     * Tells listeners which section finished, then passes 1 and the current Unix time in seconds
     * to DataManager for this stat before moving on.
     */
    override fun renderSubmitScormStat() {
        val intent = Intent("UPLOAD_RECEIVER")
        intent.putExtra("section_id", uploadScormStat?.second)
        baseContext.sendBroadcast(intent)
        DataManager.manageUploadScormStat(
            uploadScormStat?.first,
            uploadScormStat?.second,
            uploadScormStat?.third,
            1,
            System.currentTimeMillis() / 1000
        )
        runQuery()
    }

    /**
     * Acts only while a material record is set; the server's time_spent string is read as a float
     * and broadcast as "data" before the record is removed.
     */
    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {
        uploadItem?.first?.let {
            val numberStr: Float = getFloat(jsonObject["time_spent"]?.asString)
            val intent = Intent("UPLOAD_RECEIVER")
            intent.putExtra("section_id", uploadItem?.second)
            intent.putExtra("data", numberStr)
            baseContext.sendBroadcast(intent)
            DataManager.removeUpload(uploadItem?.first, uploadItem?.second)
            runQuery()
        }
    }

    /**
     * Session records are checked first; the quiz-time branch is reached only when no session is
     * in flight.
     */
    override fun renderResponseSuccess(jsonElement: JsonElement?) {
        uploadCourseSession?.first?.let {
            DataManager.removeCourseSession(it, uploadCourseSession?.second)
            runQuery()
            return
        }
        uploadQuizQuestionTime?.first?.let {
            DataManager.removeQuizQuestionTime(it, uploadQuizQuestionTime?.second)
            runQuery()
        }
    }

    /**
     * A poll reply clears the stored poll answers and the pending record, then refreshes the poll
     * from the server; a quiz reply refreshes the quiz; any other type just continues the chain.
     */
    override fun renderPollResponseSuccess(qType: Int, isAccepted: Boolean) {
        // qType: 0 – poll, 1 – quiz
        when (qType) {
            0 -> {
                uploadPollQuestion?.let {
                    DataManager.managePollQuestions(it.first, it.second, null, false)
                    DataManager.removeUploadPollQuestions(it.first, it.second)
                }
                getPollById()
            }
            1 -> {
                getQuizById()
            }
            else -> {
                runQuery()
            }
        }
    }

    /**
     * For quiz types an attempt means the quiz was just started, so it is saved on the local quiz
     * and the pending answer is sent; without an attempt the fresh question list replaces the
     * local one, attempt and start data are cleared, and the chain continues.
     */
    override fun renderQuestions(
        list: List<Question>,
        quizAttempt: QuizAttempt?,
        qType: Int
    ) {
        when {
            qType != 0 -> {
                quizAttempt?.let { attempt ->
                    val course = DataManager.getDownloadCourse(uploadQuizQuestion?.first ?: -1)
                    course?.let {
                        val lesson =
                            course.allMaterials?.firstOrNull { it.id == uploadQuizQuestion?.second && it.type == SectionType.QUIZZES }
                        lesson?.quiz?.downloadAttempt = attempt
                        DataManager.manageCourse(
                            it,
                            DataManager.getUserAccount()?.id,
                            "completed"
                        )
                    }
                    uploadQuizQuestion()
                } ?: run {
                    val course = DataManager.getDownloadCourse(uploadQuizQuestion?.first ?: -1)
                    course?.let {
                        val quiz =
                            course.allMaterials?.firstOrNull { it.id == uploadQuizQuestion?.second && it.type == SectionType.QUIZZES }
                        quiz?.quiz?.downloadAttempt = null
                        quiz?.quiz?.downloadedQuestions = list
                        quiz?.quiz?.quizStart = null
                        DataManager.manageCourse(
                            it,
                            DataManager.getUserAccount()?.id,
                            "completed"
                        )
                        val intent = Intent("UPLOAD_RECEIVER")
                        intent.putExtra("section_id", quiz?.id)
                        // This extra key is the literal text "course_sessions/{id}" and carries
                        // the course id.
                        intent.putExtra("course_sessions/{id}", uploadQuizQuestion?.first)
                        baseContext.sendBroadcast(intent)
                    }
                    runQuery()
                }
            }
            else -> {
                // Poll replies (qType 0) store the fresh questions on the matching poll section
                // and continue the chain.
                val course = DataManager.getDownloadCourse(uploadPollQuestion?.first ?: -1)
                course?.let {
                    val poll =
                        course.allMaterials?.firstOrNull { it.id == uploadPollQuestion?.second && it.type == SectionType.POLL }
                    poll?.poll?.downloadedQuestions = list
                    DataManager.manageCourse(it, DataManager.getUserAccount()?.id, "completed")
                    val intent = Intent("UPLOAD_RECEIVER")
                    intent.putExtra("section_id", poll?.id)
                    intent.putExtra("course_sessions/{id}", uploadPollQuestion?.first)
                    baseContext.sendBroadcast(intent)
                }
                runQuery()
            }
        }
    }

    /**
     * The sent answer is removed before anything else, so getQuestionsCount below sees only the
     * answers still waiting.
     */
    override fun renderQuizQuestionResponseSuccess(comment: Any?) {
        DataManager.removeQuizQuestion(
            uploadQuizQuestion?.first,
            uploadQuizQuestion?.second,
            uploadQuizQuestion?.third?.id
        )
        val course = DataManager.getDownloadCourse(uploadQuizQuestion?.first ?: -1)
        val quiz = course?.allMaterials?.firstOrNull {
            it.id == uploadQuizQuestion?.second && it.type == SectionType.QUIZZES
        }?.quiz
        // A timed quiz with no answers left whose timer has no time left is closed explicitly;
        // every other case refreshes the quiz from the server.
        if ((quiz?.timeLimit ?: 0) > 0) {
            quiz?.let {
                if (DataManager.getQuestionsCount(uploadQuizQuestion?.first, quiz.id) <= 0 &&
                    !quiz.isTimerTimeLeft(quiz.downloadAttempt)
                ) {
                    var finishedAt: String? = null
                    if (quiz.downloadAttempt?.isAllQuizQuestionsAnswered != true) {
                        // Unless every question was answered, the finish time is one second after
                        // the limit ran out: with startedAt 1000 and timeLimit 600 the sum is 1600
                        // and the date is 1,601,000 ms. A fully answered quiz sends no finish
                        // time.
                        val timeLimitSum = (quiz.downloadAttempt?.startedAt ?: 0) + quiz.timeLimit
                        if (timeLimitSum > 0) {
                            val date = Date()
                            date.time = timeLimitSum * 1000 + 1000
                            finishedAt = getCurrentISODate(date)
                        }
                    }
                    finishQuiz(quiz.downloadAttempt?.id, finishedAt)
                    return
                }
            }
        }
        getQuizById()
    }

    /**
     * Both fetch helpers build their presenter once and reply through renderSectionItem.
     */
    private fun getQuizById() {
        if (materialQuizPresenter == null) {
            materialQuizPresenter = MaterialsPresenter(Quizzes::class.java, this)
        }
        materialQuizPresenter?.getQuizzesById(
            uploadQuizQuestion?.first,
            uploadQuizQuestion?.second
        )
    }

    private fun getPollById() {
        if (materialPollPresenter == null) {
            materialPollPresenter = MaterialsPresenter(Poll::class.java, this)
        }
        materialPollPresenter?.getPollById(
            uploadPollQuestion?.first,
            uploadPollQuestion?.second
        )
    }

    /**
     * Stores the server's task with its answers as a downloaded section, saves the course and
     * tells listeners, then continues the chain even if the course is no longer stored locally.
     */
    override fun renderTask(taskItem: TaskItem) {
        val course = DataManager.getDownloadCourse(uploadTask?.first ?: -1)
        course?.let {
            val lesson =
                course.allMaterials?.firstOrNull { it.id == uploadTask?.second?.id && it.type == SectionType.TASK }
            taskItem.isDownloaded = true
            lesson?.task = taskItem
            lesson?.isDownloaded = true
            DataManager.manageCourse(it, DataManager.getUserAccount()?.id, "completed")
            val intent = Intent("UPLOAD_RECEIVER")
            intent.putExtra("section_id", taskItem.id)
            intent.putExtra("course_sessions/{id}", course.id)
            baseContext.sendBroadcast(intent)
        }
        runQuery()
    }

    override fun renderScormStat(scormStat: ScormStat) {

    }

    /**
     * Code 8888 stops the service and leaves every record in place. Any other error drops each
     * in-flight record whose field is set, including poll answers, and then moves on, so a failing
     * record is not retried.
     */
    override fun showError(message: ApiError) {
        if (message.code == 8888) {
            stop()
        } else {
            uploadCourseSession?.first?.let {
                DataManager.removeCourseSession(it, uploadCourseSession?.second)
            }
            uploadItem?.first?.let { DataManager.removeUpload(it, uploadItem?.second) }
            uploadScormStat?.second?.let {
                DataManager.removeUploadScormStat(
                    uploadScormStat?.first,
                    uploadScormStat?.second
                )
            }
            uploadQuizQuestion?.second?.let {
                DataManager.removeQuizQuestion(
                    uploadQuizQuestion?.first,
                    uploadQuizQuestion?.second,
                    uploadQuizQuestion?.third?.id
                )
            }
            uploadQuizQuestionTime?.first?.let {
                DataManager.removeQuizQuestionTime(
                    it,
                    uploadQuizQuestionTime?.second
                )
            }
            uploadTask?.second?.id?.let {
                DataManager.removeUploadTask(
                    uploadTask?.first,
                    uploadTask?.second?.id
                )
            }
            uploadPollQuestion?.second?.let {
                DataManager.managePollQuestions(uploadPollQuestion?.first, it, null, false)
                DataManager.removeUploadPollQuestions(uploadPollQuestion?.first, it)
            }
            runQuery()
        }
    }

    /**
     * The pending task is removed before the answered version is fetched; renderTask then
     * continues the chain.
     */
    override fun renderSuccessResponse() {
        val taskId = uploadTask?.second?.id
        DataManager.removeUploadTask(uploadTask?.first, uploadTask?.second?.id)
        taskId?.let {
            taskPresenter?.getTaskWithAnswers(uploadTask?.first ?: -1, it)
        } ?: run {
            runQuery()
        }
    }

    /**
     * Unless the code is 8888, the quiz is marked FAIL_UPLOAD, all of its pending answers are
     * dropped (null question id), the quiz is refetched and listeners get an error broadcast.
     */
    override fun renderQuizStartError(apiError: ApiError) {
        super<QuestionsDataView>.renderQuizStartError(apiError)
        if (apiError.code == 8888) {
            stop()
        } else {
            val course = DataManager.getDownloadCourse(uploadQuizQuestion?.first ?: -1)
            course?.let {
                val quizz = course.allMaterials?.firstOrNull {
                    it.id == uploadQuizQuestion?.second && it.type == SectionType.QUIZZES
                }
                quizz?.status = SectionStatus.FAIL_UPLOAD
                DataManager.manageCourse(it, DataManager.getUserAccount()?.id, "completed")
                DataManager.removeQuizQuestion(uploadQuizQuestion?.first, uploadQuizQuestion?.second, null)
            }
            //TODO или запускать quiz?
            getQuizById()
            val intent = Intent("UPLOAD_RECEIVER")
            intent.putExtra("course_sessions/{id}", uploadQuizQuestion?.first)
            intent.putExtra("type", "error")
            intent.putExtra("error_text", baseContext.getString(R.string.sync_error_text))
            baseContext.sendBroadcast(intent)
        }
    }

    /**
     * Only broadcasts the error; this method itself does not call runQuery.
     */
    override fun renderQuizQuestionError(apiError: ApiError) {
        super<QuestionsDataView>.renderQuizQuestionError(apiError)
        if (apiError.code != 8888) {
            val intent = Intent("UPLOAD_RECEIVER")
            intent.putExtra("type", "error")
            intent.putExtra("error_text", baseContext.getString(R.string.sync_error_text))
            baseContext.sendBroadcast(intent)
        }
    }

    /**
     * A quiz that is no longer stored locally can't be started, so its pending answer is dropped
     * and the chain moves on.
     */
    private fun startQuiz() {
        val course = DataManager.getDownloadCourse(uploadQuizQuestion?.first ?: -1)
        val quiz = course?.allMaterials?.firstOrNull {
            it.id == uploadQuizQuestion?.second && it.type == SectionType.QUIZZES
        }
        quiz?.quiz?.let {
            questionsPresenter = QuestionsPresenter(this, 1)
            questionsPresenter?.startQuiz(
                uploadQuizQuestion?.first,
                uploadQuizQuestion?.second,
                it.quizStart,
                it.seed
            )
        } ?: run {
            DataManager.removeQuizQuestion(
                uploadQuizQuestion?.first,
                uploadQuizQuestion?.second,
                uploadQuizQuestion?.third?.id
            )
            runQuery()
        }
    }

    /**
     * Sends the pending answer once the attempt exists; the reply comes back through
     * renderQuizQuestionResponseSuccess.
     */
    private fun uploadQuizQuestion() {
        uploadQuizQuestion?.third?.let {
            questionsPresenter = QuestionsPresenter(this, 1)
            questionsPresenter?.sendQuizResults(
                uploadQuizQuestion?.first,
                uploadQuizQuestion?.second,
                it
            )
        } ?: run {
            runQuery()
        }
    }

    /**
     * A blank finish time is sent as null, letting the server close the attempt without one.
     */
    private fun finishQuiz(quizAttemptId: Long?, finishTime: String?) {
        uploadQuizQuestion?.third?.let {
            questionsPresenter = QuestionsPresenter(this, 1)
            questionsPresenter?.sendQuizStat(
                uploadQuizQuestion?.first,
                quizAttemptId,
                if (finishTime.isNullOrBlank()) null else finishTime
            )
        } ?: run {
            runQuery()
        }
    }

    /**
     * Saves the refreshed section locally and then requests its questions, whose reply arrives in
     * renderQuestions.
     */
    override fun renderSectionItem(sectionItem: SectionItem) {
        if (sectionItem is Quizzes) {
            val course = DataManager.getDownloadCourse(uploadQuizQuestion?.first ?: -1)
            course?.let {
                val quiz = course.allMaterials?.firstOrNull {
                    it.id == uploadQuizQuestion?.second && it.type == SectionType.QUIZZES
                }
                // When the server still reports the quiz as incomplete and the local copy is
                // syncing or incomplete, the local copy is kept and the chain simply continues.
                if (sectionItem.status == SectionStatus.INCOMPLETE) {
                    if (quiz?.status == SectionStatus.SYNC || quiz?.status == SectionStatus.INCOMPLETE) {
                        runQuery()
                        return
                    }
                }
                quiz?.quiz = sectionItem
                quiz?.quiz?.isDownloaded = true
                quiz?.isDownloaded = true
                DataManager.manageCourse(it, DataManager.getUserAccount()?.id, "completed")
                questionsPresenter = QuestionsPresenter(this, 1)
                questionsPresenter?.getQuizQuestionsOnly(
                    uploadQuizQuestion?.first,
                    quiz?.quiz,
                    course
                )
            }
        } else if (sectionItem is Poll) {
            val course = DataManager.getDownloadCourse(uploadPollQuestion?.first ?: -1)
            course?.let {
                val poll = course.allMaterials?.firstOrNull {
                    it.id == uploadPollQuestion?.second && it.type == SectionType.POLL
                }
                poll?.poll = sectionItem
                poll?.poll?.isDownloaded = true
                poll?.isDownloaded = true
                DataManager.manageCourse(it, DataManager.getUserAccount()?.id, "completed")
                questionsPresenter = QuestionsPresenter(this, 0)
                questionsPresenter?.getPollQuestions(
                    uploadPollQuestion?.first,
                    sectionItem.id
                )
            }
        }
    }
}
