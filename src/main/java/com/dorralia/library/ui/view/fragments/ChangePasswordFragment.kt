/*
 * Lets a user set a new password using a user id and token passed in as fragment arguments.
 * getInstance stores the id under "id" and the token under "users/", and validateAndSendRequest
 * reads them back from the same keys. setData creates the presenter, the save button reaches
 * validateAndSendRequest through onClick, and the presenter's success callback renderSuccessResult
 * sends the user to the auth screen.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentChangePasswordBinding
import com.dorralia.library.models.ResetPassword
import com.dorralia.library.ui.presenter.ResetPasswordPresenter
import com.dorralia.library.ui.view.loaddata.ResetPasswordDataView

/**
 * Change password fragment
 */
class ChangePasswordFragment : BaseAuthFragment(),
        ResetPasswordDataView {

    private var presenter: ResetPasswordPresenter? = null

    private val binding: FragmentChangePasswordBinding
        get() = viewBinding as FragmentChangePasswordBinding

    companion object {
        fun getInstance(userId: Long?, token: String?): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            val bundle = Bundle()
            // A null id is left out of the bundle, so validateAndSendRequest later falls back to
            // -1.
            userId?.apply {
                bundle.putLong("id", this)
            }
            token?.apply {
                bundle.putString("users/", this)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding
            = FragmentChangePasswordBinding.inflate(inflater, container, false)

    override fun getDestroyView(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // The presenter was built with this fragment as its view, so it is released before the
        // view is torn down.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun getSetupUI(): Boolean {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun getData() {

    }

    override fun setData() {
        // The presenter exists only after setData runs; until then the safe calls on it do
        // nothing.
        presenter = ResetPasswordPresenter(this@ChangePasswordFragment)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.save.setOnClickListener(listener)
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        when (p0?.id) {
            binding.save.id -> validateAndSendRequest()
        }
    }

    private fun validateAndSendRequest() {
        // A password must be at least 6 characters: 5 characters shows the password_min error, 6
        // moves on to the match check.
        if (binding.password.text.length < 6) {
            binding.password.showError(baseActivity.getString(R.string.password_min))
        } else if (binding.password.text != binding.passwordAgain.text) {
            binding.passwordAgain
                    .showError(baseActivity.getString(R.string.passwords_mismatch))
        } else {
            // A missing id is sent as -1 and a missing token as an empty string, so the request is
            // sent even without arguments.
            presenter?.updatePassword(arguments?.getLong("id", -1)
                    ?: -1, arguments?.getString("users/")
                    ?: "", binding.password.text)
        }
    }

    override fun renderSuccessResult() {
        baseActivity.openAuth()
    }

    /**
     * Only renderSuccessResult acts on a result; this callback and the next one do nothing here.
     */
    override fun renderResetPasswordToken(token: String) {
    }

    override fun renderResetPassword(item: ResetPassword, login: String) {
    }

}
