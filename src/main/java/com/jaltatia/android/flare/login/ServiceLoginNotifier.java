/*
 * Callback for listeners that react when a service's connect state changes.
 */
package com.jaltatia.android.flare.login;

public interface ServiceLoginNotifier {
    void onServiceConnectStateChanged();
}
