/*
 * Assigns the four contact-related dependencies of an existing VoipSessionContactFacadeImpl
 * directly into its protected fields. injectMembers() pulls a fresh value from each stored
 * provider, while the static setters let the factory assign values it already fetched. Both paths
 * end in the same four writes. The executor setter carries the @ThreadPoolExecutor qualifier to
 * mark which Executor binding belongs in that field. Because the writes reach protected fields by
 * direct access, this class has to live in the facade's package.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.ThreadPoolExecutor;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class VoipSessionContactFacadeImpl_MembersInjector implements MembersInjector<VoipSessionContactFacadeImpl> {
  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  public VoipSessionContactFacadeImpl_MembersInjector(
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Executor> executorProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    this.contactMatcherProvider = contactMatcherProvider;
    this.executorProvider = executorProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactsResolverProvider = contactsResolverProvider;
  }

  public static MembersInjector<VoipSessionContactFacadeImpl> create(
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Executor> executorProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    return new VoipSessionContactFacadeImpl_MembersInjector(contactMatcherProvider, executorProvider, contactFormatterProvider, contactsResolverProvider);
  }

  /**
   * Providers are queried in the same order the factory uses, and a second call on the same
   * instance overwrites all four fields with new provider results.
   */
  @Override
  public void injectMembers(VoipSessionContactFacadeImpl instance) {
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
  }

  /**
   * No null check: a null matcher is stored as is and only fails later, when matchContact or the
   * short-number task runs.
   */
  public static void injectContactMatcher(VoipSessionContactFacadeImpl instance,
      ContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  /**
   * The qualifier only records which binding fills the field; the method itself accepts any
   * Executor and stores it unchecked.
   */
  @ThreadPoolExecutor
  public static void injectExecutor(VoipSessionContactFacadeImpl instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectContactFormatter(VoipSessionContactFacadeImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactsResolver(VoipSessionContactFacadeImpl instance,
      ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }
}
