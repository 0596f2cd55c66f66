package com.jaltatia.android.flare.contacts.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

import java.util.List;

/**
 * Adapter for generic {@link Label} type generating spinner item {@link TextView} with text set by
 * calling {@link Label#getStringResID()} on list of {@link Label}s
 */
public class HandleLabelsAdapter<T extends Label> extends ArrayAdapter<Label> {

    /**
     * Sentinel hint id; also used by callers as "no selection" for positions.
     */
    public static final int NO_HINT = -1;
    private final List<T> items;
    private final int hintStringResID;

    public List<T> getItems() {
        return items;
    }

    /**
     *  Constructor for HandleLabelsAdapter
     * @param context context of calling activity or fragment
     * @param items items to be put as values in spinner,
     *              all {@link Label} must implement {@link Label#getStringResID()}
     * @param hintStringResID resource id for hint (default value when label for spinner is not set)
     */
    public HandleLabelsAdapter(Context context, List<T> items, int hintStringResID) {
        // Items go into the backing list first and the hint label goes last, so the hint sits at
        // index items.size().
        super(context, R.layout.address_input_layout_spinner_item);
        this.items = items;
        addAll(items);
        this.hintStringResID = hintStringResID;
        if (hasHintLabel()) {
            addHintLabel();
        }
    }

    private boolean hasHintLabel() {
        return hintStringResID != NO_HINT;
    }

    private void addHintLabel() {
        add(new Label() {
            @Override
            public int getStringResID() {
                return hintStringResID;
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setText(getContext().getString(getItem(position).getStringResID()));
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setText(getContext().getString(getItem(position).getStringResID()));
        return v;
    }


    @Override
    public int getCount() {
        int count = super.getCount();
        // The hint row is left out of the count, so the dropdown never lists it while the spinner
        // can still show it. Example: 3 labels plus a hint gives count 3, and the hint sits at
        // position 3.
        return hasHintLabel() ? count - 1 : count;
    }
}
