/*
 * Declares the IP Office settings as seventeen final items, each created unlocked and not
 * sensitive with a fixed default. isReLoginRequired simply repeats the group's isUpdated(), while
 * isClientChangeRequired reacts to one item only, the desktop-mode flag. getConfigurationItems
 * lists the items in declaration order.
 */
package com.jaltatia.clientservices.uccl.config.model;

/**
 * Defines the IPO configuration group. This class overrides the getter for the array of configuration items,
 * enumerating the configuration items in a fixed order.
 */

public class IpOfficeConfiguration extends AbstractConfigurationGroup {

    // Configuration item list:
    public final ConfigurationItem<Boolean> ipOfficeEnabled;
    public final ConfigurationItem<Boolean> ppmEnabled;
    public final ConfigurationItem<String> pstnVoiceMailNumber;
    public final ConfigurationItem<Integer> simultaneousRegistrations;
    public final ConfigurationItem<Boolean> ipoContactsEnabled;
    public final ConfigurationItem<Boolean> ipoPresenceEnabled;
    public final ConfigurationItem<String> tlsServer;
    public final ConfigurationItem<Integer> tlsPort;
    public final ConfigurationItem<Integer> mtctiSSO;
    public final ConfigurationItem<Boolean> ipoCallLogEnabled;
    public final ConfigurationItem<Boolean> ipoMessagingEnabled;
    public final ConfigurationItem<Boolean> ipoMessagingLogin;
    public final ConfigurationItem<Boolean> ipoConferenceControlsEnabled;
    public final ConfigurationItem<String> ipoAdhocConferenceName;
    public final ConfigurationItem<Boolean> ipoCallRecordingEnabled;
    public final ConfigurationItem<Boolean> ipoDesktopModeEnabled;
    public final ConfigurationItem<Boolean> ipoCallHandoverEnabled;

    /**
     * The fields are final, so every item must be assigned exactly once here, and the compiler
     * rejects a constructor that leaves one unassigned.
     */
    public IpOfficeConfiguration() {
        // Populate the configuration item list with their default values.
        ipOfficeEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.ENABLE_IPOFFICE,
                Boolean.FALSE);

        // ppmEnabled and ipoDesktopModeEnabled are the only booleans here that default to TRUE,
        // and every other flag starts FALSE.
        ppmEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.ENABLE_PPM,
                Boolean.TRUE);

        pstnVoiceMailNumber = new ConfigurationItemImpl<>(
                ConfigurationAttribute.PSTN_VM_NUM,
                "VM.user@domain");

        // The 0 default is boxed to an Integer, so set(0) compares equal through Integer.equals
        // and does not mark the item updated. The same holds for mtctiSSO.
        simultaneousRegistrations = new ConfigurationItemImpl<>(
                ConfigurationAttribute.SIMULTANEOUS_REGISTRATIONS,
                0);

        ipoContactsEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_CONTACTS_ENABLED,
                Boolean.FALSE);

        ipoPresenceEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_PRESENCE_ENABLED,
                Boolean.FALSE);

        // tlsServer starts empty while tlsPort already has a value, so the item's own dump prints
        // nothing after " = " for the server until one is set.
        tlsServer = new ConfigurationItemImpl<>(
                ConfigurationAttribute.TLS_SERVER,
                "");

        tlsPort = new ConfigurationItemImpl<>(
                ConfigurationAttribute.TLS_PORT,
                443);

        mtctiSSO = new ConfigurationItemImpl<>(
                ConfigurationAttribute.MTCTI_SSO,
                0);

        ipoCallLogEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.ENABLE_IPO_CALL_LOG,
                Boolean.FALSE);

        ipoMessagingEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_MESSAGING_ENABLED,
                Boolean.FALSE);

        ipoMessagingLogin = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_MESSAGING_LOGIN,
                Boolean.FALSE);

        ipoConferenceControlsEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_CONFERENCE_CONTROLS_ENABLED,
                Boolean.FALSE);

        ipoAdhocConferenceName = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_ADHOC_CONFERENCE_NAME,
                "Conf fa");

        ipoCallRecordingEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_CALL_RECORDING_ENABLED,
                Boolean.FALSE);

        ipoDesktopModeEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_DESKTOP_MODE_ENABLED,
                Boolean.TRUE);

        ipoCallHandoverEnabled = new ConfigurationItemImpl<>(
                ConfigurationAttribute.IPO_CALL_HANDOVER_ENABLED,
                Boolean.FALSE);
    }

    /**
     * Verifies if this configuration group requires a re-login
     * @return true if a re-login is required
     */
    @Override
    public boolean isReLoginRequired() {
        // Delegates to the group's isUpdated(), so whatever marks this group updated also marks it
        // as needing re-login. ConfigurationDataImpl.isReLoginRequired then returns true for the
        // whole configuration.
        return isUpdated();
    }
    /**
     * Only ipoDesktopModeEnabled counts. For example, set(Boolean.FALSE) on it differs from the
     * TRUE default, sets its updated flag and makes this return true, while set(Boolean.TRUE)
     * changes nothing and leaves it false.
     */
    @Override
    public boolean isClientChangeRequired() { return ipoDesktopModeEnabled.isUpdated(); }

    /**
     * Getter for the configuration item array. This method needs to be re-implemented
     * by derived classes in agreement with the elements declared in the array.
     * The items are returned in a fixed order.
     * @return an array of configuration items
     */
    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // Builds a new array on every call, in the order the fields are declared. An item added to
        // the class but not to this array is left out of whatever the base group does with the
        // array.
        return new ConfigurationItem<?>[]{
                ipOfficeEnabled,
                ppmEnabled,
                pstnVoiceMailNumber,
                simultaneousRegistrations,
                ipoContactsEnabled,
                ipoPresenceEnabled,
                tlsServer,
                tlsPort,
                mtctiSSO,
                ipoCallLogEnabled,
                ipoMessagingEnabled,
                ipoMessagingLogin,
                ipoConferenceControlsEnabled,
                ipoAdhocConferenceName,
                ipoCallRecordingEnabled,
                ipoDesktopModeEnabled,
                ipoCallHandoverEnabled
        };
    }

}
