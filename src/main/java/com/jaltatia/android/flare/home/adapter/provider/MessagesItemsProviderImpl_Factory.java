/*
 * Dagger Factory for MessagesItemsProviderImpl: it keeps one Provider per constructor dependency
 * and, in get(), pulls a value from each and passes them through newInstance in the constructor's
 * parameter order. create() wraps seven providers into a factory, and newInstance() constructs
 * directly from ready values.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesItemsProviderImpl_Factory implements Factory<MessagesItemsProviderImpl> {
  /**
   * Providers are queried only inside get(), so each instance built receives whatever its
   * providers return at that moment.
   */
  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider;

  /**
   * Supplies the ParticipantContactMatchChangedNotifier that the built object registers with; the
   * object does not keep it as a field.
   */
  private final Provider<ParticipantContactMatchChangedNotifier> notifierProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Like notifierProvider, its value only serves the listener registration in the constructor.
   */
  private final Provider<MessagingParticipantImageAddedNotifier>
      messagingParticipantImageAddedNotifierProvider;

  public MessagesItemsProviderImpl_Factory(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<ParticipantContactMatchChangedNotifier> notifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider) {
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.messagingBadgeNotifierProvider = messagingBadgeNotifierProvider;
    this.notifierProvider = notifierProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.messagingManagerProvider = messagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.messagingParticipantImageAddedNotifierProvider =
        messagingParticipantImageAddedNotifierProvider;
  }

  /**
   * Each call constructs a new provider, which reads the conversations, starts its own load
   * timeout and registers itself twice with the messaging manager and once with each of the two
   * notifiers.
   */
  @Override
  public MessagesItemsProviderImpl get() {
    return newInstance(
        homeListChangeNotifierProvider.get(),
        messagingBadgeNotifierProvider.get(),
        notifierProvider.get(),
        capabilitiesProvider.get(),
        messagingManagerProvider.get(),
        preferencesProvider.get(),
        messagingParticipantImageAddedNotifierProvider.get());
  }

  /**
   * Providers are passed positionally, so their order here must follow the constructor's.
   */
  public static MessagesItemsProviderImpl_Factory create(
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<ParticipantContactMatchChangedNotifier> notifierProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<MessagingParticipantImageAddedNotifier>
          messagingParticipantImageAddedNotifierProvider) {
    return new MessagesItemsProviderImpl_Factory(
        homeListChangeNotifierProvider,
        messagingBadgeNotifierProvider,
        notifierProvider,
        capabilitiesProvider,
        messagingManagerProvider,
        preferencesProvider,
        messagingParticipantImageAddedNotifierProvider);
  }

  public static MessagesItemsProviderImpl newInstance(HomeListChangeNotifier homeListChangeNotifier,
      MessagingBadgeNotifier messagingBadgeNotifier,
      ParticipantContactMatchChangedNotifier notifier, Capabilities capabilities,
      MultimediaMessagingManager messagingManager, SharedPreferences preferences,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
    return new MessagesItemsProviderImpl(
        homeListChangeNotifier,
        messagingBadgeNotifier,
        notifier,
        capabilities,
        messagingManager,
        preferences,
        messagingParticipantImageAddedNotifier);
  }
}
