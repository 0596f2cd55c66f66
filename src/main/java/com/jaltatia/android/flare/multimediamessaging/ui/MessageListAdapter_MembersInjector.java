/*
 * Fills the dependency fields of a MessageListAdapter that was created elsewhere, using fourteen
 * javax.inject providers supplied through create or the constructor. injectMembers pulls one value
 * from each provider in a fixed order and passes it to a matching static setter, which writes it
 * straight into the adapter's field. The FragmentViewController is the exception: it is wrapped as
 * a Dagger Lazy, so it is resolved only when the adapter first asks for it. After every field is
 * set, the adapter's initialize method is called, so initialize always runs against a fully
 * assigned adapter.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTracking;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.NetworkStatusProvider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds only the providers, never the resolved values, so one injector can be reused for several
 * adapter instances. Each injectMembers call asks every eager provider again, and whether that
 * returns a shared or a fresh object is up to the provider.
 */
public final class MessageListAdapter_MembersInjector implements MembersInjector<MessageListAdapter> {
  /**
   * Every provider here has a distinct type, so passing two constructor arguments in swapped
   * positions fails to compile instead of injecting the wrong object.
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
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs. A null eager provider is not rejected here; it only surfaces as a NullPointerException
   * when injectMembers calls get on it.
   */
  public MessageListAdapter_MembersInjector(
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

  /**
   * Forwards its arguments unchanged and in the same order to the constructor, and returns the
   * injector typed as the MembersInjector interface.
   */
  public static MembersInjector<MessageListAdapter> create(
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
    return new MessageListAdapter_MembersInjector(resourcesProvider, contextProvider, preferencesProvider, messagingAnalyticsProvider, networkStatusProvider, buddyPresenceTrackerProvider, multimediaMessagingManagerProvider, messagingAttachmentManagerProvider, conversationManagerProvider, quickSearchContactsCacheProvider, messagingNotificationManagerProvider, viewHolderFactoryProvider, fragmentViewControllerProvider, ttsManagerProvider);
  }

  @Override
  public void injectMembers(MessageListAdapter instance) {
    // Each get result is written before the next provider is asked. If a provider throws, the
    // earlier fields stay set, the later ones keep their prior values, and initialize is never
    // reached.
    injectResources(instance, resourcesProvider.get());
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMessagingAnalytics(instance, messagingAnalyticsProvider.get());
    injectNetworkStatusProvider(instance, networkStatusProvider.get());
    injectBuddyPresenceTracker(instance, buddyPresenceTrackerProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectMessagingAttachmentManager(instance, messagingAttachmentManagerProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectQuickSearchContactsCache(instance, quickSearchContactsCacheProvider.get());
    injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    injectViewHolderFactory(instance, viewHolderFactoryProvider.get());
    // DoubleCheck.lazy does not call the provider here; the first get on the Lazy calls it and
    // caches the result, and later gets on that Lazy return the same object. A new Lazy is built
    // on every injectMembers call, so two adapters do not share that cache.
    injectLazyFragmentViewController(instance, DoubleCheck.lazy(fragmentViewControllerProvider));
    injectTtsManager(instance, ttsManagerProvider.get());
    // Runs last so that initialize sees every field above already assigned, including the Lazy
    // wrapper. Calling it any earlier would let initialize read fields that are still unassigned.
    injectInitialize(instance);
  }

  /**
   * The qualifier on this setter records which qualified Resources binding the field expects. The
   * Context and SharedPreferences setters below carry their own qualifiers in the same way.
   */
  @ApplicationResources
  public static void injectResources(MessageListAdapter instance, Resources resources) {
    // Writes the field directly, which requires this field on MessageListAdapter to be
    // non-private; the same holds for every field these setters assign.
    instance.resources = resources;
  }

  @ApplicationContext
  public static void injectContext(MessageListAdapter instance, Context context) {
    instance.context = context;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(MessageListAdapter instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMessagingAnalytics(MessageListAdapter instance,
      AnalyticsMessagingAttachmentsTracking messagingAnalytics) {
    instance.messagingAnalytics = messagingAnalytics;
  }

  public static void injectNetworkStatusProvider(MessageListAdapter instance,
      NetworkStatusProvider networkStatusProvider) {
    instance.networkStatusProvider = networkStatusProvider;
  }

  public static void injectBuddyPresenceTracker(MessageListAdapter instance,
      BuddyPresenceTracker buddyPresenceTracker) {
    instance.buddyPresenceTracker = buddyPresenceTracker;
  }

  public static void injectMultimediaMessagingManager(MessageListAdapter instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectMessagingAttachmentManager(MessageListAdapter instance,
      MessagingAttachmentManager messagingAttachmentManager) {
    instance.messagingAttachmentManager = messagingAttachmentManager;
  }

  public static void injectConversationManager(MessageListAdapter instance,
      ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  public static void injectQuickSearchContactsCache(MessageListAdapter instance,
      QuickSearchContactsCache quickSearchContactsCache) {
    instance.quickSearchContactsCache = quickSearchContactsCache;
  }

  public static void injectMessagingNotificationManager(MessageListAdapter instance,
      MessagingNotificationManager messagingNotificationManager) {
    instance.messagingNotificationManager = messagingNotificationManager;
  }

  public static void injectViewHolderFactory(MessageListAdapter instance,
      MessageViewHolderFactory viewHolderFactory) {
    instance.viewHolderFactory = viewHolderFactory;
  }

  /**
   * Receives the Lazy wrapper rather than a FragmentViewController, so the adapter field must hold
   * Lazy<FragmentViewController>, and code that reads it reaches the controller through get.
   */
  public static void injectLazyFragmentViewController(MessageListAdapter instance,
      Lazy<FragmentViewController> lazyFragmentViewController) {
    instance.lazyFragmentViewController = lazyFragmentViewController;
  }

  public static void injectTtsManager(MessageListAdapter instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }

  /**
   * Public and static like the setters, so code that injects fields one at a time can call it
   * itself, but only after all the setters for the same reason injectMembers calls it last. Each
   * injectMembers call runs initialize again, so injecting the same adapter twice initializes it
   * twice.
   */
  public static void injectInitialize(MessageListAdapter instance) {
    instance.initialize();
  }
}
