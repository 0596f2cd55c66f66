/*
 * Creates MessageListAdapter instances by field injection. The no-argument constructor builds the
 * object, each dependency is then pulled from its Provider and set through
 * MessageListAdapter_MembersInjector, and a final injectInitialize call runs once every field is
 * set. Each get call yields a new adapter and calls get on every provider except the fragment view
 * controller's. That one is wrapped with DoubleCheck.lazy, so it is obtained only when first used
 * and is then reused by that adapter. The constructor and create only store the fourteen
 * providers; nothing is resolved until get.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTracking;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.NetworkStatusProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageListAdapter_Factory implements Factory<MessageListAdapter> {
  /**
   * Providers are held rather than values, so each get call asks them again; whether that yields a
   * fresh object depends on how each provider is scoped.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsMessagingAttachmentsTracking> messagingAnalyticsProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;

  private final Provider<MessageViewHolderFactory> viewHolderFactoryProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Only stores the providers; the parameter order matches create, which passes its arguments
   * straight through in the same order.
   */
  public MessageListAdapter_Factory(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsMessagingAttachmentsTracking> messagingAnalyticsProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<MessageViewHolderFactory> viewHolderFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.buddyPresenceTrackerProvider = buddyPresenceTrackerProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.messagingAttachmentManagerProvider = messagingAttachmentManagerProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
    this.messagingNotificationManagerProvider = messagingNotificationManagerProvider;
    this.viewHolderFactoryProvider = viewHolderFactoryProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  @Override
  public MessageListAdapter get() {
    // The adapter starts with no dependencies and is filled field by field on the following lines.
    MessageListAdapter instance = newInstance();
    // Each injector call resolves its provider immediately, in the order written, so a provider
    // that fails stops construction before the later fields are set.
    MessageListAdapter_MembersInjector.injectResources(instance, resourcesProvider.get());
    MessageListAdapter_MembersInjector.injectContext(instance, contextProvider.get());
    MessageListAdapter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    MessageListAdapter_MembersInjector.injectMessagingAnalytics(
        instance, messagingAnalyticsProvider.get());
    MessageListAdapter_MembersInjector.injectNetworkStatusProvider(
        instance, networkStatusProvider.get());
    MessageListAdapter_MembersInjector.injectBuddyPresenceTracker(
        instance, buddyPresenceTrackerProvider.get());
    MessageListAdapter_MembersInjector.injectMultimediaMessagingManager(
        instance, multimediaMessagingManagerProvider.get());
    MessageListAdapter_MembersInjector.injectMessagingAttachmentManager(
        instance, messagingAttachmentManagerProvider.get());
    MessageListAdapter_MembersInjector.injectConversationManager(
        instance, conversationManagerProvider.get());
    MessageListAdapter_MembersInjector.injectQuickSearchContactsCache(
        instance, quickSearchContactsCacheProvider.get());
    MessageListAdapter_MembersInjector.injectMessagingNotificationManager(
        instance, messagingNotificationManagerProvider.get());
    MessageListAdapter_MembersInjector.injectViewHolderFactory(
        instance, viewHolderFactoryProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it at most once, on its first get,
    // and caches the result, so the fragment view controller is not created together with the
    // adapter.
    MessageListAdapter_MembersInjector.injectLazyFragmentViewController(
        instance, DoubleCheck.lazy(fragmentViewControllerProvider));
    MessageListAdapter_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // Runs last, after all fourteen dependencies are in place, so the initialization it triggers
    // can use any of them.
    MessageListAdapter_MembersInjector.injectInitialize(instance);
    return instance;
  }

  /**
   * Static entry point that builds the same factory as the constructor from the same fourteen
   * providers.
   */
  public static MessageListAdapter_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsMessagingAttachmentsTracking> messagingAnalyticsProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<MessageViewHolderFactory> viewHolderFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new MessageListAdapter_Factory(
        resourcesProvider,
        contextProvider,
        preferencesProvider,
        messagingAnalyticsProvider,
        networkStatusProvider,
        buddyPresenceTrackerProvider,
        multimediaMessagingManagerProvider,
        messagingAttachmentManagerProvider,
        conversationManagerProvider,
        quickSearchContactsCacheProvider,
        messagingNotificationManagerProvider,
        viewHolderFactoryProvider,
        fragmentViewControllerProvider,
        ttsManagerProvider);
  }

  /**
   * Returns an adapter with no dependencies injected; get is the path that fills the fields and
   * calls injectInitialize.
   */
  public static MessageListAdapter newInstance() {
    return new MessageListAdapter();
  }
}
