// Stand-in for the client SDK's push notification types: see README.
package com.jaltatia.clientservices.pushnotification.enums;

/** The push notification services the SDK activates (the stand-in has the telephony one). */
public enum PushNotificationServiceType {
    TELEPHONY
}
