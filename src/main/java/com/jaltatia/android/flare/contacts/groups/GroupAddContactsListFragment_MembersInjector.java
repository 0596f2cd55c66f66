/*
 * Populates every injected field of GroupAddContactsListFragment from thirteen providers, walking
 * up the class chain. injectMembers sets the DaggerFragment android injector first, then the seven
 * ContactsListFragment fields and two ContactPickerListFragment fields through those classes'
 * injectors, and last the fragment's own three fields. Each provider is asked for a value once per
 * injectMembers call, except the FragmentViewController provider, which is wrapped lazily. The
 * fragment's onCreate reads contactsManager and its view setup reads the cache and capabilities,
 * so injection must complete before those lifecycle steps.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment_MembersInjector;
import com.jaltatia.android.flare.contacts.ContactsListAdapterFactory;
import com.jaltatia.android.flare.contacts.ContactsListFragment_MembersInjector;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GroupAddContactsListFragment_MembersInjector
    implements MembersInjector<GroupAddContactsListFragment> {
  /**
   * Every field holds a provider rather than a value, so nothing is created until injectMembers
   * runs.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;

  private final Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider;

  /**
   * Never called directly; injectMembers wraps it in DoubleCheck.lazy, so the controller is
   * fetched on first use and that same instance is reused afterwards for this fragment.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  /**
   * Provides a VoipSessionProvider; the field name refers to that provider, not to a session.
   */
  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  /**
   * Parameter order matches the field list and create(); every parameter has a distinct type, so a
   * mix-up fails type checking rather than wiring a wrong dependency.
   */
  public GroupAddContactsListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.contactsSourcesChangeNotifierProvider = contactsSourcesChangeNotifierProvider;
    this.contactsListAdapterFactoryProvider = contactsListAdapterFactoryProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
    this.preferencesProvider = preferencesProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.sessionProvider = sessionProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
  }

  /**
   * Static factory with exactly the constructor's behaviour, taking the providers in the same
   * order.
   */
  public static MembersInjector<GroupAddContactsListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    return new GroupAddContactsListFragment_MembersInjector(androidInjectorProvider,
        analyticsFeatureTrackingProvider, contactDataSetChangeNotifierProvider,
        contactsSourcesChangeNotifierProvider, contactsListAdapterFactoryProvider,
        fragmentViewControllerLazyProvider, preferencesProvider, ttsManagerProvider,
        contactFormatterProvider, sessionProvider, contactsManagerProvider, capabilitiesProvider, contactGroupPickerCacheProvider);
  }

  @Override
  public void injectMembers(GroupAddContactsListFragment instance) {
    // The base android injector is set before any subclass field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The next seven calls set the ContactsListFragment fields through that class's injector, so
    // this injector needs no access to them.
    ContactsListFragment_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    ContactsListFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsSourcesChangeNotifier(instance, contactsSourcesChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsListAdapterFactory(instance, contactsListAdapterFactoryProvider.get());
    // DoubleCheck.lazy memoizes the provider, so every get() on this lazy returns the first
    // instance it produced.
    ContactsListFragment_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    ContactsListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ContactsListFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // The two ContactPickerListFragment fields, the formatter and the session provider, follow the
    // list fragment's fields.
    ContactPickerListFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ContactPickerListFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    // This fragment's own three fields come last, each through the static setters below.
    injectContactsManager(instance, contactsManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares the fragment's
   * package.
   */
  public static void injectContactsManager(GroupAddContactsListFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  /**
   * Same direct field write as above, for the capabilities the fragment listens to while its view
   * exists.
   */
  public static void injectCapabilities(GroupAddContactsListFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  /**
   * Sets the cache the fragment shares with its host activity for counting and tracking picks.
   */
  public static void injectContactGroupPickerCache(GroupAddContactsListFragment instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }
}
