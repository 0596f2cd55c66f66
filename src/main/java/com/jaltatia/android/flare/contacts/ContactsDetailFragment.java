/*
 * Shows one contact, named by contactId, and rebuilds every child fragment through updateUI: when
 * the view is created, when the contact data set reports a change to that contact, and when an
 * enterprise add finishes. Each update looks the contact up again from contactsManager, so the
 * contact field only caches the last lookup. When that lookup is null, every section and button is
 * hidden and the not-found text is shown. Adding and deleting are run by the
 * EnterpriseContactOperationsFragment base. This class supplies the contact to it, shows progress
 * while an operation runs, and closes or empties the view when its own delete completes.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ContactEmailsFragment;
import com.jaltatia.android.flare.commonViews.ContactHandlesFragment;
import com.jaltatia.android.flare.commonViews.ContactPhonesFragment;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.edit.EditContactActivity;
import com.jaltatia.android.flare.contacts.groups.ContactDetailsContactGroupsFragment;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.EditableContact;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Details of one contact: name, picture, presence and favorite state, numbers to call, messaging
 * handles and e-mail addresses, the contact's groups, the latest history with it, and its notes
 * and sources, each shown by its own child fragment. The contact can be edited, added to the
 * enterprise contacts, or deleted from here.
 */
public class ContactsDetailFragment extends EnterpriseContactOperationsFragment implements ContactDataSetChangeListener {

    public static final String TAG = "ContactsDetailFragment";

    /**
     * Read by isCESOnly for the VoIP and ACS settings.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected MultimediaMessagingManager messagingManager;

    /**
     * The key used for every lookup; read in onCreate, and replaced when an enterprise add returns
     * a new contact.
     */
    private String contactId;
    /**
     * Null when the last lookup found nothing; every use checks for that or runs behind a null
     * check.
     */
    private Contact contact;
    /**
     * Saved to the instance state so that a delete still in progress is recognised after
     * recreation.
     */
    private boolean isRemovingContact;

    private View buttonEdit;
    private View buttonAdd;
    private View buttonDelete;
    private TextView textNotFound;

    /**
     * The ID travels in the arguments, so a fragment recreated by the system still knows which
     * contact to show.
     */
    public static ContactsDetailFragment newInstance(String contactId) {
        ContactsDetailFragment fragment = new ContactsDetailFragment();
        fragment.setArguments(ContactDetailsIntentUtil.createContactDetailsArguments(contactId));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactId = ContactDetailsIntentUtil.readContactId(savedInstanceState, getArguments());
        isRemovingContact = ContactDetailsIntentUtil.isRemovingContact(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_detail, container, false);
        buttonEdit = view.findViewById(R.id.contact_details_edit_button);
        buttonAdd = view.findViewById(R.id.contact_details_add_button);
        buttonDelete = view.findViewById(R.id.contact_details_delete_button);
        textNotFound = view.findViewById(R.id.contact_details_not_found);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners read the contact field when clicked, not when set, so they act on the
        // latest lookup; toggleButtons hides all three buttons while the contact is null.
        buttonEdit.setOnClickListener(v -> editContact());
        buttonAdd.setOnClickListener(v -> addContact(contact));
        buttonDelete.setOnClickListener(v -> removeContact(contact));

        // The listener is registered only while a view exists and removed in onDestroyView,
        // because callbacks lead to updateUI, which touches the views.
        contactDataSetChangeNotifier.addContactDataSetChangeListener(this);
        updateUI();
    }

    @Override
    public void onDestroyView() {
        contactDataSetChangeNotifier.removeContactDataSetChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current contact and removal state are stored along with the arguments, so onCreate
        // can restore both.
        ContactDetailsIntentUtil.saveContactDetailsInfoToBundle(outState, getArguments(), contact, isRemovingContact);
    }

    public String getContactId() {
        return contactId;
    }

    /**
     * Looks the contact up again and rebuilds every section.
     */
    private void updateUI() {
        // A fresh lookup every time, so edits made elsewhere show up without keeping a stale
        // object.
        contact = ContactDetailsIntentUtil.extractContactFromData(contactsManager, contactId);
        textNotFound.setVisibility(ViewUtil.visibleOrGone(contact == null));
        if (contact == null) {
            log.warn("updateUI, can't find contact with id: {}", contactId);
            // All seven child fragments are removed, so no section from an earlier contact stays
            // on screen beside the not-found text.
            for (String tag : new String[]{ContactInfoFragment.TAG, ContactPhonesFragment.TAG, ContactHandlesFragment.TAG,
                    ContactEmailsFragment.TAG, ContactDetailsContactGroupsFragment.TAG,
                    ContactMostRecentHistoryFragment.TAG, ContactNotesAndSourcesFragment.TAG}) {
                removeChildFragment(tag);
            }
            toggleButtons();
            return;
        }

        // Network search results get no groups or notes and sources sections, and no delete
        // button.
        final boolean isNetworkSearchContact = contactsManager.isNetworkSearchContact(contact);
        // The info section is always replaced, so name, picture and favourite state follow every
        // update.
        replaceChildFragment(R.id.contact_info_fragment_container,
                ContactInfoFragment.newInstance(contact, contactFormatter.getDisplayNameForContactsList(contact), null, null,
                        false, isNetworkSearchContact, canDisplayFavoriteButton(), null),
                ContactInfoFragment.TAG);

        if (ContactUtil.hasPhoneNumbers(contact)) {
            replaceChildFragment(R.id.contact_phones_fragment_container,
                    ContactPhonesFragment.newInstance(contact, getString(R.string.ga_contact_details)), ContactPhonesFragment.TAG);
        } else {
            removeChildFragment(ContactPhonesFragment.TAG);
        }

        if (isMessagingEnabled()) {
            replaceChildFragment(R.id.contact_handles_fragment_container, ContactHandlesFragment.newInstance(contact), ContactHandlesFragment.TAG);
        } else {
            removeChildFragment(ContactHandlesFragment.TAG);
        }

        if (ContactUtil.hasEmailAddresses(contact)) {
            replaceChildFragment(R.id.contact_emails_fragment_container, ContactEmailsFragment.newInstance(contact), ContactEmailsFragment.TAG);
        } else {
            removeChildFragment(ContactEmailsFragment.TAG);
        }

        // Groups need both a source that supports groups and a contact that is not a network
        // search result; if either is missing, the section is removed.
        if (contactsManager.isContactGroupsSupported(ContactUtil.getAppContactsSource(contact)) && !isNetworkSearchContact) {
            replaceChildFragment(R.id.contact_groups_fragment_container,
                    ContactDetailsContactGroupsFragment.newInstance(contact.getUniqueAddressForMatching()), ContactDetailsContactGroupsFragment.TAG);
        } else {
            removeChildFragment(ContactDetailsContactGroupsFragment.TAG);
        }

        // History is always shown, keyed by the contact's unique address.
        replaceChildFragment(R.id.contact_history_fragment_container,
                ContactMostRecentHistoryFragment.newInstance(contact.getUniqueAddressForMatching()), ContactMostRecentHistoryFragment.TAG);

        if (!isNetworkSearchContact) {
            replaceChildFragment(R.id.contact_sources_fragment_container,
                    ContactNotesAndSourcesFragment.newInstance(contact.getUniqueAddressForMatching(), false), ContactNotesAndSourcesFragment.TAG);
        } else {
            removeChildFragment(ContactNotesAndSourcesFragment.TAG);
        }

        toggleButtons();
    }

    /**
     * For example, a network search contact that canContactBeEdited allows shows Edit, and Add if
     * canBeAddedAsEquinoxContact allows it, but never Delete.
     */
    private void toggleButtons() {
        final boolean hasContact = contact != null;
        final boolean isNetworkSearchContact = hasContact && contactsManager.isNetworkSearchContact(contact);
        buttonEdit.setVisibility(ViewUtil.visibleOrGone(hasContact && ContactUtil.canContactBeEdited(contact, isNetworkSearchContact)));
        buttonAdd.setVisibility(ViewUtil.visibleOrGone(hasContact && contactsManager.canBeAddedAsEquinoxContact(contact)));
        // Delete needs all four: a contact, not a network search result, from an enterprise
        // source, and a delete capability that allows it.
        buttonDelete.setVisibility(ViewUtil.visibleOrGone(hasContact && !isNetworkSearchContact
                && ContactUtil.isFromEnterpriseSource(contact) && contact.getDeleteContactCapability().isAllowed()));
    }

    /**
     * Enterprise contacts always have a favorite button; CES favourites and directory contacts
     * have one when CES is the only contact service.
     */
    private boolean canDisplayFavoriteButton() {
        if (ContactUtil.isFromEnterpriseSource(contact)) {
            return true;
        }
        return ContactUtil.getAppContactsSource(contact).canPerformCESFavoriteOperationOn() && isCESOnly();
    }

    /**
     * For example, CES enabled with VoIP also enabled gives false, which hides the favourite
     * button for CES favourites and directory contacts.
     */
    private boolean isCESOnly() {
        return capabilities.can(Capabilities.Capability.CES_ENABLED)
                && !PreferencesUtil.isVoIPEnabled(preferences)
                && !PreferencesUtil.isACSEnabled(preferences);
    }

    private boolean isMessagingEnabled() {
        return capabilities.can(Capabilities.Capability.ENABLE_MESSAGING_TAB) && messagingManager.isMessagingServiceAvailable();
    }

    /**
     * The edit screen receives the unique address and the source code rather than the contact
     * object, and looks the contact up itself.
     */
    private void editContact() {
        if (contact == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), EditContactActivity.class);
        intent.putExtra(EditContactActivity.KEY_EXTRA_CONTACT_ID, contact.getUniqueAddressForMatching());
        intent.putExtra(EditContactActivity.KEY_EXTRA_CONTACT_SOURCE_CODE, ContactUtil.getAppContactsSource(contact).getCode());
        startActivity(intent);
    }

    /**
     * commitAllowingStateLoss does not throw when updateUI runs after the state was saved, for
     * example from a data callback; such a change can then be lost on restore.
     */
    private void replaceChildFragment(int containerId, Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Does nothing when no fragment carries the tag, so sections that were never shown can be
     * removed without a check.
     */
    private void removeChildFragment(String tag) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragment = childFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The contact is gone: the details activity closes, a details pane beside the list empties.
     */
    private void onContactRemoved() {
        // A details pane beside the list has no activity of its own to close, so it falls back to
        // updateUI, which shows the not-found state.
        FragmentActivity activity = getActivity();
        if (activity instanceof ContactsDetailActivity) {
            activity.finish();
        } else {
            updateUI();
        }
    }

    //////////////////////// EnterpriseContactOperationsFragment ////////////////////////

    @Override
    protected EditableContact createEditableContact() {
        return createEditableContact(contact);
    }

    @Override
    protected Contact getSourceContactForAddOperation() {
        return contact;
    }

    /**
     * The added enterprise contact replaces the one shown.
     */
    @Override
    protected void onEnterpriseContactAdded(@Nullable Contact addedContact) {
        // A null result keeps the old ID, and the view is refreshed with it.
        if (addedContact != null) {
            contactId = addedContact.getUniqueAddressForMatching();
        }
        // The add can finish after the view is gone, and updateUI needs the views.
        if (getView() != null) {
            updateUI();
        }
    }

    @Override
    protected void onAddOperationStateChanged(boolean isAdding) {
        // The add button stays disabled while the operation runs, which blocks a second add.
        showProgressDialog(isAdding, R.string.creating_contact);
        ViewUtil.toggleViewEnable(buttonAdd, !isAdding);
    }

    @Override
    protected void onRemoveOperationStateChanged(boolean isRemoving) {
        // Set before the dialog is shown, so the saved state matches the operation in progress.
        isRemovingContact = isRemoving;
        showProgressDialog(isRemoving, R.string.deleting_contact);
        ViewUtil.toggleViewEnable(buttonDelete, !isRemoving);
    }

    @Override
    public void onEnterpriseContactDeleted(String operationId) {
        // Captured before the base class handles the deletion; only a delete this fragment
        // started, with a matching operationId, closes the view.
        boolean wasRemoving = isRemovingContact && operationId != null && operationId.equals(this.operationId);
        super.onEnterpriseContactDeleted(operationId);
        if (wasRemoving) {
            onContactRemoved();
        }
    }

    /**
     * A detached fragment has no activity, so no dialog is shown or dismissed.
     */
    private void showProgressDialog(boolean show, int messageResId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (show) {
            ViewUtil.showDialogFragment(fragmentManager, SpinnerDialogFragment.TAG, SpinnerDialogFragment.newInstance(messageResId));
        } else {
            ViewUtil.dismissOpenDialogByTag(fragmentManager, SpinnerDialogFragment.TAG);
        }
    }

    //////////////////////// ContactDataSetChangeListener ////////////////////////

    @Override
    public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource source, Collection<? extends Contact> affectedContacts) {
        // For example, COLLECTION_CLEARED counts as removed whatever the affected contacts are;
        // ITEMS_DELETED counts only if this contact's ID is among them.
        final boolean removed = changeType == DataCollectionChangeType.COLLECTION_CLEARED
                || (changeType == DataCollectionChangeType.ITEMS_DELETED && ContactsUtil.hasContactWithId(affectedContacts, contactId));
        // Any change type that touches this contact's ID leads to a refresh.
        final boolean changed = ContactsUtil.hasContactWithId(affectedContacts, contactId);
        if (!removed && !changed) {
            return;
        }
        // Moves the work to the UI thread, since it changes fragments and views.
        ThreadUtil.runOnUiThread(this, () -> {
            // The view may be destroyed before the posted work runs.
            if (getView() == null) {
                return;
            }
            // A removal is trusted only if a fresh lookup also fails; if the contact is still
            // found, the view is just refreshed.
            if (removed && ContactDetailsIntentUtil.extractContactFromData(contactsManager, contactId) == null) {
                onContactRemoved();
            } else {
                updateUI();
            }
        });
    }

    /**
     * Group changes need no handling here; the groups section is rebuilt with every updateUI.
     */
    @Override
    public void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource source, Collection<? extends ContactGroup> affectedContactGroups) {
    }
}
