package com.dorralia.library.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleUtils {
    /** Returns a context whose resources use the given locale. */
    fun updateLocale(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
