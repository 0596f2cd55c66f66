package com.jaltatia.android.flare.contacts.common.required;

import android.widget.EditText;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps track of the name fields. It maintains a list of EditTextGroups and
 * uses a callback mechanism to notify about changes in whether any of the
 * groups has text.
 */
public class NamesGroup implements EditTextGroupCallback {
    /** At least one of these groups must have text */
    private final List<EditTextGroup> editTextGroups;
    private boolean hasRequiredNameFields = false;
    private final Set<NamesGroupCallback> callbacks = new HashSet<>();

    /**
     * Registers itself as each group's single callback, replacing any earlier callback on those
     * groups.
     */
    public NamesGroup(EditTextGroup firstName, EditTextGroup lastName) {
        editTextGroups = Arrays.asList(firstName, lastName);
        for(EditTextGroup group : editTextGroups) {
            group.setCallback(this);
        }

        // Callbacks set is still empty here, so only the initial state is recorded and no one is
        // notified.
        checkStatus();
    }

    public boolean hasRequiredNameFields() { return hasRequiredNameFields; }

    public void addCallback(NamesGroupCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onTextInGroupChanged(EditTextGroup editTextGroup, boolean hasText) {
        checkStatus();
    }

    /**
     * Listeners hear only transitions between having and lacking a name. The HashSet gives no call
     * order.
     */
    private void checkStatus() {
        if (hasRequiredNameFields != areNameFieldsSupplied()) {
            hasRequiredNameFields = !hasRequiredNameFields; // toggle
            for (NamesGroupCallback callback : callbacks) {
                callback.onNamesChanged(hasRequiredNameFields);
            }
        }
    }

    private boolean areNameFieldsSupplied() {
        for (EditTextGroup group : editTextGroups) {
            if (group.isTextSupplied()) {
                return true;
            }
        }
        return false;
    }

    public void setHintColor(int color) {
        for (EditTextGroup group : editTextGroups) {
            for (EditText et : group.getEditTexts()) {
                et.setHintTextColor(color);
            }
        }
    }
}
