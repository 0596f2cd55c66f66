/*
 * Injects a TeamButtonManagerImpl's eleven dependencies into its fields, then calls its init
 * method. create and the constructor only store the providers; nothing is resolved until
 * injectMembers. injectMembers calls get on each provider in a fixed order and hands each result
 * to a public static helper that assigns one field. injectInit runs last, so init sees every field
 * filled. Because the helpers are static and public, a single field can also be set without an
 * injector instance.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.Context;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamButtonManagerImpl_MembersInjector implements MembersInjector<TeamButtonManagerImpl> {
  /**
   * Each provider is queried once per injectMembers call, so whether two injected managers share
   * an object depends on how that provider is scoped.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<ContactsResolver> contactsResolverProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  /**
   * Despite the name, this field is a Provider that yields a VoipSessionProvider; calling get
   * returns the session provider, not a session.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;

  private final Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;

  private final Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  /**
   * Stores the providers without calling get, so building the injector cannot fail on a missing or
   * throwing dependency.
   */
  public TeamButtonManagerImpl_MembersInjector(Provider<Context> contextProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    this.contextProvider = contextProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.contactsResolverProvider = contactsResolverProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.voipSessionStartedNotifierProvider = voipSessionStartedNotifierProvider;
    this.voipSessionEndedNotifierProvider = voipSessionEndedNotifierProvider;
    this.voipAllSessionsEndedNotifierProvider = voipAllSessionsEndedNotifierProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; every parameter has a
   * distinct type, so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<TeamButtonManagerImpl> create(Provider<Context> contextProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<ContactsResolver> contactsResolverProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider,
      Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider,
      Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    return new TeamButtonManagerImpl_MembersInjector(contextProvider, callFeatureServiceProvider, contactsResolverProvider, contactServiceProvider, contactFormatterProvider, contactDataSetChangeNotifierProvider, voipSessionProvider, voipSessionStartedNotifierProvider, voipSessionEndedNotifierProvider, voipAllSessionsEndedNotifierProvider, networkStatusReceiverProvider);
  }

  /**
   * Fields are assigned in declaration order. If any provider's get throws, the fields already
   * assigned stay set, the remaining ones stay unset, and init is never called.
   */
  @Override
  public void injectMembers(TeamButtonManagerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectCallFeatureService(instance, callFeatureServiceProvider.get());
    injectContactsResolver(instance, contactsResolverProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    injectVoipSessionEndedNotifier(instance, voipSessionEndedNotifierProvider.get());
    injectVoipAllSessionsEndedNotifier(instance, voipAllSessionsEndedNotifierProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    // Must stay last: moving it earlier would run init while later fields are still unset.
    injectInit(instance);
  }

  @ApplicationContext
  public static void injectContext(TeamButtonManagerImpl instance, Context context) {
    // Assigns the field directly, so the field must be visible within this package.
    instance.context = context;
  }

  public static void injectCallFeatureService(TeamButtonManagerImpl instance,
      CallFeatureService callFeatureService) {
    instance.callFeatureService = callFeatureService;
  }

  public static void injectContactsResolver(TeamButtonManagerImpl instance,
      ContactsResolver contactsResolver) {
    instance.contactsResolver = contactsResolver;
  }

  public static void injectContactService(TeamButtonManagerImpl instance,
      ContactService contactService) {
    instance.contactService = contactService;
  }

  public static void injectContactFormatter(TeamButtonManagerImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactDataSetChangeNotifier(TeamButtonManagerImpl instance,
      ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }

  public static void injectVoipSessionProvider(TeamButtonManagerImpl instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectVoipSessionStartedNotifier(TeamButtonManagerImpl instance,
      VoipSessionStartedNotifier voipSessionStartedNotifier) {
    instance.voipSessionStartedNotifier = voipSessionStartedNotifier;
  }

  public static void injectVoipSessionEndedNotifier(TeamButtonManagerImpl instance,
      VoipSessionEndedNotifier voipSessionEndedNotifier) {
    instance.voipSessionEndedNotifier = voipSessionEndedNotifier;
  }

  public static void injectVoipAllSessionsEndedNotifier(TeamButtonManagerImpl instance,
      VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
    instance.voipAllSessionsEndedNotifier = voipAllSessionsEndedNotifier;
  }

  public static void injectNetworkStatusReceiver(TeamButtonManagerImpl instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  /**
   * Calls init unconditionally; used on its own, it runs init whatever state the fields are in.
   */
  public static void injectInit(TeamButtonManagerImpl instance) {
    instance.init();
  }
}
