/*
 * Asks the user to confirm removing a contact group and reports a confirmation to the fragment set
 * as its target. newInstance puts the group ID in the fragment arguments, onCreate reads it back
 * into groupId, onAttach binds the target fragment as listener, and the positive button hands the
 * ID to that listener.
 */
package com.jaltatia.android.flare.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.R;

public class RemoveGroupConfirmDialogFragment extends GenericOkCancelAlertDialogFragment {
    public static final String REMOVE_GROUP_CONFIRM_DIALOG_TAG = "REMOVE_GROUP_CONFIRM_DIALOG_TAG";

    public static DialogFragment newInstance(Resources res, String groupID) {
        DialogFragment dialog = new RemoveGroupConfirmDialogFragment();
        // Data for listener is stored in the Fragment arguments.
        Bundle arguments = new Bundle();
        arguments.putString("CONTACT_GROUP_ID_EXTRA", groupID);
        dialog.setArguments(arguments);


        // The title string is formatted with the group ID here, while the other texts go in as
        // resource IDs; the value initializeDialog returns is what the caller gets.
        return GenericOkCancelAlertDialogFragment.initializeDialog(R.string.remove_group_confirmation_text, res.getString(R.string.remove_group_confirmation_title, groupID), R.string.remove_group, R.string.cancel, dialog);
    }

    @Override
    protected void handlePositiveButtonClick() {
        // The listener is null after onDetach, so a click arriving then is ignored.
        if (listener != null) {
            listener.onRemoveGroupConfirmButtonClicked(groupId);
        }
    }

    @Override
    protected void handleNegativeButtonClick() {
        // Cancelling only closes the dialog; the listener is not told.
        dismiss();
    }

    // Listener implemented by the target fragment.
    public interface OnRemoveGroupConfirmDialogListener {
        void onRemoveGroupConfirmButtonClicked(String groupID);
    }

    private OnRemoveGroupConfirmDialogListener listener;

    private String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments groupId stays null, and that null is what the listener would
            // receive.
            groupId= arguments.getString("CONTACT_GROUP_ID_EXTRA");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The caller must set a target fragment before showing the dialog; with none, the check
        // fails on null and attaching throws "null must implement…".
        Fragment receiverFragment = getTargetFragment();
        if (receiverFragment instanceof OnRemoveGroupConfirmDialogListener) {
            listener = (OnRemoveGroupConfirmDialogListener) receiverFragment;
        } else {
            throw new RuntimeException(receiverFragment + " must implement OnRemoveGroupConfirmDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
