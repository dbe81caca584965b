/*
 * Shows a quiz's closing content and lets the user leave with one button. getInstance stores the
 * Quizzes object in the arguments under "end_content", and the quizzes getter reads it back.
 * setData passes its endContent to an EditorJSHelper bound to the jsEndContent view. onDestroyView
 * releases that helper, and the OK button goes back through the host activity.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorralia.library.databinding.FragmentEndContentBinding
import com.dorralia.library.models.Quizzes
import com.dorralia.library.utils.ui.education.EditorJSHelper

class EndContentFragment : BaseMainFragment() {

    private val binding get() = viewBinding!! as FragmentEndContentBinding

    private var jsHelper: EditorJSHelper? = null

    companion object {
        fun getInstance(quizzes: Quizzes): EndContentFragment {
            val fragment = EndContentFragment()

            val args = Bundle()
            args.putSerializable("end_content", quizzes)
            fragment.arguments = args

            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEndContentBinding {
        return FragmentEndContentBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView so the helper is freed along with its view; the
        // null-safe call covers a view destroyed before setData created it.
        jsHelper?.release()
        super.onDestroyView()
    }

    override fun setData() {
        jsHelper = EditorJSHelper(baseActivity, binding.jsEndContent, quizzes.endContent)
    }

    override fun getData() {
        // Not implemented here
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnOk.id -> {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.btnOk.setOnClickListener(listener)
    }

    /**
     * Requires creation through getInstance: without the "end_content" argument, the cast of null
     * to the non-null Quizzes throws.
     */
    val quizzes: Quizzes
        get() = arguments?.getSerializable("end_content") as Quizzes

}
