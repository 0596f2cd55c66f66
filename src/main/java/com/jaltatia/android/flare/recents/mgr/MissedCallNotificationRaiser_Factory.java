/*
 * Dagger factory for MissedCallNotificationRaiser that wires both layers of the class. The seven
 * fields inherited from RecentsItemNotificationRaiser are set through that class's members
 * injector, and the subclass's own NotificationPriorityManager is set through its own injector.
 * Each get() constructs a new instance and draws fresh values from all eight providers. The
 * factory itself keeps no instance.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissedCallNotificationRaiser_Factory
    implements Factory<MissedCallNotificationRaiser> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  private final Provider<RequestCodeGenerator> requestCodeGeneratorProvider;

  private final Provider<NotificationPriorityManager> notificationPriorityManagerProvider;

  /**
   * Providers come in a fixed order, with the seven superclass dependencies first and the priority
   * manager last; create() and MissedCallNotificationRaiser_MembersInjector use the same order.
   */
  public MissedCallNotificationRaiser_Factory(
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

  @Override
  public MissedCallNotificationRaiser get() {
    // The constructor already passes the missed-call channel to the superclass, so the channel is
    // set before any field injection, while the injected fields stay null until the calls below
    // complete.
    MissedCallNotificationRaiser instance = newInstance();
    // Fields declared by the superclass are set first, through its own injector, because this
    // class cannot reach them otherwise.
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
    // This is the only field owned by the subclass; getPriority dereferences it, so it must be set
    // before a notification is raised.
    MissedCallNotificationRaiser_MembersInjector.injectNotificationPriorityManager(
        instance, notificationPriorityManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same order.
   */
  public static MissedCallNotificationRaiser_Factory create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider,
      Provider<RequestCodeGenerator> requestCodeGeneratorProvider,
      Provider<NotificationPriorityManager> notificationPriorityManagerProvider) {
    return new MissedCallNotificationRaiser_Factory(
        contextProvider,
        resourcesProvider,
        preferencesProvider,
        notificationManagerProvider,
        contactFormatterProvider,
        contactImageCropperFactoryProvider,
        requestCodeGeneratorProvider,
        notificationPriorityManagerProvider);
  }

  /**
   * Returns an instance that is not yet injected, with only the channel set by the constructor.
   */
  public static MissedCallNotificationRaiser newInstance() {
    return new MissedCallNotificationRaiser();
  }
}
