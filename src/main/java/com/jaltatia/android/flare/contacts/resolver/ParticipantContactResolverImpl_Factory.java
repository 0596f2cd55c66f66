/*
 * Builds ParticipantContactResolverImpl instances for Dagger. get() calls the package-visible
 * no-argument constructor, then sets contactsResolver through the members injector's static
 * method, so each returned instance already has its resolver. create and newInstance are static
 * entry points to the same steps.
 */
package com.jaltatia.android.flare.contacts.resolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantContactResolverImpl_Factory implements Factory<ParticipantContactResolverImpl> {
  private final Provider<ContactsResolver> contactsResolverProvider;

  public ParticipantContactResolverImpl_Factory(Provider<ContactsResolver> contactsResolverProvider) {
    this.contactsResolverProvider = contactsResolverProvider;
  }

  @Override
  public ParticipantContactResolverImpl get() {
    ParticipantContactResolverImpl instance = newInstance();
    // Field injection has to follow construction because the constructor takes no arguments;
    // without this step contactsResolver would be null on first use.
    ParticipantContactResolverImpl_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    return instance;
  }

  public static ParticipantContactResolverImpl_Factory create(
      Provider<ContactsResolver> contactsResolverProvider) {
    return new ParticipantContactResolverImpl_Factory(contactsResolverProvider);
  }

  public static ParticipantContactResolverImpl newInstance() {
    return new ParticipantContactResolverImpl();
  }
}
