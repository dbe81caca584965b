/*
 * Base for fragments that show a system DownloadManager download. receiveDownloadResult subscribes
 * to percent updates for a download id and passes them to subclasses through setPercent. On error
 * or success it calls setOnComplete. Results are delivered on the main thread, and the
 * subscription is disposed in onDestroy.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.ui.view.activities.DocumentActivity
import com.dorralia.library.utils.DownloadStateRetriever
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseProgressFragment : BaseFragment() {

    private var downloadStatusDisposable: Disposable? = null

    override fun getDestroyView(): Boolean = true
    override fun getSetupUI(): Boolean = true
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    abstract fun setPercent(percent: Int)
    abstract fun setOnComplete()
    open fun pageHide() {}
    open fun pageShown() {}

    override fun onDestroy() {
        // Stops progress callbacks from reaching a destroyed fragment.
        downloadStatusDisposable?.dispose()
        super.onDestroy()
    }

    fun receiveDownloadResult(id: Long) {
        val dm = baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // Each emission is a percent passed to setPercent. The error path shows the exception
        // message, and completion shows the document's file name looked up by download id.
        downloadStatusDisposable = DownloadStateRetriever(dm).retrieve(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { percent ->
                    setPercent(percent)
                },
                { e ->
                    setOnComplete()
                    showErrorAlert(
                        baseActivity,
                        e.message,
                        alertType = AlertView.AlertTypes.ALERT_ERROR
                    )
                },
                {
                    setOnComplete()
                    showErrorAlert(
                        baseActivity,
                        DataManager.documentsKeyPair[id]?.fileName,
                        getString(R.string.downloaded_successfully),
                        AlertView.AlertTypes.ALERT_SUCCESS
                    )
                    (baseActivity as DocumentActivity).hideDownloadButton()
                }
            )
    }
}
