/*
 * Dagger factory that builds a CallLogItemConverter from Resources and SharedPreferences. create
 * and the constructor only store the providers, and newInstance holds the plain constructor call.
 */
package com.jaltatia.android.flare.recents.base;

import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogItemConverter_Factory implements Factory<CallLogItemConverter> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CallLogItemConverter_Factory(
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CallLogItemConverter get() {
    // Both providers are resolved and a new converter is constructed on every call, so calls
    // through this factory never share one converter.
    return newInstance(resourcesProvider.get(), preferencesProvider.get());
  }

  public static CallLogItemConverter_Factory create(
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider) {
    return new CallLogItemConverter_Factory(resourcesProvider, preferencesProvider);
  }

  public static CallLogItemConverter newInstance(
      Resources resources, SharedPreferences preferences) {
    return new CallLogItemConverter(resources, preferences);
  }
}
