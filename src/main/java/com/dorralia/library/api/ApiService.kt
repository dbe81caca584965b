/*
 * Declares every HTTP call the app makes as a Retrofit interface, and Factory turns it into a live
 * client bound to one base URL, so the relative paths here resolve against whichever server that
 * client was built for. Each call returns an RxJava Observable that sends its request only when
 * subscribed. The return type decides what the caller gets: a model or a raw Gson tree parsed from
 * the body, Response<...> to read status codes and headers such as Total, or Unit and Void when
 * only success matters.
 */
package com.dorralia.library.api

import com.dorralia.library.models.*
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.*

/**
 * The learning platform's API under /mobile/v3/, plus the few calls made on other hosts through
 * Factory. Lists page by 15 and carry their total in the Total header or pagination.total_entries.
 */
interface ApiService {

    // Auth and accounts
    @POST("mobile/v3/oauth/token")
    fun getToken(@Body request: RequestAuthToken): Observable<AuthToken>

    // These sign-in calls all answer with an AuthToken, the type DataManager.authToken stores and
    // Factory then sends as the Bearer header to the selected server.
    @POST("mobile/v3/oauth/social")
    fun getTokenBySocial(@Body request: RequestAuthSocial): Observable<AuthToken>

    @POST("mobile/v3/oauth/sso")
    fun getOauthToken(@Body request: RequestOauthToken): Observable<AuthToken>

    // Retrofit leaves a null code out of the query, so the request then goes without any code
    // parameter.
    @GET("mobile/v3/sso/code")
    fun getPPFLoginData(@Query("code") authCode: String?): Observable<AuthToken>

    @GET("mobile/v3/sso/access_key")
    fun getSenezhLoginData(@Query("access_key") token: String): Observable<AuthToken>

    // Form-encoded rather than JSON, and outside mobile/v3/, so it works only on a client built
    // for that token service's host. Because that host differs from DataManager.baseAppUrl,
    // Factory adds no Bearer or Account-Id header. Retrofit drops a null idToken or code from the
    // form instead of sending an empty field.
    @FormUrlEncoded
    @POST("oauth2/v4/token")
    fun getGoogleAccessToken(
        @Field("id_token") idToken: String?, @Field("code") code: String?,
        @Field("client_id") clientId: String, @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String = "authorization_code", @Field("redirect_uri") redirectUri: String = ""
    ): Observable<JsonObject>

    @POST("mobile/v3/passwords/reset")
    fun resetPassword(@Body request: RequestResetPassword): Observable<ResetPassword>

    // Takes the same RequestResetPassword body as resetPassword, but is addressed to one user by
    // id.
    @POST("mobile/v3/users/{id}/verification")
    fun smsVerification(@Path("id") userId: Long, @Body request: RequestResetPassword): Observable<JsonObject>

    @PUT("mobile/v3/users/{id}/password")
    fun updatePassword(@Path("id") userId: Long, @Body request: RequestSetPassword): Observable<Unit>

    // The Unit body is discarded, and a non-2xx status reaches the subscriber as an error instead
    // of a value.
    @POST("mobile/v3/user/activation")
    fun resendActivation(): Observable<Unit>

    // Response<Any?> delivers a non-2xx reply as a normal value, so the caller can read its status
    // code and error body.
    @POST("mobile/v3/auth_codes")
    fun sendCode(@Body request: RequestResetPasswordLogin): Observable<Response<Any?>>

    @PUT("mobile/v3/user/activate")
    fun activateUser(@Body request: RequestUser): Observable<Unit>

    // Once DataManager.userAccount holds an account picked from this list, Factory sends that
    // account's id as Account-Id on every call to the selected server.
    @GET("mobile/v3/accounts")
    fun getUserAccounts(): Observable<MutableList<UserAccount>>

    // Response<Void> reports only the status; no body is parsed.
    @POST("mobile/v3/push_tokens")
    fun setUpPushToken(@Body request: SendFCMtoServer): Observable<Response<Void>>

    // User and profile
    @GET("mobile/v3/user")
    fun getUser(): Observable<User>

    @PUT("mobile/v3/user")
    fun editProfile(@Body request: UserEditRequestModel): Observable<Response<Void>>

    @PUT("mobile/v3/user/password")
    fun changeProfilePassword(@Body request: ChangeProfilePasswordRequest): Observable<JsonElement>

    // JsonElement and JsonArray results are raw Gson trees that the caller walks itself.
    @GET("mobile/v3/user/links")
    fun getUserLinks(): Observable<JsonElement>

    @GET("mobile/v3/user/access_link")
    fun getAccessLink(@Query("client_id") clientId: String?): Observable<JsonElement>

    @GET("mobile/v3/user/subgroups")
    fun getProfileSubgroups(): Observable<JsonArray>

    @GET("mobile/v3/user/competences")
    fun getProfileCompetences(): Observable<JsonArray>

    @GET("mobile/v3/socials")
    fun getSocialList(): Observable<ArrayList<SocialModel>>

    @PUT("mobile/v3/user/avatar")
    fun sendAvatarOnServer(@Body request: FileRequestModel): Observable<Unit>

    @DELETE("mobile/v3/user/avatar")
    fun deleteAvatar(): Observable<Unit>

    // Pairs with sendAvatarPhoto below. Its "." path resolves to the client's base URL itself, so
    // the upload needs a client built by Factory with the returned URL as its base. That host
    // differs from the selected server, so no Bearer header goes with the upload. A null mimeType
    // is left out of the query.
    @GET("mobile/v3/uploads/params")
    fun getS3Params(@Query("filename") fileName: String, @Query("mime_type") mimeType: String?): Observable<UploadFileModel>

    // Posted to the url that getS3Params returns
    @Multipart
    @POST(".")
    fun sendAvatarPhoto(@Part vararg parts: MultipartBody.Part): Observable<Response<Void>>

    @POST("mobile/v3/direct_uploads")
    fun getWebS3Params(@Body request: UploadTestFileModel): Observable<TestRequestModel>

    // @Url takes a full address that replaces the base URL, and @HeaderMap adds each entry as a
    // request header. Factory's host check leaves out the Bearer token unless that address is on
    // the selected server. getMaterialById uses @Url in the same way.
    @PUT
    fun sendTestFile(@HeaderMap headers: Map<String, String>, @Url url: String, @Body body: RequestBody): Observable<Response<Void>>

    // Relative to the client's base URL and outside mobile/v3/.
    @POST("email/messages")
    fun sendEmail(@Body request: RequestEmail): Observable<Unit>

    // Dashboard
    @GET("mobile/v3/user/activity")
    fun getActivity(): Observable<UserActivity>

    @GET("mobile/v3/user/involvement")
    fun getInvolvement(): Observable<Involvement>

    @GET("mobile/v3/user/counters")
    fun getCounters(): Observable<Counter>

    @GET("mobile/v3/user/continue_study")
    fun continueStudy(): Observable<JsonElement>

    @GET("mobile/v3/inbox")
    fun getInbox(): Observable<DataModel<JsonElement>>

    // Courses and programs
    @GET("mobile/v3/course_sessions")
    fun getCourses(
        @Query("filter") filter: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
        @Query("per_page") perPage: Int = 15
    ): Observable<Response<ArrayList<CourseDetail>>>

    // Unlike getCourses, this call sends no per_page, so the page size is whatever the server
    // applies. The Response wrapper still lets the caller read the Total header.
    @GET("mobile/v3/open_course_sessions")
    fun getCoursesOpen(@Query("filter") filter: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<ArrayList<CourseDetail>>>

    @GET("mobile/v3/course_sessions/{id}")
    fun getCourseById(@Path("id") id: Long): Observable<CourseDetail>

    @GET("mobile/v3/open_course_sessions/{id}")
    fun getOpenCourseById(@Path("id") id: Long): Observable<CourseDetail>

    // Registering for an open item returns only a status, as it does for events and meetings;
    // openTestRegistration instead returns a WebApiModel.
    @POST("mobile/v3/open_course_sessions/{id}/registration")
    fun openCourseRegistration(@Path("id") id: Long): Observable<Response<Void>>

    @POST("mobile/v3/course_sessions/{id}/finish")
    fun finishCourse(@Path("id") id: Long): Observable<Response<Void>>

    @DELETE("mobile/v3/course_sessions/{id}")
    fun leaveCourse(@Path("id") id: Long): Observable<Response<Void>>

    // Each map entry becomes one query parameter. Retrofit rejects a null value in a @QueryMap, so
    // every value must be non-null when the call is made, even though the type allows Any?.
    @GET("mobile/v3/recommendations")
    fun getRecommendedEducation(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<JsonObject>>

    @GET("mobile/v3/course_sessions/{id}/sections/{section_id}/resources")
    fun getCourseResources(@Path("id") courseId: Long, @Path("section_id") sectionId: Long): Observable<ArrayList<Document>>

    @GET("mobile/v3/programs")
    fun getPrograms(
        @Query("filter") filter: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
        @Query("per_page") perPage: Int = 15
    ): Observable<Response<ArrayList<Program>>>

    // The open list arrives as one JSON object rather than an array, so the caller takes both the
    // entries and pagination.total_entries out of that object.
    @GET("mobile/v3/open_programs")
    fun getProgramsOpen(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<JsonObject>>

    @GET("mobile/v3/programs/{id}")
    fun getProgramById(@Path("id") id: Long): Observable<Program>

    @GET("mobile/v3/programs/{id}/contents")
    fun getProgramContents(@Path("id") id: Long): Observable<JsonObject>

    @GET("mobile/v3/open_programs/{id}")
    fun getOpenProgramById(@Path("id") id: Long): Observable<WebApiModel>

    @POST("mobile/v3/open_programs/{id}/registration")
    fun openProgramRegistration(@Path("id") id: Long): Observable<Response<Void>>

    @DELETE("mobile/v3/programs/{id}")
    fun leaveProgram(@Path("id") id: Long): Observable<Response<Void>>

    // Events and meetings
    @GET("mobile/v3/events")
    fun getEvents(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>, @Query("per_page") perPage: Int = 15): Observable<Response<ArrayList<Event>>>

    @GET("mobile/v3/open_events")
    fun getEventsOpen(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<ArrayList<Event>>>

    @GET("mobile/v3/events/{id}")
    fun getEventById(@Path("id") id: Long): Observable<Event>

    @GET("mobile/v3/open_events/{id}")
    fun getEventOpenById(@Path("id") id: Long): Observable<Event>

    @POST("mobile/v3/open_events/{id}/registration")
    fun openEventRegistration(@Path("id") id: Long): Observable<Response<Void>>

    @DELETE("mobile/v3/events/{id}")
    fun leaveEvent(@Path("id") id: Long): Observable<Response<Void>>

    @GET("mobile/v3/meetings")
    fun getMeetings(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>, @Query("per_page") perPage: Int = 15): Observable<Response<ArrayList<Meeting>>>

    @GET("mobile/v3/open_meetings")
    fun getMeetingsOpen(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<JsonObject>>

    @GET("mobile/v3/meetings/{id}")
    fun getMeetingById(@Path("id") id: Long): Observable<Meeting>

    @GET("mobile/v3/open_meetings/{id}")
    fun getOpenMeetingById(@Path("id") id: Long): Observable<WebApiModel>

    @POST("mobile/v3/open_meetings/{id}/registration")
    fun openMeetingRegistration(@Path("id") id: Long): Observable<Response<Void>>

    @DELETE("mobile/v3/meetings/{id}")
    fun leaveMeeting(@Path("id") id: Long): Observable<Response<Void>>

    // News, notifications, documents, rating
    @GET("mobile/v3/news")
    fun getNewsList(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<ArrayList<News>>

    @GET("mobile/v3/news/{id}")
    fun getNewsById(@Path("id") id: Long): Observable<JsonElement>

    // Like and unlike share one path and differ only by POST and DELETE.
    @POST("mobile/v3/news/{id}/like")
    fun newsLiked(@Path("id") id: Long): Observable<JsonElement>

    @DELETE("mobile/v3/news/{id}/like")
    fun newsDisliked(@Path("id") id: Long): Observable<JsonElement>

    // Like getNewsList, this returns the bare body, so no Total header reaches the caller.
    // deleteNotifications below repeats ids[] once per element: listOf(3, 7) gives
    // ids[]=3&ids[]=7, and an empty list sends no ids[] at all.
    @GET("mobile/v3/notifications")
    fun getNotifications(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<ArrayList<NotificationModel>>

    // No ids deletes all
    @DELETE("mobile/v3/notifications")
    fun deleteNotifications(@Query("ids[]") ids: List<Long>): Observable<Unit>

    @PUT("mobile/v3/notifications/read")
    fun readNotifications(@Body request: RequestReadNotification): Observable<Response<Void>>

    @GET("mobile/v3/notifications/count")
    fun getNotificationsCount(): Observable<JsonObject>

    @GET("mobile/v3/notification_settings")
    fun getNotificationSettings(): Observable<NotificationSettingsResponse>

    // Answers with the same NotificationSettingsResponse type that getNotificationSettings reads.
    @PUT("mobile/v3/notification_settings")
    fun postNotificationSettings(@Body request: NotificationSettings): Observable<NotificationSettingsResponse>

    @GET("mobile/v3/notification_settings/email")
    fun getNotificationEmailSettings(): Observable<NotificationEmailSetting>

    @PUT("mobile/v3/notification_settings/email")
    fun postNotificationEmailSettings(@Body request: NotificationEmailSetting): Observable<NotificationEmailSetting>

    @GET("mobile/v3/documents/search")
    fun getDocumentSearch(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<ArrayList<Document>>

    @GET("mobile/v3/documents")
    fun getDocumentsList(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<ArrayList<Document>>

    @GET("mobile/v3/folders/{id}/documents")
    fun getFolderDocumentsList(@Path("id") folderId: Long, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<ArrayList<Document>>

    // With a null id the call ends in an IllegalArgumentException from Retrofit before anything is
    // sent. The same holds for every nullable @Path value in this interface.
    @POST("mobile/v3/documents/{id}/view")
    fun setViewMark(@Path("id") id: Long?): Observable<Response<Void>>

    // The rating travels as a query parameter, not in a body; for example, 4.5f gives ?rating=4.5.
    @POST("mobile/v3/documents/{id}/rating")
    fun setDocRating(@Path("id") docId: Long, @Query("rating") rating: Float): Observable<Unit>

    @GET("mobile/v3/course_sessions/{id}/rating")
    fun getUserRating(@Path("id") courseSessionId: Long): Observable<ArrayList<UserRating>>

    @POST("mobile/v3/course_sessions/{id}/rates")
    fun setUserRating(@Path("id") courseSessionId: Long, @Query("rating") rating: Int): Observable<Response<Void>>

    // Course materials, time tracking, SCORM
    @GET
    fun getMaterialById(@Url url: String): Observable<JsonElement>

    // SCORM, xAPI, task, quiz and poll materials share one path shape: the course session id, then
    // a type segment, then the material id.
    @GET("mobile/v3/course_sessions/{id}/scorms/{material_id}")
    fun getScormById(@Path("id") courseId: Long, @Path("material_id") materialId: Long): Observable<JsonElement>

    @GET("mobile/v3/course_sessions/{id}/xapis/{material_id}")
    fun getXApiById(@Path("id") courseId: Long, @Path("material_id") materialId: Long): Observable<JsonElement>

    @GET("mobile/v3/course_sessions/{id}/tasks/{material_id}")
    fun getTaskById(@Path("id") courseId: Long, @Path("material_id") materialId: Long): Observable<JsonElement>

    @GET("mobile/v3/course_sessions/{id}/quizzes/{material_id}")
    fun getQuizzesById(@Path("id") courseId: Long?, @Path("material_id") materialId: Long?): Observable<JsonElement>

    @GET("mobile/v3/course_sessions/{id}/polls/{material_id}")
    fun getPollById(@Path("id") courseId: Long?, @Path("material_id") materialId: Long?): Observable<JsonElement>

    @GET("mobile/v3/course_sessions/{id}/tasks/{material_id}/answers")
    fun getTaskAnswersById(@Path("id") courseId: Long, @Path("material_id") materialId: Long): Observable<ArrayList<Answer>>

    // A null request fails before sending as well, because Retrofit refuses a null @Body.
    @POST("mobile/v3/course_sessions/{id}/tasks/{material_id}/answers")
    fun sendAnswer(@Path("id") courseId: Long, @Path("material_id") materialId: Long, @Body request: RequestComment?): Observable<JsonElement>

    @POST("mobile/v3/course_sessions/{id}/tasks/{material_id}/answers/{answer_id}/comments")
    fun sendAnswerComment(
        @Path("id") courseId: Long, @Path("material_id") materialId: Long,
        @Path("answer_id") answerId: Long, @Body request: RequestComment
    ): Observable<JsonElement>

    // The time-track calls reuse RequestPollAnswers as their body, except testQuestionTrack, which
    // sends a TimeTrackModel.
    @POST("mobile/v3/time_tracks")
    fun trackUserActivity(@Body request: RequestPollAnswers): Observable<JsonElement>

    // The sectionId argument fills the material_id segment.
    @POST("mobile/v3/course_sessions/{id}/materials/{material_id}/time_tracks")
    fun materialTrack(@Path("id") courseId: Long?, @Path("material_id") sectionId: Long?, @Body request: RequestPollAnswers): Observable<JsonElement>

    @POST("mobile/v3/course_sessions/{id}/polls/{material_id}/time_tracks")
    fun pollTrack(@Path("id") courseId: Long?, @Path("material_id") sectionId: Long, @Body request: RequestPollAnswers): Observable<JsonElement>

    @POST("mobile/v3/course_sessions/{id}/questions/{question_id}/time_tracks")
    fun questionTrack(@Path("id") courseId: Long?, @Path("question_id") questionId: Long?, @Body request: RequestPollAnswers): Observable<JsonElement>

    @POST("mobile/v3/edu_contexts/{context_id}/tests/{id}/questions/{question_id}/time_tracks")
    fun testQuestionTrack(
        @Path("context_id") contextId: Long, @Path("id") id: Long,
        @Path("question_id") questionId: Long?, @Body request: TimeTrackModel
    ): Observable<JsonElement>

    @GET("mobile/v3/course_sessions/{id}/scorms/{material_id}/stat")
    fun getScormStat(@Path("id") courseId: Long?, @Path("material_id") materialId: Long?): Observable<ScormStat>

    // Takes the same ScormStatRequest type that DataManager queues per course and material.
    @POST("mobile/v3/course_sessions/{id}/scorms/{material_id}/stat")
    fun submitScormStat(@Path("id") courseId: Long?, @Path("material_id") materialId: Long?, @Body request: ScormStatRequest): Observable<Response<Void>>

    // Surveys, polls and quizzes of the course player
    @GET("mobile/v3/surveys/{id}")
    fun getSurvey(@Path("id") surveyId: Long): Observable<JsonElement>

    @POST("mobile/v3/surveys/{id}/answers")
    fun sendSurveyResults(@Path("id") surveyId: Long, @Body body: RequestSurveyResult): Observable<JsonElement>

    @GET("mobile/v3/course_sessions/{id}/polls/{material_id}/questions")
    fun getPollQuestions(@Path("id") courseId: Long?, @Path("material_id") pollId: Long?): Observable<JsonElement>

    @POST("mobile/v3/course_sessions/{id}/polls/{material_id}/answers")
    fun sendPollResults(@Path("id") courseId: Long?, @Path("material_id") pollId: Long?, @Body body: RequestPollResult?): Observable<Response<Void>>

    // Starting a quiz is a POST; a null seed or startTime is left out of the query.
    @POST("mobile/v3/course_sessions/{id}/quizzes/{material_id}/start")
    fun getQuizQuestions(
        @Path("id") courseId: Long?, @Path("material_id") quizId: Long?,
        @Query("seed") seed: String?, @Query("start_time") startTime: String?
    ): Observable<JsonElement>

    // The seed header holds the order the questions were shuffled in
    @GET("mobile/v3/course_sessions/{id}/quizzes/{material_id}/questions")
    fun getQuizQuestionsOnly(@Path("id") courseId: Long?, @Path("material_id") quizId: Long?): Observable<Response<List<Question>>>

    // Because the result type is Any, Gson returns plain maps, lists, strings and Doubles rather
    // than a model. answerTime is sent in the query beside the body.
    @POST("mobile/v3/course_sessions/{id}/quizzes/{material_id}/answers")
    fun sendQuizResults(
        @Path("id") courseId: Long?, @Path("material_id") quizId: Long?,
        @Body body: RequestPollAnswers?, @Query("answer_time") answerTime: String?
    ): Observable<Any>

    // Finishes by attempt id rather than material id, with the time sent as a query parameter.
    @PUT("mobile/v3/course_sessions/{id}/quiz_attempts/{attempt_id}/finish")
    fun sendQuizStat(@Path("id") courseId: Long?, @Path("attempt_id") attemptId: Long?, @Query("time") time: String?): Observable<Response<Void>>

    @GET("mobile/v3/course_sessions/{id}/quizzes/{material_id}/attempts")
    fun getQuizzesAttempts(@Path("id") courseId: Long, @Path("material_id") materialId: Long): Observable<Response<List<Attempt>>>

    @GET("mobile/v3/course_sessions/{id}/quizzes/{material_id}/attempts/{attempt_id}")
    fun getQuizzesAttemptInfo(
        @Path("id") courseId: Long, @Path("material_id") materialId: Long, @Path("attempt_id") attemptId: Long
    ): Observable<Response<AttemptFullInfo>>

    // Tests and tasks of the edu launcher
    @GET("mobile/v3/edu_sessions?content_type=quiz")
    fun getTests(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<JsonObject>>

    // The content_type fixed in the path stays in the URL, and the map's entries are appended
    // after it. That is how the same edu_sessions endpoints serve tests here and tasks in getTasks
    // and getOpenTasks.
    @GET("mobile/v3/open_edu_sessions?content_type=quiz")
    fun getOpenTests(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<JsonObject>>

    // Tests and tasks are addressed by an edu context id plus the item's own id; the same pair is
    // used in every call below.
    @GET("mobile/v3/edu_contexts/{context_id}/tests/{id}")
    fun getTestDetail(@Path("context_id") contextId: Long, @Path("id") id: Long): Observable<WebApiModel>

    // Looks a session up by its own id, without a context.
    @GET("mobile/v3/edu_sessions/{id}")
    fun getTestById(@Path("id") sessionId: Long): Observable<WebApiModel>

    @GET("mobile/v3/open_edu_sessions/{id}")
    fun getOpenTestById(@Path("id") id: Long): Observable<WebApiModel>

    @GET("mobile/v3/edu_contexts/{context_id}/tests/{id}/attempts")
    fun getTestAttempts(@Path("context_id") contextId: Long, @Path("id") id: Long): Observable<Response<JsonObject>>

    @POST("mobile/v3/open_edu_sessions/{id}/registration")
    fun openTestRegistration(@Path("id") id: Long): Observable<WebApiModel>

    // Leaving is a DELETE on the session, as leaveCourse, leaveProgram, leaveEvent and
    // leaveMeeting are on theirs.
    @DELETE("mobile/v3/edu_sessions/{id}")
    fun leaveTest(@Path("id") id: Long): Observable<Response<Void>>

    // attemptId resumes that attempt; null starts a new one
    @POST("mobile/v3/edu_contexts/{context_id}/tests/{id}/attempts")
    fun startTest(@Path("context_id") contextId: Long, @Path("id") id: Long, @Query("attempt_id") attemptId: Long?): Observable<WebApiModel>

    @GET("mobile/v3/edu_contexts/{context_id}/tests/{id}/questions")
    fun getTestQuestions(@Path("context_id") contextId: Long, @Path("id") id: Long): Observable<Response<JsonObject>>

    // Answers are saved one question at a time with PUT, reusing TimeTrackModel as the body; a
    // null answer fails before sending.
    @PUT("mobile/v3/edu_contexts/{context_id}/tests/{id}/questions/{question_id}/answer")
    fun saveTestAnswer(
        @Path("context_id") contextId: Long, @Path("id") id: Long,
        @Path("question_id") questionId: Long?, @Body answer: TimeTrackModel?
    ): Observable<Response<Void>>

    // attemptId fills a path segment here, so a null value fails like any other null path value.
    @POST("mobile/v3/edu_contexts/{context_id}/tests/{id}/attempts/{attempt_id}/finish")
    fun finishTestAttempt(@Path("context_id") contextId: Long, @Path("id") id: Long, @Path("attempt_id") attemptId: Long?): Observable<WebApiModel>

    @GET("mobile/v3/edu_sessions?content_type=task")
    fun getTasks(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<JsonObject>>

    @GET("mobile/v3/open_edu_sessions?content_type=task")
    fun getOpenTasks(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<JsonObject>>

    @GET("mobile/v3/edu_contexts/{context_id}/tasks/{id}")
    fun getTaskDetail(@Path("context_id") contextId: Long, @Path("id") id: Long): Observable<WebApiModel>

    // A task is started with startTask and finished with a NewTaskAnswerModel body. Comments are
    // posted to its task_stats entry, whose id sendTaskComment calls attemptId.
    @POST("mobile/v3/edu_contexts/{context_id}/tasks/{id}/start")
    fun startTask(@Path("context_id") contextId: Long, @Path("id") id: Long): Observable<WebApiModel>

    @POST("mobile/v3/edu_contexts/{context_id}/task_stats/{id}/comments")
    fun sendTaskComment(@Path("context_id") contextId: Long, @Path("id") attemptId: Long, @Body request: NewTaskCommentModel): Observable<WebApiModel>

    @POST("mobile/v3/edu_contexts/{context_id}/tasks/{id}/finish")
    fun finishTask(@Path("context_id") contextId: Long, @Path("id") id: Long, @Body request: NewTaskAnswerModel): Observable<WebApiModel>

    // Vimeo's player config, on player.vimeo.com
    @GET("video/{id}/config")
    fun getVimeoConfig(@Path("id") id: Int): Observable<JsonObject>
}
