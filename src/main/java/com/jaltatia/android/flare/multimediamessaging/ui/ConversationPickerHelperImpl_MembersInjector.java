/*
 * Fills the six injected fields of an already constructed ConversationPickerHelperImpl.
 * injectMembers takes one value from each provider and assigns it through the static inject
 * methods, which the factory also calls directly after construction. Those static methods write
 * the helper's protected fields directly, which works because both classes share a package. The
 * qualifiers on the resources and shared-preferences setters match the ones on the helper's
 * fields.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationPickerHelperImpl_MembersInjector implements MembersInjector<ConversationPickerHelperImpl> {
  /**
   * Providers are kept so that each injectMembers call fetches fresh values.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider;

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
   * Exposes the injector under the MembersInjector interface, with arguments in the same order as
   * the constructor.
   */
  public static MembersInjector<ConversationPickerHelperImpl> create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ConversationPickerHelperImpl_MembersInjector(resourcesProvider, sharedPreferencesProvider, capabilitiesProvider, analyticsMessagingTrackingProvider, contactFormatterProvider, messagingManagerProvider);
  }

  @Override
  public void injectMembers(ConversationPickerHelperImpl instance) {
    injectResources(instance, resourcesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
  }

  /**
   * Carries the ApplicationResources qualifier, the same one the helper's resources field
   * declares.
   */
  @ApplicationResources
  public static void injectResources(ConversationPickerHelperImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Carries the DefaultSharedPreferences qualifier from the helper's field; the helper reads the
   * address-validation opt-in from this object.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(ConversationPickerHelperImpl instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCapabilities(ConversationPickerHelperImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectAnalyticsMessagingTracking(ConversationPickerHelperImpl instance,
      AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
    instance.analyticsMessagingTracking = analyticsMessagingTracking;
  }

  public static void injectContactFormatter(ConversationPickerHelperImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  /**
   * Sets the manager the helper scans for conversations and uses to look up picker choices by ID.
   */
  public static void injectMessagingManager(ConversationPickerHelperImpl instance,
      MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
