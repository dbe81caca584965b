/*
 * First screen of the auth flow, offering sign-in or sign-up instructions. Choosing sign-in clears
 * the show-welcome flag in DataManager before opening LoginFragment. The sign-up path leaves the
 * flag as it is and opens SignUpInstructionFragment. No data is loaded and no pull-to-refresh is
 * provided. Clicks only reach onClick because setOnClickListener attaches the shared listener to
 * both buttons.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentWelcomeBinding

class WelcomeFragment : BaseAuthFragment() {

    private val binding get() = viewBinding as FragmentWelcomeBinding

    override fun getDestroyView(): Boolean = true
    override fun getSetupUI(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentWelcomeBinding.inflate(inflater, container, false)
    }

    override fun getData() {
    }

    override fun setData() {
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        when(p0?.id) {
            binding.hasLogin.id -> {
                // Only this path clears the flag; choosing sign-up instructions leaves it
                // unchanged.
                DataManager.setShowWelcome(false)
                baseActivity.replaceFragment(LoginFragment.getInstance())
            }
            binding.noLogin.id -> baseActivity.replaceFragment(SignUpInstructionFragment.getInstance())
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.hasLogin.setOnClickListener(listener)
        binding.noLogin.setOnClickListener(listener)
    }

    companion object {
        fun getInstance(): WelcomeFragment {
            return WelcomeFragment()
        }
    }
}
