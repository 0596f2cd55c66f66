/*
 * Supplies a ConferenceStatusFragment with its Android injector, VoipSessionProvider and
 * ContactFormatter. Construction just records the three providers. injectMembers later draws one
 * value from each and writes it into the fragment through static setters in
 * DaggerFragment_MembersInjector and AbstractConferenceSubFragment_MembersInjector.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ConferenceStatusFragment_MembersInjector implements MembersInjector<ConferenceStatusFragment> {
  /**
   * The provider fields are final and set once in the constructor, so one injector keeps using the
   * same providers for every fragment it fills.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  public ConferenceStatusFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  public static MembersInjector<ConferenceStatusFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ConferenceStatusFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider);
  }

  @Override
  public void injectMembers(ConferenceStatusFragment instance) {
    // The three get() calls run in sequence, and if any provider throws, the members after it stay
    // unset on the fragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
  }
}
