package com.jaltatia.android.flare.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaltatia.clientservices.uccl.config.model.ApplicationData;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class VersionUtil {
    private static final Logger LOG = LoggerFactory.getLogger(VersionUtil.class);

    private VersionUtil() {
    }

    /**
     * The central method for acquiring information about the version of the product.
     *
     * @return the application's name, short name, version name and build number
     */
    public static ApplicationData createApplicationData() {
        // These values are fixed in the code and are not read from the package manager.
        return new ApplicationData("Example Communicator Android", "EC Android", "3.38.1", "FA-RELEASE84-BUILD.14");
    }

    /**
     * Returns the build date formatted with the device's date format.
     *
     * @return Build date string in a user presentable form.
     */
    public static String getFormattedBuildDate(final Context context) {
        // If parsing fails, the unformatted "yyyy-MM-dd" string is returned.
        String buildDate = "2024-11-21";
        try {
            DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The date is shown in the device's short date format for the current locale.
            DateFormat deviceDateFormat = android.text.format.DateFormat.getDateFormat(context);
            buildDate = deviceDateFormat.format(isoDateFormat.parse("2024-11-21"));
        } catch (ParseException e) {
            // Log the failure and use the build date without formatting it
            LOG.warn("Failed to format build date: {}", e.getMessage());
        }
        return buildDate;
    }

    /**
     * Returns the version name saved in shared preferences.
     * @param settings A SharedPreferences object to get the saved version.
     * @return Version name as a string.
     */
    public static String getPersistedVersionName(final SharedPreferences settings) {
         return PreferencesUtil.getStringPreference(settings, "prefs_persisted_version_name");
    }

    /**
     * Checks whether the last update time was different from the first install time.
     * @param context A context of the package used to get to the package manager.
     * @return Whether the application has not been updated since it was first installed.
     */
    public static boolean isCleanInstall(final Context context) {
        // The default is true, so a failure to look up the package counts as a clean install.
        boolean cleanInstall = true;

        try {
            PackageInfo packageInfo = getPackageInfo(context);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            // The two timestamps are equal only until the first update is installed over the app.
            if (firstInstallTime != lastUpdateTime) {
                cleanInstall = false;
            }

            LOG.debug("isCleanInstall: firstInstallTime={}, lastUpdateTime={}, cleanInstall={}",
                    firstInstallTime, lastUpdateTime, cleanInstall);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("Failed to get the application's package info: {}", e.getMessage());
        }
        return cleanInstall;
    }

    private static PackageInfo getPackageInfo(final Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
