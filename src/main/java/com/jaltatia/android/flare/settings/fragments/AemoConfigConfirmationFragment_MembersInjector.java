/*
 * Sets the one injected field of AemoConfigConfirmationFragment, its LoginManager, from a Provider
 * held since construction. injectMembers fetches a value from that Provider on each call and
 * assigns it through the static injectLoginManager.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AemoConfigConfirmationFragment_MembersInjector implements MembersInjector<AemoConfigConfirmationFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  public AemoConfigConfirmationFragment_MembersInjector(Provider<LoginManager> loginManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
  }

  public static MembersInjector<AemoConfigConfirmationFragment> create(
      Provider<LoginManager> loginManagerProvider) {
    return new AemoConfigConfirmationFragment_MembersInjector(loginManagerProvider);
  }

  @Override
  public void injectMembers(AemoConfigConfirmationFragment instance) {
    injectLoginManager(instance, loginManagerProvider.get());
  }

  /**
   * Direct write to the fragment's protected field, which works because both classes share a
   * package.
   */
  public static void injectLoginManager(AemoConfigConfirmationFragment instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }
}
