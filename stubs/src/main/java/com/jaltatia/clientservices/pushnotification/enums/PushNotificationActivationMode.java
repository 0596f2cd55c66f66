// Stand-in for the client SDK's push notification types: see stubs/README.md.
package com.jaltatia.clientservices.pushnotification.enums;

public enum PushNotificationActivationMode {
    DISABLED,
    SIP
}
