/*
 * Finds the generated binding classes by listing the databinding folder beside the compiled R
 * class. It then calls each class's static inflate against a themed activity and a FrameLayout
 * parent. Each failure inside inflate is collected under the class name, so one run reports every
 * broken layout together instead of stopping at the first.
 */
package com.dorralia.library

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Inflates every view-binding class that the build compiled through its own inflate method under
 * the app's theme, so that a missing view, a wrong id or a wrong view type fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsTest {

    @Test
    fun everyBindingInflates() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, so every inflater the activity hands
        // out resolves theme attributes from AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val pkg = "com.dorralia.library.databinding"
        // The folder holding R.class on the test classpath is the compiled classes folder, and the
        // binding classes sit in its databinding subfolder.
        val rClass = File(javaClass.classLoader!!.getResource("com/dorralia/library/R.class")!!.toURI())
        val names = File(rClass.parentFile, "databinding").list().orEmpty()
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        assertTrue("no binding classes in the build", names.isNotEmpty())
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("$pkg.$name")
            val inflater = activity.layoutInflater
            try {
                val parent = FrameLayout(activity)
                // Most bindings offer inflate(inflater, parent, attachToRoot), and passing false
                // keeps the views out of the parent. Bindings without that form are called through
                // inflate(inflater, parent) instead.
                cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
                    ?.invoke(null, inflater, parent, false)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                // Only exceptions thrown inside inflate are caught and reported. A class with
                // neither inflate form fails the whole test with NoSuchMethodException from
                // getMethod.
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        assertTrue("${failures.size} of ${names.size} bindings failed:\n" + failures.joinToString("\n"),
            failures.isEmpty())
    }
}
