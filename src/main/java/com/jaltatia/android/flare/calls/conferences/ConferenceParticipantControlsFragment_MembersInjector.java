/*
 * Injects a ConferenceParticipantControlsFragment with the same three dependencies as the other
 * conference sub-fragment injectors: a DispatchingAndroidInjector, a VoipSessionProvider and a
 * ContactFormatter. The providers are captured at construction or through create. Each
 * injectMembers call resolves them in turn and writes the results through the static setters of
 * the DaggerFragment and AbstractConferenceSubFragment injectors.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ConferenceParticipantControlsFragment_MembersInjector implements MembersInjector<ConferenceParticipantControlsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  public ConferenceParticipantControlsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  /**
   * Static factory that returns a new injector on every call and adds no caching, so two calls
   * give two independent injectors over the same providers.
   */
  public static MembersInjector<ConferenceParticipantControlsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ConferenceParticipantControlsFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider);
  }

  @Override
  public void injectMembers(ConferenceParticipantControlsFragment instance) {
    // Calling injectMembers again on the same fragment overwrites these three members with
    // whatever the providers return at that time.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
  }
}
