package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** One per education/library tab type; carries the search query to that tab's sections. */
class EducationViewModel : ViewModel() {
    private val search = MutableLiveData<EventArgs<String?>>()
    val searchEvent: LiveData<EventArgs<String?>> get() = search

    fun runSearch(query: String?) {
        search.value = EventArgs(query)
    }
}
