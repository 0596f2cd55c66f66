/*
 * Adapts CredentialsModule.provideAgentCredentialProvider to Dagger's Factory contract. get()
 * pulls the default preferences and the CredentialsManager and passes them to the module method,
 * which builds a ServiceCredentialProvider for ServiceType.AGENT_SERVICE. The factory caches
 * nothing, so each get() call builds a new provider.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideAgentCredentialProviderFactory implements Factory<CredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public CredentialsModule_ProvideAgentCredentialProviderFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public CredentialProvider get() {
    // The preferences provider is queried before the CredentialsManager provider, matching the
    // module method's parameter order.
    return provideAgentCredentialProvider(preferencesProvider.get(), credentialsManagerProvider.get());
  }

  public static CredentialsModule_ProvideAgentCredentialProviderFactory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new CredentialsModule_ProvideAgentCredentialProviderFactory(preferencesProvider, credentialsManagerProvider);
  }

  public static CredentialProvider provideAgentCredentialProvider(SharedPreferences preferences,
      CredentialsManager credentialsManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // instead of handing null to anything that depends on the "AGENT" binding.
    return Preconditions.checkNotNullFromProvides(CredentialsModule.provideAgentCredentialProvider(preferences, credentialsManager));
  }
}
