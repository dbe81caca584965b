package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.UserAccount

interface UserAccountsDataView : LoadDataView {
    fun renderUserAccounts(list: List<UserAccount>)
}
