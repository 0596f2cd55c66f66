/*
 * Action-bar spinner for the messaging tab that offers the MessageActionBarOptions values and
 * shows the selected option's text in a separate label. init builds the adapter and dropdown icon,
 * then hands the label and spinner view ids to the base class. setEnabled keeps the spinner, the
 * label's end icon and click handling in step. Spinner positions match enum ordinals because the
 * adapter lists values() in declaration order.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.BaseCustomSpinnerAdapter;

import java.util.Arrays;

/**
 * Implementation of {@link MessageOptionsSpinner} for messaging tab
 */
public class MessageOptionsSpinnerImpl extends BaseActionBarSpinner implements MessageOptionsSpinner {

    /**
     * Mirrors the last setEnabled value; onClick reads it, and it stays false until setEnabled is
     * called.
     */
    private boolean enabled;
    private Drawable labelDrawable;
    private MessageOptionSpinnerAdapter messageOptionSpinnerAdapter;

    @Override
    public void init(View parent) {
        // Adapter and icon are created before super.init, so they are already present if the base
        // class uses getAdapter while it sets up the spinner.
        messageOptionSpinnerAdapter = new MessageOptionSpinnerAdapter(parent.getContext());
        labelDrawable = parent.getContext().getDrawable(R.drawable.ic_common_listdropdown);
        super.init(parent, R.id.messages_title, R.id.message_option_spinner);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        spinner.setEnabled(enabled);
        // The dropdown icon sits at the label's end only while enabled, so a disabled spinner
        // shows plain text.
        Drawable endDrawable = enabled ? labelDrawable : null;
        tvLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, endDrawable, null);
    }

    @Override
    public void setSelection(MessageActionBarOptions option) {
        // Relies on ordinal equalling adapter position, e.g. SEARCH_ALL_MESSAGES has ordinal 1 and
        // is at position 1.
        spinner.setSelection(option.ordinal());
    }

    @Override
    public MessageActionBarOptions getItem(int position) {
        return messageOptionSpinnerAdapter.getItem(position);
    }

    @Override
    protected SpinnerAdapter getAdapter() {
        return messageOptionSpinnerAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedView, int itemSelectedPos, long itemId) {
        // The label is updated before the base class handles the selection; an out-of-range
        // position falls back to the first option's text.
        tvLabel.setText(messageOptionSpinnerAdapter.getSelectedItemText(itemSelectedPos));
        super.onItemSelected(parentView, selectedView, itemSelectedPos, itemId);
    }

    @Override
    public void onClick(View view) {
        // clicks are ignored while the spinner is disabled
        if (enabled) {
            super.onClick(view);
        }
    }

    private static class MessageOptionSpinnerAdapter extends BaseCustomSpinnerAdapter<MessageActionBarOptions> {

        public MessageOptionSpinnerAdapter(Context context) {
            super(context, Arrays.asList(MessageActionBarOptions.values()));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = super.getView(position, convertView, parent);
            TextView header = result.findViewById(android.R.id.text1);
            // The collapsed spinner view shows no text, since tvLabel displays the selection
            // instead.
            header.setText("");
            return result;
        }

        @Override
        protected String labelForItem(MessageActionBarOptions item) {
            return getContext().getString(item.getTextId());
        }

        protected String getSelectedItemText(int itemSelectedPos) {
            // Guards against invalid positions, e.g. -1 or 5 with two options both resolve to
            // position 0 and the MESSAGE text.
            return labelForItem(getItem(itemSelectedPos >= 0 && itemSelectedPos < getCount() ? itemSelectedPos : 0));
        }

        @Override
        protected boolean isCustomDropdownWidthEnabled() {
            return false;
        }

        // NOTE actually not used as custom dropdown width is disabled for this adapter
        @Override
        protected int getCustomDropdownWidth() {
            return 0;
        }
    }
}
