/*
 * Sets the three injected fields of an existing AutoConfigConfirmationProviderImpl from Dagger
 * providers. injectMembers pulls one value from each provider on every call. The static inject
 * methods let the factory assign a single field directly. Both work from outside the class only
 * because the target fields are protected and this injector is in the same package.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoConfigConfirmationProviderImpl_MembersInjector implements MembersInjector<AutoConfigConfirmationProviderImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<ErrorDisplayer> errorDisplayerProvider;

  public AutoConfigConfirmationProviderImpl_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ErrorDisplayer> errorDisplayerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.errorDisplayerProvider = errorDisplayerProvider;
  }

  public static MembersInjector<AutoConfigConfirmationProviderImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ErrorDisplayer> errorDisplayerProvider) {
    return new AutoConfigConfirmationProviderImpl_MembersInjector(sharedPreferencesProvider, activeVoipCallDetectorProvider, errorDisplayerProvider);
  }

  /**
   * Calling this again replaces all three fields with whatever the providers now return, which may
   * be different objects if the bindings are unscoped.
   */
  @Override
  public void injectMembers(AutoConfigConfirmationProviderImpl instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    injectErrorDisplayer(instance, errorDisplayerProvider.get());
  }

  /**
   * The qualifier matches the field's own annotation, marking the default shared preferences
   * binding as the one supplied here.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(AutoConfigConfirmationProviderImpl instance,
      SharedPreferences sharedPreferences) {
    // This is a plain assignment with no null check. If null is passed, onConfirmationRequested
    // throws NullPointerException when it writes a flag.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectActiveVoipCallDetector(AutoConfigConfirmationProviderImpl instance,
      ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  public static void injectErrorDisplayer(AutoConfigConfirmationProviderImpl instance,
      ErrorDisplayer errorDisplayer) {
    instance.errorDisplayer = errorDisplayer;
  }
}
