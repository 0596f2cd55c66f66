package com.jaltatia.clientservices.uccl;

import android.os.Build;

import com.jaltatia.android.flare.util.ProcessUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Adapter class that shields UCCL internal code from SDK facilities provided by the deskphone-basesdk on the Vantage
 * deskphone platform.
 */
public final class DeskPhonePlatformFacade
{
    /**
     * Static-only helper; the public override fields are read on every call, so setting one takes
     * effect immediately.
     */
    private static final Logger LOG = LoggerFactory.getLogger(DeskPhonePlatformFacade.class);

    /**
     * The name of the system property for human-readable device model
     */
    private static final String VANTAGE_DESKPHONE_MODEL_PROPERTY_NAME = "ro.jaltatia.product.model";

    private static final String K155_DEVICE_MODEL = "K155";

    /**
     * With the colons removed, a six-byte MAC gives twelve hex digits, so the instance ID is this
     * prefix followed by those digits.
     */
    private static final String UUID_PREFIX = "0000-0000-1000-8000-";

    private static final Pattern STRIP_COLONS_PATTERN = Pattern.compile(":");

    // When non-null, these values are returned instead of querying the platform.
    public static Boolean overrideIsDeskPhoneModel = null;
    /**
     * Leave null to query the platform; set a value only to force the result.
     */
    public static Boolean overrideIsVantageK155 = null;
    public static Boolean overrideIsActiveSDKPhoneApp = null;

    /**
     * True if the platform is a deskphone for oss.
     * {@see DeskPhonePlatformUtils.isDeskPhoneModel}
     */
    public static boolean isDeskPhoneModel() {
        // A null override falls through to the platform query, so clearing the override restores
        // real detection.
        return overrideIsDeskPhoneModel == null
               ? DeskPhonePlatformUtils.isDeskPhoneModel()
               : overrideIsDeskPhoneModel;
    }

    /**
     * True if the app is an SDK phone app.
     * {@see DeskPhonePlatformUtils.isActiveSDKPhoneApp}
     */
    public static boolean isActiveSDKPhoneApp()
    {
        return overrideIsActiveSDKPhoneApp == null
               ? DeskPhonePlatformUtils.isActiveSDKPhoneApp()
               : overrideIsActiveSDKPhoneApp;
    }

    /**
     * True if the platform is a deskphone for oss and the app is an SDK phone app.
     * {@see DeskPhonePlatformUtils.isDeskPhoneModel}
     */
    public static boolean isActiveSDKPhoneAppOnDeskPhone()
    {
        return isDeskPhoneModel() && isActiveSDKPhoneApp();
    }

    /**
     * True if the platform is a K155.
     */
    public static boolean isVantageK155()
    {
        // Exact, case-sensitive comparison against Build.DEVICE.
        return overrideIsVantageK155 == null
               ? Build.DEVICE.equals(K155_DEVICE_MODEL)
               : overrideIsVantageK155;
    }

    /**
     * Get a deskphones instance ID. If the platform is not a deskphone, or if useMacAddress is false,  returns a
     * randomly generated UUID. Otherwise, a UUID corresponding to the deskphone's MAC address is returned.
     *
     * @return deskphones instance ID
     */
    public static String getInstanceID(boolean useMacAddress)
    {
        // Created and logged on every call, even when the MAC-based ID replaces it, so that the
        // fallback always has a value.
        String randomUUID = UUID.randomUUID().toString();
        LOG.info("Instance ID: {} (Random UUID)", randomUUID);

        return isDeskPhoneModel() && useMacAddress ? getMacSubstitutedUUID(randomUUID) : randomUUID;
    }

    /**
     * Builds an instance ID from a fixed prefix followed by the device MAC address without colons. Falls back to the
     * given random UUID if the MAC address cannot be read.
     *
     * @return a UUID with MAC address substitution
     */
    private static String getMacSubstitutedUUID(String randomUUID)
    {
         String macAddress = DeskPhonePlatformUtils.getDeviceMacAddress();
         LOG.info("Readable MAC address: {}", macAddress);

         // Android reports this fixed placeholder when the real MAC address is hidden; building an
         // ID from it would give every such device the same ID.
         if ("02:00:00:00:00:00".equals(macAddress)) {
             return randomUUID; // Cannot obtain MAC address because of Android security
         } else {
             // Example: "00:1B:4F:12:34:56" becomes "0000-0000-1000-8000-001B4F123456".
             String instanceID = UUID_PREFIX + STRIP_COLONS_PATTERN.matcher(macAddress).replaceAll("");
             LOG.info("Instance ID (UUID with MAC address substitution): {}", instanceID);
             return instanceID;
         }
    }

    private DeskPhonePlatformFacade()
    {
    }

    /**
     * Get the deskphone model name.
     *
     * @return the deskphone model name.
     */
    public static String getDeskphoneModelName()
    {
        // Returns an empty string, not null, when the device is not a deskphone.
        return isDeskPhoneModel() ? ProcessUtil.getSystemProperty(VANTAGE_DESKPHONE_MODEL_PROPERTY_NAME) : "";
    }
}
