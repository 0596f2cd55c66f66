/*
 * Fills the injectable fields of an existing MessagingAttachmentManagerImpl and then calls init,
 * either through injectMembers or through its static helpers, which the factory calls in the same
 * order. It writes the protected fields directly, which works because it shares the class's
 * package.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingAttachmentManagerImpl_MembersInjector implements MembersInjector<MessagingAttachmentManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ApplicationDataDirectories> directoriesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public MessagingAttachmentManagerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.directoriesProvider = directoriesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<MessagingAttachmentManagerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new MessagingAttachmentManagerImpl_MembersInjector(
        preferencesProvider, directoriesProvider, serviceConfigCheckerProvider);
  }

  @Override
  public void injectMembers(MessagingAttachmentManagerImpl instance) {
    // Providers are queried on every call, so injecting the same object twice replaces its fields
    // and runs init again.
    injectPreferences(instance, preferencesProvider.get());
    injectDirectories(instance, directoriesProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectInit(instance);
  }

  /**
   * The qualifier matches the one on the field, selecting the default preferences binding.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(MessagingAttachmentManagerImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDirectories(MessagingAttachmentManagerImpl instance,
      ApplicationDataDirectories directories) {
    instance.directories = directories;
  }

  public static void injectServiceConfigChecker(MessagingAttachmentManagerImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  /**
   * Must follow the three field setters, since init reads preferences.
   */
  public static void injectInit(MessagingAttachmentManagerImpl instance) {
    instance.init();
  }
}
