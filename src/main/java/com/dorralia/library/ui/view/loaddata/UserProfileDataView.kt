package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.SimpleObjectWithProgress
import com.dorralia.library.models.SocialModel
import com.dorralia.library.models.User

interface UserProfileDataView : LoadDataView {
    fun renderUserResults(user: User?, subgroups: ArrayList<SimpleObject>?, competences: ArrayList<SimpleObjectWithProgress>?)
    fun renderSocials(result: ArrayList<SocialModel>?)
}
