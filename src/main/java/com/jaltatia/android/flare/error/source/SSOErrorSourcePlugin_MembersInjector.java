/*
 * Performs the method injection for an SSOErrorSourcePlugin that already exists. injectMembers
 * takes a MissingCredentialsNotifier from its provider and hands it to the plugin's
 * registerForEvents. The static injectRegisterForEvents does the same step with a ready value, and
 * SSOErrorSourcePlugin_Factory calls it right after construction.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SSOErrorSourcePlugin_MembersInjector implements MembersInjector<SSOErrorSourcePlugin> {
  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public SSOErrorSourcePlugin_MembersInjector(
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  public static MembersInjector<SSOErrorSourcePlugin> create(
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new SSOErrorSourcePlugin_MembersInjector(missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(SSOErrorSourcePlugin instance) {
    // Each call fetches a notifier and calls registerForEvents again on the same instance.
    injectRegisterForEvents(instance, missingCredentialsNotifierProvider.get());
  }

  public static void injectRegisterForEvents(
      SSOErrorSourcePlugin instance,
      MissingCredentialsNotifier missingCredentialsNotifier) {
    instance.registerForEvents(missingCredentialsNotifier);
  }
}
