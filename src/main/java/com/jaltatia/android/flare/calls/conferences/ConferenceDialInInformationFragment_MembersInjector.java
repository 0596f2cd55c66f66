/*
 * Sets the injected members of a ConferenceDialInInformationFragment from three providers. The
 * constructor and the static create factory only store the providers. Nothing is resolved until
 * injectMembers runs, which calls get() on each provider and passes the results to the static
 * setters in DaggerFragment_MembersInjector and AbstractConferenceSubFragment_MembersInjector.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ConferenceDialInInformationFragment_MembersInjector implements MembersInjector<ConferenceDialInInformationFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  /**
   * Only keeps the three providers, so building this injector creates no session provider or
   * formatter.
   */
  public ConferenceDialInInformationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  public static MembersInjector<ConferenceDialInInformationFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ConferenceDialInInformationFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider);
  }

  @Override
  public void injectMembers(ConferenceDialInInformationFragment instance) {
    // Every call asks each provider again, so whether two injected fragments share a
    // VoipSessionProvider or ContactFormatter depends on how the provider is scoped, not on this
    // class.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
  }
}
