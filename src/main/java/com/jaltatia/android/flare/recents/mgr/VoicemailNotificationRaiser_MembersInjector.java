/*
 * Sets the seven inherited RecentsItemNotificationRaiser fields on a VoicemailNotificationRaiser
 * that has already been constructed. It holds one provider per field, taken in through the
 * constructor or create. injectMembers resolves each provider and forwards the value to the
 * matching static setter of RecentsItemNotificationRaiser_MembersInjector. The sequence is the
 * same one VoicemailNotificationRaiser_Factory.get() runs after construction, so both routes leave
 * a raiser with the same fields set.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.RequestCodeGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoicemailNotificationRaiser_MembersInjector implements MembersInjector<VoicemailNotificationRaiser> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  private final Provider<RequestCodeGenerator> requestCodeGeneratorProvider;

  /**
   * Stores the providers without resolving them; values are fetched only when injectMembers runs.
   */
  public VoicemailNotificationRaiser_MembersInjector(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider, Provider<NotificationManagerCompat> notificationManagerProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider, Provider<RequestCodeGenerator> requestCodeGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactImageCropperFactoryProvider = contactImageCropperFactoryProvider;
    this.requestCodeGeneratorProvider = requestCodeGeneratorProvider;
  }

  /**
   * Static entry point that returns the same injector the constructor would, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<VoicemailNotificationRaiser> create(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider, Provider<NotificationManagerCompat> notificationManagerProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider, Provider<RequestCodeGenerator> requestCodeGeneratorProvider) {
    return new VoicemailNotificationRaiser_MembersInjector(contextProvider, resourcesProvider, preferencesProvider, notificationManagerProvider, contactFormatterProvider, contactImageCropperFactoryProvider, requestCodeGeneratorProvider);
  }

  @Override
  public void injectMembers(VoicemailNotificationRaiser instance) {
    // Each call pulls fresh values from all seven providers in this fixed order and overwrites
    // what the fields held before. Injecting the same instance twice therefore replaces its
    // dependencies with whatever the providers return the second time.
    RecentsItemNotificationRaiser_MembersInjector.injectContext(instance, contextProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectResources(instance, resourcesProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectContactImageCropperFactory(instance, contactImageCropperFactoryProvider.get());
    // The request-code generator is set last, so the instance has all seven fields assigned only
    // once this line has run.
    RecentsItemNotificationRaiser_MembersInjector.injectRequestCodeGenerator(instance, requestCodeGeneratorProvider.get());
  }
}
