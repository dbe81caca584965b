/*
 * Shows a test's introductory content and lets the user begin the test or leave. setData renders
 * the startEditorJS content of DataManager.test into jsContainer through an EditorJSHelper, which
 * onDestroyView releases. The next button opens the test player with the two ids that getInstance
 * stored in the arguments, while close and any other click go back.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentTestStartBinding
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.BaseMainFragment
import com.dorralia.library.utils.ui.education.EditorJSHelper

class TestStartFragment : BaseMainFragment() {
    private var editorJSHelper: EditorJSHelper? = null

    /**
     * Valid only while the view exists; reading it at any other time throws.
     */
    private val binding: FragmentTestStartBinding
        get() = viewBinding!! as FragmentTestStartBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestStartBinding {
        return FragmentTestStartBinding.inflate(inflater, container, false)
    }

    override fun setData() {
        // A null test passes null content to the helper.
        editorJSHelper = EditorJSHelper(baseActivity, binding.jsContainer, DataManager.test?.startEditorJS)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.cpClose.setOnClickListener(listener)
        binding.nextBtn.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            binding.nextBtn.id -> {
                arguments?.let {
                    (baseActivity as MainActivity).startTestPlayer(it.getLong("context_id"),
                            it.getLong("id"))
                }
            }
            binding.cpClose.id -> {
                baseActivity.onBackPressed()
            }
            else -> {
                baseActivity.onBackPressed()
            }
        }
    }

    /**
     * Nothing to load here, because setData reads its content straight from DataManager.
     */
    override fun getData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the helper together with the view it renders into.
        editorJSHelper?.release()
    }

    companion object {
        /**
         * onClick reads both ids back under these same keys.
         */
        fun getInstance(context_id: Long, id: Long): TestStartFragment {
            return TestStartFragment().apply {
                arguments = Bundle().also {
                    it.putLong("context_id", context_id)
                    it.putLong("id", id)
                }
            }
        }
    }

}
