/*
 * Sets the contactsResolver field of an existing ParticipantContactResolverImpl from a provider.
 * injectMembers asks the provider for a fresh value on each call, and the static
 * injectContactsResolver does the same assignment directly, which is the path the factory's get()
 * uses.
 */
package com.jaltatia.android.flare.contacts.resolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantContactResolverImpl_MembersInjector implements MembersInjector<ParticipantContactResolverImpl> {
  private final Provider<ContactsResolver> contactsResolverProvider;

  public ParticipantContactResolverImpl_MembersInjector(
      Provider<ContactsResolver> contactsResolverProvider) {
    this.contactsResolverProvider = contactsResolverProvider;
  }

  public static MembersInjector<ParticipantContactResolverImpl> create(
      Provider<ContactsResolver> contactsResolverProvider) {
    return new ParticipantContactResolverImpl_MembersInjector(contactsResolverProvider);
  }

  @Override
  public void injectMembers(ParticipantContactResolverImpl instance) {
    injectContactsResolver(instance, contactsResolverProvider.get());
  }

  public static void injectContactsResolver(
      ParticipantContactResolverImpl instance, ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }
}
