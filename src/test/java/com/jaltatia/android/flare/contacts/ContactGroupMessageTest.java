/*
 * Checks, under Robolectric, that a contact group's chat action leads through the member-selection
 * screen to a conversation. It signs in to messaging, builds a three-member group on the server
 * through the contact service, hosts the contacts list, long-presses the group's row to reveal its
 * chat action and clicks it. The members-selection activity that click starts is built for real,
 * and its result is handed back to the list's host. The host then shows an alert naming the member
 * without a messaging address. Confirming that alert starts the conversation screen, whose
 * conversation id is resolved through the messaging manager to read its participants.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.groups.GroupMessageMembersSelectionActivity;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationDetailsActivity;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingParticipant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Contact groups: the group's message action in the contacts list opens a conversation with the
 * group's members (a member with no messaging address is named, and left out).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupMessageTest {

    @Test
    public void groupMessageActionOpensAConversationWithTheMembers() throws Exception {
        // The manager is kept so the conversation the screen opens can be looked up by id at the
        // end.
        MultimediaMessagingManager messagingManager = MessagingSignIn.signIn();
        // Obtained through a hosted contacts tab, so contacts created here land in the same
        // service the list reads.
        ContactService contactService = ContactsTestSupport.contactService();
        // Two members get a work messaging address and the third only a phone number, which is
        // what later puts him in the invalid-members alert.
        ContactsTestSupport.createGroup(contactService, "Crew",
                ContactsTestSupport.addContactWithIM(contactService, "Ann", "Bell", "ann@example.com"),
                ContactsTestSupport.addContactWithIM(contactService, "Ben", "Cho", "ben@example.com"),
                ContactsTestSupport.addContact(contactService, "Dan", "Ruiz", "2007"));

        ContactListNewActionFragment fragment = ContactsTestSupport.host(ContactListNewActionFragment.newInstance());
        ContactsTestSupport.idle();
        // groupAction long-presses the row, waits until the chat action is visible and returns it;
        // the click should start the members screen.
        ContactsTestSupport.groupAction(fragment.contactListView, "Crew", R.id.contacts_list_group_chat).performClick();

        // the members screen answers with the members' messaging addresses
        ShadowActivity host = shadowOf(fragment.getActivity());
        // Popping this intent off the host's queue leaves the conversation screen as the next
        // started activity.
        Intent members = host.getNextStartedActivity();
        assertEquals(GroupMessageMembersSelectionActivity.class.getName(), members.getComponent().getClassName());
        // Nothing is tapped on the selection screen, so the test relies on it having set its
        // result by the end of setup().
        Activity selection = Robolectric.buildActivity(GroupMessageMembersSelectionActivity.class, members).setup().get();
        // receiveResult feeds that result code and intent back to the fragment's host activity, as
        // if the selection screen had finished.
        host.receiveResult(members, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        ContactsTestSupport.idle();

        // the member with no messaging address is named, and the conversation goes on without him
        android.app.AlertDialog invalid = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The whole dialog's texts serve only as the failure message; the check itself looks
        // inside the R.id.lv_contacts list alone.
        assertTrue(ContactsTestSupport.texts(invalid.getWindow().getDecorView()).toString(),
                ContactsTestSupport.texts(invalid.findViewById(R.id.lv_contacts)).contains("Dan Ruiz"));
        // The positive button carries on with the members that do have messaging addresses.
        invalid.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ContactsTestSupport.idle();

        Intent conversationScreen = host.getNextStartedActivity();
        assertNotNull("no conversation opened", conversationScreen);
        assertEquals(ConversationDetailsActivity.class.getName(), conversationScreen.getComponent().getClassName());
        Bundle data = conversationScreen.getBundleExtra(ConversationDetailsActivity.CONVERSATION_DATA);
        // The bundle's ConversationId string is the key the manager resolves to the live
        // conversation object.
        Conversation conversation = messagingManager.getConversationWithId(data.getString("ConversationId"));
        Set<String> addresses = new HashSet<>();
        for (MessagingParticipant participant : conversation.getParticipants()) {
            addresses.add(participant.getAddress());
        }
        // Only inclusion is checked, so extra participants in the set do not fail the assertion.
        assertTrue(addresses.toString(), addresses.contains("ann@example.com") && addresses.contains("ben@example.com"));
    }
}
