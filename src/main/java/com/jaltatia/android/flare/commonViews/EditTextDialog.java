/*
 * Text-entry dialog that reports its outcome on the default EventBus rather than through a
 * callback. `newInstance` stores the title, id, prefill and hint as arguments. `onCreateDialog`
 * builds an `AlertDialog` around an inflated input field. OK posts `SUCCESS` with the typed text,
 * and Cancel posts `CANCELED`. Both events carry the caller's id so subscribers can tell dialogs
 * apart.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.InputUtil;

import org.greenrobot.eventbus.EventBus;

public class EditTextDialog extends DialogFragment {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_INITIAL_STRING = "KEY_INITIAL_STRING";
    private static final String KEY_HINT = "KEY_HINT";
    private static final String KEY_ID = "KEY_ID";

    private EditText etConversationSubject;

    /**
     * Payload posted on the EventBus. `text` is null for `CANCELED`.
     */
    public static class EditTextEvent {
        public enum EventResult {SUCCESS, CANCELED}

        private final String text;
        private final String id;
        private final EventResult result;

        public EditTextEvent(EventResult result, String id, String text) {
            this.result = result;
            this.text = text;
            this.id = id;
        }

        public EventResult getResult() {
            return result;
        }

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Empty or null prefill and hint values are not stored, so `onCreateDialog` reads them back as
     * "" and leaves the field untouched.
     */
    public static EditTextDialog newInstance(String dialogTitle, String hint, String prefillText, String id) {

        final Bundle bundle = new Bundle(4);

        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_TITLE, dialogTitle);

        if (!TextUtils.isEmpty(prefillText)) {
            bundle.putString(KEY_INITIAL_STRING, prefillText);
        }

        if (!TextUtils.isEmpty(hint)) {
            bundle.putString(KEY_HINT, hint);
        }

        final EditTextDialog dialog = new EditTextDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String dialogTitle = getArguments().getString(KEY_TITLE, "");
        final String id = getArguments().getString(KEY_ID, "");

        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edittext, null);

        AlertDialog mDialog = new AlertDialog.Builder(getActivity())
                .setTitle(dialogTitle)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The field is read when the button is clicked, after the assignment below, so
                    // it is already bound.
                    EventBus.getDefault().post(new EditTextEvent(EditTextEvent.EventResult.SUCCESS, id, etConversationSubject.getText().toString()));
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Only the two buttons post events. Leaving the dialog any other way posts
                    // nothing.
                    EventBus.getDefault().post(new EditTextEvent(EditTextEvent.EventResult.CANCELED, id, null));
                })
                .setView(view)
                .create();


        etConversationSubject = view.findViewById(R.id.input);
        // The positive button exists only once the dialog is shown, so the keyboard-done handler
        // is attached from the show listener.
        mDialog.setOnShowListener(dialogInterface -> {
            final Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            etConversationSubject.setOnEditorActionListener((v, actionId, event) -> {
                // Done or Enter acts like tapping OK, but only while OK is enabled. Otherwise the
                // event is left for default handling.
                if (positiveButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                    positiveButton.callOnClick();
                    return true;
                } else {
                    return false;
                }
            });
        });

        String initialString = getArguments().getString(KEY_INITIAL_STRING, "");
        String hint = getArguments().getString(KEY_HINT, "");
        if (!TextUtils.isEmpty(initialString)) {
            etConversationSubject.setText(initialString);
        }
        if (!TextUtils.isEmpty(hint)) {
            etConversationSubject.setHint(hint);
        }
        return mDialog;
    }
}
