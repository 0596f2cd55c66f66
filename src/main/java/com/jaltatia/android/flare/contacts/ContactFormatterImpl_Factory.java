/*
 * Builds a fully wired ContactFormatterImpl. get() first creates an empty instance with the
 * no-argument constructor. It then sets resources, preferences and the contact orderer through the
 * members injector's static setters and hands over the participant matcher wrapped in a Lazy.
 * Last, it calls registerListeners with the two notifiers. The six providers are kept from
 * construction and each is used once per get() call, so whether formatters share these objects
 * depends on how those providers are scoped.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifier;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFormatterImpl_Factory implements Factory<ContactFormatterImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<ParticipantContactMatcher> participantContactMatcherProvider;

  private final Provider<LocaleChangedNotifier> localeChangedNotifierProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  public ContactFormatterImpl_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ParticipantContactMatcher> participantContactMatcherProvider,
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactOrdererProvider = contactOrdererProvider;
    this.participantContactMatcherProvider = participantContactMatcherProvider;
    this.localeChangedNotifierProvider = localeChangedNotifierProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
  }

  @Override
  public ContactFormatterImpl get() {
    // newInstance runs only the empty constructor, so the instance is incomplete until the last
    // injector call below.
    ContactFormatterImpl instance = newInstance();
    ContactFormatterImpl_MembersInjector.injectResources(instance, resourcesProvider.get());
    ContactFormatterImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ContactFormatterImpl_MembersInjector.injectContactOrderer(instance, contactOrdererProvider.get());
    // The matcher provider is not called here. DoubleCheck.lazy defers that call until the
    // formatter first calls get() on the Lazy, and later calls return that same object.
    ContactFormatterImpl_MembersInjector.injectParticipantContactMatcher(instance, DoubleCheck.lazy(participantContactMatcherProvider));
    // Listener registration runs last, so by the time registerListeners executes, resources,
    // preferences, orderer and the lazy matcher are already set on the instance.
    ContactFormatterImpl_MembersInjector.injectRegisterListeners(instance, localeChangedNotifierProvider.get(), contactDataSetChangeNotifierProvider.get());
    return instance;
  }

  /**
   * Static way to build the factory, equivalent to calling the constructor with the same six
   * providers.
   */
  public static ContactFormatterImpl_Factory create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ParticipantContactMatcher> participantContactMatcherProvider,
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    return new ContactFormatterImpl_Factory(resourcesProvider, preferencesProvider, contactOrdererProvider, participantContactMatcherProvider, localeChangedNotifierProvider, contactDataSetChangeNotifierProvider);
  }

  public static ContactFormatterImpl newInstance() {
    return new ContactFormatterImpl();
  }
}
