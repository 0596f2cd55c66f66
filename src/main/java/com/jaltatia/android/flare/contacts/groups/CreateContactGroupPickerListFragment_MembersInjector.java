/*
 * Dagger MembersInjector that fills each @Inject field of CreateContactGroupPickerListFragment,
 * including the fields declared in its superclasses. It holds one Provider per dependency.
 * injectMembers takes a value from each provider and passes it to the static inject methods of the
 * matching class in the hierarchy, from the dagger fragment base down to this fragment's own four
 * fields. The static methods at the bottom assign those fields directly, which works because the
 * fields are protected and the injector is in the same package.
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
import com.jaltatia.clientservices.contact.ContactService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CreateContactGroupPickerListFragment_MembersInjector implements MembersInjector<CreateContactGroupPickerListFragment> {
  /**
   * One Provider per injected field. The constructor only stores them, and no dependency is
   * resolved until injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;

  private final Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider;

  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  /**
   * Stores the fourteen providers without calling get() on any of them.
   */
  public CreateContactGroupPickerListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactService> contactServiceProvider, Provider<Capabilities> capabilitiesProvider,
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
    this.contactServiceProvider = contactServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
  }

  /**
   * Forwards all fourteen providers to the constructor in the same order.
   */
  public static MembersInjector<CreateContactGroupPickerListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactService> contactServiceProvider, Provider<Capabilities> capabilitiesProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    return new CreateContactGroupPickerListFragment_MembersInjector(androidInjectorProvider, analyticsFeatureTrackingProvider, contactDataSetChangeNotifierProvider, contactsSourcesChangeNotifierProvider, contactsListAdapterFactoryProvider, fragmentViewControllerLazyProvider, preferencesProvider, ttsManagerProvider, contactFormatterProvider, sessionProvider, contactsManagerProvider, contactServiceProvider, capabilitiesProvider, contactGroupPickerCacheProvider);
  }

  /**
   * Order follows the class hierarchy: the dagger fragment base first, then ContactsListFragment
   * fields, then ContactPickerListFragment fields, then this fragment's own. get() is called on
   * each injection, so the binding's scope decides whether instances are shared between fragments.
   */
  @Override
  public void injectMembers(CreateContactGroupPickerListFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContactsListFragment_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    ContactsListFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsSourcesChangeNotifier(instance, contactsSourcesChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsListAdapterFactory(instance, contactsListAdapterFactoryProvider.get());
    // The only lazy dependency. DoubleCheck.lazy defers the provider's get() until the first
    // Lazy.get() and then caches the result.
    ContactsListFragment_MembersInjector.injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    ContactsListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ContactsListFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    ContactPickerListFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ContactPickerListFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    // This fragment's own four fields, set through the static helpers below.
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
  }

  /**
   * Writes the field directly, so the target field must stay non-private and visible within this
   * package.
   */
  public static void injectContactsManager(CreateContactGroupPickerListFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactService(CreateContactGroupPickerListFragment instance,
      ContactService contactService) {
    instance.contactService = contactService;
  }

  public static void injectCapabilities(CreateContactGroupPickerListFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactGroupPickerCache(CreateContactGroupPickerListFragment instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }
}
