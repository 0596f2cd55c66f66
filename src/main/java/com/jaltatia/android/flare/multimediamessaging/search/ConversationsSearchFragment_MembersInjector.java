/*
 * Fills the injected fields of ConversationsSearchFragment. The four fields inherited from
 * AbstractConversationsListFragment (analytics, capabilities, preferences, messaging manager) are
 * set through that class's injector helpers, and then the four declared on the fragment. Each
 * provider is asked once per injectMembers call, and every value is assigned by a direct field
 * write. Injection has to finish before onCreate, because onCreate already uses
 * conversationSearchAdapter and onCreateView uses ttsManager.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.AbstractConversationsListFragment_MembersInjector;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationsSearchFragment_MembersInjector implements MembersInjector<ConversationsSearchFragment> {
  private final Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<ConversationSearchAdapter> conversationSearchAdapterProvider;

  private final Provider<ConversationSearch> conversationSearchProvider;

  private final Provider<ConversationSearchChangeNotifier> conversationSearchChangeNotifierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Providers are stored in the same positional order that create() passes them; each one is read
   * only when injectMembers runs.
   */
  public ConversationsSearchFragment_MembersInjector(
      Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<ConversationSearchAdapter> conversationSearchAdapterProvider,
      Provider<ConversationSearch> conversationSearchProvider,
      Provider<ConversationSearchChangeNotifier> conversationSearchChangeNotifierProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.preferencesProvider = preferencesProvider;
    this.messagingManagerProvider = messagingManagerProvider;
    this.conversationSearchAdapterProvider = conversationSearchAdapterProvider;
    this.conversationSearchProvider = conversationSearchProvider;
    this.conversationSearchChangeNotifierProvider = conversationSearchChangeNotifierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  public static MembersInjector<ConversationsSearchFragment> create(
      Provider<AnalyticsMessagingTracking> messagingAnalyticsProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<ConversationSearchAdapter> conversationSearchAdapterProvider,
      Provider<ConversationSearch> conversationSearchProvider,
      Provider<ConversationSearchChangeNotifier> conversationSearchChangeNotifierProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new ConversationsSearchFragment_MembersInjector(
        messagingAnalyticsProvider,
        capabilitiesProvider,
        preferencesProvider,
        messagingManagerProvider,
        conversationSearchAdapterProvider,
        conversationSearchProvider,
        conversationSearchChangeNotifierProvider,
        ttsManagerProvider);
  }

  @Override
  public void injectMembers(ConversationsSearchFragment instance) {
    // The superclass fields are set first, through
    // AbstractConversationsListFragment_MembersInjector, because they are declared on that class.
    AbstractConversationsListFragment_MembersInjector.injectMessagingAnalytics(
        instance, messagingAnalyticsProvider.get());
    AbstractConversationsListFragment_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    AbstractConversationsListFragment_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractConversationsListFragment_MembersInjector.injectMessagingManager(
        instance, messagingManagerProvider.get());
    // The fragment's own fields follow: the adapter is used in onCreate, the search and notifier
    // from view creation, and the TTS manager in onCreateView.
    injectConversationSearchAdapter(instance, conversationSearchAdapterProvider.get());
    injectConversationSearch(instance, conversationSearchProvider.get());
    injectConversationSearchChangeNotifier(
        instance, conversationSearchChangeNotifierProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  public static void injectConversationSearchAdapter(
      ConversationsSearchFragment instance, ConversationSearchAdapter conversationSearchAdapter) {
    // A direct write to a protected field, allowed because this injector is in the fragment's
    // package.
    instance.conversationSearchAdapter = conversationSearchAdapter;
  }

  public static void injectConversationSearch(
      ConversationsSearchFragment instance, ConversationSearch conversationSearch) {
    instance.conversationSearch = conversationSearch;
  }

  public static void injectConversationSearchChangeNotifier(
      ConversationsSearchFragment instance,
      ConversationSearchChangeNotifier conversationSearchChangeNotifier) {
    // This should be the same notifier that ConversationSearch broadcasts through, or the
    // fragment's listener receives no callbacks; that depends on the providers' scoping.
    instance.conversationSearchChangeNotifier = conversationSearchChangeNotifier;
  }

  public static void injectTtsManager(ConversationsSearchFragment instance,
      TtsManager ttsManager) {
    // Replaces any earlier value each time injectMembers runs on the same fragment.
    instance.ttsManager = ttsManager;
  }
}
