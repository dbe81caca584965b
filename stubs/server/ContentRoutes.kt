// Stand-in for the learning platform's server: the edu launcher's tests and tasks (sessions, attempts,
// answers, task stats and comments), news, notifications and their settings, documents and the video
// player config. Answers come from the Store and the request only.
package com.dorralia.library.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun Call.eduSession(ctx: Long, id: Long): JsonObject =
    mine(EDU).firstOrNull { it.long("context_id") == ctx && it.obj("course").long("id") == id } ?: fail(404, "Not found")

private fun data(e: Any?) = Reply(body = json("data" to e))

private fun Call.currentAttempt(session: JsonObject): JsonObject =
    session.arr("_attempts").lastOrNull()?.asJsonObject?.takeIf { it.str("status") == "in_progress" } ?: fail(422, "No attempt in progress")

private fun Call.files(ids: JsonArray) = jsonArray(ids.map { server.fileDocument(it.asString) })

private fun Call.author() = json("id" to me.long("id"), "name" to me.str("name"), "last_name" to me.str("last_name"), "avatar_url" to me.str("avatar_url"))

private fun Call.newsView(n: JsonObject) = n.deepCopy().put("is_liked", n.arr("_liked_by").any { it.asLong == me.long("id") })

private fun Call.documentView(d: JsonObject) = d.deepCopy().put("seen", d.arr("_viewers").any { it.asLong == me.long("id") })
    .put("evaluation", d.obj("_ratings").get(me.long("id").toString()))

private fun Call.documents() = scoped(store.objects("documents"))

fun StubServer.contentRoutes() {
    route("GET", "mobile/v3/edu_sessions") { c -> c.dataReply(c.page(c.myList(EDU))) }
    route("GET", "mobile/v3/open_edu_sessions") { c -> c.dataReply(c.page(c.openItems(EDU).filter { it.str("content_type") == c.q("content_type") })) }
    route("GET", "mobile/v3/edu_sessions/{id}") { c -> data(c.myItem(EDU, c.id())) }
    route("GET", "mobile/v3/open_edu_sessions/{id}") { c -> data(c.openItem(EDU, c.id())) }
    route("POST", "mobile/v3/open_edu_sessions/{id}/registration") { c -> data(c.enroll(EDU, c.id()) ?: c.openItem(EDU, c.id())) }
    route("DELETE", "mobile/v3/edu_sessions/{id}") { c -> c.leave(EDU, c.id()); Reply(204, null) }
    // Tests
    route("GET", "mobile/v3/edu_contexts/{context_id}/tests/{id}") { c -> data(c.eduSession(c.id(), c.id(1)).obj("course")) }
    route("GET", "mobile/v3/edu_contexts/{context_id}/tests/{id}/attempts") { c -> data(c.eduSession(c.id(), c.id(1)).arr("_attempts")) }
    route("POST", "mobile/v3/edu_contexts/{context_id}/tests/{id}/attempts") { c ->
        val session = c.eduSession(c.id(), c.id(1))
        val test = session.obj("course")
        c.q("attempt_id")?.toLongOrNull()?.let { id -> session.arr("_attempts").map { it.asJsonObject }.firstOrNull { it.long("id") == id } }?.let { return@route data(it) }
        session.arr("_attempts").lastOrNull()?.asJsonObject?.takeIf { it.str("status") == "in_progress" }?.let { return@route data(it) }
        test.objOrNull("permissions")?.objOrNull("can_start")?.takeIf { !it.bool("value") }?.let { fail(422, it.str("reason") ?: "The test cannot be started") }
        val left = test.long("available_attempts") ?: 0
        when (test.str("attempt_type")) {
            "one" -> if (session.arr("_attempts").size() > 0) fail(422, "No attempts left")
            "limit" -> if (left <= 0) fail(422, "No attempts left") else test.put("available_attempts", left - 1)
        }
        val now = Store.now()
        val limit = test.long("time_limit") ?: 0
        val a = json("id" to store.nextId(), "attempt" to session.arr("_attempts").size() + 1, "started_at" to Store.iso(now), "status" to "in_progress",
            "deadline_at" to if (limit > 0) Store.iso(now + limit * 60) else null, "effective" to false, "result_status" to "waiting", "score" to 0, "time_spent" to 0)
        session.arr("_attempts").add(a)
        if (session.str("started_at") == null) session.put("started_at", Store.iso(now))
        test.add("last_quiz_stat", a)
        data(a)
    }
    route("GET", "mobile/v3/edu_contexts/{context_id}/tests/{id}/questions") { c ->
        val session = c.eduSession(c.id(), c.id(1))
        val answers = session.arr("_attempts").lastOrNull()?.asJsonObject?.obj("_answers") ?: JsonObject()
        data(jsonArray(session.obj("course").arr("_questions").map { q ->
            q.asJsonObject.deepCopy().apply { answers.objOrNull(long("id").toString())?.let { add("quiz_answer", it) } }
        }))
    }
    route("PUT", "mobile/v3/edu_contexts/{context_id}/tests/{id}/questions/{question_id}/answer") { c ->
        val session = c.eduSession(c.id(), c.id(1))
        if (session.obj("course").arr("_questions").none { it.asJsonObject.long("id") == c.id(2) }) fail(404, "Not found")
        val a = c.currentAttempt(session)
        val key = c.id(2).toString()
        val now = Store.iso(Store.now())
        a.obj("_answers").add(key, json("id" to (a.obj("_answers").objOrNull(key)?.long("id") ?: store.nextId()), "data" to c.body.get("data"),
            "files" to c.files(c.body.arr("files")), "status" to "completed", "started_at" to a.str("started_at"), "completed_at" to now,
            "time_spent" to (c.body.long("ts") ?: 0)))
        Reply()
    }
    route("POST", "mobile/v3/edu_contexts/{context_id}/tests/{id}/questions/{question_id}/time_tracks") { c ->
        val a = c.currentAttempt(c.eduSession(c.id(), c.id(1)))
        val times = a.obj("_times")
        times.put(c.id(2).toString(), (times.long(c.id(2).toString()) ?: 0) + (c.body.long("ts") ?: 0))
        Reply(body = json("time_spent" to times.long(c.id(2).toString())))
    }
    route("POST", "mobile/v3/edu_contexts/{context_id}/tests/{id}/attempts/{attempt_id}/finish") { c ->
        val session = c.eduSession(c.id(), c.id(1))
        val test = session.obj("course")
        val a = session.arr("_attempts").map { it.asJsonObject }.firstOrNull { it.long("id") == c.id(2) } ?: fail(404, "Not found")
        if (a.str("status") == "in_progress") {
            val questions = test.arr("_questions").map { it.asJsonObject }
            val score = questions.filter { q -> q.get("_correct") != null && q.get("_correct") == a.obj("_answers").objOrNull(q.long("id").toString())?.get("data") }
                .sumOf { it.long("score") ?: 1 }
            // The passing grade is points out of total_score, as the test's detail shows it
            val success = score >= (test.long("passing_grade") ?: 0)
            val now = Store.now()
            a.put("status", "completed").put("completed_at", Store.iso(now)).put("score", score).put("result_status", if (success) "success" else "failing")
                .put("time_spent", now - (seconds(a.str("started_at")) ?: now))
            session.arr("_attempts").forEach { it.asJsonObject.put("effective", it == a) }
            test.add("last_quiz_stat", a)
            test.add("effective_quiz_stat", a)
            session.add("course_stat", a)
            val noneLeft = test.str("attempt_type") == "one" || (test.str("attempt_type") == "limit" && (test.long("available_attempts") ?: 0) <= 0)
            if (success || noneLeft) session.put("completed_at", Store.iso(now)).put("finished_at", Store.iso(now))
        }
        data(a)
    }
    // Tasks
    route("GET", "mobile/v3/edu_contexts/{context_id}/tasks/{id}") { c -> data(c.eduSession(c.id(), c.id(1)).obj("course")) }
    route("POST", "mobile/v3/edu_contexts/{context_id}/tasks/{id}/start") { c ->
        val session = c.eduSession(c.id(), c.id(1))
        val task = session.obj("course")
        // A new attempt only when none is open, under check or accepted (the player calls start on every opening)
        if (task.objOrNull("last_task_stat")?.str("status") !in listOf("in_progress", "on_checking", "success")) {
            val stat = json("id" to store.nextId(), "started_at" to Store.iso(Store.now()), "status" to "in_progress", "comments" to JsonArray(), "files" to JsonArray())
            task.arr("task_stats").add(stat)
            task.add("last_task_stat", stat)
            if (session.str("started_at") == null) session.put("started_at", Store.iso(Store.now()))
        }
        data(task)
    }
    route("POST", "mobile/v3/edu_contexts/{context_id}/tasks/{id}/finish") { c ->
        val task = c.eduSession(c.id(), c.id(1)).obj("course")
        val stat = task.arr("task_stats").map { it.asJsonObject }.lastOrNull { it.str("status") == "in_progress" } ?: fail(422, "The task is not started")
        val answer = c.body.obj("task_stat")
        stat.add("editorjs", json("blocks" to jsonArray(listOf(json("type" to "paragraph", "data" to json("text" to answer.str("text")))))))
        stat.put("files", c.files(answer.arr("files"))).put("status", "on_checking")
            .put("completed_at", Store.iso(Store.now())).put("time_spent", Store.now() - (seconds(stat.str("started_at")) ?: Store.now()))
        task.add("last_task_stat", stat)
        data(task)
    }
    route("POST", "mobile/v3/edu_contexts/{context_id}/task_stats/{id}/comments") { c ->
        val stat = c.mine(EDU).filter { it.long("context_id") == c.id() }.flatMap { it.obj("course").arr("task_stats").map { s -> s.asJsonObject } }
            .firstOrNull { it.long("id") == c.id(1) } ?: fail(404, "Not found")
        val comment = json("created_at" to Store.iso(Store.now()), "text" to c.body.obj("comment").str("text"), "user" to c.author(),
            "attachments" to c.files(c.body.obj("comment").arr("files")))
        stat.arr("comments").add(comment)
        data(comment)
    }
    // News
    route("GET", "mobile/v3/news") { c ->
        val news = c.scoped(store.objects("news")).sortedWith(compareByDescending<JsonObject> { it.bool("is_pinned") }.thenByDescending { it.long("published_at") ?: 0 })
        val p = c.page(news)
        listReply(p.first.map { c.newsView(it) } to p.second)
    }
    route("GET", "mobile/v3/news/{id}") { c ->
        val n = c.scoped(store.objects("news")).firstOrNull { it.long("id") == c.id() } ?: fail(404, "Not found")
        if (n.arr("_viewed_by").none { it.asLong == c.me.long("id") }) {
            n.arr("_viewed_by").add(c.me.long("id"))
            n.put("views_count", (n.long("views_count") ?: 0) + 1)
        }
        Reply(body = c.newsView(n))
    }
    for (method in listOf("POST", "DELETE")) route(method, "mobile/v3/news/{id}/like") { c ->
        val n = c.scoped(store.objects("news")).firstOrNull { it.long("id") == c.id() } ?: fail(404, "Not found")
        val liked = n.arr("_liked_by").any { it.asLong == c.me.long("id") }
        if (method == "POST" && !liked) n.arr("_liked_by").add(c.me.long("id"))
        if (method == "DELETE" && liked) n.arr("_liked_by").removeAll { it.asLong == c.me.long("id") }
        if (liked != (method == "POST")) n.put("likes_count", (n.long("likes_count") ?: 0) + if (method == "POST") 1 else -1)
        Reply(body = c.newsView(n))
    }
    // Notifications and their settings
    route("GET", "mobile/v3/notifications") { c -> listReply(c.page(store.owned("notifications", c.me).sortedByDescending { it.long("created_at") ?: 0 })) }
    route("DELETE", "mobile/v3/notifications") { c ->
        val ids = c.query["ids[]"].orEmpty().mapNotNull { it.toLongOrNull() }
        store.owned("notifications", c.me).filter { ids.isEmpty() || it.long("id") in ids }.forEach { store.remove("notifications", it) }
        Reply()
    }
    route("PUT", "mobile/v3/notifications/read") { c ->
        val ids = c.body.arr("ids").map { it.asLong }
        store.owned("notifications", c.me).filter { it.long("id") in ids }.forEach { it.put("status", "read") }
        Reply()
    }
    route("GET", "mobile/v3/notifications/count") { c -> Reply(body = json("count" to store.owned("notifications", c.me).count { it.str("status") != "read" })) }
    route("GET", "mobile/v3/notification_settings") { c -> Reply(body = c.me.obj("_notification_settings")) }
    route("PUT", "mobile/v3/notification_settings") { c ->
        c.me.obj("_notification_settings").arr("settings").map { it.asJsonObject }.forEach { s ->
            val v = c.body.get(s.str("type")) ?: if (s.str("type") == "courses") c.body.get("course_news") else null
            if (v != null && !v.isJsonNull) s.put("value", v.asBoolean)
        }
        Reply(body = c.me.obj("_notification_settings"))
    }
    route("GET", "mobile/v3/notification_settings/email") { c -> Reply(body = c.me.obj("_email_settings")) }
    route("PUT", "mobile/v3/notification_settings/email") { c ->
        c.body.entrySet().filter { !it.value.isJsonNull && it.key != "email_verified" }.forEach { c.me.obj("_email_settings").add(it.key, it.value) }
        Reply(body = c.me.obj("_email_settings"))
    }
    // Documents and folders
    route("GET", "mobile/v3/documents") { c -> listReply(c.page(c.documents().filter { it.long("folder_id") == null }, 50).let { (l, n) -> l.map { c.documentView(it) } to n }) }
    route("GET", "mobile/v3/documents/search") { c -> listReply(c.page(c.documents().filter { !it.bool("is_folder") }, 50).let { (l, n) -> l.map { c.documentView(it) } to n }) }
    route("GET", "mobile/v3/folders/{id}/documents") { c ->
        listReply(c.page(c.documents().filter { it.long("folder_id") == c.id() }, 50).let { (l, n) -> l.map { c.documentView(it) } to n })
    }
    route("POST", "mobile/v3/documents/{id}/view") { c ->
        val d = c.documents().firstOrNull { it.long("id") == c.id() } ?: fail(404, "Not found")
        if (d.arr("_viewers").none { it.asLong == c.me.long("id") }) {
            d.arr("_viewers").add(c.me.long("id"))
            d.put("view_count", (d.long("view_count") ?: 0) + 1)
        }
        Reply()
    }
    route("POST", "mobile/v3/documents/{id}/rating") { c ->
        val d = c.documents().firstOrNull { it.long("id") == c.id() } ?: fail(404, "Not found")
        val rating = c.q("rating")?.toFloatOrNull()?.takeIf { it in 1f..5f } ?: fail(422, "Rating must be 1 to 5")
        val settings = d.objOrNull("rating")
        if (settings != null && !settings.bool("enable")) fail(422, "Rating is off for this document")
        if (d.obj("_ratings").has(c.me.long("id").toString()) && settings?.bool("allow_edit") == false) fail(422, "Already rated")
        d.obj("_ratings").put(c.me.long("id").toString(), rating)
        val all = d.obj("_ratings").entrySet().map { it.value.asDouble }
        d.put("evaluation_count", all.size).put("avg_evaluation", all.average())
        Reply()
    }
    route("GET", "video/{id}/config", auth = false) { c -> Reply(body = store.db.obj("vimeo").get(c.args[0]) ?: fail(404, "Not found")) }
}
