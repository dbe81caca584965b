/*
 * Inflates a progress layout into a RelativeLayout and passes a progress value to its progress bar
 * and a click listener to its cancel button.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dorralia.library.databinding.ItemDownloadViewBinding

class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ItemDownloadViewBinding.inflate(LayoutInflater.from(context), this)

    fun setCloseClickListener(listener: OnClickListener?) {
        binding.progressCancel.setOnClickListener(listener)
    }

    /**
     * The value is passed as-is, so its valid range is whatever the bar's maximum is.
     */
    fun setProgress(progress: Int) {
        binding.progressDownload.progress = progress
    }

}
