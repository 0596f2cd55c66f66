/*
 * Fills the injectable members of a ParticipantContactMatcherImpl from six providers.
 * injectMembers asks each provider for one value per call and applies them in a fixed order: the
 * contactMatcher, notifier and contactsResolver fields first, then the instance's
 * registerListeners method with the remaining three values. Because of that order,
 * registerListeners runs only after the three fields have been assigned. The static inject methods
 * do the same single steps without an injector instance, so other code can set one member on its
 * own.
 */
package com.jaltatia.android.flare.contacts.resolver;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantContactMatcherImpl_MembersInjector implements MembersInjector<ParticipantContactMatcherImpl> {
  private final Provider<ContactMatcher> contactMatcherProvider;

  private final Provider<ParticipantContactMatchChangedNotifier> notifierProvider;

  private final Provider<ParticipantContactResolver> contactsResolverProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  /**
   * A second ParticipantContactResolver provider, separate from contactsResolverProvider; its
   * value goes only to registerListeners, never to the contactsResolver field.
   */
  private final Provider<ParticipantContactResolver> resolverProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ParticipantContactMatcherImpl_MembersInjector(
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ParticipantContactMatchChangedNotifier> notifierProvider,
      Provider<ParticipantContactResolver> contactsResolverProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ParticipantContactResolver> resolverProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contactMatcherProvider = contactMatcherProvider;
    this.notifierProvider = notifierProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.resolverProvider = resolverProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static entry point that builds the same injector as the constructor, with the providers in the
   * same order.
   */
  public static MembersInjector<ParticipantContactMatcherImpl> create(
      Provider<ContactMatcher> contactMatcherProvider,
      Provider<ParticipantContactMatchChangedNotifier> notifierProvider,
      Provider<ParticipantContactResolver> contactsResolverProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<ParticipantContactResolver> resolverProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ParticipantContactMatcherImpl_MembersInjector(
        contactMatcherProvider,
        notifierProvider,
        contactsResolverProvider,
        contactDataSetChangeNotifierProvider,
        resolverProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(ParticipantContactMatcherImpl instance) {
    // Each get() is called at injection time, so every injected instance receives whatever its
    // provider returns at that moment.
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectNotifier(instance, notifierProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
    // Runs last so the instance already has its matcher, notifier and resolver when it registers
    // its listeners.
    injectRegisterListeners(
        instance,
        contactDataSetChangeNotifierProvider.get(),
        resolverProvider.get(),
        preferencesProvider.get());
  }

  public static void injectContactMatcher(
      ParticipantContactMatcherImpl instance, ContactMatcher contactMatcher) {
    // Assigns the field directly, so the field must stay visible within this package for this line
    // to compile.
    instance.contactMatcher = contactMatcher;
  }

  public static void injectNotifier(
      ParticipantContactMatcherImpl instance, ParticipantContactMatchChangedNotifier notifier) {
    instance.notifier = notifier;
  }

  public static void injectContactsResolver(
      ParticipantContactMatcherImpl instance, ParticipantContactResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }

  public static void injectRegisterListeners(
      ParticipantContactMatcherImpl instance,
      ContactDataSetChangeNotifier dataSetChangeNotifier,
      ParticipantContactResolver participantContactResolver,
      SharedPreferences preferences) {
    // Passes all three values to the instance's own method rather than storing them in fields.
    instance.registerListeners(dataSetChangeNotifier, participantContactResolver, preferences);
  }
}
