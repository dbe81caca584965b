/*
 * Creates a ResetPasswordPresenter in setData and destroys it in onDestroyView before the parent's
 * teardown, and routes the presenter's reset result to the next screen. Subclasses supply the view
 * and use the protected presenter to send the request. Only renderResetPassword acts here; the
 * token and success callbacks do nothing.
 */
package com.dorralia.library.ui.view.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorralia.library.models.ResetPassword
import com.dorralia.library.models.ResetType
import com.dorralia.library.ui.presenter.ResetPasswordPresenter
import com.dorralia.library.ui.view.loaddata.ResetPasswordDataView

/**
 * Base for screens that start a password reset for a login: a phone reset goes on to the SMS code,
 * an e-mail reset to the "instruction sent" screen.
 */
abstract class BaseRestoreFragment : BaseAuthFragment(), ResetPasswordDataView {

    protected var presenter: ResetPasswordPresenter? = null

    override fun getSetupUI(): Boolean = true
    override fun getDestroyView(): Boolean = true
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override fun getData() {}

    override fun setData() {
        presenter = ResetPasswordPresenter(this)
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    /**
     * The phone branch passes the userId and login on to the code screen; the e-mail branch needs
     * neither.
     */
    override fun renderResetPassword(item: ResetPassword, login: String) {
        baseActivity.replaceFragment(
            if (item.resetType == ResetType.PHONE) LoginCodeFragment.getInstance(item.userId, login)
            else InstructionSentFragment.getInstance()
        )
    }

    override fun renderResetPasswordToken(token: String) {}

    override fun renderSuccessResult() {}
}
