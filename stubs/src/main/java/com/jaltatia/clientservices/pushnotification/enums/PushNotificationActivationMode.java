// Stand-in for the client SDK's push notification types: see README.
package com.jaltatia.clientservices.pushnotification.enums;

public enum PushNotificationActivationMode {
    DISABLED,
    SIP
}
