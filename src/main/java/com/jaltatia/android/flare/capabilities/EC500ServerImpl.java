/*
 * Presents EC500 as a server with two pieces of state taken from shared preferences. The status
 * becomes OK or NOT_CONFIGURED from the EC500 configuration check. The phone-features flag is true
 * when any of eight feature string preferences is non-empty. registerForEvents runs after field
 * injection, computes the initial features flag and then listens for preference changes. Those
 * changes refresh the status, the flag or both, and notify server listeners only when a value
 * actually changes. Each capability additionally requires a ready SIM, checked on every call.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.calls.cellular.EC500Util;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EC500ServerImpl extends AbstractServer implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject protected TelephonyManager telephonyManager;

    /**
     * The fixed set reported by getServerCapabilities; can() still decides per call which of these
     * are usable.
     */
    private final Set<Capabilities.Capability> capabilities = EnumSet.of(Capabilities.Capability.DIRECT_DIAL,
            Capabilities.Capability.PHONE_FEATURES, Capabilities.Capability.LOCAL_CALL_HISTORY);
    /**
     * Starts NOT_CONFIGURED and is not computed at startup; it changes only through setStatus,
     * updateStatusBasedOnConfigurationState, or a change to the prefs_ec500 key.
     */
    private Server.Status status = Server.Status.NOT_CONFIGURED;
    private static final String[] EC500_PREFERENCES_KEYS = new String[] {"CallForwardAll", "CallForwardCancel", "IdleAppearanceSelect", "ActiveAppearanceSelect", "OffPBXCallEnable", "OffPBXCallDisable", "SendAllCalls", "SendAllCallsCancel"};

    /**
     * Cached result of areAnyEC500PreferencesSet, kept so a change can be detected and reported
     * once.
     */
    private boolean arePhoneFeaturesEnabled = false;

    @Inject
    public EC500ServerImpl() {
        super(Server.ServerType.EC500);
    }

    @Inject
    protected void registerForEvents() {
        updatePhoneFeatures();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected boolean isServiceAvailable() {
        return status == Server.Status.OK;
    }

    private Server.Status getEc500ConfigurationState() {
        if (EC500Util.isEC500Configured(preferences)) {
            return Server.Status.OK;
        }
        return Server.Status.NOT_CONFIGURED;
    }

    public void setStatus(Server.Status status) {
        // Setting the same status again sends no notification.
        if (this.status != status) {
            this.status = status;
            notifyListenersServerChanged();
        }
    }

    public void updateStatusBasedOnConfigurationState() {
        setStatus(getEc500ConfigurationState());
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        switch (capability) {
            case DIRECT_DIAL:
            case LOCAL_CALL_HISTORY:
                // The SIM check is not cached and a SIM state change sends no notification, so
                // listeners learn of it only through other events.
                return isServerAndCredentialsConfigured() && isDeviceCellularCapable();
            case PHONE_FEATURES:
                // Uses the cached preference flag rather than re-reading preferences, so it
                // reflects the last update.
                return arePhoneFeaturesEnabled() && isDeviceCellularCapable();
            default:
                return false;
        }
    }

    private boolean arePhoneFeaturesEnabled() {
        return arePhoneFeaturesEnabled;
    }

    private void updatePhoneFeatures() {
        boolean newArePhoneFeaturesEnabled = areAnyEC500PreferencesSet(preferences);

        if (arePhoneFeaturesEnabled != newArePhoneFeaturesEnabled) {
            arePhoneFeaturesEnabled = newArePhoneFeaturesEnabled;
            notifyListenersServerChanged();
        }
    }

    private static boolean areAnyEC500PreferencesSet(SharedPreferences preferences) {
        for (String key : EC500_PREFERENCES_KEYS) {
            // A missing key yields the empty default, so only a stored non-empty string counts as
            // set.
            if (!preferences.getString(key, "").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {
        // Calls the EC500 configuration check directly instead of reading status, so it can be
        // true before status has been updated.
        Server.Status status = getEc500ConfigurationState();
        return  status != Server.Status.NOT_CONFIGURED;
    }

    @Override
    public boolean isServerConfigured() {
        // Based only on the IdleAppearanceSelect preference, independent of the check used for the
        // status.
        return PreferencesUtil.isStringPreferenceSetAndNonEmpty(preferences, "IdleAppearanceSelect");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Android passes a null key when preferences are cleared, so both derived values are
        // refreshed then.
        if (key == null) {
            updateStatusBasedOnConfigurationState();
            updatePhoneFeatures();
        } else if (key.equals("prefs_ec500")) {
            updateStatusBasedOnConfigurationState();
        } else {
            // Any other key, including ones unrelated to EC500, triggers a recount, which notifies
            // only if the flag changes.
            updatePhoneFeatures();
        }
    }

    private boolean isDeviceCellularCapable() {
        // Only SIM_STATE_READY counts; absent, locked or unknown SIM states all make every
        // capability false.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
