/*
 * Follows a file shared by another app through ShareViaIntentActivity, MainActivity's conversation
 * picker and ConversationDetailsActivity until it is sent. It then reads the conversation's last
 * message back. shareAndSend carries that whole path and returns the first attachment of the sent
 * message. The two tests differ only in the shared Uri: one comes from SharedFileProvider.share
 * with given text, the other points to a file written into the cache directory. messagesOf turns
 * the asynchronous message retrieval into a list.
 */
package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Each test signs into messaging and receives one message first, so a conversation exists to pick.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareViaIntentActivityTest {

    @Test
    public void sharedFileIsSentInTheChosenConversation() throws Exception {
        String text = "minutes of the meeting";
        // The declared type matches the text content, and the attachment must report it back.
        Attachment attachment = shareAndSend(SharedFileProvider.share("notes.txt", text), "text/plain");
        assertEquals("notes.txt", attachment.getName());
        assertEquals("text/plain", attachment.getMimeType());
        // The text is 22 ASCII characters, so its length equals its size in bytes, 22.
        assertEquals("the server has the file the app cleared after sending", text.length(), attachment.getSize());
    }

    @Test
    public void sharedFileUriKeepsItsFileName() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "agenda.txt");
        // The file must exist before it is shared. "one, two" is 8 bytes in UTF-8.
        Files.write(file.toPath(), "one, two".getBytes(StandardCharsets.UTF_8));
        // The declared type says nothing about the name, so only the Uri's path can supply
        // agenda.txt.
        assertEquals("agenda.txt", shareAndSend(Uri.fromFile(file), "application/octet-stream").getName());
    }

    /** Another app shares the file; the user picks the conversation and sends it: the attachment sent. */
    private static Attachment shareAndSend(Uri shared, String type) throws Exception {
        // The returned manager holds the conversation list that the picker later shows.
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "send me the notes");
        // Runs the delivery of the received message on the main looper so getConversations
        // includes its conversation.
        ShadowLooper.idleMainLooper();
        // Kept to compare with the conversation the picker opens.
        Conversation conversation = manager.getConversations().get(0);

        // The intent has no component and the activity is built directly from it, so no intent
        // resolution takes place.
        Intent share = new Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_STREAM, shared);

        // Another app shares: the intent goes on to the main screen unchanged.
        ShareViaIntentActivity receiver = Robolectric.buildActivity(ShareViaIntentActivity.class, share).setup().get();
        // The receiver forwards the share instead of handling it itself.
        Intent forwarded = Shadows.shadowOf(receiver).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        // The forwarded intent must carry the same stream Uri, compared with equals.
        assertEquals(shared, forwarded.getParcelableExtra(Intent.EXTRA_STREAM));

        // The main screen offers the conversations in its picker; the one picked opens with the
        // shared intent as its attachment.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, forwarded).setup();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(MainActivity.SHARE_CONVERSATION_PICKER_DIALOG_TAG);
        ListView list = picker.getDialog().findViewById(R.id.list_dialog_view);
        // Row 1 is clicked, and the next assertion needs it to open the manager's conversation 0,
        // so the list has one row before the conversations. getChildAt(1) is the view drawn for
        // that row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        // The pick comes back as a started intent. Robolectric only records it, so main.newIntent
        // below delivers it to the running MainActivity.
        Intent open = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(conversation.getId(), open.getStringExtra("conversationId"));
        main.newIntent(open);
        ShadowLooper.idleMainLooper();
        // Only after handling that intent does MainActivity start the details screen.
        Intent details = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ConversationDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Built from the recorded intent so it gets whatever MainActivity put into it.
        ConversationDetailsActivity activity = Robolectric.buildActivity(ConversationDetailsActivity.class, details)
                .setup().get();
        ShadowLooper.idleMainLooper();
        // Send is pressed without typing any text. The attachment is what makes the message.
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();

        List<Message> messages = messagesOf(conversation);
        // The received message comes first, so the newest one is the message just sent.
        Message sent = messages.get(messages.size() - 1);
        assertTrue(sent.hasAttachment());
        // Only the first attachment is returned, because each test shares one file.
        return sent.getAttachments().get(0);
    }

    /**
     * Package-private so other tests in this package can read a conversation's messages.
     */
    static List<Message> messagesOf(Conversation conversation) {
        DataRetrievalWatcher<Message> watcher = new DataRetrievalWatcher<>();
        // The messages are reported to the watcher instead of being returned.
        conversation.retrieveMessages(watcher);
        // Running the main looper first lets messages that arrive asynchronously reach the
        // snapshot.
        ShadowLooper.idleMainLooper();
        return watcher.getSnapshot();
    }
}
