package com.dorralia.library.ui.view.viewmodels

import androidx.lifecycle.ViewModel
import com.dorralia.library.models.UserAccount

class AuthViewModel : ViewModel() {
    var userAccounts: List<UserAccount>? = null
    var selectedAccount: UserAccount? = null
}
