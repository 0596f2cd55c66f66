package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.servicediscovery.ServiceDiscoveryUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Takes the address the user last gave for looking up the cloud services, else the one last used
 * for service discovery, else the unified login account when it is an e-mail address.
 */
@Singleton
public class EmailDetectorImpl implements EmailDetector {

    private final SharedPreferences preferences;

    @Inject
    public EmailDetectorImpl(@DefaultSharedPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public String getServiceDiscoveryEmail() {
        String[] candidates = {
                preferences.getString("cloud_service_discovery_email", ""),
                ServiceDiscoveryUtil.getLastServiceDiscoveryEmailAddress(preferences),
                preferences.getString("prefs_unified_login_account", "")
        };
        for (String candidate : candidates) {
            if (isEmailAddress(candidate)) {
                return candidate.trim();
            }
        }
        return "";
    }

    private static boolean isEmailAddress(String candidate) {
        return !TextUtils.isEmpty(candidate) && Patterns.EMAIL_ADDRESS.matcher(candidate.trim()).matches();
    }
}
