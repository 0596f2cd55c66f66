/*
 * Builds VoicemailNotificationRaiser objects on request. get() creates one through the no-argument
 * constructor, then sets seven inherited RecentsItemNotificationRaiser fields by passing each
 * provider's value to the static setters of RecentsItemNotificationRaiser_MembersInjector. The
 * providers are supplied once, through the constructor or create, and kept for the life of the
 * factory. The raiser's notification channel is fixed by its own constructor, so nothing here
 * chooses it.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.RequestCodeGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoicemailNotificationRaiser_Factory implements Factory<VoicemailNotificationRaiser> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  private final Provider<RequestCodeGenerator> requestCodeGeneratorProvider;

  /**
   * Only stores the providers, so building the factory does not require any dependency to exist
   * yet; nothing is resolved until get() runs.
   */
  public VoicemailNotificationRaiser_Factory(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider, Provider<NotificationManagerCompat> notificationManagerProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider, Provider<RequestCodeGenerator> requestCodeGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactImageCropperFactoryProvider = contactImageCropperFactoryProvider;
    this.requestCodeGeneratorProvider = requestCodeGeneratorProvider;
  }

  @Override
  public VoicemailNotificationRaiser get() {
    // Every call to get() constructs a new raiser and asks each provider again; this factory keeps
    // no cached instance of its own.
    VoicemailNotificationRaiser instance = newInstance();
    // The seven fields are set in a fixed order, context first and request-code generator last.
    // The raiser is returned only after all of them are assigned.
    RecentsItemNotificationRaiser_MembersInjector.injectContext(instance, contextProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectResources(instance, resourcesProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectContactImageCropperFactory(instance, contactImageCropperFactoryProvider.get());
    RecentsItemNotificationRaiser_MembersInjector.injectRequestCodeGenerator(instance, requestCodeGeneratorProvider.get());
    return instance;
  }

  /**
   * Static entry point that gives the same result as calling the constructor with the same seven
   * providers.
   */
  public static VoicemailNotificationRaiser_Factory create(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider, Provider<NotificationManagerCompat> notificationManagerProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider, Provider<RequestCodeGenerator> requestCodeGeneratorProvider) {
    return new VoicemailNotificationRaiser_Factory(contextProvider, resourcesProvider, preferencesProvider, notificationManagerProvider, contactFormatterProvider, contactImageCropperFactoryProvider, requestCodeGeneratorProvider);
  }

  /**
   * Constructs without injecting anything, so a raiser obtained here has none of the seven fields
   * that get() sets.
   */
  public static VoicemailNotificationRaiser newInstance() {
    return new VoicemailNotificationRaiser();
  }
}
