/*
 * Drives a group rename end to end. It starts the SDK user and creates a one-member group on the
 * server. It then opens the group's more-actions dialog from its list row, picks the rename item,
 * types a new name into the rename dialog and confirms. Last, it expects a list row titled with
 * the new name.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.contact.ContactService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contact groups: the group's "More actions" in the contacts list renames the group. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupRenameTest {

    @Test
    public void aGroupIsRenamedFromItsMoreActions() throws Exception {
        // startUser waits until the SDK has a user, since the contact service fetched next is that
        // user's.
        ContactsTestSupport.startUser();
        ContactService contactService = ContactsTestSupport.contactService();
        ContactsTestSupport.createGroup(contactService, "Crew",
                ContactsTestSupport.addContact(contactService, "Ann", "Bell", "2001"));

        ContactListNewActionFragment fragment = ContactsTestSupport.host(ContactListNewActionFragment.newInstance());
        ContactsTestSupport.idle();
        ContactsTestSupport.groupAction(fragment.contactListView, "Crew", R.id.contacts_list_group_more_actions).performClick();
        ContactsTestSupport.idle();
        // Both dialog fragments are looked up on the list fragment's parent manager under their
        // tags, so each must be shown there.
        DialogFragment moreActions = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("GROUP_MORE_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG");
        moreActions.getDialog().findViewById(R.id.group_edit_name).performClick();
        ContactsTestSupport.idle();

        // The cast to the androidx AlertDialog gives access to getButton for the confirm click.
        AlertDialog rename = (AlertDialog) ((DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("RENAME_GROUP_DIALOG_FRAGMENT")).getDialog();
        ((EditText) rename.findViewById(R.id.input)).setText("Harbor crew");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContactsTestSupport.idle();

        // groupRow matches by prefix, so a title with extra text after the new name still passes;
        // the list's texts form the failure message.
        assertNotNull(ContactsTestSupport.texts(fragment.contactListView).toString(),
                ContactsTestSupport.groupRow(fragment.contactListView, "Harbor crew"));
    }
}
