package com.jaltatia.android.flare.error.ui;

import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import com.jaltatia.android.flare.error.mgr.ErrorChangeListener;

/**
 * Represents an adapter class for the topbar error Spinner.
 */
public interface TopbarErrorSpinnerAdapter extends SpinnerAdapter, AdapterView.OnItemSelectedListener, ErrorChangeListener {

    /**
     * Setter method to set listener of {@link TopbarErrorSpinnerAdapterListener}.
     * @param listener the listener notified of list changes and selections
     */
    void setListener(TopbarErrorSpinnerAdapterListener listener);

    /**
     * Clears the listener set with setListener, so list changes and selections are no longer
     * reported.
     */
    void removeListener();

}
