/*
 * Sets preferences and credentialsManager on an existing AmmCredentialProvider. It uses the base
 * class's setters, since both fields are declared on AbstractCredentialProvider.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmmCredentialProvider_MembersInjector implements MembersInjector<AmmCredentialProvider> {
	private final Provider<SharedPreferences> preferencesProvider;
	private final Provider<CredentialsManager> credentialsManagerProvider;

	public AmmCredentialProvider_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.credentialsManagerProvider = credentialsManagerProvider;
	}

	public static MembersInjector<AmmCredentialProvider> create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		return new AmmCredentialProvider_MembersInjector(preferencesProvider, credentialsManagerProvider);
	}

	@Override
	public void injectMembers(AmmCredentialProvider instance) {
		// A fresh value is requested from each provider on every call. Preferences is set before
		// credentialsManager.
		AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
		AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
	}
}
