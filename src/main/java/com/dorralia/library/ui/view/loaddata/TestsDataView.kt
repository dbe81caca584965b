package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Attempt
import com.dorralia.library.models.Test
import com.dorralia.library.models.TestDetail

interface TestsDataView : LoadDataView {
    fun renderTests(list: List<Test>, totalCount: Int)
    fun renderTestAndAttempts(test: Test, testDetail: Test, list: List<Attempt>)
    fun renderOpenTestDetails(openTest: Test, details: TestDetail?)
    fun onSuccessTestLeave()
    fun openForm(url: String) {}
    fun putContextId(id: Long) {}
}
