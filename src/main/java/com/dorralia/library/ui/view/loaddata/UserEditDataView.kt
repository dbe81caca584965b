package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.User

interface UserEditDataView : LoadDataView {
    fun renderUser(user: User)
    fun editUserSuccess()
}
