package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase messaging's entry point (it comes before the served aar's class on the
 * class path), for the one thing the app asks of it: the device's FCM token, which the app
 * fetches on sign-in when push notifications are enabled. The served class can't load here: the
 * build leaves out its dependencies (firebase-iid-interop, firebase-installations,
 * datatransport); and with no Google Play services and no Firebase app (google-services values)
 * there would be no token anyway.
 */
public class FirebaseMessaging {
    /** The token of this device, as Google Play services would give it. */
    public static final String TOKEN = "fcm-token-of-this-device";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }
}
