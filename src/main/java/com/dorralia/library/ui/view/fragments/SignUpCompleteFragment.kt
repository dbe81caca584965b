/*
 * Completes a sign-up. On setup it registers itself as the activity's back handler, creates a
 * UserPresenter and a SimplePresenter, and asks the first for the current user, whose data comes
 * back through renderUser to prefill the form. Pressing send runs the form checks and, when all
 * pass, hands the fields to the SimplePresenter; a success response opens the main screen, while
 * back logs the user out. onDestroyView removes the back handler and destroys both presenters.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentSignUpCompleteBinding
import com.dorralia.library.models.User
import com.dorralia.library.ui.presenter.SimplePresenter
import com.dorralia.library.ui.presenter.UserPresenter
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.ui.view.loaddata.UserDataView
import com.dorralia.library.utils.isValidEmail

class SignUpCompleteFragment : BaseAuthFragment(), UserDataView, SimpleDataView,
    BackPressedListener {

    private val binding get() = viewBinding as FragmentSignUpCompleteBinding

    private var presenter: SimplePresenter? = null

    private var userPresenter: UserPresenter? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSignUpCompleteBinding.inflate(inflater, container, false)
    }

    /**
     * The back listener is cleared first so the activity stops routing back presses to this
     * fragment once its view is gone.
     */
    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        presenter?.destroyPresenter()
        userPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        baseActivity.setBackPressedListener(this)
        userPresenter = UserPresenter(this)
        presenter = SimplePresenter(this)
        userPresenter?.getUser()
    }

    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {

    }

    override fun renderResponseSuccess(jsonElement: JsonElement?) {
        baseActivity.openMain()
    }

    override fun renderUser(user: User) {
        binding.name.setText(user.name)
        binding.surname.setText(user.lastName)
        binding.email.setText(user.email)
        // Contacts already on the account stay locked; only a null or blank email or phone can be
        // typed in.
        binding.email.isEnabled = user.email.isNullOrBlank()
        binding.phone.setText(user.phone)
        binding.phone.isEnabled = user.phone.isNullOrBlank()
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        val id = p0?.id
        if (id == binding.send.id) {
            validateAndSendRequest()
        }
    }

    /**
     * Back on this screen ends the session instead of returning to the previous step.
     */
    override fun onBackPressed() {
        baseActivity.logout()
    }

    private fun validateAndSendRequest() {
        // Checks run in order and only the first failing one shows an error, so a form with a
        // blank name and a short password reports just the name.
        when {
            binding.name.text.isBlank() -> {
                binding.name.showError(baseActivity.getString(R.string.your_name_empty))
            }
            binding.surname.text.isBlank() -> {
                binding.surname.showError(baseActivity.getString(R.string.your_surname_empty))
            }
            // At least one contact is required: a valid email, or a non-blank phone number when
            // the email is left blank; a typed email must always be valid.
            !isValidEmail(binding.email.text) &&
                (binding.phone.text.isBlank() || binding.email.text.isNotBlank()) -> {
                // For example, email abc with phone 555 stops here, since a typed email is checked
                // even when a phone is given.
                binding.email.showError(baseActivity.getString(R.string.your_email_not_valid))
            }
            binding.phone.text.isBlank() && !isValidEmail(binding.email.text) -> {
                binding.phone.showError(baseActivity.getString(R.string.your_phone_empty))
            }
            // Five characters are rejected and six pass; the length is the only rule applied.
            binding.password.text.length < 6 -> {
                binding.password.showError(baseActivity.getString(R.string.password_min))
            }
            binding.password.text != binding.passwordAgain.text -> {
                binding.passwordAgain.showError(baseActivity.getString(R.string.passwords_mismatch))
            }
            else -> {
                // Blank contact fields are sent as null rather than as empty text.
                presenter?.activateUser(
                    binding.name.text,
                    binding.surname.text,
                    binding.email.text.ifBlank { null },
                    binding.phone.text.ifBlank { null },
                    binding.password.text
                )
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.send.setOnClickListener(listener)
    }

    override fun getSetupUI(): Boolean = true

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun getDestroyView(): Boolean = true

    override fun getData() {
    }

    companion object {
        fun getInstance(): SignUpCompleteFragment {
            return SignUpCompleteFragment()
        }
    }
}
