/*
 * Dagger factory for VoicemailFiles. get() builds an instance from the data directories provider,
 * then injects the VoicemailHandler as a Lazy, so the handler is requested from its provider only
 * when first used.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.ApplicationDataDirectories;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoicemailFiles_Factory implements Factory<VoicemailFiles> {
  private final Provider<ApplicationDataDirectories> directoriesProvider;

  private final Provider<VoicemailHandler> voicemailHandlerProvider;

  public VoicemailFiles_Factory(
      Provider<ApplicationDataDirectories> directoriesProvider, Provider<VoicemailHandler> voicemailHandlerProvider) {
    this.directoriesProvider = directoriesProvider;
    this.voicemailHandlerProvider = voicemailHandlerProvider;
  }

  @Override
  public VoicemailFiles get() {
    VoicemailFiles instance = newInstance(directoriesProvider.get());
    // The constructor leaves this field unset, so it must be filled here. DoubleCheck.lazy ensures
    // the provider is called at most once per instance.
    VoicemailFiles_MembersInjector.injectLazyVoicemailHandler(instance, DoubleCheck.lazy(voicemailHandlerProvider));
    return instance;
  }

  public static VoicemailFiles_Factory create(
      Provider<ApplicationDataDirectories> directoriesProvider, Provider<VoicemailHandler> voicemailHandlerProvider) {
    return new VoicemailFiles_Factory(directoriesProvider, voicemailHandlerProvider);
  }

  public static VoicemailFiles newInstance(ApplicationDataDirectories applicationDataDirectories) {
    return new VoicemailFiles(applicationDataDirectories);
  }
}
