/*
 * Sends messaging pushes through the app's FCM service the way the messaging server would, and
 * checks which of them become message notifications. signInWithPush turns the push preference on,
 * signs the messaging account in and returns the Base64 key from the server's push encryption
 * info. push builds the incoming-message JSON, encrypts it with encrypt under that key, and hands
 * it to a newly created PushMessagingService as a RemoteMessage. Results are read through
 * PostedNotifications.await, which polls for up to 30 seconds because notifications are posted
 * after background work. The second test depends on the application lifecycle tracker, so its
 * pushes must come in order around the activity's pause and stop.
 */
package com.jaltatia.android.flare.notifications;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A messaging push: with push notifications enabled for the messaging account, the messaging
 * server gives the app its key at sign-in; a message it encrypts with that key and pushes while
 * the app is in the background reaches the app's FCM service and raises the message notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingPushTest {

    @Test
    public void anEncryptedMessagePushedInTheBackgroundRaisesItsNotification() throws Exception {
        // The expected string follows PostedNotifications.shown, which gives "title | text". So
        // the subject appears in the title and the sender name, a colon and the message in the
        // text.
        push(signInWithPush(), "c-7", "Lunch", "See you at noon");

        PostedNotifications.await(Notification.CATEGORY_MESSAGE, "Lunch | Bo Park: See you at noon");
    }

    @Test
    public void aPushWhileTheAppIsInTheForegroundOrNotEncryptedWithTheServersKeyRaisesNothing() throws Exception {
        // Called first, before the messaging sign-in, because the tracker read on the next lines
        // depends on the process this sets up.
        SignInRun.freshProcess();  // the process lifecycle that tells foreground from background
        String key = signInWithPush();
        ApplicationLifecycleTracker tracker = MessagingSignIn.component().applicationLifecycleTracker();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertTrue("in the foreground", tracker.isApplicationInForeground());
        // This push, made while the activity is resumed, must raise nothing; the check comes at
        // the end, once later pushes have had time to be handled.
        push(key, "c-1", "Seen", "while in the foreground");
        screen.pause().stop();
        // Idling the main looper by two seconds runs any work the stop posted with a delay up to
        // that time, so the tracker can report background.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("in the background", tracker.isApplicationInForeground());
        // A new random 128-bit AES key that the server never issued; the push encrypted with it
        // must not post a notification.
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        push(Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP), "c-2", "Forged", "with another key");
        push(key, "c-3", "Lunch", "See you at noon");

        // The absence checks below are made only after the valid background push's notification
        // has appeared.
        PostedNotifications.await(Notification.CATEGORY_MESSAGE, "Lunch | Bo Park: See you at noon");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up with the conversation id as the tag and the messaging
        // notification id, so a null result means nothing was posted for that conversation.
        assertNull(Shadows.shadowOf(manager).getNotification("c-1", NotificationId.MESSAGING.getNotificationId()));
        assertNull(Shadows.shadowOf(manager).getNotification("c-2", NotificationId.MESSAGING.getNotificationId()));
    }

    /** Signs the messaging account in with push notifications enabled; returns the server's key. */
    private static String signInWithPush() throws Exception {
        // commit() writes synchronously, so the preference is stored before the sign-in on the
        // next line reads it.
        MessagingSignIn.component().defaultSharedPreferences().edit()
                .putBoolean("prefs_messaging_push_notification", true).commit();
        PushNotificationEncryptionInfo info = MessagingSignIn.signIn().getPushNotificationEncryptionInfo();
        assertNotNull("the messaging server gave its push encryption info", info);
        return info.getEncryptionkey();
    }

    /** The messaging server pushes a message from Bo Park, encrypted with key, through the app's FCM service. */
    private static void push(String key, String conversationId, String subject, String text) throws Exception {
        // The values are joined in without escaping, so the arguments must not contain quotes or
        // backslashes, or the JSON breaks.
        String json = "{\"timeStamp\":\"2026-12-14T10:00:00Z\",\"messaging\":{\"incomingMessage\":{\"conversationId\":\"" + conversationId
                + "\",\"subject\":\"" + subject + "\",\"senderFullName\":\"Bo Park\",\"textMessage\":\"" + text + "\"}}}";
        Bundle data = new Bundle();
        data.putString("from", "1234567890");
        data.putString("type", "messaging");
        // The "type" entry marks the push as messaging, and the encrypted JSON goes under
        // "av-notification".
        data.putString("av-notification", encrypt(key, json));
        // Each push uses a newly built and created service.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper();
    }

    /** As the messaging server does: AES/CBC with a random IV sent before the cipher text, in Base64. */
    private static String encrypt(String key, String text) throws Exception {
        // Sixteen bytes, the AES block size, which CBC requires for its IV.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is decoded with DEFAULT flags, which also accepts the NO_WRAP string made for
        // the second key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Layout is the IV followed by the cipher text. For example, 42 bytes of JSON pad to 48
        // bytes of cipher text, giving a 64-byte payload and 88 Base64 characters.
        byte[] payload = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, payload, 0, iv.length);
        System.arraycopy(cipherText, 0, payload, iv.length, cipherText.length);
        return Base64.encodeToString(payload, Base64.NO_WRAP);
    }
}
