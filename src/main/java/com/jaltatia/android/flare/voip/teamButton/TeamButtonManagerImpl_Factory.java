/*
 * Builds TeamButtonManagerImpl instances for the injection graph from one Provider per injected
 * dependency. get() creates an empty instance, sets each field from its provider, and then calls
 * init. The order matters because init registers listeners and fetches buttons through those
 * fields, so it must run only after every field is set.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.internal.Factory;

public final class TeamButtonManagerImpl_Factory implements Factory<TeamButtonManagerImpl> {
  /**
   * The providers are stored here and queried only in get, so each get() call asks every provider
   * again.
   */
  private final javax.inject.Provider<android.content.Context> contextProvider;
  private final javax.inject.Provider<CallFeatureService> callFeatureServiceProvider;
  private final javax.inject.Provider<ContactsResolver> contactsResolverProvider;
  private final javax.inject.Provider<ContactService> contactServiceProvider;
  private final javax.inject.Provider<ContactFormatter> contactFormatterProvider;
  private final javax.inject.Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;
  private final javax.inject.Provider<VoipSessionProvider> voipSessionProvider;
  private final javax.inject.Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider;
  private final javax.inject.Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider;
  private final javax.inject.Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider;
  private final javax.inject.Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  /**
   * Only stores the providers; none of them is called at construction time.
   */
  public TeamButtonManagerImpl_Factory(javax.inject.Provider<android.content.Context> contextProvider, javax.inject.Provider<CallFeatureService> callFeatureServiceProvider, javax.inject.Provider<ContactsResolver> contactsResolverProvider, javax.inject.Provider<ContactService> contactServiceProvider, javax.inject.Provider<ContactFormatter> contactFormatterProvider, javax.inject.Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, javax.inject.Provider<VoipSessionProvider> voipSessionProvider, javax.inject.Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, javax.inject.Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider, javax.inject.Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider, javax.inject.Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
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

  @Override
  public TeamButtonManagerImpl get() {
    // The constructor does nothing, so every injected field stays null until the calls below.
    TeamButtonManagerImpl instance = newInstance();
    // Each call pulls one value from its provider and stores it on the matching field of the
    // instance.
    TeamButtonManagerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectContactsResolver(instance, contactsResolverProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectContactService(instance, contactServiceProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectVoipSessionProvider(instance, voipSessionProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectVoipSessionStartedNotifier(instance, voipSessionStartedNotifierProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectVoipSessionEndedNotifier(instance, voipSessionEndedNotifierProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectVoipAllSessionsEndedNotifier(instance, voipAllSessionsEndedNotifierProvider.get());
    TeamButtonManagerImpl_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    // init must come last: it registers with callFeatureService, contactService, the contact data
    // set notifier and the three session notifiers, and fetchTeamButton then uses
    // contactsResolver. Running init earlier would reach null fields.
    TeamButtonManagerImpl_MembersInjector.injectInit(instance);
    // get itself builds a new, fully initialized instance on every call.
    return instance;
  }

  /**
   * Static entry point that only wraps the constructor; no provider is queried here.
   */
  public static TeamButtonManagerImpl_Factory create(javax.inject.Provider<android.content.Context> contextProvider, javax.inject.Provider<CallFeatureService> callFeatureServiceProvider, javax.inject.Provider<ContactsResolver> contactsResolverProvider, javax.inject.Provider<ContactService> contactServiceProvider, javax.inject.Provider<ContactFormatter> contactFormatterProvider, javax.inject.Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider, javax.inject.Provider<VoipSessionProvider> voipSessionProvider, javax.inject.Provider<VoipSessionStartedNotifier> voipSessionStartedNotifierProvider, javax.inject.Provider<VoipSessionEndedNotifier> voipSessionEndedNotifierProvider, javax.inject.Provider<VoipAllSessionsEndedNotifier> voipAllSessionsEndedNotifierProvider, javax.inject.Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {
    return new TeamButtonManagerImpl_Factory(contextProvider, callFeatureServiceProvider, contactsResolverProvider, contactServiceProvider, contactFormatterProvider, contactDataSetChangeNotifierProvider, voipSessionProvider, voipSessionStartedNotifierProvider, voipSessionEndedNotifierProvider, voipAllSessionsEndedNotifierProvider, networkStatusReceiverProvider);
  }

  /**
   * Returns an instance whose injected fields are all null and whose init has not run.
   */
  public static TeamButtonManagerImpl newInstance() {
    return new TeamButtonManagerImpl();
  }
}
