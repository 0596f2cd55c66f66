package com.jaltatia.android.flare.multimediamessaging.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.notifications.PostedNotifications;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

/**
 * A message received while the app runs raises the unread-message notification; tapping it opens
 * the conversation; its mark-as-read action reads the conversation and takes the notification away.
 * A message arriving in the conversation on screen is read there and raises none.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {

    @Test
    public void receivedMessageNotifiesOpensAndMarksRead() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: what is no image decodes to null
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello alice");
        Notification notification = awaitNotificationWithText("hello alice");
        Conversation conversation = manager.getConversations().get(0);
        assertNotNull("the sender's picture", notification.getLargeIcon());

        // Tapping it: Android starts the activity the content intent names.
        notification.contentIntent.send();
        Intent started = shadowOf(MessagingSignIn.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(MessagingSignIn.app()).grantPermissions(PermissionsUtil.getMandatoryPermissions(MessagingSignIn.app()));
        PreferencesUtil.setModeSelected(MessagingSignIn.component().defaultSharedPreferences(), true);
        Robolectric.buildActivity(MainActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        Intent details = shadowOf(MessagingSignIn.app()).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(ConversationDetailsActivity.class.getName(), details.getComponent().getClassName());
        Bundle data = details.getBundleExtra(ConversationDetailsActivity.CONVERSATION_DATA);
        assertEquals(conversation.getId(), data.getString("ConversationId"));

        // Its action: mark as read, a broadcast to the app's own receiver.
        assertEquals(1, notification.actions.length);
        assertEquals(1, conversation.getUnreadMessageCount());
        Intent markRead = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // No component: the receiver is registered at run time, not in the manifest.
        assertNull(markRead.getComponent());
        notification.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, conversation.getUnreadMessageCount());
        assertNull(findNotificationWithText("hello alice"));
    }

    @Test
    public void noNotificationForTheConversationOnScreen() throws Exception {
        // The app in the foreground: the screen below is its first activity of the run.
        SignInRun.freshProcess();
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello alice");
        awaitNotificationWithText("hello alice");
        Conversation bob = manager.getConversations().get(0);
        Bundle data = new Bundle();
        data.putString("ConversationId", bob.getId());
        Robolectric.buildActivity(ConversationDetailsActivity.class, new Intent(MessagingSignIn.app(), ConversationDetailsActivity.class)
                .putExtra(ConversationDetailsActivity.CONVERSATION_DATA, data)).setup();
        ShadowLooper.idleMainLooper();
        // Opened, it is read: its notification goes.
        assertNull(findNotificationWithText("hello alice"));

        MessagingServiceStandIn.receiveMessage("bob@example.com", "are you there");
        // A message in another conversation is notified; by then the first would have been too.
        MessagingServiceStandIn.receiveMessage("carol@example.com", "lunch?");
        awaitNotificationWithText("lunch?");
        assertEquals("are you there", bob.getPreviewText());
        assertEquals(0, bob.getUnreadMessageCount());
        assertNull(findNotificationWithText("are you there"));
    }

    private static Notification awaitNotificationWithText(String text) throws InterruptedException {
        Notification found = PostedNotifications.await(n -> shownText(n).contains(text), true, 10_000);
        assertNotNull(PostedNotifications.posted(), found);
        return found;
    }

    private static Notification findNotificationWithText(String text) {
        return PostedNotifications.find(n -> shownText(n).contains(text));
    }

    private static String shownText(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
