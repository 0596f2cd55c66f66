/*
 * Fills the dependency fields of a RecentsDetailsFragment from eleven Providers passed to the
 * constructor or to create. injectMembers calls get() on every provider and hands each result to a
 * setter. The contacts manager, contact formatter and data-set-change notifier go through
 * EnterpriseContactOperationsFragment_MembersInjector's static setters. The other eight go through
 * this class's own static setters, which assign the fragment's fields directly. The injector holds
 * no state besides the providers, so one instance can inject any number of fragments.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.EnterpriseContactOperationsFragment_MembersInjector;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentsDetailsFragment_MembersInjector
    implements MembersInjector<RecentsDetailsFragment> {
  /**
   * Each field holds a Provider rather than the object itself, so nothing is resolved until
   * injectMembers calls get(). Whether get() returns a new or a shared instance is decided by
   * whatever supplied the Provider, not here.
   */
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  /**
   * Only stores the eleven providers; nothing is resolved here, so building the injector creates
   * none of the dependencies. The parameter order must match create and the field assignments
   * below.
   */
  public RecentsDetailsFragment_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.dateTimeChangeReceiverProvider = dateTimeChangeReceiverProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.contactsResolverProvider = contactsResolverProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged and in the same order to the constructor;
   * each call returns a new injector holding the same provider references.
   */
  public static MembersInjector<RecentsDetailsFragment> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<DateTimeChangeReceiver> dateTimeChangeReceiverProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    return new RecentsDetailsFragment_MembersInjector(contactsManagerProvider, contactFormatterProvider, contactDataSetChangeNotifierProvider, recentsManagerProvider, capabilitiesProvider, contactServiceProvider, dateTimeChangeReceiverProvider, contactMatcherProvider, bridgeLineManagerProvider, callLogFormatterProvider, contactsResolverProvider);
  }

  /**
   * Sets all eleven fields of the given fragment by calling get() on each provider once per call.
   * Injecting the same fragment twice therefore replaces the earlier objects with whatever the
   * providers return the second time.
   */
  @Override
  public void injectMembers(RecentsDetailsFragment instance) {
    // The first three fields are written through
    // EnterpriseContactOperationsFragment_MembersInjector's static setters rather than setters in
    // this class. They are assigned before any field set by this class.
    EnterpriseContactOperationsFragment_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
        EnterpriseContactOperationsFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
        EnterpriseContactOperationsFragment_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
        // The remaining fields go through this class's own static setters, in the same order as
        // the constructor parameters.
        injectRecentsManager(instance, recentsManagerProvider.get());
        injectCapabilities(instance, capabilitiesProvider.get());
        injectContactService(instance, contactServiceProvider.get());
        injectDateTimeChangeReceiver(instance, dateTimeChangeReceiverProvider.get());
        injectContactMatcher(instance, contactMatcherProvider.get());
        injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
        injectCallLogFormatter(instance, callLogFormatterProvider.get());
        injectContactsResolver(instance, contactsResolverProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves the fragment's field
   * null. Being public and static, it lets a single field be set without running the whole
   * injector.
   */
  public static void injectRecentsManager(RecentsDetailsFragment instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectCapabilities(RecentsDetailsFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectContactService(RecentsDetailsFragment instance,
      ContactService contactService) {
    instance.contactService = contactService;
  }

  public static void injectDateTimeChangeReceiver(RecentsDetailsFragment instance,
      DateTimeChangeReceiver dateTimeChangeReceiver) {
    instance.dateTimeChangeReceiver = dateTimeChangeReceiver;
  }

  public static void injectContactMatcher(RecentsDetailsFragment instance,
      ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectBridgeLineManager(RecentsDetailsFragment instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  public static void injectCallLogFormatter(RecentsDetailsFragment instance,
      CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectContactsResolver(RecentsDetailsFragment instance,
      ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }
}
