/*
 * Wires an existing MultimediaMessagingManagerImpl by writing its dependencies straight into its
 * fields and then calling its initialize method. An injector built through the constructor or
 * create keeps twelve providers. injectMembers fetches one value from each of them in a fixed
 * order and passes it to the matching static inject method. The static methods also work on their
 * own: MultimediaMessagingManagerImpl_Factory calls them in the same order on an instance it has
 * just constructed. The ten field setters are plain assignments, so the target fields must be
 * visible from this package; injectInitialize is the only step that runs code in the instance.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultimediaMessagingManagerImpl_MembersInjector implements MembersInjector<MultimediaMessagingManagerImpl> {

    /**
     * One provider per dependency. Each injectMembers call asks every provider again, so an
     * injector reused on several instances fetches fresh values for each one.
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
    private final Provider<AmmRegistrationManager> ammRegistrationManagerProvider;
    private final Provider<ZangRegistrationManager> zangRegistrationManagerProvider;

    /**
     * Stores the providers only; no value is fetched until injectMembers runs.
     */
    public MultimediaMessagingManagerImpl_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
                                                          Provider<ConfigurationProxy> configurationProxyProvider,
                                                          Provider<MessagingService> messagingServiceProvider,
                                                          Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
                                                          Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
                                                          Provider<ConversationManager> conversationManagerProvider,
                                                          Provider<ConversationCache> conversationCacheProvider,
                                                          Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
                                                          Provider<ParticipantContactMatcher> participantContactMatcherProvider,
                                                          Provider<MessagingDataRetrievalWatcherManager> watcherManagerProvider,
                                                          Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
                                                          Provider<ZangRegistrationManager> zangRegistrationManagerProvider) {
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
        this.ammRegistrationManagerProvider = ammRegistrationManagerProvider;
        this.zangRegistrationManagerProvider = zangRegistrationManagerProvider;
    }

    /**
     * Returns the injector typed as MembersInjector, so callers see only injectMembers; the
     * parameter order mirrors the constructor.
     */
    public static MembersInjector<MultimediaMessagingManagerImpl> create(Provider<SharedPreferences> sharedPreferencesProvider,
                                                                         Provider<ConfigurationProxy> configurationProxyProvider,
                                                                         Provider<MessagingService> messagingServiceProvider,
                                                                         Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
                                                                         Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
                                                                         Provider<ConversationManager> conversationManagerProvider,
                                                                         Provider<ConversationCache> conversationCacheProvider,
                                                                         Provider<MessagingNotificationManager> messagingNotificationManagerProvider,
                                                                         Provider<ParticipantContactMatcher> participantContactMatcherProvider,
                                                                         Provider<MessagingDataRetrievalWatcherManager> watcherManagerProvider,
                                                                         Provider<AmmRegistrationManager> ammRegistrationManagerProvider,
                                                                         Provider<ZangRegistrationManager> zangRegistrationManagerProvider) {
        return new MultimediaMessagingManagerImpl_MembersInjector(sharedPreferencesProvider, configurationProxyProvider, messagingServiceProvider, messagingAttachmentManagerProvider, messagingBadgeNotifierProvider, conversationManagerProvider, conversationCacheProvider, messagingNotificationManagerProvider, participantContactMatcherProvider, watcherManagerProvider, ammRegistrationManagerProvider, zangRegistrationManagerProvider);
    }

    @Override
    public void injectMembers(MultimediaMessagingManagerImpl instance) {
        // All ten fields are assigned before injectInitialize, so on this path initialize never
        // sees a half-wired instance. Calling injectMembers twice on the same instance fetches
        // from every provider again, overwrites each field and runs initialize a second time.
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
        // The two registration managers are fetched only at this point, after every field, and
        // they go nowhere but into initialize.
        injectInitialize(instance, ammRegistrationManagerProvider.get(), zangRegistrationManagerProvider.get());
    }

    public static void injectSharedPreferences(MultimediaMessagingManagerImpl instance, SharedPreferences sharedPreferences) {
        // A plain overwrite with no null check. The same holds for every setter below: whatever
        // the provider returned, null included, is stored as is.
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectConfigurationProxy(MultimediaMessagingManagerImpl instance, ConfigurationProxy configurationProxy) {
        instance.configurationProxy = configurationProxy;
    }

    public static void injectMessagingService(MultimediaMessagingManagerImpl instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    public static void injectMessagingAttachmentManager(MultimediaMessagingManagerImpl instance, MessagingAttachmentManager messagingAttachmentManager) {
        instance.messagingAttachmentManager = messagingAttachmentManager;
    }

    public static void injectMessagingBadgeNotifier(MultimediaMessagingManagerImpl instance, MessagingBadgeNotifier messagingBadgeNotifier) {
        instance.messagingBadgeNotifier = messagingBadgeNotifier;
    }

    public static void injectConversationManager(MultimediaMessagingManagerImpl instance, ConversationManager conversationManager) {
        instance.conversationManager = conversationManager;
    }

    public static void injectConversationCache(MultimediaMessagingManagerImpl instance, ConversationCache conversationCache) {
        instance.conversationCache = conversationCache;
    }

    public static void injectMessagingNotificationManager(MultimediaMessagingManagerImpl instance, MessagingNotificationManager messagingNotificationManager) {
        instance.messagingNotificationManager = messagingNotificationManager;
    }

    public static void injectParticipantContactMatcher(MultimediaMessagingManagerImpl instance, ParticipantContactMatcher participantContactMatcher) {
        instance.participantContactMatcher = participantContactMatcher;
    }

    public static void injectWatcherManager(MultimediaMessagingManagerImpl instance, MessagingDataRetrievalWatcherManager watcherManager) {
        instance.watcherManager = watcherManager;
    }

    /**
     * Unlike the setters, this runs the instance's own initialize with both managers. Any
     * exception it throws propagates to injectMembers or to the factory's get(), leaving the
     * fields already assigned in place.
     */
    public static void injectInitialize(MultimediaMessagingManagerImpl instance, AmmRegistrationManager ammRegistrationManager, ZangRegistrationManager zangRegistrationManager) {
        instance.initialize(ammRegistrationManager, zangRegistrationManager);
    }
}
