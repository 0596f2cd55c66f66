// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.user;

/** Which SIP subscriptions the user makes. */
public class OutboundSubscriptionConfiguration {
    private boolean allSubscriptionsDisabled;
    private boolean dialogInfoEnabled;
    private boolean featureStatusEnabled;
    private boolean cCEliteEnabled;

    public void setAllSubscriptionsDisabled(boolean allSubscriptionsDisabled) {
        this.allSubscriptionsDisabled = allSubscriptionsDisabled;
    }

    public boolean isAllSubscriptionsDisabled() {
        return allSubscriptionsDisabled;
    }

    public void setDialogInfoEnabled(boolean dialogInfoEnabled) {
        this.dialogInfoEnabled = dialogInfoEnabled;
    }

    public boolean isDialogInfoEnabled() {
        return dialogInfoEnabled;
    }

    public void setFeatureStatusEnabled(boolean featureStatusEnabled) {
        this.featureStatusEnabled = featureStatusEnabled;
    }

    public boolean isFeatureStatusEnabled() {
        return featureStatusEnabled;
    }

    public void setCCEliteEnabled(boolean cCEliteEnabled) {
        this.cCEliteEnabled = cCEliteEnabled;
    }

    public boolean isCCEliteEnabled() {
        return cCEliteEnabled;
    }
}
