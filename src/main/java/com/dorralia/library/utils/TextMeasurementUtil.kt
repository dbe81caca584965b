package com.dorralia.library.utils

import android.text.StaticLayout
import android.widget.TextView

object TextMeasurementUtil {
    /** Lines the whole text takes at the view's width, whatever its maxLines. */
    fun getTextLineCount(textView: TextView): Int {
        val width = textView.width - textView.compoundPaddingLeft - textView.compoundPaddingRight
        val text = textView.text ?: return 0
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width.coerceAtLeast(0))
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIncludePad(textView.includeFontPadding)
            .build().lineCount
    }
}
