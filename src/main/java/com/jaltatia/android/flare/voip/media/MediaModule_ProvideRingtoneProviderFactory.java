/*
 * Dagger factory that supplies a RingtoneProvider by taking a RingtoneProviderImpl from the
 * injected provider and passing it through MediaModule.provideRingtoneProvider. Both get() and the
 * static proxy reject a null result with a NullPointerException carrying the given message, while
 * create() only wraps the provider.
 */
package com.jaltatia.android.flare.voip.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideRingtoneProviderFactory implements Factory<RingtoneProvider> {
  private final Provider<RingtoneProviderImpl> ringtoneProvider;

  public MediaModule_ProvideRingtoneProviderFactory(Provider<RingtoneProviderImpl> ringtoneProvider) {
    this.ringtoneProvider = ringtoneProvider;
  }

  @Override
  public RingtoneProvider get() {
    return Preconditions.checkNotNull(
        MediaModule.provideRingtoneProvider(ringtoneProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaModule_ProvideRingtoneProviderFactory create(Provider<RingtoneProviderImpl> ringtoneProvider) {
    return new MediaModule_ProvideRingtoneProviderFactory(ringtoneProvider);
  }

  /**
   * Same check as get(), but the caller passes the RingtoneProviderImpl instance in directly.
   */
  public static RingtoneProvider proxyProvideRingtoneProvider(RingtoneProviderImpl ringtoneProvider) {
    return Preconditions.checkNotNull(
        MediaModule.provideRingtoneProvider(ringtoneProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
