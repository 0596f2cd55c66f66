/*
 * Sets the two fields inherited from AbstractCredentialProvider, preferences and
 * credentialsManager, on an already constructed AbstractSynchronousCredentialProvider.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AbstractSynchronousCredentialProvider_MembersInjector implements MembersInjector<AbstractSynchronousCredentialProvider> {
	
	private final Provider<SharedPreferences> preferencesProvider;
	private final Provider<CredentialsManager> credentialsManagerProvider;

	public AbstractSynchronousCredentialProvider_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.credentialsManagerProvider = credentialsManagerProvider;
	}

	public static MembersInjector<AbstractSynchronousCredentialProvider> create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
		return new AbstractSynchronousCredentialProvider_MembersInjector(preferencesProvider, credentialsManagerProvider);
	}

	@Override
	public void injectMembers(AbstractSynchronousCredentialProvider instance) {
		// Uses the parent injector's static setters because both fields are declared on
		// AbstractCredentialProvider. No other fields are set here. Preferences is set before
		// credentialsManager, matching the parent's order.
		AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
		AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
	}
}
