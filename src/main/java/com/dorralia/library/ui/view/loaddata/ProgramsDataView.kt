/*
 * Load view for a program page with its total count, one program and a leave; openForm defaults to
 * a no-op.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Program

interface ProgramsDataView : LoadDataView {
    fun renderPrograms(list: List<Program>, totalCount: Int)
    fun renderProgram(program: Program)
    fun onSuccessProgramLeave()
    fun openForm(url: String) {}
}
