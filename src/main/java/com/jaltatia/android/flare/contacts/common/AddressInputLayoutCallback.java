package com.jaltatia.android.flare.contacts.common;

/**
 * Callback interface that takes care of the selected items and delete contact.
 */
public interface AddressInputLayoutCallback {
    /**
     * Called only when the user picks a type different from the last one.
     */
    void onSelectedItemChanged();

    void onDeleteClicked(AddressInputLayout addressInputLayout);
}
