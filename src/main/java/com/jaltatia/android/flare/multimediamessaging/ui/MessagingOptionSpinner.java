/*
 * Spinner whose listener is called directly from setSelection, even when the position does not
 * change.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class MessagingOptionSpinner extends Spinner {
    private AdapterView.OnItemSelectedListener listener;

    public MessagingOptionSpinner(Context context) {
        super(context);
    }

    public MessagingOptionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagingOptionSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * After super.setSelection, calls the listener synchronously with a null parent and view and
     * an id of 0; a listener must already be set.
     */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (position == getSelectedItemPosition()) {
            listener.onItemSelected(null, null, position, 0L);
        }
    }

    /**
     * Not forwarded to the base class, so only setSelection here ever calls it.
     */
    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
