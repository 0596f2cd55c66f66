/*
 * Shows a progress dialog whose message comes from the fragment arguments. The newInstance
 * overloads store a sign-out flag, a custom message resource, or a message plus a cancel flag.
 * onCreateDialog reads these back through getMessageResFromArgs and sets canCancel.
 * setRetainInstance keeps the fragment across activity recreation, and onDestroyView clears the
 * dismiss message so the retained dialog is not dismissed. When cancelling is allowed, or the
 * fragment carries one specific tag, onCancel finishes the host activity.
 */
package com.jaltatia.android.flare.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;

/**
 * Places a spinner in addition to a message to indicate to the user that something is happening in the background
 */
public class SpinnerDialogFragment extends DialogFragment {

    /**
     * getMessageResFromArgs checks the custom-message key before the sign-out key, so a custom
     * message wins whenever it is present.
     */
    private static final String KEY_ARG_SIGN_OUT = "KEY_ARG_SIGN_OUT";
    private static final String KEY_ARG_CAN_CANCEL = "KEY_ARG_CAN_CANCEL";
    private static final String KEY_ARG_CUSTOM_MESSAGE_RES = "KEY_ARG_CUSTOM_MESSAGE_RES";

    public static final String TAG = SpinnerDialogFragment.class.getSimpleName();

    /**
     * Starts false and is refreshed from the arguments in onCreateDialog. onCancel reads it to
     * decide whether to finish the activity.
     */
    private boolean canCancel = false;

    /**
     * Creates the spinner dialog
     *
     * @param isSigningOut - boolean to show appropriate message
     */
    public static SpinnerDialogFragment newInstance(boolean isSigningOut) {
        SpinnerDialogFragment spinnerFragment = new SpinnerDialogFragment();
        Bundle args = new Bundle(1);
        args.putBoolean(KEY_ARG_SIGN_OUT, isSigningOut);
        spinnerFragment.setArguments(args);
        return spinnerFragment;
    }

    /**
     * Creates the spinner dialog
     *
     * @param customMessageRes Message resource id
     */
    public static SpinnerDialogFragment newInstance(int customMessageRes) {
        SpinnerDialogFragment spinnerFragment = new SpinnerDialogFragment();
        Bundle args = new Bundle(1);
        args.putInt(KEY_ARG_CUSTOM_MESSAGE_RES, customMessageRes);
        spinnerFragment.setArguments(args);
        return spinnerFragment;
    }

    /**
     * Creates the spinner dialog
     *
     * @param customMessageRes Message resource id
     * @param canCancel Allow to cancel a spinner dialog.
     */
    public static SpinnerDialogFragment newInstance(int customMessageRes, boolean canCancel) {
        SpinnerDialogFragment spinnerFragment = new SpinnerDialogFragment();
        Bundle args = new Bundle(2);
        args.putInt(KEY_ARG_CUSTOM_MESSAGE_RES, customMessageRes);
        args.putBoolean(KEY_ARG_CAN_CANCEL, canCancel);
        spinnerFragment.setArguments(args);
        return spinnerFragment;
    }
    /**
     * Creates the spinner dialog with the default "applying changes" message
     */
    public static SpinnerDialogFragment newInstance() {
        // No arguments are set, so getMessageResFromArgs falls back to applying_changes and
        // canCancel stays false.
        return new SpinnerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = getActivity();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent because the AlertDialog supplies the container. The lint
        // warning is suppressed for that reason.
        @SuppressLint("InflateParams") View dialogLayout =
                inflater.inflate(R.layout.logging_in_dialog, null);

        TextView signingInMessageFieldView = (TextView) dialogLayout.findViewById(R.id.message);
        int message = getMessageResFromArgs();
        signingInMessageFieldView.setText(message);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only the two-argument int factory stores this key; for every other factory it reads
            // as false.
            canCancel = arguments.getBoolean(KEY_ARG_CAN_CANCEL, false);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(dialogLayout);

        Dialog dialog = alertDialogBuilder.create();
        // Blocks the back key and outside touches on the Dialog itself.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // onDestroyView checks getRetainInstance, so this call decides whether the dismiss message
        // is cleared there.
        setRetainInstance(true);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Finishes the whole host activity, not just the dialog, when the fragment was added under
        // this tag or built with canCancel true. The null check covers a fragment that is no
        // longer attached. Every other case uses the default DialogFragment cancel handling.
        if ("DIALOG_MEETING_CONNECTING_SIMPLE_TAG".equals(getTag()) || canCancel) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            super.onCancel(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // keeps a retained dialog from being dismissed when the view is destroyed
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Worked cases: no arguments gives applying_changes; newInstance(true) gives signingOut;
     * newInstance(false) gives connecting. Either int factory returns its int as given, even zero,
     * because the code tests containsKey and not the value.
     */
    private int getMessageResFromArgs() {
        Bundle arguments = getArguments();
        int message;
        if (arguments == null) {
            message = R.string.applying_changes;
        } else {
            if (arguments.containsKey(KEY_ARG_CUSTOM_MESSAGE_RES)) {
                message = arguments.getInt(KEY_ARG_CUSTOM_MESSAGE_RES);
            } else {
                boolean isSigningOut = arguments.getBoolean(KEY_ARG_SIGN_OUT);
                message = isSigningOut ? R.string.signingOut : R.string.connecting;
            }
        }
        return message;
    }



}
