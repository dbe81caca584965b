/*
 * Base for the list adapters here: it keeps the list passed by the subclass and changes that same
 * instance, so the subclass's dataList always matches what is shown. Subclasses fill rows in
 * setHolderData, and onBindViewHolder adds the optional tap handling. Each change method sends the
 * matching RecyclerView notification.
 */
package com.dorralia.library.ui.view.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list shared with the subclass: every change goes to the same list instance.
 * A row tap reports the item at the tapped position to the listener.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface BaseItemClicked<T> {
        void onBaseItemClicked(T item, int position);
    }

    /**
     * The same object as the subclass's list; replacing it would leave the subclass reading a
     * stale list.
     */
    private final List<T> items;
    @Nullable
    private final BaseItemClicked<T> listener;

    public BaseAdapter(List<T> dataList) {
        this(dataList, null);
    }

    public BaseAdapter(List<T> dataList, @Nullable BaseItemClicked<T> listener) {
        this.items = dataList;
        this.listener = listener;
    }

    public abstract void setHolderData(@NonNull VH viewHolder, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        setHolderData(holder, position);
        // Without a listener, rows get no click handler at all.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, not bind time, so a row moved by an insert or
                // removal reports its current item. A row being removed gives NO_POSITION and is
                // ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < items.size()) {
                    listener.onBaseItemClicked(items.get(pos), pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public List<T> getAll() {
        return items;
    }

    public void setAll(List<T> list) {
        // The copy lets setAll(getAll()) work: without it, clearing items would also empty the
        // argument before it is added back.
        List<T> copy = new ArrayList<>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Refreshes every row, whereas addItems only announces the appended range.
     */
    public void addAll(Collection<? extends T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        int start = items.size();
        items.addAll(list);
        // With 3 items and 2 added, rows 3 and 4 are announced as inserted.
        notifyItemRangeInserted(start, list.size());
    }

    public void add(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // The rows after the removed one are rebound, so positions captured during binding move
        // down by one. With 5 items and removal at 1, 3 rows starting at 1 are refreshed.
        notifyItemRangeChanged(position, items.size() - position);
    }
}
