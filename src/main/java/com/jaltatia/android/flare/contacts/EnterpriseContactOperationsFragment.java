/*
 * Base fragment that adds a contact to, or removes one from, the enterprise contacts through
 * ContactsManager and tracks each request as an in-flight operation. Every request gets a fresh
 * random operation id. Result callbacks ignore any id other than the stored one, clear the busy
 * flag and notify the subclass hooks. The two busy flags and the id are kept in the saved state
 * bundle and replayed to the hooks in onViewCreated. The manager listener follows the view
 * lifecycle, and the EventBus subscription follows resume and pause, so retry-dialog clicks are
 * only handled while resumed.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactError;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The common base class for enterprise contact operations fragments.
 */
public abstract class EnterpriseContactOperationsFragment extends Fragment implements EnterpriseContactOperationListener {
    private static final String KEY_STATE_ADDING_CONTACT = "KEY_STATE_ADDING_CONTACT";
    private static final String KEY_STATE_REMOVING_CONTACT = "KEY_STATE_REMOVING_CONTACT";
    private static final String KEY_STATE_OPERATION_ID = "KEY_STATE_OPERATION_ID";

    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;

    /**
     * Uses getClass(), so log lines carry the concrete subclass name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    private boolean addingContact = false;
    /**
     * Adding and removing share this single id, so only the most recently started request has its
     * callbacks acted on.
     */
    protected String operationId;
    private boolean removingContact = false;

    protected boolean isAddingContact() {
        return addingContact;
    }

    /**
     * Read by createEditableContact(Contact) to mark the new contact as a favorite when that field
     * is editable.
     */
    protected boolean contactAddedAsFavorite = false;

    /**
     * The flag is changed only through this setter, so the subclass hook always sees each change.
     * The removing setter below works the same way.
     */
    private void setAddingContact(boolean addingContact) {
        this.addingContact = addingContact;
        onAddOperationStateChanged(addingContact);
    }

    private void setRemovingContact(boolean removingContact) {
        this.removingContact = removingContact;
        onRemoveOperationStateChanged(removingContact);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with removal in onDestroyView, so callbacks reach this
        // fragment only while it has a view.
        registerListeners();
        if (savedInstanceState != null) {
            addingContact    = savedInstanceState.getBoolean(KEY_STATE_ADDING_CONTACT);
            removingContact  = savedInstanceState.getBoolean(KEY_STATE_REMOVING_CONTACT);
            operationId      = savedInstanceState.getString(KEY_STATE_OPERATION_ID);
        }

        // The setters are called even when both flags are false, so the subclass hooks always get
        // the current state. For example, an add that was pending before recreation shows as busy
        // again.
        setAddingContact(addingContact);
        setRemovingContact(removingContact);
    }

    private void registerListeners() {
        contactsManager.addEnterpriseContactOperationListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterListeners();
    }

    private void unregisterListeners() {
        contactsManager.removeEnterpriseContactOperationListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While paused the fragment is not an EventBus subscriber, so dialog events posted then
        // are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STATE_ADDING_CONTACT, addingContact);
        outState.putString(KEY_STATE_OPERATION_ID, operationId);
        outState.putBoolean(KEY_STATE_REMOVING_CONTACT, removingContact);
    }

    protected void showAddFavoriteAsCommunicatorContactDialog() {
        ViewUtil.showGenericDialogFragment(
                GenericDialogIdentifiers.CONTACT_ADD_FAV_AS_COMMUNICATOR_CONTACT_DIALOG_ID, getActivity(),
                R.string.add_favorite_as_enterprise_contact_title,
                R.string.add_favorite_as_enterprise_contact, R.string.ok, R.string.cancel, true);
    }

    /**
     * The no-argument addContact builds the contact through the subclass's
     * createEditableContact().
     */
    protected void addContactAsFavorite() {
        contactAddedAsFavorite = true;
        addContact();
    }

    /**
     * Creates an editable contact from this contact and adds it as an Enterprise contact.
     */
    protected void addContact(Contact contact) {
        // Re-entry guard: a second call while an addition is pending only logs.
        if (addingContact) {
            log.debug("addContact, contact is already being added");
        } else {
            if (!contactsManager.getAddContactCapability().isAllowed()) {
                log.warn("addContact, addContactCapability not allowed");
                // The flag is already false in this branch; the call re-notifies the subclass
                // before the dialog is shown.
                setAddingContact(false);
                showAdditionCannotBePerformedDialog();
                return;
            }

            EditableContact editableContact;
            if (contact != null) {
                editableContact = contactsManager.createEditableContactFromContact(contact);
            } else {
                editableContact = createEditableContact();
            }

            // the contact needs either the required fields or a unique address for matching
            if (!hasRequiredFields(editableContact) && TextUtils.isEmpty(editableContact.getUniqueAddressForMatching())) {
                // Reached when the contact fails hasRequiredFields and also has an empty or null
                // unique address for matching.
                log.debug("addContact, contact doesn't have all required fields");
                setAddingContact(false);
                showAdditionFailedDialog();
                return;
            }

            // The id is stored before the request is sent because every result callback compares
            // against this field.
            setAddingContact(true);
            operationId = UUID.randomUUID().toString();
            contactsManager.addEnterpriseContact(editableContact, operationId, getSourceContactForAddOperation());
        }
    }

    /**
     * Adds an object stored in this Fragment as an Enterprise contact
     */
    protected void addContact() {
        addContact(null);
    }

    /**
     * Requires both a first name and a surname, plus at least one phone number or email address.
     * For example, first name + surname + email gives true; first name + phone gives false.
     */
    protected static boolean hasRequiredFields(BaseContact contact) {
        boolean hasName = ContactUtil.hasFirstName(contact) && ContactUtil.hasSurname(contact);
        boolean hasContactDetail = ContactUtil.hasPhoneNumbers(contact) || ContactUtil.hasEmailAddresses(contact);
        return hasName && hasContactDetail;
    }

    /**
     * Remove an object stored in this Fragment from Enterprise contacts
     */
    protected void removeContact(Contact contact) {
        // Same re-entry guard as for adding, using the removing flag.
        if (removingContact) {
            log.debug("removeContact, contact is already being removed");
        } else {
            if (contact == null) {
                log.warn("removeContact, contact == null");
                showContactDeletionError();
                return;
            }

            // Deletion is allowed per contact by the contact's own capability, not by the manager.
            if (contact.getDeleteContactCapability().isAllowed()) {
                log.debug("removeContact, removing contact: {}", contact);
                setRemovingContact(true);
                operationId = UUID.randomUUID().toString();
                contactsManager.deleteEnterpriseContact(contact, operationId);
            } else {
                log.warn("removeContact, deleteContactCapability is not allowed");
                showContactDeletionError();
            }
        }
    }

    private void showContactDeletionError() {
        Toast.makeText(getActivity(), R.string.delete_enterprise_contact_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Helper for subclasses. A null contact yields a blank editable contact. An SDK contact is
     * converted directly, and any other contact has its values copied into a new editable contact.
     */
    protected EditableContact createEditableContact(Contact contact) {
        EditableContact editableContact;

        if (contact == null) {
            log.warn("createEditableContact, contact is null");
            editableContact = contactsManager.createEditableContact();
        } else if (ContactUtil.isSDKContact(contact)) {
            // Create an EditableContact from this contact
            editableContact = contactsManager.createEditableContactFromContact(contact);
        } else {
            // Not an SDK contact: copy only the values to a new editable contact
            editableContact = contactsManager.createEditableContact();
            ContactUtil.populateEditableContact(editableContact, contact);
        }

        // Phone cleanup runs on every branch and comes before the default phone number is chosen
        // from shared preferences.
        ContactUtil.cleanUpEditableContactPhoneNumberList(editableContact);

        if (contactAddedAsFavorite) {
            if (ContactUtil.canEditField(editableContact.isFavorite())) {
                editableContact.isFavorite().setValue(true);
            } else {
                log.debug("createEditableContact isFavorite is not editable");
            }
        }

        ContactUtil.setDefaultPhoneNumber(editableContact, FlareApplication.getDefaultSharedPreferences(getContext()));

        return editableContact;
    }

    /**
     * Called by addContact when no contact is passed, including on retry from the failure dialog.
     */
    protected abstract EditableContact createEditableContact();

    /**
     * Handed to addEnterpriseContact together with the editable contact.
     */
    protected abstract Contact getSourceContactForAddOperation();

    /**
     * Called after a contact has been added
     * @param contact The contact that was added
     */
    protected abstract void onEnterpriseContactAdded(Contact contact);

    /**
     * Called after adding a Contact has started or ended
     * @param isAdding if a Contact was being added
     */
    protected abstract void onAddOperationStateChanged(boolean isAdding);

    /**
     * Called after removing a Contact has started or ended
     * @param isRemoving if a Contact was being removed
     */
    protected abstract void onRemoveOperationStateChanged(boolean isRemoving);

    /**
     * Empty hook that runs after every matched addition failure, whether or not the dialog was
     * shown.
     */
    protected void onEnterpriseContactAdditionFailed() {

    }

    //////////////////////// EnterpriseContactOperationListener Interface ////////////////////////

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEnterpriseContactAdded(String operationId, Contact contact) {
        // Callbacks carrying any other id are ignored, including results of earlier requests whose
        // id was replaced.
        if (TextUtils.equals(this.operationId, operationId)) {
            log.debug("onEnterpriseContactAdded");
            // The flag is cleared before the subclass hook runs, so the hook sees the fragment as
            // no longer adding.
            setAddingContact(false);
            onEnterpriseContactAdded(contact);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEnterpriseContactAdditionFailed(String operationId, ContactException error) {
        if (TextUtils.equals(this.operationId, operationId)) {
            if (log.isWarnEnabled()) {
                log.warn("onEnterpriseContactAdditionFailed, error: {}", ContactsUtil.summarizeContactException(error));
            }
            setAddingContact(false);
            // The dialog appears only while resumed; the flag reset and the hook run either way.
            if (isResumed()) {
                showAdditionFailedDialog(error);
            }
            onEnterpriseContactAdditionFailed();
        }
    }

    /**
     * If the error is {@link ContactError#PROVIDER_DUPLICATE_CONTACT}
     * inform the user, otherwise use a generic message
     */
    private void showAdditionFailedDialog(ContactException error) {
        if (ContactError.PROVIDER_DUPLICATE_CONTACT == error.getError()) {
            showAdditionDuplicateContactDialog();
        } else {
            showAdditionFailedDialog();
        }
    }

    /**
     * Dialog id 1 is used only by this retry dialog, so a positive click on it retries addContact.
     */
    private void showAdditionFailedDialog() {
        // A positive click on this dialog reaches onGenericDialogEvent, which calls the
        // no-argument addContact. The retry therefore rebuilds the contact from the subclass
        // rather than reusing a contact passed earlier.
        ViewUtil.showGenericDialogFragment(
                GenericDialogIdentifiers.CONTACT_ADDITION_FAILED_DIALOG_ID, getActivity(),
                R.string.add_enterprise_contact_generic_add_error, R.string.retry, R.string.cancel, true);
    }

    protected void showAdditionDuplicateContactDialog() {
        ViewUtil.showGenericDialogFragment(
                2, getActivity(),
                R.string.add_enterprise_contact_duplicate_error, R.string.ok, true);
    }

    private void showAdditionCannotBePerformedDialog() {
        ViewUtil.showGenericDialogFragment(
                2, getActivity(),
                R.string.add_enterprise_contact_generic_error, R.string.ok, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEnterpriseContactDeleted(String operationId) {
        // Only clears the removing flag; no further subclass hook runs on success.
        if (TextUtils.equals(this.operationId, operationId)) {
            log.debug("onEnterpriseContactDeleted");
            setRemovingContact(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEnterpriseContactDeletionFailed(String operationId, ContactException error) {
        if (TextUtils.equals(this.operationId, operationId)) {
            if (log.isWarnEnabled()) {
                log.warn("onEnterpriseContactDeletionFailed: {}", ContactsUtil.summarizeContactException(error));
            }
            // The flag is cleared before the toast, so the subclass sees the operation end even if
            // the toast cannot be shown.
            setRemovingContact(false);
            showContactDeletionError();
        }
    }

    //////////////////////// GenericDialogEvent Subscriber ////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent dialogEvent) {
        // Only a positive click on the retry dialog restarts the addition, and that call still
        // passes through addContact's guards.
        if (dialogEvent.getId() == GenericDialogIdentifiers.CONTACT_ADDITION_FAILED_DIALOG_ID && dialogEvent.isPositiveClick()) {
            addContact();
        }
    }

}
