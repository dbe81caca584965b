package com.dorralia.library.utils.ui.education

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.TypefaceSpan
import org.xml.sax.XMLReader

/** Styles the EditorJS inline tags that Html leaves out: <mark> as a highlight, <code> as monospace. */
class CustomTagHandler : Html.TagHandler {
    private class Mark
    private class Code

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        val marker: Class<*> = when (tag.lowercase()) {
            "mark" -> Mark::class.java
            "code" -> Code::class.java
            else -> return
        }
        if (opening) {
            output.setSpan(if (marker == Mark::class.java) Mark() else Code(), output.length, output.length, Spanned.SPAN_MARK_MARK)
            return
        }
        val open = output.getSpans(0, output.length, marker).lastOrNull() ?: return
        val start = output.getSpanStart(open)
        output.removeSpan(open)
        if (start == output.length) return
        val style: Any = if (marker == Mark::class.java) BackgroundColorSpan(0x66FFEB3B) else TypefaceSpan("monospace")
        output.setSpan(style, start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
