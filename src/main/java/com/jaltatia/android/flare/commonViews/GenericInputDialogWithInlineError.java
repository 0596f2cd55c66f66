/*
 * Builds a text input dialog that also enforces a maximum length and shows an inline error once
 * the text grows past it. newInstance packs the labels, prefilled text, limit and error message
 * into the arguments Bundle, and setupViews reads them back into the bound views. After setup, and
 * again on every text change, updateOkButtonState recomputes two things from the current text
 * length: whether OK is enabled and whether the error view is shown.
 */
package com.jaltatia.android.flare.commonViews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.jaltatia.android.flare.R;

public class GenericInputDialogWithInlineError extends GenericInputDialog {

    /**
     * Bundle keys for the two arguments this subclass adds; the shared labels use the string
     * literals written out in newInstance and setupViews.
     */
    private static final String KEY_LIMIT_EXCEEDED_ERROR_MSG = "KEY_LIMIT_EXCEEDED_ERROR_MSG";
    private static final String KEY_MAX_LENGTH = "KEY_MAX_LENGTH";

    @BindView(R.id.error_view) protected View errorView;
    @BindView(R.id.error_text) protected TextView errorText;

    private int maxLength;

    /**
     * The handler is stored on the instance rather than in the Bundle, so only the labels, limit
     * and error message travel through the arguments.
     */
    public static GenericInputDialogWithInlineError newInstance(String dialogTitle,
                                                                String inputFieldTitle,
                                                                String cancelTitle,
                                                                String okTitle,
                                                                String prepopulatedText,
                                                                int maxLength,
                                                                String limitExceededErrorMsg,
                                                                GenericInputDialogResultsHandler dialogResultsHandler) {
        GenericInputDialogWithInlineError dialog = new GenericInputDialogWithInlineError();
        Bundle bundle = new Bundle();
        // These literal keys must match the ones setupViews reads back; a mismatch yields a null
        // string for that view.
        bundle.putString("KEY_DIALOG_TITLE", dialogTitle);
        bundle.putString("KEY_INPUT_FIELD_TITLE", inputFieldTitle);
        bundle.putString("KEY_CANCEL_TITLE", cancelTitle);
        bundle.putString("KEY_OK_TITLE", okTitle);
        bundle.putString("KEY_PREPOPULATED_TEXT", prepopulatedText);
        bundle.putString(KEY_LIMIT_EXCEEDED_ERROR_MSG, limitExceededErrorMsg);
        bundle.putInt(KEY_MAX_LENGTH, maxLength);
        dialog.setArguments(bundle);
        dialog.dialogResultsHandler = dialogResultsHandler;
        return dialog;
    }

    @Override
    protected void setupViews() {
        Bundle bundle = getArguments();
        dialogTitle.setText(bundle.getString("KEY_DIALOG_TITLE"));
        inputFieldLabel.setText(bundle.getString("KEY_INPUT_FIELD_TITLE"));
        negativeButtonTitle.setText(bundle.getString("KEY_CANCEL_TITLE"));
        positiveButtonTitle.setText(bundle.getString("KEY_OK_TITLE"));
        inputField.setText(bundle.getString("KEY_PREPOPULATED_TEXT"));
        errorText.setText(bundle.getString(KEY_LIMIT_EXCEEDED_ERROR_MSG));
        // getInt returns 0 when the key is absent, which would make every non-empty text exceed
        // the limit.
        maxLength = bundle.getInt(KEY_MAX_LENGTH);
        // Must run after maxLength is read, because both checks compare against it; this also sets
        // the initial state for the prefilled text.
        updateOkButtonState();
    }

    /**
     * Both binding classes attach a watcher to the input field that calls this method, so each
     * edit triggers it once per watcher; the outcome depends only on the current text length.
     */
    @Override
    @SuppressWarnings("unused")
    @OnTextChanged(R.id.dialog_input_field)
    protected void updateOkButtonState() {
        // Example with maxLength 10: length 0 disables OK with no error, length 7 enables OK with
        // no error, and length 12 disables OK and shows the error.
        int textLength = inputField.getText().toString().length();

        boolean okButtonShouldBeEnabled = shouldOKButtonBeEnabled(textLength);
        ViewUtil.toggleViewEnable(positiveButtonTitle, okButtonShouldBeEnabled);

        boolean shouldErrorViewBeVisible = shouldErrorViewBeVisible(textLength);
        errorView.setVisibility(ViewUtil.visibleOrGone(shouldErrorViewBeVisible));
    }

    private boolean shouldErrorViewBeVisible(int textLength) {
        // Strictly greater, so text exactly at the limit shows no error.
        return (textLength > maxLength);
    }

    @Override
    protected boolean shouldOKButtonBeEnabled(int textLength) {
        // Empty text keeps OK disabled even though it is within the limit.
        return (textLength > 0) && (textLength <= maxLength);
    }
}
