package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.User

interface UserDataView : LoadDataView {
    fun renderUser(user: User)
}
