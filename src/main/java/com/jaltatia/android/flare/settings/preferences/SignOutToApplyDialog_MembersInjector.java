/*
 * Fills a SignOutToApplyDialog's injected state: the Android injector held by its dialog-fragment
 * base class, and the detector for an active VoIP call. injectMembers takes one value from each
 * provider and hands the first to the base class's own injector before it sets the dialog's field.
 */
package com.jaltatia.android.flare.settings.preferences;

import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignOutToApplyDialog_MembersInjector implements MembersInjector<SignOutToApplyDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  public SignOutToApplyDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
  }

  public static MembersInjector<SignOutToApplyDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider) {
    return new SignOutToApplyDialog_MembersInjector(androidInjectorProvider, activeVoipCallDetectorProvider);
  }

  @Override
  public void injectMembers(SignOutToApplyDialog instance) {
    // The superclass field is set first, through DaggerAppCompatDialogFragment_MembersInjector, so
    // base-class state is in place before the subclass field is written.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
  }

  public static void injectActiveVoipCallDetector(SignOutToApplyDialog instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    // Direct field write, so activeVoipCallDetector must stay visible to this package.
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }
}
