package com.jaltatia.android.flare.home.adapter.binder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.commonViews.ItemsGroup;
import com.jaltatia.android.flare.home.adapter.DataBindAdapter;

/**
 * Creates and binds the rows of one group in a {@link DataBindAdapter}.
 *
 * @param <T> view holder of the rows
 * @param <Y> item shown in a row
 * @param <Z> group type of the items group
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder, Y, Z> {

    protected DataBindAdapter dataBindAdapter;

    protected ItemsGroup<Y, Z> group;

    /**
     * Ties this binder to the adapter that shows its rows and to the group that holds its items.
     */
    public void init(DataBindAdapter dataBindAdapter, ItemsGroup<Y, Z> itemsGroup) {
        this.dataBindAdapter = dataBindAdapter;
        this.group = itemsGroup;
    }

    public abstract T newViewHolder(ViewGroup parent);

    /**
     * @param position position within this binder's items
     */
    public abstract void bindViewHolder(T holder, int position);

    public int getItemCount() {
        return group.getChildrenCount();
    }

    public Y getItem(int position) {
        return group.getItemAt(position);
    }
}
