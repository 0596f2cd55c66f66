/*
 * Dagger factory that builds a new LoginManagerProvider on every get(). It reads the Application
 * from the supplied provider at that moment, not when the factory is created.
 */
package com.jaltatia.android.flare.login;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginProviders_LoginManagerProvider_Factory implements Factory<LoginProviders.LoginManagerProvider> {
  private final Provider<Application> applicationProvider;

  public LoginProviders_LoginManagerProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoginProviders.LoginManagerProvider get() {
    return new LoginProviders.LoginManagerProvider(applicationProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static LoginProviders_LoginManagerProvider_Factory create(Provider<Application> applicationProvider) {
    return new LoginProviders_LoginManagerProvider_Factory(applicationProvider);
  }
}
