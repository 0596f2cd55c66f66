/*
 * Sets the six dependency fields of an existing ConversationPickerHelperImpl by direct assignment,
 * satisfying Dagger's MembersInjector contract. An instance keeps one Provider per field, and
 * injectMembers takes one value from each and writes it into the object. The static inject methods
 * do the same for a single field, using a value the caller already holds.
 * ConversationPickerHelperImpl_Factory uses them to fill a freshly constructed helper. Because the
 * fields are written directly rather than through setters, they must stay accessible from this
 * class in the same package.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationPickerHelperImpl_MembersInjector
    implements MembersInjector<ConversationPickerHelperImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<AnalyticsMessagingAddressValidationTracking>
      analyticsMessagingTrackingProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  public ConversationPickerHelperImpl_MembersInjector(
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

  /**
   * Returns the interface type, so callers depend only on MembersInjector. Its arguments map
   * one-to-one onto the constructor's, in the same order.
   */
  public static MembersInjector<ConversationPickerHelperImpl> create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ConversationPickerHelperImpl_MembersInjector(
        resourcesProvider,
        sharedPreferencesProvider,
        capabilitiesProvider,
        analyticsMessagingTrackingProvider,
        contactFormatterProvider,
        messagingManagerProvider);
  }

  @Override
  public void injectMembers(ConversationPickerHelperImpl instance) {
    instance.resources = resourcesProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.capabilities = capabilitiesProvider.get();
    instance.analyticsMessagingTracking = analyticsMessagingTrackingProvider.get();
    instance.contactFormatter = contactFormatterProvider.get();
    instance.messagingManager = messagingManagerProvider.get();
  }

  /**
   * Sets just this one field and touches no provider. The factory calls the six static setters in
   * turn to do what injectMembers does in one pass.
   */
  public static void injectResources(
      ConversationPickerHelperImpl instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectSharedPreferences(
      ConversationPickerHelperImpl instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCapabilities(
      ConversationPickerHelperImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectAnalyticsMessagingTracking(
      ConversationPickerHelperImpl instance,
      AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
    instance.analyticsMessagingTracking = analyticsMessagingTracking;
  }

  public static void injectContactFormatter(
      ConversationPickerHelperImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  /**
   * Last of the single-field setters. A new dependency of the helper needs its own setter, a
   * provider field here and in the factory, and a matching line both in injectMembers and in the
   * factory's get().
   */
  public static void injectMessagingManager(
      ConversationPickerHelperImpl instance,
      MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
