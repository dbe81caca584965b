package com.dorralia.library.quiz

import android.content.Intent
import android.view.View
import com.dorralia.library.R
import com.dorralia.library.models.SectionType
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.jsonArray
import com.dorralia.library.stub.long
import com.dorralia.library.stub.obj
import com.dorralia.library.stub.put
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.activities.QuestionsTestActivity
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class QuizTest : QuestionsTest() {

    override fun seed(): JsonObject = super.seed().apply {
        // The poll gets a second question; the edu test has start and end content.
        val course = arr("course_sessions").map { it.asJsonObject }.first { it.long("id") == 101L }
        val poll = course.arr("sections")[0].asJsonObject.arr("section_contents").map { it.asJsonObject }.first { it.long("id") == 2003L }
        poll.arr("_questions").add(JsonParser.parseString("""{"id": 3102, "title": "Which part was best?", "score": 0, "position": 2,
            "question_type": "single_choice", "required": true, "data": [{"id": 1, "name": "Videos", "key": "a"}, {"id": 2, "name": "Tasks", "key": "b"}]}"""))
        arr("edu_sessions")[0].asJsonObject.obj("course").put("is_start_content_enabled", true).put("is_end_content_enabled", true)
            .put("start_content", JsonParser.parseString("""{"blocks": [{"type": "paragraph", "data": {"text": "Read the rules first."}}]}"""))
            .put("end_content", JsonParser.parseString("""{"blocks": [{"type": "paragraph", "data": {"text": "Well done."}}]}"""))
    }

    private fun openPlayer(materialId: Long, type: SectionType) = signIn().let {
        launch(CoursePlayerActivity::class.java, CoursePlayerActivity.newIntent(app, 101, materialId, type))
    }

    /** F1: the quiz card's start → the player → two answers, the server's comment shown → the attempt graded on the server and the player closed. */
    @Test
    fun takeCourseQuiz() {
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Test start")
        clickText(player, "Test start")
        val q = next() as QuestionsActivity
        waitForPage(q, "Which day starts the working week?")
        tap(q, "Monday")
        press(q)
        waitForPage(q, "The working week starts on Monday.")
        press(q, R.id.nextView)
        waitForPage(q, "Is the handbook required reading?")
        tap(q, "No")
        press(q)
        waitFor("the attempt graded") { attempts().singleOrNull()?.str("status") == "not_passed" }
        press(q, R.id.nextView)
        waitFor("the player closed") { q.isFinishing }
        val a = attempts().single()
        assertEquals(1L, a.long("score"))
        assertEquals(setOf("3001", "3002"), a.obj("answers").keySet())
        assertEquals("not_passed", item(2002).str("status"))
    }

    /** F3: a finished quiz's card → its attempts with the score → a question → the answer given, coloured by its result. */
    @Test
    fun reviewQuizAttempts() {
        synchronized(server.store) {
            item(2002).put("status", "passed").put("result_mode", "answers").put("attempt_score", 1).add("_attempts", jsonArray(listOf(
                json("id" to 9001, "attempt" to 1, "started_at" to 1_700_000_000, "finished_at" to 1_700_000_300, "status" to "passed", "score" to 1,
                    "score_percent" to 50, "time_spent" to 300, "answers" to json(
                        "3001" to json("id" to 9011, "answer" to json("single_choice" to "a"), "correct" to true, "score" to 1),
                        "3002" to json("id" to 9012, "answer" to json("true_false_question" to false), "correct" to false, "score" to 0))))))
        }
        val player = openPlayer(2002, SectionType.QUIZZES)
        waitForText(player, "Results")
        clickText(player, "Results")
        waitForText(player, "Attempt 1")
        waitForText(player, "Which day starts the working week?")
        clickText(player, "Is the handbook required reading?")
        val r = next() as QuestionsResultActivity
        waitForPage(r, "Is the handbook required reading?")
        val no = find(page(r)) { it is android.widget.RadioButton && it.text == "No" } as android.widget.RadioButton
        assertTrue(no.isChecked)
        assertEquals(app.getColor(R.color.red), no.buttonTintList!!.defaultColor)
    }
}
