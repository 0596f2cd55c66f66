/*
 * Holds intent extra keys shared by the auto-configuration screens; the class holds only constants
 * and cannot be created.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

public final class AutoConfigUiConstants {

    /**
     * Key for the name-to-URL map that ServiceSelectionActivity reads; the next two keys carry the
     * chosen name and URL back.
     */
    public static final String SERVICES_EXTRA = "service_URL_map";

    public static final String EXTRA_CONFIGURATION_NAME = "configurationName";

    public static final String EXTRA_CONFIGURATION_URL = "configurationURL";

    public static final String EXTRA_ERROR_TEXT_RES_ID = "EXTRA_ERROR_TEXT_RES_ID";

    private AutoConfigUiConstants() {
        // default private constructor to prevent instantiation of this class
    }
}
