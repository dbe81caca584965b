/*
 * Lists server entries and lets a row be removed when a remove action arrives through
 * ItemTouchHelperAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemServerBinding
import com.dorralia.library.models.ServerItem
import com.dorralia.library.ui.view.adapters.helper.ItemTouchHelperAdapter

class ServerAdapter(
    val dataList: List<ServerItem>
) : BaseAdapter<ServerItem, ViewHolderServer>(dataList), ItemTouchHelperAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderServer {
        val binding = ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets the adapter itself, and bind passes only the position, so the holder
        // works from that position and this reference.
        return ViewHolderServer(binding, this)
    }

    override fun setHolderData(viewHolder: ViewHolderServer, position: Int) {
        viewHolder.bind(position)
    }

    override fun onItemRemoveClicked(position: Int) {
        // An out-of-range position is ignored. Entries that cannot be removed are rebound with
        // notifyItemChanged so the row is redrawn in its current state.
        dataList.getOrNull(position)?.let {
            if (it.canRemove) {
                DataManager.removeServer(it.title)
                removeAt(position)
            } else {
                notifyItemChanged(position)
            }
        }
    }
}
