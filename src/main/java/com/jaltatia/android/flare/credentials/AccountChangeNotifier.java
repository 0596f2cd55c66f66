/*
 * Registry of AccountChangeListener objects, where a broadcast passes one ServiceType to each
 * registered listener.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.login.ServiceType;

public interface AccountChangeNotifier {

    void addAccountChangeListener(AccountChangeListener accountChangeListener);

    void removeAccountChangeListener(AccountChangeListener accountChangeListener);

    void broadcastCredentialsChanged(ServiceType serviceType);
}
