/*
 * Supplies ContactsResolverResultChooserImpl objects to Dagger: get() asks the ContactFormatter
 * provider for a value and passes it to the constructor through newInstance(), returning a new
 * chooser on every call.
 */
package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.android.flare.contacts.ContactFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsResolverResultChooserImpl_Factory implements Factory<ContactsResolverResultChooserImpl> {
  private final Provider<ContactFormatter> contactFormatterProvider;

  public ContactsResolverResultChooserImpl_Factory(
      Provider<ContactFormatter> contactFormatterProvider) {
    this.contactFormatterProvider = contactFormatterProvider;
  }

  @Override
  public ContactsResolverResultChooserImpl get() {
    return newInstance(contactFormatterProvider.get());
  }

  /**
   * Only stores the provider; no formatter is requested until get() is called.
   */
  public static ContactsResolverResultChooserImpl_Factory create(
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ContactsResolverResultChooserImpl_Factory(contactFormatterProvider);
  }

  public static ContactsResolverResultChooserImpl newInstance(ContactFormatter contactFormatter) {
    return new ContactsResolverResultChooserImpl(contactFormatter);
  }
}
