/*
 * Fills a caller-supplied lookup table that maps an annotation's fully qualified name to classes
 * and, for each class, to a set of method descriptor strings. Only the entry for
 * com.google.inject.Inject is touched. The single method fetches that inner class-to-methods map,
 * creating and attaching it when absent, then adds one freshly built set per class. Each
 * descriptor is a method name, optionally followed by colon-separated fully qualified parameter
 * types, so both names and signatures travel as plain strings. The object keeps no state of its
 * own: every result lives in the map passed in, which the caller owns and must supply non-null.
 */
package com.jaltatia.android.flare;

import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Records, for each class, the methods it marks with Guice's @Inject, and registers
// them under the Inject annotation.
public class AnnotationDatabaseImpl extends AnnotationDatabase {
  /**
   * Overrides the superclass hook. The argument is both input and output: the method changes it in
   * place and returns nothing. Entries for annotations other than Inject pass through untouched.
   */
  @Override
  public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> annotationToClassMethods) {
    // Looks up the inner map by a string literal of the annotation's fully qualified name, so this
    // key must match exactly what other readers of the table use. A null outer map throws
    // NullPointerException here, before anything is written.
    Map<String, Set<String>> injectMethodsClassTemp = annotationToClassMethods.get("com.google.inject.Inject");
    // Null means no class has yet been recorded for Inject. When another source has already filled
    // this key, the existing inner map is reused, so its classes survive alongside the ones added
    // below.
    if (injectMethodsClassTemp == null) {
      // A plain HashMap keeps no insertion order, so the order of the puts that follow carries no
      // meaning for anyone iterating the table later.
      injectMethodsClassTemp = new HashMap<String, Set<String>>();
      // The new inner map is attached to the outer one before it is filled. Every later put
      // therefore lands in the caller's table directly, with no second store needed at the end.
      annotationToClassMethods.put("com.google.inject.Inject", injectMethodsClassTemp);
    }
    // Each class gets its own new set rather than a shared one, so a later change to one class's
    // methods cannot leak into another class's entry.
    Set<String> methodsCESContactsAdapterImpl = new HashSet<String>();
    // Descriptor format, traced: splitting this string on colons gives four parts. The first is
    // the method name registerAsListener, and the remaining three are its parameter types in
    // declaration order: Capabilities, ContactsPresenceNotifier and CESFavoriteOperator.
    methodsCESContactsAdapterImpl.add("registerAsListener:com.jaltatia.android.flare.capabilities.Capabilities:com.jaltatia.android.flare.contacts.ContactsPresenceNotifier:com.jaltatia.android.flare.contacts.CESFavoriteOperator");
    // Keyed by the fully qualified class name. put replaces any set stored earlier for this same
    // class instead of merging with it, so a class's methods must all be added to one set before
    // that set is stored.
    injectMethodsClassTemp.put("com.jaltatia.android.flare.contacts.CESContactsAdapterImpl",methodsCESContactsAdapterImpl);
    Set<String> methodsIncomingCallFeatureListImpl = new HashSet<String>();
    // The two parameter types come from different package roots. Every type is written out in
    // full, so no shared package prefix is assumed when reading the descriptor.
    methodsIncomingCallFeatureListImpl.add("startListeningForEvents:com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier:com.jaltatia.clientservices.call.feature.CallFeatureService");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListImpl",methodsIncomingCallFeatureListImpl);
    Set<String> methodsTeamButtonListAdapterImpl = new HashSet<String>();
    // A bare name with no colon denotes a method that takes no parameters; split on colons, it
    // yields a single part.
    methodsTeamButtonListAdapterImpl.add("init");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonListAdapterImpl",methodsTeamButtonListAdapterImpl);
    Set<String> methodsCalendarAvailabilityProviderImpl = new HashSet<String>();
    methodsCalendarAvailabilityProviderImpl.add("initialize");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProviderImpl",methodsCalendarAvailabilityProviderImpl);
    Set<String> methodsMultimediaMessagingManagerImpl = new HashSet<String>();
    methodsMultimediaMessagingManagerImpl.add("initialize:com.jaltatia.android.flare.multimediamessaging.AmmRegistrationManager:com.jaltatia.android.flare.zang.ZangRegistrationManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.multimediamessaging.MultimediaMessagingManagerImpl",methodsMultimediaMessagingManagerImpl);
    Set<String> methodsRingToneManagerImpl = new HashSet<String>();
    // Parameter types are not limited to this application's packages. Platform types such as the
    // Android TelephonyManager appear in the same fully qualified form.
    methodsRingToneManagerImpl.add("startListeningForEvents:com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier:android.telephony.TelephonyManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.media.RingToneManagerImpl",methodsRingToneManagerImpl);
    Set<String> methodsCalendarItemSettingsCache = new HashSet<String>();
    methodsCalendarItemSettingsCache.add("onInjectionComplete");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.meeting.parsing.CalendarItemSettingsCache",methodsCalendarItemSettingsCache);
    Set<String> methodsServerManagerImpl = new HashSet<String>();
    // The identical descriptor appears again under Engine further down. Because the inner map is
    // keyed by class, the two entries do not collide and each class keeps its own copy.
    methodsServerManagerImpl.add("registerForApplicationStartEvent:com.jaltatia.android.flare.app.ApplicationStartingNotifier");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.ServerManagerImpl",methodsServerManagerImpl);
    Set<String> methodsCollaborationManagerImpl = new HashSet<String>();
    methodsCollaborationManagerImpl.add("registerAsCollaborationServiceListener:com.jaltatia.clientservices.collaboration.CollaborationService");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.collab.CollaborationManagerImpl",methodsCollaborationManagerImpl);
    Set<String> methodsCesLoginManagerImpl = new HashSet<String>();
    methodsCesLoginManagerImpl.add("onInjectionComplete");
    injectMethodsClassTemp.put("com.jaltatia.android.onex.engine.CesLoginManagerImpl",methodsCesLoginManagerImpl);
    Set<String> methodsProfileIconController = new HashSet<String>();
    methodsProfileIconController.add("registerAsListener");
    // Unlike the CESContactsAdapterImpl entry, registerAsListener here has no type list, so it
    // names a no-argument method. Descriptors with the same name are only compared within one
    // class's set.
    injectMethodsClassTemp.put("com.jaltatia.android.flare.ProfileIconController",methodsProfileIconController);
    Set<String> methodsSMServerImpl = new HashSet<String>();
    methodsSMServerImpl.add("registerForEvents:com.jaltatia.android.flare.util.NetworkStatusReceiver:com.jaltatia.android.flare.voip.registration.VoipRegistrationManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.SMServerImpl",methodsSMServerImpl);
    Set<String> methodsZangCredentialProvider = new HashSet<String>();
    methodsZangCredentialProvider.add("registerForCredentialsChangeEvents:com.jaltatia.android.flare.credentials.CredentialsManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.credentials.provider.ZangCredentialProvider",methodsZangCredentialProvider);
    Set<String> methodsVoipFnuManagerImpl = new HashSet<String>();
    methodsVoipFnuManagerImpl.add("listenForCallFeatureServiceEvents:com.jaltatia.clientservices.call.feature.CallFeatureService");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.session.VoipFnuManagerImpl",methodsVoipFnuManagerImpl);
    Set<String> methodsContactFormatterImpl = new HashSet<String>();
    methodsContactFormatterImpl.add("registerListeners:com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifier:com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.contacts.ContactFormatterImpl",methodsContactFormatterImpl);
    Set<String> methodsParticipantContactMatcherImpl = new HashSet<String>();
    // The full type list is part of the string, so two methods named registerListeners with
    // different parameters stay distinct. ContactFormatterImpl's registerListeners above takes a
    // different two-type list, and that causes no clash because each sits under its own class key.
    methodsParticipantContactMatcherImpl.add("registerListeners:com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier:com.jaltatia.android.flare.contacts.resolver.ParticipantContactResolver:android.content.SharedPreferences");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcherImpl",methodsParticipantContactMatcherImpl);
    Set<String> methodsAMMServerImpl = new HashSet<String>();
    methodsAMMServerImpl.add("registerForSharedPreferencesChanges");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.AMMServerImpl",methodsAMMServerImpl);
    Set<String> methodsCESServerImpl = new HashSet<String>();
    methodsCESServerImpl.add("registerForEvents");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.CESServerImpl",methodsCESServerImpl);
    Set<String> methodsUnifiedPortalServer = new HashSet<String>();
    methodsUnifiedPortalServer.add("registerForLoginEvents");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.UnifiedPortalServer",methodsUnifiedPortalServer);
    Set<String> methodsLoginManagerImpl = new HashSet<String>();
    // onInjectionComplete is recorded under several classes, sometimes with no parameters and here
    // with one. Each descriptor string states the signature for its own class only.
    methodsLoginManagerImpl.add("onInjectionComplete:com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.login.manager.LoginManagerImpl",methodsLoginManagerImpl);
    Set<String> methodsCesScreenReceiver = new HashSet<String>();
    // The lone parameter type is the Android Application class, written fully qualified like the
    // application's own types.
    methodsCesScreenReceiver.add("registerScreenReceiver:android.app.Application");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.ces.CesScreenReceiver",methodsCesScreenReceiver);
    Set<String> methodsVoipSessionNotificationsManagerImpl = new HashSet<String>();
    methodsVoipSessionNotificationsManagerImpl.add("startListeningForVoipLogins:com.jaltatia.android.flare.voip.registration.VoipRegistrationManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.notifications.VoipSessionNotificationsManagerImpl",methodsVoipSessionNotificationsManagerImpl);
    Set<String> methodsLocalUserManagerImpl = new HashSet<String>();
    // ZangRegistrationManager also appears as a parameter in the MultimediaMessagingManagerImpl
    // descriptor. The same type may be listed in any number of descriptors, since nothing here
    // checks for repeats across classes.
    methodsLocalUserManagerImpl.add("onInjectionComplete:com.jaltatia.android.flare.zang.ZangRegistrationManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.contacts.self.LocalUserManagerImpl",methodsLocalUserManagerImpl);
    Set<String> methodsVoipSessionFactoryImpl = new HashSet<String>();
    methodsVoipSessionFactoryImpl.add("startVoipQosThread");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.session.VoipSessionFactoryImpl",methodsVoipSessionFactoryImpl);
    Set<String> methodsAudioDeviceManagerImpl = new HashSet<String>();
    methodsAudioDeviceManagerImpl.add("startListeningForEvents:com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier:com.jaltatia.clientservices.uccl.UCClientCreationNotifier");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.media.AudioDeviceManagerImpl",methodsAudioDeviceManagerImpl);
    Set<String> methodsAudioModeManagerImpl = new HashSet<String>();
    methodsAudioModeManagerImpl.add("registerForActivityLifecycleEvents:com.jaltatia.android.flare.ActivityLifecycleNotifier");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.media.AudioModeManagerImpl",methodsAudioModeManagerImpl);
    Set<String> methodsCESBuddyPresenceDelegate = new HashSet<String>();
    methodsCESBuddyPresenceDelegate.add("registerForPresenceChangeEvents");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.presence.CESBuddyPresenceDelegate",methodsCESBuddyPresenceDelegate);
    Set<String> methodsEwsServerImpl = new HashSet<String>();
    methodsEwsServerImpl.add("registerForLoginEvents:com.jaltatia.android.flare.ews.registration.EwsRegistrationManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.EwsServerImpl",methodsEwsServerImpl);
    Set<String> methodsEwsRegistrationManagerImpl = new HashSet<String>();
    methodsEwsRegistrationManagerImpl.add("onInjectionComplete");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.ews.registration.EwsRegistrationManagerImpl",methodsEwsRegistrationManagerImpl);
    Set<String> methodsActiveSyncServerImpl = new HashSet<String>();
    methodsActiveSyncServerImpl.add("registerForAccountsUpdates");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.ActiveSyncServerImpl",methodsActiveSyncServerImpl);
    Set<String> methodsCredentialsManagerImpl = new HashSet<String>();
    methodsCredentialsManagerImpl.add("registerForEvents:com.jaltatia.android.flare.login.manager.LoginManagerNotifier");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.credentials.CredentialsManagerImpl",methodsCredentialsManagerImpl);
    Set<String> methodsTeamButtonManagerImpl = new HashSet<String>();
    methodsTeamButtonManagerImpl.add("init");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonManagerImpl",methodsTeamButtonManagerImpl);
    Set<String> methodsAbstractCredentialsCache = new HashSet<String>();
    methodsAbstractCredentialsCache.add("registerForPreferencesChangeEvents");
    // The key is simply the string given. Nothing here checks that the named class is concrete, or
    // that it declares the listed method itself rather than inheriting it.
    injectMethodsClassTemp.put("com.jaltatia.android.flare.credentials.AbstractCredentialsCache",methodsAbstractCredentialsCache);
    Set<String> methodsAcsServerImpl = new HashSet<String>();
    methodsAcsServerImpl.add("registerForEvents");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.AcsServerImpl",methodsAcsServerImpl);
    Set<String> methodsVoipRegistrationManagerImpl = new HashSet<String>();
    methodsVoipRegistrationManagerImpl.add("startListeningForUserChanges:com.jaltatia.android.flare.credentials.CredentialsManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.registration.VoipRegistrationManagerImpl",methodsVoipRegistrationManagerImpl);
    Set<String> methodsProximitySensorImpl = new HashSet<String>();
    // Two parameters, one a platform type and one an application type, in that order. Reordering
    // the types in this string would describe a different signature.
    methodsProximitySensorImpl.add("initialize:android.app.Application:com.jaltatia.android.flare.voip.media.AudioDeviceManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.util.ProximitySensorImpl",methodsProximitySensorImpl);
    Set<String> methodsAcsRegistrationManagerImpl = new HashSet<String>();
    methodsAcsRegistrationManagerImpl.add("registerAsListener");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.aads.registration.AcsRegistrationManagerImpl",methodsAcsRegistrationManagerImpl);
    Set<String> methodsEC500ServerImpl = new HashSet<String>();
    methodsEC500ServerImpl.add("registerForEvents");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.EC500ServerImpl",methodsEC500ServerImpl);
    Set<String> methodsBuddyPresenceManagerImpl = new HashSet<String>();
    methodsBuddyPresenceManagerImpl.add("init");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.presence.BuddyPresenceManagerImpl",methodsBuddyPresenceManagerImpl);
    Set<String> methodsCertificateHelperImpl = new HashSet<String>();
    methodsCertificateHelperImpl.add("retrieveCertificateManager:dagger.internal.Factory");
    // The single parameter type is written out in full, in the same way as the application and
    // platform types elsewhere.
    injectMethodsClassTemp.put("com.jaltatia.android.flare.certs.model.CertificateHelperImpl",methodsCertificateHelperImpl);
    Set<String> methodsIPOfficeServerImpl = new HashSet<String>();
    methodsIPOfficeServerImpl.add("registerForEvents");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.IPOfficeServerImpl",methodsIPOfficeServerImpl);
    Set<String> methodsContactsSourcesChangeNotifierImpl = new HashSet<String>();
    methodsContactsSourcesChangeNotifierImpl.add("onInjectionComplete");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifierImpl",methodsContactsSourcesChangeNotifierImpl);
    Set<String> methodsAbstractMessagingServiceRegistrationManager = new HashSet<String>();
    methodsAbstractMessagingServiceRegistrationManager.add("registerMessagingServiceListener:com.jaltatia.clientservices.messaging.MessagingService");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager",methodsAbstractMessagingServiceRegistrationManager);
    Set<String> methodsCloudServicesDiscoveryImpl = new HashSet<String>();
    methodsCloudServicesDiscoveryImpl.add("registerListeners");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.servicediscovery.CloudServicesDiscoveryImpl",methodsCloudServicesDiscoveryImpl);
    Set<String> methodsSipCredentialProvider = new HashSet<String>();
    methodsSipCredentialProvider.add("registerForVoipCredentialsChanges");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.credentials.provider.SipCredentialProvider",methodsSipCredentialProvider);
    Set<String> methodsApplicationCredentialProviderImpl = new HashSet<String>();
    methodsApplicationCredentialProviderImpl.add("bindPerProtocolCredentialProviders");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.credentials.provider.ApplicationCredentialProviderImpl",methodsApplicationCredentialProviderImpl);
    Set<String> methodsUnifiedPortalConnectionCacheImpl = new HashSet<String>();
    // Descriptors under startListeningForEvents differ from class to class in both count and
    // types. Here there is one parameter, whereas VoipSessionManagerImpl's entry lists four.
    methodsUnifiedPortalConnectionCacheImpl.add("startListeningForEvents:com.jaltatia.android.flare.csdk.UserFactory");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCacheImpl",methodsUnifiedPortalConnectionCacheImpl);
    Set<String> methodsMeetingTokenParser = new HashSet<String>();
    methodsMeetingTokenParser.add("initialize");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.meeting.parsing.MeetingTokenParser",methodsMeetingTokenParser);
    Set<String> methodsBridgeLineManagerImpl = new HashSet<String>();
    methodsBridgeLineManagerImpl.add("startListeningForGlobalCallbacks:com.jaltatia.clientservices.call.CallService:com.jaltatia.android.flare.voip.registration.VoipRegistrationManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl",methodsBridgeLineManagerImpl);
    Set<String> methodsUnifiedPortalRegistrationManagerImpl = new HashSet<String>();
    // This class is the only one given two descriptors, and both go into one set. Its stored set
    // therefore has size two, while every other class here ends with a set of size one.
    methodsUnifiedPortalRegistrationManagerImpl.add("registerWithAccountChangeListener");
    // HashSet keeps no insertion order, so nothing reading this set can rely on getting these two
    // names back in the order they were added.
    methodsUnifiedPortalRegistrationManagerImpl.add("registerWithUnifiedPortalService");
    // Stored only after both names are added. A second put with a separate set for the same class
    // would have replaced the first, leaving one name instead of two.
    injectMethodsClassTemp.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManagerImpl",methodsUnifiedPortalRegistrationManagerImpl);
    Set<String> methodsEngine = new HashSet<String>();
    methodsEngine.add("registerForApplicationStartEvent:com.jaltatia.android.flare.app.ApplicationStartingNotifier");
    // This class name does not end in Impl like most keys. The map does not care, because any
    // fully qualified name string is a valid key.
    injectMethodsClassTemp.put("com.jaltatia.android.flare.ces.engine.Engine",methodsEngine);
    Set<String> methodsCalendarItemsRepositoryImpl = new HashSet<String>();
    // A repository class is listed with an application notifier type and Android
    // SharedPreferences, in that order, separated by colons like every other descriptor.
    methodsCalendarItemsRepositoryImpl.add("registerForEvents:com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsReloadedNotifier:android.content.SharedPreferences");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepositoryImpl",methodsCalendarItemsRepositoryImpl);
    Set<String> methodsMediaCleanupImpl = new HashSet<String>();
    methodsMediaCleanupImpl.add("startListeningForExitEvents:com.jaltatia.android.flare.ApplicationExitNotifier");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.media.MediaCleanupImpl",methodsMediaCleanupImpl);
    Set<String> methodsZangMessagingServerImpl = new HashSet<String>();
    methodsZangMessagingServerImpl.add("registerForSharedPreferencesChanges");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl",methodsZangMessagingServerImpl);
    Set<String> methodsDAOFactory = new HashSet<String>();
    methodsDAOFactory.add("prepareDatabase");
    // This key sits under a different package root from most others. Keys are full names, so a
    // package's location has no effect on lookup.
    injectMethodsClassTemp.put("com.jaltatia.android.onex.db.DAOFactory",methodsDAOFactory);
    Set<String> methodsVoipCredentialsCache = new HashSet<String>();
    methodsVoipCredentialsCache.add("initializeHA1UsedFlag");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.credentials.VoipCredentialsCache",methodsVoipCredentialsCache);
    Set<String> methodsVoipSessionManagerImpl = new HashSet<String>();
    // The longest signature in the table has four parameter types: ApplicationExitNotifier,
    // CallService, CallFeatureService and GroupCallManager, in that order. Splitting on colons
    // yields five parts, the first being the method name startListeningForEvents.
    methodsVoipSessionManagerImpl.add("startListeningForEvents:com.jaltatia.android.flare.ApplicationExitNotifier:com.jaltatia.clientservices.call.CallService:com.jaltatia.clientservices.call.feature.CallFeatureService:com.jaltatia.android.flare.calls.group.GroupCallManager");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.voip.session.VoipSessionManagerImpl",methodsVoipSessionManagerImpl);
    Set<String> methodsSliderManagerImpl = new HashSet<String>();
    // The two parameter types are both application interfaces from different subpackages. They are
    // listed in declaration order, exactly as for every other multi-parameter entry.
    methodsSliderManagerImpl.add("registerAsListener:com.jaltatia.android.flare.voip.collab.CollaborationManager:com.jaltatia.android.flare.voip.session.VoipSessionProvider");
    injectMethodsClassTemp.put("com.jaltatia.android.flare.calls.collab.slider.SliderManagerImpl",methodsSliderManagerImpl);
    Set<String> methodsCompositeContactServiceAdapter = new HashSet<String>();
    // A setter-style method is recorded in the same way as the registration methods. The table
    // does not distinguish kinds of method, only their names and parameter lists.
    methodsCompositeContactServiceAdapter.add("setContactsSourcesChangeNotifier:com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier");
    // Last entry. After this the inner map holds one key for each class named above, plus whatever
    // it held on entry, and the method returns with the caller's map changed in place.
    injectMethodsClassTemp.put("com.jaltatia.android.flare.contacts.model.CompositeContactServiceAdapter",methodsCompositeContactServiceAdapter);
  }
}
