/*
 * Lets the edit fragment report data changes and Done availability.
 */
package com.jaltatia.android.flare.contacts.edit;

public interface EditContactFragmentCallback {
    void onContactDataChanged();
    void onEditContactOperationAvailabilityChanged(boolean allowed);
}
