/*
 * Shows a progress dialog that the user cannot cancel, with its message taken from a string
 * resource id stored in the fragment arguments. newInstance stores the id and onCreateDialog reads
 * it back.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    private static final String MESSAGE_KEY = "message_key";

    public static ProgressDialogFragment newInstance(int messageId) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle(1);
        args.putInt(MESSAGE_KEY, messageId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int messageId = getArguments().getInt(MESSAGE_KEY);
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setMessage(getString(messageId));
        // Both the fragment and the dialog are made non-cancellable, so neither the back key nor
        // an outside tap dismisses it.
        setCancelable(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
