/*
 * Copies dependencies from ten Dagger Providers into an IncomingCallFeatureActivity. The
 * constructor, or create, only stores one Provider per dependency. injectMembers then calls get()
 * on each Provider and writes each result into the activity: the Android injector goes in first
 * through the superclass helper, then the nine activity fields through the static inject methods.
 * Those static setters can also be called on their own to set a single field. They assign the
 * activity's fields directly, so those fields must stay visible within this package.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Holds only Providers, never resolved objects. Every injectMembers call asks each Provider again,
 * so whether the activity gets a new or a shared instance depends on how each binding is scoped.
 */
public final class IncomingCallFeatureActivity_MembersInjector implements MembersInjector<IncomingCallFeatureActivity> {
  /**
   * This is the one dependency that is written into the DaggerAppCompatActivity superclass, not
   * into a field declared by the activity.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory>
      incomingCallFeatureActivityAdapterFactoryProvider;

  private final Provider<IncomingCallFeatureList> incomingCallFeatureListProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   * The parameter order must match create and every caller, because all ten parameters are
   * positional.
   */
  public IncomingCallFeatureActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory>
          incomingCallFeatureActivityAdapterFactoryProvider,
      Provider<IncomingCallFeatureList> incomingCallFeatureListProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<CesEngine> engineProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.incomingCallFeatureActivityAdapterFactoryProvider = incomingCallFeatureActivityAdapterFactoryProvider;
    this.incomingCallFeatureListProvider = incomingCallFeatureListProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.engineProvider = engineProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  /**
   * Only forwards its arguments in the same order. Adding a dependency means changing the fields,
   * both parameter lists and injectMembers together.
   */
  public static MembersInjector<IncomingCallFeatureActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory>
          incomingCallFeatureActivityAdapterFactoryProvider,
      Provider<IncomingCallFeatureList> incomingCallFeatureListProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<CesEngine> engineProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new IncomingCallFeatureActivity_MembersInjector(
        androidInjectorProvider, 
        networkStatusReceiverProvider, 
        capabilitiesProvider, 
        featureStatusChangeNotifierProvider, 
        incomingCallFeatureActivityAdapterFactoryProvider, 
        incomingCallFeatureListProvider, 
        voipFnuManagerProvider, 
        engineProvider, 
        sharedPreferencesProvider, 
        loginManagerProvider);
  }

  @Override
  public void injectMembers(IncomingCallFeatureActivity instance) {
    // The superclass's injector is set before the activity's own fields. If any Provider's get
    // throws, injection stops at that point and every later field is left unset.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each remaining line resolves one Provider and hands the value to its static setter. A null
    // Provider throws NullPointerException at its get call, while a null value from get is stored
    // as is.
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
    injectIncomingCallFeatureActivityAdapterFactory(instance, incomingCallFeatureActivityAdapterFactoryProvider.get());
    injectIncomingCallFeatureList(instance, incomingCallFeatureListProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectEngine(instance, engineProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
  }

  /**
   * These setters are public and static, so a single field can be set without building the whole
   * injector. None of them checks its argument.
   */
  public static void injectNetworkStatusReceiver(IncomingCallFeatureActivity instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectCapabilities(IncomingCallFeatureActivity instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectFeatureStatusChangeNotifier(IncomingCallFeatureActivity instance,
      FeatureStatusChangeNotifier featureStatusChangeNotifier) {
    instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
  }

  public static void injectIncomingCallFeatureActivityAdapterFactory(
      IncomingCallFeatureActivity instance,
      IncomingCallFeatureActivity.IncomingCallFeatureActivityAdapterFactory incomingCallFeatureActivityAdapterFactory) {
    instance.incomingCallFeatureActivityAdapterFactory = incomingCallFeatureActivityAdapterFactory;
  }

  public static void injectIncomingCallFeatureList(IncomingCallFeatureActivity instance,
      IncomingCallFeatureList incomingCallFeatureList) {
    instance.incomingCallFeatureList = incomingCallFeatureList;
  }

  public static void injectVoipFnuManager(IncomingCallFeatureActivity instance,
      VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectEngine(IncomingCallFeatureActivity instance, CesEngine engine) {
    instance.engine = engine;
  }

  /**
   * The qualifier on this setter marks which SharedPreferences binding is meant for the activity's
   * field.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(IncomingCallFeatureActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectLoginManager(IncomingCallFeatureActivity instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }
}
