/*
 * Turns Gson-parsed API responses into the app's models. WebApiModel holds the response's "data"
 * object and decodes it on every property read, so each access runs a new Gson parse and returns a
 * new instance. The JsonObject extensions read a response's "data" array: the getRecommend*
 * functions take one nested object per item by key, and the jsonToList* functions decode the array
 * directly. A null receiver or a missing "data" gives an empty list, and testsCount gives 0 in the
 * same case.
 */
package com.dorralia.library.models

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class WebApiModel(
    @SerializedName("data")
    private val _data: JsonObject,
    @SerializedName("pagination") private val pagination: JsonElement? = null
    ) {
    /**
     * Decodes the data as a Program, copies webEditorJS into editorJS and templateName into name,
     * and locks it. This is the same setup getRecommendProgramms applies, except that resultStatus
     * keeps its decoded value.
     */
    fun getProgram(): Program {

        val program = Gson().fromJson(_data, Program::class.java)
        program.editorJS = program.webEditorJS
        program.name = program.templateName
        program.isLocked = true
        return program
    }

    /**
     * Uses thumbUrl as iconUrl. Frequency becomes PERMANENT only when permanentRoom is true; a
     * false or null value leaves the decoded frequency as it is.
     */
    val meeting: Meeting get() {
        val meeting = Gson().fromJson(_data, Meeting::class.java)
        meeting.iconUrl = meeting.thumbUrl
        meeting.permanentRoom?.takeIf { it }?.let { meeting.frequency = MeetingFrequency.PERMANENT }
        return meeting
    }

    /**
     * These getters are plain decodes of the same data. Every read parses again, so keep the
     * result instead of reading the property over and over.
     */
    val test: Test get() {
        return Gson().fromJson(_data, Test::class.java)
    }

    val task: Task get() {
        return Gson().fromJson(_data, Task::class.java)
    }

    val testDetail: TestDetail get() {
        return Gson().fromJson(_data, TestDetail::class.java)
    }

    val taskDetail: TaskDetail get() {
        return Gson().fromJson(_data, TaskDetail::class.java)
    }

    val testAttempt: TestAttempt get() {
        return Gson().fromJson(_data, TestAttempt::class.java)
    }

    val comment: TaskComment get() {
        return Gson().fromJson(_data, TaskComment::class.java)
    }

}

/**
 * Each array item is expected to wrap its content in edu_launcher_session, and only a content_type
 * of "quiz" becomes a Test, built through TestDetail.prepareTest. A "data" value that is not an
 * array is ignored, and so are items that are not objects. An edu_launcher_session value that is
 * not an object makes asJsonObject throw.
 */
fun JsonObject?.getRecommendTests(): ArrayList<Test> {
    val list = ArrayList<Test>()
    this?.let {
        it["data"]?.let { items ->
            when (items) {
                is JsonArray -> items.asJsonArray.forEach {
                    if (it is JsonObject) {
                        it["edu_launcher_session"]?.let {
                            it.asJsonObject?.let {
                                if (it["content_type"]?.asString == "quiz") {
                                    list.add(Gson().fromJson(it, TestDetail::class.java).prepareTest())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return list
}

/**
 * Walks the items the same way as getRecommendTests but keeps content_type "task", built through
 * TaskDetail.prepareTask. A session of any other type appears in neither list.
 */
fun JsonObject?.getRecommendTasks(): ArrayList<Task> {
    val list = ArrayList<Task>()
    this?.let {
        it["data"]?.let { items ->
            when (items) {
                is JsonArray -> items.asJsonArray.forEach {
                    if (it is JsonObject) {
                        it["edu_launcher_session"]?.let {
                            it.asJsonObject?.let {
                                if (it["content_type"]?.asString == "task") {
                                    list.add(Gson().fromJson(it, TaskDetail::class.java).prepareTask())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return list
}

/**
 * Reads edu_session with no content-type filter. Each program gets WAITING status and the same
 * editorJS, name and lock setup as getProgram.
 */
fun JsonObject?.getRecommendProgramms(): ArrayList<Program> {
    val list = ArrayList<Program>()
    this?.let {
        it["data"]?.let { items ->
            when (items) {
                is JsonArray -> items.asJsonArray.forEach {
                    if (it is JsonObject) {
                        it["edu_session"]?.let {
                            it.asJsonObject?.let {
                                Gson().fromJson(it, Program::class.java).apply {
                                    resultStatus = ProgramResultStatus.WAITING
                                    editorJS = webEditorJS
                                    name = templateName
                                    isLocked = true
                                    list.add(this)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return list
}

/**
 * Clears finishedAt before prepareCourse runs, so prepareCourse never sees a finish date for a
 * recommended course.
 */
fun JsonObject?.getRecommendCourses(): ArrayList<Course> {
    val list = ArrayList<Course>()
    this?.let {
        it["data"]?.let { items ->
            when (items) {
                is JsonArray -> items.asJsonArray.forEach {
                    if (it is JsonObject) {
                        it["course_session"]?.let {
                            it.asJsonObject?.let {
                                Gson().fromJson(it, CourseDetail::class.java).apply {
                                    finishedAt = null
                                    list.add(prepareCourse())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return list
}

/**
 * Gives meetings under the "meeting" key the same iconUrl and permanent-room handling as the
 * meeting property.
 */
fun JsonObject?.getRecommendMeetings(): ArrayList<Meeting> {
    val list = ArrayList<Meeting>()
    this?.let {
        it["data"]?.let { items ->
            when (items) {
                is JsonArray -> items.asJsonArray.forEach {
                    if (it is JsonObject) {
                        it["meeting"]?.let {
                            it.asJsonObject?.let {
                                Gson().fromJson(it, Meeting::class.java).apply {
                                    this.iconUrl = this.thumbUrl
                                    if (permanentRoom == true) {
                                        frequency = MeetingFrequency.PERMANENT
                                    }
                                    list.add(this)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return list
}

/**
 * Decodes events under offline_event as they are, with no further setup.
 */
fun JsonObject?.getRecommendEvents(): ArrayList<Event> {
    val list = ArrayList<Event>()
    this?.let {
        it["data"]?.let { items ->
            when (items) {
                is JsonArray -> items.asJsonArray.forEach {
                    if (it is JsonObject) {
                        it["offline_event"]?.let {
                            it.asJsonObject?.let {
                                list.add(Gson().fromJson(it, Event::class.java))
                            }
                        }
                    }
                }
            }
        }
    }
    return list
}

/**
 * A program's contents in the program's own order, each item parsed as the lists above parse its kind; a
 * course keeps its finish date, which getRecommendCourses clears.
 */
fun JsonObject?.getProgramContents(): ArrayList<BaseTraining> {
    val list = ArrayList<BaseTraining>()
    (this?.get("data") as? JsonArray)?.forEach { item ->
        val one = JsonObject().apply { add("data", JsonArray().apply { add(item) }) }
        (item as? JsonObject)?.get("course_session")?.let { list.add(Gson().fromJson(it, CourseDetail::class.java).prepareCourse()) }
        // Each item is wrapped as a one-element "data" array, so every getRecommend* call parses
        // just that item. Entries are added in this order: course, meeting, event, test, task. An
        // item with only edu_session adds nothing. For example, an item whose edu_launcher_session
        // has content_type "quiz" adds exactly one Test.
        list.addAll(one.getRecommendMeetings() + one.getRecommendEvents() + one.getRecommendTests() + one.getRecommendTasks())
    }
    return list
}

/**
 * Decodes "data" directly as an array of Program objects, with no wrapper key per item. It sets
 * WAITING status, takes name from templateName and locks each program, but unlike getProgram it
 * does not copy editorJS.
 */
fun JsonObject?.jsonToListPrograms(): ArrayList<Program> {
    val data = this?.get("data")
    val list = if (data == null) {
        ArrayList<Program>()
    } else {
        ArrayList(Gson().fromJson(data, Array<Program>::class.java).asList())
    }
    list.forEach {
        it.resultStatus = ProgramResultStatus.WAITING
        it.name = it.templateName
        it.isLocked = true
    }
    return list
}

/**
 * Decodes meetings directly from "data", with the iconUrl and PERMANENT handling used elsewhere.
 */
fun JsonObject?.jsonToListMeetings(): ArrayList<Meeting> {
    val data = this?.get("data")
    val list = if (data == null) {
        ArrayList<Meeting>()
    } else {
        ArrayList(Gson().fromJson(data, Array<Meeting>::class.java).asList())
    }
    list.forEach {
        if (it.permanentRoom == true) {
            it.frequency = MeetingFrequency.PERMANENT
        }
        it.iconUrl = it.thumbUrl
    }
    return list
}

/**
 * Reads pagination.total_entries from any response; a missing pagination or total_entries gives 0.
 * For {"pagination":{"total_entries":12}} it returns 12.
 */
fun JsonObject?.testsCount(): Int {
    return if (this?.get("pagination") == null) {
        0
    } else this?.get("pagination")?.asJsonObject?.get("total_entries")?.asInt ?: 0
}

/**
 * The remaining jsonToList functions decode "data" as an array of their type and do no further
 * setup.
 */
fun JsonObject?.jsonToListTestDetails(): ArrayList<TestDetail> {
    val data = this?.get("data")
    return if (data == null) {
        ArrayList<TestDetail>()
    } else {
        ArrayList(Gson().fromJson(data, Array<TestDetail>::class.java).asList())
    }
}

fun JsonObject?.jsonToListTaskDetails(): ArrayList<TaskDetail> {
    val data = this?.get("data")
    return if (data == null) {
        ArrayList<TaskDetail>()
    } else {
        ArrayList(Gson().fromJson(data, Array<TaskDetail>::class.java).asList())
    }
}

fun JsonObject?.jsonToListTestQuestions(): ArrayList<TestQuestion> {
    val data = this?.get("data")
    return if (data == null) {
        ArrayList<TestQuestion>()
    } else {
        ArrayList(Gson().fromJson(data, Array<TestQuestion>::class.java).asList())
    }
}

fun JsonObject?.jsonToListTestAttempts(): ArrayList<TestAttempt> {
    val data = this?.get("data")
    return if (data == null) {
        ArrayList<TestAttempt>()
    } else {
        ArrayList(Gson().fromJson(data, Array<TestAttempt>::class.java).asList())
    }
}
