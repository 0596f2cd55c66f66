/*
 * Platform dialog fragment with a custom layout holding a title, a labelled text field and two
 * text buttons, bound through ButterKnife. Labels, prefilled text and input type travel as
 * arguments, while the results handler is held only in a field. The OK button is enabled only
 * while the field passes `shouldOKButtonBeEnabled`, and that check reruns on every text change.
 * Both buttons dismiss the dialog before calling the handler.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;

public class GenericInputDialog extends DialogFragment {

    protected static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";
    protected static final String KEY_INPUT_FIELD_TITLE = "KEY_INPUT_FIELD_TITLE";
    protected static final String KEY_CANCEL_TITLE = "KEY_CANCEL_TITLE";
    protected static final String KEY_OK_TITLE = "KEY_OK_TITLE";
    protected static final String KEY_PREPOPULATED_TEXT = "KEY_PREPOPULATED_TEXT";
    protected static final String KEY_TEXT_INPUT_TYPE = "KEY_TEXT_INPUT_TYPE";

    /* Data members */
    protected GenericInputDialogResultsHandler dialogResultsHandler;

    @BindView(R.id.dialog_title)
    protected TextView dialogTitle;
    @BindView(R.id.input_field_label)
    protected TextView inputFieldLabel;
    @BindView(R.id.dialog_input_field)
    protected EditText inputField;
    @BindView(R.id.negative_button)
    protected TextView negativeButtonTitle;
    @BindView(R.id.positive_button)
    protected TextView positiveButtonTitle;

    protected Unbinder unbinder;

    public static GenericInputDialog newInstance(String dialogTitle, String inputFieldLabel, String cancelTitle,
                                                 String okTitle, String prepopulatedText, int inputType, GenericInputDialogResultsHandler dialogResultsHandler) {
        GenericInputDialog mDialog = new GenericInputDialog();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_DIALOG_TITLE, dialogTitle);
        bundle.putString(KEY_INPUT_FIELD_TITLE, inputFieldLabel);
        bundle.putString(KEY_CANCEL_TITLE, cancelTitle);
        bundle.putString(KEY_OK_TITLE, okTitle);
        bundle.putString(KEY_PREPOPULATED_TEXT, prepopulatedText);
        bundle.putInt(KEY_TEXT_INPUT_TYPE, inputType);

        mDialog.setArguments(bundle);
        mDialog.dialogResultsHandler = dialogResultsHandler;

        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_input_dialog, container, false);
        // The returned unbinder is released in `onDestroyView`, so the bound views are only valid
        // between these two calls.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches do not close the dialog, so it ends through a button or back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay gives the dialog time to show before the keyboard is requested.
        // Selecting all the text lets typing replace the prefill.
        inputField.postDelayed(() -> {
            KeyboardUtil.openKeyboard(inputField);
            inputField.selectAll();
        }, 100);
    }

    protected void setupViews() {
        Bundle args = getArguments();
        dialogTitle.setText(args.getString(KEY_DIALOG_TITLE));
        inputFieldLabel.setText(args.getString(KEY_INPUT_FIELD_TITLE));
        negativeButtonTitle.setText(args.getString(KEY_CANCEL_TITLE));
        positiveButtonTitle.setText(args.getString(KEY_OK_TITLE));
        inputField.setText(args.getString(KEY_PREPOPULATED_TEXT));
        // The input type is read as 0 if the caller passed none.
        inputField.setInputType(args.getInt(KEY_TEXT_INPUT_TYPE));

        // Sets the starting OK state from the prefilled text, before any change event has fired.
        updateOkButtonState();
    }

    @OnClick(R.id.negative_button)
    protected void onNegativeButtonTapped() {
        // The dialog is dismissed first, and the handler is called after.
        this.dismiss();

        if (this.dialogResultsHandler != null) {
            this.dialogResultsHandler.onNegativeButtonTapped();
        }
    }

    @OnClick(R.id.positive_button)
    protected void onPositiveButtonTapped() {
        this.dismiss();

        if (this.dialogResultsHandler != null) {
            // The text is read after `dismiss()`, while the bound field is still referenced.
            this.dialogResultsHandler.onPositiveButtonTapped(inputField.getText().toString());
        }
    }

    @OnTextChanged(R.id.dialog_input_field)
    protected void updateOkButtonState() {
        int inputLen = inputField.getText().toString().length();

        boolean okButtonEnabled = shouldOKButtonBeEnabled(inputLen);
        // For example, an empty field gives length 0, so the OK button is disabled.
        ViewUtil.toggleViewEnable(positiveButtonTitle, okButtonEnabled);
    }

    @OnEditorAction(R.id.dialog_input_field)
    protected boolean onInputFieldEditorAction(int actionId, KeyEvent event) {
        // Go or Enter submits through the OK button's click, so the enabled rule applies here as
        // well.
        if (positiveButtonTitle.isEnabled() && InputUtil.isImeActionGoOrEnterKey(actionId, event)) {
            positiveButtonTitle.callOnClick();
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses to change the rule. The default requires at least one character.
     */
    protected boolean shouldOKButtonBeEnabled(int inputLen) {
        return inputLen > 0;
    }

}
