/*
 * Callback through which an adapter is told to remove the item at a position.
 */
package com.dorralia.library.ui.view.adapters.helper

interface ItemTouchHelperAdapter {
    fun onItemRemoveClicked(position: Int)
}
