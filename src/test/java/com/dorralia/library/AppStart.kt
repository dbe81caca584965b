package com.dorralia.library

import android.content.Intent
import org.junit.Test

/**
 * The start (README), not a test: the launcher activity is opened as Android opens it, against the
 * stand-in server chosen through the app's server setting, and what the first screen shows is printed.
 * Run alone with `mvn -q test -Dtest=AppStart`; the normal build leaves it out.
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launch(Class.forName(launcher.component!!.className).asSubclass(android.app.Activity::class.java), launcher)
        val screen = next()
        println("${screen.javaClass.simpleName} shows: ${texts(screen).joinToString(" | ")}")
    }
}
