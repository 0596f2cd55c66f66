/*
 * Fills the dependency fields of a ContactsListFragment from Dagger providers. The providers are
 * handed in once, through the constructor or create, and none is called until injectMembers runs.
 * That method takes one value from each provider and writes it into the fragment. The Android
 * injector goes through DaggerFragment's own injector, and the other fields go through the static
 * inject methods below. The view controller is the one exception: it is handed over as a Lazy, so
 * it is not created during injection.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ContactsListFragment_MembersInjector implements MembersInjector<ContactsListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;

  private final Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider;

  /**
   * Held as a plain Provider but never called directly here; injectMembers wraps it in a Lazy
   * instead.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers asks for it.
   */
  public ContactsListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.contactsSourcesChangeNotifierProvider = contactsSourcesChangeNotifierProvider;
    this.contactsListAdapterFactoryProvider = contactsListAdapterFactoryProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
    this.preferencesProvider = preferencesProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  /**
   * Static entry point with the same parameters as the constructor, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<ContactsListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new ContactsListFragment_MembersInjector(androidInjectorProvider, analyticsFeatureTrackingProvider, contactDataSetChangeNotifierProvider, contactsSourcesChangeNotifierProvider, contactsListAdapterFactoryProvider, fragmentViewControllerLazyProvider, preferencesProvider, ttsManagerProvider);
  }

  @Override
  public void injectMembers(ContactsListFragment instance) {
    // The android injector field belongs to DaggerFragment, so it is set through that class's
    // injector rather than one of the methods below.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    injectContactsSourcesChangeNotifier(instance, contactsSourcesChangeNotifierProvider.get());
    injectContactsListAdapterFactory(instance, contactsListAdapterFactoryProvider.get());
    // DoubleCheck.lazy calls the provider only on the first get of the Lazy and caches the result,
    // so the view controller is built when the fragment first uses it, not here.
    injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    injectPreferences(instance, preferencesProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
  }

  /**
   * Each static setter assigns the field directly, so these fields must stay visible to this
   * package; a setter can also be called alone to set a single field.
   */
  public static void injectAnalyticsFeatureTracking(ContactsListFragment instance,
      AnalyticsFeatureTracking analyticsFeatureTracking) {
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }

  public static void injectContactDataSetChangeNotifier(ContactsListFragment instance,
      ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }

  public static void injectContactsSourcesChangeNotifier(ContactsListFragment instance,
      ContactsSourcesChangeNotifier contactsSourcesChangeNotifier) {
    instance.contactsSourcesChangeNotifier = contactsSourcesChangeNotifier;
  }

  public static void injectContactsListAdapterFactory(ContactsListFragment instance,
      ContactsListAdapterFactory contactsListAdapterFactory) {
    instance.contactsListAdapterFactory = contactsListAdapterFactory;
  }

  public static void injectFragmentViewControllerLazy(ContactsListFragment instance,
      Lazy<FragmentViewController> fragmentViewControllerLazy) {
    instance.fragmentViewControllerLazy = fragmentViewControllerLazy;
  }

  /**
   * The qualifier picks the default SharedPreferences binding as the one supplied for this field.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ContactsListFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectTtsManager(ContactsListFragment instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
