/*
 * Load view with two callbacks: a code was sent, and renderIdpoTest.
 */
package com.dorralia.library.ui.view.loaddata

interface IdpoLoginDataView : LoadDataView {
    fun renderSuccessCodeSent()
    fun renderIdpoTest()
}
