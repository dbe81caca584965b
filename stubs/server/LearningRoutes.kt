// Stand-in for the learning platform's server: courses, programs, events and meetings (the user's own
// and the open catalogue), recommendations, course materials with time tracking, SCORM stats, polls,
// quizzes, surveys, ratings and the dashboard figures. Answers come from the Store and the request only.
package com.dorralia.library.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

/** One kind of learning item: the user's enrolled copies, the open catalogue, and its recommendation keys. */
class Kind(val mine: String, val open: String, val type: String, val wrap: String)

val COURSES = Kind("course_sessions", "open_course_sessions", "CourseSession", "course_session")
val PROGRAMS = Kind("programs", "open_programs", "EduProgram::Session", "edu_session")
val EVENTS = Kind("events", "open_events", "OfflineEvent", "offline_event")
val MEETINGS = Kind("meetings", "open_meetings", "MeetBase::Meeting", "meeting")
val EDU = Kind("edu_sessions", "open_edu_sessions", "EduLauncher::Session", "edu_launcher_session")
val KINDS = listOf(COURSES, PROGRAMS, EVENTS, MEETINGS, EDU)

fun Call.scoped(items: List<JsonObject>) = items.filter { account == null || it.long("account_id") == null || it.long("account_id") == account }

fun Call.mine(k: Kind) = scoped(store.owned(k.mine, me))

fun Call.myItem(k: Kind, id: Long) = mine(k).firstOrNull { it.long("id") == id } ?: fail(404, "Not found")

/** A catalogue item with the user's application status on it. */
fun Call.openItem(k: Kind, id: Long): JsonObject {
    val o = scoped(store.objects(k.open)).firstOrNull { it.long("id") == id } ?: fail(404, "Not found")
    val application = store.objects("_applications").firstOrNull { it.long("user_id") == me.long("id") && it.str("kind") == k.open && it.long("id") == id }
    return o.deepCopy().put("application_status", application?.str("status") ?: "none")
}

fun Call.openItems(k: Kind) = scoped(store.objects(k.open)).filter { o -> mine(k).none { it.long("id") == o.long("id") } }.map { openItem(k, it.long("id")!!) }

private fun text(o: JsonObject) = listOf("name", "title", "template_name", "file_name", "username").mapNotNull { o.str(it) }.joinToString(" ") +
    " " + (o.objOrNull("course")?.str("name") ?: "")

private fun sortKey(o: JsonObject, key: String): String? {
    val v = o.get(key)?.takeIf { it !is JsonNull } ?: o.objOrNull("course")?.get(key)?.takeIf { it !is JsonNull } ?: return null
    return if (v.isNum()) String.format("%030.6f", v.asDouble) else if (v.isJsonPrimitive) v.asString.lowercase() else null
}

/** Search by q, order by order_by/sort_by, then the page asked for (15 by default, documents 50); returns the page and the total. */
fun Call.page(items: List<JsonObject>, size: Int = 15): Pair<List<JsonObject>, Int> {
    var list = items
    q("q")?.takeIf { it.isNotBlank() }?.let { s -> list = list.filter { text(it).contains(s, ignoreCase = true) } }
    (q("order_by") ?: q("sort_by"))?.let { by ->
        val key = when (by) { "size" -> "file_size"; "estimation" -> "avg_evaluation"; else -> by }
        list = list.sortedWith(compareBy(nullsLast()) { sortKey(it, key) })
        if ((q("order_direction") ?: q("sort")) == "desc") list = list.reversed()
    }
    val per = q("per_page")?.toIntOrNull() ?: size
    val page = q("page")?.toIntOrNull() ?: 1
    return list.drop((page - 1).coerceAtLeast(0) * per).take(per) to list.size
}

fun listReply(p: Pair<List<JsonObject>, Int>) = Reply(body = jsonArray(p.first), headers = mapOf("Total" to p.second.toString()))

fun Call.dataReply(p: Pair<List<JsonElement>, Int>) = Reply(headers = mapOf("Total" to p.second.toString()), body = json("data" to jsonArray(p.first),
    "pagination" to json("total_entries" to p.second, "current_page" to (q("page")?.toIntOrNull() ?: 1), "per_page" to (q("per_page")?.toIntOrNull() ?: 15))))

private fun dayStart() = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

fun seconds(v: String?): Long? = v?.let { runCatching { Instant.parse(it).epochSecond }.getOrNull() ?: it.toLongOrNull() }

/** The filters that the app's lists send: active, archived, problematic, for_today, planned, permanent, completed. */
fun filterBy(k: Kind, f: String?, o: JsonObject): Boolean {
    val now = Store.now()
    return when (k) {
        COURSES -> when (f) {
            "archived" -> o.long("finished_at") != null
            "active" -> o.long("finished_at") == null
            "problematic" -> o.long("finished_at") == null && (o.str("status") in listOf("action_needed", "failed") || (o.long("deadline") ?: Long.MAX_VALUE) < now)
            else -> true
        }
        PROGRAMS -> when (f) { "active" -> o.str("status") != "completed"; "archived", "completed" -> o.str("status") == "completed"; else -> true }
        EDU -> when (f) { "active" -> o.str("completed_at") == null; "completed" -> o.str("completed_at") != null; else -> true }
        else -> {
            val start = o.long("started_at")
            val end = o.long("finished_at") ?: start?.let { it + (o.long("duration") ?: 0) }
            when (f) {
                "for_today" -> start != null && start < dayStart() + 86400 && (end ?: start) >= dayStart()
                "planned" -> start != null && start > now
                "archived" -> end != null && end < now
                "active" -> end == null || end >= now
                "permanent" -> o.str("frequency") == "permanent" || o.bool("permanent_room")
                else -> true
            }
        }
    }
}

/** The user's list of a kind; "pending" and "open/pending" list the catalogue items they applied for (awaiting moderation),
 *  which the item call answers as their pending sessions; for_latest (the home's important items) leaves out what has already ended. */
fun Call.myList(k: Kind): List<JsonObject> = q("filter").let { f ->
    (if (f == "pending" || f == "open/pending") openItems(k).filter { it.str("application_status") == "pending" }
    else mine(k).filter { filterBy(k, f, it) }).filter { k != EDU || it.str("content_type") == q("content_type") }
        .filter { q("for_latest") == null || filterBy(k, "active", it) || filterBy(k, "permanent", it) }
}

/** Joins a catalogue item; returns the user's copy, or null when the join waits for moderation. */
fun Call.enroll(k: Kind, id: Long): JsonObject? {
    val o = scoped(store.objects(k.open)).firstOrNull { it.long("id") == id } ?: fail(404, "Not found")
    if (mine(k).any { it.long("id") == id }) fail(422, "Already registered")
    if (o.bool("max_listeners_count_enable") && (o.long("listeners_count") ?: 0) >= (o.long("max_listeners_count") ?: 0)) fail(422, "No free places")
    if (o.bool("_moderation")) {
        store.add("_applications", json("user_id" to me.long("id"), "kind" to k.open, "id" to id, "status" to "pending"))
        return null
    }
    o.put("listeners_count", (o.long("listeners_count") ?: 0) + 1)
    val copy = o.deepCopy().put("_user_id", me.long("id")).put("listeners_count", o.long("listeners_count"))
    when (k) {
        COURSES -> copy.put("status", "in_progress").put("progress", 0).put("started_at", Store.now()).put("finished_at", null)
        PROGRAMS -> copy.put("status", "in_progress").put("result_status", "waiting").put("progress", 0)
        EDU -> copy.put("started_at", Store.iso(Store.now()))
        else -> copy.put("attendance_status", "waiting")
    }
    return store.add(k.mine, copy)
}

fun Call.leave(k: Kind, id: Long) {
    val item = myItem(k, id)
    if (item.get("allow_listener_leave")?.takeIf { !it.isJsonNull }?.asBoolean == false) fail(422, "Leaving is not allowed")
    store.remove(k.mine, item)
    store.byId(k.open, id)?.let { it.put("listeners_count", ((it.long("listeners_count") ?: 1) - 1).coerceAtLeast(0)) }
}

/** The contents of every section of a course session. */
fun sectionItems(course: JsonObject): List<JsonObject> =
    course.arr("sections").flatMap { s -> s.asJsonObject.arr("section_contents").map { it.asJsonObject } }

fun Call.courseItem(courseId: Long, itemId: Long, type: String?): JsonObject =
    sectionItems(myItem(COURSES, courseId)).firstOrNull { it.long("id") == itemId && (type == null || it.str("type") == type) } ?: fail(404, "Not found")

fun Call.time(b: JsonObject) = b.long("time_spent") ?: b.long("time") ?: 0

/** Progress is the share of passed contents; all passed makes an in-progress session a success. */
fun updateProgress(course: JsonObject) {
    val items = sectionItems(course)
    if (items.isEmpty()) return
    val passed = items.count { it.str("status") == "passed" }
    course.put("progress", passed * 100.0 / items.size)
    if (passed == items.size && course.str("status") == "in_progress") course.put("status", "success")
}

fun Call.track(seconds: Long, courseId: Long?, materialId: Long?) =
    store.add("_time_tracks", json("_user_id" to me.long("id"), "at" to Store.now(), "seconds" to seconds, "course_id" to courseId, "material_id" to materialId))

fun Call.quizAttempt(quiz: JsonObject): JsonObject {
    quiz.arr("_attempts").lastOrNull()?.asJsonObject?.takeIf { it.str("status") == "in_progress" }?.let { return it }
    if ((quiz.long("attempts") ?: 0) > 0 && (quiz.long("available_attempts") ?: 0) <= 0) fail(422, "No attempts left")
    quiz.put("available_attempts", (quiz.long("available_attempts") ?: 0) - 1).put("last_attempt_started_at", Store.now())
    val a = json("id" to store.nextId(), "attempt" to quiz.arr("_attempts").size() + 1, "started_at" to Store.now(), "status" to "in_progress",
        "seed" to UUID.randomUUID().toString().take(8), "score" to 0, "score_percent" to 0, "answers" to JsonObject())
    quiz.arr("_attempts").add(a)
    return a
}

fun finishQuizAttempt(quiz: JsonObject, a: JsonObject, at: Long) {
    val total = quiz.arr("_questions").sumOf { it.asJsonObject.long("score") ?: 1 }.coerceAtLeast(1)
    val percent = (a.long("score") ?: 0) * 100 / total
    val passed = percent >= (quiz.long("passing_grade_percent") ?: 0)
    a.put("finished_at", at).put("score_percent", percent).put("status", if (passed) "passed" else "not_passed")
    a.put("time_spent", (at - a.long("started_at")!!).toDouble())
    quiz.put("status", if (passed) "passed" else "not_passed").put("attempt_score", a.long("score")).put("attempt_score_percent", percent)
        .put("score", a.long("score").toString()).put("score_percent", percent).put("finished_at", at)
        .put("last_attempt_finished_at", at).put("last_attempt_completed_at", at)
}

/** Whether an answer is the stored right one: a number within its {min, max}, a matching's pairs in any order, else the same value. */
fun isRight(right: JsonElement?, answer: JsonElement?): Boolean {
    val (k, r) = (right as? JsonObject)?.entrySet()?.singleOrNull() ?: return right != null && right == answer
    val a = (answer as? JsonObject)?.get(k) ?: return false
    return when {
        r is JsonObject -> a.isNum() && a.asDouble >= r.get("min").asDouble && a.asDouble <= r.get("max").asDouble
        k == "match_question" -> a is JsonArray && a.toSet() == r.asJsonArray.toSet()
        else -> a == r
    }
}

/** A question's options with the right answers as the result screens read them: a choice's option marked 1 or 0, a number's
 *  {min, max} on its (first) option, each left row's right key in a matching, and an ordering's options in the right order. */
fun reviewData(q: JsonObject): JsonArray {
    val right = q.objOrNull("_correct") ?: return q.arr("data")
    var data = q.arr("data").map { it.asJsonObject.deepCopy() }
    if (right.has("numeric_question")) data = data.ifEmpty { listOf(JsonObject()) }
    right.get("position_question")?.asJsonArray?.let { order -> data = data.sortedBy { order.indexOf(it.get("key")) } }
    data.forEach { d -> right.entrySet().forEach { (k, x) -> d.obj("correct").add(k, when {
        x is JsonObject -> x
        k == "match_question" -> x.asJsonArray.firstOrNull { it.asJsonObject.get("left") == d.get("key") }?.asJsonObject?.get("right") ?: JsonNull.INSTANCE
        else -> JsonPrimitive(if (x == d.get("key") || x is JsonArray && x.contains(d.get("key"))) 1 else 0)
    }) } }
    return jsonArray(data)
}

/** A stored attempt as the attempts screens read it; with questions, the answers and their results. */
fun attemptView(course: JsonObject, quiz: JsonObject, a: JsonObject, withQuestions: Boolean): JsonObject {
    val v = json("id" to a.long("id"), "attempt" to a.long("attempt"), "course_id" to course.objOrNull("course")?.long("id"),
        "course_session_id" to course.long("id"), "quiz_id" to quiz.long("id"), "user_id" to course.long("_user_id"),
        "effective" to (quiz.arr("_attempts").lastOrNull { it.asJsonObject.str("status") != "in_progress" } == a),
        "started_at" to a.long("started_at"), "finished_at" to a.long("finished_at"), "score" to a.long("score"),
        "score_percent" to a.long("score_percent"), "status" to (if (a.str("status") == "in_progress") "incomplete" else a.str("status")),
        "result_mode" to (quiz.str("result_mode") ?: "results"), "time_spent" to (a.get("time_spent") ?: 0), "questions" to JsonArray())
    if (withQuestions) quiz.arr("_questions").forEach { q ->
        val qo = q.asJsonObject
        val answer = a.obj("answers").objOrNull(qo.long("id").toString())
        // The question's score stays its maximum points; what the answer earned is in its result. A true/false answer reads "t" or "f"
        v.arr("questions").add(qo.deepCopy().put("data", reviewData(qo)).put("skipped", answer == null).put("incomplete_answer", false)
            .put("quiz_answer", answer?.let { ans -> JsonObject().also { qa ->
                qa.put("id", ans.long("id"))
                ans.objOrNull("answer")?.entrySet()?.forEach { (k, x) -> qa.add(k, json("data" to if (x.isJsonPrimitive && x.asJsonPrimitive.isBoolean) (if (x.asBoolean) "t" else "f") else x)) }
                qa.add("result", json("score" to ans.long("score"), "success" to ans.bool("correct"), "time_spent" to (ans.long("time_spent") ?: 0)))
            } }))
    }
    return v
}

fun StubServer.learningRoutes() {
    // Lists, details, joining and leaving, for each kind
    route("GET", "mobile/v3/course_sessions") { c -> listReply(c.page(c.myList(COURSES))) }
    route("GET", "mobile/v3/open_course_sessions") { c -> listReply(c.page(c.openItems(COURSES))) }
    route("GET", "mobile/v3/programs") { c -> listReply(c.page(c.myList(PROGRAMS))) }
    route("GET", "mobile/v3/open_programs") { c -> c.dataReply(c.page(c.openItems(PROGRAMS))) }
    route("GET", "mobile/v3/events") { c -> listReply(c.page(c.myList(EVENTS))) }
    route("GET", "mobile/v3/open_events") { c -> listReply(c.page(c.openItems(EVENTS))) }
    route("GET", "mobile/v3/meetings") { c -> listReply(c.page(c.myList(MEETINGS))) }
    route("GET", "mobile/v3/open_meetings") { c -> c.dataReply(c.page(c.openItems(MEETINGS))) }
    for (k in listOf(COURSES, PROGRAMS, EVENTS, MEETINGS)) {
        // An application awaiting moderation is also the user's (pending) session: the app reloads the item so after signing up;
        // a pending course has no learning status yet, so it can't be begun or left
        route("GET", "mobile/v3/${k.mine}/{id}") { c ->
            Reply(body = c.mine(k).firstOrNull { it.long("id") == c.id() } ?: c.openItem(k, c.id()).takeIf { it.str("application_status") == "pending" }
                ?.apply { if (k == COURSES) put("status", null) } ?: fail(404, "Not found"))
        }
        route("GET", "mobile/v3/${k.open}/{id}") { c ->
            Reply(body = c.openItem(k, c.id()).let { if (k == PROGRAMS || k == MEETINGS) json("data" to it) else it })
        }
        route("POST", "mobile/v3/${k.open}/{id}/registration") { c -> c.enroll(k, c.id()); Reply() }
        route("DELETE", "mobile/v3/${k.mine}/{id}") { c -> c.leave(k, c.id()); Reply() }
    }
    // A program's contents in its own order, each item under its kind's key as the recommendations give it
    route("GET", "mobile/v3/programs/{id}/contents") { c ->
        Reply(body = json("data" to jsonArray(c.myItem(PROGRAMS, c.id()).arr("_contents").map { it.asJsonObject }.mapNotNull { e ->
            KINDS.first { it.wrap == e.str("type") }.let { k -> c.mine(k).firstOrNull { it.long("id") == e.long("id") }?.let { json(k.wrap to it) } }
        })))
    }
    route("POST", "mobile/v3/course_sessions/{id}/finish") { c ->
        val course = c.myItem(COURSES, c.id())
        course.put("finished_at", Store.now())
        if (course.str("status") == "in_progress") course.put("status", "success")
        // Completing a course that needs action grades it: its points against the passing score (points out of total_score)
        else if (course.str("status") == "action_needed")
            course.put("status", if ((course.long("score") ?: 0) >= (course.obj("course").long("passing_score") ?: 0)) "success" else "failed")
        Reply()
    }
    route("GET", "mobile/v3/recommendations") { c ->
        val kinds = KINDS.filter { c.q("recommended_type") == null || it.type == c.q("recommended_type") }
        val items = kinds.flatMap { k ->
            c.openItems(k).filter { k != EDU || c.q("edu_launcher_content_type") == null || it.str("content_type") == c.q("edu_launcher_content_type") }
                .map { json(k.wrap to it, "name" to text(it)) }
        }
        val p = c.page(items)
        c.dataReply(p.first.map { it.deepCopy().apply { remove("name") } } to p.second)
    }
    route("GET", "mobile/v3/course_sessions/{id}/sections/{section_id}/resources") { c ->
        val section = c.myItem(COURSES, c.id()).arr("sections").map { it.asJsonObject }.firstOrNull { it.long("id") == c.id(1) } ?: fail(404, "Not found")
        Reply(body = section.arr("_resources"))
    }
    // Rating among the listeners of the same course, and the course's stars
    route("GET", "mobile/v3/course_sessions/{id}/rating") { c ->
        val courseId = c.myItem(COURSES, c.id()).obj("course").long("id")
        val sessions = store.objects(COURSES.mine).filter { it.obj("course").long("id") == courseId }.sortedByDescending { it.long("score") ?: 0 }
        Reply(body = jsonArray(sessions.mapIndexed { i, s ->
            val u = store.byId("users", s.long("_user_id")!!)
            json("id" to s.long("id"), "user_id" to u?.long("id"), "position" to i + 1, "score" to (s.long("score") ?: 0),
                "score_percent" to (s.long("score_percent") ?: 0), "username" to listOfNotNull(u?.str("name"), u?.str("last_name")).joinToString(" "))
        }))
    }
    route("POST", "mobile/v3/course_sessions/{id}/rates") { c ->
        val rating = c.q("rating")?.toIntOrNull()?.takeIf { it in 1..5 } ?: fail(422, "Rating must be 1 to 5")
        val course = c.myItem(COURSES, c.id()).put("_mark", rating)
        val sessions = store.objects(COURSES.mine).filter { it.obj("course").long("id") == course.obj("course").long("id") }
        val marks = sessions.mapNotNull { it.long("_mark") }
        val totals = json(*(1..5).map { n -> n.toString() to marks.count { it == n.toLong() } }.toTypedArray())
        sessions.forEach { s ->
            s.put("course_rates", json("my_mark" to (s.long("_mark") ?: 0), "rating" to marks.average(), "totals" to totals))
            s.obj("course").put("rating", String.format("%.1f", marks.average()))
        }
        Reply(201)
    }
    // Course contents
    route("GET", "mobile/v[23]/course_sessions/{id}/materials/{material_id}") { c -> Reply(body = c.courseItem(c.id(), c.id(1), "material")) }
    for ((path, type) in listOf("scorms" to "scorm", "xapis" to "xapi", "tasks" to "task", "quizzes" to "quiz", "polls" to "poll")) {
        route("GET", "mobile/v3/course_sessions/{id}/$path/{material_id}") { c -> Reply(body = c.courseItem(c.id(), c.id(1), type)) }
    }
    route("GET", "mobile/v3/course_sessions/{id}/tasks/{material_id}/answers") { c -> Reply(body = c.courseItem(c.id(), c.id(1), "task").arr("_answers")) }
    route("POST", "mobile/v3/course_sessions/{id}/tasks/{material_id}/answers") { c ->
        val task = c.courseItem(c.id(), c.id(1), "task")
        val answer = json("id" to store.nextId(), "created_at" to Store.now(), "text" to c.body.str("text"), "attempt" to task.arr("_answers").size() + 1,
            "status" to "checking", "attachments" to jsonArray(c.body.arr("attachments").map { attachment(it.asJsonObject) }), "comments" to JsonArray())
        task.arr("_answers").add(answer)
        task.put("status", "on_checking").put("answers_count", task.arr("_answers").size())
        Reply(body = answer)
    }
    route("POST", "mobile/v3/course_sessions/{id}/tasks/{material_id}/answers/{answer_id}/comments") { c ->
        val answer = c.courseItem(c.id(), c.id(1), "task").arr("_answers").map { it.asJsonObject }.firstOrNull { it.long("id") == c.id(2) } ?: fail(404, "Not found")
        val comment = json("created_at" to Store.now(), "text" to c.body.str("text"), "attachments" to jsonArray(c.body.arr("attachments").map { attachment(it.asJsonObject) }),
            "user" to json("id" to c.me.long("id"), "name" to c.me.str("name"), "last_name" to c.me.str("last_name"), "avatar_url" to c.me.str("avatar_url")))
        answer.arr("comments").add(comment)
        Reply(body = comment)
    }
    // Time tracking: the course session, a material (passed once its seconds are reached), a poll, a question
    route("POST", "mobile/v3/time_tracks") { c ->
        val t = c.time(c.body) / 1000 // the player times the course session in milliseconds
        val course = c.body.long("course_id")?.let { id -> c.mine(COURSES).firstOrNull { it.long("id") == id } }
        c.track(t, c.body.long("course_id"), c.body.long("material_id"))
        course?.put("_time_spent", (course.long("_time_spent") ?: 0) + t)
        Reply(body = json("time_spent" to (course?.long("_time_spent") ?: t)))
    }
    route("POST", "mobile/v3/course_sessions/{id}/materials/{material_id}/time_tracks") { c ->
        val item = c.courseItem(c.id(), c.id(1), null)
        item.put("time_spent", (item.long("time_spent") ?: 0) + c.time(c.body))
        val needed = item.objOrNull("material")?.long("seconds_for_complete")?.takeIf { it > 0 } ?: item.long("seconds_for_complete")?.takeIf { it > 0 } ?: 20
        if (item.str("type") == "material" && item.long("time_spent")!! >= needed) item.put("status", "passed")
        else if (item.str("status") == "not_started") item.put("status", "incomplete")
        updateProgress(c.myItem(COURSES, c.id()))
        c.track(c.time(c.body), c.id(), c.id(1))
        Reply(body = json("time_spent" to item.long("time_spent"), "status" to item.str("status")))
    }
    route("POST", "mobile/v3/course_sessions/{id}/polls/{material_id}/time_tracks") { c ->
        val item = c.courseItem(c.id(), c.id(1), "poll")
        item.put("time_spent", (item.long("time_spent") ?: 0) + c.time(c.body))
        Reply(body = json("time_spent" to item.long("time_spent")))
    }
    route("POST", "mobile/v3/course_sessions/{id}/questions/{question_id}/time_tracks") { c ->
        val q = sectionItems(c.myItem(COURSES, c.id())).flatMap { it.arr("_questions").map { q -> q.asJsonObject } }
            .firstOrNull { it.long("id") == c.id(1) } ?: fail(404, "Not found")
        q.put("_time_spent", (q.long("_time_spent") ?: 0) + c.time(c.body))
        Reply(body = json("time_spent" to q.long("_time_spent")))
    }
    // SCORM
    route("GET", "mobile/v3/course_sessions/{id}/scorms/{material_id}/stat") { c ->
        val item = c.courseItem(c.id(), c.id(1), "scorm")
        Reply(body = item.objOrNull("_scorm_stat") ?: json("id" to store.nextId(), "updated_at" to Store.now(), "cmi_string" to null,
            "complete" to false, "success" to false).also { item.add("_scorm_stat", it) })
    }
    route("POST", "mobile/v3/course_sessions/{id}/scorms/{material_id}/stat") { c ->
        val item = c.courseItem(c.id(), c.id(1), "scorm")
        val results = c.body.obj("result").obj("results")
        val complete = results.str("completion_status") == "completed"
        val stat = json("id" to (c.body.long("scorm_stat_id") ?: store.nextId()), "updated_at" to Store.now(), "cmi_string" to c.body.obj("result").str("cmiString"),
            "complete" to complete, "success" to (results.str("success_status") == "passed"))
        item.add("_scorm_stat", stat)
        item.put("status", if (complete || stat.bool("success")) "passed" else "incomplete").put("time_spent", results.long("total_time") ?: 0)
        item.put("last_scorm_stat", json("time_spent" to (results.long("total_time") ?: 0), "finished_at" to if (complete) Store.now() else null))
        updateProgress(c.myItem(COURSES, c.id()))
        Reply()
    }
    // Polls
    route("GET", "mobile/v3/course_sessions/{id}/polls/{material_id}/questions") { c -> Reply(body = c.courseItem(c.id(), c.id(1), "poll").arr("_questions")) }
    route("POST", "mobile/v3/course_sessions/{id}/polls/{material_id}/answers") { c ->
        val poll = c.courseItem(c.id(), c.id(1), "poll")
        val ids = poll.arr("_questions").map { it.asJsonObject.long("id") }
        val answers = c.body.arr("answers").map { it.asJsonObject }
        answers.firstOrNull { it.long("question_id") !in ids }?.let { fail(422, "Unknown question ${it.long("question_id")}") }
        poll.put("_answers", jsonArray(answers.map { a -> a.deepCopy().put("attachments", jsonArray(a.arr("attachments").map { attachment(it.asJsonObject) })) }))
        poll.put("status", "passed").put("finished_at", Store.now())
        updateProgress(c.myItem(COURSES, c.id()))
        Reply()
    }
    // Quizzes: start an attempt, answer question by question (graded against the stored answer), finish
    route("POST", "mobile/v3/course_sessions/{id}/quizzes/{material_id}/start") { c ->
        val quiz = c.courseItem(c.id(), c.id(1), "quiz")
        val a = c.quizAttempt(quiz)
        c.q("seed")?.let { a.put("seed", it) }
        seconds(c.q("start_time"))?.let { a.put("started_at", it) }
        val questions = quiz.arr("_questions")
        Reply(body = json("id" to a.long("id"), "started_at" to a.long("started_at"), "seed" to a.str("seed"), "quiz_questions" to questions))
    }
    route("GET", "mobile/v3/course_sessions/{id}/quizzes/{material_id}/questions") { c ->
        val quiz = c.courseItem(c.id(), c.id(1), "quiz")
        val seed = quiz.str("_seed") ?: UUID.randomUUID().toString().take(8).also { quiz.put("_seed", it) }
        Reply(body = quiz.arr("_questions"), headers = mapOf("seed" to seed))
    }
    route("POST", "mobile/v3/course_sessions/{id}/quizzes/{material_id}/answers") { c ->
        val quiz = c.courseItem(c.id(), c.id(1), "quiz")
        val q = quiz.arr("_questions").map { it.asJsonObject }.firstOrNull { it.long("id") == c.body.long("question_id") } ?: fail(422, "Unknown question")
        val a = c.quizAttempt(quiz)
        val correct = isRight(q.get("_correct"), c.body.get("answer"))
        val old = a.obj("answers").objOrNull(q.long("id").toString())
        val score = if (correct) q.long("score") ?: 1 else 0
        a.put("score", (a.long("score") ?: 0) - (old?.long("score") ?: 0) + score)
        a.obj("answers").add(q.long("id").toString(), json("id" to store.nextId(), "answer" to c.body.get("answer"), "correct" to correct, "score" to score,
            "time_spent" to c.body.long("time_spent"), "answered_at" to (seconds(c.q("answer_time")) ?: Store.now()),
            "attachments" to jsonArray(c.body.arr("attachments").map { attachment(it.asJsonObject) })))
        if (a.obj("answers").size() == quiz.arr("_questions").size()) finishQuizAttempt(quiz, a, Store.now())
        updateProgress(c.myItem(COURSES, c.id()))
        Reply(body = json("correct" to correct, "comment" to q.get("_comment")))
    }
    route("PUT", "mobile/v3/course_sessions/{id}/quiz_attempts/{attempt_id}/finish") { c ->
        val quiz = sectionItems(c.myItem(COURSES, c.id())).firstOrNull { q -> q.arr("_attempts").any { it.asJsonObject.long("id") == c.id(1) } } ?: fail(404, "Not found")
        val a = quiz.arr("_attempts").map { it.asJsonObject }.first { it.long("id") == c.id(1) }
        if (a.str("status") == "in_progress") finishQuizAttempt(quiz, a, seconds(c.q("time")) ?: Store.now())
        updateProgress(c.myItem(COURSES, c.id()))
        Reply()
    }
    route("GET", "mobile/v3/course_sessions/{id}/quizzes/{material_id}/attempts") { c ->
        val course = c.myItem(COURSES, c.id())
        val quiz = c.courseItem(c.id(), c.id(1), "quiz")
        Reply(body = jsonArray(quiz.arr("_attempts").map { attemptView(course, quiz, it.asJsonObject, false) }))
    }
    route("GET", "mobile/v3/course_sessions/{id}/quizzes/{material_id}/attempts/{attempt_id}") { c ->
        val quiz = c.courseItem(c.id(), c.id(1), "quiz")
        val a = quiz.arr("_attempts").map { it.asJsonObject }.firstOrNull { it.long("id") == c.id(2) } ?: fail(404, "Not found")
        Reply(body = attemptView(c.myItem(COURSES, c.id()), quiz, a, true))
    }
    // Surveys
    route("GET", "mobile/v3/surveys/{id}") { c -> Reply(body = store.byId("surveys", c.id()) ?: fail(404, "Not found")) }
    route("POST", "mobile/v3/surveys/{id}/answers") { c ->
        val survey = store.byId("surveys", c.id()) ?: fail(404, "Not found")
        survey.arr("_responses").add(c.body.deepCopy().put("user_id", c.me.long("id")).put("created_at", Store.now()))
        // An accepted registration questionnaire joins the user to the open courses and meetings that ask it
        if (!survey.bool("_moderation")) for (k in listOf(COURSES, MEETINGS))
            c.openItems(k).filter { (it.long("survey_id") ?: it.objOrNull("survey")?.long("id")) == c.id() }.forEach { c.enroll(k, it.long("id")!!) }
        Reply(body = json("is_accepted" to !survey.bool("_moderation")))
    }
    // Dashboard figures, worked out from the user's items and tracked time
    route("GET", "mobile/v3/user/activity") { c ->
        val tracks = store.owned("_time_tracks", c.me).filter { it.long("at")!! >= dayStart() - 6 * 86400 }
        val days = (6 downTo 0).map { d -> LocalDate.now().minusDays(d.toLong()) }
        Reply(body = json("total_time_spent" to jsonArray(days.map { day ->
            val from = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
            json("date" to day.toString(), "time_spent" to tracks.filter { it.long("at")!! in from until from + 86400 }.sumOf { it.long("seconds") ?: 0 })
        }), "average_time_spent" to tracks.sumOf { it.long("seconds") ?: 0 } / 7, "trend" to 0))
    }
    route("GET", "mobile/v3/user/involvement") { c ->
        val o = JsonObject()
        val shares = listOf("courses" to COURSES, "edu_programs" to PROGRAMS, "meetbase_meetings" to MEETINGS, "offline_events" to EVENTS).map { (name, k) ->
            val items = c.mine(k)
            val success = items.count { it.str("status") == "success" || it.str("status") == "completed" || it.str("attendance_status") == "attended" }
            val share = if (items.isEmpty()) 0 else success * 100 / items.size
            o.put("${name}_total_count", items.size).put("${name}_success_count", success).put("${name}_involvement", share)
            share
        }
        Reply(body = o.put("total_involvement", shares.sum() / shares.size))
    }
    route("GET", "mobile/v3/user/counters") { c ->
        fun count(test: (Kind, JsonObject) -> Boolean) = json("courses" to c.mine(COURSES).count { test(COURSES, it) },
            "edu_programs" to c.mine(PROGRAMS).count { test(PROGRAMS, it) }, "meetbase_meetings" to c.mine(MEETINGS).count { test(MEETINGS, it) },
            "offline_events" to c.mine(EVENTS).count { test(EVENTS, it) })
        val soon = Store.now() + 3 * 86400
        Reply(body = json("active" to count { k, o -> filterBy(k, "active", o) },
            "deadline_approaching" to count { k, o -> filterBy(k, "active", o) && (o.long("deadline") ?: Long.MAX_VALUE) in Store.now()..soon },
            "problematic" to count { k, o -> k == COURSES && filterBy(k, "problematic", o) }))
    }
    route("GET", "mobile/v3/user/continue_study") { c ->
        val last = store.owned("_time_tracks", c.me).lastOrNull { it.long("course_id") != null && it.long("material_id") != null }
        val course = last?.let { t -> c.mine(COURSES).firstOrNull { it.long("id") == t.long("course_id") && it.long("finished_at") == null } }
        val item = course?.let { sectionItems(it).firstOrNull { i -> i.long("id") == last.long("material_id") } }
        Reply(body = if (item == null) JsonNull.INSTANCE else json("course_session_id" to course.long("id"), "name" to course.obj("course").str("name"),
            "content" to json("id" to item.long("id"), "type" to item.str("type"), "name" to (item.str("name") ?: item.str("title")))))
    }
    route("GET", "mobile/v3/inbox") { c -> Reply(body = json("data" to json("assessment_sessions" to c.me.obj("_assessment_sessions")))) }
}
