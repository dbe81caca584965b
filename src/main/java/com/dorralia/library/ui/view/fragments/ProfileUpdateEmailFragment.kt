/*
 * Lets the user change the address that notices are sent to. setData makes the presenter and asks
 * it for the user, and renderUser fills the field and the verification status. Both the accept and
 * the resend buttons check the address first and only then send it through editProfile. On
 * editUserSuccess the typed address is posted as a fragment result and the screen goes back. The
 * presenter is released in onDestroyView.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentProfileEditEmailBinding
import com.dorralia.library.models.User
import com.dorralia.library.models.UserEditRequestModel
import com.dorralia.library.ui.presenter.UserEditPresenter
import com.dorralia.library.ui.view.loaddata.UserEditDataView
import com.dorralia.library.utils.isValidEmail

/**
 * Changes the e-mail that notifications go to; on success the new address is posted under
 * "updateSuccess" for ProfileNotificationFragment and the screen closes.
 */
class ProfileUpdateEmailFragment : BaseMainFragment(), UserEditDataView {

    /**
     * Made in setData; until then the safe calls in onClick do nothing.
     */
    private var presenter: UserEditPresenter? = null

    private val binding: FragmentProfileEditEmailBinding
        get() = viewBinding as FragmentProfileEditEmailBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentProfileEditEmailBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    /**
     * Left empty because setData already requests the user.
     */
    override fun getData() {}

    override fun setData() {
        presenter = UserEditPresenter(this)
        presenter?.getUser()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        binding.accept.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.backBtn.id -> baseActivity.onBackPressed()
            // sendRequest asks again for the address shown, e.g. to get a new confirmation letter.
            binding.accept.id, binding.sendRequest.id -> {
                // An invalid address only shows an error on the field, and no request is sent.
                if (!binding.email.text.isValidEmail()) {
                    binding.email.showError(baseActivity.getString(R.string.your_email_not_valid))
                } else {
                    // Only noticeEmail is filled in the request model.
                    presenter?.editProfile(UserEditRequestModel(noticeEmail = binding.email.text))
                }
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.backBtn.setOnClickListener(listener)
        binding.accept.setOnClickListener(listener)
        binding.sendRequest.setOnClickListener(listener)
    }

    override fun renderUser(user: User) {
        binding.email.setText(user.noticeEmail ?: user.email ?: "")
        binding.noticeEmailStatus.setText(if (user.emailVerified) R.string.email_verified else R.string.email_not_verified)
        binding.noticeEmailStatus.setTextColor(
            requireContext().getColor(if (user.emailVerified) R.color.green else R.color.orange)
        )
        // Resending makes sense only while the address is unverified, so the button is hidden once
        // emailVerified is true.
        binding.sendRequest.isVisible = !user.emailVerified
    }

    override fun editUserSuccess() {
        // The text is read while the view still exists, before going back, so the result carries
        // exactly what the server accepted.
        parentFragmentManager.setFragmentResult("updateSuccess", bundleOf("newEmail" to binding.email.text))
        baseActivity.onBackPressed()
    }

    companion object {
        /**
         * Every read of instance builds a new fragment with no arguments.
         */
        val instance: ProfileUpdateEmailFragment
            get() = ProfileUpdateEmailFragment()
    }
}
