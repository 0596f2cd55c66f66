package com.jaltatia.android.flare.contacts.common.required;

/**
 * Implemented by class that is interested in whether a EditTextGroup has text or not.
 */
public interface EditTextGroupCallback {

    /**
     * Indicates whether the EditTextGroup has text or not according to the group's strategy and if it changed from before.
     *
     * @param editTextGroup - the EditTextGroup that has changed
     * @param hasText - true if the group has text according to the group's strategy, false otherwise.
     */
    void onTextInGroupChanged(EditTextGroup editTextGroup, boolean hasText);
}
