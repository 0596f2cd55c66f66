/*
 * Builds a ConversationPickerHelperImpl to satisfy Dagger's Factory contract. The no-argument
 * constructor makes a bare object, and get() then fills its six dependencies. It takes one value
 * from each stored Provider and passes it to the matching static setter in
 * ConversationPickerHelperImpl_MembersInjector. The providers are captured once, through create()
 * or the constructor. Every get() call repeats the whole sequence, so each call yields a separate
 * instance filled with whatever the providers return at that moment.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationPickerHelperImpl_Factory implements Factory<ConversationPickerHelperImpl> {
  /**
   * Each of the six provider fields feeds exactly one field of the built instance, and the
   * constructor takes them in the same order as create().
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<AnalyticsMessagingAddressValidationTracking>
      analyticsMessagingTrackingProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  public ConversationPickerHelperImpl_Factory(Provider<Resources> resourcesProvider,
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
    // The constructor sets none of the dependencies, so the instance is not usable until all six
    // injections below have run. Skipping one leaves that field as the constructor left it.
    ConversationPickerHelperImpl instance = new ConversationPickerHelperImpl();
    // No value is checked here, so a provider that returns null has null stored in the field.
    ConversationPickerHelperImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectAnalyticsMessagingTracking(
        instance, analyticsMessagingTrackingProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    ConversationPickerHelperImpl_MembersInjector.injectMessagingManager(
        instance, messagingManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point taking the same arguments in the same order as the constructor, which it
   * simply calls.
   */
  public static ConversationPickerHelperImpl_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ConversationPickerHelperImpl_Factory(
        resourcesProvider,
        sharedPreferencesProvider,
        capabilitiesProvider,
        analyticsMessagingTrackingProvider,
        contactFormatterProvider,
        messagingManagerProvider);
  }

  /**
   * Returns the object straight from the constructor with none of the six fields injected, so the
   * caller must set them itself, for example through the members injector.
   */
  public static ConversationPickerHelperImpl newConversationPickerHelperImpl() {
    return new ConversationPickerHelperImpl();
  }
}
