/*
 * Builds ContactOrdererImpl instances for the dependency graph. get pulls a Resources and a
 * SharedPreferences from its providers and hands them to the constructor through newInstance. Each
 * get call therefore constructs a new object, which registers its own preference listener.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactOrdererImpl_Factory implements Factory<ContactOrdererImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public ContactOrdererImpl_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.resourcesProvider = resourcesProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ContactOrdererImpl get() {
    return newInstance(resourcesProvider.get(), prefsProvider.get());
  }

  public static ContactOrdererImpl_Factory create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new ContactOrdererImpl_Factory(resourcesProvider, prefsProvider);
  }

  /**
   * Takes already-resolved dependencies, so an instance can be built without going through
   * providers.
   */
  public static ContactOrdererImpl newInstance(Resources resources, SharedPreferences prefs) {
    return new ContactOrdererImpl(resources, prefs);
  }
}
