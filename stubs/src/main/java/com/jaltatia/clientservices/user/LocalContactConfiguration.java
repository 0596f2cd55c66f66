// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.user;

/** Settings of the device's local contacts provider. */
public class LocalContactConfiguration {
    private boolean enabled;
    private int contactMatchingMinDigits;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setContactMatchingMinDigits(int contactMatchingMinDigits) {
        this.contactMatchingMinDigits = contactMatchingMinDigits;
    }

    public int getContactMatchingMinDigits() {
        return contactMatchingMinDigits;
    }
}
