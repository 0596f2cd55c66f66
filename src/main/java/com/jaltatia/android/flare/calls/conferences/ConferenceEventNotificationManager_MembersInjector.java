/*
 * Sets the six dependency fields of a ConferenceEventNotificationManager through Dagger's
 * MembersInjector contract. Each instance holds one Provider per dependency. injectMembers calls
 * each provider's get() once and passes the result to the matching static inject method, which
 * assigns it directly to the target's field. The static methods can also be called on their own to
 * set a single field without any providers.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.notifications.NotificationRaiser;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceEventNotificationManager_MembersInjector
    implements MembersInjector<ConferenceEventNotificationManager> {
  /**
   * Providers are held instead of values, so every injectMembers call runs get() again; whether
   * that yields a new or shared object depends on how the binding is scoped.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public ConferenceEventNotificationManager_MembersInjector(
      Provider<Context> contextProvider,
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
   * Static factory that does the same as the constructor but exposes only the MembersInjector
   * interface type.
   */
  public static MembersInjector<ConferenceEventNotificationManager> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new ConferenceEventNotificationManager_MembersInjector(
        contextProvider,
        resourcesProvider,
        notificationRaiserProvider,
        voipSessionProvider,
        contactFormatterProvider,
        notificationManagerProvider);
  }

  @Override
  public void injectMembers(ConferenceEventNotificationManager instance) {
    // Fields are filled in declaration order with no null checks, so whatever a provider returns,
    // null included, is stored as is.
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * The qualifier here matches the one on the target field, so the Context bound under that
   * qualifier feeds this field rather than any unqualified Context.
   */
  @ApplicationContext
  public static void injectContext(ConferenceEventNotificationManager instance, Context context) {
    instance.context = context;
  }

  /**
   * As with the Context, the qualifier picks which Resources binding is injected.
   */
  @ApplicationResources
  public static void injectResources(
      ConferenceEventNotificationManager instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectNotificationRaiser(
      ConferenceEventNotificationManager instance, NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }

  public static void injectVoipSessionProvider(
      ConferenceEventNotificationManager instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectContactFormatter(
      ConferenceEventNotificationManager instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectNotificationManager(
      ConferenceEventNotificationManager instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
