/*
 * Applies post-construction dependencies to an existing VideoUXManagerImpl: two field assignments
 * and one method call that receives the client-creation notifier. injectMembers resolves each
 * provider in turn and calls the matching static method. The factory calls those same static
 * methods directly, so both paths set the same members in the same order.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoUXManagerImpl_MembersInjector
    implements MembersInjector<VideoUXManagerImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<UCClientCreationNotifier> clientCreationNotifierProvider;

  public VideoUXManagerImpl_MembersInjector(
      Provider<Context> applicationContextProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.clientCreationNotifierProvider = clientCreationNotifierProvider;
  }

  /**
   * Returns a new injector each call; the providers are kept, not resolved, until injectMembers
   * runs.
   */
  public static MembersInjector<VideoUXManagerImpl> create(
      Provider<Context> applicationContextProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<UCClientCreationNotifier> clientCreationNotifierProvider) {
    return new VideoUXManagerImpl_MembersInjector(
        applicationContextProvider, voipSessionProvider, clientCreationNotifierProvider);
  }

  @Override
  public void injectMembers(VideoUXManagerImpl instance) {
    // Field injections come before the method injection, so the fields are already populated when
    // startListeningForEvents runs.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectStartListeningForEvents(instance, clientCreationNotifierProvider.get());
  }

  @ApplicationContext
  public static void injectApplicationContext(
      VideoUXManagerImpl instance, Context applicationContext) {
    // Writes the field directly, which requires the field to be visible from this package.
    instance.applicationContext = applicationContext;
  }

  public static void injectVoipSessionProvider(
      VideoUXManagerImpl instance, VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectStartListeningForEvents(
      VideoUXManagerImpl instance, UCClientCreationNotifier clientCreationNotifier) {
    // Unlike the other two steps this stores nothing here; the notifier is handed to the
    // instance's own method, which decides what to do with it.
    instance.startListeningForEvents(clientCreationNotifier);
  }
}
