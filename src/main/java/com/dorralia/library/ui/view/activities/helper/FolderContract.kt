/*
 * Runs the system file picker and copies the chosen content into the app cache, so callers get a
 * local File instead of a content Uri. createIntent keeps the context and the callback, and
 * parseResult uses both later, so the two calls must come in that order on the same instance.
 */
package com.dorralia.library.ui.view.activities.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContract
import java.io.File

/**
 * Picks a file from storage, copies it into the cache and hands the copy to the lambda given at
 * launch.
 */
class FolderContract : ActivityResultContract<(File) -> Unit, File?>() {
    /**
     * The application context, not the launching one, is kept, and it is only needed to reach the
     * resolver and the cache directory.
     */
    private var context: Context? = null
    private var unit: ((File) -> Unit)? = null

    override fun createIntent(context: Context, input: (File) -> Unit): Intent {
        this.context = context.applicationContext
        unit = input
        return Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): File? {
        val uri = intent?.data
        val resolver = context?.contentResolver
        // A cancelled pick, a missing Uri or no prior createIntent all give null, and the callback
        // is not called.
        if (resultCode != Activity.RESULT_OK || uri == null || resolver == null) return null
        // The display name comes from the provider; when there is none, the Uri's last path
        // segment is used, and failing that "file".
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        // Only the last path segment is kept, so "docs/a.pdf" becomes "a.pdf" and the copy lands
        // directly in the cache directory. An empty name, "." or ".." falls back to "file". A
        // cached file with the same name is overwritten.
        val file = File(context?.cacheDir, File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file")
        // When the stream cannot be opened, null is returned before the callback runs.
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
        // The callback runs inside parseResult, before the launcher's own result callback gets the
        // same file.
        unit?.invoke(file)
        return file
    }
}
