package com.jaltatia.android.flare.home.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.home.adapter.binder.DataBinder;

/**
 * RecyclerView adapter whose rows are produced by several {@link DataBinder}s, one per view type.
 * Subclasses map adapter positions to binders and to positions within a binder.
 */
public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int selectedItemPosition = RecyclerView.NO_POSITION;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int binderPosition = getBinderPosition(position);
        DataBinder<RecyclerView.ViewHolder, ?, ?> binder = getDataBinder(holder.getItemViewType());
        binder.bindViewHolder(holder, binderPosition);
    }

    @Override
    public abstract int getItemCount();

    @Override
    public abstract int getItemViewType(int position);

    /**
     * @param viewType view type returned by {@link #getItemViewType(int)}
     * @return the binder that creates and binds rows of that view type
     */
    public abstract <T extends DataBinder<?, ?, ?>> T getDataBinder(int viewType);

    /**
     * @return the adapter position of the item at binderPosition within the given binder
     */
    public abstract int getPosition(DataBinder<?, ?, ?> binder, int binderPosition);

    /**
     * @return the position within its binder of the item at the given adapter position
     */
    public abstract int getBinderPosition(int position);

    /**
     * Marks the row at the given adapter position as selected; the previously selected row and
     * the new one are redrawn.
     */
    public void setSelectedItemPosition(int position) {
        int previous = selectedItemPosition;
        selectedItemPosition = position;
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void clearSelectedItem() {
        setSelectedItemPosition(RecyclerView.NO_POSITION);
    }
}
