/*
 * Holds fixed application identity strings and builds the user-agent and EULA address from them;
 * the private constructor prevents instances.
 */
package com.jaltatia.android.flare;

import android.os.Build;

public final class AppVersionInfo {

    private static final String DOWNLOAD_DESC = "FA-RELEASE84-BUILD.14";

    public static final String DOWNLOAD_URL = "https://wiki.example/display/FA/Download";

    public static final String APPLICATION_NAME = "Jaltatia Communicator Android";

    public static final String APPLICATION_SHORT_NAME = "AC Android";

    private static final String APP_VERSION = "3.38.1";

    /**
     * Evaluated once at class load, so the device model is read at that point; the result has the
     * form name/version (build description; model).
     */
    public static final String FLARE_ANDROID_USER_AGENT = APPLICATION_NAME + "/" + APP_VERSION + " (" + DOWNLOAD_DESC + "; " + Build.MODEL + ")";

    private AppVersionInfo() { }

    public static String getEulaUrl(String eulaBase, String eulaLanguage) {
        // Plain concatenation with no separator, so the base must end exactly where the language
        // code should begin.
        return eulaBase + eulaLanguage;
    }
}
