/*
 * Asks the user to confirm removing a contact from a group and reports the choice to the fragment
 * that hosts this dialog. newInstance stores only the group ID in the arguments; the contact name
 * is used solely to format the message. onCreate restores the ID, onAttach binds the parent
 * fragment as listener, and the positive button passes the ID on.
 */
package com.jaltatia.android.flare.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.R;

public class RemoveGroupContactConfirmDialogFragment extends GenericOkCancelAlertDialogFragment {
    public static final String REMOVE_GROUP_CONTACT_CONFIRM_DIALOG_TAG = "REMOVE_GROUP_CONTACT_CONFIRM_DIALOG_TAG";

    public static DialogFragment newInstance(Resources res, String groupID, String name) {
        DialogFragment dialog = new RemoveGroupContactConfirmDialogFragment();
        // Data for listener is stored in the Fragment arguments.
        Bundle arguments = new Bundle();
        arguments.putString("CONTACT_GROUP_ID_EXTRA", groupID);
        dialog.setArguments(arguments);


        // The message is formatted with the contact name, and an empty string is passed where the
        // other dialog passes its formatted title.
        return GenericOkCancelAlertDialogFragment.initializeDialog(res.getString(R.string.remove_group_contact_confirmation, name), "", R.string.contacts_remove_contact, R.string.cancel, dialog);
    }

    @Override
    protected void handlePositiveButtonClick() {
        if (listener != null) {
            // Only the group ID is passed on, so the listener cannot tell from this call which
            // contact was confirmed.
            listener.onRemoveGroupContactConfirmButtonClicked(groupId);
        }
    }

    @Override
    protected void handleNegativeButtonClick() {
        dismiss();
    }

    // Listener implemented by the parent fragment.
    public interface OnRemoveGroupContactConfirmDialogListener {
        void onRemoveGroupContactConfirmButtonClicked(String groupId);
    }

    private OnRemoveGroupContactConfirmDialogListener listener;

    private String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getString("CONTACT_GROUP_ID_EXTRA");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is used, so the dialog must be shown through the listener's child
        // fragment manager; otherwise this is null and attaching throws.
        Fragment receiverFragment = getParentFragment();
            if (receiverFragment instanceof OnRemoveGroupContactConfirmDialogListener) {
                listener = (OnRemoveGroupContactConfirmDialogListener) receiverFragment;
            } else {
                throw new RuntimeException(receiverFragment + " must implement OnRemoveGroupContactConfirmDialogListener");
            }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
