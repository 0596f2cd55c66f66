package com.jaltatia.android.flare.notifications;

import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.os.Bundle;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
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
        MessagingSignIn.component().defaultSharedPreferences().edit()
                .putBoolean("prefs_messaging_push_notification", true).commit();
        PushNotificationEncryptionInfo info = MessagingSignIn.signIn().getPushNotificationEncryptionInfo();
        assertNotNull("the messaging server gave its push encryption info", info);

        String json = "{\"timeStamp\":\"2026-12-14T10:00:00Z\",\"messaging\":{\"incomingMessage\":{\"conversationId\":\"c-7\","
                + "\"subject\":\"Lunch\",\"senderFullName\":\"Bo Park\",\"textMessage\":\"See you at noon\"}}}";
        Bundle data = new Bundle();
        data.putString("from", "1234567890");
        data.putString("type", "messaging");
        data.putString("av-notification", encrypt(info.getEncryptionkey(), json));
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper();

        PostedNotifications.await(Notification.CATEGORY_MESSAGE, "Lunch | Bo Park: See you at noon");
    }

    /** As the messaging server does: AES/CBC with a random IV sent before the cipher text, in Base64. */
    private static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] payload = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, payload, 0, iv.length);
        System.arraycopy(cipherText, 0, payload, iv.length, cipherText.length);
        return Base64.encodeToString(payload, Base64.NO_WRAP);
    }
}
