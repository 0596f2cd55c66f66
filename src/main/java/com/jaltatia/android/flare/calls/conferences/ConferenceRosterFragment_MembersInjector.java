/*
 * Fills a ConferenceRosterFragment's injected fields from eleven Dagger providers that are stored
 * when the injector is built. injectMembers takes one value from each provider and passes it to a
 * static setter. The DaggerFragment injector goes first, then four fields that
 * AbstractConferenceSubFragment_MembersInjector sets, then the fragment's own six fields. The
 * constructor and create take the providers in one fixed order, so callers must pass them in
 * exactly that order. The quick-search cache is the one dependency handed over as a Lazy rather
 * than a resolved object.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Only providers are stored here, and nothing is resolved until injectMembers runs, so one
 * injector can fill any number of fragment instances.
 */
public final class ConferenceRosterFragment_MembersInjector implements MembersInjector<ConferenceRosterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * sessionProvider and voipSessionProvider have the same type but feed different fields: this one
   * goes through the abstract sub-fragment injector, the other into the fragment's own field.
   */
  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<ConferenceEventNotificationManager> conferenceEventNotificationManagerProvider;

  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheLazyProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  /**
   * No provider is checked for null here; a null provider only fails with a NullPointerException
   * when injectMembers calls get() on it.
   */
  public ConferenceRosterFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<VoipSessionProvider> sessionProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<CallFeatureService> callFeatureServiceProvider, Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<ConferenceEventNotificationManager> conferenceEventNotificationManagerProvider, Provider<ContactsImageStore> contactsImageStoreProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheLazyProvider, Provider<ContactsResolver> contactsResolverProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.conferenceEventNotificationManagerProvider = conferenceEventNotificationManagerProvider;
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.quickSearchContactsCacheLazyProvider = quickSearchContactsCacheLazyProvider;
    this.contactsResolverProvider = contactsResolverProvider;
  }

  /**
   * Builds an injector with the same arguments in the same order as the constructor, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ConferenceRosterFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<VoipSessionProvider> sessionProvider, Provider<ContactFormatter> contactFormatterProvider, Provider<CallFeatureService> callFeatureServiceProvider, Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider, Provider<VoipSessionProvider> voipSessionProvider, Provider<ConferenceEventNotificationManager> conferenceEventNotificationManagerProvider, Provider<ContactsImageStore> contactsImageStoreProvider, Provider<QuickSearchContactsCache> quickSearchContactsCacheLazyProvider, Provider<ContactsResolver> contactsResolverProvider) {
    return new ConferenceRosterFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider, callFeatureServiceProvider, preferencesProvider, analyticsCallsTrackingProvider, voipSessionProvider, conferenceEventNotificationManagerProvider, contactsImageStoreProvider, quickSearchContactsCacheLazyProvider, contactsResolverProvider);
  }

  @Override
  public void injectMembers(ConferenceRosterFragment instance) {
    // Every get() runs at injection time, so each fragment instance asks each provider again;
    // whether it gets a fresh or a shared object is up to the provider passed in.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These four fields belong to AbstractConferenceSubFragment, so they are set through that
    // class's injector rather than a setter here.
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectConferenceEventNotificationManager(instance, conferenceEventNotificationManagerProvider.get());
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls get() only on its first get() and
    // caches that result behind a lock, so the cache is not created while the fragment is being
    // injected.
    injectQuickSearchContactsCacheLazy(instance, DoubleCheck.lazy(quickSearchContactsCacheLazyProvider));
    injectContactsResolver(instance, contactsResolverProvider.get());
  }

  /**
   * Each static setter writes the field directly, so the field must stay non-private and in this
   * package; there is no null check, so passing null clears the field.
   */
  public static void injectAnalyticsCallsTracking(ConferenceRosterFragment instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectVoipSessionProvider(ConferenceRosterFragment instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectConferenceEventNotificationManager(ConferenceRosterFragment instance,
      ConferenceEventNotificationManager conferenceEventNotificationManager) {
    instance.conferenceEventNotificationManager = conferenceEventNotificationManager;
  }

  public static void injectContactsImageStore(ConferenceRosterFragment instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectQuickSearchContactsCacheLazy(ConferenceRosterFragment instance,
      Lazy<QuickSearchContactsCache> quickSearchContactsCacheLazy) {
    instance.quickSearchContactsCacheLazy = quickSearchContactsCacheLazy;
  }

  public static void injectContactsResolver(ConferenceRosterFragment instance,
      ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }
}
