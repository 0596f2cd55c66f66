/*
 * Supplies ParticipantContactMatcherImpl objects to Dagger. get() builds the object with its
 * no-argument constructor and sets the contactMatcher, notifier and contactsResolver fields. It
 * then calls registerListeners with a ContactDataSetChangeNotifier, a ParticipantContactResolver
 * and the default SharedPreferences. Each get() call pulls all six providers once and returns a
 * new, already registered object.
 */
package com.jaltatia.android.flare.contacts.resolver;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantContactMatcherImpl_Factory implements Factory<ParticipantContactMatcherImpl> {
  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<ParticipantContactMatchChangedNotifier> notifierProvider;

  private final Provider<ParticipantContactResolver> contactsResolverProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  /**
   * A second ParticipantContactResolver provider feeds registerListeners; whether its value is the
   * same object as contactsResolver depends on how that binding is scoped.
   */
  private final Provider<ParticipantContactResolver> registerResolverProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ParticipantContactMatcherImpl_Factory(Provider<ContactMatcher> contactMatcherProvider,
      Provider<ParticipantContactMatchChangedNotifier> notifierProvider,
      Provider<ParticipantContactResolver> contactsResolverProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ParticipantContactResolver> registerResolverProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactMatcherProvider = contactMatcherProvider;
    this.notifierProvider = notifierProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.registerResolverProvider = registerResolverProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ParticipantContactMatcherImpl get() {
    // The object has no collaborators yet, and findContactForParticipants uses contactsResolver
    // while the callbacks use notifier, so newInstance() alone is not enough.
    ParticipantContactMatcherImpl instance = newInstance();
    ParticipantContactMatcherImpl_MembersInjector.injectContactMatcher(instance, contactMatcherProvider.get());
    ParticipantContactMatcherImpl_MembersInjector.injectNotifier(instance, notifierProvider.get());
    ParticipantContactMatcherImpl_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    // Runs last, so once the matcher is registered with the three sources, any callback finds
    // contactsResolver and notifier already set; it also reads the initial favorites flag from the
    // preferences.
    ParticipantContactMatcherImpl_MembersInjector.injectRegisterListeners(instance, contactDataSetChangeNotifierProvider.get(), registerResolverProvider.get(), preferencesProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ParticipantContactMatcherImpl_Factory create(
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ParticipantContactMatchChangedNotifier> notifierProvider,
      Provider<ParticipantContactResolver> contactsResolverProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ParticipantContactResolver> registerResolverProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ParticipantContactMatcherImpl_Factory(contactMatcherProvider, notifierProvider, contactsResolverProvider, contactDataSetChangeNotifierProvider, registerResolverProvider, preferencesProvider);
  }

  public static ParticipantContactMatcherImpl newInstance() {
    return new ParticipantContactMatcherImpl();
  }
}
