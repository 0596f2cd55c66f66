/*
 * Builds a fully wired MultimediaMessagingManagerImpl from twelve providers whenever get() is
 * called. The constructor, or the static create method with the same parameters, only stores the
 * providers. Each get() creates a new instance with the no-argument constructor and fills ten
 * fields through the static helpers of MultimediaMessagingManagerImpl_MembersInjector. It then
 * calls initialize with the AMM and Zang registration managers, so every field this factory sets
 * is assigned before initialize runs. newMultimediaMessagingManagerImpl skips all of this and
 * returns a bare instance.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultimediaMessagingManagerImpl_Factory implements Factory<MultimediaMessagingManagerImpl> {
    /**
     * Each provider is asked for a value exactly once per get() call. The last two are not
     * assigned to fields; they are passed only to initialize.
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
     * Keeps the providers without calling any of them, so no dependency is resolved until get()
     * runs.
     */
    public MultimediaMessagingManagerImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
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

    @Override
    public MultimediaMessagingManagerImpl get() {
        // A new manager on every call; this factory holds no reference to it and does no caching,
        // so any sharing has to come from whatever wraps this factory.
        MultimediaMessagingManagerImpl instance = new MultimediaMessagingManagerImpl();
        // Uses the same helpers and the same order as the injector's injectMembers, so an instance
        // built here ends up wired the same way as one passed through that injector.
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
        // Must stay last. Moved earlier, initialize would run while the fields set below it are
        // still unassigned by this factory.
        MultimediaMessagingManagerImpl_MembersInjector.injectInitialize(instance, ammRegistrationManagerProvider.get(), zangRegistrationManagerProvider.get());
        return instance;
    }

    /**
     * Returns an instance with no field injected and initialize not called; nothing in this class
     * touches it afterwards.
     */
    public static MultimediaMessagingManagerImpl newMultimediaMessagingManagerImpl() {
        return new MultimediaMessagingManagerImpl();
    }

    /**
     * Static twin of the constructor with the same parameter order. Every provider has a distinct
     * type argument, so the compiler rejects two swapped arguments instead of silently wiring the
     * wrong dependency.
     */
    public static MultimediaMessagingManagerImpl_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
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
        return new MultimediaMessagingManagerImpl_Factory(sharedPreferencesProvider, configurationProxyProvider, messagingServiceProvider, messagingAttachmentManagerProvider, messagingBadgeNotifierProvider, conversationManagerProvider, conversationCacheProvider, messagingNotificationManagerProvider, participantContactMatcherProvider, watcherManagerProvider, ammRegistrationManagerProvider, zangRegistrationManagerProvider);
    }
}
