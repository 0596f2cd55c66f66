/*
 * Dagger members injector that fills the injectable fields of an AbstractConferenceSubFragment.
 * injectMembers pulls one value from each of five providers and assigns it: first the Android
 * injector through DaggerFragment_MembersInjector, then the session provider, contact formatter,
 * call feature service and preferences. The static inject methods write the fragment fields
 * directly, so those fields cannot be private. The methods are public so that injectors for
 * subclasses can reuse them for the inherited fields.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AbstractConferenceSubFragment_MembersInjector implements MembersInjector<AbstractConferenceSubFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks the binding again; how
   * each binding is scoped decides whether fragments share an instance.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AbstractConferenceSubFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory that takes the providers in the constructor's order and returns the injector
   * typed as a MembersInjector.
   */
  public static MembersInjector<AbstractConferenceSubFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AbstractConferenceSubFragment_MembersInjector(
        androidInjectorProvider,
        sessionProvider,
        contactFormatterProvider,
        callFeatureServiceProvider,
        preferencesProvider);
  }

  /**
   * Injection runs base class first: the Android injector belongs to DaggerFragment, and the
   * remaining four are fields reached on the fragment itself.
   */
  @Override
  public void injectMembers(AbstractConferenceSubFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSessionProvider(instance, sessionProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSessionProvider(
      AbstractConferenceSubFragment instance, VoipSessionProvider sessionProvider) {
    instance.sessionProvider = sessionProvider;
  }

  public static void injectContactFormatter(
      AbstractConferenceSubFragment instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectCallFeatureService(
      AbstractConferenceSubFragment instance, CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  /**
   * The qualifier on this method marks which SharedPreferences binding is meant, so the default
   * preferences are injected rather than some other SharedPreferences.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      AbstractConferenceSubFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
