/*
 * Lists groups of settings, each tied to an element name that toString returns instead of the
 * constant name. For example, string concatenation with DIALING_RULES yields "dialing-rules".
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

/**
 * Setting group enum naming the element of the settings file that a setting belongs to.
 */
@Deprecated
public enum SettingsGroup {

    /**
     * Names and texts do not always match: GOOGLE_ANALYTICS gives "analytics",
     * EC500_STATION_SECURITY gives "station-security", and EXTENSIBLE_PANEL gives a dotted vendor
     * string.
     */
    SIGNALING("signaling"), AGENT("agent"), CES("ces"), MESSAGING("messaging"), SUPPORT("support"), SUPPORT_EMAIL("support-email"), DIALING_RULES(
            "dialing-rules"), GOOGLE_ANALYTICS("analytics"), EC500_STATION_SECURITY("station-security"), TELEPHONY_SETTINGS(
                    "telephony-settings"), ADVANCED_SETTINGS("advanced-settings"), ADMIN("admin"), CONFERENCE("conference"), UNIFIED_PORTAL(
                            "unified-portal"), IPOFFICE("ipoffice"), SSO("sso"), ACS("acs"), WCS("wcs"), EWS("ews"), PRESENCE(
                                    "presence"), CELLULAR_DIRECT("cellular-direct"), USER_PREFERENCES("user-preferences"), FEATURES(
                                            "features"), MEDIA("media"), IDENTITY_CERT("identity-cert"), SCEP("scep"), ZANG("zang"), AEMO(
                                                    "aemo"), PEXIP("pexip"), JALTATIA_MESSAGING("jaltatia-messaging"), EXTENSIBLE_PANEL(
                                                            "vnd.jaltatia.equinox.ExtensiblePanel.v1");

    private final String elementName;

    private SettingsGroup(String element) {
        elementName = element;
    }

    /**
     * valueOf still expects the constant name, so valueOf("dialing-rules") throws
     * IllegalArgumentException.
     */
    @Override
    public String toString() {
        return elementName;
    }

}
