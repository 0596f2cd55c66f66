/*
 * Sets the dependencies of an EwsCalendarProviderImpl that already exists by writing straight into
 * its fields. It can be used as a MembersInjector, where injectMembers resolves each stored
 * provider and applies all nine setters in order, or through the static inject methods one at a
 * time, as EwsCalendarProviderImpl_Factory does after construction. Because the setters assign
 * fields directly from another class, those fields must not be private, and this class must stay
 * in the same package as EwsCalendarProviderImpl.
 */
package com.jaltatia.android.flare.ews.provider;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacade;
import com.jaltatia.android.flare.ews.meetingretrieval.MeetingRetriever;
import com.jaltatia.android.flare.ews.util.EwsRequestFactory;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EwsCalendarProviderImpl_MembersInjector implements MembersInjector<EwsCalendarProviderImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider;

  private final Provider<EwsURLManager> ewsURLManagerProvider;

  private final Provider<EwsRequestFactory> ewsRequestFactoryProvider;

  private final Provider<MeetingRetriever> meetingRetrieverProvider;

  private final Provider<ClientSdkFacade> clientSdkFacadeProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public EwsCalendarProviderImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider,
      Provider<EwsURLManager> ewsURLManagerProvider,
      Provider<EwsRequestFactory> ewsRequestFactoryProvider,
      Provider<MeetingRetriever> meetingRetrieverProvider,
      Provider<ClientSdkFacade> clientSdkFacadeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.calendarAvailabilityProvider = calendarAvailabilityProvider;
    this.calendarItemsReloadedNotifierProvider = calendarItemsReloadedNotifierProvider;
    this.ewsURLManagerProvider = ewsURLManagerProvider;
    this.ewsRequestFactoryProvider = ewsRequestFactoryProvider;
    this.meetingRetrieverProvider = meetingRetrieverProvider;
    this.clientSdkFacadeProvider = clientSdkFacadeProvider;
  }

  /**
   * Returns the instance typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on this concrete class.
   */
  public static MembersInjector<EwsCalendarProviderImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider,
      Provider<EwsURLManager> ewsURLManagerProvider,
      Provider<EwsRequestFactory> ewsRequestFactoryProvider,
      Provider<MeetingRetriever> meetingRetrieverProvider,
      Provider<ClientSdkFacade> clientSdkFacadeProvider) {
    return new EwsCalendarProviderImpl_MembersInjector(preferencesProvider, resourcesProvider, credentialsManagerProvider, calendarAvailabilityProvider, calendarItemsReloadedNotifierProvider, ewsURLManagerProvider, ewsRequestFactoryProvider, meetingRetrieverProvider, clientSdkFacadeProvider);
  }

  @Override
  public void injectMembers(EwsCalendarProviderImpl instance) {
    // Each provider is resolved at injection time, so calling injectMembers again on the same
    // instance overwrites every field with whatever the providers return at that later moment.
    injectPreferences(instance, preferencesProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    injectCalendarItemsReloadedNotifier(instance, calendarItemsReloadedNotifierProvider.get());
    injectEwsURLManager(instance, ewsURLManagerProvider.get());
    injectEwsRequestFactory(instance, ewsRequestFactoryProvider.get());
    // This is the only dependency stored as a Provider, so its get() is never called here and no
    // MeetingRetriever is created during injection.
    injectMeetingRetrieverProvider(instance, meetingRetrieverProvider);
    injectClientSdkFacade(instance, clientSdkFacadeProvider.get());
  }

  /**
   * The DefaultSharedPreferences qualifier selects which SharedPreferences binding fills this
   * field; the plain assignment replaces any earlier value, and a null argument is stored as null.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(EwsCalendarProviderImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The ApplicationResources qualifier selects which Resources binding is used; as with the other
   * setters there is no null check.
   */
  @ApplicationResources
  public static void injectResources(EwsCalendarProviderImpl instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectCredentialsManager(EwsCalendarProviderImpl instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectCalendarAvailabilityProvider(EwsCalendarProviderImpl instance,
      CalendarAvailabilityProvider calendarAvailabilityProvider) {
    instance.calendarAvailabilityProvider = calendarAvailabilityProvider;
  }

  public static void injectCalendarItemsReloadedNotifier(EwsCalendarProviderImpl instance,
      CalendarItemsReloadedNotifier calendarItemsReloadedNotifier) {
    instance.calendarItemsReloadedNotifier = calendarItemsReloadedNotifier;
  }

  public static void injectEwsURLManager(EwsCalendarProviderImpl instance,
      EwsURLManager ewsURLManager) {
    instance.ewsURLManager = ewsURLManager;
  }

  public static void injectEwsRequestFactory(EwsCalendarProviderImpl instance,
      EwsRequestFactory ewsRequestFactory) {
    instance.ewsRequestFactory = ewsRequestFactory;
  }

  /**
   * Keeps the Provider so the instance can request a MeetingRetriever when it needs one instead of
   * holding a single object fixed at injection time.
   */
  public static void injectMeetingRetrieverProvider(EwsCalendarProviderImpl instance,
      Provider<MeetingRetriever> meetingRetrieverProvider) {
    instance.meetingRetrieverProvider = meetingRetrieverProvider;
  }

  public static void injectClientSdkFacade(EwsCalendarProviderImpl instance,
      ClientSdkFacade clientSdkFacade) {
    instance.clientSdkFacade = clientSdkFacade;
  }
}
