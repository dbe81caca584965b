package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.ViewModel
import com.dorralia.library.models.Course
import com.dorralia.library.models.Document
import com.dorralia.library.models.Event
import com.dorralia.library.models.Program
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.models.Test
import com.dorralia.library.models.TestQuestion

/** The item a detail screen shows, shared with the screens and players it opens. */
class DetailViewModel : ViewModel() {
    var course: Course? = null
    var event: Event? = null
    var program: Program? = null
    var task: Task? = null
    var taskDetail: TaskDetail? = null
    var test: Test? = null
    private var docs: ArrayList<Document>? = null
    val documents: ArrayList<Document>? get() = docs
    private var questions: List<TestQuestion>? = null

    fun setDocuments(list: ArrayList<Document>?) {
        docs = list
    }

    fun getTestQuestions(): List<TestQuestion>? = questions

    fun setTestQuestions(list: List<TestQuestion>?) {
        questions = list
    }
}
