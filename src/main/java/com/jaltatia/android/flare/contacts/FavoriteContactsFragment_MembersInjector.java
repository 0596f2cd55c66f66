/*
 * Fills the seven injected members of a FavoriteContactsFragment. The constructor and create only
 * record the providers. injectMembers sets the Android injector through
 * DaggerFragment_MembersInjector and then sets the six remaining members through static setters in
 * ContactsListFragment_MembersInjector. Six members receive a value resolved at once with get(),
 * while the FragmentViewController is passed as a Lazy wrapper, so it is not created during
 * injection.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FavoriteContactsFragment_MembersInjector implements MembersInjector<FavoriteContactsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;

  private final Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider;

  /**
   * Despite the Lazy in its name, this is a plain Provider; it becomes lazy only when
   * injectMembers wraps it with DoubleCheck.lazy.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The parameter order matches the field order and the order of the setter calls, and create
   * takes the same list and forwards it unchanged.
   */
  public FavoriteContactsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.contactsSourcesChangeNotifierProvider = contactsSourcesChangeNotifierProvider;
    this.contactsListAdapterFactoryProvider = contactsListAdapterFactoryProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<FavoriteContactsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new FavoriteContactsFragment_MembersInjector(androidInjectorProvider, analyticsFeatureTrackingProvider, contactDataSetChangeNotifierProvider, contactsSourcesChangeNotifierProvider, contactsListAdapterFactoryProvider, fragmentViewControllerLazyProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(FavoriteContactsFragment instance) {
    // The DaggerFragment setter runs first, then the ContactsListFragment setters, all on the
    // calling thread with no locking in this method.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContactsListFragment_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    ContactsListFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsSourcesChangeNotifier(instance, contactsSourcesChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsListAdapterFactory(instance, contactsListAdapterFactoryProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls its get() once, on first access,
    // under double-checked locking, and returns that cached object afterwards. The
    // FragmentViewController is therefore resolved only when the fragment first asks for it, not
    // during injection.
    ContactsListFragment_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    // Like the other five eager members, the preferences are fetched now, so a failure in that
    // provider surfaces during injection rather than on first use.
    ContactsListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
