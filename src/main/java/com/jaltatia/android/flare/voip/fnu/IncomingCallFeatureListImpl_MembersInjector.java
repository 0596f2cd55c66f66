/*
 * Performs member injection on an IncomingCallFeatureListImpl that already exists. injectMembers
 * takes a value from each of six providers, writes the four fields directly, and then calls
 * startListeningForEvents. The public static helpers do each step on its own, and
 * IncomingCallFeatureListImpl_Factory calls them in the same order. The helpers can set protected
 * fields and call a protected method because they are in the same package as the class.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomingCallFeatureListImpl_MembersInjector implements MembersInjector<IncomingCallFeatureListImpl> {
  /**
   * Each provider is queried once per injectMembers call. No value is cached between calls.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<VoipFnuManager> voipFnuManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  /**
   * The constructor stores the providers without resolving them.
   */
  public IncomingCallFeatureListImpl_MembersInjector(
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

  /**
   * This returns the injector typed as the MembersInjector interface, built from the same six
   * providers.
   */
  public static MembersInjector<IncomingCallFeatureListImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<VoipFnuManager> voipFnuManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
      Provider<CallFeatureService> callFeatureServiceProvider) {  
    return new IncomingCallFeatureListImpl_MembersInjector(preferencesProvider, resourcesProvider, voipFnuManagerProvider, capabilitiesProvider, featureStatusChangeNotifierProvider, callFeatureServiceProvider);
  }

  /**
   * Calling this on an instance that is already wired calls startListeningForEvents again. That
   * triggers another refresh and adds another round of listener registrations.
   */
  @Override
  public void injectMembers(IncomingCallFeatureListImpl instance) {  
    injectPreferences(instance, preferencesProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectVoipFnuManager(instance, voipFnuManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    // The method injection runs last because startListeningForEvents relies on the fields assigned
    // just above.
    injectStartListeningForEvents(instance, featureStatusChangeNotifierProvider.get(), callFeatureServiceProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(IncomingCallFeatureListImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  @ApplicationResources
  public static void injectResources(IncomingCallFeatureListImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Like the other field helpers, this one writes the field directly without any check, so a null
   * argument is stored as is.
   */
  public static void injectVoipFnuManager(IncomingCallFeatureListImpl instance, VoipFnuManager voipFnuManager) {
    instance.voipFnuManager = voipFnuManager;
  }

  public static void injectCapabilities(IncomingCallFeatureListImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * This passes the two method arguments straight through. The notifier and the service are used
   * only to register listeners and are not stored by IncomingCallFeatureListImpl.
   */
  public static void injectStartListeningForEvents(IncomingCallFeatureListImpl instance, FeatureStatusChangeNotifier featureStatusChangeNotifier, CallFeatureService callFeatureService) {
    instance.startListeningForEvents(featureStatusChangeNotifier, callFeatureService);
  }
}
