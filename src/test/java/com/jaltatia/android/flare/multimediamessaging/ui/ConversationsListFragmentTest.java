/*
 * Robolectric tests of the conversations list fragment, hosted alone in a plain AppCompatActivity.
 * The setup signs in, has the messaging service deliver one message from bob, adds the fragment
 * and looks up its list, so each test starts with exactly one conversation at row 0. The tests
 * then tap that row to open its details, leave it through the long-press options and the
 * confirmation dialog, and start a new conversation through the contact picker activities. For the
 * picker, each result is handed back by hand. The last test lets a refresh fail after the fragment
 * has been removed.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionActivity;
import com.jaltatia.android.flare.contacts.ContactsTestSupport;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Under Robolectric, work posted to the main looper runs only when a test idles it, which is why
 * idleMainLooper follows each step that posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsListFragmentTest {

    /**
     * The manager returned by sign-in is the one the fragment lists, so tests check the screen
     * against its conversations.
     */
    private MultimediaMessagingManager manager;
    private AppCompatActivity activity;
    private ListView list;

    /**
     * Runs before each test. The message is received and the looper idled before the fragment is
     * created, so the conversation is already in the manager when the list is first filled.
     */
    @Before
    public void showMessagingTab() throws Exception {
        manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello alice");
        ShadowLooper.idleMainLooper();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, and the idle that follows runs whatever the
        // fragment posted while starting.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ConversationsListFragment.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();
        // The lookup works only after the fragment's view is attached to the activity's content.
        list = activity.findViewById(R.id.messaging_tab_conversation_list);
    }

    @Test
    public void receivedConversationIsListedAndOpens() {
        String screen = Screens.texts(list);
        // The screen text is the assertion message, so a failure shows what was actually listed.
        assertTrue(screen, screen.contains("bob@example.com") && screen.contains("hello alice"));

        // Calls the list's item click listener with row 0's view, position 0 and its id, as a tap
        // would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // Robolectric records started intents instead of launching them; this pops the next one,
        // or null if none was started.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(manager.getConversations().get(0).getId(),
                started.getBundleExtra(ConversationDetailsActivity.CONVERSATION_DATA).getString("ConversationId"));
    }

    @Test
    public void conversationIsLeftFromItsOptions() {
        // The conversation is taken before leaving, so the same object's isActive can be checked
        // afterwards.
        Conversation conversation = manager.getConversations().get(0);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        ListDialog options = (ListDialog) activity.getSupportFragmentManager().findFragmentByTag("CONVERSATION_OPTIONS_DIALOG_TAG");
        assertNotNull(options);
        ListView optionList = options.getDialog().findViewById(R.id.list_dialog_view);
        int leave = -1;
        // The leave option is found by the string form of its value rather than by a fixed
        // position; if several match, the last one wins.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("LEAVE_CONVERSATION".equals(String.valueOf(options.getAdapter().getItem(i).getValue()))) {
                leave = i;
            }
        }
        assertTrue("a leave option", leave >= 0);
        // Position and id are both the index, and no row view is needed for the click.
        optionList.performItemClick(null, leave, leave);
        ShadowLooper.idleMainLooper();

        // The confirmation is the latest AlertDialog shown, and its positive button confirms
        // leaving.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(conversation.isActive());
    }

    /** "+" picks a contact and the new conversation with the contact's messaging address opens. */
    @Test
    public void plusStartsAConversationWithAPickedContact() throws Exception {
        // The contact with a messaging address must exist before the picker loads its list.
        ContactsTestSupport.addContactWithIM(ContactsTestSupport.contactService(), "Ann", "Bell", "ann@example.com");
        activity.findViewById(R.id.contactsActionButton).performClick();
        ShadowActivity host = Shadows.shadowOf(activity);
        Intent pick = host.getNextStartedActivity();
        // The picker is built from the intent the "+" button started, because Robolectric does not
        // launch it itself.
        ContactGroupPickerListActivity picker = Robolectric.buildActivity(ContactGroupPickerListActivity.class, pick).setup().get();
        ContactsTestSupport.idle();
        RecyclerView contacts = picker.findViewById(R.id.contacts_list_view);
        // Row 0's picker button selects Ann, the only contact added.
        contacts.getChildAt(0).findViewById(R.id.pickerButton).performClick();
        ContactsTestSupport.idle();
        picker.findViewById(R.id.tv_contact_picker_header_action).performClick();
        Intent selected = Shadows.shadowOf(picker).getNextStartedActivity();
        ContactGroupPickerSelectionActivity selection = Robolectric.buildActivity(ContactGroupPickerSelectionActivity.class, selected).setup().get();
        ContactsTestSupport.idle();
        selection.findViewById(R.id.tv_contact_group_selection_header_action).performClick();
        // Results are relayed innermost first: the selection's result goes to the picker, then the
        // picker's result goes to the host. This is the order Android would use to unwind the
        // stack, and the picker's result exists only after it has received the selection.
        Shadows.shadowOf(picker).receiveResult(selected, Shadows.shadowOf(selection).getResultCode(), Shadows.shadowOf(selection).getResultIntent());
        host.receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        ContactsTestSupport.idle();

        // After the pick, the fragment starts the details screen for the new conversation.
        Intent conversationScreen = host.getNextStartedActivity();
        assertEquals(ConversationDetailsActivity.class.getName(), conversationScreen.getComponent().getClassName());
        Conversation conversation = manager.getConversationWithId(
                conversationScreen.getBundleExtra(ConversationDetailsActivity.CONVERSATION_DATA).getString("ConversationId"));
        // Participant addresses are joined with spaces, so the contains check and the failure
        // message both cover every participant.
        StringBuilder addresses = new StringBuilder();
        for (MessagingParticipant participant : conversation.getParticipants()) {
            addresses.append(participant.getAddress()).append(' ');
        }
        assertTrue(addresses.toString(), addresses.toString().contains("ann@example.com"));
    }

    /** A pull to refresh that fails once the user has left the tab is dropped, not shown. */
    @Test
    public void refreshFailingAfterTheTabIsLeftDoesNotCrash() {
        // Per the inline comment, 10 is in minutes; commit writes it synchronously before the
        // refresh reads it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(MessagingSignIn.app()).edit()
                .putInt("prefs_messaging_refresh", 10).commit(); // refreshed every 10 minutes, not pushed
        MessagingServiceStandIn.setFailure(MessagingError.ErrorCode.CONNECTION_ERROR);
        ConversationsListFragment tab = (ConversationsListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The refresh starts and the fragment is removed before the looper runs, so the
        // CONNECTION_ERROR failure arrives only once the fragment is detached. The test passes as
        // long as the idle throws nothing.
        tab.onRefresh();
        activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        ShadowLooper.idleMainLooper();
        assertFalse(tab.isAdded());
    }
}
