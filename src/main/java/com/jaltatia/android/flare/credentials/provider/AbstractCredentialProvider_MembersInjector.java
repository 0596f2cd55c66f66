/*
 * Sets the preferences and credentialsManager fields of an AbstractCredentialProvider from two
 * javax.inject providers. injectMembers takes one value from each provider, preferences first, and
 * passes each to a static setter. The injectors and factories for the subclasses in this package
 * call these setters directly, so every subclass gets the same two fields set the same way.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AbstractCredentialProvider_MembersInjector implements MembersInjector<AbstractCredentialProvider> {

	private final Provider<SharedPreferences> preferencesProvider;
	private final Provider<CredentialsManager> credentialsManagerProvider;

	public AbstractCredentialProvider_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.credentialsManagerProvider = credentialsManagerProvider;
	}

	public static MembersInjector<AbstractCredentialProvider> create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		return new AbstractCredentialProvider_MembersInjector(preferencesProvider, credentialsManagerProvider);
	}

	@Override
	public void injectMembers(AbstractCredentialProvider instance) {
		// Each injection asks the provider for a new value. Whether the same instance comes back
		// each time depends on how that provider is scoped.
		injectPreferences(instance, preferencesProvider.get());
		injectCredentialsManager(instance, credentialsManagerProvider.get());
	}

	/**
	 * Takes Object so that callers holding any subclass type can use it. The cast throws
	 * ClassCastException if the instance is not an AbstractCredentialProvider.
	 */
	public static void injectPreferences(Object instance, SharedPreferences preferences) {
		((AbstractCredentialProvider) instance).preferences = preferences;
	}

	public static void injectCredentialsManager(Object instance, CredentialsManager credentialsManager) {
		((AbstractCredentialProvider) instance).credentialsManager = credentialsManager;
	}
}
