/*
 * Sends the device's current Firebase token to the backend, or deletes that token. registerPush
 * gets the token asynchronously and posts it on the io scheduler, ignoring both the result and any
 * error.
 */
package com.dorralia.library.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.dorralia.library.TbApp
import com.dorralia.library.models.SendFCMtoServer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

object FcmRegistration {

    fun registerPush() {
        var disposable: Disposable? = null
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { instanceIdResult ->
                disposable = TbApp.app.apiService.setUpPushToken(SendFCMtoServer(instanceIdResult))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {})
            }
        } catch (ex: Exception) {
            disposable?.dispose()
        }
    }

    fun unregister() {
        try {
            // deleteToken only starts an asynchronous task, so this catch sees only errors thrown
            // while starting it.
            FirebaseMessaging.getInstance().deleteToken()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
