package com.jaltatia.android.flare.multimediamessaging.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starting a conversation from a contact's (or a call's) messaging address: the helper the contact
 * and call screens call hands the main screen the address for a new conversation, or the id of the
 * conversation already held with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationPickerHelperImplTest {

    static {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Test
    public void contactAddressStartsANewConversationOrOpensTheOneHeld() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConversationsListFragment tab = ConversationsListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ConversationPickerHelper helper = tab.conversationPickerHelper;

        helper.handleLaunchConversation(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING, "bob@example.com",
                true, null, activity, null);
        Intent newConversation = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), newConversation.getComponent().getClassName());
        assertEquals("bob@example.com", newConversation.getStringExtra("PARTICIPANT_ADDRESS_TO_ADD"));
        assertEquals(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING,
                newConversation.getSerializableExtra("conversation_provider_type"));

        MessagingServiceStandIn.receiveMessage("bob@example.com", "hi");
        ShadowLooper.idleMainLooper();
        helper.handleLaunchConversation(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING, "bob@example.com",
                true, null, activity, null);
        Intent existing = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(manager.getConversations().get(0).getId(), existing.getStringExtra("conversationId"));
    }
}
