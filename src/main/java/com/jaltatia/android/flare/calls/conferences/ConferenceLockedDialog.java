/*
 * Shows a dialog saying the conference is locked, with buttons to request to join or cancel. The
 * dialog reports either choice, with its call id, to the target fragment, which must implement
 * OnConferenceLockedDialogButtonClickedListener. The call id is set by newInstance and kept across
 * recreation through the saved-state bundle. Each button notifies the listener before dismissing
 * the dialog.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class ConferenceLockedDialog extends DialogFragment {

    private final Logger log = LoggerFactory.getLogger(ConferenceLockedDialog.class);

    /**
     * Bundle key under which callId is saved and restored.
     */
    public static final String CALL_ID = "CALL_ID";
    public static final String TAG = "CONFERENCE_LOCKED_DIALOG_TAG";

    /**
     * Set by newInstance, or read back in onCreate after recreation; it stays 0 if neither
     * happens.
     */
    private int callId;

    public interface OnConferenceLockedDialogButtonClickedListener {

        void conferenceLockedDialogRequestToJoinClicked(int callId);

        void conferenceLockedDialogCancelClicked(int callId);
    }

    /**
     * The listener is kept as the target fragment rather than in a field, so it must be a Fragment
     * or the cast throws ClassCastException.
     */
    public static ConferenceLockedDialog newInstance(int callId, OnConferenceLockedDialogButtonClickedListener listener) {
        ConferenceLockedDialog dialog = new ConferenceLockedDialog();
        dialog.callId = callId;
        dialog.setTargetFragment((Fragment) listener, 0);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has saved state; on first creation callId keeps the value
        // newInstance assigned.
        if (savedInstanceState != null) {
            callId = savedInstanceState.getInt(CALL_ID);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires a target fragment that is attached to an activity, because the builder uses
        // that activity as its context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getTargetFragment().getActivity());
        return createConferenceLockedDialog(builder);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CALL_ID, callId);
    }

    private AlertDialog createConferenceLockedDialog(AlertDialog.Builder builder) {

        // Cast once and captured by both button handlers, so the target fragment must implement
        // the listener interface.
        final OnConferenceLockedDialogButtonClickedListener listener = (OnConferenceLockedDialogButtonClickedListener) getTargetFragment();

        builder.setMessage(R.string.conference_status_locked);
        builder.setPositiveButton(R.string.conference_join_request, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                log.debug("Request to join clicked");
                listener.conferenceLockedDialogRequestToJoinClicked(callId);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                log.debug("Cancel button clicked");
                listener.conferenceLockedDialogCancelClicked(callId);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }
}
