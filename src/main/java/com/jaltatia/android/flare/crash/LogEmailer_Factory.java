/*
 * Produces LogEmailer instances for injection. LogEmailer has only a no-argument constructor, so
 * get() first builds an empty instance through newInstance and then fills its four fields from the
 * stored providers through LogEmailer_MembersInjector's static setters, in the order context,
 * resources, preferences, directories. create only wraps the four providers in a new factory.
 */
package com.jaltatia.android.flare.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.ApplicationDataDirectories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogEmailer_Factory implements Factory<LogEmailer> {
  private final Provider<Context> contextProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ApplicationDataDirectories> directoriesProvider;

  public LogEmailer_Factory(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.directoriesProvider = directoriesProvider;
  }

  @Override
  public LogEmailer get() {
    LogEmailer instance = newInstance();
    // Until these four calls finish, the instance's fields are null; it is returned only after all
    // are set, so callers of get() never receive a half-filled emailer.
    LogEmailer_MembersInjector.injectContext(instance, contextProvider.get());
    LogEmailer_MembersInjector.injectResources(instance, resourcesProvider.get());
    LogEmailer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    LogEmailer_MembersInjector.injectDirectories(instance, directoriesProvider.get());
    return instance;
  }

  public static LogEmailer_Factory create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider) {
    return new LogEmailer_Factory(
        contextProvider, resourcesProvider, preferencesProvider, directoriesProvider);
  }

  public static LogEmailer newInstance() {
    return new LogEmailer();
  }
}
