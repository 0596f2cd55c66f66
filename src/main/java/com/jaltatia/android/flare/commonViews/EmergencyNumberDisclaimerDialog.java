package com.jaltatia.android.flare.commonViews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;

/**
 * The disclaimer about emergency calls that the user must accept before using the application in
 * this mode. It cannot be cancelled; its one button accepts it and runs the task given.
 */
public class EmergencyNumberDisclaimerDialog extends DialogFragment {

    private static final String MESSAGE_KEY = "message_key";

    /**
     * Lives only on this instance: after the fragment is recreated from saved state the button
     * just closes the dialog, and the disclaimer is shown again on the next check.
     */
    private Runnable acceptedTask;

    public static EmergencyNumberDisclaimerDialog newInstance(Runnable acceptedTask, @StringRes int messageResId) {
        EmergencyNumberDisclaimerDialog dialog = new EmergencyNumberDisclaimerDialog();
        dialog.acceptedTask = acceptedTask;
        Bundle args = new Bundle();
        args.putInt(MESSAGE_KEY, messageResId);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getInt(MESSAGE_KEY))
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (acceptedTask != null) {
                        acceptedTask.run();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
