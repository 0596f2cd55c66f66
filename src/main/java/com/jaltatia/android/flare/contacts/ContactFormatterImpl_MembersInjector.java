/*
 * Fills the dependency fields of an already constructed ContactFormatterImpl. injectMembers takes
 * one value from each provider and applies the static setters in a fixed order: resources,
 * preferences, contact orderer, the lazily wrapped participant matcher, and last the listener
 * registration that passes both notifiers to registerListeners. ContactFormatterImpl_Factory calls
 * the same static setters in the same order, so a change to the sequence here should be matched
 * there. The setters write the instance's fields directly, so those fields must stay visible
 * within this package.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifier;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ContactFormatterImpl_MembersInjector implements MembersInjector<ContactFormatterImpl> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<ParticipantContactMatcher> participantContactMatcherProvider;

  private final Provider<LocaleChangedNotifier> localeChangedNotifierProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  public ContactFormatterImpl_MembersInjector(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ParticipantContactMatcher> participantContactMatcherProvider,
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactOrdererProvider = contactOrdererProvider;
    this.participantContactMatcherProvider = participantContactMatcherProvider;
    this.localeChangedNotifierProvider = localeChangedNotifierProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
  }

  public static MembersInjector<ContactFormatterImpl> create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<ParticipantContactMatcher> participantContactMatcherProvider,
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider) {
    return new ContactFormatterImpl_MembersInjector(resourcesProvider, preferencesProvider, contactOrdererProvider, participantContactMatcherProvider, localeChangedNotifierProvider, contactDataSetChangeNotifierProvider);
  }

  @Override
  public void injectMembers(ContactFormatterImpl instance) {
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContactOrderer(instance, contactOrdererProvider.get());
    injectParticipantContactMatcher(instance, DoubleCheck.lazy(participantContactMatcherProvider));
    injectRegisterListeners(instance, localeChangedNotifierProvider.get(), contactDataSetChangeNotifierProvider.get());
  }

  /**
   * The qualifier annotation records which Resources binding feeds this field.
   */
  @ApplicationResources
  public static void injectResources(ContactFormatterImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * The qualifier annotation records which SharedPreferences binding feeds this field.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ContactFormatterImpl instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectContactOrderer(ContactFormatterImpl instance,
      ContactOrderer contactOrderer) {
    instance.contactOrderer = contactOrderer;
  }

  /**
   * Stores the Lazy wrapper itself rather than a matcher. The provider behind it runs when the
   * formatter first calls get() on it.
   */
  public static void injectParticipantContactMatcher(ContactFormatterImpl instance,
      Lazy<ParticipantContactMatcher> participantContactMatcher) {
    instance.participantContactMatcher = participantContactMatcher;
  }

  /**
   * Unlike the other setters, this calls a method on the instance instead of assigning a field, so
   * whatever registerListeners does with the notifiers happens during injection. Calling this
   * twice calls registerListeners twice.
   */
  public static void injectRegisterListeners(ContactFormatterImpl instance,
      LocaleChangedNotifier localeChangedNotifier,
      ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.registerListeners(localeChangedNotifier, contactDataSetChangeNotifier);
  }
}
