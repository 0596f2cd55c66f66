package com.jaltatia.android.flare.multimediamessaging.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConversationDetailsActivityTest {

    @Test
    public void receivedMessageShowsAndTypedMessageIsSent() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello alice");
        ShadowLooper.idleMainLooper();
        assertEquals(1, manager.getConversations().size());
        Conversation conversation = manager.getConversations().get(0);

        Bundle data = new Bundle();
        data.putString("ConversationId", conversation.getId());
        Intent intent = new Intent(MessagingSignIn.app(), ConversationDetailsActivity.class)
                .putExtra(ConversationDetailsActivity.CONVERSATION_DATA, data);
        ActivityController<ConversationDetailsActivity> controller = Robolectric.buildActivity(ConversationDetailsActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        ConversationDetailsActivity activity = controller.get();
        String screen = MessagingSignIn.texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("hello alice"));

        ((EditText) activity.findViewById(R.id.messaging_message_input)).setText("hi bob");
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();
        screen = MessagingSignIn.texts(activity.getWindow().getDecorView());
        assertEquals("hi bob", conversation.getPreviewText());
        assertTrue(screen, screen.contains("hi bob"));
    }
}
