/*
 * Fills the dependency fields of a UnifiedContactsSearchResults instance from seventeen
 * javax.inject Providers. The constructor or the static create method stores the Providers once,
 * and each injectMembers call then asks every Provider for a value and writes it into the target.
 * The first value goes through DaggerFragment_MembersInjector, which sets the inherited android
 * injector; the rest are assigned straight to the target's fields. The static inject methods set a
 * single field from a value the caller already holds and touch nothing else.
 */
package com.jaltatia.android.flare.contacts.search;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinderFactory;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.contacts.search.providers.ContactItemsProvider;
import com.jaltatia.android.flare.contacts.search.providers.CorporateContactItemsProviderFactory;
import com.jaltatia.android.flare.contacts.search.providers.EnterpriseContactSearchProvider;
import com.jaltatia.android.flare.contacts.search.providers.NetworkContactSearchProvider;
import com.jaltatia.android.flare.contacts.search.providers.NewContactSearchProvider;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the Providers, so one injector can fill any number of
 * UnifiedContactsSearchResults instances, each getting fresh get() results.
 */
public final class UnifiedContactsSearchResults_MembersInjector implements MembersInjector<UnifiedContactsSearchResults> {
  /**
   * Feeds only the inherited android injector field, which injectMembers sets through
   * DaggerFragment_MembersInjector rather than by direct assignment; no static inject method here
   * covers it.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<SearchListChangeNotifier> searchListChangeNotifierProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider;

  /**
   * Unlike most fields, this name and the next three lack a Provider suffix and match the target's
   * field names exactly, so in injectMembers the same name appears on both sides of the
   * assignment.
   */
  private final Provider<NewContactSearchProvider> newContactSearchProvider;

  private final Provider<ContactItemsProvider> contactItemsProvider;

  private final Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider;

  private final Provider<NetworkContactSearchProvider> networkContactSearchProvider;

  private final Provider<CorporateContactItemsProviderFactory> corporateContactItemsProviderFactoryProvider;

  private final Provider<UnifiedSearchDataBinderFactory> unifiedSearchDataBinderFactoryProvider;

  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Stores the Providers without null checks; a null Provider only fails, with a
   * NullPointerException, when injectMembers calls get() on it. Every parameter has a distinct
   * Provider type, so passing two of them in swapped order does not compile.
   */
  public UnifiedContactsSearchResults_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, 
      Provider<SharedPreferences> preferencesProvider, 
      Provider<Capabilities> capabilitiesProvider, 
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider, 
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, 
      Provider<ContactsManager> contactsManagerProvider, 
      Provider<ContactFormatter> contactFormatterProvider, 
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider, 
      Provider<NewContactSearchProvider> newContactSearchProvider, 
      Provider<ContactItemsProvider> contactItemsProvider, 
      Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider, 
      Provider<NetworkContactSearchProvider> networkContactSearchProvider, 
      Provider<CorporateContactItemsProviderFactory> corporateContactItemsProviderFactoryProvider, 
      Provider<UnifiedSearchDataBinderFactory> unifiedSearchDataBinderFactoryProvider, 
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, 
      Provider<TtsManager> ttsManagerProvider) {  
    // No get() is called here; every dependency is resolved later, separately for each injected
    // instance.
    this.androidInjectorProvider = androidInjectorProvider;  
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;  
    this.preferencesProvider = preferencesProvider;  
    this.capabilitiesProvider = capabilitiesProvider;  
    this.searchListChangeNotifierProvider = searchListChangeNotifierProvider;  
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;  
    this.contactsManagerProvider = contactsManagerProvider;  
    this.contactFormatterProvider = contactFormatterProvider;  
    this.analyticsContactsTrackingProvider = analyticsContactsTrackingProvider;  
    this.newContactSearchProvider = newContactSearchProvider;  
    this.contactItemsProvider = contactItemsProvider;  
    this.enterpriseContactSearchProvider = enterpriseContactSearchProvider;  
    this.networkContactSearchProvider = networkContactSearchProvider;  
    this.corporateContactItemsProviderFactoryProvider = corporateContactItemsProviderFactoryProvider;  
    this.unifiedSearchDataBinderFactoryProvider = unifiedSearchDataBinderFactoryProvider;  
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;  
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Gives the same result as the constructor and adds no caching, so two calls produce two
   * independent injectors sharing the same Providers.
   */
  public static MembersInjector<UnifiedContactsSearchResults> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider, 
      Provider<SharedPreferences> preferencesProvider, 
      Provider<Capabilities> capabilitiesProvider, 
      Provider<SearchListChangeNotifier> searchListChangeNotifierProvider, 
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, 
      Provider<ContactsManager> contactsManagerProvider, 
      Provider<ContactFormatter> contactFormatterProvider, 
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider, 
      Provider<NewContactSearchProvider> newContactSearchProvider, 
      Provider<ContactItemsProvider> contactItemsProvider, 
      Provider<EnterpriseContactSearchProvider> enterpriseContactSearchProvider, 
      Provider<NetworkContactSearchProvider> networkContactSearchProvider, 
      Provider<CorporateContactItemsProviderFactory> corporateContactItemsProviderFactoryProvider, 
      Provider<UnifiedSearchDataBinderFactory> unifiedSearchDataBinderFactoryProvider, 
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider, 
      Provider<TtsManager> ttsManagerProvider) {  
    return new UnifiedContactsSearchResults_MembersInjector(androidInjectorProvider, contactGroupPickerCacheProvider, preferencesProvider, capabilitiesProvider, searchListChangeNotifierProvider, contactDataSetChangeNotifierProvider, contactsManagerProvider, contactFormatterProvider, analyticsContactsTrackingProvider, newContactSearchProvider, contactItemsProvider, enterpriseContactSearchProvider, networkContactSearchProvider, corporateContactItemsProviderFactoryProvider, unifiedSearchDataBinderFactoryProvider, quickSearchContactsCacheProvider, ttsManagerProvider);
  }

  /**
   * Calls get() once per Provider per instance; whether repeated calls return the same object or a
   * new one depends on how each binding is scoped, which this class does not decide.
   */
  @Override
  public void injectMembers(UnifiedContactsSearchResults instance) {  
    // Runs before the field assignments below, so the inherited injector is set first; if any
    // later get() throws, the fields already assigned stay set and the remaining ones keep
    // whatever values they held.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Direct field writes need the target's fields to be visible from this package, which both
    // classes share; making one of them private would break these assignments.
    instance.contactGroupPickerCache = contactGroupPickerCacheProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.capabilities = capabilitiesProvider.get();
    instance.searchListChangeNotifier = searchListChangeNotifierProvider.get();
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifierProvider.get();
    instance.contactsManager = contactsManagerProvider.get();
    instance.contactFormatter = contactFormatterProvider.get();
    instance.analyticsContactsTracking = analyticsContactsTrackingProvider.get();
    // The left side is the target's field and the right side is this class's Provider field of the
    // same name; get() turns the Provider into the NewContactSearchProvider value.
    instance.newContactSearchProvider = newContactSearchProvider.get();
    instance.contactItemsProvider = contactItemsProvider.get();
    instance.enterpriseContactSearchProvider = enterpriseContactSearchProvider.get();
    instance.networkContactSearchProvider = networkContactSearchProvider.get();
    // The Provider field carries an extra Provider suffix, while the target field it fills is
    // named corporateContactItemsProviderFactory.
    instance.corporateContactItemsProviderFactory = corporateContactItemsProviderFactoryProvider.get();
    instance.unifiedSearchDataBinderFactory = unifiedSearchDataBinderFactoryProvider.get();
    instance.quickSearchContactsCache = quickSearchContactsCacheProvider.get();
    // The last assignment; after it returns, every field listed above has been written from its
    // Provider, in field declaration order.
    instance.ttsManager = ttsManagerProvider.get();
  }

  /**
   * Sets only contactGroupPickerCache from the given value, with no Provider involved; calling it
   * after injectMembers replaces the value injectMembers stored.
   */
  public static void injectContactGroupPickerCache(
      UnifiedContactsSearchResults instance, ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(
      UnifiedContactsSearchResults instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Like the other static setters, it takes the value as given, null included, and changes no
   * other field of the instance.
   */
  public static void injectCapabilities(
      UnifiedContactsSearchResults instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectSearchListChangeNotifier(
      UnifiedContactsSearchResults instance, SearchListChangeNotifier searchListChangeNotifier) {
    instance.searchListChangeNotifier = searchListChangeNotifier;
  }

  public static void injectContactDataSetChangeNotifier(
      UnifiedContactsSearchResults instance, ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }

  public static void injectContactsManager(
      UnifiedContactsSearchResults instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactFormatter(
      UnifiedContactsSearchResults instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectAnalyticsContactsTracking(
      UnifiedContactsSearchResults instance, AnalyticsContactsTracking analyticsContactsTracking) {
    instance.analyticsContactsTracking = analyticsContactsTracking;
  }

  public static void injectNewContactSearchProvider(
      UnifiedContactsSearchResults instance, NewContactSearchProvider newContactSearchProvider) {
    instance.newContactSearchProvider = newContactSearchProvider;
  }

  public static void injectContactItemsProvider(
      UnifiedContactsSearchResults instance, ContactItemsProvider contactItemsProvider) {
    instance.contactItemsProvider = contactItemsProvider;
  }

  /**
   * Assigns the target field directly; a caller that fills every field this way must also set the
   * android injector through DaggerFragment_MembersInjector, since no setter here covers it.
   */
  public static void injectEnterpriseContactSearchProvider(
      UnifiedContactsSearchResults instance, EnterpriseContactSearchProvider enterpriseContactSearchProvider) {
    instance.enterpriseContactSearchProvider = enterpriseContactSearchProvider;
  }

  public static void injectNetworkContactSearchProvider(
      UnifiedContactsSearchResults instance, NetworkContactSearchProvider networkContactSearchProvider) {
    instance.networkContactSearchProvider = networkContactSearchProvider;
  }

  public static void injectCorporateContactItemsProviderFactory(
      UnifiedContactsSearchResults instance, CorporateContactItemsProviderFactory corporateContactItemsProviderFactory) {
    instance.corporateContactItemsProviderFactory = corporateContactItemsProviderFactory;
  }

  public static void injectUnifiedSearchDataBinderFactory(
      UnifiedContactsSearchResults instance, UnifiedSearchDataBinderFactory unifiedSearchDataBinderFactory) {
    instance.unifiedSearchDataBinderFactory = unifiedSearchDataBinderFactory;
  }

  public static void injectQuickSearchContactsCache(
      UnifiedContactsSearchResults instance, QuickSearchContactsCache quickSearchContactsCache) {
    instance.quickSearchContactsCache = quickSearchContactsCache;
  }

  /**
   * The final single-field setter; together with its siblings it covers every field that
   * injectMembers assigns directly, but not the inherited android injector.
   */
  public static void injectTtsManager(
      UnifiedContactsSearchResults instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
