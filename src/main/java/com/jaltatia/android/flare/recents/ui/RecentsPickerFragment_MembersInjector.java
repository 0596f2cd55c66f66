/*
 * Injects a RecentsPickerFragment from nine providers captured at construction. injectMembers
 * first gives the fragment its Android injector through DaggerFragment's helper. It then fills
 * date-time settings, call analytics, the date-time change receiver, the recents manager,
 * capabilities and the call service through RecentsFragment's helpers, resolving each provider
 * immediately. The recents list adapter and fragment view controller are instead handed over as
 * Lazy wrappers, so neither is obtained until the fragment first calls get() on it. Injection must
 * finish before the fragment reads any of these fields.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.DateTimeSystemSettings;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RecentsPickerFragment_MembersInjector implements MembersInjector<RecentsPickerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DateTimeSystemSettings> myDateTimeSettingsProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<VariableAvailabilityCallService> callServiceProvider;

  /**
   * Although its name lacks the Lazy suffix, this provider also reaches the fragment only as a
   * Lazy, just like the view controller provider below.
   */
  private final Provider<RecentsListAdapter> recentsListAdapterProvider;

  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  public RecentsPickerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DateTimeSystemSettings> myDateTimeSettingsProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<RecentsListAdapter> recentsListAdapterProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.myDateTimeSettingsProvider = myDateTimeSettingsProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.dateTimeChangeReceiverProvider = dateTimeChangeReceiverProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.callServiceProvider = callServiceProvider;
    this.recentsListAdapterProvider = recentsListAdapterProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
  }

  /**
   * Builds the injector from nine providers in constructor order. Nothing is resolved here, only
   * stored, so provider failures surface at injection time, not when the injector is created.
   */
  public static MembersInjector<RecentsPickerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DateTimeSystemSettings> myDateTimeSettingsProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<VariableAvailabilityCallService> callServiceProvider,
      Provider<RecentsListAdapter> recentsListAdapterProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider) {
    return new RecentsPickerFragment_MembersInjector(androidInjectorProvider, myDateTimeSettingsProvider, analyticsCallsTrackingProvider, dateTimeChangeReceiverProvider, recentsManagerProvider, capabilitiesProvider, callServiceProvider, recentsListAdapterProvider, fragmentViewControllerLazyProvider);
  }

  @Override
  public void injectMembers(RecentsPickerFragment instance) {
    // The immediate resolutions come first, so if one of these providers throws, the two Lazy
    // fields after them are never set.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    RecentsFragment_MembersInjector.injectMyDateTimeSettings(instance, myDateTimeSettingsProvider.get());
    RecentsFragment_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    RecentsFragment_MembersInjector.injectDateTimeChangeReceiver(instance, dateTimeChangeReceiverProvider.get());
    RecentsFragment_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    RecentsFragment_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    RecentsFragment_MembersInjector.injectCallService(instance, callServiceProvider.get());
    // Each DoubleCheck.lazy call yields a new caching wrapper. After a second injection, the
    // fragment therefore holds a new adapter Lazy that asks the provider again instead of reusing
    // the value cached by the earlier wrapper.
    RecentsFragment_MembersInjector.injectLazyRecentsListAdapter(instance, DoubleCheck.lazy(recentsListAdapterProvider));
    // The view controller Lazy follows the same rule: the provider is first queried on the
    // fragment's first get() call, and this wrapper reuses that result afterwards.
    RecentsFragment_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
  }
}
