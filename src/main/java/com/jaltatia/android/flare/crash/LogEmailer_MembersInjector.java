/*
 * Fills the injectable fields of a LogEmailer that already exists. injectMembers draws one value
 * from each of the four providers and assigns it through the matching static setter;
 * LogEmailer_Factory also calls those setters directly after constructing an instance. Each setter
 * writes straight to a protected field, which compiles because this class sits in LogEmailer's
 * package.
 */
package com.jaltatia.android.flare.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogEmailer_MembersInjector implements MembersInjector<LogEmailer> {
  private final Provider<Context> contextProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ApplicationDataDirectories> directoriesProvider;

  public LogEmailer_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.directoriesProvider = directoriesProvider;
  }

  public static MembersInjector<LogEmailer> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider) {
    return new LogEmailer_MembersInjector(
        contextProvider, resourcesProvider, preferencesProvider, directoriesProvider);
  }

  @Override
  public void injectMembers(LogEmailer instance) {
    // Each provider is queried once per call, so injecting the same instance twice can replace its
    // fields with whatever the providers return the second time.
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDirectories(instance, directoriesProvider.get());
  }

  /**
   * The qualifier repeats the one on the LogEmailer field, naming which Context binding this
   * setter receives.
   */
  @ApplicationContext
  public static void injectContext(LogEmailer instance, Context context) {
    instance.context = context;
  }

  @ApplicationResources
  public static void injectResources(LogEmailer instance, Resources resources) {
    instance.resources = resources;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(LogEmailer instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDirectories(LogEmailer instance, ApplicationDataDirectories directories) {
    instance.directories = directories;
  }
}
