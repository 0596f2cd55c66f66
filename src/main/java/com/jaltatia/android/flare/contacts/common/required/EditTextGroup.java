/*
 * Watches a set of EditTexts with one shared TextWatcher and keeps a single flag saying whether
 * the group has text, as judged by the strategy passed in. Every text edit, addition or removal
 * reruns the strategy, and the callback fires only when that result flips. The flag starts false,
 * so the first empty field added raises no callback.
 */
package com.jaltatia.android.flare.contacts.common.required;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jaltatia.android.flare.util.BaseTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows a single callback to be informed about when the
 * text in a group of EditTexts changes.
 * <p>
 * It relies on a strategy that specifies whether the group has text.
 */
public class EditTextGroup {
    final private List<EditText> editTexts = new ArrayList<>();
    private EditTextGroupCallback callback;
    final private TextWatcher textWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            checkStatus();
        }
    };
    final private EditTextGroupStrategy strategy;
    private boolean textSupplied;

    public List<EditText> getEditTexts() {
        return editTexts;
    }

    public boolean isTextSupplied() {
        return textSupplied;
    }

    public EditTextGroup(EditTextGroupStrategy editTextGroupStrategy) { strategy = editTextGroupStrategy; }

    public void setCallback(EditTextGroupCallback callback) { this.callback = callback; }

    public void addEditText(EditText editText) {
        editTexts.add(editText);
        // The same watcher instance is shared by every field, so removeEditText can detach it by
        // reference.
        editText.addTextChangedListener(textWatcher);
        checkStatus();
    }

    public void removeEditText(EditText editText) {
        if (editTexts.contains(editText)) {
            editText.removeTextChangedListener(textWatcher);
            editTexts.remove(editText);
            checkStatus();
        }
    }

    /**
     * Only a change in the strategy's verdict is reported. If no callback is set yet, the new
     * state is still recorded but nobody is told about it.
     */
    private void checkStatus() {
        boolean wasSupplied = strategy.isTextSupplied(editTexts);
        if (textSupplied != wasSupplied) {
            textSupplied = !textSupplied;
            if (callback != null) {
                callback.onTextInGroupChanged(this, textSupplied);
            }
        }
    }
}
