/*
 * Callback told which ServiceType's credentials changed.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.login.ServiceType;

public interface AccountChangeListener {

    void onCredentialsChanged(ServiceType serviceType);
}
