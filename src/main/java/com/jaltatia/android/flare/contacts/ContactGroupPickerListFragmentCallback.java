package com.jaltatia.android.flare.contacts;

/**
 * will be called from inside of {@link ContactGroupPickerListFragment} to perform callback with the activity.
 */
public interface ContactGroupPickerListFragmentCallback {

    /**
     * Called when "NEXT" button is clicked
     */
    void onNextClicked();
}
