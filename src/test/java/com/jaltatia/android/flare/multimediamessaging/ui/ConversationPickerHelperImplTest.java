/*
 * Checks that the conversation helper of a conversations list tab first asks the main screen for a
 * new conversation with an address, then asks it to reopen the conversation already held once a
 * message has arrived. Each intent the helper starts is replayed into a running main activity to
 * confirm that it opens the conversation details screen.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starting a conversation from a contact's (or a call's) messaging address: the helper the contact
 * and call screens call hands the main screen the address for a new conversation, or the id of the
 * conversation already held with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationPickerHelperImplTest {

    @Test
    public void contactAddressStartsANewConversationOrOpensTheOneHeld() throws Exception {
        // The returned manager is kept so that the conversations the main screen creates can be
        // inspected later.
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConversationsListFragment tab = ConversationsListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The fragment must already be committed to a live activity before its helper is read, so
        // commitNow runs synchronously first.
        ConversationPickerHelper helper = tab.conversationPickerHelper;

        helper.handleLaunchConversation(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING, "bob@example.com",
                true, null, activity, null);
        // getNextStartedActivity removes the intent from the shadow's queue, so the later call on
        // this activity sees only the second launch.
        Intent newConversation = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), newConversation.getComponent().getClassName());
        assertEquals("bob@example.com", newConversation.getStringExtra("PARTICIPANT_ADDRESS_TO_ADD"));
        assertEquals(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING,
                newConversation.getSerializableExtra("conversation_provider_type"));
        // The main screen creates the conversation with the address and opens it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(newConversation);
        // Idling the main looper runs the work posted while the new intent was handled, so the
        // details screen has been started before it is checked.
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ConversationDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The list is read from index 0, so the conversation created here is expected to be the
        // first one the manager holds.
        assertTrue(heldWithBob(manager.getConversations().get(0)));

        // A message arriving from the same address is followed by a second launch, which this time
        // must carry a conversation id rather than a new address.
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hi");
        ShadowLooper.idleMainLooper();
        helper.handleLaunchConversation(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING, "bob@example.com",
                true, null, activity, null);
        Intent existing = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(heldWithBob(manager.getConversationWithId(existing.getStringExtra("conversationId"))));
        main.newIntent(existing);
        ShadowLooper.idleMainLooper();
        Intent reopened = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ConversationDetailsActivity.class.getName(), reopened.getComponent().getClassName());
    }

    /**
     * Matches addresses by exact string equality and returns true at the first match; a
     * conversation with no participants gives false.
     */
    private static boolean heldWithBob(Conversation conversation) {
        for (MessagingParticipant participant : conversation.getParticipants()) {
            if ("bob@example.com".equals(participant.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
