/*
 * Builds a VideoUXManagerImpl in two stages: the constructor receives only the all-sessions-ended
 * notifier, and the members injector's static methods then set the application context and session
 * provider fields and pass the client-creation notifier to startListeningForEvents. Each get()
 * call resolves all four providers again and returns a new instance. The factory keeps no state
 * besides the providers it was given.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;

import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoUXManagerImpl_Factory implements Factory<VideoUXManagerImpl> {
  /**
   * Each dependency is held as a Dagger Provider, so it is not resolved until get() runs.
   */
  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<UCClientCreationNotifier> clientCreationNotifierProvider;

  public VideoUXManagerImpl_Factory(
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<Context> applicationContextProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.clientCreationNotifierProvider = clientCreationNotifierProvider;
  }

  @Override
  public VideoUXManagerImpl get() {
    // Only the notifier goes through the constructor; the other three dependencies are applied to
    // the finished object afterwards.
    VideoUXManagerImpl instance =
        newInstance(voipAllSessionsEndedNotifierProvider.get());
    VideoUXManagerImpl_MembersInjector.injectApplicationContext(
        instance, applicationContextProvider.get());
    VideoUXManagerImpl_MembersInjector.injectVoipSessionProvider(
        instance, voipSessionProvider.get());
    // Runs last, after both field assignments, so startListeningForEvents sees the context and
    // session provider already set on the instance.
    VideoUXManagerImpl_MembersInjector.injectStartListeningForEvents(
        instance, clientCreationNotifierProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called on the returned factory.
   */
  public static VideoUXManagerImpl_Factory create(
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<Context> applicationContextProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    return new VideoUXManagerImpl_Factory(
        voipAllSessionsEndedNotifierProvider,
        applicationContextProvider,
        voipSessionProvider,
        clientCreationNotifierProvider);
  }

  /**
   * Returns an instance with no member injection applied, so a caller using it directly must still
   * run the three injector steps.
   */
  public static VideoUXManagerImpl newInstance(
      VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
    return new VideoUXManagerImpl(voipAllSessionsEndedNotifier);
  }
}
