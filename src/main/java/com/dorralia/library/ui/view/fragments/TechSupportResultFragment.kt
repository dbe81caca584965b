/*
 * Confirmation screen shown after a support request is sent, with a single return button. While
 * its view exists, it registers itself as the activity's back-pressed listener, and its
 * onBackPressed does nothing, so back presses routed to it are ignored and the return button is
 * the way out. setData registers the listener and onDestroyView clears it, so the activity is not
 * left pointing at a destroyed fragment. The button opens MainActivity's more section, or a fresh
 * LoginFragment in any other host activity.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.databinding.FragmentTechSupportResultBinding
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.activities.helper.BackPressedListener

class TechSupportResultFragment: BaseAuthFragment(), BackPressedListener {

    private val binding get() = viewBinding as FragmentTechSupportResultBinding

    override fun getDestroyView(): Boolean = true
    override fun getSetupUI(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentTechSupportResultBinding.inflate(inflater, container, false)
    }

    override fun getData() {}

    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        super.onDestroyView()
    }

    override fun setData() {
        baseActivity.setBackPressedListener(this)
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        when (p0?.id) {
            binding.returnBtn.id -> {
                if (baseActivity is MainActivity)
                    (baseActivity as? MainActivity)?.openMore()
                else baseActivity.replaceMainFragment(LoginFragment.getInstance())
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.returnBtn.setOnClickListener(listener)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    /**
     * Empty body: back presses delivered while this screen is registered have no effect.
     */
    override fun onBackPressed() {}

    companion object {
        fun getInstance(): TechSupportResultFragment {
            return TechSupportResultFragment()
        }
    }
}
