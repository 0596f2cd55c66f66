/*
 * Tests the create-group flow of CreateContactGroupPickerSelectionActivity without running the
 * contacts picker. Each test finds the selection fragment by its tag and feeds it a picker result
 * holding one member's matching address, which makes it show a name dialog. Typing a name and
 * pressing the positive button sends the create request, and idle() lets it complete before the
 * outcome is read back through ContactsManager or from the error dialog. The first test checks the
 * new group and its single member. The second checks that a name already used by a group is
 * reported and that the screen stays open until the error is dismissed.
 */
package com.jaltatia.android.flare.contacts.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.FreshProcess;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionFragment;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsTestSupport;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Contact groups: with the members picked, the name typed in the new-group dialog creates that
 * group with those members on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateContactGroupPickerSelectionActivityTest {

    /** The SDK started here must not stay started for the tests that run after in this JVM. */
    @After
    public void tearDown() throws Exception {
        // Runs after each test, whether it passed or failed.
        FreshProcess.reset();
    }

    @Test
    public void namedGroupIsCreatedWithThePickedMembers() throws Exception {
        ContactsTestSupport.startUser();
        // The manager is taken before the group exists, and the same instance is asked for the
        // group at the end.
        ContactsManager contactsManager = ContactsTestSupport.contactsManager();
        Contact member = ContactsTestSupport.addContact(ContactsTestSupport.contactService(), "Jo", "King", "2009");
        ContactsTestSupport.idle();

        CreateContactGroupPickerSelectionActivity activity =
                Robolectric.buildActivity(CreateContactGroupPickerSelectionActivity.class).setup().get();
        // The fragment is looked up by its TAG rather than reached through the UI, so its
        // onActivityResult can be called directly.
        Fragment selection = activity.getSupportFragmentManager().findFragmentByTag(ContactGroupPickerSelectionFragment.TAG);
        // the contacts picker answers with the ids of the picked contacts
        Intent picked = new Intent().putStringArrayListExtra("CONTACT_GROUP_CONTACTS",
                new ArrayList<>(Collections.singletonList(member.getUniqueAddressForMatching())));
        // The create-group request code with RESULT_OK makes the fragment take the intent as the
        // picker's answer, carrying the picked ids under the CONTACT_GROUP_CONTACTS key.
        selection.onActivityResult(IntentConstants.CREATE_CONTACT_GROUP_REQUEST_CODE, Activity.RESULT_OK, picked);
        ContactsTestSupport.idle();

        // The name dialog is the latest dialog shown, and its text field has the id input.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Team");
        // The positive button submits the name, and idle() waits for the server to create the
        // group.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContactsTestSupport.idle();

        // The group is looked up by name in the ENTERPRISE source.
        ContactGroup group = contactsManager.getContactGroupByName(ContactsSource.ENTERPRISE, "Team");
        assertNotNull(group);
        // Exactly one member, whose last name is King, shows that the picked contact was added and
        // nothing else.
        assertEquals(1, group.getGroupMembers().size());
        assertEquals("King", group.getGroupMembers().get(0).getNativeLastName().getValue());
    }

    @Test
    public void aNameAlreadyTakenIsReportedOnTheScreenBeforeItCloses() throws Exception {
        ContactsTestSupport.startUser();
        Contact member = ContactsTestSupport.addContact(ContactsTestSupport.contactService(), "Al", "Bell", "2011");
        // A group named Crew is created first, so the same name typed in the dialog collides with
        // it.
        ContactsTestSupport.createGroup(ContactsTestSupport.contactService(), "Crew", member);
        ContactsTestSupport.idle();

        CreateContactGroupPickerSelectionActivity activity =
                Robolectric.buildActivity(CreateContactGroupPickerSelectionActivity.class).setup().get();
        Fragment selection = activity.getSupportFragmentManager().findFragmentByTag(ContactGroupPickerSelectionFragment.TAG);
        Intent picked = new Intent().putStringArrayListExtra("CONTACT_GROUP_CONTACTS",
                new ArrayList<>(Collections.singletonList(member.getUniqueAddressForMatching())));
        selection.onActivityResult(IntentConstants.CREATE_CONTACT_GROUP_REQUEST_CODE, Activity.RESULT_OK, picked);
        ContactsTestSupport.idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Crew");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContactsTestSupport.idle();

        // the error shows over the screen, which closes only when the user dismisses it
        assertFalse(activity.isFinishing());
        // The error was shown after the name dialog, so it is now the latest alert dialog.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The message is compared with the string resource for an existing group name rather than
        // with literal text.
        assertEquals(activity.getString(R.string.group_create_failed_exists_dialog_text), shadowOf(error).getMessage().toString());
        // Pressing the error's positive button dismisses it, and only after that does the activity
        // finish.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContactsTestSupport.idle();
        // Without the dismissal above, this would fail, since the activity was checked as still
        // open just before.
        assertTrue(activity.isFinishing());
    }
}
