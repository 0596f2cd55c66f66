/*
 * Builds the server login request from a user credential, adding the locale language, device
 * manufacturer and model, a fixed client version string, a rooted-device flag from shared
 * preferences, and a device ID.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;
import android.os.Build;

import com.jaltatia.android.flare.app.DeviceIDCalculator;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.onex.hss.shared.objects.LoginRequest;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The factory to generate a LoginRequest to be used for server login
 */
public class LoginRequestFactory {
    /**
     * Both fields are set by injection after construction, so createLoginRequest must not be
     * called before injection completes.
     */
    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;
    @Inject
    protected DeviceIDCalculator deviceIDCalculator;

    @Inject
    public LoginRequestFactory() {}

    public LoginRequest createLoginRequest(final UserCredential userCredential) {

        final LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUsername(userCredential.getUsername());
        loginRequest.setPassword(userCredential.getPassword());
        // Sends the language's display name, such as English, not its code.
        loginRequest.setLanguage(Locale.getDefault().getDisplayLanguage());
        loginRequest.setManufacturer(Build.MANUFACTURER);
        loginRequest.setModel(Build.MODEL);
        loginRequest.setVersion("3.38.1.10.FA-RELEASE84-BUILD.14");
        loginRequest.setJailbrokenDevice(isJailbrokenDevice());
        loginRequest.setDeviceId(getDeviceID());
        return loginRequest;
    }

    private String getDeviceID() {
        return deviceIDCalculator.getDeviceID();
    }

    private boolean isJailbrokenDevice() {
        // Defaults to false when the preference was never written.
        return preferences.getBoolean("deviceRooted", false);
    }
}
