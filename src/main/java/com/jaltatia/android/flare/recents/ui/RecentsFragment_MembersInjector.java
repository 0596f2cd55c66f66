/*
 * Fills the dependency fields of a RecentsFragment from twelve Providers given at construction.
 * injectMembers first sets the Android injector through DaggerFragment_MembersInjector. It then
 * assigns the other fields through this class's static setters, which write the fragment's fields
 * directly. Ten dependencies are resolved at once with get(), while RecentsListAdapter and
 * FragmentViewController are wrapped with DoubleCheck.lazy, so each is created only when the
 * fragment first asks for it.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.DateTimeSystemSettings;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RecentsFragment_MembersInjector implements MembersInjector<RecentsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DateTimeSystemSettings> myDateTimeSettingsProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<AgentManager> agentManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  /**
   * Kept as a Provider so that injectMembers can wrap it in a Lazy instead of resolving it at
   * injection time.
   */
  private final Provider<RecentsListAdapter> recentsListAdapterProvider;

  /**
   * Despite its name this is a plain Provider; the Lazy is built from it in injectMembers.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Stores the providers without resolving any of them; the argument order must match create.
   */
  public RecentsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DateTimeSystemSettings> myDateTimeSettingsProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<RecentsListAdapter> recentsListAdapterProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.myDateTimeSettingsProvider = myDateTimeSettingsProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.dateTimeChangeReceiverProvider = dateTimeChangeReceiverProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callServiceProvider = callServiceProvider;
    this.recentsListAdapterProvider = recentsListAdapterProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Static factory that forwards its twelve arguments unchanged to the constructor.
   */
  public static MembersInjector<RecentsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DateTimeSystemSettings> myDateTimeSettingsProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<AgentManager> agentManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<RecentsListAdapter> recentsListAdapterProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new RecentsFragment_MembersInjector(androidInjectorProvider, myDateTimeSettingsProvider, analyticsCallsTrackingProvider, dateTimeChangeReceiverProvider, recentsManagerProvider, agentRegistrationManagerProvider, agentManagerProvider, capabilitiesProvider, callServiceProvider, recentsListAdapterProvider, fragmentViewControllerLazyProvider, ttsManagerProvider);
  }

  /**
   * Each call resolves the ten eager dependencies again and builds two new Lazy wrappers, so
   * injecting a fragment a second time replaces all twelve fields.
   */
  @Override
  public void injectMembers(RecentsFragment instance) {
    // The base-class field is set first, before any field that belongs to RecentsFragment itself.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMyDateTimeSettings(instance, myDateTimeSettingsProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectDateTimeChangeReceiver(instance, dateTimeChangeReceiverProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectAgentRegistrationManager(instance, agentRegistrationManagerProvider.get());
    injectAgentManager(instance, agentManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCallService(instance, callServiceProvider.get());
    // DoubleCheck.lazy calls the provider's get() at most once, on the first Lazy.get(), and
    // caches the result with thread-safe double-checked locking. Until that first call no
    // RecentsListAdapter exists, so its construction and its own dependencies are put off until
    // after injection.
    injectLazyRecentsListAdapter(instance, DoubleCheck.lazy(recentsListAdapterProvider));
    // Defers FragmentViewController in the same way. Each Lazy belongs to this one fragment, so
    // two fragments injected by the same injector get separate cached values unless the provider
    // itself returns a shared instance.
    injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * Writes the field directly with no null check. Being public and static, it lets a single field
   * be set without running the whole injector.
   */
  public static void injectMyDateTimeSettings(RecentsFragment instance,
      DateTimeSystemSettings myDateTimeSettings) {
    instance.myDateTimeSettings = myDateTimeSettings;
  }

  public static void injectAnalyticsCallsTracking(RecentsFragment instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectDateTimeChangeReceiver(RecentsFragment instance,
      DateTimeChangeReceiver dateTimeChangeReceiver) {
    instance.dateTimeChangeReceiver = dateTimeChangeReceiver;
  }

  public static void injectRecentsManager(RecentsFragment instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectAgentRegistrationManager(RecentsFragment instance,
      AgentRegistrationManager agentRegistrationManager) {
    instance.agentRegistrationManager = agentRegistrationManager;
  }

  public static void injectAgentManager(RecentsFragment instance, AgentManager agentManager) {
    instance.agentManager = agentManager;
  }

  public static void injectCapabilities(RecentsFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCallService(RecentsFragment instance,
      VariableAvailabilityCallService callService) {
    instance.callService = callService;
  }

  /**
   * Stores the Lazy itself rather than its value, so the fragment gets the adapter only by calling
   * get() on it.
   */
  public static void injectLazyRecentsListAdapter(RecentsFragment instance,
      Lazy<RecentsListAdapter> lazyRecentsListAdapter) {
    instance.lazyRecentsListAdapter = lazyRecentsListAdapter;
  }

  public static void injectFragmentViewControllerLazy(RecentsFragment instance,
      Lazy<FragmentViewController> fragmentViewControllerLazy) {
    instance.fragmentViewControllerLazy = fragmentViewControllerLazy;
  }

  /**
   * Last setter, matching the last provider; like the others it accepts null and stores it.
   */
  public static void injectTtsManager(RecentsFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
