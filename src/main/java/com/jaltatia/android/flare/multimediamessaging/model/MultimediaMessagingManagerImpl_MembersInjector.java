/*
 * Injects dependencies into an already-constructed MultimediaMessagingManagerImpl by writing its
 * non-private fields directly and then calling its initialize method. injectMembers pulls each
 * value from its Provider and hands it to a static setter; the same static setters are also called
 * by MultimediaMessagingManagerImpl_Factory.get(), so both paths assign the fields in one fixed
 * order with initialize last. Each setter stores its argument as given, and calling injectMembers
 * twice on one object repeats both the field writes and the initialize call.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultimediaMessagingManagerImpl_MembersInjector implements MembersInjector<MultimediaMessagingManagerImpl> {
  /**
   * Source for the sharedPreferences field; preferencesProvider below has the same type but
   * targets the preferences field.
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
  
  private final Provider<SharedPreferences> preferencesProvider;
  
  private final Provider<Capabilities> capabilitiesProvider;
  
  /**
   * The three registration-manager providers have no matching field on the instance; their values
   * are used only as arguments to initialize.
   */
  private final Provider<AmmRegistrationManager> ammRegistrationManagerProvider;
  
  private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;
  
  private final Provider<IPORegistrationManager> ipoRegistrationManagerProvider;
  
  /**
   * Stores the providers without calling them, so building the injector resolves no dependency.
   */
  public MultimediaMessagingManagerImpl_MembersInjector(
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

  /**
   * Takes the same fifteen providers in constructor order; the two SharedPreferences providers are
   * told apart only by position, so an argument swap compiles but crosses the two fields.
   */
  public static MembersInjector<MultimediaMessagingManagerImpl> create(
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
    return new MultimediaMessagingManagerImpl_MembersInjector(sharedPreferencesProvider, configurationProxyProvider, messagingServiceProvider, messagingAttachmentManagerProvider, messagingBadgeNotifierProvider, conversationManagerProvider, conversationCacheProvider, messagingNotificationManagerProvider, participantContactMatcherProvider, watcherManagerProvider, preferencesProvider, capabilitiesProvider, ammRegistrationManagerProvider, zangRegistrationManagerProvider, ipoRegistrationManagerProvider);
  }

  @Override
  public void injectMembers(MultimediaMessagingManagerImpl instance) {  
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectMessagingService(instance, messagingServiceProvider.get());
    injectMessagingAttachmentManager(instance, messagingAttachmentManagerProvider.get());
    injectMessagingBadgeNotifier(instance, messagingBadgeNotifierProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectConversationCache(instance, conversationCacheProvider.get());
    injectMessagingNotificationManager(instance, messagingNotificationManagerProvider.get());
    injectParticipantContactMatcher(instance, participantContactMatcherProvider.get());
    injectWatcherManager(instance, watcherManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    // Runs after all twelve field writes, so initialize is called with every injected field
    // already assigned; moved earlier, it would run before some fields receive their injected
    // values.
    injectInitialize(instance, ammRegistrationManagerProvider.get(), zangRegistrationManagerProvider.get(), ipoRegistrationManagerProvider.get());
  }

  /**
   * This setter and injectPreferences carry the same DefaultSharedPreferences qualifier, marking
   * which SharedPreferences binding each of the two fields is requested from.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(
      MultimediaMessagingManagerImpl instance, SharedPreferences sharedPreferences) {
    
    // Writes the field directly, which requires sharedPreferences to be visible within this
    // package; the same holds for every field set in this class.
    instance.sharedPreferences = sharedPreferences;
  }
  
  public static void injectConfigurationProxy(
      MultimediaMessagingManagerImpl instance, ConfigurationProxy configurationProxy) {
    
    instance.configurationProxy = configurationProxy;
  }
  
  public static void injectMessagingService(
      MultimediaMessagingManagerImpl instance, MessagingService messagingService) {
    
    instance.messagingService = messagingService;
  }
  
  public static void injectMessagingAttachmentManager(
      MultimediaMessagingManagerImpl instance,
      MessagingAttachmentManager messagingAttachmentManager) {
    
    instance.messagingAttachmentManager = messagingAttachmentManager;
  }
  
  public static void injectMessagingBadgeNotifier(
      MultimediaMessagingManagerImpl instance,
      MessagingBadgeNotifier messagingBadgeNotifier) {
    
    instance.messagingBadgeNotifier = messagingBadgeNotifier;
  }
  
  public static void injectConversationManager(
      MultimediaMessagingManagerImpl instance, ConversationManager conversationManager) {
    
    instance.conversationManager = conversationManager;
  }
  
  public static void injectConversationCache(
      MultimediaMessagingManagerImpl instance, ConversationCache conversationCache) {
    
    instance.conversationCache = conversationCache;
  }
  
  public static void injectMessagingNotificationManager(
      MultimediaMessagingManagerImpl instance,
      MessagingNotificationManager messagingNotificationManager) {
    
    instance.messagingNotificationManager = messagingNotificationManager;
  }
  
  public static void injectParticipantContactMatcher(
      MultimediaMessagingManagerImpl instance,
      ParticipantContactMatcher participantContactMatcher) {
    
    instance.participantContactMatcher = participantContactMatcher;
  }
  
  public static void injectWatcherManager(
      MultimediaMessagingManagerImpl instance,
      MessagingDataRetrievalWatcherManager watcherManager) {
    
    instance.watcherManager = watcherManager;
  }
  
  /**
   * Second SharedPreferences setter; it targets the preferences field, separate from the
   * sharedPreferences field set by injectSharedPreferences, though both are requested under the
   * same qualifier.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      MultimediaMessagingManagerImpl instance, SharedPreferences preferences) {
    
    instance.preferences = preferences;
  }
  
  public static void injectCapabilities(
      MultimediaMessagingManagerImpl instance, Capabilities capabilities) {
    
    instance.capabilities = capabilities;
  }
  
  /**
   * Method injection: nothing is stored by this setter; the three managers reach the instance only
   * as arguments to initialize, and each call here runs initialize again.
   */
  public static void injectInitialize(
      MultimediaMessagingManagerImpl instance,
      AmmRegistrationManager ammRegistrationManager,
      ZangRegistrationManager zangRegistrationManager,
      IPORegistrationManager ipoRegistrationManager) {
    instance.initialize(ammRegistrationManager, zangRegistrationManager, ipoRegistrationManager);
  }
}
