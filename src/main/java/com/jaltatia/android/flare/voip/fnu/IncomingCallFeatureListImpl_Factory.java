/*
 * Creates IncomingCallFeatureListImpl objects for Dagger. get() builds the object with its
 * no-argument constructor and sets the four fields through the static helpers of
 * IncomingCallFeatureListImpl_MembersInjector. It then calls startListeningForEvents with the
 * notifier and call feature service taken from providers. That order matters because the method
 * rebuilds the feature list using those fields. Each get() returns a new instance, so the class's
 * @Singleton scope is not enforced by this factory.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomingCallFeatureListImpl_Factory implements Factory<IncomingCallFeatureListImpl> {
  /**
   * Providers are stored unresolved. get() asks each of them for a value only when an instance is
   * built.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  /**
   * The constructor only stores the six providers and does no injection.
   */
  public IncomingCallFeatureListImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.voipFnuManagerProvider = voipFnuManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
  }

  @Override
  public IncomingCallFeatureListImpl get() {  
    // newInstance uses the empty constructor, so the object has no dependencies until the lines
    // below run.
    IncomingCallFeatureListImpl instance = newInstance();
    IncomingCallFeatureListImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    IncomingCallFeatureListImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    IncomingCallFeatureListImpl_MembersInjector.injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    IncomingCallFeatureListImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    // This step must come last. startListeningForEvents builds the list at once and registers for
    // events, so it needs every field set beforehand.
    IncomingCallFeatureListImpl_MembersInjector.injectStartListeningForEvents(instance, featureStatusChangeNotifierProvider.get(), callFeatureServiceProvider.get());
    return instance;
  }

  /**
   * This static entry point takes the same providers in the same order as the constructor.
   */
  public static IncomingCallFeatureListImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {  
    return new IncomingCallFeatureListImpl_Factory(preferencesProvider, resourcesProvider, voipFnuManagerProvider, capabilitiesProvider, featureStatusChangeNotifierProvider, callFeatureServiceProvider);
  }

  /**
   * This is a bare construction with nothing injected.
   */
  public static IncomingCallFeatureListImpl newInstance() {  
    return new IncomingCallFeatureListImpl();
  }
}
