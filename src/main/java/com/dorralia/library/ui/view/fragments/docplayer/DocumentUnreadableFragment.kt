/*
 * Fills the page of a document the app can't open with a fixed message. It shows the download
 * percentage reported through setPercent until setOnComplete hides the bar, and it has no clicks
 * and loads nothing.
 */
package com.dorralia.library.ui.view.fragments.docplayer

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.DocumentOtherBinding
import com.dorralia.library.ui.view.fragments.BaseProgressFragment

/**
 * Page for a document whose type the app can't show; it says so and shows download progress,
 * like DocumentOtherFragment.
 */
class DocumentUnreadableFragment : BaseProgressFragment() {

    /**
     * The !! throws if this is used while the view binding is null, for example after the view is
     * destroyed.
     */
    private val binding: DocumentOtherBinding
        get() = viewBinding!! as DocumentOtherBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DocumentOtherBinding.inflate(inflater, container, false)
    }

    /**
     * Each update makes the bar visible again, so it shows from the first report until
     * setOnComplete.
     */
    override fun setPercent(percent: Int) {
        binding.progress.apply {
            visibility = View.VISIBLE
            setProgress(percent)
        }
    }

    override fun setOnComplete() {
        binding.progress.visibility = View.GONE
    }

    override fun setData() {
        binding.descriptionTV.setText(R.string.document_unreadable)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {}

    override fun onClick(view: View?) {}

    override fun getData() {}

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        // The loading indicator is a separate view from the progress bar, and it takes the
        // account's primary color.
        binding.loading.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
    }

    companion object {
        private const val LIST_POSITION = "LIST_POSITION"

        fun getInstance(position: Int): DocumentUnreadableFragment {
            return DocumentUnreadableFragment().apply {
                // The position is stored under the LIST_POSITION key.
                arguments = Bundle().apply { putInt(LIST_POSITION, position) }
            }
        }
    }
}
