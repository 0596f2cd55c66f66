/*
 * Builds a StatusBarNotificationRaiser for Dagger in two stages. The account change notifier is
 * passed to the constructor. The context, resources, preferences, notification manager and contact
 * image cropper factory are then written into the new object through the static setters of
 * StatusBarNotificationRaiser_MembersInjector. No provider is called until get runs. Each call to
 * get creates a new object and calls all six providers again.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.credentials.AccountChangeNotifier;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusBarNotificationRaiser_Factory implements Factory<StatusBarNotificationRaiser> {
  /**
   * Providers are kept unresolved so that each dependency is looked up only when an instance is
   * actually requested.
   */
  private final Provider<AccountChangeNotifier> accountChangeNotifierProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  /**
   * Only stores the six providers and calls none of them, so building the factory cannot fail
   * because a dependency is unavailable.
   */
  public StatusBarNotificationRaiser_Factory(
      Provider<AccountChangeNotifier> accountChangeNotifierProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider) {
    this.accountChangeNotifierProvider = accountChangeNotifierProvider;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contactImageCropperFactoryProvider = contactImageCropperFactoryProvider;
  }

  @Override
  public StatusBarNotificationRaiser get() {
    // Construction must come first because the field setters below need an existing object. The
    // account change notifier is the only dependency available inside the
    // StatusBarNotificationRaiser constructor.
    StatusBarNotificationRaiser instance = newInstance(accountChangeNotifierProvider.get());
    // The remaining five fields are assigned only after the constructor has returned, so the
    // constructor cannot rely on any of them. They are set in a fixed order: context, resources,
    // preferences, notification manager, cropper factory.
    StatusBarNotificationRaiser_MembersInjector.injectContext(instance, contextProvider.get());
    StatusBarNotificationRaiser_MembersInjector.injectResources(instance, resourcesProvider.get());
    StatusBarNotificationRaiser_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    StatusBarNotificationRaiser_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    StatusBarNotificationRaiser_MembersInjector.injectContactImageCropperFactory(instance, contactImageCropperFactoryProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same effect as the constructor; it resolves nothing.
   */
  public static StatusBarNotificationRaiser_Factory create(
      Provider<AccountChangeNotifier> accountChangeNotifierProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider) {
    return new StatusBarNotificationRaiser_Factory(accountChangeNotifierProvider, contextProvider, resourcesProvider, preferencesProvider, notificationManagerProvider, contactImageCropperFactoryProvider);
  }

  /**
   * Returns an object whose five field dependencies are not yet assigned by this code. A caller
   * using this directly must set them itself, for example through the members injector.
   */
  public static StatusBarNotificationRaiser newInstance(AccountChangeNotifier accountChangeNotifier) {
    return new StatusBarNotificationRaiser(accountChangeNotifier);
  }
}
