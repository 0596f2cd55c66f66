/*
 * Fills the three injected fields of AemoCredentialsPromptFragment (cloud service discovery, login
 * manager and credentials manager) from Providers held since construction. injectMembers asks each
 * Provider for a value in that order and assigns it through the matching static method. Each
 * static method writes the fragment's protected field directly, so it also works alone for a
 * single field.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AemoCredentialsPromptFragment_MembersInjector implements MembersInjector<AemoCredentialsPromptFragment> {
  /**
   * Providers are stored rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public AemoCredentialsPromptFragment_MembersInjector(
      Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.cloudServicesDiscoveryProvider = cloudServicesDiscoveryProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  /**
   * Same effect as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<AemoCredentialsPromptFragment> create(
      Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new AemoCredentialsPromptFragment_MembersInjector(cloudServicesDiscoveryProvider, loginManagerProvider, credentialsManagerProvider);
  }

  @Override
  public void injectMembers(AemoCredentialsPromptFragment instance) {
    // If a Provider throws, every field after it stays null. The fragment reads credentialsManager
    // in onResume and cloudServicesDiscovery when Next is tapped.
    injectCloudServicesDiscovery(instance, cloudServicesDiscoveryProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
  }

  public static void injectCloudServicesDiscovery(AemoCredentialsPromptFragment instance,
      CloudServicesDiscovery cloudServicesDiscovery) {
    instance.cloudServicesDiscovery = cloudServicesDiscovery;
  }

  public static void injectLoginManager(AemoCredentialsPromptFragment instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * The field written here is the one the fragment reads when it loads saved credentials on its
   * first resume.
   */
  public static void injectCredentialsManager(AemoCredentialsPromptFragment instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }
}
