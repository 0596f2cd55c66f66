/*
 * Fills the members of a ConferenceModeratorControlsFragment from providers for the Android
 * injector, the VoIP session provider and the contact formatter. injectMembers pulls one value
 * from each provider and hands it to the matching static setter in DaggerFragment_MembersInjector
 * or AbstractConferenceSubFragment_MembersInjector. create is a static factory that does the same
 * as the constructor.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ConferenceModeratorControlsFragment_MembersInjector implements MembersInjector<ConferenceModeratorControlsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  /**
   * Stores the providers as given and calls none of them here, so a null provider only fails
   * later, when injectMembers calls get() on it.
   */
  public ConferenceModeratorControlsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  public static MembersInjector<ConferenceModeratorControlsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ConferenceModeratorControlsFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider);
  }

  @Override
  public void injectMembers(ConferenceModeratorControlsFragment instance) {
    // The Android injector is set through the DaggerFragment setter, while the session provider
    // and the formatter go through the AbstractConferenceSubFragment setters.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
  }
}
