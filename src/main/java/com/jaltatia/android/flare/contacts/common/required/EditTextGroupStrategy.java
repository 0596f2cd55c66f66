package com.jaltatia.android.flare.contacts.common.required;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.List;

/**
 * Defines a strategy that EditText groups can use to determine if the RequiredName fields have
 * been supplied or not.
 */
public enum EditTextGroupStrategy {
    /** Indicates if at least one EditText in group has text */
    AT_LEAST_ONE {
        // An empty list gives false.
        @Override
        public boolean isTextSupplied(List<EditText> editTexts) {
            for (EditText et : editTexts) {
                if (TextUtils.isEmpty(et.getText())) {
                    continue;
                }
                return true;
            }
            return false;
        }
    },
    /** Indicates that all EditTexts in group has text */
    EVERY_ONE {
        // An empty list gives true, so an EVERY_ONE group with no fields counts as supplied.
        // EditTextGroup only re-checks when fields are added or removed, though, so it holds false
        // until then.
        @Override
        public boolean isTextSupplied(List<EditText> editTexts) {
            for (EditText et : editTexts) {
                if (TextUtils.isEmpty(et.getText())) {
                    return false;
                }
            }
            return true;
        }
    };

    public abstract boolean isTextSupplied(List<EditText> editTexts);
}
