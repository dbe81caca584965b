/*
 * Shows an editor-style course material at the position from the "data" argument. setData picks a
 * source for it. Content already held on currentObject is rendered at once, and when offline a
 * not-available notice is shown. Otherwise MaterialsPresenter fetches it by course id and material
 * id. renderSectionItem stores the content on currentObject and inflates a preview driven by
 * EditorJSHelper. Both the helper and the presenter are released when the view goes.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import com.dorralia.library.databinding.ItemPreviewEditorBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.ui.education.EditorJSHelper

class CoursePlayerEditorJsFragment: CoursePlayerFragment(), SectionItemDataView {
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    private var materialPresenter: MaterialsPresenter<SectionItem>? = null
    private var editorJSHelper: EditorJSHelper? = null

    companion object {
        fun getInstance(position: Int): CoursePlayerEditorJsFragment {
            val fragment = CoursePlayerEditorJsFragment()
            val args = Bundle()
            args.putInt("data", position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        // Released before super so the helper and presenter go with the view.
        editorJSHelper?.release()
        materialPresenter?.destroyPresenter()

        super.onDestroyView()
    }

    override fun setData() {
        super.setData()

        materialPresenter = MaterialsPresenter(SectionItem::class.java, this)
        // Cleared first so a repeated setData does not stack previews.
        binding.cpContainer.removeAllViews()
        courseViewModel?.course?.run {
            currentObject?.apply {
                when {
                    // Content stored by an earlier renderSectionItem lands here without a request.
                    editorJS != null -> {
                        binding.cpNotAvailable.gone()
                        renderSectionItem(sectionItem = this)
                    }
                    !NetworkUtil.isConnected(baseActivity) -> {
                        binding.cpNotAvailable.visible()
                    }
                    else -> {
                        binding.cpNotAvailable.gone()
                        materialPresenter?.getMaterialById(this@run.id, id)
                    }
                }
            }
        }
    }

    override fun showError(message: ApiError) {
        // Code 8888 shows the not-available notice instead of the inherited error handling.
        if (message.code == 8888) {
            binding.cpNotAvailable.visible()
        } else {
            super.showError(message)
        }
    }

    override fun renderSectionItem(sectionItem: SectionItem) {
        currentObject?.editorJS = sectionItem.editorJS
        ItemPreviewEditorBinding.inflate(LayoutInflater.from(activity), binding.cpContainer, true).let {
            it.editorTitle.text = sectionItem.name
            // Uses source when editorJS is null.
            editorJSHelper = EditorJSHelper(baseActivity, it.editorContainer, sectionItem.editorJS ?: sectionItem.source)
        }
    }
}
