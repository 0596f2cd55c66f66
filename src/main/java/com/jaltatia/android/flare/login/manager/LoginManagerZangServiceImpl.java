/*
 * Zang service for the login manager, built on AbstractLoginManagerService with the Zang
 * registration manager, the ZANG server type and the ZANG_SERVICE service type. It overrides
 * getServiceUsername to return the SSO user name read from the default SharedPreferences.
 */
package com.jaltatia.android.flare.login.manager;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import javax.inject.Inject;

public class LoginManagerZangServiceImpl extends AbstractLoginManagerService<ZangRegistrationManager>
        implements LoginManagerZangService {

    /**
     * Set by field injection after construction, so getServiceUsername gives a valid result only
     * once injection has finished.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    public LoginManagerZangServiceImpl(ZangRegistrationManager zangRegManager) {
        super(zangRegManager, Server.ServerType.ZANG, ServiceType.ZANG_SERVICE);
    }

    @Override
    protected String getServiceUsername() {
        return PreferencesUtil.getZangSSOUserName(preferences);
    }
}
