/*
 * Confirmation screen that only offers a way back to login. Both the return button and the system
 * back press replace the main fragment with a new LoginFragment. The fragment registers itself as
 * the activity's back-pressed listener in setData and removes itself in onDestroyView, so back
 * presses reach it only while its view exists.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.databinding.FragmentInstructionSentBinding
import com.dorralia.library.ui.view.activities.helper.BackPressedListener

class InstructionSentFragment : BaseAuthFragment(), BackPressedListener {

    companion object {
        fun getInstance(): InstructionSentFragment = InstructionSentFragment()
    }

    private val binding get() = viewBinding as FragmentInstructionSentBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentInstructionSentBinding.inflate(inflater, container, false)
    }

    override fun getDestroyView(): Boolean = true
    override fun getSetupUI(): Boolean = true

    override fun setData() {
        baseActivity.setBackPressedListener(this)
    }

    override fun getData() {
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.returnBtn.id -> {
                baseActivity.replaceMainFragment(LoginFragment.getInstance())
            }
        }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The base listeners are set up first, and then the return button is added to the same
        // listener.
        super.setOnClickListener(listener)
        binding.returnBtn.setOnClickListener(listener)
    }

    override fun onBackPressed() {
        baseActivity.replaceMainFragment(LoginFragment.getInstance())
    }

    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        super.onDestroyView()
    }
}
