/*
 * Collects a login, asks ResetPasswordPresenter to send a code for it, and on success replaces
 * itself with LoginCodeFragment for the same login. The presenter is created in setData and
 * released in onDestroyView, so clicks on sendCode before setData runs or after destruction send
 * nothing. The only input check is that the login is not blank.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentLoginWithoutPasswordBinding
import com.dorralia.library.models.ResetPassword
import com.dorralia.library.ui.presenter.ResetPasswordPresenter
import com.dorralia.library.ui.view.loaddata.ResetPasswordDataView

class LoginWithoutPasswordFragment : BaseAuthFragment(), ResetPasswordDataView {

    private var presenter: ResetPasswordPresenter? = null

    /**
     * The cast holds only while the view exists, because viewBinding is whatever setViewBinding
     * returned, here a FragmentLoginWithoutPasswordBinding.
     */
    private val binding: FragmentLoginWithoutPasswordBinding
        get() = viewBinding as FragmentLoginWithoutPasswordBinding

    override fun getSetupUI(): Boolean {
        return true
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentLoginWithoutPasswordBinding.inflate(inflater, container, false)
    }

    override fun getData() {
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun getDestroyView(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // The presenter is released before the base teardown, and setData builds a new one, so
        // each view gets its own presenter.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun setData() {
        presenter = ResetPasswordPresenter(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.sendCode.id -> {
                // A login that is empty or only whitespace shows the error and sends nothing; any
                // other text goes to the presenter unchanged.
                if (binding.login.text.isBlank()) binding.login.showError(baseActivity.getString(
                        R.string.login_error))
                else presenter?.sendCode(binding.login.text)
            }
        }
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        super.setOnClickListener(clickListener)
        // This adds sendCode to the views the base class registers, so all of them share one
        // listener.
        binding.sendCode.setOnClickListener(clickListener)
    }

    override fun renderResetPassword(item: ResetPassword, login: String) {}

    override fun renderResetPasswordToken(token: String) {}

    override fun renderSuccessResult() {
        // The login is read from the field when the success callback arrives, not when the code
        // was sent.
        baseActivity.replaceFragment(LoginCodeFragment.getInstance(-1L, binding.login.text))
    }

    companion object {
        fun getInstance(): LoginWithoutPasswordFragment {
            return LoginWithoutPasswordFragment()
        }
    }
}
