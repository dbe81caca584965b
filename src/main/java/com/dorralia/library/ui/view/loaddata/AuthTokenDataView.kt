/*
 * Load view told when the auth token step completes; goBack defaults to nothing.
 */
package com.dorralia.library.ui.view.loaddata

interface AuthTokenDataView : LoadDataView {
    fun renderAuthTokenCompleted()
    fun goBack() {}
}
