/*
 * Password-restore screen built on BaseRestoreFragment. It adds a technical-support link and a
 * restore button, and passes the entered login to the inherited presenter after checking that it
 * is not blank.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentRestorePasswordBinding

class RestorePasswordFragment : BaseRestoreFragment() {

    private val binding
        get() = viewBinding as FragmentRestorePasswordBinding

    override fun setViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): ViewBinding = FragmentRestorePasswordBinding.inflate(
            inflater,
            container,
            false
    )

    override fun onClick(v: View?) {
        // The base class handles its own views first, and ids that match nothing here are ignored.
        super.onClick(v)
        when (v?.id) {
            binding.techSupport.id -> {
                baseActivity.replaceFragment(
                        TechSupportFragment.getInstance()
                )
            }
            binding.restore.id -> {
                // A blank or whitespace-only login shows an error on the field and sends no
                // request.
                if (binding.login.text.isBlank()) {
                    binding.login.showError(baseActivity.getString(R.string.login_error))
                } else {
                    presenter?.resetPassword(binding.login.text)
                }
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Keeps the base class's listeners and adds this screen's two buttons.
        super.setOnClickListener(listener)
        binding.techSupport.setOnClickListener(listener)
        binding.restore.setOnClickListener(listener)
    }

    companion object {
        fun getInstance() = RestorePasswordFragment()
    }
}
