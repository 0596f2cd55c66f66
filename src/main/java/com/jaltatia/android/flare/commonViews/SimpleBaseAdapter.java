package com.jaltatia.android.flare.commonViews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter over a list of items: a subclass makes the row view in {@link #newView} and fills
 * it in {@link #bindView}; recycled rows are bound again without being made anew.
 *
 * @param <T> the type of the items
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    private final List<T> items = new ArrayList<>();

    /**
     * Replaces the items with the given ones and redraws the list.
     */
    public void updateItems(Collection<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * @return the items, unmodifiable
     */
    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent);
        bindView(view, getItem(position));
        return view;
    }

    /**
     * Makes a row view, to be filled by {@link #bindView}.
     */
    public abstract View newView(ViewGroup parent);

    /**
     * Fills a row view, new or recycled, with the item.
     */
    protected abstract void bindView(View view, T item);
}
