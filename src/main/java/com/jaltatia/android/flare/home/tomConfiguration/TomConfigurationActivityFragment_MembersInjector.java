/*
 * Fills a TomConfigurationActivityFragment's injected fields from four providers. injectMembers
 * first sets the DaggerFragment android injector through that class's own injector, then assigns
 * the configuration manager, calendar availability provider and capabilities. The static inject
 * methods write straight to the fragment's fields, which must therefore be visible from this
 * package. Providers are read on every injectMembers call, so each injection gets whatever the
 * providers return at that moment, and nothing is fetched until then.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.capabilities.Capabilities;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The first provider feeds the base DaggerFragment; the other three feed fields declared on the
 * fragment itself.
 */
public final class TomConfigurationActivityFragment_MembersInjector implements MembersInjector<TomConfigurationActivityFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TomConfigurationManager> tomConfigurationManagerProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  /**
   * Only stores the providers; creating the injector resolves nothing.
   */
  public TomConfigurationActivityFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TomConfigurationManager> tomConfigurationManagerProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.tomConfigurationManagerProvider = tomConfigurationManagerProvider;
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static MembersInjector<TomConfigurationActivityFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TomConfigurationManager> tomConfigurationManagerProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new TomConfigurationActivityFragment_MembersInjector(
        androidInjectorProvider, tomConfigurationManagerProvider, calendarAvailabilityProvider, capabilitiesProvider);
  }

  /**
   * The base-class injector is set first so the fragment's own fields are filled after the
   * DaggerFragment part; the three field assignments do not depend on one another.
   */
  @Override
  public void injectMembers(TomConfigurationActivityFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTomConfigurationManager(instance, tomConfigurationManagerProvider.get());
    injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  /**
   * Plain field assignment with no null check; whatever the provider returned, including null, is
   * stored as is.
   */
  public static void injectTomConfigurationManager(TomConfigurationActivityFragment instance,
      TomConfigurationManager tomConfigurationManager) {
    instance.tomConfigurationManager = tomConfigurationManager;
  }

  /**
   * Same direct assignment, for the calendar availability field.
   */
  public static void injectCalendarAvailabilityProvider(
      TomConfigurationActivityFragment instance,
      CalendarAvailabilityProvider calendarAvailabilityProvider) {
    instance.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  /**
   * Same direct assignment, for the capabilities field.
   */
  public static void injectCapabilities(TomConfigurationActivityFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
