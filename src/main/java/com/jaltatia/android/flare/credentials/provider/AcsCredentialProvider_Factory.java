/*
 * Builds AcsCredentialProvider instances. get() creates an instance through the package-private
 * constructor, then fills its preferences and credentialsManager fields using the static setters
 * of AbstractCredentialProvider_MembersInjector. Every call to get() returns a new instance and
 * draws fresh values from both providers.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcsCredentialProvider_Factory implements Factory<AcsCredentialProvider> {
	
	private final Provider<SharedPreferences> preferencesProvider;
	private final Provider<CredentialsManager> credentialsManagerProvider;

	public AcsCredentialProvider_Factory(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.credentialsManagerProvider = credentialsManagerProvider;
	}

	@Override
	public AcsCredentialProvider get() {
		// The object must exist before its fields can be set. The no-argument constructor touches
		// neither field, so nothing reads them before injection.
		AcsCredentialProvider instance = newAcsCredentialProvider();
		AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
		AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
		return instance;
	}

	public static AcsCredentialProvider_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		return new AcsCredentialProvider_Factory(preferencesProvider, credentialsManagerProvider);
	}

	/**
	 * Being in the same package lets this reach the package-private constructor, which code
	 * outside the package cannot call.
	 */
	public static AcsCredentialProvider newAcsCredentialProvider() {
		return new AcsCredentialProvider();
	}
}
