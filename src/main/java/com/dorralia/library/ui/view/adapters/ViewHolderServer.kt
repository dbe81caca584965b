/*
 * Reads its item from the adapter's dataList by position, so the adapter must already hold that
 * row when bind runs.
 */
package com.dorralia.library.ui.view.adapters

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemServerBinding

/**
 * A server row; the app's current server is shown in bold, and a tap makes the row's server the
 * app's server.
 */
class ViewHolderServer(
    private val itemBinding: ItemServerBinding,
    private val adapter: ServerAdapter
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(position: Int) {
        val item = adapter.dataList[position]
        itemBinding.name.text = item.title
        itemBinding.name.typeface =
            if (item.title == DataManager.baseAppUrl) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        itemView.setOnClickListener {
            DataManager.baseAppUrl = item.title
            // Every row is rebound, because both the old bold row and the newly chosen one must
            // switch typeface.
            adapter.notifyDataSetChanged()
        }
    }
}
