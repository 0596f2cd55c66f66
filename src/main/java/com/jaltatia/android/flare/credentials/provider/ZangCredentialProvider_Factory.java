/*
 * Builds ZangCredentialProvider from preferences, a credentials manager, a registration manager
 * and an access-token renewal. It then passes a CredentialsManager to
 * registerForCredentialsChangeEvents through ZangCredentialProvider_MembersInjector. Two separate
 * CredentialsManager providers are held, one for the constructor and one for the post-construction
 * call. Whether both yield the same manager depends on the bindings; with an unscoped binding, the
 * constructor and the registration call could receive different objects.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZangCredentialProvider_Factory implements Factory<ZangCredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

  private final Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider;

  /**
   * Second CredentialsManager provider, used only for the registration call after construction and
   * never passed to the constructor.
   */
  private final Provider<CredentialsManager> credentialsChangeManagerProvider;

  public ZangCredentialProvider_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider,
      Provider<CredentialsManager> credentialsChangeManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
    this.zangAccessTokenRenewalProvider = zangAccessTokenRenewalProvider;
    this.credentialsChangeManagerProvider = credentialsChangeManagerProvider;
  }

  @Override
  public ZangCredentialProvider get() {
    // The four constructor arguments are resolved first; the change-manager provider is queried
    // only once the object exists.
    ZangCredentialProvider instance = newInstance(preferencesProvider.get(), credentialsManagerProvider.get(), zangRegistrationManagerProvider.get(), zangAccessTokenRenewalProvider.get());
    // Runs after construction so the method acts on a complete object; an instance built through
    // newInstance alone never makes this call.
    ZangCredentialProvider_MembersInjector.injectRegisterForCredentialsChangeEvents(instance, credentialsChangeManagerProvider.get());
    return instance;
  }

  /**
   * Takes five providers, two of them for CredentialsManager, and keeps them in separate fields so
   * each role resolves independently.
   */
  public static ZangCredentialProvider_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<ZangRegistrationManager> zangRegistrationManagerProvider, Provider<ZangAccessTokenRenewal> zangAccessTokenRenewalProvider, Provider<CredentialsManager> credentialsChangeManagerProvider) {
    return new ZangCredentialProvider_Factory(preferencesProvider, credentialsManagerProvider, zangRegistrationManagerProvider, zangAccessTokenRenewalProvider, credentialsChangeManagerProvider);
  }

  /**
   * Parameter order must match ZangCredentialProvider's constructor; the change-events
   * registration is not part of this path.
   */
  public static ZangCredentialProvider newInstance(SharedPreferences preferences, CredentialsManager credentialsManager, ZangRegistrationManager zangRegistrationManager, ZangAccessTokenRenewal zangAccessTokenRenewal) {
    return new ZangCredentialProvider(preferences, credentialsManager, zangRegistrationManager, zangAccessTokenRenewal);
  }
}
