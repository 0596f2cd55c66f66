/*
 * Builds ParticipantEventNotificationManager instances for the dependency graph. get creates an
 * object through the no-argument constructor, then fills its five fields through the static
 * setters of ParticipantEventNotificationManager_MembersInjector. The order is the same one
 * injectMembers uses. Each get call pulls a new value from every provider, so whether dependencies
 * are shared depends on how those providers are scoped.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantEventNotificationManager_Factory implements Factory<ParticipantEventNotificationManager> {
  /**
   * Providers are kept unresolved; nothing is fetched until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public ParticipantEventNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider, Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ParticipantEventNotificationManager get() {
    // The constructor takes no arguments, so all dependencies arrive afterwards. The instance
    // cannot be used until all five setters have run.
    ParticipantEventNotificationManager instance = newInstance();
    ParticipantEventNotificationManager_MembersInjector.injectContext(instance, contextProvider.get());
    ParticipantEventNotificationManager_MembersInjector.injectResources(instance, resourcesProvider.get());
    ParticipantEventNotificationManager_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    ParticipantEventNotificationManager_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ParticipantEventNotificationManager_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; no dependency is resolved here.
   */
  public static ParticipantEventNotificationManager_Factory create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new ParticipantEventNotificationManager_Factory(contextProvider, resourcesProvider, voipSessionProvider, contactFormatterProvider, notificationManagerProvider);
  }

  /**
   * Skips injection, so the returned object's fields stay null until a caller injects them.
   */
  public static ParticipantEventNotificationManager newInstance() {
    return new ParticipantEventNotificationManager();
  }
}
