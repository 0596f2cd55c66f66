/*
 * Supplies ConversationPickerHelperImpl instances to Dagger. Each get() builds a new helper with
 * the no-argument constructor and then writes all six injected fields from their providers through
 * the members injector's static setters, so a returned helper is fully populated. create bundles
 * the six providers into a factory, while newInstance alone returns a helper whose fields are
 * still null.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationPickerHelperImpl_Factory implements Factory<ConversationPickerHelperImpl> {
  /**
   * Holds providers rather than values, and asks each provider once per get() call.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  public ConversationPickerHelperImpl_Factory(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.analyticsMessagingTrackingProvider = analyticsMessagingTrackingProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  @Override
  public ConversationPickerHelperImpl get() {
    // The constructor does nothing, so every field stays null until the setter calls below run.
    ConversationPickerHelperImpl instance = newInstance();
    // Each setter assigns one field and none reads another, so the order of these calls does not
    // affect the result.
    ConversationPickerHelperImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectMessagingManager(instance, messagingManagerProvider.get());
    // Each call returns a new instance, and the factory keeps no reference to it.
    return instance;
  }

  /**
   * Arguments must follow the constructor's order, with resources before sharedPreferences, which
   * differs from the field order in the helper.
   */
  public static ConversationPickerHelperImpl_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ConversationPickerHelperImpl_Factory(resourcesProvider, sharedPreferencesProvider, capabilitiesProvider, analyticsMessagingTrackingProvider, contactFormatterProvider, messagingManagerProvider);
  }

  /**
   * Returns a helper with no fields set; callers must inject it before any method that touches
   * resources, capabilities or the manager.
   */
  public static ConversationPickerHelperImpl newInstance() {
    return new ConversationPickerHelperImpl();
  }
}
