package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.ContinueStudy
import com.dorralia.library.models.Counter
import com.dorralia.library.models.Involvement
import com.dorralia.library.models.UserActivity

interface UserResultsDataView : LoadDataView {
    fun renderUserResults(involvement: Involvement?, activity: UserActivity?, counter: Counter?, continueStudy: ContinueStudy?)
}
