/*
 * Asks the user for a conference passcode in an alert dialog and reports the result, tagged with
 * the call id, to the target fragment through ParentFragmentListener. newInstance stores the call
 * id and sets the listener as the target fragment. onCreate restores the id and the typed text
 * after recreation, onCreateDialog builds the dialog from them, and onSaveInstanceState writes
 * them back. The OK button stays disabled while the field is empty, and Done or Enter in the field
 * acts as OK.
 */
package com.jaltatia.android.flare.calls;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;

public class ConferencePasscodeDialog extends DialogFragment {

    private static final String CALLID = "call_Id";
    private static final String PASSCODE = "passcode";

    public static final String TAG = "CONFERENCE_PASSCODE_DIALOG_TAG";

    private int callId;
    private String passcode;
    private EditText passcodeText;

    public interface ParentFragmentListener {
        void passcodeUpdatedForConference(int callId, String passcode);
        void cancelButtonClicked(int callId);
    }

    /**
     * The listener must be a Fragment, because it is cast for setTargetFragment. The call id is
     * set straight on the field and survives recreation only through onSaveInstanceState and
     * onCreate.
     */
    public static ConferencePasscodeDialog newInstance(ParentFragmentListener parentFragment, int callId) {
        ConferencePasscodeDialog dialog = new ConferencePasscodeDialog();
        dialog.setTargetFragment((Fragment) parentFragment, 0);
        dialog.callId = callId;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            callId = savedInstanceState.getInt(CALLID);
            passcode = savedInstanceState.getString(PASSCODE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder is tied to the target fragment's activity, so a target fragment must be set
        // before the dialog is created.
        return createConferencePasscodeDialog(new AlertDialog.Builder(getTargetFragment().getActivity()));
    }

    @SuppressLint("InflateParams")
    private AlertDialog createConferencePasscodeDialog(AlertDialog.Builder builder) {
        final ParentFragmentListener parent = (ParentFragmentListener) getTargetFragment();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.user_input_dialog, null);
        passcodeText = contentView.findViewById(R.id.user_input);
        // Prefills the field with text restored from saved state, so typing is kept across
        // recreation.
        if (!TextUtils.isEmpty(passcode)) {
            passcodeText.setText(passcode);
        }
        builder.setView(contentView);

        builder.setPositiveButton(R.string.ok, (d, id) -> {
            // The field is read at click time, so the listener gets exactly what is on screen.
            passcode = passcodeText.getText().toString();
            parent.passcodeUpdatedForConference(callId, passcode);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
            parent.cancelButtonClicked(callId);
            dialog.dismiss();
        });

        final AlertDialog alertDialog = builder.create();
        // The dialog is shown before getButton because AlertDialog creates its buttons only once
        // it is shown; an earlier lookup would return null.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The initial enabled state mirrors the prefilled text: disabled on a fresh dialog,
        // enabled after restoring "1234".
        okButton.setEnabled(!TextUtils.isEmpty(passcode));

        passcodeText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                okButton.setEnabled(editable.length() > 0);
            }
        });

        passcodeText.setOnEditorActionListener((v, actionId, event) -> {
            // Checking isEnabled keeps Done or Enter from submitting an empty passcode.
            if (okButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                okButton.callOnClick();
                return true;
            }
            return false;
        });

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CALLID, callId);
        // Saves the current text rather than the last confirmed passcode, so unconfirmed input is
        // restored.
        outState.putString(PASSCODE, passcodeText.getText().toString());
    }
}
