/*
 * Builds SSOErrorSourcePlugin objects. get() constructs one with an ErrorRaiser through its
 * constructor, then passes a MissingCredentialsNotifier to the plugin's registerForEvents through
 * SSOErrorSourcePlugin_MembersInjector's static helper. Each get() call makes a new instance and
 * asks both providers for a value once.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SSOErrorSourcePlugin_Factory implements Factory<SSOErrorSourcePlugin> {
  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public SSOErrorSourcePlugin_Factory(
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.errorRaiserProvider = errorRaiserProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  @Override
  public SSOErrorSourcePlugin get() {
    // The constructor receives only the ErrorRaiser; method injection can happen only after this
    // object exists, hence the two steps.
    SSOErrorSourcePlugin instance = newInstance(errorRaiserProvider.get());
    SSOErrorSourcePlugin_MembersInjector.injectRegisterForEvents(
        instance, missingCredentialsNotifierProvider.get());
    return instance;
  }

  public static SSOErrorSourcePlugin_Factory create(
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new SSOErrorSourcePlugin_Factory(
        errorRaiserProvider,
        missingCredentialsNotifierProvider);
  }

  /**
   * Lets a caller that already has an ErrorRaiser construct the plugin without providers;
   * registration is then left to the caller.
   */
  public static SSOErrorSourcePlugin newInstance(ErrorRaiser errorRaiser) {
    return new SSOErrorSourcePlugin(errorRaiser);
  }
}
