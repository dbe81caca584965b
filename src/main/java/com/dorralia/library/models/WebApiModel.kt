package com.dorralia.library.models

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class WebApiModel(
    @SerializedName("data")
    private val _data: JsonObject,
    @SerializedName("pagination") private val pagination: JsonElement? = null
    ) {
    /**
     * The aliases must be copied after parsing, because Gson fills only the serialized fields; a
     * program returned from here is always locked.
     */
    fun getProgram(): Program {

        val program = Gson().fromJson(_data, Program::class.java)
        program.editorJS = program.webEditorJS
        program.name = program.templateName
        program.locked = true
        return program
    }

    fun getMeeting(): Meeting {
        val meeting = Gson().fromJson(_data, Meeting::class.java)
        meeting.iconUrl = meeting.thumbUrl
        // Only an explicit true sets PERMANENT; null or false leave the parsed frequency as it is.
        meeting.permanentRoom?.takeIf { it }?.let { meeting.frequency = MeetingFrequency.PERMANENT }
        return meeting
    }

    /**
     * Each getter parses the same data object into a new instance with a fresh Gson, so repeated
     * calls never share state.
     */
    fun getTest(): Test {
        return Gson().fromJson(_data, Test::class.java)
    }

    fun getTask(): Task {
        return Gson().fromJson(_data, Task::class.java)
    }

    fun getTestDetail(): TestDetail {
        return Gson().fromJson(_data, TestDetail::class.java)
    }

    fun getTaskDetail(): TaskDetail {
        return Gson().fromJson(_data, TaskDetail::class.java)
    }

    fun getTestAttempt(): TestAttempt {
        return Gson().fromJson(_data, TestAttempt::class.java)
    }

    fun getComment(): TaskComment {
        return Gson().fromJson(_data, TaskComment::class.java)
    }

}
