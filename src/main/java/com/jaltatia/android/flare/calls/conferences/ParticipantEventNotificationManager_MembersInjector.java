/*
 * Performs field injection for ParticipantEventNotificationManager. injectMembers resolves each of
 * the five providers once and hands the value to a matching static setter, which writes the
 * protected field directly; this works because both classes share a package.
 * ParticipantEventNotificationManager_Factory calls the same setters one by one. Both paths
 * therefore set the fields in the same order: context, resources, voice session provider, contact
 * formatter and notification manager.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantEventNotificationManager_MembersInjector implements MembersInjector<ParticipantEventNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public ParticipantEventNotificationManager_MembersInjector(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider, Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers is called.
   */
  public static MembersInjector<ParticipantEventNotificationManager> create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new ParticipantEventNotificationManager_MembersInjector(contextProvider, resourcesProvider, voipSessionProvider, contactFormatterProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(ParticipantEventNotificationManager instance) {
    // Each provider is read once at injection time. An instance that is already injected keeps
    // those values even if a provider would later return something else.
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * Carries the same qualifier as the target field. The binding is chosen by the value the caller
   * passes; the setter only assigns it.
   */
  @ApplicationContext
  public static void injectContext(ParticipantEventNotificationManager instance, Context context) {
    instance.context = context;
  }

  @ApplicationResources
  public static void injectResources(ParticipantEventNotificationManager instance,
      Resources resources) {
    instance.resources = resources;
  }

  /**
   * Each setter overwrites the field unconditionally, with whatever value it receives.
   */
  public static void injectVoipSessionProvider(ParticipantEventNotificationManager instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectContactFormatter(ParticipantEventNotificationManager instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectNotificationManager(ParticipantEventNotificationManager instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
