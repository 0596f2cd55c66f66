/*
 * Builds fully injected MessagingAttachmentManagerImpl objects from three providers, setting
 * preferences, directories and the service config checker before calling init. The order matters
 * because init reads the preferences and registers the new object as a change listener. Each get
 * queries the providers afresh and returns a new object.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingAttachmentManagerImpl_Factory implements Factory<MessagingAttachmentManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ApplicationDataDirectories> directoriesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public MessagingAttachmentManagerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.directoriesProvider = directoriesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  @Override
  public MessagingAttachmentManagerImpl get() {
    // newInstance alone gives an object with null fields and no init call, so it must not be used
    // before the steps below.
    MessagingAttachmentManagerImpl instance = newInstance();
    MessagingAttachmentManagerImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    MessagingAttachmentManagerImpl_MembersInjector.injectDirectories(
        instance, directoriesProvider.get());
    MessagingAttachmentManagerImpl_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    // Comes last, after all fields are set, because init reads preferences.
    MessagingAttachmentManagerImpl_MembersInjector.injectInit(instance);
    return instance;
  }

  /**
   * Same as calling the constructor; the providers are stored and not queried until get.
   */
  public static MessagingAttachmentManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new MessagingAttachmentManagerImpl_Factory(
        preferencesProvider, directoriesProvider, serviceConfigCheckerProvider);
  }

  public static MessagingAttachmentManagerImpl newInstance() {
    return new MessagingAttachmentManagerImpl();
  }
}
