/*
 * Fills in a created VoipMediaStatisticsFragment's injected fields: each Provider is asked for a
 * value only when injectMembers runs, and that value is written straight into the fragment. The
 * fragment's onCreate looks up its call through voipSessionProvider, so injection has to happen
 * before onCreate.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class VoipMediaStatisticsFragment_MembersInjector
    implements MembersInjector<VoipMediaStatisticsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public VoipMediaStatisticsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  public static MembersInjector<VoipMediaStatisticsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {
    return new VoipMediaStatisticsFragment_MembersInjector(androidInjectorProvider, voipSessionProvider);
  }

  @Override
  public void injectMembers(VoipMediaStatisticsFragment instance) {
    // The base class's Android injector is set first, then the fragment's own session provider.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
  }

  public static void injectVoipSessionProvider(VoipMediaStatisticsFragment instance,
      VoipSessionProvider voipSessionProvider) {
    // The field is protected and this class is in the same package, so a plain assignment is
    // enough.
    instance.voipSessionProvider = voipSessionProvider;
  }
}
