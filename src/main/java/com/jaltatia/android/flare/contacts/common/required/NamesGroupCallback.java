package com.jaltatia.android.flare.contacts.common.required;

/** Used by NamesGroup to indicate whether the required names groups has valid Names */
public interface NamesGroupCallback {
    /**
     * Called to indicate whether NamesGroup group has any valid name according to group strategy.
     * @param hasRequiredNameFields - true if any of the name groups has text, false otherwise
     */
    void onNamesChanged(boolean hasRequiredNameFields);
}
