/*
 * Sets eleven dependency fields of a ContactInfoFragment from eleven javax.inject Providers. The
 * constructor and create keep the providers without calling them. injectMembers then asks each
 * provider once, in declaration order, and passes the value to a matching static helper that
 * assigns the fragment field directly. No Android injector is set by this class, unlike the group
 * picker injector. The static helpers also allow one field to be set by itself, for example from
 * another injector or a test.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactInfoFragment_MembersInjector implements MembersInjector<ContactInfoFragment> {
  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  /**
   * Yields a CESFavoriteOperator, which ends up in the fragment's cesFavoriteAdapter field.
   */
  private final Provider<CESFavoriteOperator> cesFavoriteAdapterProvider;

  private final Provider<SdkEnterpriseContactServiceAdapter> sdkEnterpriseContactServiceAdapterProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactService> contactServiceProvider;

  /**
   * Expected to supply the SharedPreferences bound under the DefaultSharedPreferences qualifier,
   * as recorded on injectPreferences below.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider;

  private final Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider;

  /**
   * Stores all eleven providers and calls none of them; the parameter order here must match create
   * and the fields, because the arguments are matched only by position and several share no type
   * check beyond their generic parameter.
   */
  public ContactInfoFragment_MembersInjector(
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CESFavoriteOperator> cesFavoriteAdapterProvider,
      Provider<SdkEnterpriseContactServiceAdapter> sdkEnterpriseContactServiceAdapterProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider,
      Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider) {
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.cesFavoriteAdapterProvider = cesFavoriteAdapterProvider;
    this.sdkEnterpriseContactServiceAdapterProvider = sdkEnterpriseContactServiceAdapterProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsContactsTrackingProvider = analyticsContactsTrackingProvider;
    this.messagingParticipantImageAddedNotifierProvider = messagingParticipantImageAddedNotifierProvider;
  }

  /**
   * Static factory with the same eleven parameters in the same order, returning the injector
   * through the MembersInjector interface.
   */
  public static MembersInjector<ContactInfoFragment> create(
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<CESFavoriteOperator> cesFavoriteAdapterProvider,
      Provider<SdkEnterpriseContactServiceAdapter> sdkEnterpriseContactServiceAdapterProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider,
      Provider<MessagingParticipantImageAddedNotifier> messagingParticipantImageAddedNotifierProvider) {
    return new ContactInfoFragment_MembersInjector(contactsImageStoreProvider, contactFormatterProvider, buddyPresenceManagerProvider, capabilitiesProvider, cesFavoriteAdapterProvider, sdkEnterpriseContactServiceAdapterProvider, contactsManagerProvider, contactServiceProvider, preferencesProvider, analyticsContactsTrackingProvider, messagingParticipantImageAddedNotifierProvider);
  }

  /**
   * Every provider's get() runs each time this is called, so injecting a second fragment asks all
   * eleven providers again; whether the same objects come back depends on the scoping of each
   * binding.
   */
  @Override
  public void injectMembers(ContactInfoFragment instance) {
    // The fields are set in declaration order; the fragment sees none of them until its own code
    // runs after injection, so this order only matters if a provider's get() has side effects.
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectCesFavoriteAdapter(instance, cesFavoriteAdapterProvider.get());
    injectSdkEnterpriseContactServiceAdapter(instance, sdkEnterpriseContactServiceAdapterProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAnalyticsContactsTracking(instance, analyticsContactsTrackingProvider.get());
    injectMessagingParticipantImageAddedNotifier(instance, messagingParticipantImageAddedNotifierProvider.get());
  }

  /**
   * Each helper is a plain field assignment with no null check, so a provider that returns null
   * leaves the field null.
   */
  public static void injectContactsImageStore(ContactInfoFragment instance,
      ContactsImageStore contactsImageStore) {
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactFormatter(ContactInfoFragment instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectBuddyPresenceManager(ContactInfoFragment instance,
      BuddyPresenceManager buddyPresenceManager) {
    instance.buddyPresenceManager = buddyPresenceManager;
  }

  public static void injectCapabilities(ContactInfoFragment instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectCesFavoriteAdapter(ContactInfoFragment instance,
      CESFavoriteOperator cesFavoriteAdapter) {
    instance.cesFavoriteAdapter = cesFavoriteAdapter;
  }

  public static void injectSdkEnterpriseContactServiceAdapter(ContactInfoFragment instance,
      SdkEnterpriseContactServiceAdapter sdkEnterpriseContactServiceAdapter) {
    instance.sdkEnterpriseContactServiceAdapter = sdkEnterpriseContactServiceAdapter;
  }

  public static void injectContactsManager(ContactInfoFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactService(ContactInfoFragment instance,
      ContactService contactService) {
    instance.contactService = contactService;
  }

  /**
   * The qualifier annotation on the helper records which SharedPreferences binding the fragment's
   * field expects; the method body itself does not read it.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ContactInfoFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalyticsContactsTracking(ContactInfoFragment instance,
      AnalyticsContactsTracking analyticsContactsTracking) {
    instance.analyticsContactsTracking = analyticsContactsTracking;
  }

  /**
   * Last field set by injectMembers.
   */
  public static void injectMessagingParticipantImageAddedNotifier(ContactInfoFragment instance,
      MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier) {
    instance.messagingParticipantImageAddedNotifier = messagingParticipantImageAddedNotifier;
  }
}
