/*
 * Sets the two field-injected members of VoicemailHandlerImpl after construction, through
 * injectMembers or the static setters that the factory also calls. The setters write the protected
 * fields directly, so this class must share the handler's package.
 */
package com.jaltatia.android.flare.recents.db;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VoicemailHandlerImpl_MembersInjector
    implements MembersInjector<VoicemailHandlerImpl> {
  private final Provider<VoicemailFiles> mVoicemailFilesProvider;

  private final Provider<CesRecentsHandler> cesRecentsHandlerLazyProvider;

  public VoicemailHandlerImpl_MembersInjector(
      Provider<VoicemailFiles> mVoicemailFilesProvider,
      Provider<CesRecentsHandler> cesRecentsHandlerLazyProvider) {
    this.mVoicemailFilesProvider = mVoicemailFilesProvider;
    this.cesRecentsHandlerLazyProvider = cesRecentsHandlerLazyProvider;
  }

  public static MembersInjector<VoicemailHandlerImpl> create(
      Provider<VoicemailFiles> mVoicemailFilesProvider,
      Provider<CesRecentsHandler> cesRecentsHandlerLazyProvider) {
    return new VoicemailHandlerImpl_MembersInjector(
        mVoicemailFilesProvider, cesRecentsHandlerLazyProvider);
  }

  @Override
  public void injectMembers(VoicemailHandlerImpl instance) {
    // Each call asks the file provider again and wraps the recents provider in a new Lazy.
    injectMVoicemailFiles(instance, mVoicemailFilesProvider.get());
    injectCesRecentsHandlerLazy(instance, DoubleCheck.lazy(cesRecentsHandlerLazyProvider));
  }

  public static void injectMVoicemailFiles(
      VoicemailHandlerImpl instance, VoicemailFiles mVoicemailFiles) {
    // Overwrites any earlier value; no null check is made.
    instance.mVoicemailFiles = mVoicemailFiles;
  }

  public static void injectCesRecentsHandlerLazy(
      VoicemailHandlerImpl instance, Lazy<CesRecentsHandler> cesRecentsHandlerLazy) {
    instance.cesRecentsHandlerLazy = cesRecentsHandlerLazy;
  }
}
