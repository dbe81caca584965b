package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.ViewModel
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.UserAccount

class AuthViewModel : ViewModel() {
    var userAccounts: List<UserAccount>? = null

    /** The account chosen at sign-in: the one that the rest of the app reads from DataManager. */
    var selectedAccount: UserAccount?
        get() = DataManager.userAccount
        set(value) { DataManager.userAccount = value }
}
