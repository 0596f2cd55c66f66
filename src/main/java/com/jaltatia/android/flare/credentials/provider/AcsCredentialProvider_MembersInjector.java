/*
 * Injects the preferences and credentialsManager fields into an AcsCredentialProvider that already
 * exists, using the same providers and setters as AcsCredentialProvider_Factory.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcsCredentialProvider_MembersInjector implements MembersInjector<AcsCredentialProvider> {
	
	private final Provider<SharedPreferences> preferencesProvider;
	private final Provider<CredentialsManager> credentialsManagerProvider;

	public AcsCredentialProvider_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.credentialsManagerProvider = credentialsManagerProvider;
	}

	public static MembersInjector<AcsCredentialProvider> create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		return new AcsCredentialProvider_MembersInjector(preferencesProvider, credentialsManagerProvider);
	}

	@Override
	public void injectMembers(AcsCredentialProvider instance) {
		// Both fields are declared on AbstractCredentialProvider, so the base injector's setters
		// are reused. The order matches that class's injectMembers.
		AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
		AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
	}
}
