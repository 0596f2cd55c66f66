/*
 * Fills a CallForwardNumberDialogFragment's injected fields from two providers: injectMembers
 * first sets the Android injector through the base fragment's injector, then sets voipFnuManager.
 * Each injectMembers call asks each provider for a value, so whether instances are shared depends
 * on how the providers are scoped.
 */
package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class CallForwardNumberDialogFragment_MembersInjector implements MembersInjector<CallForwardNumberDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  public CallForwardNumberDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
  }

  public static MembersInjector<CallForwardNumberDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider) {
    return new CallForwardNumberDialogFragment_MembersInjector(
        androidInjectorProvider, voipFnuManagerProvider);
  }

  @Override
  public void injectMembers(CallForwardNumberDialogFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
  }

  /**
   * Assigns the field directly, which works because voipFnuManager is protected and this class
   * shares the fragment's package.
   */
  public static void injectVoipFnuManager(
      CallForwardNumberDialogFragment instance, VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }
}
