// Stand-in for the client SDK's MessagingConfiguration (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Messaging settings of a user. */
public class MessagingConfiguration {
    private boolean messageDeliveryReadStateMonitoringEnabled;
    private boolean messageReadReportingEnabled;

    public boolean isMessageDeliveryReadStateMonitoringEnabled() {
        return messageDeliveryReadStateMonitoringEnabled;
    }

    public void setMessageDeliveryReadStateMonitoringEnabled(boolean enabled) {
        messageDeliveryReadStateMonitoringEnabled = enabled;
    }

    public boolean isMessageReadReportingEnabled() {
        return messageReadReportingEnabled;
    }

    public void setMessageReadReportingEnabled(boolean enabled) {
        messageReadReportingEnabled = enabled;
    }
}
