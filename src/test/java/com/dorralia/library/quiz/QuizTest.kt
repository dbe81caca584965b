/*
 * Exercises the question players end to end against the test server's JSON store: course quizzes
 * and their review, a poll, questionnaires for an open course and a programme, and edu tests,
 * online and offline. Each test edits the store while holding its lock, opens a screen, drives it
 * with the inherited helpers that tap choices, press buttons and wait for pages, and then checks
 * both the screen and what the store now holds. The offline tests first write a downloaded copy of
 * course 101 through DataManager with downloadQuiz, then remove the active network, so answers
 * stay on the device until UploadService sends them. Where a later step depends on a closed
 * screen's result, the test hands that result back to the launching activity with receiveResult.
 */
package com.dorralia.library.quiz

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.RadioButton
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.offline.UploadService
import com.dorralia.library.database.offline.isUploadRun
import com.dorralia.library.models.CourseDetail
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuizAttempt
import com.dorralia.library.models.Quizzes
import com.dorralia.library.models.SectionType
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.jsonArray
import com.dorralia.library.stub.long
import com.dorralia.library.stub.obj
import com.dorralia.library.stub.public
import com.dorralia.library.stub.put
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.activities.QuestionsTestActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.fragments.WebViewFragment
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.utils.getCurrentISODate
import com.dorralia.library.utils.ui.InputLayoutView
import com.warkiz.widget.IndicatorSeekBar
import com.dorralia.library.ui.view.fragments.qplayer.QuestionImageChoiceFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionImagePointFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionItemFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionMultiChoiceFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionNumericFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionPositionFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionTextFragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Base64
import java.util.Date

/**
 * Every test works on ids seeded by the base class or edited below: course 101 with quiz material
 * 2002 and poll 2003, edu session 601 (context 9601, test 6601), open course 104 and open
 * programme 302.
 */
class QuizTest : QuestionsTest() {

    /**
     * Returns the inherited seed changed in place; takePoll depends on the extra poll question and
     * takeEduTest on the start and end texts.
     */
    override fun seed(): JsonObject = super.seed().apply {
        // The poll gets a second question; the edu test has start and end content.
        val course = arr("course_sessions").map { it.asJsonObject }.first { it.long("id") == 101L }
        // first{} throws if course 101 or material 2003 is missing from the first section, so a
        // changed base seed fails here and not in a later wait.
        val poll = course.arr("sections")[0].asJsonObject.arr("section_contents").map { it.asJsonObject }.first { it.long("id") == 2003L }
        // Position 2 puts it after the poll's first question, which is why takePoll expects
        // answers for 3101 and then 3102; "Tasks" is the choice with key "b".
        poll.arr("_questions").add(JsonParser.parseString("""{"id": 3102, "title": "Which part was best?", "score": 0, "position": 2,
            "question_type": "single_choice", "required": true, "data": [{"id": 1, "name": "Videos", "key": "a"}, {"id": 2, "name": "Tasks", "key": "b"}]}"""))
        // The paragraph texts "Read the rules first." and "Well done." are the ones takeEduTest
        // waits for before the test player opens and after its result comes back.
        arr("edu_sessions")[0].asJsonObject.obj("course").put("is_start_content_enabled", true).put("is_end_content_enabled", true)
            .put("start_content", JsonParser.parseString("""{"blocks": [{"type": "paragraph", "data": {"text": "Read the rules first."}}]}"""))
            .put("end_content", JsonParser.parseString("""{"blocks": [{"type": "paragraph", "data": {"text": "Well done."}}]}"""))
    }

    /**
     * Sign-in always runs before the launch, so every player test starts as a signed-in user on
     * course 101 at the given material and section type.
     */
    private fun openPlayer(materialId: Long, type: SectionType) = signIn().let {
        launch(CoursePlayerActivity::class.java, CoursePlayerActivity.newIntent(app, 101, materialId, type))
    }

    /** F1: the quiz card's start → the player (the question above its options) → two answers, the server's comment shown → the attempt graded on the server and the player closed. */
    @Test
    fun takeCourseQuiz() {
        // The quiz card must show "Start test" before the click, because clickText can only click
        // text that is already on screen.
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Start test")
        clickText(player, "Start test")
        // The cast fails at once if the screen started by "Start test" is not QuestionsActivity.
        val q = next() as QuestionsActivity
        waitForPage(q, "Which day starts the working week?")
        // The question is read before its options: its text stands above them on the screen.
        fun top(text: String) = screenTop(find(page(q)) { it is TextView && it.text.toString() == text }!!)
        // find(...)!! throws if either text is missing, so both the question and its option must
        // be on the current page; a smaller top value means higher on screen.
        assertTrue(top("Which day starts the working week?") < top("Monday"))
        tap(q, "Monday")
        // Pressing without an id submits the answer; the page then shows the comment text, and
        // only R.id.nextView leads to the next question.
        press(q)
        waitForPage(q, "The working week starts on Monday.")
        press(q, R.id.nextView)
        waitForPage(q, "Is the handbook required reading?")
        tap(q, "No")
        press(q)
        // singleOrNull gives null while there is no attempt or more than one, so the wait keeps
        // polling instead of failing before the server has graded.
        waitFor("the attempt graded") { attempts().singleOrNull()?.str("status") == "passed" }
        press(q, R.id.nextView)
        waitFor("the player closed") { q.isFinishing }
        // One attempt only, score 1, with an answer for each of the two questions, and the
        // material itself marked passed.
        val a = attempts().single()
        assertEquals(1L, a.long("score"))
        assertEquals(setOf("3001", "3002"), a.obj("answers").keySet())
        assertEquals("passed", item(2002).str("status"))
    }

    /** F2: a downloaded course's quiz answered offline is queued on the device; back online the upload service starts the attempt and sends each answer. */
    @Test
    fun offlineQuizSyncsLater() {
        // Sign-in comes before downloadQuiz writes the course through DataManager.
        signIn()
        downloadQuiz()
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Start test")
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network info is kept so it can be restored after the offline answers;
        // setting null leaves no active network.
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        clickText(player, "Start test")
        val q = next() as QuestionsActivity
        // Each pass answers one question, submits it and then moves past the page shown after the
        // answer.
        for ((question, choice) in listOf("Which day starts the working week?" to "Monday", "Is the handbook required reading?" to "No")) {
            waitForPage(q, question)
            tap(q, choice)
            press(q)
            press(q, R.id.nextView)
        }
        waitFor("the player closed") { q.isFinishing }
        // Two answers are queued on the device for course 101, material 2002, while the server has
        // no attempt yet.
        assertEquals(2, DataManager.getQuestionsCount(101, 2002))
        assertTrue(attempts().isEmpty())
        shadowOf(network).setActiveNetworkInfo(online)
        // runService runs UploadService until isUploadRun is false; afterwards the device queue is
        // empty and the server holds one attempt with both answers.
        runService(UploadService::class.java) { !isUploadRun }
        assertEquals(0, DataManager.getQuestionsCount(101, 2002))
        val a = attempts().single()
        assertEquals(setOf("3001", "3002"), a.obj("answers").keySet())
        assertEquals(1L, a.long("score"))
    }

    /** Stores course 101 as the download service leaves it, its quiz with the questions. */
    private fun downloadQuiz(setUp: Quizzes.() -> Unit = {}) {
        // The stored course is read while the store's lock is held, and public(...) of it is what
        // Gson parses as the course.
        val stored = synchronized(server.store) { public(server.store.objects("course_sessions").first { it.long("id") == 101L && it.long("_user_id") == 1L }) }
        val course = Gson().fromJson(stored, CourseDetail::class.java).prepareCourse()
        course.allMaterials.first { it.id == 2002L }.apply {
            isDownloaded = true
            // The quiz is parsed from the server's own material 2002 with its questions from
            // _questions; setUp runs last, so a caller can overwrite fields such as quizStart.
            quiz = Gson().fromJson(item(2002), Quizzes::class.java).apply {
                isDownloaded = true
                downloadedQuestions = Gson().fromJson(item(2002).arr("_questions"), Array<Question>::class.java).toList()
                setUp()
            }
        }
        // Saves the prepared course, with material 2002 and its quiz marked downloaded, through
        // DataManager.
        DataManager.manageCourse(course, 1, "completed")
    }

    /** F2 rule: a downloaded timed quiz counts its time from its first offline opening; opened again after that time, it closes at once. */
    @Test
    fun offlineTimedQuizKeepsItsStart() {
        signIn()
        // The 60 s limit is set before downloadQuiz reads material 2002, so the downloaded copy
        // carries it.
        synchronized(server.store) { item(2002).put("time_limit", 60) }
        // Worked numbers: the start lies 120_000 ms, two minutes, back, twice the 60 s limit, so
        // the time is already over at the offline opening.
        downloadQuiz { quizStart = getCurrentISODate(Date(System.currentTimeMillis() - 120_000)) }
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Start test")
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        clickText(player, "Start test")
        val q = next() as QuestionsActivity
        // No answer is given; the player is expected to finish on its own.
        waitFor("the player closed") { q.isFinishing }
    }

    /** F2 rule: the upload service sends an attempt's deadline as its end unless every question of it has an answer. */
    @Test
    fun attemptAllAnswered() {
        // Question 3002 has no quiz_answer, so not every question is answered and the flag must be
        // false.
        val attempt = Gson().fromJson("""{"id": 1, "started_at": 0, "quiz_questions": [{"id": 3001, "quiz_answer": {"single_choice": "a"}}, {"id": 3002}]}""", QuizAttempt::class.java)
        assertFalse(attempt.isAllQuizQuestionsAnswered)
    }

    /** F3: a finished quiz's card → its attempts with the score → a question → the answer given, coloured by its result; a number's,
     *  a matching's and an ordering's wrong answers with their points of the question's maximum and the right answers. */
    @Test
    fun reviewQuizAttempts() {
        synchronized(server.store) {
            // Three more questions, each with a _correct block: numeric 35 to 40 worth 2, matching
            // a→c and b→d worth 2, ordering a, b, c worth 3.
            item(2002).arr("_questions").addAll(JsonParser.parseString("""[
                {"id": 3003, "title": "Hours in a working week?", "score": 2, "question_type": "numeric_question", "data": [], "question_images": [],
                 "_correct": {"numeric_question": {"min": 35, "max": 40}}},
                {"id": 3004, "title": "Match the days", "score": 2, "question_type": "match_question", "question_images": [], "data": [
                 {"name": "Monday", "key": "a", "side": "left"}, {"name": "Friday", "key": "b", "side": "left"}, {"name": "Start", "key": "c", "side": "right"},
                 {"name": "End", "key": "d", "side": "right"}], "_correct": {"match_question": [{"left": "a", "right": "c"}, {"left": "b", "right": "d"}]}},
                {"id": 3005, "title": "Order the first day", "score": 3, "question_type": "position_question", "question_images": [], "data": [
                 {"name": "Meet the team", "key": "b"}, {"name": "Lunch", "key": "c"}, {"name": "Sign in", "key": "a"}], "_correct": {"position_question": ["a", "b", "c"]}}
                ]""").asJsonArray)
            // Attempt 1 holds answers for all five questions, of which only 3001 is marked
            // correct; attempt 2 has no answers, so only attempt 1 gives something to review.
            item(2002).put("status", "passed").put("result_mode", "answers").put("attempt_score", 1).add("_attempts", jsonArray(listOf(
                json("id" to 9001, "attempt" to 1, "started_at" to 1_700_000_000, "finished_at" to 1_700_000_300, "status" to "passed", "score" to 1,
                    "score_percent" to 50, "time_spent" to 300, "answers" to json(
                        "3001" to json("id" to 9011, "answer" to json("single_choice" to "a"), "correct" to true, "score" to 1),
                        "3002" to json("id" to 9012, "answer" to json("true_false_question" to false), "correct" to false, "score" to 0),
                        "3003" to json("id" to 9013, "answer" to json("numeric_question" to 50), "correct" to false, "score" to 0),
                        "3004" to json("id" to 9014, "answer" to JsonParser.parseString("""{"match_question": [{"left": "a", "right": "d"}, {"left": "b", "right": "c"}]}"""), "score" to 0),
                        "3005" to json("id" to 9015, "answer" to JsonParser.parseString("""{"position_question": ["b", "a", "c"]}"""), "score" to 1))),
                json("id" to 9002, "attempt" to 2, "started_at" to 1_700_001_000, "finished_at" to 1_700_001_100, "status" to "not_passed", "score" to 0,
                    "score_percent" to 0, "time_spent" to 100, "answers" to json()))))
        }
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Results")
        clickText(player, "Results")
        // The last attempt is shown first; its row opens the collapsed list of attempts, and picking the first closes it again.
        waitForText(player, "Attempt 2")
        // The list of attempts starts collapsed; clicking the shown "Attempt 2" row opens it, and
        // a visible row starting with "Attempt 1" is the one picked.
        val attempts = player.findViewById<View>(R.id.attemptsList)
        assertFalse(attempts.isShown)
        clickText(player, "Attempt 2")
        find(attempts) { it is TextView && it.isShown && it.text.startsWith("Attempt 1") }!!.performClick()
        // Waiting for the right-answer label shows attempt 1 is loaded; the list must be collapsed
        // again with "Attempt 1" in the header.
        waitForText(player, app.getString(R.string.result_right))
        assertFalse(attempts.isShown)
        assertTrue("Attempt 1" in texts(player))
        clickText(player, "Which day starts the working week?")
        val r = next() as QuestionsResultActivity
        waitForPage(r, "Which day starts the working week?")
        // Attempt 1 answered 3001 with "a", marked correct, so Monday is expected checked with the
        // green tint.
        val monday = find(page(r)) { it is RadioButton && it.text == "Monday" } as RadioButton
        assertTrue(monday.isChecked)
        assertEquals(app.getColor(R.color.green), monday.buttonTintList!!.defaultColor)
        // The second question's bar in the progress strip shows the wrong answer.
        val bars = r.findViewById<ViewGroup>(R.id.cpProgress)
        // Child 1 is the bar for the second question, whose saved answer has correct false, so its
        // background is red.
        assertEquals(app.getColor(R.color.red), (bars.getChildAt(1).background as ColorDrawable).color)
        press(r, R.id.nextView)
        // Two presses move from the first question past the second to question 3003.
        press(r, R.id.nextView)
        waitForPage(r, "Hours in a working week?")
        // Worked numbers: the saved 50 lies outside 35 to 40, so it earned 0 of the question's 2
        // points, shown as "0 from 2 (0%)".
        assertTrue(texts(page(r)).containsAll(listOf("50", "0 from 2 (0%)", "Right answer: from 35 to 40")))
        press(r, R.id.nextView)
        waitForPage(r, "Match the days")
        // The right pairs from _correct are listed by name, a→c as Monday and Start and b→d as
        // Friday and End, while the saved answer paired them crosswise.
        assertEquals(listOf("Monday", "Start", "Friday", "End"), listTexts(page(r).findViewById(R.id.rightAnswers)))
        press(r, R.id.nextView)
        waitForPage(r, "Order the first day")
        // The saved order b, a, c earned 1 of 3 points; 1/3 shows as 33%.
        assertTrue("1 from 3 (33%)" in texts(page(r)))
        // The correct order a, b, c is listed with a number before each name: Sign in, Meet the
        // team, Lunch.
        assertEquals(listOf("1", "Sign in", "2", "Meet the team", "3", "Lunch"), listTexts(page(r).findViewById(R.id.rightAnswers)))
    }

    /** F3: an attempt still under review is listed without a mark. */
    @Test
    fun reviewAttemptOnChecking() {
        synchronized(server.store) {
            // The attempt's status is "on_checking" with score 0; the test only requires its row
            // to appear.
            item(2002).put("status", "passed").add("_attempts", jsonArray(listOf(json("id" to 9001, "attempt" to 1, "started_at" to 1_700_000_000,
                "finished_at" to 1_700_000_300, "status" to "on_checking", "score" to 0, "score_percent" to 0, "time_spent" to 300, "answers" to json()))))
        }
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Results")
        clickText(player, "Results")
        waitForText(player, "Attempt 1")
    }

    /** F4: the poll card → the player → an NPS score and a choice → the answers stored on the server and the poll passed. */
    @Test
    fun takePoll() {
        val player = openPlayer(2003, SectionType.POLL)
        waitForText(player, "Take poll")
        clickText(player, "Take poll")
        val q = next() as QuestionsActivity
        waitForPage(q, "How useful was the course?")
        (find(page(q)) { it is IndicatorSeekBar } as IndicatorSeekBar).setProgress(9f)
        press(q)
        waitForPage(q, "Which part was best?")
        tap(q, "Tasks")
        press(q)
        waitFor("the poll sent") { q.isFinishing }
        // The answers are checked in the order stored: 3101 holds a number and 3102 an object with
        // the chosen option's name.
        val answers = item(2003).arr("_answers").map { it.asJsonObject }
        assertEquals(listOf(3101L, 3102L), answers.map { it.long("question_id") })
        assertEquals(9L, answers[0].long("answer"))
        assertEquals("Tasks", answers[1].obj("answer").str("name"))
        assertEquals("passed", item(2003).str("status"))
    }

    /** F5: an open course's questionnaire → a group and a field answered → the response stored, the user enrolled and the course shown as joined. */
    @Test
    fun registerWithQuestionnaire() {
        signIn()
        val main = launch(MainActivity::class.java)
        // Opens course 104's detail directly with openForm set, then runs the main looper so the
        // fragment is on screen before the checks.
        main.replaceFragment(CourseDetailFragment.getInstance(104, openForm = true))
        idle()
        main.top<CourseDetailFragment>().shows("Time management")
        // ?.let gives null while the button does not exist yet, and == true counts that as not
        // ready, so the wait keeps polling.
        waitFor("the sign-up button") { main.findViewById<View>(R.id.actionBtn)?.let { it.isShown && it.isEnabled } == true }
        click(main, R.id.actionBtn)
        val q = next() as QuestionsActivity
        waitForPage(q, "Select group")
        tap(q, "Evening")
        press(q)
        waitForPage(q, "Your position")
        (find(page(q)) { it is InputLayoutView } as InputLayoutView).text = "Engineer"
        press(q)
        waitFor("the questionnaire sent") { q.isFinishing }
        // single() fails if the survey has no response or more than one.
        val response = synchronized(server.store) { server.store.byId("surveys", 901)!!.arr("_responses").single().asJsonObject }
        assertEquals("Engineer", response.arr("answers")[0].asJsonObject.str("input"))
        // Choosing the "Evening" group is expected to send label id 12.
        assertEquals(12L, response.arr("labels")[0].asJsonObject.long("id"))
        // Passes the questionnaire's result code and intent to the main screen, so the detail can
        // react to the closed form.
        shadowOf(main).receiveResult(q.intent, shadowOf(q).resultCode, shadowOf(q).resultIntent)
        // The enrolment check reads user 1's course sessions under the store's lock and looks for
        // course 104.
        waitFor("the course joined") { synchronized(server.store) { server.store.owned("course_sessions", server.store.byId("users", 1)!!).any { it.long("id") == 104L } } }
        waitForText(main, "Time management")
    }

    /** F6: a test's detail → its start content → the test player → two answers → the attempt finished and graded on the server, the end content shown. */
    @Test
    fun takeEduTest() {
        signIn()
        // All extras are strings; together they open session 601's test detail rather than the
        // home page.
        val main = launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("action", "open_edu_launcher_content")
            .putExtra("content_id", "6601").putExtra("context_id", "9601").putExtra("edu_launcher_session_id", "601").putExtra("content_type", "quiz"))
        main.top<TestDetailFragment>().shows("Product knowledge test")
        waitFor("the start button") { main.findViewById<View>(R.id.actionBtn)?.let { it.isShown && it.isEnabled } == true }
        click(main, R.id.actionBtn)
        waitForText(main, "Read the rules first.")
        // R.id.nextBtn leads from the start content to the test player.
        click(main, R.id.nextBtn)
        val t = next() as QuestionsTestActivity
        waitForPage(t, "Pick the flagship product")
        tap(t, "Alpha")
        press(t)
        waitForPage(t, "Select the supported platforms")
        tap(t, "Android")
        tap(t, "Web")
        press(t)
        waitFor("the attempt finished") { t.isFinishing }
        // Session 601 must hold exactly one attempt after the two answers.
        val a = synchronized(server.store) { server.store.objects("edu_sessions").first { it.long("id") == 601L }.arr("_attempts").single().asJsonObject }
        assertEquals("completed", a.str("status"))
        // Both answers count, giving score 2 and result status "success".
        assertEquals(2L, a.long("score"))
        assertEquals("success", a.str("result_status"))
        // The end content only appears once the player's result reaches the main screen.
        shadowOf(main).receiveResult(t.intent, shadowOf(t).resultCode, shadowOf(t).resultIntent)
        waitForText(main, "Well done.")
    }

    /** F6, a second session of the same test: it opens at the first open question; the answered one shows the answer that the server holds. */
    @Test
    fun eduTestShowsGivenAnswer() {
        signIn()
        // Both launches use the same context 9601 and test 6601, so the second one sees the answer
        // the first sent.
        val first = launch(QuestionsTestActivity::class.java, QuestionsTestActivity.newIntent(app, 9601, 6601))
        waitForPage(first, "Pick the flagship product")
        tap(first, "Beta")
        press(first)
        waitForPage(first, "Select the supported platforms")
        // The first session is closed without finishing, after only the first question was
        // answered.
        first.finish()
        val again = launch(QuestionsTestActivity::class.java, QuestionsTestActivity.newIntent(app, 9601, 6601))
        // The second launch is expected to start at the second question, the first one without an
        // answer.
        waitForPage(again, "Select the supported platforms")
        press(again, R.id.previousView)
        waitForPage(again, "Pick the flagship product")
        assertTrue((find(page(again)) { it is RadioButton && it.text == "Beta" } as RadioButton).isChecked)
    }

    /** F7: an open programme's web form: the form page's close message only closes it; leaving the form's page counts as passed (awaiting moderation). */
    @Test
    fun programWebForm() {
        synchronized(server.store) {
            // The form URL and moderation flag are set on open programme 302 before sign-in and
            // launch.
            server.store.byId("open_programs", 302)!!.put("survey_launch_url", "https://forms.example/listener/surveys/7/stats/new").put("survey_moderation", true)
        }
        signIn()
        val main = launch(MainActivity::class.java)
        main.replaceFragment(ProgramDetailFragment.getInstance(302, openForm = true))
        idle()
        main.top<ProgramDetailFragment>().shows("Mentor program")
        waitFor("the sign-up button") { main.findViewById<View>(R.id.actionBtn)?.let { it.isShown && it.isEnabled } == true }
        click(main, R.id.actionBtn)
        // The web view's last loaded URL must be the form's launch URL.
        val web = shadowOf(main.findViewById<WebView>(R.id.webView))
        assertEquals("https://forms.example/listener/surveys/7/stats/new", web.lastLoadedUrl)
        (web.getJavascriptInterface("blinkKit") as WebViewFragment.JsObject).postMessage("{\"event\": \"close\"}")
        idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is WebViewFragment })
        // Closing through the message leaves the sign-up button enabled, so the form can be opened
        // again.
        assertTrue(main.findViewById<View>(R.id.actionBtn).isEnabled)
        click(main, R.id.actionBtn)
        val client = shadowOf(main.findViewById<WebView>(R.id.webView)).webViewClient
        // go() asks the web view's client about a main-frame GET with a gesture and runs the
        // looper, so any screen change it posts has happened before the caller checks.
        fun go(url: String) = client.shouldOverrideUrlLoading(main.findViewById(R.id.webView), object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }).also { idle() }
        // false lets the web view load the page itself; the same form path with ?page=2 keeps the
        // form open.
        assertEquals(false, go("https://forms.example/listener/surveys/7/stats/new?page=2"))
        assertTrue(main.supportFragmentManager.fragments.any { it is WebViewFragment })
        // A URL ending in stats/15 instead of stats/new closes the form, and with moderation set
        // the programme shows "Awaiting confirmation".
        go("https://forms.example/listener/surveys/7/stats/15")
        assertTrue(main.supportFragmentManager.fragments.none { it is WebViewFragment })
        waitForText(main, "Awaiting confirmation")
    }

    /** Time limit: a timed quiz starts an attempt with a clock; when the time runs out the attempt is closed on the server with what was answered. */
    @Test
    fun timedQuizRunsOut() {
        // A 60 s limit is set before the player opens, so the attempt starts with a clock.
        synchronized(server.store) { item(2002).put("time_limit", 60) }
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Start test")
        clickText(player, "Start test")
        val q = next() as QuestionsActivity
        waitForPage(q, "Which day starts the working week?")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Worked numbers: after 2 s of main-looper time the clock text begins "00:00:5", as 60 − 2
        // = 58 does.
        assertTrue(page(q).findViewById<TextView>(R.id.quizzesTime).text.startsWith("00:00:5"))
        tap(q, "Sunday")
        press(q)
        // The Sunday answer must reach the server before the time runs out, so the closed attempt
        // can be checked for it.
        waitFor("the answer sent") { attempts().single().obj("answers").size() == 1 }
        // Another 60 s brings the total past the 60 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        waitFor("the player closed") { q.isFinishing }
        val a = attempts().single()
        assertEquals("not_passed", a.str("status"))
        // Only question 3001 was answered before the time ran out, and the closed attempt is not
        // passed.
        assertEquals(setOf("3001"), a.obj("answers").keySet())
    }

    /** A quiz whose attempts the server refuses: the player shows the server's reason and no attempt is made. */
    @Test
    fun quizStartRefused() {
        // With no attempts available the server refuses the start.
        synchronized(server.store) { item(2002).put("available_attempts", 0) }
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Start test")
        clickText(player, "Start test")
        // The screen's type is not checked, only the server's reason on it and that no attempt
        // exists.
        val q = next()
        waitForText(q, "No attempts left")
        assertTrue(attempts().isEmpty())
    }

    /** Question types go to their pages (images, several choices, number, matching, a point on a picture, free text); a question image opens full screen (N2). */
    @Test
    fun questionTypesAndPhoto() {
        // The decoded bytes are what the server returns for img/a.png; both question images point
        // at that file.
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
        synchronized(server.store) {
            server.store.files["img/a.png"] = png
            val q = item(2002).arr("_questions")
            q[0].asJsonObject.add("question_images", JsonParser.parseString("""[{"id": 1, "key": "a", "image_url": "${server.baseUrl}/uploads/img/a.png"},
                {"id": 2, "key": "b", "image_url": "${server.baseUrl}/uploads/img/a.png"}]"""))
            // The second question becomes a multiple choice with two options.
            q[1].asJsonObject.put("question_type", "multiple_choice").add("data", JsonParser.parseString("""[{"id": 1, "name": "Yes", "key": "a"}, {"id": 2, "name": "Sure", "key": "b"}]"""))
            // Adds questions 3003 to 3006 at positions 3 to 6, each titled with its own type and
            // with empty data.
            for ((i, type) in listOf("numeric_question", "match_question", "place_of_picture_question", "open_answer").withIndex())
                q.add(json("id" to 3003 + i, "title" to type, "position" to 3 + i, "question_type" to type, "score" to 1, "data" to JsonArray()))
        }
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Start test")
        clickText(player, "Start test")
        val q = next() as QuestionsActivity
        waitForPage(q, "Which day starts the working week?")
        // Pages are expected in position order; the matching question goes to
        // QuestionPositionFragment and the point on a picture to QuestionImagePointFragment.
        assertEquals(listOf(QuestionImageChoiceFragment::class, QuestionMultiChoiceFragment::class, QuestionNumericFragment::class,
            QuestionPositionFragment::class, QuestionImagePointFragment::class, QuestionTextFragment::class),
            q.supportFragmentManager.fragments.filterIsInstance<QuestionItemFragment>().map { it::class })
        // The zoom button is on the first page, the image choice question.
        page(q).findViewById<View>(R.id.zoomImage).performClick()
        val photo = next()
        // The full-screen view counts as loaded once its image has a drawable.
        waitFor("the photo") { photo.findViewById<ImageView>(R.id.imageView).drawable != null }
    }
}
