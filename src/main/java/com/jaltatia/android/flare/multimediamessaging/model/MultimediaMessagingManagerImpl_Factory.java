/*
 * Builds MultimediaMessagingManagerImpl instances for Dagger: the factory holds one Provider per
 * dependency, and each get() call constructs a fresh object with the no-argument constructor, then
 * fills it through the static setters of MultimediaMessagingManagerImpl_MembersInjector. The
 * twelve field setters run first and the initialize call runs last, so initialize receives an
 * object whose injected fields are all assigned. The three registration-manager providers are
 * never stored on the instance; their values are only passed to initialize. The constructor and
 * create take the same fifteen providers in the same order.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultimediaMessagingManagerImpl_Factory implements Factory<MultimediaMessagingManagerImpl> {
  /**
   * First of two SharedPreferences providers; this one feeds the sharedPreferences field, while
   * preferencesProvider feeds the separate preferences field, so the two must not be swapped even
   * though their types match.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  
  private final Provider<ConfigurationProxy> configurationProxyProvider;
  
  private final Provider<MessagingService> messagingServiceProvider;
  
  private final Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider;
  
  private final Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider;
  
  private final Provider<ConversationManager> conversationManagerProvider;
  
  private final Provider<ConversationCache> conversationCacheProvider;
  
  private final Provider<MessagingNotificationManager> messagingNotificationManagerProvider;
  
  private final Provider<ParticipantContactMatcher> participantContactMatcherProvider;
  
  private final Provider<MessagingDataRetrievalWatcherManager> watcherManagerProvider;
  
  /**
   * Second SharedPreferences provider, routed to the preferences field through injectPreferences
   * rather than to sharedPreferences.
   */
  private final Provider<SharedPreferences> preferencesProvider;
  
  private final Provider<Capabilities> capabilitiesProvider;
  
  /**
   * This and the next two providers are read only inside get(), where their values go straight
   * into initialize instead of into fields.
   */
  private final Provider<AmmRegistrationManager> ammRegistrationManagerProvider;
  
  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;
  
  private final Provider<IPORegistrationManager> ipoRegistrationManagerProvider;
  
  /**
   * Only stores the providers; no dependency is resolved until get() runs, so a dependency that
   * cannot be built fails at get() time, not when the factory is created.
   */
  public MultimediaMessagingManagerImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ConversationCache> conversationCacheProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ParticipantContactMatcher> participantContactMatcherProvider,
      Provider<MessagingDataRetrievalWatcherManager> watcherManagerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<IPORegistrationManager> ipoRegistrationManagerProvider) {  
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.messagingAttachmentManagerProvider = messagingAttachmentManagerProvider;
    this.messagingBadgeNotifierProvider = messagingBadgeNotifierProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.conversationCacheProvider = conversationCacheProvider;
    this.messagingNotificationManagerProvider = messagingNotificationManagerProvider;
    this.participantContactMatcherProvider = participantContactMatcherProvider;
    this.watcherManagerProvider = watcherManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.ammRegistrationManagerProvider = ammRegistrationManagerProvider;
    this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
    this.ipoRegistrationManagerProvider = ipoRegistrationManagerProvider;
  }

  @Override
  public MultimediaMessagingManagerImpl get() {  
    // newInstance always constructs a new object, so two get() calls return two distinct managers,
    // each with its own initialize call.
    MultimediaMessagingManagerImpl instance = newInstance();
    // Setters are applied in the same order as injectMembers uses, which keeps initialize as the
    // final step in both paths.
    MultimediaMessagingManagerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectMessagingService(instance, messagingServiceProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectMessagingAttachmentManager(instance, messagingAttachmentManagerProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectMessagingBadgeNotifier(instance, messagingBadgeNotifierProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectConversationManager(instance, conversationManagerProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectConversationCache(instance, conversationCacheProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectParticipantContactMatcher(instance, participantContactMatcherProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectWatcherManager(instance, watcherManagerProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    MultimediaMessagingManagerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    // The three registration managers are resolved at this point and passed to initialize in the
    // order AmmRegistrationManager, ZangRegistrationManager, IPORegistrationManager; this is the
    // only place they reach the instance in this factory.
    MultimediaMessagingManagerImpl_MembersInjector.injectInitialize(instance, ammRegistrationManagerProvider.get(), zangRegistrationManagerProvider.get(), ipoRegistrationManagerProvider.get());
    return instance;
  }

  /**
   * Passes the providers positionally to the constructor; since two parameters share the type
   * Provider<SharedPreferences>, a reordering here would still compile yet swap the two preference
   * fields.
   */
  public static MultimediaMessagingManagerImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ConversationCache> conversationCacheProvider,
      Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
      Provider<ParticipantContactMatcher> participantContactMatcherProvider,
      Provider<MessagingDataRetrievalWatcherManager> watcherManagerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
      Provider<ZangRegistrationManager> zangRegistrationManagerProvider,
      Provider<IPORegistrationManager> ipoRegistrationManagerProvider) {  
    return new MultimediaMessagingManagerImpl_Factory(sharedPreferencesProvider, configurationProxyProvider, messagingServiceProvider, messagingAttachmentManagerProvider, messagingBadgeNotifierProvider, conversationManagerProvider, conversationCacheProvider, messagingNotificationManagerProvider, participantContactMatcherProvider, watcherManagerProvider, preferencesProvider, capabilitiesProvider, ammRegistrationManagerProvider, zangRegistrationManagerProvider, ipoRegistrationManagerProvider);
  }

  /**
   * Returns a bare instance with no injected field assigned and initialize not yet called; a
   * caller using it directly must run the member injection itself before use.
   */
  public static MultimediaMessagingManagerImpl newInstance() {  
    return new MultimediaMessagingManagerImpl();
  }
}
