/*
 * Builds AmmCredentialProvider instances. get() constructs a new one, then sets preferences and
 * credentialsManager through AbstractCredentialProvider_MembersInjector's static setters. Each
 * call to get() returns a separate instance.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmmCredentialProvider_Factory implements Factory<AmmCredentialProvider> {
	private final Provider<SharedPreferences> preferencesProvider;
	private final Provider<CredentialsManager> credentialsManagerProvider;

	public AmmCredentialProvider_Factory(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.credentialsManagerProvider = credentialsManagerProvider;
	}

	@Override
	public AmmCredentialProvider get() {
		// Construction comes first because the setters write into the created object. The
		// constructor itself reads neither field.
		AmmCredentialProvider instance = newAmmCredentialProvider();
		AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
		AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
		return instance;
	}

	public static AmmCredentialProvider_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		return new AmmCredentialProvider_Factory(preferencesProvider, credentialsManagerProvider);
	}

	/**
	 * The constructor is public, so this only wraps the new call in one static entry point.
	 */
	public static AmmCredentialProvider newAmmCredentialProvider() {
		return new AmmCredentialProvider();
	}
}
