/*
 * Assigns the five field dependencies of an already constructed StatusBarNotificationRaiser.
 * injectMembers resolves each provider in a fixed order and passes each value to a matching static
 * setter. StatusBarNotificationRaiser_Factory calls the same static setters directly, so both
 * paths assign the fields the same way. The setters write straight into the fields, so those
 * fields must stay visible to this package.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusBarNotificationRaiser_MembersInjector implements MembersInjector<StatusBarNotificationRaiser> {
  /**
   * The providers mirror the field dependencies only; the constructor-supplied account change
   * notifier is not handled here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  /**
   * Stores the providers without calling them; values are looked up only in injectMembers.
   */
  public StatusBarNotificationRaiser_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contactImageCropperFactoryProvider = contactImageCropperFactoryProvider;
  }

  /**
   * Returns the injector under its interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<StatusBarNotificationRaiser> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider) {
    return new StatusBarNotificationRaiser_MembersInjector(contextProvider, resourcesProvider, preferencesProvider, notificationManagerProvider, contactImageCropperFactoryProvider);
  }

  /**
   * Each call resolves all five providers again and overwrites the fields. If one provider throws,
   * the fields earlier in this order are already assigned and the later ones are not.
   */
  @Override
  public void injectMembers(StatusBarNotificationRaiser instance) {
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectContactImageCropperFactory(instance, contactImageCropperFactoryProvider.get());
  }

  /**
   * The qualifier here matches the binding that supplies the application-level Context for this
   * field. The setter itself assigns whatever it receives, including null.
   */
  @ApplicationContext
  public static void injectContext(StatusBarNotificationRaiser instance, Context context) {
    instance.context = context;
  }

  /**
   * Uses the Resources bound under the ApplicationResources qualifier.
   */
  @ApplicationResources
  public static void injectResources(StatusBarNotificationRaiser instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * The SharedPreferences come from the DefaultSharedPreferences binding rather than an
   * unqualified one.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(StatusBarNotificationRaiser instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Carries no qualifier, so the plain NotificationManagerCompat binding feeds this field.
   */
  public static void injectNotificationManager(StatusBarNotificationRaiser instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Like the other setters, this does a direct field write with no checks.
   */
  public static void injectContactImageCropperFactory(StatusBarNotificationRaiser instance,
      ContactImageCropperFactory contactImageCropperFactory) {
    instance.contactImageCropperFactory = contactImageCropperFactory;
  }
}
