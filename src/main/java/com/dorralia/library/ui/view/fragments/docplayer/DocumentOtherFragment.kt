/*
 * Shows an empty placeholder page that loads no document data and ignores clicks. When account
 * colours are applied, it paints the root white and tints the loading spinner with the account's
 * primary colour. A separate progress bar is shown and updated through setPercent and hidden
 * through setOnComplete.
 */
package com.dorralia.library.ui.view.fragments.docplayer

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.DocumentOtherBinding
import com.dorralia.library.ui.view.fragments.BaseProgressFragment

class DocumentOtherFragment : BaseProgressFragment() {

    private val binding: DocumentOtherBinding
        get() = viewBinding!! as DocumentOtherBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DocumentOtherBinding.inflate(inflater, container, false)
    }

    /**
     * Visibility is forced on with each update, so a bar hidden by setOnComplete comes back on the
     * next percent value.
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

    }

    override fun setOnClickListener(listener: View.OnClickListener?) {

    }

    override fun onClick(view: View?) {

    }

    override fun getData() {

    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        // Only the spinner's tint changes here; its visibility is left as the layout defines it.
        binding.loading.apply {
            progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        }
    }

    companion object {
        fun getInstance(): DocumentOtherFragment {
            return DocumentOtherFragment()
        }
    }
}
