/*
 * Dagger factory that builds AutoConfigConfirmationProviderImpl. get() calls the empty
 * constructor, then sets its three fields through the members injector's static methods. Every
 * get() asks each provider for a value and returns a new instance, so any sharing depends on how
 * the bindings behind the providers are scoped.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoConfigConfirmationProviderImpl_Factory implements Factory<AutoConfigConfirmationProviderImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<ErrorDisplayer> errorDisplayerProvider;

  public AutoConfigConfirmationProviderImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ErrorDisplayer> errorDisplayerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.errorDisplayerProvider = errorDisplayerProvider;
  }

  @Override
  public AutoConfigConfirmationProviderImpl get() {
    // The fields are assigned only after construction, so the instance must not be used until all
    // three calls below have run. Their order does not matter, because each call only assigns one
    // field.
    AutoConfigConfirmationProviderImpl instance = newInstance();
    AutoConfigConfirmationProviderImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AutoConfigConfirmationProviderImpl_MembersInjector.injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    AutoConfigConfirmationProviderImpl_MembersInjector.injectErrorDisplayer(instance, errorDisplayerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is called until get().
   */
  public static AutoConfigConfirmationProviderImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ErrorDisplayer> errorDisplayerProvider) {
    return new AutoConfigConfirmationProviderImpl_Factory(sharedPreferencesProvider, activeVoipCallDetectorProvider, errorDisplayerProvider);
  }

  /**
   * The returned instance has all injected fields null, and they must be set before
   * onConfirmationRequested is called.
   */
  public static AutoConfigConfirmationProviderImpl newInstance() {
    return new AutoConfigConfirmationProviderImpl();
  }
}
