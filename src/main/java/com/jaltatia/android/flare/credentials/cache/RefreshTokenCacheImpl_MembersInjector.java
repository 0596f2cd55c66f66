/*
 * Dagger members injector for RefreshTokenCacheImpl; its single member is the initialize method,
 * called with a notifier from the held provider.
 */
package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.login.manager.LoginManagerNotifier;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RefreshTokenCacheImpl_MembersInjector
    implements MembersInjector<RefreshTokenCacheImpl> {
  private final Provider<LoginManagerNotifier> loginManagerNotifierProvider;

  public RefreshTokenCacheImpl_MembersInjector(
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    this.loginManagerNotifierProvider = loginManagerNotifierProvider;
  }

  public static MembersInjector<RefreshTokenCacheImpl> create(
      Provider<LoginManagerNotifier> loginManagerNotifierProvider) {
    return new RefreshTokenCacheImpl_MembersInjector(loginManagerNotifierProvider);
  }

  @Override
  public void injectMembers(RefreshTokenCacheImpl instance) {
    // A new notifier is taken from the provider on each call.
    injectInitialize(instance, loginManagerNotifierProvider.get());
  }

  /**
   * Shared static helper, also used by RefreshTokenCacheImpl_Factory.get(), so member injection
   * and factory construction run the same initialize call.
   */
  public static void injectInitialize(
      RefreshTokenCacheImpl instance, LoginManagerNotifier loginManagerNotifier) {
    instance.initialize(loginManagerNotifier);
  }
}
