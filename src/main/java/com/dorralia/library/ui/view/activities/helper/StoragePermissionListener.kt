/*
 * Callbacks for the storage permission outcome and for a finished download of a section item.
 */
package com.dorralia.library.ui.view.activities.helper

import com.dorralia.library.models.SectionItem

interface StoragePermissionListener {
    fun storagePermissionGranted()
    fun storagePermissionFail()
    fun downloadManagerResult(link: SectionItem)
}
