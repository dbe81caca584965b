/*
 * Contract every load view shares: show and hide loading, show an ApiError, and supply a possibly
 * null Context.
 */
package com.dorralia.library.ui.view.loaddata

import android.content.Context
import com.dorralia.library.models.ApiError

interface LoadDataView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: ApiError)
    fun context(): Context?
}
