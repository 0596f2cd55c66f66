/*
 * Supplies a ZangCredentialProvider with its CredentialsManager as a Dagger MembersInjector, by
 * calling the provider's registerForCredentialsChangeEvents method rather than setting a field.
 * injectMembers asks the Provider for a manager and hands it to the static helper, which callers
 * can also use directly with a manager they already hold.
 */
package com.jaltatia.android.flare.credentials.provider;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ZangCredentialProvider_MembersInjector implements MembersInjector<ZangCredentialProvider> {
  private final Provider<CredentialsManager> credentialsManagerProvider;

  public ZangCredentialProvider_MembersInjector(
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  public static MembersInjector<ZangCredentialProvider> create(
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new ZangCredentialProvider_MembersInjector(credentialsManagerProvider);
  }

  @Override
  public void injectMembers(ZangCredentialProvider instance) {
    // The manager is requested from the provider on every injectMembers call, not once in the
    // constructor.
    injectRegisterForCredentialsChangeEvents(instance, credentialsManagerProvider.get());
  }

  public static void injectRegisterForCredentialsChangeEvents(ZangCredentialProvider instance,
      CredentialsManager credentialsManager) {
    instance.registerForCredentialsChangeEvents(credentialsManager);
  }
}
