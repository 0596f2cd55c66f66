package com.jaltatia.deskphoneservices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers that identify DeskPhone hardware and query the DeskPhone service; no instance can
 * be created.
 */
public final class DeskPhonePlatformUtils {

    /**
     * Value {@link Build#MODEL} string identifying an Jaltatia Vantage.
     */
    private static final String JALTATIA_VANTAGE_MODEL = "Jaltatia Vantage";

    /**
     * String, value {@link Build#MANUFACTURER} identifying an Jaltatia DeskPhone.
     */
    private static final String JALTATIA_IDENTIFIER = "Jaltatia";

    /**
     * Known values of {@link Build#PRODUCT} and {@link Build#DEVICE} strings identifying a supported
     * DeskPhone.
     */
    private static final Set<String> VANTAGE_IDENTIFIERS;
    static {
        // Holds five entries, so the set grows beyond the initial capacity of 4.
        final Set<String> vantageIdentifiers = new HashSet<String>(4);

        vantageIdentifiers.add(JALTATIA_VANTAGE_MODEL);
        vantageIdentifiers.add("Vantage");
        vantageIdentifiers.add("K175");
        vantageIdentifiers.add("K165");
        vantageIdentifiers.add("K155");

        VANTAGE_IDENTIFIERS = Collections.unmodifiableSet(vantageIdentifiers);
    }

    /**
     * Value {@link Build#BOARD} string identifying an Jaltatia Vantage with 3G platform.
     */
    private static final String VANTAGE3_BOARD = "rk30sdk";

    /**
     * Default MAC Address
     */
    public static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * @return true if the current device is a supported Jaltatia DeskPhone, or false if it is not.
     */
    public static boolean isDeskPhoneModel() {
        // An exact, case-sensitive model match is enough on its own, whatever the manufacturer.
        if (Build.MODEL.equals(JALTATIA_VANTAGE_MODEL)) {
            return true;
        }

        // Fall back to the PRODUCT and DEVICE strings for units that do not report
        // the model value in Build.MODEL.
        return Build.MANUFACTURER.equals(JALTATIA_IDENTIFIER)
                && (VANTAGE_IDENTIFIERS.contains(Build.PRODUCT) || VANTAGE_IDENTIFIERS
                .contains(Build.DEVICE));
    }
    
    /**
     * @return true if the current device is the Jaltatia DeskPhone platform 2, or false if it is not (including if not DeskPhone).
     */
    public static boolean isVantagePlatform2() {
        // Any DeskPhone whose board is not the platform-3 board counts as platform 2.
        return isDeskPhoneModel() && !isVantagePlatform3();
    }

    /**
     * @return true if the current device is the Jaltatia DeskPhone platform 3, or false if it is not (including if not DeskPhone).
     */
    public static boolean isVantagePlatform3() {
        // Both checks are required, so a non-DeskPhone device with the same board is never
        // platform 3.
        return isDeskPhoneModel() && Build.BOARD.equals(VANTAGE3_BOARD);
    }

    /**
     * This is a utility class with static methods only, so this constructor has been hidden.
     */
    private DeskPhonePlatformUtils() {

    }

    /**
     * Checks whether this application is the current/active SDK Phone application.
     *
     * @return true if the current application is the active SDK Phone application, or false if it
     *         is not or the DeskPhone service is not available.
     */
    public static boolean isActiveSDKPhoneApp() {
        final DeskPhoneServiceInternal deskPhoneServiceInternal = DeskPhoneServiceLibrary
                .getDeskPhoneServiceInternal();
        // Reports false rather than failing when the DeskPhone service is unavailable.
        return (null != deskPhoneServiceInternal) && deskPhoneServiceInternal.isActiveSdkPhoneApp();
    }

    /**
     * Checks whether the spaces call status is active.
     *
     * @return true if spaces call status is active, or false if it is not or the DeskPhone
     *         service is not available.
     */
    public static boolean isSpacesCallStatusActive() {
        final DeskPhoneServiceInternal deskPhoneServiceInternal =
                DeskPhoneServiceLibrary.getDeskPhoneServiceInternal();
        // Returns false when the service is missing, the same result as an inactive spaces call.
        return (null != deskPhoneServiceInternal) && deskPhoneServiceInternal.isSpacesCallActive();
    }

    /**
     * Checks whether this application is the current/active SDK Phone application running on a Vantage device.
     *
     * @return true if the current application is the active SDK Phone application, and the application is running on a Vantage device, or false if the app is not running on a Vantage device or it is but the app is not the active SDK Phone app.
     */
    public static boolean isActiveSDKPhoneAppOnDeskPhone() {
        // The model check runs first, so the service is queried only on DeskPhone hardware.
        return isDeskPhoneModel() && isActiveSDKPhoneApp();
    }

    /**
     * Checks whether there are any available cameras on this Android device.
     *
     * @param context The application context.
     *
     * @return true if there are any available cameras on this Android device, otherwise false
     */
    public static boolean isCameraAvailable(final Context context) {
        return isCameraAvailable(context.getPackageManager());
    }

    /**
     * Checks whether there are any available cameras on this Android device.
     *
     * @param packageManager The application PackageManager.
     *
     * @return true if there are any available cameras on this Android device, otherwise false
     */
    public static boolean isCameraAvailable(final PackageManager packageManager) {
        // Any camera counts, front or back, built in or external.
        boolean hasAnyCameraFeatureResult = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        Log.d("Is any camera available : " + hasAnyCameraFeatureResult);
        return hasAnyCameraFeatureResult;
    }

    /**
     * Reads the hardware MAC address of the eth0 interface.
     *
     * @return the system mac address as reported by the OS, or {@link #DEFAULT_MAC_ADDRESS} if it cannot be read
     */
    public static String getDeviceMacAddress() {
        String macAddress = DEFAULT_MAC_ADDRESS;
        // read the hardware mac from the system
        try {
            // Reads the interface address from sysfs; a null result falls back to the default.
            final String slurpFile = PlatformUtil.slurpFile(new File("/sys/class/net/eth0/address"));
            if(slurpFile == null) {
                return macAddress;
            }
            // Trimming drops the trailing newline that sysfs files end with.
            macAddress = slurpFile.trim();
        } catch (final IOException ex) {
            // Since there is a default MAC, we can ignore
        }
        // Any read failure returns the default value, so callers never get null.
        return macAddress;
    }

}
