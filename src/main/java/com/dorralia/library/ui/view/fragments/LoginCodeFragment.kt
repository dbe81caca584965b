/*
 * Takes a verification code and sends it into either sign-in or password reset, chosen by whether
 * a user id came in the arguments. With no id (-1), setup starts a 60-second resend countdown, and
 * a complete code asks AuthPresenter for a token, then UserAccountsPresenter for accounts, and the
 * number of accounts picks the next screen. With an id, resend calls resetPassword, and the code
 * goes to smsVerification, whose token opens ChangePasswordFragment. setData creates the
 * presenters and attaches the text listener, so no request goes out before it runs. onDestroyView
 * destroys the presenters and cancels the timer.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentLoginCodeBinding
import com.dorralia.library.models.ResetPassword
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.presenter.AuthPresenter
import com.dorralia.library.ui.presenter.ResetPasswordPresenter
import com.dorralia.library.ui.presenter.UserAccountsPresenter
import com.dorralia.library.ui.view.loaddata.AuthTokenDataView
import com.dorralia.library.ui.view.loaddata.ResetPasswordDataView
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView
import com.dorralia.library.utils.isValidEmail
import com.dorralia.library.utils.openKeyboard
import java.lang.ref.WeakReference

class LoginCodeFragment : BaseAuthFragment(), ResetPasswordDataView,
    AuthTokenDataView,
    UserAccountsDataView {

    private var timer: CountDownTimer? = null
    private var presenter: ResetPasswordPresenter? = null
    private var presenterAuth: AuthPresenter? = null
    private var presenterAccount: UserAccountsPresenter? = null
    /**
     * -1 marks sign-in mode, and any other value marks password-reset mode; setData, sendCode and
     * sendRequest all branch on it.
     */
    private var userId: Long = -1

    companion object {
        fun getInstance(userId: Long?, login: String?): LoginCodeFragment {
            val pageFragment = LoginCodeFragment()
            val args = Bundle()
            // Null arguments are not stored, so setData reads the defaults: -1 for the id, and a
            // missing login, which selects the SMS text.
            if (userId != null) args.putLong("id", userId)
            if (login != null) args.putString("users/", login)
            pageFragment.arguments = args
            return pageFragment
        }
    }

    private val binding: FragmentLoginCodeBinding
        get() = viewBinding as FragmentLoginCodeBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentLoginCodeBinding.inflate(inflater, container, false)

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun getDestroyView(): Boolean {
        return true
    }

    override fun getSetupUI(): Boolean {
        return true
    }

    override fun getData() {}

    override fun setData() {
        // The elvis fallback covers a fragment with no arguments at all, which also leaves it in
        // sign-in mode.
        userId = arguments?.getLong("id", -1) ?: -1
        // The email text is shown only when a login is present and isValidEmail accepts it;
        // otherwise the SMS text is shown.
        val isEmail = arguments?.getString("users/")?.let {
            isValidEmail(it)
        } ?: false
        binding.codeTitle.setText(R.string.enter_code)
        binding.codeText.setText(
            if (isEmail) {
                R.string.enter_email_code_text
            } else {
                R.string.enter_sms_code_text
            }
        )
        presenter = ResetPasswordPresenter(this)
        presenterAuth = AuthPresenter(this)
        presenterAccount = UserAccountsPresenter(this)
        // The listener holds the fragment only weakly, so after the fragment is collected its
        // callbacks do nothing.
        val listener = TextChangedListener(WeakReference(this))
        binding.codeEntry.addTextChangedListener(listener)
        binding.codeEntry.setOnEditorActionListener(listener)
        binding.codeEntry.setOnClickListener { }
        // In reset mode no countdown runs here; it starts only after the resend button is pressed.
        if (userId == -1L) {
            startCountDown()
        }
    }

    override fun onDestroyView() {
        presenter?.destroy()
        presenterAuth?.destroy()
        presenterAccount?.destroy()
        // Cancelling stops onTick and onFinish from writing to the binding after the view is gone.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.resend.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.resend.id -> {
                sendCode()
            }
        }
    }

    /**
     * true enables resend in link colour and hides the timer label; false greys it out, disables
     * it and shows the timer.
     */
    private fun showRepeatBtn(visible: Boolean = true) {
        binding.resend.isEnabled = visible
        binding.resend.setTextColor(
            ContextCompat.getColor(
                baseActivity, if (visible) {
                    R.color.blue_link
                } else {
                    R.color.grey
                }
            )
        )
        binding.timer.visibility = if (visible) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun startCountDown() {
        showRepeatBtn(false)
        // Cancelling any running timer keeps repeated resends from having two countdowns writing
        // the same label.
        timer?.cancel()
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining seconds are padded to two digits: 45300 ms left gives "45", and
                // 5000 ms gives "05", followed by the sec string.
                binding.timer.text =
                    String.format("%02d", millisUntilFinished / 1000) + baseActivity.getString(
                        R.string.sec
                    )
            }

            override fun onFinish() {
                showRepeatBtn()
            }
        }.start()
    }

    private fun sendCode() {
        // Both branches send the stored login, or an empty string if it is missing, and then the
        // countdown restarts whichever mode is active.
        if (userId == -1L) {
            presenter?.sendCode(
                arguments?.getString("users/") ?: ""
            )
        } else {
            // reset password
            presenter?.resetPassword(
                arguments?.getString("users/") ?: ""
            )
        }

        startCountDown()
    }

    private fun sendRequest() {
        val code: String = binding.codeEntry.text.toString()
        // Codes shorter than six characters only show the error and send nothing; longer codes are
        // sent as typed.
        if (code.length < 6) {
            binding.codeErrorText.visibility = View.VISIBLE
        } else {
            binding.codeErrorText.visibility = View.GONE
            //auth
            if (userId == -1L) {
                // sign in
                presenterAuth?.getToken(
                    if (arguments == null || arguments?.getString("users/") == null) {
                        ""
                    } else {
                        // The null checks just above guarantee the string here, so a missing login
                        // is sent as an empty string, while the second argument to getToken is
                        // always empty.
                        arguments?.getString("users/")!!
                    },
                    "",
                    code
                )
            } else {
                // password
                presenter?.smsVerification(userId, code)
            }
        }
    }

    override fun renderResetPassword(item: ResetPassword, login: String) {
        // Once a code has been requested successfully, the keyboard opens on the code field so it
        // can be typed.
        openKeyboard(binding.codeEntry)
    }

    override fun renderSuccessResult() {
        openKeyboard(binding.codeEntry)
    }

    override fun renderResetPasswordToken(token: String) {
        // The id is read from the arguments again, defaulting to -1, and passed with the
        // verification token to the next screen.
        baseActivity.replaceFragment(
            ChangePasswordFragment.getInstance(
                arguments?.getLong("id", -1),
                token
            )
        )
    }

    override fun goBack() {
        // The call is qualified so that AuthTokenDataView's version of goBack runs.
        super<AuthTokenDataView>.goBack()
    }

    override fun renderAuthTokenCompleted() {
        // This is the second step of sign-in: once a token exists, the user's accounts are loaded.
        presenterAccount?.getUserAccounts(authViewModel)
    }

    override fun renderUserAccounts(data: List<UserAccount>) {
        // Zero accounts opens the empty screen, exactly one goes straight to checkUserAccount, and
        // two or more open the account list.
        when {
            data.isEmpty() -> {
                baseActivity.replaceFragment(AccountsEmptyFragment.getInstance())
            }
            data.size == 1 -> {
                val item = data.firstOrNull()
                if (item != null) {
                    checkUserAccount(item)
                }
            }
            else -> {
                baseActivity.replaceFragment(AccountsFragment.getInstance())
            }
        }

    }

    private class TextChangedListener(private val weakReference: WeakReference<LoginCodeFragment>) :
        TextWatcher, TextView.OnEditorActionListener {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This runs on every change, so each edit that leaves six or more characters calls
            // sendRequest again.
            if (s != null && s.length >= 6) {
                weakReference.get()?.let {
                    it.binding.codeErrorText.visibility = View.GONE
                    it.sendRequest()
                }
            }
        }

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Done with a short code reaches the error branch of sendRequest; returning false
            // leaves the default editor-action handling in place.
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    weakReference.get()?.sendRequest()
                }
            }
            return false
        }
    }
}
