/*
 * Fills every injected field of ContactGroupPickerListFragment from a set of providers, covering
 * its whole class hierarchy. The constructor and the create factory take the same providers in the
 * same order and only store them. For each fragment instance, injectMembers calls get on each
 * provider and assigns the results: first the DaggerFragment android injector, then the
 * ContactsListFragment fields, then the ContactPickerListFragment fields, and last the three
 * fields this fragment declares. The static inject methods set those three fields directly, so
 * other code can set them without a full injector.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ContactGroupPickerListFragment_MembersInjector
    implements MembersInjector<ContactGroupPickerListFragment> {
  /**
   * One provider per injected field; the order here matches the constructor, create and
   * injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;
  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;
  private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;
  private final Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider;
  /**
   * Unlike the others, this provider is not read at injection time; injectMembers wraps it lazily
   * instead.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<TtsManager> ttsManagerProvider;
  private final Provider<ContactFormatter> contactFormatterProvider;
  private final Provider<VoipSessionProvider> sessionProvider;
  private final Provider<Capabilities> capabilitiesProvider;
  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;
  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  public ContactGroupPickerListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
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
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  /**
   * Static factory that returns a new injector for the given providers and adds nothing beyond the
   * constructor.
   */
  public static MembersInjector<ContactGroupPickerListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
      Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ContactGroupPickerListFragment_MembersInjector(
        androidInjectorProvider,
        analyticsFeatureTrackingProvider,
        contactDataSetChangeNotifierProvider,
        contactsSourcesChangeNotifierProvider,
        contactsListAdapterFactoryProvider,
        fragmentViewControllerLazyProvider,
        preferencesProvider,
        ttsManagerProvider,
        contactFormatterProvider,
        sessionProvider,
        capabilitiesProvider,
        contactGroupPickerCacheProvider,
        messagingManagerProvider);
  }

  @Override
  public void injectMembers(ContactGroupPickerListFragment instance) {
    // Fields go in from the top of the hierarchy down: DaggerFragment, ContactsListFragment,
    // ContactPickerListFragment, then this class.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContactsListFragment_MembersInjector.injectAnalyticsFeatureTracking(
        instance, analyticsFeatureTrackingProvider.get());
    ContactsListFragment_MembersInjector.injectContactDataSetChangeNotifier(
        instance, contactDataSetChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsSourcesChangeNotifier(
        instance, contactsSourcesChangeNotifierProvider.get());
    ContactsListFragment_MembersInjector.injectContactsListAdapterFactory(
        instance, contactsListAdapterFactoryProvider.get());
    ContactsListFragment_MembersInjector.injectFragmentViewControllerLazy(
        instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    // Supplies the inherited preferences that the fragment reads in canShowNextAction.
    ContactsListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ContactsListFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    ContactPickerListFragment_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    ContactPickerListFragment_MembersInjector.injectSessionProvider(
        instance, sessionProvider.get());
    // The fragment's own fields, which its listeners and availability checks use, are set last.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
  }

  public static void injectCapabilities(
      ContactGroupPickerListFragment instance, Capabilities capabilities) {
    // The field is protected and this class is in the same package, so it can be assigned
    // directly.
    instance.capabilities = capabilities;
  }

  public static void injectContactGroupPickerCache(
      ContactGroupPickerListFragment instance, ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }

  public static void injectMessagingManager(
      ContactGroupPickerListFragment instance, MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
