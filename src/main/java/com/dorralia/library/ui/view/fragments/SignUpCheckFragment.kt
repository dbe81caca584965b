/*
 * Asks for a login and starts a password reset for it, with a second button that opens the sign-up
 * details page in an external browser. Both buttons feed into the shared onClick through
 * setOnClickListener.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentSignUpCheckBinding
import com.dorralia.library.utils.openWebExternal

class SignUpCheckFragment : BaseRestoreFragment() {

    private val binding get() = viewBinding as FragmentSignUpCheckBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSignUpCheckBinding.inflate(inflater, container, false)
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        val id = p0?.id
        if (id == binding.moreAbout.id) {
            openWebExternal(
                baseActivity,
                baseActivity.getString(R.string.sign_up_detail_link)
            )
        } else if (id == binding.check.id) {
            // A blank login only shows an error; nothing is sent and showWelcome is left
            // unchanged.
            if (binding.login.text.isBlank()) {
                binding.login.showError(baseActivity.getString(R.string.login_error))
            } else {
                // The welcome flag is cleared before the reset request goes to the presenter
                // inherited from the base class.
                DataManager.showWelcome = false
                presenter?.resetPassword(binding.login.text)
            }
        }
    }

    /**
     * Adds this screen's two buttons on top of whatever the base class registers.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.moreAbout.setOnClickListener(listener)
        binding.check.setOnClickListener(listener)
    }

    companion object {
        fun getInstance(): SignUpCheckFragment {
            return SignUpCheckFragment()
        }
    }
}
