/*
 * Load view given a document list, which may be null.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Document

interface DocumentsDataView : LoadDataView {
    fun renderDocumentsList(list: ArrayList<Document>?)
}
