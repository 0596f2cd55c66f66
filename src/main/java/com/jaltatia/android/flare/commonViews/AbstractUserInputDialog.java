/*
 * A dialog fragment that asks for one line of text in an AlertDialog with an optional title and
 * message, an OK button and a Cancel button, and passes the button taps to abstract callbacks. On
 * first creation the resource ids for the title, message and OK label come from the arguments.
 * After recreation they come from the saved state, together with the typed text. A show listener
 * replaces the default button handlers so each callback runs before the dialog is dismissed. It
 * also sets OK's starting enabled state, attaches a text watcher to OK, and lets the keyboard's
 * done or enter key press OK.
 */
package com.jaltatia.android.flare.commonViews;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.TextViewUtil;

/**
 * Abstract class for getting user input with a defined action for the OK button
 */
public abstract class AbstractUserInputDialog extends DialogFragment {
    private static final String USER_INPUT = "userinput";
    protected static final String TITLE_TEXT = "titletext";
    protected static final String MESSAGE_TEXT = "messageText";
    protected static final String BUTTON_TEXT = "buttonText";

    private int titleResId;
    private int messageResId;
    /**
     * Default OK label. It is replaced only by a non-zero id, because getInt returns 0 for a
     * missing key.
     */
    private int buttonResId = android.R.string.ok;

    protected String inputText;
    protected EditText inputField;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null saved state means this is the first creation, so getArguments() must be non-null
        // here.
        if (savedInstanceState == null) {
            Bundle arg = getArguments();
            titleResId = arg.getInt(TITLE_TEXT);
            messageResId = arg.getInt(MESSAGE_TEXT);
            int buttonResIdTemp = arg.getInt(BUTTON_TEXT);
            if (buttonResIdTemp != 0) {
                buttonResId = buttonResIdTemp;
            }
        } else {
            // inputText stays null on first creation and is set only here. createUserInputDialog
            // puts it back into the field.
            inputText = savedInstanceState.getString(USER_INPUT);
            titleResId = savedInstanceState.getInt(TITLE_TEXT);
            messageResId = savedInstanceState.getInt(MESSAGE_TEXT);
            int buttonResIdTemp = savedInstanceState.getInt(BUTTON_TEXT);
            if (buttonResIdTemp != 0) {
                buttonResId = buttonResIdTemp;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return (AlertDialog) createUserInputDialog();
    }

    protected DialogInterface createUserInputDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent; setView on the builder places it inside the dialog.
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_edittext, null);

        inputField = (EditText) dialogLayout.findViewById(R.id.input);
        if (!TextUtils.isEmpty(inputText)) {
            inputField.setText(inputText);
        }

        // The button listeners are null here. The real handlers are set in setupButtonBehaviour
        // when the dialog is shown, since AlertDialog's getButton returns the buttons only after
        // that point.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setView(dialogLayout)
                .setPositiveButton(buttonResId, null)
                .setNegativeButton(android.R.string.cancel, null);

        // An id of 0, which a missing argument gives, leaves the title unset, and so does an empty
        // string resource.
        if (titleResId > 0) {
            String titleText = getString(titleResId);
            if (!TextUtils.isEmpty(titleText)) {
                builder.setTitle(titleText);
            }
        }

        if (messageResId > 0) {
            String messageText = getString(messageResId);
            if (!TextUtils.isEmpty(messageText)) {
                builder.setMessage(messageText);
            }
        }

        return setupButtonBehaviour(builder.create());
    }

    /**
     * Replaces the default button handling so that taps on the buttons invoke the
     * callbacks before dismissing, and the OK button is only enabled while there is input.
     *
     * @param dialogInterface The alert dialog
     * @return DialogInterface
     */
    protected DialogInterface setupButtonBehaviour(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // Touches outside the dialog no longer cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(interfaceDialog -> {
            AlertDialog dialog1 = (AlertDialog) interfaceDialog;
            Button okButton = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
            // Replacing the listener removes AlertDialog's automatic dismiss, so the callback runs
            // while the dialog and field still exist, followed by the dismiss and the keyboard
            // close.
            okButton.setOnClickListener(view -> {
                // Trigger callback
                onPositiveButtonTapped();

                // Dismiss dialog
                interfaceDialog.dismiss();

                // Close keyboard
                KeyboardUtil.closeKeyboard(inputField);
            });
            // Disable button if input field value is empty
            okButton.setEnabled(!TextUtils.isEmpty(inputText));
            // The watcher is given the OK button to update as the text changes. The line above
            // covers only text restored before the dialog is shown.
            inputField.addTextChangedListener(new TextViewUtil.EnableViewTextWatcher(okButton));
            inputField.setOnEditorActionListener((textView, actionId, event) -> {
                // Done or enter triggers OK only while OK is enabled. Returning true consumes the
                // action.
                if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                    okButton.callOnClick();
                    return true;
                }
                return false;
            });

            Button cancelButton = dialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancelButton.setOnClickListener(view -> {
                // Trigger callback
                onNegativeButtonTapped();

                // Dismiss dialog
                interfaceDialog.dismiss();
            });
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the field's current text rather than inputText, so edits made since creation
        // survive recreation.
        outState.putString(USER_INPUT, inputField.getText().toString());
        outState.putInt(TITLE_TEXT, titleResId);
        outState.putInt(MESSAGE_TEXT, messageResId);
        outState.putInt(BUTTON_TEXT, buttonResId);
    }

    protected abstract void onPositiveButtonTapped();

    protected abstract void onNegativeButtonTapped();
}
