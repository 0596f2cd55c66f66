/*
 * Dagger Factory that creates a fresh EwsProviders.EwsRegistrationManagerProvider for each get,
 * reading the Application from its provider only when get runs; create simply invokes the
 * constructor.
 */
package com.jaltatia.android.flare.ews.registration;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsProviders_EwsRegistrationManagerProvider_Factory implements Factory<EwsProviders.EwsRegistrationManagerProvider> {
  private final Provider<Application> applicationProvider;

  public EwsProviders_EwsRegistrationManagerProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EwsProviders.EwsRegistrationManagerProvider get() {
    // Nothing is cached, so every call constructs anew.
    return new EwsProviders.EwsRegistrationManagerProvider(applicationProvider.get());
  }

  public static EwsProviders_EwsRegistrationManagerProvider_Factory create(Provider<Application> applicationProvider) {
    return new EwsProviders_EwsRegistrationManagerProvider_Factory(applicationProvider);
  }
}
