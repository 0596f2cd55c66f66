/*
 * Fills the injectable members of a NavigationDrawerViewControllerImpl from sixteen Dagger
 * providers and then runs its initialize method. The providers are stored at construction and are
 * read only inside injectMembers. That method resolves ten of them into plain field values, wraps
 * two in Lazy holders so those objects are created on first use, and hands the last four to
 * initialize. Each public static inject method writes one member of the controller directly, so
 * the fields it touches must be visible from this package, and other code that builds the
 * controller can call these methods one at a time.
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
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.mwi.MwiModel;
import com.jaltatia.android.flare.mwi.MwiViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NavigationDrawerViewControllerImpl_MembersInjector implements MembersInjector<NavigationDrawerViewControllerImpl> {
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
   * Not read with get() during injection; it becomes the source of a Lazy, so the analytics object
   * is not created while the controller is being injected.
   */
  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingLazyProvider;

  /**
   * Same as the analytics provider: wrapped in a Lazy at injection time rather than resolved.
   */
  private final Provider<CallMaker> callMakerLazyProvider;

  /**
   * Kept as a Provider all the way into initialize, so the controller can ask for
   * MwiViewController objects itself later instead of receiving one at injection.
   */
  private final Provider<MwiViewController> mwiViewControllerProvider;

  private final Provider<CallListAdapterFactory> callListAdapterFactoryProvider;

  private final Provider<SwitchFragmentNotifier> switchFragmentNotifierProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  /**
   * Only stores the providers; no get() is called here, so nothing is created until injectMembers
   * runs.
   */
  public NavigationDrawerViewControllerImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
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

  /**
   * Static entry point equivalent to the constructor; the argument order matches the constructor
   * and injectMembers, with one provider per member.
   */
  public static MembersInjector<NavigationDrawerViewControllerImpl> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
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
    return new NavigationDrawerViewControllerImpl_MembersInjector(
        contextProvider, resourcesProvider, preferencesProvider, bridgeLineBadgeNotifierProvider, callFeatureServiceProvider, callServiceProvider, capabilitiesProvider, messagingBadgeNotifierProvider, mwiModelProvider, recentsBadgeNotifierProvider, analyticsCallsTrackingLazyProvider, callMakerLazyProvider, mwiViewControllerProvider, callListAdapterFactoryProvider, switchFragmentNotifierProvider, voipSessionProvider);
  }

  /**
   * Assigns every field before calling initialize, so initialize can rely on the context,
   * resources, preferences, services and both Lazy holders already being set. Each call resolves
   * each non-lazy provider again. Injecting the same instance twice therefore replaces the fields
   * with whatever the providers return the second time and runs initialize a second time.
   */
  @Override
  public void injectMembers(NavigationDrawerViewControllerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectBridgeLineBadgeNotifier(instance, bridgeLineBadgeNotifierProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectMessagingBadgeNotifier(instance, messagingBadgeNotifierProvider.get());
    injectMwiModel(instance, mwiModelProvider.get());
    injectRecentsBadgeNotifier(instance, recentsBadgeNotifierProvider.get());
    // DoubleCheck.lazy gives a Lazy that calls the provider on the first get() and returns that
    // same object on every later get(). It synchronizes so that concurrent first calls still
    // create only one object, and a fresh Lazy is built for each injectMembers call.
    injectAnalyticsCallsTrackingLazy(instance, DoubleCheck.lazy(analyticsCallsTrackingLazyProvider));
    injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    // The MWI view controller provider is passed unresolved, while the call list adapter factory,
    // switch fragment notifier and VoIP session provider are resolved now and passed as objects.
    injectInitialize(instance, mwiViewControllerProvider, callListAdapterFactoryProvider.get(), switchFragmentNotifierProvider.get(), voipSessionProvider.get());
  }

  @ApplicationContext
  public static void injectContext(NavigationDrawerViewControllerImpl instance, Context context) {
    instance.context = context;
  }

  @ApplicationResources
  public static void injectResources(NavigationDrawerViewControllerImpl instance,
      Resources resources) {
    instance.resources = resources;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(NavigationDrawerViewControllerImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The field named bridgeLineBadgeNotifier has type BridgeLineManager, and that is the type the
   * provider supplies.
   */
  public static void injectBridgeLineBadgeNotifier(
      NavigationDrawerViewControllerImpl instance, BridgeLineManager bridgeLineBadgeNotifier) {
    instance.bridgeLineBadgeNotifier = bridgeLineBadgeNotifier;
  }

  public static void injectCallFeatureService(
      NavigationDrawerViewControllerImpl instance,
      VariableAvailabilityCallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectCallService(
      NavigationDrawerViewControllerImpl instance,
      VariableAvailabilityCallService callService) {
    instance.callService = callService;
  }

  public static void injectCapabilities(NavigationDrawerViewControllerImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectMessagingBadgeNotifier(
      NavigationDrawerViewControllerImpl instance,
      MessagingBadgeNotifier messagingBadgeNotifier) {
    instance.messagingBadgeNotifier = messagingBadgeNotifier;
  }

  public static void injectMwiModel(NavigationDrawerViewControllerImpl instance, MwiModel mwiModel) {
    instance.mwiModel = mwiModel;
  }

  public static void injectRecentsBadgeNotifier(
      NavigationDrawerViewControllerImpl instance,
      RecentsBadgeNotifier recentsBadgeNotifier) {
    instance.recentsBadgeNotifier = recentsBadgeNotifier;
  }

  /**
   * Stores the Lazy itself; the controller must call get() on it to obtain the analytics object,
   * and that first call triggers creation.
   */
  public static void injectAnalyticsCallsTrackingLazy(
      NavigationDrawerViewControllerImpl instance,
      Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy) {
    instance.analyticsCallsTrackingLazy = analyticsCallsTrackingLazy;
  }

  /**
   * Same pattern as the analytics Lazy: the CallMaker is built only when the controller first
   * calls get().
   */
  public static void injectCallMakerLazy(NavigationDrawerViewControllerImpl instance,
      Lazy<CallMaker> callMakerLazy) {
    instance.callMakerLazy = callMakerLazy;
  }

  /**
   * Unlike the other inject methods, this sets no field: it invokes the controller's initialize
   * method with the given arguments, so any side effects of initialize happen during injection and
   * repeat on every call.
   */
  public static void injectInitialize(NavigationDrawerViewControllerImpl instance,
      Provider<MwiViewController> mwiViewControllerProvider,
      CallListAdapterFactory callListAdapterFactory, SwitchFragmentNotifier switchFragmentNotifier,
      VoipSessionProvider voipSessionProvider) {
    instance.initialize(mwiViewControllerProvider, callListAdapterFactory, switchFragmentNotifier, voipSessionProvider);
  }
}
