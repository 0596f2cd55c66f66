/*
 * Dialog for naming a new contact group made from a list of selected contact ids. newInstance puts
 * the ids and a title into the arguments. onCreate reads the ids back, and onCreateDialog sets up
 * the input with a length limit and a default name that is not yet taken. Each text change enables
 * the create button when the trimmed name is non-empty and no existing group has it. On create,
 * the ids are turned into contacts and passed with the trimmed name to the host activity's
 * callback; cancel is also reported to it. Either button disables both buttons before the dialog
 * is dismissed.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays a dialog for a contact group name to be entered and passes it with the selected contacts to the callback.
 */
public class CreateContactGroupDialogFragment extends UserInputDialog implements TextWatcher {

    private final Logger log = LoggerFactory.getLogger(CreateContactGroupDialogFragment.class);
    /**
     * The same key is used in the arguments and in the saved instance state.
     */
    private static final String SELECTED_CONTACT_IDS = "SELECTED_CONTACT_IDS";
    /**
     * Stays null when neither bundle holds the ids; create then reports nothing to the callback.
     */
    private ArrayList<String> selectedContactIds;

    @Inject
    protected ContactsManager contactsManager;
    private CreateContactGroupSelectionFragmentCallback callback;


    /**
     * Creates new instance of CreateContactGroupDialogFragment.
     */
    public static CreateContactGroupDialogFragment newInstance(List<String> selectedContactIds) {
        Bundle args = new Bundle(2);
        args.putInt("titletext", R.string.enter_group_name);
        // The ids are copied into a new ArrayList, which is what putStringArrayList takes, so
        // later changes to the caller's list do not reach the fragment.
        args.putStringArrayList(SELECTED_CONTACT_IDS, new ArrayList<>(selectedContactIds));

        CreateContactGroupDialogFragment fragment = new CreateContactGroupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setHint("");
        // Set contact group max length to InputEditText, less extra space char before and after string will not been saved.
        int maxInputTextLength = (int)contactsManager.getMaxContactGroupNameLength();
        inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxInputTextLength)});
        inputField.setText(getDefaultGroupName());
        // The cursor is placed after the default name so typing appends to it.
        inputField.setSelection(inputField.getText().length());
        // The watcher is added after the default text is set, so that text does not run
        // verifyNewGroupName. The show listener in setupButtonBehaviour sets the first enabled
        // state instead.
        inputField.addTextChangedListener(this);

        return dialog;
    }

    /**
     * Formats default_group_name with 1, 2, 3 and so on, and returns the first candidate that no
     * ENTERPRISE group uses. For example, if the names for 1 and 2 exist, the loop checks both and
     * returns the name built with 3. The loop has no upper bound.
     */
    private String getDefaultGroupName() {
        int nameIndex = 0;
        String candidate;
        do {
            candidate = getString(R.string.default_group_name, ++nameIndex);
        } while (contactsManager.getContactGroupByName(ContactsSource.ENTERPRISE, candidate) != null);
        return candidate;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedContactIds = getSelectedContacts(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Injecting before super.onAttach means contactsManager is set before onCreateDialog uses
        // it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The host activity must implement CreateContactGroupSelectionFragmentCallback; any other
        // host makes this cast throw ClassCastException.
        callback = (CreateContactGroupSelectionFragmentCallback) context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        log.debug("onDismiss : the dialog is dismissed");
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids are saved only when present, so a restore without them leaves the field null.
        if (null != selectedContactIds) {
            outState.putStringArrayList(SELECTED_CONTACT_IDS, selectedContactIds);
        }
    }

    @Override
    protected DialogInterface setupButtonBehaviour(DialogInterface dialogInterface) {
        final AlertDialog dialog = (AlertDialog) dialogInterface;
        // Touching outside does not close the dialog, so it closes through one of the two buttons,
        // and each of them reports to the callback.
        dialog.setCanceledOnTouchOutside(false);

        // AlertDialog buttons exist only once the dialog is shown, so the listeners are attached
        // in the show listener.
        dialog.setOnShowListener(dialogToShow -> {
            final AlertDialog alertDialog = (AlertDialog) dialogToShow;
            Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Replacing the positive button's click listener after show keeps AlertDialog from
            // dismissing by itself; onPositiveButtonTapped calls dismiss.
            okButton.setOnClickListener(l -> {
                // Both buttons are disabled first, so a second quick tap cannot report the group
                // twice.
                disableDialogButtons();
                KeyboardUtil.closeKeyboard(inputField);
                onPositiveButtonTapped();
            });
            // This first state checks only that the name is non-empty; the duplicate check runs
            // once the text changes.
            okButton.setEnabled(!TextUtils.isEmpty(inputField.getText().toString().trim()));

            // Done or Enter acts as a tap on create only while that button is enabled. Returning
            // false otherwise leaves the key to the default handling.
            inputField.setOnEditorActionListener((v, actionId, event) -> {
               if(okButton.isEnabled()) {
                   if (InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                       okButton.callOnClick();
                       return true;
                   }
               }
               return false;
            });

            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(l -> {
                disableDialogButtons();
                onNegativeButtonTapped();
            });
        });
        return dialog;
    }

    @Override
    protected void onPositiveButtonTapped() {
        String contactGroupName = inputField.getText().toString().trim();
        log.debug("onPositiveButtonTapped : group name: {}", contactGroupName);
        // If the callback or the ids are missing, nothing is reported, but the dialog is still
        // dismissed.
        if (callback != null && selectedContactIds != null) {
            ArrayList<Contact> groupContactList = new ArrayList<>(selectedContactIds.size());
            for (String contactId : selectedContactIds) {
                // Ids that resolve to no ENTERPRISE contact are skipped. For example, three ids
                // with one unknown give a list of two contacts.
                Contact contact = contactsManager.findContactByID(ContactsSource.ENTERPRISE, contactId);
                if (null != contact) {
                    groupContactList.add(contact);
                } else {
                    log.debug("invalid contact for contact group with Id: {}", contactId);
                }
            }
            callback.onCreateContactGroupDone(contactGroupName, groupContactList);
        }
        dismiss();
    }

    @Override
    protected void onNegativeButtonTapped() {
        if (callback != null) {
            callback.onCreateContactGroupCancelled();
        }
        dismiss();
    }

    private ArrayList<String> getSelectedContacts(Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        ArrayList<String> contacts;

        // Arguments are checked first; saved state is read only when the fragment has no
        // arguments.
        if (null != bundle) {
            contacts = getInfoFromBundle(bundle);

        } else if (null != savedInstanceState) {
            contacts = getInfoFromBundle(savedInstanceState);

        } else {
            contacts = null;
        }

        return contacts;
    }

    private static ArrayList<String> getInfoFromBundle(Bundle bundle) {
        return bundle.getStringArrayList(SELECTED_CONTACT_IDS);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        verifyNewGroupName(s.toString());
    }

    private void verifyNewGroupName(final String newGroupName) {
        // getDialog() can be null when no dialog exists; the button state is then left alone.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            String nameToCheck = newGroupName.trim();
            boolean isNameEmpty = TextUtils.isEmpty(nameToCheck);
            // The check uses ContactsSource.ALL_CONTACTS, not ENTERPRISE as getDefaultGroupName
            // does. Because the name is trimmed first, "  Team  " is looked up as "Team".
            boolean doesASimilarGroupAlreadyExist = (contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS, nameToCheck) != null);
            boolean isCreateButtonEnabled = !isNameEmpty && !doesASimilarGroupAlreadyExist;

            Button createButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            createButton.setEnabled(isCreateButtonEnabled);
        }
    }

    /**
     * Called before either button's action, so neither button can be tapped again while the dialog
     * closes.
     */
    private void disableDialogButtons(){
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if(alertDialog != null) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
