/*
 * Callback told which CredentialsType changed.
 */
package com.jaltatia.android.flare.credentials;

public interface CredentialsChangeListener {

    void onCredentialsChanged(CredentialsType credentialsType);
}
