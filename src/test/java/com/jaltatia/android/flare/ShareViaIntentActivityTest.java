package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.SharedFileProvider;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationDetailsActivity;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareViaIntentActivityTest {

    @Test
    public void sharedFileIsSentInTheChosenConversation() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "send me the notes");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);

        Uri notes = SharedFileProvider.share("notes.txt", "minutes of the meeting");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, notes);

        // Another app shares: the intent goes on to the main screen unchanged.
        ShareViaIntentActivity receiver = Robolectric.buildActivity(ShareViaIntentActivity.class, share).setup().get();
        Intent forwarded = Shadows.shadowOf(receiver).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(notes, forwarded.getParcelableExtra(Intent.EXTRA_STREAM));

        // The conversation picked for it opens with the shared intent as its attachment.
        forwarded.setAction(null);
        Bundle data = new Bundle();
        data.putString("ConversationId", conversation.getId());
        data.putParcelable("attachment", forwarded);
        ConversationDetailsActivity activity = Robolectric.buildActivity(ConversationDetailsActivity.class,
                new Intent(MessagingSignIn.app(), ConversationDetailsActivity.class)
                        .putExtra(ConversationDetailsActivity.CONVERSATION_DATA, data)).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();

        List<Message> messages = messagesOf(conversation);
        Message sent = messages.get(messages.size() - 1);
        assertTrue(sent.hasAttachment());
        Attachment attachment = sent.getAttachments().get(0);
        assertEquals("notes.txt", attachment.getName());
        assertEquals("text/plain", attachment.getMimeType());
    }

    static List<Message> messagesOf(Conversation conversation) {
        DataRetrievalWatcher<Message> watcher = new DataRetrievalWatcher<>();
        conversation.retrieveMessages(watcher);
        ShadowLooper.idleMainLooper();
        return watcher.getSnapshot();
    }
}
