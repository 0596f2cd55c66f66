/*
 * Creates ConferenceEventNotificationManager instances for Dagger. It keeps one Provider for each
 * injected field. get builds a fresh manager through newInstance and then fills its six fields
 * through the members injector, taking each value from its Provider on that call.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.notifications.NotificationRaiser;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ConferenceEventNotificationManager_Factory implements Factory<ConferenceEventNotificationManager> {
  /**
   * Each Provider is queried anew in get, so the scope bound to each dependency decides whether
   * managers share an instance.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public ConferenceEventNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Each call returns a new manager, so its wasRecordingStatusSeen flag starts out false.
   */
  @Override
  public ConferenceEventNotificationManager get() {
    // Construction comes first and field injection second; the manager's constructor does nothing,
    // so its fields are null until these calls finish.
    ConferenceEventNotificationManager instance = newInstance();
    ConferenceEventNotificationManager_MembersInjector.injectContext(instance, contextProvider.get());
    ConferenceEventNotificationManager_MembersInjector.injectResources(instance, resourcesProvider.get());
    ConferenceEventNotificationManager_MembersInjector.injectNotificationRaiser(instance, notificationRaiserProvider.get());
    ConferenceEventNotificationManager_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    ConferenceEventNotificationManager_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ConferenceEventNotificationManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor, taking the providers in the same order.
   */
  public static ConferenceEventNotificationManager_Factory create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new ConferenceEventNotificationManager_Factory(contextProvider, resourcesProvider, notificationRaiserProvider, voipSessionProvider, contactFormatterProvider, notificationManagerProvider);
  }

  /**
   * Returns a manager without injecting any field, so its fields must be injected before any
   * handler is used.
   */
  public static ConferenceEventNotificationManager newInstance() {
    return new ConferenceEventNotificationManager();
  }
}
