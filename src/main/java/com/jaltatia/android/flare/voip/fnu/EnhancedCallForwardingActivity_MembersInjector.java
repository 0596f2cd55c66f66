/*
 * Sets the activity's injected members for Dagger. injectMembers takes one value from each of its
 * three providers: it passes the Android injector to the base activity's injector, then assigns
 * the two activity fields directly, which works because both classes are in the same package and
 * the fields are protected.
 */
package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class EnhancedCallForwardingActivity_MembersInjector implements MembersInjector<EnhancedCallForwardingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  public EnhancedCallForwardingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
  }

  /**
   * A static factory equivalent to the constructor.
   */
  public static MembersInjector<EnhancedCallForwardingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider) {
    return new EnhancedCallForwardingActivity_MembersInjector(
        androidInjectorProvider, voipFnuManagerProvider, featureStatusChangeNotifierProvider);
  }

  /**
   * Each call asks the providers again, so whether two activities share an instance depends on how
   * those providers are scoped.
   */
  @Override
  public void injectMembers(EnhancedCallForwardingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
  }

  /**
   * The static inject methods can set a single field without building a full injector.
   */
  public static void injectVoipFnuManager(EnhancedCallForwardingActivity instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectFeatureStatusChangeNotifier(EnhancedCallForwardingActivity instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }
}
