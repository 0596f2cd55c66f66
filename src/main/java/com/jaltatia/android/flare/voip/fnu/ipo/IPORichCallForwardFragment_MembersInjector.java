/*
 * Fills the injectable fields of an IPORichCallForwardFragment from four Dagger providers.
 * injectMembers asks each provider for a value at the moment of injection and passes it to a
 * static setter that writes one field on the fragment. The Android injector is set first through
 * DaggerFragment_MembersInjector. The VOIP feature manager, the feature status notifier and the
 * default shared preferences follow in that order. The static setters can also be called alone to
 * set a single field.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class IPORichCallForwardFragment_MembersInjector implements MembersInjector<IPORichCallForwardFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Stores the providers without calling them; no value is fetched until injectMembers runs, so a
   * failing provider only fails at injection time.
   */
  public IPORichCallForwardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<IPORichCallForwardFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new IPORichCallForwardFragment_MembersInjector(androidInjectorProvider, voipFnuManagerProvider, featureStatusChangeNotifierProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(IPORichCallForwardFragment instance) {
    // The base DaggerFragment field is set before this fragment's own fields. Whether each get()
    // returns a new or a shared instance depends on how that binding is scoped.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectVoipFnuManager(IPORichCallForwardFragment instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectFeatureStatusChangeNotifier(IPORichCallForwardFragment instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  /**
   * The qualifier marks which SharedPreferences binding is wanted; the setter itself just assigns
   * whatever instance it is given.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(IPORichCallForwardFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
