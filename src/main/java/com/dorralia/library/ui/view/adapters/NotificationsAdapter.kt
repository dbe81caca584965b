/*
 * Shows NotificationModel rows that can switch between a collapsed and an expanded state, and
 * supports swipe-style removal through ItemTouchHelperAdapter. Listeners are attached again on
 * every bind. A removal reports the item's id to the owner's callback before the row leaves the
 * shared list through removeAt.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemNotificationsBinding
import com.dorralia.library.models.NotificationModel
import com.dorralia.library.ui.view.adapters.helper.ItemTouchHelperAdapter

import java.lang.ref.WeakReference

class NotificationsAdapter(
    private val dataList: MutableList<NotificationModel>,
    listener: BaseItemClicked<NotificationModel>,
    private val onRemoveClick: (id: Long) -> Unit
) : BaseAdapter<NotificationModel, ViewHolderNotifications>(dataList, listener),
    ItemTouchHelperAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNotifications {
        return ViewHolderNotifications(
            ItemNotificationsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderNotifications, position: Int) {
        val model = dataList[position]
        viewHolder.bind(model)
        // Taps on the inner news area are passed on to the row view, so they reach whatever click
        // handling is attached to itemView.
        viewHolder.itemBinding.newsMain.setOnClickListener {
            viewHolder.itemView.performClick()
        }
        viewHolder.itemBinding.showAllLayout.setOnClickListener(
            ActionClickListener(
                WeakReference(this),
                model,
                position
            )
        )
    }

    override fun onItemRemoveClicked(position: Int) {
        // The id is read before removeAt, because afterwards this position may hold another item
        // or be out of range.
        onRemoveClick.invoke(dataList[position].id)
        removeAt(position)
    }

    private class ActionClickListener(
        private val weakRef: WeakReference<NotificationsAdapter>,
        private val item: NotificationModel,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The adapter is held weakly, so a listener kept by a view does not keep the adapter
            // alive, and if the adapter is gone the click does nothing. Otherwise it flips showAll
            // and redraws the position captured at bind time.
            weakRef.get()?.let { holder ->
                item.showAll = !item.showAll
                holder.notifyItemChanged(position)
            }
        }
    }

}
