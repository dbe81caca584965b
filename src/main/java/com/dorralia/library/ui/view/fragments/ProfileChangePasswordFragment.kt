/*
 * Lets the user change the account password. The new password is checked locally first. If it
 * passes, the current, new and confirmation values are sent through SimplePresenter. The presenter
 * is created in setData and released in onDestroyView, and the save button is tinted with the
 * account's primary color.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentProfileChangePasswordBinding
import com.dorralia.library.ui.presenter.SimplePresenter
import com.dorralia.library.ui.view.loaddata.SimpleDataView

/**
 * Change password screen
 */
class ProfileChangePasswordFragment : BaseMainFragment(), SimpleDataView {

    /**
     * Null until setData runs, so a save tapped before then sends nothing.
     */
    private var presenter: SimplePresenter? = null

    companion object {
        fun getInstance(): ProfileChangePasswordFragment {
            return ProfileChangePasswordFragment()
        }
    }

    private val binding: FragmentProfileChangePasswordBinding
        get() = viewBinding as FragmentProfileChangePasswordBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentProfileChangePasswordBinding.inflate(inflater, container, false)

    override fun setData() {
        presenter = SimplePresenter(this)
    }


    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        binding.save.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
    }

    /**
     * Clicks on any other view are ignored.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            binding.backBtn.id -> baseActivity.onBackPressed()

            binding.save.id -> validateAndSendRequest()
        }
    }

    /**
     * Both buttons are wired to this fragment's own onClick.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.backBtn.setOnClickListener(this)
        binding.save.setOnClickListener(this)
    }

    /**
     * Checks run in order and stop at the first failure. A 5-character new password shows the
     * minimum-length error on the new field even if the confirmation matches. A password of 6 or
     * more characters that differs from the confirmation shows the mismatch error on the
     * confirmation field. The current password is not checked here.
     */
    private fun validateAndSendRequest() {
        if (binding.newPassword.text.length < 6) {
            binding.newPassword.showError(baseActivity.getString(R.string.password_min))
        } else if (binding.newPassword.text != binding.confirmPassword.text) {
            binding.confirmPassword.showError(baseActivity.getString(R.string.passwords_mismatch))
        } else {
            // All three fields are sent, including the confirmation already compared above.
            presenter?.setNewPassword(binding.currentPassword.text, binding.newPassword.text, binding.confirmPassword.text)
        }
    }

    override fun onDestroyView() {
        // The presenter is released before the base class handles view destruction.
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun getData() {
        // not implemented
    }

    override fun renderResponseSuccess(jsonElement: JsonElement?) {
        // not implemented
    }

    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {
        // not implemented
    }

}
