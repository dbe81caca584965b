package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CoursePlayerViewModel : ViewModel() {
    private val orientation = MutableLiveData<OrientationEventArgs>()
    val orientationEvent: LiveData<OrientationEventArgs> get() = orientation

    fun orientationChanged(horizontal: Boolean) {
        orientation.value = OrientationEventArgs(horizontal)
    }
}
