package com.dorralia.library.utils.ui

import android.annotation.SuppressLint
import android.content.Context
import com.dorralia.library.database.ColorManager
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle

/** The PDF viewer's page handle, showing the page number in the account's primary colour. */
@SuppressLint("ViewConstructor")
class PDFScrollHandler(context: Context) : DefaultScrollHandle(context) {
    init {
        setTextColor(ColorManager.colorPrimary(context))
    }
}
