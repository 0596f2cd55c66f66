/*
 * Sets the four injected fields of an AbstractConversationsListFragment from Dagger providers.
 * create or the constructor stores the providers. injectMembers then asks each provider for a
 * value on every call and writes it through the matching static setter. Each static setter assigns
 * one field directly and can also be used on its own.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractConversationsListFragment_MembersInjector implements MembersInjector<AbstractConversationsListFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets whatever the provider
   * returns at that moment. That may or may not be a new object, depending on how it is bound.
   */
  private final Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  public AbstractConversationsListFragment_MembersInjector(
      Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.preferencesProvider = preferencesProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  public static MembersInjector<AbstractConversationsListFragment> create(
      Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
      return new AbstractConversationsListFragment_MembersInjector(
        messagingAnalyticsProvider, capabilitiesProvider, preferencesProvider, messagingManagerProvider);
  }

  @Override
  public void injectMembers(AbstractConversationsListFragment instance) {
    // The four fields are independent, so the order of these calls does not change the result. A
    // provider that throws leaves the fields after it unset.
    injectMessagingAnalytics(instance, messagingAnalyticsProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
  }

  public static void injectMessagingAnalytics(AbstractConversationsListFragment instance, AnalyticsMessagingTracking messagingAnalytics) {
    instance.messagingAnalytics = messagingAnalytics;
  }

  public static void injectCapabilities(AbstractConversationsListFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * Carries the same qualifier as the field it sets.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(AbstractConversationsListFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMessagingManager(AbstractConversationsListFragment instance, MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
