/*
 * Declares the pause, resume and destroy calls a screen makes on its presenter.
 */
package com.dorralia.library.ui.presenter

interface Presenter {
    fun pause()
    fun resume()
    fun destroy()
}
