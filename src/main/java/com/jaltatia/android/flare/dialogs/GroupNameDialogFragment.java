/*
 * Shows a text-entry dialog for renaming a contact group and hands the trimmed new name to the
 * target fragment. Arguments from newInstance are unpacked in onCreate and then used in
 * onCreateDialog to seed the field and cap its length. Every edit re-checks the name, and OK is
 * enabled only when the trimmed text is non-empty and no group in ContactsSource.ALL_CONTACTS
 * already has that name, looked up through the injected ContactsManager. Pressing OK, or
 * Done/Enter while OK is enabled, disables both buttons, calls the listener and dismisses.
 */
package com.jaltatia.android.flare.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.clientservices.contact.ContactGroup;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

public class GroupNameDialogFragment extends DaggerAppCompatDialogFragment implements TextWatcher {

    public static final String RENAME_GROUP_DIALOG_FRAGMENT = "RENAME_GROUP_DIALOG_FRAGMENT";
    private static final String MAX_CONTACT_GROUP_NAME_LENGTH_EXTRA = "MAX_CONTACT_GROUP_NAME_LENGTH_EXTRA";

    /**
     * The target fragment, set in onAttach and cleared in onDetach.
     */
    private OnRenameGroupDialogListener listener;
    private EditText input;
    /**
     * Read from the arguments in onCreate, which runs before onCreateDialog, so it is set by the
     * time the field is seeded.
     */
    private String groupId;
    /**
     * This holds the maximum name length and feeds the LengthFilter.
     */
    private int maxContactGroupNameLength;

    @Inject
    protected ContactsManager contactsManager;

    /**
     * Both values go into the arguments so they come back with the fragment. The id uses the
     * literal key CONTACT_GROUP_ID_EXTRA, which onCreate reads.
     */
    public static DialogFragment newInstance(String groupId, int maxContactGroupNameLength) {
        final GroupNameDialogFragment groupNameDialogFragment = new GroupNameDialogFragment();
        final Bundle extras = new Bundle(2);
        extras.putString("CONTACT_GROUP_ID_EXTRA", groupId);
        extras.putInt(MAX_CONTACT_GROUP_NAME_LENGTH_EXTRA, maxContactGroupNameLength);
        groupNameDialogFragment.setArguments(extras);
        return groupNameDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View alertDialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_edittext, null);
        input = (EditText) alertDialogView.findViewById(R.id.input);
        // The field starts with the groupId text, and the cursor is placed at its end so typing
        // appends.
        input.setText(groupId);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContactGroupNameLength)});
        input.setSelection(input.getText().length());
        // The watcher is added after setText, so the initial text does not call
        // verifyNewGroupName. The OK state for that starting text is set in the show listener
        // instead.
        input.addTextChangedListener(this);

        builder.setView(alertDialogView);
        builder.setTitle(R.string.edit_group_name);

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            // Both buttons are disabled before dismissing, so a second tap during dismissal does
            // nothing.
            disableDialogButtons();
            dismiss();
        });

        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            disableDialogButtons();
            // The new name is trimmed, matching the check in verifyNewGroupName; the first
            // argument is the groupId given to newInstance.
            listener.onRenameGroupNewGroupName(groupId, input.getText().toString().trim());
            dismiss();
        });

        final AlertDialog alertDialog = builder.create();
        final Window window = alertDialog.getWindow();
        if (window != null) {
            // Asks for the soft keyboard to appear with the dialog so the user can type at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // The buttons are only reachable once the dialog is shown, so the initial OK state and the
        // editor-action hook are set here.
        alertDialog.setOnShowListener(dialogInterface -> {
            if (input != null) {
                final AlertDialog wrappedDialog = (AlertDialog) dialogInterface;
                final Button button = wrappedDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                final String currentGroupName = input.getText().toString().trim();
                // Unchanged text keeps OK disabled. For example, with groupId "Family" and the
                // field still reading "Family", nothing can be submitted until the text is edited.
                if (groupId.equals(currentGroupName)) {
                    button.setEnabled(false);
                }

                input.setOnEditorActionListener((view, actionId, event) -> {
                    // Done or Enter submits through the same OK click path, but only while OK is
                    // enabled; otherwise false leaves the event to default handling.
                    if (button.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                        button.callOnClick();
                        return true;
                    }
                    return false;
                });
            }
        });

        return alertDialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle attributes = getArguments();
        if (attributes != null) {
            groupId = attributes.getString("CONTACT_GROUP_ID_EXTRA");
            maxContactGroupNameLength = attributes.getInt(MAX_CONTACT_GROUP_NAME_LENGTH_EXTRA);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        final Fragment fragment = getTargetFragment();
        if (!(fragment instanceof OnRenameGroupDialogListener)) {
            throw new RuntimeException(fragment + " must implement OnRenameGroupDialogListener");
        }
        listener = (OnRenameGroupDialogListener) fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
        // not needed for our purpose
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
        // not needed for our purpose
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Every edit re-evaluates whether OK is allowed.
        verifyNewGroupName(editable.toString());
    }

    private void verifyNewGroupName(final String newGroupName) {
        // getDialog() can be null, for example after dismissal, in which case nothing changes.
        final AlertDialog alertDialog = (AlertDialog) getDialog();

        if (alertDialog != null) {
            final String trimmedGroupName = newGroupName.trim();

            final boolean isEmpty = TextUtils.isEmpty(trimmedGroupName);
            // Example: typing "  Work " trims to "Work"; if a group named Work exists, doesExists
            // is true and OK is disabled. Empty input still runs this lookup, with an empty name.
            final ContactGroup existingContactGroup = contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS, trimmedGroupName);
            final boolean doesExists = existingContactGroup != null;

            // OK is enabled only for a non-empty name that matches no existing group.
            final boolean isValidNewGroupName = !(isEmpty || doesExists);

            final Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setEnabled(isValidNewGroupName);
        }
    }

    private void disableDialogButtons() {
        final AlertDialog alertDialog = (AlertDialog) getDialog();

        if (alertDialog != null) {
            final Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setEnabled(false);

            final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(false);
        }
    }

    /**
     * Implemented by the target fragment, which receives the groupId from newInstance and the
     * trimmed new name.
     */
    public interface OnRenameGroupDialogListener {
        void onRenameGroupNewGroupName(String currentGroupName, String newGroupName);
    }
}
