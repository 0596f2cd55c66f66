/*
 * Spinner adapter offering four PollMode choices in a fixed order: push mode, then 10, 30 and 60
 * minute polling, at positions 0 to 3. The closed spinner and its dropdown each use their own
 * layout and text view id, reusing a recycled view when one is passed in. Each label is the string
 * resource that its PollMode names.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.multimediamessaging.model.PollMode;

public class MessagingRefreshIntervalAdapter extends ArrayAdapter<PollMode> {

    private LayoutInflater inflater;

    public MessagingRefreshIntervalAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        inflater = LayoutInflater.from(context);

        // Insertion order sets the positions, so position 2 is POLL_30_MIN.
        add(PollMode.POLL_PUSH_MODE);
        add(PollMode.POLL_10_MIN);
        add(PollMode.POLL_30_MIN);
        add(PollMode.POLL_60_MIN);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewToUse = getItemViewToUse(convertView, parent, R.layout.messaging_spinner_item);
        setTextInView(position, viewToUse, R.id.messaging_spinner_item_text);
        return viewToUse;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View viewToUse = getItemViewToUse(convertView, parent, R.layout.messaging_spinner_dropdown_item);
        setTextInView(position, viewToUse, R.id.messaging_spinner_dropdown_item_text);
        return viewToUse;
    }

    private View getItemViewToUse(View convertView, ViewGroup parent, int resourceId) {
        View viewToUse;
        // A null convertView means there is nothing to reuse, so a new view is inflated without
        // attaching it to the parent.
        if (convertView == null) {
            viewToUse = inflater.inflate(resourceId, parent, false);
        } else {
            viewToUse = convertView;
        }
        return viewToUse;
    }

    private void setTextInView(int position, View viewToUse, int textViewId) {
        // A recycled view must come from the same layout, or the lookup by this id finds no
        // TextView.
        TextView textView = (TextView) viewToUse.findViewById(textViewId);
        PollMode pollMode = getItem(position);
        // For example, position 1 gives POLL_10_MIN, whose resource id is turned into text through
        // the adapter's context.
        textView.setText(getContext().getString(pollMode.getResourceId()));
    }
}
