/*
 * Shows, on a contact's details, the groups the contact belongs to, each with a delete button, and
 * removes the contact from a group after confirmation. The contact is looked up from the id in the
 * arguments once the view exists. The whole section is hidden if the contact is missing, cannot be
 * put into groups, or has no groups. Tapping delete opens RemoveGroupContactConfirmDialogFragment
 * as a child fragment, and its confirm callback looks the group up by name and sends the removal.
 * Both success and error end by rebuilding the list from contactsManager.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.dialogs.RemoveGroupContactConfirmDialogFragment;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactGroupOperationCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ContactDetailsContactGroupsFragment extends DaggerFragment implements RemoveGroupContactConfirmDialogFragment.OnRemoveGroupContactConfirmDialogListener {
    public static final String TAG = "ContactDetailsContactGroupsFragment";

    private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";
    private final Logger log = LoggerFactory.getLogger(ContactDetailsContactGroupsFragment.class);

    /**
     * Set in onViewCreated and used by the delete dialogs and the removal callbacks; null means
     * the section was hidden.
     */
    private Contact contact;

    @Inject protected ContactsManager contactsManager;
    @Inject protected ContactFormatter contactFormatter;

    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView, so these views are only
     * valid between those two calls.
     */
    @BindView(R.id.contact_groups_container) protected View layoutRoot;
    @BindView(R.id.contact_groups_header) protected TextView groupsHeader;
    @BindView(R.id.contact_groups_list) protected ViewGroup groupsContainer;

    private Unbinder unbinder;

    public ContactDetailsContactGroupsFragment() {
    }

    public static ContactDetailsContactGroupsFragment newInstance(String contactId) {
        // Sized for the single contact id entry.
        Bundle arguments = new Bundle(1);
        arguments.putString(KEY_ARGS_CONTACT_ID, contactId);
        ContactDetailsContactGroupsFragment instance = new ContactDetailsContactGroupsFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_groups_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup runs after binding, since displayContactGroups needs the bound views.
        contact = getContactFromArguments();
        if (contact != null) {
            displayContactGroups();
        } else {// fail to search for contact from arguments
            layoutRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private Contact getContactFromArguments() {
        Bundle arguments = getArguments();
        // Instances are expected to come from newInstance, which always sets the arguments bundle.
        String contactID = arguments.getString(KEY_ARGS_CONTACT_ID);
        Contact contact;
        if (contactID == null) {
            contact = null;
        } else {
            // ContactsSource.NULL is passed as the search source; a miss is logged, and
            // onViewCreated then hides the section.
            contact = contactsManager.findContactByID(ContactsSource.NULL, contactID);
            if (contact == null) {
                log.error("can't find contact with ID: {}", contactID);
            }
        }
        return contact;
    }

    /**
     * Fetches contact groups for this contact that should be shown on the current detail view.
     * If no information to be shown on the fragment found, it hides itself.
     */
    private void displayContactGroups() {
        // ButterKnife's unbind sets the bound fields to null, so this check stops a removal
        // callback that finishes after the view is gone from touching it.
        if(layoutRoot == null){
            return;
        }

        if (!contactsManager.canAddContactToContactGroup(contact)) {
            layoutRoot.setVisibility(View.GONE);
        } else {
            // The rows are rebuilt from scratch each time, and clearing the container before
            // adding keeps repeated calls after removals from duplicating rows.
            Collection<ContactGroup> contactGroups = getSortedContactGroups(contact);
            // With zero groups the section is hidden, and the container is still cleared so no
            // stale rows remain.
            setHeaderLabel(contactGroups.size());
            groupsContainer.removeAllViews();
            for(ContactGroup contactGroup : contactGroups){
                addContactGroup(contactGroup);
            }
        }
    }

    @NonNull
    private List<ContactGroup> getSortedContactGroups(Contact contact) {
        Collection<ContactGroup> groupsForContact = contactsManager.getGroupsForContact(contact);
        // The groups are copied into a list because the manager returns a Collection, which
        // Collections.sort cannot take.
        List<ContactGroup> contactGroups = new ArrayList<>(groupsForContact.size());
        contactGroups.addAll(groupsForContact);
        Collections.sort(contactGroups, ContactsUtil.getContactGroupSortComparator()); // sort groups in the default order
        return contactGroups;
    }

    private void setHeaderLabel(int labelsCount) {
        if (labelsCount == 0) {
            layoutRoot.setVisibility(View.GONE);
        } else {
            // For example, three groups give the groups_count string formatted with 3.
            groupsHeader.setText(getString(R.string.groups_count, labelsCount));
        }
    }

    private void addContactGroup(@NonNull final ContactGroup contactGroup) {
        final String name = contactGroup.getName();
        // Groups without a name are skipped with a warning, because the name is both the label and
        // the key used to find the group again on removal.
        if (name == null) {
            log.warn("addLabel, can't find label for contact group: {}", contactGroup);
        } else {
            // inflate the layout for a single label
            final View groupView =
                    LayoutInflater.from(getContext()).inflate(R.layout.contact_details_group, groupsContainer, false);

            // set label name and click listener
            final TextView labelView = groupView.findViewById(R.id.contact_details_group_name);
            labelView.setText(name);
            ImageView ivDeleteGroup = groupView.findViewById(R.id.contact_details_group_delete);
            ivDeleteGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the group name and the contact's display name, and it
                    // hands the name back through onRemoveGroupContactConfirmButtonClicked.
                    DialogFragment deleteDialog =
                            RemoveGroupContactConfirmDialogFragment.newInstance(getResources(), name, contactFormatter.getDisplayNameForContactsList(contact));
                    // The dialog is shown on the child fragment manager so that this fragment,
                    // which implements the confirm listener, is its parent.
                    deleteDialog.show(getChildFragmentManager(), "REMOVE_GROUP_CONTACT_CONFIRM_DIALOG_TAG");
                }
            });

            groupsContainer.addView(groupView);
        }
    }

    @Override
    public void onRemoveGroupContactConfirmButtonClicked(String groupName) {
        // The group is looked up across all contacts by name; if none matches, nothing happens and
        // no error is shown.
        ContactGroup contactGroup = contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS, groupName);
        if (contactGroup != null) {
            removeGroupContact(contactGroup);
        }
    }

    private void removeGroupContact(@NonNull ContactGroup group) {
        Collection<Contact> contacts = ListUtil.listOf(contact);
        group.removeContacts(contacts, new ContactGroupOperationCompletionHandler() {
            @Override
            public void onSuccess(ContactGroup contactGroup) {
                log.debug("removeContacts onSuccess {}", contactGroup);
                // Redraws the list so the removed group disappears.
                displayContactGroups();
            }

            @Override
            public void onError(ContactException e) {
                log.debug("removeContacts onError {}", e);
                handleRemoveGroupContactFailed();
            }
        });
    }

    private void handleRemoveGroupContactFailed(){
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.GROUP_CONTACT_REMOVE_FAILED_DIALOG_ID, getActivity(), R.string.group_contact_remove_failed_dialog_text, R.string.dismiss_dialog, true);
        // The list is redrawn after the error dialog as well, so it matches the manager's current
        // state.
        displayContactGroups();
    }
}
