/*
 * Shows the sign-up instructions with two actions: one opens the sign-up details link in an
 * external browser, the other replaces this screen with SignUpCheckFragment. Neither setData nor
 * getData loads anything, so the screen is static apart from these clicks.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentSignUpInstuctionBinding
import com.dorralia.library.utils.openWebExternal

class SignUpInstructionFragment : BaseAuthFragment() {

    private val binding get() = viewBinding as FragmentSignUpInstuctionBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSignUpInstuctionBinding.inflate(inflater, container, false)
    }

    override fun setData() {
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        val id = p0?.id
        if (id == binding.detail.id) {
            openWebExternal(
                baseActivity,
                baseActivity.getString(R.string.sign_up_detail_link)
            )
        } else if (id == binding.check.id) {
            // The check screen is created fresh each time through its getInstance factory.
            baseActivity.replaceFragment(SignUpCheckFragment.getInstance())
        }
    }

    /**
     * Both buttons are routed to the given listener, which reaches onClick above, in addition to
     * whatever the base class registers.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.detail.setOnClickListener(listener)
        binding.check.setOnClickListener(listener)
    }

    override fun getSetupUI(): Boolean = true

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun getDestroyView(): Boolean = true

    override fun getData() {
    }

    companion object {
        fun getInstance(): SignUpInstructionFragment {
            return SignUpInstructionFragment()
        }
    }
}
