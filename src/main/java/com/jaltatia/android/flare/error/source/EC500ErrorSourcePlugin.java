/*
 * Keeps the top-bar EC500_SERVICE error in step with the EC500 settings in the default shared
 * preferences. Once injected, the plugin adds itself as a capabilities listener, and every change
 * reported for the EC500 server type makes it re-read those settings through EC500Util. If EC500
 * is configured but its FNE setting is not, it raises a service-unavailable error with the no-FNE
 * title and text. In every other EC500 case it clears that error type, and changes for other
 * server types are ignored.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellular.EC500Util;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * EC500ErrorSourcePlugin detects when the configuration parameters for EC500
 * are not set correctly and reports an error
 *
 */
@Singleton
public class EC500ErrorSourcePlugin implements ErrorSourcePlugin, CapabilitiesChangedListener {

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences    preferences;

    @Inject
    protected ErrorRaiser          errorRaiser;

    @Inject
    public EC500ErrorSourcePlugin() {
    }

    @SuppressWarnings("unused")
    @Inject
    protected void registerForCapabilityChanges(final Capabilities capabilities) {
        // Registration happens from an injected method, so the listener is added as soon as
        // injection runs, with no separate start call.
        capabilities.addCapabilityChangedListener(this);
    }


    /**
     * @see com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener#capabilitiesChanged(Server.ServerType,
     *      Set, boolean)
     */
    @Override
    public void capabilitiesChanged(final Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean isServerAvailable) {

        // changedCapabilities and isServerAvailable are not read; only the server type decides
        // whether the settings are checked.
        if (serverType == Server.ServerType.EC500) {
            if (EC500Util.isEC500Configured(preferences)) {

                if (EC500Util.isEC500FNEConfigured(preferences)) {
                    clearEc500LoginErrors();
                }
                else {
                    errorRaiser.raiseError(
                            TopbarErrorType.EC500_SERVICE, 
                            LoginResult.SERVICE_UNAVAILABLE, 
                            R.string.ec500_nofne_title, 
                            R.string.ec500_fne_error_text);
                }
            }
            else {
                // EC500 not being configured at all counts as no error, the same outcome as a
                // complete setup.
                clearEc500LoginErrors();
            }
        }
    }

    private void clearEc500LoginErrors() {
        errorRaiser.clearErrors(TopbarErrorType.EC500_SERVICE);
    }
}
