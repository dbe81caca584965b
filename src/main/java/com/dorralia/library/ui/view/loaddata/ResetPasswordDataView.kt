/*
 * Load view for the reset steps: reset data with its login, a token, and a final success.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.ResetPassword

interface ResetPasswordDataView : LoadDataView {
    fun renderResetPassword(item: ResetPassword, login: String)
    fun renderResetPasswordToken(token: String)
    fun renderSuccessResult()
}
