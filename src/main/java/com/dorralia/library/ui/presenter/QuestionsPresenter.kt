/*
 * Loads and submits the questions of surveys, polls and quizzes for a QuestionsDataView, and qType
 * decides how list responses and start errors are handled. Each request method stores one prepared
 * stream in observableList, observableVoid or observableQuiz, clears the streams that must not be
 * picked, and calls the inherited checkToken. sendRequest then subscribes to the first non-null
 * stream in that order. Poll and quiz submissions first walk the questions one by one, uploading
 * each question's files through runUploadFileRequest and fileUploaded, and call checkToken only
 * after the last question. indexQuestion, indexFile and files hold the position of that walk
 * between calls and are shared by every submission.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.DbHelper
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.models.FileRequestModel
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.QuizAttempt
import com.dorralia.library.models.Quizzes
import com.dorralia.library.models.RequestAttachmentFile
import com.dorralia.library.models.RequestLabelAnswers
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.models.RequestPollResult
import com.dorralia.library.models.RequestSurveyAnswers
import com.dorralia.library.models.RequestSurveyResult
import com.dorralia.library.models.SurveyLabel
import com.dorralia.library.ui.presenter.mapper.QuestionsDataMapper
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.QuestionsDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * Presenter for survey, poll and exam
 *
 * @param dataView - callback for data display
 */
class QuestionsPresenter(dataView: QuestionsDataView, private val qType: Int) : UploadFilePresenter(dataView) {

    /**
     * Nullable copy of the view. destroyPresenter clears it, so any late callback's dataView?.
     * calls do nothing.
     */
    private var dataView: QuestionsDataView? = dataView
    /**
     * JSON response stream that goes to handleListResponse. sendRequest checks it before the other
     * two streams, so methods that need observableVoid or observableQuiz set it to null.
     */
    private var observableList: Observable<JsonElement>? = null
    /**
     * Response of a single quiz answer, used by sendRequest only when both observableList and
     * observableVoid are null.
     */
    private var observableQuiz: Observable<Any>? = null
    private var pollRequest: RequestPollResult? = null
    /**
     * Non-null only while a single quiz answer is sent. sendRequest uses it to choose callbacks,
     * and fileUploaded falls back to it.
     */
    private var quizRequest: RequestPollAnswers? = null
    private var questions: List<Question>?=null
    /**
     * Points one past the question being processed, because sendAnswer increments it before
     * uploading that question's files.
     */
    private var indexQuestion = 0
    private var files: MutableList<File>? = null
    /**
     * Index of the next file to upload for the current question. sendSurveyResults sets it to -1
     * to mark that the next JSON object is the submission result, not the survey form.
     */
    private var indexFile = 0

    fun sendQuizStat(courseId: Long?, attemptId: Long?, time: String?) {
        // A null quizRequest makes the observableVoid callbacks take the poll branch, and a null
        // observableList lets sendRequest reach observableVoid.
        quizRequest = null
        observableList = null
        observableVoid = TbApp.app.apiService.sendQuizStat(courseId, attemptId, time = time)
        checkToken()
    }

    fun getSurvey(surveyId: Long) {
        observableVoid = null
        observableList = TbApp.app.apiService.getSurvey(surveyId)
        checkToken()
    }

    fun getPollQuestions(courseId: Long?, pollId: Long?) {
        observableVoid = null
        observableList = TbApp.app.apiService.getPollQuestions(courseId, pollId)
        checkToken()
    }

    fun startQuiz(courseId: Long?, quizId: Long?, startTime: String?, seed: String?) {
        observableVoid = null
        observableList = TbApp.app.apiService.getQuizQuestions(courseId, quizId, seed = seed, startTime = startTime)
        checkToken()
    }

    fun getQuizQuestionsOnly(courseId: Long?, quiz: Quizzes?, course: Course? = null) {
        // Unlike the other loaders, this subscribes directly without checkToken or sendRequest. It
        // shares the observer field, so destroyPresenter also cancels it.
        observer?.dispose()
        observer = TbApp.app.apiService.getQuizQuestionsOnly(courseId, quiz?.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe( { response->
                val s = response.headers()["seed"]
                // The seed comes from a response header, not the body, and is written into the
                // passed quiz. It is null when the header is absent.
                quiz?.seed = s
                course?.let {
                    // When a course is passed, it is marked completed for the current user account
                    // before the questions are shown.
                    DataManager.manageCourse(course, DataManager.userAccount?.id, "completed")
                }
                // An empty body renders as an empty list with no attempt.
                dataView?.renderQuestions(response.body() ?: arrayListOf(), null, qType)
            }, {
                dataView?.showError(ApiError(it))
            })
    }

    fun sendPollResults(courseId: Long?, pollId: Long?, questions: MutableList<Question>) {
        this.questions = questions
        // The body starts empty and is handed to the API call at once. sendAnswer then fills this
        // same answers list, and checkToken runs only after the last question.
        pollRequest = RequestPollResult(ArrayList())
        quizRequest = null
        observableList = null
        observableVoid = TbApp.app.apiService.sendPollResults(courseId, pollId, body = pollRequest)
        indexQuestion=0
        sendAnswer(indexQuestion)
    }

    fun sendSurveyResults(surveyId: Long, questions: MutableList<Question>) {
        // -1 tells handleListResponse that the next JSON object is the submission result. Survey
        // answers upload no files, so nothing resets it on this path.
        indexFile=-1
        val answers = arrayListOf<RequestSurveyAnswers>()
        val labels = arrayListOf<RequestLabelAnswers>()
        // Only the first LABELS question supplies labels. Other questions supply answerSurvey, and
        // questions without one are skipped.
        questions.firstOrNull { it.type==QuestionType.LABELS }?.answerLabel?.let {
            labels.addAll(it)
        }
        questions.filter { it.type!=QuestionType.LABELS }.forEach {
            it.answerSurvey?.let {
                answers.add(it)
            }
        }
        val surveyResults =
            RequestSurveyResult(answers, labels)
        pollRequest = null
        quizRequest = null
        observableVoid = null
        observableList = TbApp.app.apiService.sendSurveyResults(surveyId, body = surveyResults)
        checkToken()
    }

    fun sendQuizResults(courseId: Long?, quizId: Long?, question: Question) {
        this.questions = arrayListOf(question)
        pollRequest = null
        observableList = null
        observableVoid = null
        quizRequest= question.answer
        // The question's own answer object becomes the body and is filled in place with the stored
        // answer time and the course id. The stored time is removed only after a successful send.
        quizRequest?.time = DbHelper.getUploadQuizQuestionTime(courseId, question.id)
        quizRequest?.course_id = courseId
        // observableList and observableVoid are null here, so sendRequest falls through to
        // observableQuiz.
        observableQuiz = TbApp.app.apiService.sendQuizResults(courseId, quizId, body = quizRequest, answerTime = question.answerTime)
        indexQuestion=0
        sendAnswer(indexQuestion)
    }

    /**
     * Walks the questions recursively. For each question it collects the files, adds the answer to
     * the poll body when pollRequest exists, then uploads the files or moves on. Example: three
     * questions, only the second with two files. sendAnswer(0) moves to sendAnswer(1), which
     * uploads both files. The second fileUploaded leads through uploadFiles(2) to sendAnswer(2),
     * and sendAnswer(3) finds no question and calls checkToken.
     */
    private fun sendAnswer(index: Int) {
        indexFile=0
        questions?.getOrNull(index)?.let {question->
            indexQuestion++
            files=ArrayList()
            question.filesPath?.forEach {
                files?.add(File(it))
            }
            question.answer?.let {
                pollRequest?.answers?.add(it)
            }
            // A question without files recurses straight to the next index, so the stack grows by
            // one for each file-less question in a row.
            if (files?.isNullOrEmpty()==false) {
                uploadFiles(indexFile)
            }else {
                sendAnswer(indexQuestion)
            }
        } ?: kotlin.run {
            // Reached once past the last question, or at once when questions is null.
            checkToken()
        }
    }

    /**
     * Uploads the file at index and leaves indexFile at index + 1, so fileUploaded continues with
     * the next file. Past the end it clears files and resumes the question walk. When files is
     * null it does nothing.
     */
    private fun uploadFiles(index: Int) {
        files?.let {
            if (index< it.size) {
                val file= it[index]
                indexFile = index
                indexFile++
                runUploadFileRequest(file)
            }else{
                files = null
                sendAnswer(indexQuestion)
            }
        }
    }

    /**
     * Runs once per uploaded file. The owning answer is the answer of the question at
     * indexQuestion - 1, because sendAnswer increments indexQuestion before uploading, or the
     * single quiz answer when that question has none.
     */
    override fun fileUploaded(fileRequestModel: FileRequestModel) {
        val lastAnswer = questions?.getOrNull(indexQuestion - 1)?.answer ?: quizRequest
        // An open answer holds the uploaded file inside its JSON under the OPEN_ANSWER key, as id,
        // storage and metadata. Other answers collect their files in the attachments list.
        if ((lastAnswer?.answer is JsonObject) && (lastAnswer.answer as JsonObject).has(QuestionType.OPEN_ANSWER.apiKey)) {
            val fileRequestObject = JsonObject()
            fileRequestObject.addProperty("id", fileRequestModel.id)
            fileRequestObject.addProperty("storage", fileRequestModel.storage)
            val metadata = JsonObject()
            metadata.addProperty("filename", fileRequestModel.metadata?.filename)
            metadata.addProperty("mime_type", fileRequestModel.metadata?.mimeType)
            metadata.addProperty("size", fileRequestModel.metadata?.size)
            fileRequestObject.add("metadata", metadata)
            (lastAnswer.answer as JsonObject).getAsJsonObject(QuestionType.OPEN_ANSWER.apiKey).add("file", fileRequestObject)
            uploadFiles(indexFile)
            return
        }
        // attachments is created on first use, so an answer without files keeps it null.
        if (lastAnswer?.attachments == null) {
            lastAnswer?.attachments = ArrayList()
        }
        lastAnswer?.attachments?.add(RequestAttachmentFile(fileRequestModel))
        uploadFiles(indexFile)
    }

    override fun sendRequest() {
        dataView?.showLoading()
        observer?.dispose()
        // Picks one stream in a fixed order: observableList, then observableVoid, then
        // observableQuiz. Work runs on the io scheduler and results arrive on the main thread.
        observer = if (observableList != null) {
            observableList?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ result -> handleListResponse(result) }) { e -> handleListError(e) }
        }else if (observableVoid != null) {
            observableVoid?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({
                    dataView?.hideLoading()
                    // quizRequest chooses between the poll success view and the quiz success view.
                    // The quiz path also drops the stored answer time.
                    if (quizRequest==null) {
                        dataView?.renderPollResponseSuccess(qType)
                    }else{
                        DataManager.removeQuizQuestionTime(quizRequest?.course_id, quizRequest?.question_id)
                        dataView?.renderQuizQuestionResponseSuccess(null)
                    }
                }) {
                    dataView?.hideLoading()
                    val apiError = ApiError(it)
                    // The extra quiz-error callback runs only when quizRequest is null, and
                    // showError runs in every case.
                    if (quizRequest==null) {
                        dataView?.renderQuizQuestionError(apiError)
                    }
                    dataView?.showError(apiError)
                }
        }else{
            observableQuiz?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({
                    dataView?.hideLoading()
                    DataManager.removeQuizQuestionTime(quizRequest?.course_id, quizRequest?.question_id)
                    // The untyped body is read in Gson's map form. A missing body or one that is
                    // not a map gives a null comment.
                    val comment = (it as? LinkedTreeMap<*, *>)?.get("comment")
                    dataView?.renderQuizQuestionResponseSuccess(comment)
                }) {
                    dataView?.hideLoading()
                    val apiError = ApiError(it)
                    // Here the quiz-error callback needs quizRequest to be non-null, the opposite
                    // check from the observableVoid branch.
                    if (quizRequest!=null) {
                        dataView?.renderQuizQuestionError(apiError)
                    }
                    dataView?.showError(apiError)
                }
        }
    }

    private fun handleListResponse(elementList: JsonElement) {
        dataView?.hideLoading()
        // qType 2: survey form or the result of sending the survey answers
        if (qType == 2) {
            // For qType 2, a JSON array is ignored: loading is hidden and nothing is rendered.
            if (elementList is JsonObject) {
                // indexFile is -1 once the survey answers have been sent
                if (indexFile==-1) {
                    dataView?.renderPollResponseSuccess(qType, elementList["is_accepted"]?.asBoolean ?: false)
                }else{
                    val questions = mutableListOf<Question>()
                    if (elementList.has("labels") && elementList["labels"].isJsonArray) {
                        val isRequired = elementList["labels_required"]?.asBoolean ?: false
                        // The synthetic labels question has id 0 and a localized title. Its labels
                        // start checked, and it is kept only if the server sent at least one
                        // label.
                        val question = Question(0L, dataView?.context()?.getString(R.string.select_group), null, 0, 0, QuestionType.LABELS, null, isRequired, false, false, null, null, null)
                        question.labels = Gson().fromJson(elementList.getAsJsonArray("labels"), object : TypeToken<MutableList<SurveyLabel>>() {}.type)
                        question.labels?.forEach {
                            it.isChecked=true
                        }
                        question.labels?.let {
                            if (it.isNotEmpty()) {
                                questions.add(question)
                            }
                        }
                    }
                    elementList.getAsJsonArray("fields")?.forEach {
                        if (it is JsonObject) {
                            // id, name and is_required are read without null checks, while a
                            // missing type or variants is passed to the mapper as null.
                            val id = it["id"].asLong
                            val title = it["name"].asString
                            val questionType = QuestionsDataMapper.transformQuestionType(it["type"]?.asString)
                            val isRequired = it["is_required"].asBoolean
                            val questionOptions = QuestionsDataMapper.transformQuestionsOptions(it["variants"]?.asJsonArray)
                            questions.add(Question(id, title, null, 0, 0, questionType, null, isRequired, false, false, questionOptions, null, null))
                        }
                    }
                    dataView?.renderQuestions(questions,null, qType)
                }
            }
        } else if (elementList.isJsonArray) {
            // For the other qTypes, an array is a plain question list ordered by position and
            // rendered with no attempt.
            val questionsList = Gson().fromJson<MutableList<Question>>(elementList.asJsonArray.toString(), object : TypeToken<MutableList<Question>>() {}.type)
            dataView?.renderQuestions(questionsList.sortedBy { it.position } as MutableList<Question>, null, qType)
        } else if (elementList.isJsonObject) {
            // An object is a quiz attempt, and its questions are rendered together with the
            // attempt itself.
            val attempt = Gson().fromJson(elementList.asJsonObject.toString(), QuizAttempt::class.java)
            dataView?.renderQuestions(attempt.questions,attempt, qType)
        }
    }

    private fun handleListError(throwable: Throwable) {
        dataView?.hideLoading()
        val apiError = ApiError(throwable)
        // qType 1: exam start
        if (qType == 1) {
            dataView?.renderQuizStartError(apiError)
        } else {
            dataView?.showError(apiError)
        }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    /**
     * Acts only when the view's context is a BaseActivity; otherwise nothing happens.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        // Disposing first stops pending responses. Nothing in this class sets dataView again, so
        // any later call renders nothing.
        observer?.dispose()
        observableList = null
        observableVoid = null
        observableQuiz = null
        dataView = null
    }
}
