package com.jaltatia.android.flare.commonViews;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base view and listener for spinners shown in the action bar.
 */
public abstract class BaseActionBarSpinner implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private View root;
    /**
     * Copy-on-write iteration lets a listener add or remove listeners during onItemSelected
     * without a ConcurrentModificationException; duplicates are ignored by the set.
     */
    private final Set<AdapterView.OnItemSelectedListener> listeners = new CopyOnWriteArraySet<AdapterView.OnItemSelectedListener>();
    protected Spinner spinner;
    protected TextView tvLabel;

    /**
     * Initialize the view by retrieving the underlying representing views.
     * @param root The main, parent container of the spinner.
     * @param tvLabelId the text view id
     * @param spinnerId the spinner id
     */
    public void init(View root, int tvLabelId, int spinnerId) {
        // The whole root container becomes clickable, so a tap anywhere on it opens the spinner
        // through onClick.
        this.root = root;

        tvLabel = (TextView) root.findViewById(tvLabelId);

        spinner = (Spinner) root.findViewById(spinnerId);
        spinner.setAdapter(getAdapter());
        spinner.setOnItemSelectedListener(this);

        this.root.setOnClickListener(this);
    }

    /**
     * Safe to call before init or more than once; it only detaches adapter and listeners and
     * leaves the registered item listeners in place.
     */
    public void destroy() {
        if(root != null){
            root.setOnClickListener(null);
        }
        if (spinner != null) {
            spinner.setAdapter(null);
            spinner.setOnItemSelectedListener(null);
        }
    }

    /**
     * @param visibility the new visibility for the spinner.
     */
    public void setVisibility(int visibility) {
        // Requires init to have run; root is null before that.
        root.setVisibility(visibility);
    }

    /**
     * @param itemSelectedListener register this as listener for spinner item selection listener.
     * Note that this will pass through call for listener of this instance, not the underlying spinner view.
     */
    public void addOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        listeners.add(itemSelectedListener);
    }

    /**
     * Attempt to unregister this as a listener from the spinner.
     * @param itemSelectedListener the previous registered listener for the spinner
     */
    public void removeOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        listeners.remove(itemSelectedListener);
    }

    /**
     * Forward the value to the listeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        for(AdapterView.OnItemSelectedListener listener: listeners){
            listener.onItemSelected(adapterView, view, i, l);
        }
    }

    /**
     * Do nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Pass the click to the underlying spinner, so that it display its dropdown list.
     * @param v the view clicked
     */
    @Override
    public void onClick(View v) {
        // Requires init; spinner is null before it.
        spinner.performClick();
    }

    /**
     * @return return the adapter to use for this spinner.
     */
    protected abstract SpinnerAdapter getAdapter();
}
