package com.dorralia.library.utils

interface FormResultListener {
    fun onFormPassed()
}

/** Tells the registered detail screens that a web form was passed. */
object FormResultHolder {
    private val listeners = mutableSetOf<FormResultListener>()

    fun register(listener: FormResultListener) {
        listeners.add(listener)
    }

    fun unregister(listener: FormResultListener) {
        listeners.remove(listener)
    }

    fun triggerChange() {
        listeners.toList().forEach { it.onFormPassed() }
    }
}
