/*
 * Builds RecentsItemContactMatcherImpl objects for Dagger. Capabilities is passed to the
 * constructor, while ContactsManager, ContactMatcher and ContactsResolver are set afterwards as
 * fields through RecentsItemContactMatcherImpl_MembersInjector. Every get() call asks each
 * provider for a value again, so how long those values live is decided by the providers passed in.
 */
package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsItemContactMatcherImpl_Factory implements Factory<RecentsItemContactMatcherImpl> {
  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  public RecentsItemContactMatcherImpl_Factory(
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.contactsResolverProvider = contactsResolverProvider;
  }

  @Override
  public RecentsItemContactMatcherImpl get() {
    // The constructor runs before any field is set, so the constructor of
    // RecentsItemContactMatcherImpl may use capabilities but cannot rely on the three injected
    // fields.
    RecentsItemContactMatcherImpl instance = newInstance(capabilitiesProvider.get());
    RecentsItemContactMatcherImpl_MembersInjector.injectContactsManager(
        instance, contactsManagerProvider.get());
    RecentsItemContactMatcherImpl_MembersInjector.injectContactMatcher(
        instance, contactMatcherProvider.get());
    RecentsItemContactMatcherImpl_MembersInjector.injectContactsResolver(
        instance, contactsResolverProvider.get());
    return instance;
  }

  /**
   * Static entry point used in place of the constructor; it only stores the four providers and
   * calls none of them.
   */
  public static RecentsItemContactMatcherImpl_Factory create(
      Provider<Capabilities> capabilitiesProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    return new RecentsItemContactMatcherImpl_Factory(
        capabilitiesProvider,
        contactsManagerProvider,
        contactMatcherProvider,
        contactsResolverProvider);
  }

  /**
   * Builds the object without any field injection; a caller using this directly must set the three
   * fields itself, for example through the members injector's static methods.
   */
  public static RecentsItemContactMatcherImpl newInstance(Capabilities capabilities) {
    return new RecentsItemContactMatcherImpl(capabilities);
  }
}
