/*
 * Dagger fills a ContactPickerListFragment's injected fields from ten providers held since
 * construction. injectMembers asks each provider for its value, except the FragmentViewController,
 * which is handed over as a Lazy. It writes the values through the static inject methods of the
 * base class injectors and of this class. The static setters of this class assign the fields
 * directly, so those fields must stay non-private and reachable from this package.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger member injector. It fills the fields of the DaggerFragment base, then of
 * ContactsListFragment, then of this class.
 */
public final class ContactPickerListFragment_MembersInjector implements MembersInjector<ContactPickerListFragment> {
  /**
   * Each provider is only stored here and is asked for a value once per injectMembers call;
   * whether that gives a new or a shared object depends on the binding's scope.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;

  private final Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider;

  /**
   * This provider is never called at injection time; it is wrapped in a Lazy in injectMembers.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  /**
   * Only stores the providers, so building the injector creates none of the dependencies.
   */
  public ContactPickerListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider) {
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
  }

  /**
   * Static factory taking the same ten providers in the same order as the constructor; swapping
   * two providers of the same type here would inject the wrong objects without a compile error.
   */
  public static MembersInjector<ContactPickerListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider) {
    return new ContactPickerListFragment_MembersInjector(androidInjectorProvider, analyticsFeatureTrackingProvider, contactDataSetChangeNotifierProvider, contactsSourcesChangeNotifierProvider, contactsListAdapterFactoryProvider, fragmentViewControllerLazyProvider, preferencesProvider, ttsManagerProvider, contactFormatterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ContactPickerListFragment instance) {
    // Each call to injectMembers overwrites every injected field, including fields already set by
    // an earlier injection.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContactsListFragment_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    ContactsListFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsSourcesChangeNotifier(instance, contactsSourcesChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsListAdapterFactory(instance, contactsListAdapterFactoryProvider.get());
    // DoubleCheck.lazy defers creation until the fragment first calls get() on the Lazy, then
    // caches that value for this Lazy only; another injection makes a fresh Lazy.
    ContactsListFragment_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    ContactsListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ContactsListFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // Only these two fields belong to ContactPickerListFragment itself; the rest are set through
    // the injectors of its base classes.
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectSessionProvider(instance, sessionProvider.get());
  }

  /**
   * Public and static so other generated code can set the field without an injector instance; it
   * writes the field directly, with no null check.
   */
  public static void injectContactFormatter(ContactPickerListFragment instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectSessionProvider(ContactPickerListFragment instance, VoipSessionProvider sessionProvider) {
    instance.sessionProvider = sessionProvider;
  }
}
