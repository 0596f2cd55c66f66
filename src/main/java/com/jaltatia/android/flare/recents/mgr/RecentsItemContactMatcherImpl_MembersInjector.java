/*
 * Sets the three field dependencies of an already constructed RecentsItemContactMatcherImpl.
 * injectMembers takes one value from each provider and hands it to a static setter, and the
 * factory calls those same setters right after construction. The setters assign the fields
 * directly from another class, so those fields cannot be private and must be visible within this
 * package.
 */
package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentsItemContactMatcherImpl_MembersInjector
    implements MembersInjector<RecentsItemContactMatcherImpl> {
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  public RecentsItemContactMatcherImpl_MembersInjector(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.contactsResolverProvider = contactsResolverProvider;
  }

  public static MembersInjector<RecentsItemContactMatcherImpl> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    return new RecentsItemContactMatcherImpl_MembersInjector(
        contactsManagerProvider, contactMatcherProvider, contactsResolverProvider);
  }

  @Override
  public void injectMembers(RecentsItemContactMatcherImpl instance) {
    // The order is manager, then matcher, then resolver, with each provider called once per
    // injection; a provider that throws leaves the later fields unset.
    injectContactsManager(instance, contactsManagerProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
  }

  /**
   * Plain assignment with no check, so passing null overwrites any value already set.
   */
  public static void injectContactsManager(
      RecentsItemContactMatcherImpl instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectContactMatcher(
      RecentsItemContactMatcherImpl instance, ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectContactsResolver(
      RecentsItemContactMatcherImpl instance, ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }
}
