/*
 * Fills the injected fields of ThirdPartyExtensionFeatureListFragment from one Provider per
 * dependency. The constructor or the static create factory stores the six providers, and each
 * injectMembers call then asks every provider for a value and writes it into the fragment. The
 * DaggerFragment android injector is set first through DaggerFragment_MembersInjector, followed by
 * the five fields the fragment declares itself. The static inject methods each assign a single
 * field and can be called on their own.
 */
package com.jaltatia.android.flare.features;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ThirdPartyExtensionFeatureListFragment_MembersInjector implements MembersInjector<ThirdPartyExtensionFeatureListFragment> {
  /**
   * Supplies the superclass's android injector, not a field declared by the fragment itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public ThirdPartyExtensionFeatureListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
  }

  /**
   * Gives the same result as the constructor; the providers must be passed in the constructor's
   * parameter order.
   */
  public static MembersInjector<ThirdPartyExtensionFeatureListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider) {
    return new ThirdPartyExtensionFeatureListFragment_MembersInjector(androidInjectorProvider, preferencesProvider, capabilitiesProvider, voipFnuManagerProvider, callFeatureServiceProvider, featureStatusChangeNotifierProvider);
  }

  @Override
  public void injectMembers(ThirdPartyExtensionFeatureListFragment instance) {
    // get() is called once per provider on each injectMembers call, so whether the fragment
    // receives a shared instance or a new one depends on each provider's binding.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
  }

  /**
   * Carries the same qualifier annotation as the fragment's preferences field; the body is a plain
   * assignment.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ThirdPartyExtensionFeatureListFragment instance,
      SharedPreferences preferences) {
    // Direct field writes compile because the fragment declares these fields protected and this
    // class is in the same package.
    instance.preferences = preferences;
  }

  public static void injectCapabilities(ThirdPartyExtensionFeatureListFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectVoipFnuManager(ThirdPartyExtensionFeatureListFragment instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectCallFeatureService(ThirdPartyExtensionFeatureListFragment instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectFeatureStatusChangeNotifier(
      ThirdPartyExtensionFeatureListFragment instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }
}
