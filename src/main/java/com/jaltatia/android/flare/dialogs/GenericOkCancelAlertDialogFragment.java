/*
 * Builds a two-button alert dialog whose text comes from fragment arguments, and routes button
 * presses and cancellation to hook methods that subclasses override. Callers pick one
 * initializeDialog overload to store the message, title and button labels in the argument Bundle
 * before showing. Each overload reuses any Bundle already attached, so earlier keys survive.
 * onCreateDialog later reads those keys back, preferring resource ids over plain strings and
 * falling back to stock OK and Cancel labels. A button press or a cancel always ends in
 * handlePositiveButtonClick or handleNegativeButtonClick, which do nothing here.
 */
package com.jaltatia.android.flare.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

public abstract class GenericOkCancelAlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Argument keys: the *_ID keys hold string resource ids and the *_STRING keys hold literal
     * text. onCreateDialog checks the id key before the string key for both title and message.
     */
    private static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
    private static final String ARG_TITLE_ID = "ARG_TITLE_ID";
    private static final String ARG_POSITIVE_BUTTON_ID = "ARG_POSITIVE_BUTTON_ID";
    private static final String ARG_NEGATIVE_BUTTON_ID = "ARG_NEGATIVE_BUTTON_ID";
    private static final String ARG_MESSAGE_STRING = "ARG_MESSAGE_STRING";
    private static final String ARG_TITLE_STRING = "ARG_TITLE_STRING";

    /**
     * Method should be used before calling show() method
     * to initialize dialog state.
     *
     * @param messageId            resource id of dialogs message text
     * @param titleId              resource id of dialogs title string
     * @param positiveButtonTextId resource id of positive button text
     * @param negativeButtonTextId resource id of negative button text
     * @param dialog               subclass object
     * @return initialized DialogFragment object
     */
    public static DialogFragment initializeDialog(@StringRes int messageId, @StringRes int titleId, @StringRes int positiveButtonTextId,
                                                  @StringRes int negativeButtonTextId, DialogFragment dialog) {
        // initializeArguments merges into any existing arguments, so values put there earlier,
        // such as a string message, stay in the Bundle alongside the new ids.
        dialog.setArguments(initializeArguments(messageId, titleId, positiveButtonTextId, negativeButtonTextId, dialog));
        return dialog;
    }

    public static DialogFragment initializeDialog(String messageText, String titleText, @StringRes int positiveButtonTextId,
                                                  @StringRes int negativeButtonTextId, DialogFragment dialog) {
        // Reusing the existing Bundle keeps keys added by a subclass or an earlier call. A title
        // id stored earlier would still take precedence over titleText in onCreateDialog.
        Bundle argumentsFromDialog = dialog.getArguments();
        if (argumentsFromDialog == null) {
            argumentsFromDialog = new Bundle();
        }
        argumentsFromDialog.putString(ARG_MESSAGE_STRING, messageText);
        argumentsFromDialog.putString(ARG_TITLE_STRING, titleText);
        argumentsFromDialog.putInt(ARG_POSITIVE_BUTTON_ID, positiveButtonTextId);
        argumentsFromDialog.putInt(ARG_NEGATIVE_BUTTON_ID, negativeButtonTextId);
        dialog.setArguments(argumentsFromDialog);

        return dialog;
    }

    public static DialogFragment initializeDialog(@StringRes int messageTextId, String titleText, @StringRes int positiveButtonTextId,
                                                  @StringRes int negativeButtonTextId, DialogFragment dialog) {
        Bundle argumentsFromDialog = dialog.getArguments();
        if (argumentsFromDialog == null) {
            argumentsFromDialog = new Bundle();
        }
        // The message goes under the id key and the title under the string key. onCreateDialog
        // resolves this mix independently for each field.
        argumentsFromDialog.putInt(ARG_MESSAGE_ID, messageTextId);
        argumentsFromDialog.putString(ARG_TITLE_STRING, titleText);
        argumentsFromDialog.putInt(ARG_POSITIVE_BUTTON_ID, positiveButtonTextId);
        argumentsFromDialog.putInt(ARG_NEGATIVE_BUTTON_ID, negativeButtonTextId);
        dialog.setArguments(argumentsFromDialog);

        return dialog;
    }

    /**
     * Returns the merged Bundle without attaching it, so the caller must pass it to setArguments.
     * Being protected, it lets subclasses add their own keys to the same Bundle.
     */
    protected static Bundle initializeArguments(@StringRes int messageId, @StringRes int titleId, @StringRes int positiveButtonTextId,
                                                @StringRes int negativeButtonTextId, DialogFragment dialog) {

        Bundle argumentsFromDialog = dialog.getArguments();
        if (argumentsFromDialog == null) {
            argumentsFromDialog = new Bundle();
        }
        argumentsFromDialog.putInt(ARG_MESSAGE_ID, messageId);
        argumentsFromDialog.putInt(ARG_TITLE_ID, titleId);
        argumentsFromDialog.putInt(ARG_POSITIVE_BUTTON_ID, positiveButtonTextId);
        argumentsFromDialog.putInt(ARG_NEGATIVE_BUTTON_ID, negativeButtonTextId);
        return argumentsFromDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        String title = "";
        // The id key wins whenever it is present, even with a value of 0; in that case the title
        // stays empty and ARG_TITLE_STRING is never read. For example, id 0 plus the string
        // "Hello" yields no title.
        if (arguments.containsKey(ARG_TITLE_ID)) {
            int titleId = arguments.getInt(ARG_TITLE_ID, 0);
            if (titleId > 0) {
                title = getString(titleId);
            }
        } else if (arguments.containsKey(ARG_TITLE_STRING)) {
            title = arguments.getString(ARG_TITLE_STRING, "");
        }

        String message = "";
        // Same precedence as the title: a present ARG_MESSAGE_ID hides ARG_MESSAGE_STRING, and a
        // non-positive id leaves the message empty, so setMessage is skipped below.
        if (arguments.containsKey(ARG_MESSAGE_ID)) {
            int messageId = arguments.getInt(ARG_MESSAGE_ID, 0);
            if (messageId > 0) {
                message = getString(messageId);
            }
        } else if (arguments.containsKey(ARG_MESSAGE_STRING)) {
            message = arguments.getString(ARG_MESSAGE_STRING, "");
        }
        
        // A missing label id, or an id of 0, selects the default R.string.ok or R.string.cancel
        // below.
        int positiveButtonId = arguments.getInt(ARG_POSITIVE_BUTTON_ID, 0);
        int negativeButtonId = arguments.getInt(ARG_NEGATIVE_BUTTON_ID, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!message.isEmpty()) {
            builder.setMessage(message);
        }
        if (positiveButtonId == 0) {
            // Passing this as the listener sends both buttons through onClick.
            builder.setPositiveButton(R.string.ok, this);
        } else {
            builder.setPositiveButton(positiveButtonId, this);
        }
        if (negativeButtonId == 0) {
            builder.setNegativeButton(R.string.cancel, this);
        } else {
            builder.setNegativeButton(negativeButtonId, this);
        }
        AlertDialog alertDialog = builder.create();

        // An empty title removes the title area instead of showing a blank one. The feature is
        // requested on the freshly created dialog, before it is shown.
        if (title.isEmpty()) {
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        } else {
            alertDialog.setTitle(title);
        }

        return alertDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // A cancel, for example from the back key, is treated like a negative press, so subclasses
        // see a single path for declining.
        super.onCancel(dialogInterface);
        dialogInterface.cancel();
        handleNegativeButtonClick();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive and negative buttons are handled, and any other which value is
        // ignored. The dialog is dismissed before the hook runs.
        switch (which) {

            case Dialog.BUTTON_POSITIVE:
                dialogInterface.dismiss();
                handlePositiveButtonClick();
                break;
            case Dialog.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                handleNegativeButtonClick();
                break;
        }
    }

    /**
     * Empty hooks; a subclass overrides whichever outcome it needs.
     */
    protected void handlePositiveButtonClick() {
    }

    protected void handleNegativeButtonClick() {
    }
}
