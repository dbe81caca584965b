/*
 * Process-wide running flags for the upload and download services, held in top-level properties
 * that start false in each new process.
 */
package com.dorralia.library.database.offline

/** Whether the upload service is running, so that a second one is not started. */
var uploadRun: Boolean = false

val isUploadRun: Boolean
    get() = uploadRun

private var downloadRun: Boolean = false

/** Whether the download service is running, so that a second one is not started. */
fun isDownloadRun() = downloadRun

fun setDownloadRun(run: Boolean) {
    downloadRun = run
}
