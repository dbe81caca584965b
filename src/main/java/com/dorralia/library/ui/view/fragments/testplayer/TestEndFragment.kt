/*
 * Closing screen of a test. setData renders the test's end content from DataManager.test into
 * jsContainer through an EditorJSHelper. Both the close and action buttons lead back through the
 * activity's onBackPressed. The helper is kept in a field so onDestroyView can release it.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentTestEndBinding
import com.dorralia.library.ui.view.fragments.BaseMainFragment
import com.dorralia.library.utils.ui.education.EditorJSHelper

class TestEndFragment : BaseMainFragment() {

    companion object {
        fun getInstance(): TestEndFragment {
            return TestEndFragment()
        }
    }

    private var editorJSHelper: EditorJSHelper? = null
    private val binding: FragmentTestEndBinding
        get() = viewBinding as FragmentTestEndBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTestEndBinding = FragmentTestEndBinding.inflate(inflater, container, false)

    override fun setData() {
        editorJSHelper = EditorJSHelper(
            baseActivity,
            binding.jsContainer,
            DataManager.test?.endEditorJS
        )
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.cpClose.setOnClickListener(listener)
        binding.actionBtn.setOnClickListener(listener)
    }

    /**
     * Every branch, including an unknown id or a null view, calls onBackPressed, so both buttons
     * behave the same way.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            binding.actionBtn.id -> baseActivity.onBackPressed()
            binding.cpClose.id -> baseActivity.onBackPressed()
            else -> baseActivity.onBackPressed()
        }
    }

    override fun getData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The ?. call skips release when setData never ran and the helper is still null.
        editorJSHelper?.release()
    }

}
