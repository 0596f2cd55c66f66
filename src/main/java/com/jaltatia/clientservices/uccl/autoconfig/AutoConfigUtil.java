package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.Context;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.clientservices.media.OpusCodecProfileMode;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.regex.Pattern;

/**
 * Auto configuration utility methods.
 *
 */
public final class AutoConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AutoConfigUtil.class);

    /**
     * Built once at class load from Settings.PRIVATE_SETTINGS, so the masking covers only the
     * private settings known at that time plus any key containing PASSWORD.
     */
    private static final Pattern HIDDEN_PREFERENCES_PATTERN = buildHiddenPreferencePattern();

    private AutoConfigUtil() {
    }

    /**
     * Whether the device is connected to the network.
     * @param context The Context.
     * @return True if the device is connected to the network, false otherwise.
     */
    public static boolean isConnectedToNetwork(Context context) {
        // getConnectivityManager may return null, and there is no null check here, so a missing
        // service throws instead of reporting false.
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        boolean connected = false;
        // With no active network, the result is true only on the "sdk" model and false on every
        // other device.
        if (networkInfo == null) {
            // Without an active network, only the emulator ("sdk" model) is treated as connected.
            if ("sdk".equals(Build.MODEL)) {
                connected = true;
            }
        }
        else {
            // An active network that is present but not yet connected still gives false.
            connected = networkInfo.isConnected();
        }
        return connected;
    }

    /**
     * Get a ConnectivityManager from the context.
     * @param context The context.
     * @return The ConnectivityManager or null if not available.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Saves the current shared preference-store to the given auto-config file.
     *
     * This method ignores all exceptions and logs them.
     * @param autoConfigFile The file to write to.
     * @param sharedPreferences A reference to the shared preferences to be used.
     */
    public static void persistCurrentSettings(File autoConfigFile, SharedPreferences sharedPreferences) {
        // The path is resolved once and reused in every log line, including those for close
        // failures.
        String configFilePath = autoConfigFile.getAbsolutePath();
        LOGGER.info("Persisting current settings to {}", configFilePath);
        OutputStream out = null;
        try {
            // Opening with FileOutputStream truncates any existing file. A write failure part way
            // through can therefore leave a partial file behind.
            out = new FileOutputStream(autoConfigFile);
            writePreferencesToStream(out, sharedPreferences);
        } catch (FileNotFoundException e) {
            LOGGER.warn("File not found {}: {}", configFilePath, e.getMessage());
        } catch (IOException e) {
            LOGGER.warn("Store to file failed for {}: {}", configFilePath, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LOGGER.warn("Error closing file {}: {}", configFilePath, e.getMessage());
                }
            }
        }
    }

    private static void writePreferencesToStream(OutputStream outputStream, SharedPreferences preferences)
                                                                     throws IOException {
        // One line per known setting, in the iteration order of SETTINGS_BY_TEXT_NAME. For
        // example, setting key K with value v is written as: SET K "v".
        for (AbstractSetting setting : Settings.SETTINGS_BY_TEXT_NAME.values()) {
            String value;
        // Private settings are never read from preferences. Their value is written as six
        // asterisks, so the exported file never carries the real value.
        if (isPrivateSetting(setting)) {
            value = "******";
        } else {
            value = setting.getCurrentPreferenceValue(preferences);
        }
        // The value is not escaped, so a value that contains a double quote gives a line that does
        // not round-trip.
        String exportedAutoConfigSetting = "SET " + setting.getTextConfigKey() +
                                              " \"" + value + '"' + '\n';
        byte[] bytes = exportedAutoConfigSetting.getBytes(AutoConfigConstants.DEFAULT_CHARSET);
        outputStream.write(bytes);
        }
    }

    private static boolean isPrivateSetting(final AbstractSetting setting) {
        return Settings.PRIVATE_SETTINGS.contains(setting);
    }

    /**
     * Whether a URI to be used for unattended configuration is provided.
     *
     * @param context     the Android context
     * @return  true if the auto config URL is present as an application restriction.
     */
    public static boolean isUnattendedConfigUriProvided(Context context) {
        // Check if the auto config URL is present as an application restriction.
        final RestrictionsManager restrictionsManager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        // Presence of the key alone counts, even if its value is null or empty, so this can be
        // true while getUnattendedConfigUri returns null.
        Bundle appsRestrictions = restrictionsManager.getApplicationRestrictions();
        return appsRestrictions != null && appsRestrictions.containsKey(AutoConfigUtil.AUTO_CONFIG_URL_RESTRICTION);
    }
    protected static final String AUTO_CONFIG_URL_RESTRICTION = "AUTO_CONFIG_URL";

    /**
     * Get the URI to be used for unattended configuration.
     *
     * @param context     the Android context
     * @return  the URI to be used for unattended configuration.
     */
    public static Uri getUnattendedConfigUri(Context context) {
        // Stays null when there are no restrictions or the URL entry is absent or not a string.
        Uri configUri = null;

        // Check if the auto config URL is present as an application restriction.
        final RestrictionsManager restrictionsManager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle appsRestrictions = restrictionsManager.getApplicationRestrictions();
        if (appsRestrictions != null) {
            String autoConfigUrlAsString = appsRestrictions.getString(AutoConfigUtil.AUTO_CONFIG_URL_RESTRICTION);
            if (autoConfigUrlAsString != null) {
                configUri = Uri.parse(autoConfigUrlAsString);
            }
        }
        return configUri;
    }

    /**
     * Persist the last auto-config to the specified auto-config file, masking password entries.
     * This blindly overwrites anything in the existing file.
     * @param settingsData The settings data.
     * @param lastAutoConfigFile The last auto-config file to use.
     */
    public static void persistLastSettings(String settingsData, File lastAutoConfigFile) {
        String configFilePath = lastAutoConfigFile.getAbsolutePath();
        LOGGER.info("Persisting last settings to {} masking password entries", configFilePath);

        FileOutputStream out = null;
        BufferedReader reader = null;
        Writer writer = null;

        try {
            // Truncates the target before any line is filtered. A failure then leaves a partial or
            // empty file.
            out = new FileOutputStream(lastAutoConfigFile);
            reader = new BufferedReader(new StringReader(settingsData));
            // The encoder reports unmappable characters as an IOException rather than silently
            // substituting them.
            writer = new OutputStreamWriter(out, AutoConfigConstants.DEFAULT_CHARSET.newEncoder());
            FileUtil.filterIO(reader, writer, new FileUtil.LineFilter() {
                @Override
                public String filterLine(String line) {
                    // Masks whole lines. For example, SET SIPPASSWORD "abc" ; x becomes SET
                    // SIPPASSWORD "******", and anything after the key is dropped. Matching
                    // ignores case.
                    return HIDDEN_PREFERENCES_PATTERN.matcher(line)
                            .replaceAll("SET $1 \"******\"");
                }
            });
        } catch (IOException ex) {
            LOGGER.warn("IO exception masking password entries while persisting last settings to file {}: {}", configFilePath, ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    // A StringReader close cannot fail in practice, so a failure is treated as
                    // impossible and not logged.
                    reader.close();
                } catch (IOException e) {
                    throw new AssertionError("Failed to close StringReader: " + e.getMessage());
                }
            }
            // The writer is closed before the raw stream so that its buffered bytes are flushed to
            // the file first.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LOGGER.warn("Error closing file {}: {}", configFilePath, e.getMessage());
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    LOGGER.warn("Exception occurred while closing the last auto-config file {}", ex.getMessage());
                }
            }
        }
    }

    private static Pattern buildHiddenPreferencePattern() {
        StringBuilder stringBuilder = new StringBuilder(128);

        // \b stops SET from matching inside a longer word. Group 1 captures the key that the
        // replacement keeps.
        stringBuilder.append("\\bSET\\s+(");
        for (AbstractSetting setting : Settings.PRIVATE_SETTINGS) {
            // Keys are appended without Pattern.quote, so regex metacharacters in a key change
            // what the pattern matches.
            stringBuilder.append(setting.getTextConfigKey()).append('|');
        }
        // The final alternative catches any space-free key that contains PASSWORD, even when it is
        // not listed as private.
        stringBuilder.append("[^ ]*PASSWORD[^ ]*)").append(".*");

        return Pattern.compile(stringBuilder.toString(), Pattern.CASE_INSENSITIVE);
    }

    /**
     * Returns the opus mode through the shared preference-store.
     * @param sharedPreferences A reference to the shared preferences.
     * @return The opus mode through the shared preference-store.
     */
    public static OpusCodecProfileMode getOpusMode(SharedPreferences sharedPreferences) {
        // The default of -1 matches no case below, so an unset preference gives DEFAULT.
        return getOpusMode(sharedPreferences, -1);
    }

    /**
     * Returns the opus mode through the shared preference-store.
     * @param sharedPreferences A reference to the shared preferences.
     * @param defaultValue The default value
     * @return The opus mode through the shared preference-store.
     */
    public static OpusCodecProfileMode getOpusMode(SharedPreferences sharedPreferences, int defaultValue) {
        int opusMode = sharedPreferences.getInt("prefs_opus_profile", defaultValue);
        return getOpusCodecProfileModeFromPreferenceValue(opusMode);
    }

    /**
     * Returns the opus codec profile mode matching the given integer value.
     * @param preferenceValue The value to match.
     * @return The opus codec profile mode matching the given integer value.
     */
    public static OpusCodecProfileMode getOpusCodecProfileModeFromPreferenceValue(int preferenceValue) {
        // Maps stored integers 0 to 4 to modes. Any other value, including negatives, gives
        // DEFAULT.
        switch (preferenceValue) {
            case 0:
                return OpusCodecProfileMode.OFF;
            case 1:
                return OpusCodecProfileMode.WIDE_BAND;
            case 2:
                return OpusCodecProfileMode.NARROW_BAND;
            case 3:
                return OpusCodecProfileMode.CONSTRAINED_NARROW_BAND;
            case 4:
                return OpusCodecProfileMode.SUPER_WIDE_BAND;
            default:
                return OpusCodecProfileMode.DEFAULT;
        }
    }
}
