/*
 * Builds a VoipSessionContactFacadeImpl for Dagger. The no-argument constructor creates it, then
 * get() fetches a matcher, executor, formatter and resolver from its four providers and assigns
 * each through the static setters on VoipSessionContactFacadeImpl_MembersInjector. The executor
 * provider is whatever binding was supplied for the @ThreadPoolExecutor qualifier; this factory
 * just calls get() on it. Although the facade class is annotated @Singleton, this factory builds a
 * new object on every get(). Keeping a single instance depends on how the component wraps this
 * factory.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class VoipSessionContactFacadeImpl_Factory implements Factory<VoipSessionContactFacadeImpl> {
  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  public VoipSessionContactFacadeImpl_Factory(
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Executor> executorProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    this.contactMatcherProvider = contactMatcherProvider;
    this.executorProvider = executorProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactsResolverProvider = contactsResolverProvider;
  }

  @Override
  public VoipSessionContactFacadeImpl get() {
    // Fields are set in the order matcher, executor, formatter, resolver; if one provider throws,
    // the earlier fields are already written on an object that is never returned.
    VoipSessionContactFacadeImpl instance = newInstance();
    VoipSessionContactFacadeImpl_MembersInjector.injectContactMatcher(instance, contactMatcherProvider.get());
    VoipSessionContactFacadeImpl_MembersInjector.injectExecutor(instance, executorProvider.get());
    VoipSessionContactFacadeImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    VoipSessionContactFacadeImpl_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    return instance;
  }

  public static VoipSessionContactFacadeImpl_Factory create(
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<Executor> executorProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactsResolver> contactsResolverProvider) {
    return new VoipSessionContactFacadeImpl_Factory(contactMatcherProvider, executorProvider, contactFormatterProvider, contactsResolverProvider);
  }

  /**
   * Returns an object whose four fields are all null; matchShortNumbersForAnalytics on it would
   * fail at executor.execute until injection runs.
   */
  public static VoipSessionContactFacadeImpl newInstance() {
    return new VoipSessionContactFacadeImpl();
  }
}
