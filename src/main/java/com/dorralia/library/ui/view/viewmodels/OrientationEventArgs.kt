package com.dorralia.library.ui.view.viewmodels

/** data is true for landscape. */
class OrientationEventArgs(data: Boolean?) : EventArgs<Boolean?>(data)
