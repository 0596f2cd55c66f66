/*
 * Builds a NavigationDrawerViewControllerImpl by creating it with its no-argument constructor and
 * then filling in its dependencies from sixteen javax.inject Providers. create and the constructor
 * only store those providers, and nothing is resolved until get is called. Each get call asks
 * every provider for a value again and returns a new controller, so whether instances are shared
 * depends on the providers themselves. Two dependencies are wrapped as Dagger Lazy values and one
 * provider is passed through unresolved, so those objects are obtained only when the controller
 * asks for them.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.CallListAdapterFactory;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.mwi.MwiModel;
import com.jaltatia.android.flare.mwi.MwiViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationDrawerViewControllerImpl_Factory implements Factory<NavigationDrawerViewControllerImpl> {
  /**
   * One provider per dependency; each is read again on every call to get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BridgeLineManager> bridgeLineBadgeNotifierProvider;

  private final Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider;

  private final Provider<MwiModel> mwiModelProvider;

  private final Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider;

  /**
   * Not resolved directly: get wraps it in DoubleCheck.lazy, so the AnalyticsCallsTracking is
   * obtained on first use and then reused by that one controller.
   */
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider;

  private final Provider<CallMaker> callMakerLazyProvider;

  /**
   * Handed to injectInitialize as the provider itself, so the controller decides when to call get
   * on it.
   */
  private final Provider<MwiViewController> mwiViewControllerProvider;

  private final Provider<CallListAdapterFactory> callListAdapterFactoryProvider;

  private final Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  public NavigationDrawerViewControllerImpl_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineBadgeNotifierProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<MwiModel> mwiModelProvider,
      Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<MwiViewController> mwiViewControllerProvider,
      Provider<CallListAdapterFactory> callListAdapterFactoryProvider,
      Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {  
    // Only stores the providers; no provider is called here, so creating the factory creates no
    // dependency objects.
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.bridgeLineBadgeNotifierProvider = bridgeLineBadgeNotifierProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.callServiceProvider = callServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.messagingBadgeNotifierProvider = messagingBadgeNotifierProvider;
    this.mwiModelProvider = mwiModelProvider;
    this.recentsBadgeNotifierProvider = recentsBadgeNotifierProvider;
    this.analyticsCallsTrackingLazyProvider = analyticsCallsTrackingLazyProvider;
    this.callMakerLazyProvider = callMakerLazyProvider;
    this.mwiViewControllerProvider = mwiViewControllerProvider;
    this.callListAdapterFactoryProvider = callListAdapterFactoryProvider;
    this.switchFragmentNotifierProvider = switchFragmentNotifierProvider;
    this.voipSessionProvider = voipSessionProvider;
  }

  @Override
  public NavigationDrawerViewControllerImpl get() {  
    // The new instance has no dependencies set; each line below fills in one member from its
    // provider.
    NavigationDrawerViewControllerImpl instance = newInstance();
    // The injections run in this fixed order, and injectInitialize comes last, after every other
    // member has been set.
    NavigationDrawerViewControllerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectBridgeLineBadgeNotifier(instance, bridgeLineBadgeNotifierProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectMessagingBadgeNotifier(instance, messagingBadgeNotifierProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectMwiModel(instance, mwiModelProvider.get());
    NavigationDrawerViewControllerImpl_MembersInjector.injectRecentsBadgeNotifier(instance, recentsBadgeNotifierProvider.get());
    // DoubleCheck.lazy defers the provider's get until the controller first asks, then caches the
    // value with double-checked locking for later calls on that Lazy.
    NavigationDrawerViewControllerImpl_MembersInjector.injectAnalyticsCallsTrackingLazy(instance, DoubleCheck.lazy(analyticsCallsTrackingLazyProvider));
    NavigationDrawerViewControllerImpl_MembersInjector.injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    // This one call receives the mwiViewController provider unresolved plus three resolved values,
    // and it runs only after all the single-member injections above.
    NavigationDrawerViewControllerImpl_MembersInjector.injectInitialize(instance, mwiViewControllerProvider, callListAdapterFactoryProvider.get(), switchFragmentNotifierProvider.get(), voipSessionProvider.get());
    return instance;
  }

  /**
   * Static entry point that only forwards the sixteen providers to the constructor; it resolves
   * nothing.
   */
  public static NavigationDrawerViewControllerImpl_Factory create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineBadgeNotifierProvider,
      Provider<VariableAvailabilityCallFeatureService> callFeatureServiceProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MessagingBadgeNotifier> messagingBadgeNotifierProvider,
      Provider<MwiModel> mwiModelProvider,
      Provider<RecentsBadgeNotifier> recentsBadgeNotifierProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<MwiViewController> mwiViewControllerProvider,
      Provider<CallListAdapterFactory> callListAdapterFactoryProvider,
      Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider) {  
    return new NavigationDrawerViewControllerImpl_Factory(contextProvider, resourcesProvider, preferencesProvider, bridgeLineBadgeNotifierProvider, callFeatureServiceProvider, callServiceProvider, capabilitiesProvider, messagingBadgeNotifierProvider, mwiModelProvider, recentsBadgeNotifierProvider, analyticsCallsTrackingLazyProvider, callMakerLazyProvider, mwiViewControllerProvider, callListAdapterFactoryProvider, switchFragmentNotifierProvider, voipSessionProvider);
  }

  /**
   * Returns a bare controller; an instance made only through this method has none of its
   * dependencies set.
   */
  public static NavigationDrawerViewControllerImpl newInstance() {  
    return new NavigationDrawerViewControllerImpl();
  }
}
