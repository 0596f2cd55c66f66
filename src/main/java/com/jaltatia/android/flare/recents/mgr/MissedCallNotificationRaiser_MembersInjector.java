/*
 * Injects an already-constructed MissedCallNotificationRaiser. injectMembers fills the seven
 * fields declared by RecentsItemNotificationRaiser through that class's static setters, then
 * assigns notificationPriorityManager directly. The static injectNotificationPriorityManager
 * covers only the subclass field and is what MissedCallNotificationRaiser_Factory calls after the
 * superclass setters. Both routes fetch values from the providers at injection time, not when the
 * injector is constructed.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.notifications.NotificationPriorityManager;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.RequestCodeGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MissedCallNotificationRaiser_MembersInjector
    implements MembersInjector<MissedCallNotificationRaiser> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  private final Provider<RequestCodeGenerator> requestCodeGeneratorProvider;

  private final Provider<NotificationPriorityManager> notificationPriorityManagerProvider;

  /**
   * Parameter order matches MissedCallNotificationRaiser_Factory: the seven superclass
   * dependencies, followed by the priority manager.
   */
  public MissedCallNotificationRaiser_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider,
      Provider<RequestCodeGenerator> requestCodeGeneratorProvider,
      Provider<NotificationPriorityManager> notificationPriorityManagerProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactImageCropperFactoryProvider = contactImageCropperFactoryProvider;
    this.requestCodeGeneratorProvider = requestCodeGeneratorProvider;
    this.notificationPriorityManagerProvider = notificationPriorityManagerProvider;
  }

  public static MembersInjector<MissedCallNotificationRaiser> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider,
      Provider<RequestCodeGenerator> requestCodeGeneratorProvider,
      Provider<NotificationPriorityManager> notificationPriorityManagerProvider) {
    return new MissedCallNotificationRaiser_MembersInjector(
        contextProvider,
        resourcesProvider,
        preferencesProvider,
        notificationManagerProvider,
        contactFormatterProvider,
        contactImageCropperFactoryProvider,
        requestCodeGeneratorProvider,
        notificationPriorityManagerProvider);
  }

  @Override
  public void injectMembers(MissedCallNotificationRaiser instance) {
    // Inherited fields go through the superclass injector because they are declared on
    // RecentsItemNotificationRaiser, not on this class.
    RecentsItemNotificationRaiser_MembersInjector.injectContext(instance, contextProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectResources(
        instance, resourcesProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectNotificationManager(
        instance, notificationManagerProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectContactImageCropperFactory(
        instance, contactImageCropperFactoryProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectRequestCodeGenerator(
        instance, requestCodeGeneratorProvider.get());
    // Direct assignment works because the field is protected and this injector is in the same
    // package.
    instance.notificationPriorityManager = notificationPriorityManagerProvider.get();
  }

  /**
   * Sets only the subclass field, so a caller that uses this alone must inject the seven
   * superclass fields separately.
   */
  public static void injectNotificationPriorityManager(
      MissedCallNotificationRaiser instance,
      NotificationPriorityManager notificationPriorityManager) {
    instance.notificationPriorityManager = notificationPriorityManager;
  }
}
