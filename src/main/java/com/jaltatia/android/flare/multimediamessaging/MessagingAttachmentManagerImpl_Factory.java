/*
 * Builds MessagingAttachmentManagerImpl instances for Dagger. get() runs the no-argument
 * constructor, then assigns the preferences, directories and serviceConfigChecker fields through
 * the members injector's static setters, taking a value from each provider on every call. create()
 * only wraps the providers in a new factory.
 */
package com.jaltatia.android.flare.multimediamessaging;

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
    // The object must exist before the setters run because they write its fields; until all three
    // calls finish, those fields are null.
    MessagingAttachmentManagerImpl instance = new MessagingAttachmentManagerImpl();
    MessagingAttachmentManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    MessagingAttachmentManagerImpl_MembersInjector.injectDirectories(instance, directoriesProvider.get());
    MessagingAttachmentManagerImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  public static MessagingAttachmentManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ApplicationDataDirectories> directoriesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new MessagingAttachmentManagerImpl_Factory(preferencesProvider, directoriesProvider, serviceConfigCheckerProvider);
  }

  /**
   * Returns an instance whose three injected fields are still null, so the caller has to inject
   * them before using any method that reads directories, preferences or serviceConfigChecker.
   */
  public static MessagingAttachmentManagerImpl newMessagingAttachmentManagerImpl() {
    return new MessagingAttachmentManagerImpl();
  }
}
