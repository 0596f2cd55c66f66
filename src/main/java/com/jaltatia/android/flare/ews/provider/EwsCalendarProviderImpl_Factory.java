/*
 * Builds a fully wired EwsCalendarProviderImpl for Dagger: the Context goes through the
 * constructor, then every other dependency is set on the new object through the static setters of
 * EwsCalendarProviderImpl_MembersInjector. The factory holds one Provider per dependency and calls
 * each one again on every get(), so whether the same objects come back each time depends on the
 * providers passed in, not on this class. Only the meeting retriever is handed over as a Provider
 * rather than as a resolved object.
 */
package com.jaltatia.android.flare.ews.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacade;
import com.jaltatia.android.flare.ews.meetingretrieval.MeetingRetriever;
import com.jaltatia.android.flare.ews.util.EwsRequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsCalendarProviderImpl_Factory implements Factory<EwsCalendarProviderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider;

  private final Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider;

  private final Provider<EwsURLManager> ewsURLManagerProvider;

  private final Provider<EwsRequestFactory> ewsRequestFactoryProvider;

  private final Provider<MeetingRetriever> meetingRetrieverProvider;

  private final Provider<ClientSdkFacade> clientSdkFacadeProvider;

  public EwsCalendarProviderImpl_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider,
      Provider<EwsURLManager> ewsURLManagerProvider,
      Provider<EwsRequestFactory> ewsRequestFactoryProvider,
      Provider<MeetingRetriever> meetingRetrieverProvider,
      Provider<ClientSdkFacade> clientSdkFacadeProvider) {
    this.contextProvider = contextProvider;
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

  @Override
  public EwsCalendarProviderImpl get() {
    // The object is constructed before any field is injected, so while the EwsCalendarProviderImpl
    // constructor runs only the context is available and all injected fields are still null.
    EwsCalendarProviderImpl instance = newInstance(contextProvider.get());
    // Each provider's get() runs at this point, one after another in the same order as in
    // injectMembers; if any of them throws, get() throws too and no instance is returned.
    EwsCalendarProviderImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    EwsCalendarProviderImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    EwsCalendarProviderImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    EwsCalendarProviderImpl_MembersInjector.injectCalendarAvailabilityProvider(instance, calendarAvailabilityProvider.get());
    EwsCalendarProviderImpl_MembersInjector.injectCalendarItemsReloadedNotifier(instance, calendarItemsReloadedNotifierProvider.get());
    EwsCalendarProviderImpl_MembersInjector.injectEwsURLManager(instance, ewsURLManagerProvider.get());
    EwsCalendarProviderImpl_MembersInjector.injectEwsRequestFactory(instance, ewsRequestFactoryProvider.get());
    // The provider itself is stored, not the result of its get(), so the instance can ask for a
    // MeetingRetriever later, and can get a new one per request if that provider's binding
    // supplies one.
    EwsCalendarProviderImpl_MembersInjector.injectMeetingRetrieverProvider(instance, meetingRetrieverProvider);
    EwsCalendarProviderImpl_MembersInjector.injectClientSdkFacade(instance, clientSdkFacadeProvider.get());
    return instance;
  }

  /**
   * Only stores the ten providers; nothing is resolved until get() is called, so building the
   * factory has no side effects on the dependencies.
   */
  public static EwsCalendarProviderImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<CalendarAvailabilityProvider> calendarAvailabilityProvider,
      Provider<CalendarItemsReloadedNotifier> calendarItemsReloadedNotifierProvider,
      Provider<EwsURLManager> ewsURLManagerProvider,
      Provider<EwsRequestFactory> ewsRequestFactoryProvider,
      Provider<MeetingRetriever> meetingRetrieverProvider,
      Provider<ClientSdkFacade> clientSdkFacadeProvider) {
    return new EwsCalendarProviderImpl_Factory(contextProvider, preferencesProvider, resourcesProvider, credentialsManagerProvider, calendarAvailabilityProvider, calendarItemsReloadedNotifierProvider, ewsURLManagerProvider, ewsRequestFactoryProvider, meetingRetrieverProvider, clientSdkFacadeProvider);
  }

  /**
   * Runs the constructor alone with no field injection; a caller using it directly gets an object
   * whose injected fields are all null until they are set, for example through
   * EwsCalendarProviderImpl_MembersInjector.
   */
  public static EwsCalendarProviderImpl newInstance(Context context) {
    return new EwsCalendarProviderImpl(context);
  }
}
