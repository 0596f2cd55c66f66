/*
 * Lets the user pick a group for one contact and adds the contact to it, converting the contact
 * first when needed. The contact id comes from saved state or the arguments, and the contact is
 * resolved through contactsManager. The list offers only the groups available for that id, sorted
 * with the shared comparator. Picking a group stores it in selectedGroup, then either adds the
 * contact directly or opens the conversion fragment; when conversion succeeds the host activity
 * calls addContactToSelectedGroup, which reuses the stored group. Success goes to the host
 * listener, and every failure path shows the same generic error dialog.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactDetailsIntentUtil;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactGroupOperationCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AddContactToGroupFragment extends DaggerFragment implements ContactGroupsListAdapter.OnContactGroupSelectedListener, AddContactToGroupInterface {
    private static final String ADD_CONTACT_TO_GROUP_CONTACT_ID = "contact_id";
    public static final String ADD_CONTACT_TO_GROUP_FRAGMENT_TAG = "ADD_CONTACT_TO_GROUP_FRAGMENT_TAG";

    /**
     * Resolved once in onCreate; it stays null if no id was found, and it is the contact checked
     * when a group is picked.
     */
    private Contact contact;
    private String contactId;
    private OnAddContactToGroupFragmentListener listener;
    private final Logger log = LoggerFactory.getLogger(AddContactToGroupFragment.class);
    @Inject
    protected ContactsManager contactsManager;
    /**
     * Set on each selection and read later by addContactToSelectedGroup, after the conversion has
     * run outside this fragment.
     */
    private ContactGroup selectedGroup;

    public AddContactToGroupFragment() {
    }

    public static AddContactToGroupFragment newInstance(String contactId) {
        AddContactToGroupFragment fragment = new AddContactToGroupFragment();
        Bundle args = new Bundle();
        args.putString(ADD_CONTACT_TO_GROUP_CONTACT_ID, contactId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is offered alongside the arguments, and onSaveInstanceState stores the
        // contact's details into that bundle.
        contactId = ContactDetailsIntentUtil.readContactId(savedInstanceState, getArguments());
        if (contactId != null){
            contact = ContactDetailsIntentUtil.extractContactFromData(contactsManager, contactId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_to_group_list, container, false);

        // The layout root is expected to be the RecyclerView itself; otherwise the view is
        // returned with no layout manager or adapter.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The returned list is sorted in place, so it has to be a mutable list.
            List<ContactGroup> contactGroupList = ContactsUtil.getAvailableContactGroupsForContact(contactsManager, ContactsSource.ALL_CONTACTS, contactId);
            Collections.sort(contactGroupList, ContactsUtil.getContactGroupSortComparator());
            recyclerView.setAdapter(new ContactGroupsListAdapter(contactGroupList, this));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement the listener; attaching to any other context fails at once
        // with a RuntimeException.
        if (context instanceof OnAddContactToGroupFragmentListener) {
            listener = (OnAddContactToGroupFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAddContactToGroupFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a group operation completing after detach does not call into the old
        // activity; addContactToGroup checks for null.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);

        if (contact != null) {
            ContactDetailsIntentUtil.saveContactDetailsInfoToBundle(outstate, contact);
        }
    }

    @Override
    public void onContactGroupSelected(ContactGroup group) {
        // Order matters: a contact that can be converted is always sent to conversion, even if it
        // would also pass the later tests. A contact that cannot be converted but for which
        // isEquinoxContact holds is added straight away. One that is both local and enterprise
        // goes to conversion only if it meets the minimum requirements, and all others fail. A
        // null group is ignored without any feedback.
        if (group != null) {
            selectedGroup = group;

            if (contactsManager.canBeAddedAsEquinoxContact(contact)) {
                makingEquinoxContact();
            }else if (ContactUtil.isEquinoxContact(contact)) {
                addContactToGroup(contact, group);
            } else if (ContactUtil.isFromLocalSource(contact) && ContactUtil.isFromEnterpriseSource(contact)) {
                if (ContactUtil.satisfiesAddContactMinimumRequirements(contact)) {
                    makingEquinoxContact();
                }else{
                    handleGroupContactAddFailed();
                }
            }else{
                handleGroupContactAddFailed();
            }
        }
    }

    private void makingEquinoxContact() {
        FragmentActivity activity = getActivity();

        // With no activity, or one that is finishing, there is no fragment manager to show the
        // conversion fragment on, so the attempt is reported as failed.
        if (activity != null && !activity.isFinishing()) {
            // Checked again because the contact may reach here through the local-and-enterprise
            // branch; if it cannot be converted the add is reported as failed.
            if (contactsManager.canBeAddedAsEquinoxContact(contact)) {
                ContactUtil.showMakingEquinoxContactFragment(contact, activity.getSupportFragmentManager());
            } else {
                handleGroupContactAddFailed();
            }
        } else {
            log.error("Failed to makeAsEquinoxContact");
            handleGroupContactAddFailed();
        }
    }

    private void addContactToGroup(final Contact contact, ContactGroup group) {
        // Both the group and the contact must allow the operation; otherwise no request is sent
        // and the failure is shown at once.
        if (group.getAddContactCapability().isAllowed() && contact.getAddToGroupCapability().isAllowed() ) {
            Collection<Contact> contacts = ListUtil.listOf(contact);
            group.addContacts(contacts, new ContactGroupOperationCompletionHandler() {
                @Override
                public void onSuccess(ContactGroup contactGroup) {
                    log.debug("addContactsToGroup onSuccess {}", contactGroup);
                    if (listener != null) {
                        listener.onAddContactToGroup(contactGroup, contact);
                    }
                }

                @Override
                public void onError(ContactException e) {
                    log.warn("addContactsToGroup onError {}", e);
                    handleGroupContactAddFailed();
                }
            });
        } else {
            handleGroupContactAddFailed();
        }
    }

    @Override
    public void addContactToSelectedGroup(Contact contact) {
        // This is null when the call arrives without an earlier selection, for example after the
        // fragment was recreated, because selectedGroup is not saved in the bundle.
        if (selectedGroup != null){
            addContactToGroup(contact, selectedGroup);
        }else{
           handleGroupContactAddFailed();
        }
    }

    @Override
    public void handleGroupContactAddFailed(){
        // It is public through AddContactToGroupInterface, so other code can report a failed add
        // with the same dialog.
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.GROUP_CONTACT_ADD_FAILED_DIALOG_ID, getActivity(), R.string.group_contact_add_failed_dialog_text, R.string.dismiss_dialog, true);
    }

    @FunctionalInterface
    public interface OnAddContactToGroupFragmentListener {
        void onAddContactToGroup(ContactGroup contactGroup, Contact contact);
    }
}
