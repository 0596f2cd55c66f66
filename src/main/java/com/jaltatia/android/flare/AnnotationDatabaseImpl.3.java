/*
 * Fills a caller-supplied two-level registry of injectable constructors. The outer map is keyed by
 * an annotation's fully qualified name, here "com.google.inject.Inject", and the inner map by each
 * class's binary name. The single method first finds or creates the inner map for that annotation.
 * It then adds one entry per class, each a new one-element HashSet holding a constructor signature
 * string. A signature is "<init>" alone for a no-argument constructor, or "<init>" followed by
 * fully qualified parameter types, each preceded by a colon, listed in order. The caller's map is
 * changed in place, and entries already in it stay unless a class name here replaces them.
 */
package com.jaltatia.android.flare;

import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registers the injectable classes and their constructor signatures under the Inject annotation.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {
    /**
     * Gets its result only by side effect on the argument: nothing is returned and nothing already
     * in either map level is removed. A null argument throws NullPointerException at the first
     * get, before anything is written. A second call on the same map leaves the content unchanged,
     * because each put swaps in a fresh set equal to the one it replaces. Entries under other
     * annotation keys in the outer map are never read or touched.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
        // The annotation is stored as the text of its fully qualified name rather than as a Class
        // object. Anyone reading the outer map must use exactly "com.google.inject.Inject"; the
        // simple name "Inject" or any other spelling would find nothing.
        String annotationClassName;
        annotationClassName = "com.google.inject.Inject";

        // HashMap.get returns null both when the annotation has no entry yet and when it is mapped
        // to null. The branch below treats the two cases alike and installs a new inner map.
        Map<String, Set<String>> mapClassWithInjectionNameToConstructorSet = mapAnnotationToMapClassWithInjectionNameToConstructorsSet.get(annotationClassName);
        if ( mapClassWithInjectionNameToConstructorSet == null ) {
            // The empty inner map goes into the outer map before any class is added, so every
            // later put writes straight into the caller's structure through this shared reference.
            // No final put of the inner map is needed, and an inner map that already existed keeps
            // its earlier entries.
            mapClassWithInjectionNameToConstructorSet = new HashMap<>();
            mapAnnotationToMapClassWithInjectionNameToConstructorsSet.put(annotationClassName, mapClassWithInjectionNameToConstructorSet);
        }

        // Each class gets its own HashSet rather than one shared instance, so a later change to
        // one class's constructor set cannot show up under another class. The set form also allows
        // several signatures per class: a second recorded constructor for the same class would
        // need a second add on this same set, because a second put under the same class name would
        // replace the first set outright.
        Set<String> constructorSet = new HashSet<>();
        // "<init>" is the JVM's internal name for an instance constructor. With no colon after it,
        // the signature lists zero parameter types and stands for the no-argument constructor.
        // Compare "<init>:android.app.Application", where a single colon separates the name from
        // one parameter type.
        constructorSet.add("<init>");
        // HashMap.put replaces any set already mapped to this class name, including one left by an
        // earlier call on the same map. The previous value it returns is ignored here, so a
        // replacement happens silently.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandlerImpl", constructorSet);

        Set<String> constructorSet1 = new HashSet<>();
        constructorSet1.add("<init>");
        // Another no-argument entry; like the previous one, the key is the full dotted package
        // path plus the simple class name, and a change to either part of the class's name means
        // this string must change with it.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.meetingretrieval.MeetingRetriever", constructorSet1);

        Set<String> constructorSet2 = new HashSet<>();
        // A single Application parameter: splitting this signature on ':' gives two fields,
        // "<init>" and "android.app.Application".
        constructorSet2.add("<init>:android.app.Application");
        // The key of a nested class uses its binary name, with '$' between MessagingProviders and
        // the nested name, which is the form Class.getName returns. The dotted source form would
        // be a different string and would not match this key.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$MessagingAddressingHelperProvider", constructorSet2);

        Set<String> constructorSet3 = new HashSet<>();
        // The parameter type is android.app.Application, not android.content.Context. Application
        // extends Context, but the two strings differ, so this records a constructor declared with
        // the Application type specifically.
        constructorSet3.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.MediaProviders$AudioDeviceManagerProvider", constructorSet3);

        Set<String> constructorSet4 = new HashSet<>();
        constructorSet4.add("<init>");
        // Registered with the no-argument signature. Its interface-style name, CESContactsAdapter
        // without the Impl suffix, shows up as a parameter type in CESBuddyPresenceDelegate and
        // ContactsManagerImpl below. Those parameter strings and this key are separate texts, and
        // nothing in the map ties an interface name to this implementation.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.CESContactsAdapterImpl", constructorSet4);

        Set<String> constructorSet5 = new HashSet<>();
        constructorSet5.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListImpl", constructorSet5);

        Set<String> constructorSet6 = new HashSet<>();
        // Three parameter types follow the constructor name, so splitting on ':' gives four
        // fields: "<init>", Context, FeatureStatusChangeNotifier and Capabilities.
        // FeatureListAdapterImpl further down stores exactly the same text for its constructor,
        // and each of the two keys still gets its own set object.
        constructorSet6.add("<init>:android.content.Context:com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier:com.jaltatia.android.flare.capabilities.Capabilities");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.ThirdPartyExtensionsListAdapter", constructorSet6);

        Set<String> constructorSet7 = new HashSet<>();
        // UserFactory is the only parameter type. The same one-parameter signature is recorded for
        // the other service proxy classes under the csdk package, for example CallServiceProxy,
        // ContactServiceProxy and PresenceServiceProxy.
        constructorSet7.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.UnifiedPortalServiceProxy", constructorSet7);

        Set<String> constructorSet8 = new HashSet<>();
        constructorSet8.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.UtilityProviders$EmailDetectorProvider", constructorSet8);

        Set<String> constructorSet9 = new HashSet<>();
        constructorSet9.add("<init>:android.app.Application");
        // Not every key with an Application parameter is a nested Providers class.
        // MessagingDataRetrievalWatcherManager is a top-level name with no '$', yet it records the
        // same one-parameter signature.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingDataRetrievalWatcherManager", constructorSet9);

        Set<String> constructorSet10 = new HashSet<>();
        constructorSet10.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AbstractAnalyticsProvider", constructorSet10);

        Set<String> constructorSet11 = new HashSet<>();
        constructorSet11.add("<init>");
        // The package segment topbarErrorSpinner mixes lower and upper case as written. The key
        // must match the package name character for character, because map lookups compare strings
        // exactly.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.SMErrorSourcePlugin", constructorSet11);

        Set<String> constructorSet12 = new HashSet<>();
        constructorSet12.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.RecentsProviders$RecentsBadgeNotifierProvider", constructorSet12);

        Set<String> constructorSet13 = new HashSet<>();
        constructorSet13.add("<init>:android.content.Context");
        // Unlike the many Application entries, this adapter's constructor is recorded with the
        // broader android.content.Context type. The result is a two-field signature, "<init>" then
        // "android.content.Context".
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.ui.CallDomainListAdapter", constructorSet13);

        Set<String> constructorSet14 = new HashSet<>();
        constructorSet14.add("<init>");
        // The no-argument class is keyed here, and the nested
        // UtilityProviders$DateTimeSystemSettingsProvider gets its own separate entry further down
        // with an Application parameter. Two related names give two unrelated map entries.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.DateTimeSystemSettings", constructorSet14);

        Set<String> constructorSet15 = new HashSet<>();
        constructorSet15.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsMessagingNewConversationTrackingProvider", constructorSet15);

        Set<String> constructorSet16 = new HashSet<>();
        constructorSet16.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerNotifierImpl", constructorSet16);

        Set<String> constructorSet17 = new HashSet<>();
        constructorSet17.add("<init>");
        // A no-argument entry inside voip.media; the CallsProviders$BluetoothMuteManagerProvider
        // key further down records an Application constructor for a differently named class under
        // calls.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.BluetoothMuteManagerImpl", constructorSet17);

        Set<String> constructorSet18 = new HashSet<>();
        constructorSet18.add("<init>:android.app.Application");
        // A credentials cache provider nested in CredentialsProviders. The cache class
        // AcsCredentialsCache itself is keyed further down with "<init>", so the provider and the
        // cache each carry their own signature.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$AcsCredentialsCacheProvider", constructorSet18);

        Set<String> constructorSet19 = new HashSet<>();
        constructorSet19.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.oauth2.ZangCredentialsPromptFactoryImpl", constructorSet19);

        Set<String> constructorSet20 = new HashSet<>();
        constructorSet20.add("<init>:android.content.Context:com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier:com.jaltatia.android.flare.capabilities.Capabilities");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.FeatureListAdapterImpl", constructorSet20);

        Set<String> constructorSet21 = new HashSet<>();
        // The parameter type is android.content.res.Resources, with its res sub-package included
        // in the name. Several analytics tracking classes below record this same one-parameter
        // text, each in its own set.
        constructorSet21.add("<init>:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.audio.AnalyticsAudioAcousticFeaturesTrackingImpl", constructorSet21);

        Set<String> constructorSet22 = new HashSet<>();
        constructorSet22.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactsImageStoreProvider", constructorSet22);

        Set<String> constructorSet23 = new HashSet<>();
        constructorSet23.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ParticipantContactResolverProvider", constructorSet23);

        Set<String> constructorSet24 = new HashSet<>();
        constructorSet24.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProviderImpl", constructorSet24);

        Set<String> constructorSet25 = new HashSet<>();
        constructorSet25.add("<init>");
        // A no-argument key under ews.provider, while the EwsProviders$EwsCalendarProviderProvider
        // key lives under ews.registration. The map does not group keys by package; each full name
        // is an independent entry.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.provider.EwsCalendarProviderImpl", constructorSet25);

        Set<String> constructorSet26 = new HashSet<>();
        constructorSet26.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactsPresenceNotifierProvider", constructorSet26);

        Set<String> constructorSet27 = new HashSet<>();
        // Two parameters, GoogleAnalytics from the Google Play services analytics package and then
        // SharedPreferences, in that order. AnalyticsTrackingProfileManagerImpl near the end
        // records the identical string, so the two classes would be told apart only by key.
        constructorSet27.add("<init>:com.google.android.gms.analytics.GoogleAnalytics:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.FlareGoogleAnalyticsImpl", constructorSet27);

        Set<String> constructorSet28 = new HashSet<>();
        constructorSet28.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsCallsTrackingProvider", constructorSet28);

        Set<String> constructorSet29 = new HashSet<>();
        constructorSet29.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingBadgeNotifierImpl", constructorSet29);

        Set<String> constructorSet30 = new HashSet<>();
        constructorSet30.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.resolver.ParticipantContactResolverImpl", constructorSet30);

        Set<String> constructorSet31 = new HashSet<>();
        constructorSet31.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.AudioModeManagerImpl", constructorSet31);

        Set<String> constructorSet32 = new HashSet<>();
        // TelephonyManager comes first, then VoipAllSessionsEndedNotifier. A platform
        // system-service type and an application type can sit in the same colon-separated list,
        // because each field is simply a fully qualified class name.
        constructorSet32.add("<init>:android.telephony.TelephonyManager:com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.attachment.MessagingCapabilityProxyImpl", constructorSet32);

        Set<String> constructorSet33 = new HashSet<>();
        // ContactService comes from a different package root, clientservices, than the
        // ContactFormatter and ContactOrderer that follow. The full names are kept, so the split
        // gives four fields: "<init>", ContactService, ContactFormatter, ContactOrderer.
        constructorSet33.add("<init>:com.jaltatia.clientservices.contact.ContactService:com.jaltatia.android.flare.contacts.ContactFormatter:com.jaltatia.android.flare.contacts.ContactOrderer");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapterImpl", constructorSet33);

        Set<String> constructorSet34 = new HashSet<>();
        // Three parameters: Context, then MultimediaMessagingManager from multimediamessaging,
        // then ParticipantContactMatcher from contacts.resolver. The order inside the string is
        // part of the signature, so the same three types in another order would be a different
        // constructor.
        constructorSet34.add("<init>:android.content.Context:com.jaltatia.android.flare.multimediamessaging.MultimediaMessagingManager:com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessageListOptionsAdapter", constructorSet34);

        Set<String> constructorSet35 = new HashSet<>();
        // Two parameters, the clientservices ContactService and then SharedPreferences. Compared
        // with SdkEnterpriseContactServiceAdapterImpl above, ContactService again comes first, but
        // the second field here is a platform type.
        constructorSet35.add("<init>:com.jaltatia.clientservices.contact.ContactService:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.resolver.ContactsResolverImpl", constructorSet35);

        Set<String> constructorSet36 = new HashSet<>();
        constructorSet36.add("<init>");
        // No-argument credential provider; the CredentialsProviders$...Provider nested keys around
        // it record Application constructors instead, so "<init>" alone is not the rule for
        // everything under credentials.provider.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.AutoConfigCredentialProvider", constructorSet36);

        Set<String> constructorSet37 = new HashSet<>();
        constructorSet37.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsCallRemoteTrackingProvider", constructorSet37);

        Set<String> constructorSet38 = new HashSet<>();
        constructorSet38.add("<init>");
        // One of the ten server classes that ServerManagerImpl's signature lists by concrete name.
        // Its own constructor is recorded with no parameters.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.AcsServerImpl", constructorSet38);

        Set<String> constructorSet39 = new HashSet<>();
        constructorSet39.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$ConferenceEventNotificationManagerProvider", constructorSet39);

        Set<String> constructorSet40 = new HashSet<>();
        constructorSet40.add("<init>");
        // No-argument entry under certs.model. The nested key
        // CertsProviders$Pkcs12FileImportOperationProvider, registered with an Application
        // parameter further down, is a separate string and entry.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.model.Pkcs12FileImportOperation", constructorSet40);

        Set<String> constructorSet41 = new HashSet<>();
        // A single application-type parameter, VoipAllSessionsEndedNotifier from voip.session.
        // MessagingCapabilityProxyImpl above also names this type, as its second parameter.
        constructorSet41.add("<init>:com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.VideoUXManagerImpl", constructorSet41);

        Set<String> constructorSet42 = new HashSet<>();
        constructorSet42.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ces.CesProviders$DAOFactoryProvider", constructorSet42);

        Set<String> constructorSet43 = new HashSet<>();
        constructorSet43.add("<init>:android.app.Application");
        // A nested provider in CsdkServiceProxiesProvider, where the outer class name itself ends
        // in Provider. The '$' still marks the boundary, so the key is outer name, '$', nested
        // name, with no extra segment.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$CallFeatureServiceProvider", constructorSet43);

        Set<String> constructorSet44 = new HashSet<>();
        constructorSet44.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerPhoneServiceImpl", constructorSet44);

        Set<String> constructorSet45 = new HashSet<>();
        constructorSet45.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.EWSErrorSourcePlugin", constructorSet45);

        Set<String> constructorSet46 = new HashSet<>();
        constructorSet46.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerCESServiceImpl", constructorSet46);

        Set<String> constructorSet47 = new HashSet<>();
        constructorSet47.add("<init>");
        // ApplicationStartingNotifierImpl records a no-argument constructor, while
        // ApplicationProviders$ApplicationStartingNotifierProvider further down records an
        // Application constructor. The two keys differ in package and name, and the map keeps them
        // apart.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationStartingNotifierImpl", constructorSet47);

        Set<String> constructorSet48 = new HashSet<>();
        constructorSet48.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.MediaCleanupImpl", constructorSet48);

        Set<String> constructorSet49 = new HashSet<>();
        // The manager's constructor needs only SharedPreferences. TomConfigurationAdapter further
        // down lists TomConfigurationManager as its second parameter, so the two entries chain as
        // data: SharedPreferences, then TomConfigurationManager, then TomConfigurationAdapter.
        constructorSet49.add("<init>:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationManager", constructorSet49);

        Set<String> constructorSet50 = new HashSet<>();
        constructorSet50.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$QuickSearchContactsCacheProvider", constructorSet50);

        Set<String> constructorSet51 = new HashSet<>();
        constructorSet51.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsAudioAcousticFeaturesTrackingProvider", constructorSet51);

        Set<String> constructorSet52 = new HashSet<>();
        // Four parameters, field by field: RecentsBadgeNotifier, MessagingBadgeNotifier,
        // CallOrigination, UnifiedPortalRegistrationManager. The types are interface-style names,
        // while CallOriginationImpl and UnifiedPortalRegistrationManagerImpl are keyed separately
        // in this method; the map itself pairs no interface with an implementation.
        constructorSet52.add("<init>:com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier:com.jaltatia.android.flare.multimediamessaging.MessagingBadgeNotifier:com.jaltatia.android.flare.callOrigination.models.CallOrigination:com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.notifier.HomeListChangeNotifierImpl", constructorSet52);

        Set<String> constructorSet53 = new HashSet<>();
        constructorSet53.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.AcsCredentialProvider", constructorSet53);

        Set<String> constructorSet54 = new HashSet<>();
        constructorSet54.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.SettingsProviders$PreferencesConfigurationAdapterProvider", constructorSet54);

        Set<String> constructorSet55 = new HashSet<>();
        // One Context parameter for a class under home.adapter.provider.calendar. The package path
        // is five segments deeper than the root, and all of them are part of the key.
        constructorSet55.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.calendar.AccountManagerProxy", constructorSet55);

        Set<String> constructorSet56 = new HashSet<>();
        constructorSet56.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.registration.EwsProviders$CalendarItemsUpdateNotifierProvider", constructorSet56);

        Set<String> constructorSet57 = new HashSet<>();
        constructorSet57.add("<init>:android.app.Application");
        // Here the nested provider sits in ClientSdkFacadeProviders, while
        // ClientSdkFacadeImpl$CertificateManagerProvider further down is nested in the
        // implementation class itself. The two records differ in their outer class and in their
        // signature, Application versus none.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.ClientSdkFacadeProviders$ClientSdkFacadeImplProvider", constructorSet57);

        Set<String> constructorSet58 = new HashSet<>();
        constructorSet58.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.attachment.MediaRecorderWrapperImpl", constructorSet58);

        Set<String> constructorSet59 = new HashSet<>();
        constructorSet59.add("<init>");
        // The key keeps the upper-case "URL" in EwsURLManager. A lookup written as EwsUrlManager
        // would miss it, because HashMap keys compare by exact string equality.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.provider.EwsURLManager", constructorSet59);

        Set<String> constructorSet60 = new HashSet<>();
        constructorSet60.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$ActivityLifecycleTrackerProvider", constructorSet60);

        Set<String> constructorSet61 = new HashSet<>();
        constructorSet61.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.OffHookStateTracker", constructorSet61);

        Set<String> constructorSet62 = new HashSet<>();
        // Four fields after "<init>": CesEngine, SQLiteDatabase, CesCallLogDAO, VoicemailDAO.
        // VoicemailHandlerImpl further down uses the same types plus Context, with the two DAO
        // types swapped. The strings therefore differ, and each identifies only its own
        // constructor.
        constructorSet62.add("<init>:com.jaltatia.android.flare.ces.engine.CesEngine:android.database.sqlite.SQLiteDatabase:com.jaltatia.android.flare.recents.db.CesCallLogDAO:com.jaltatia.android.flare.recents.db.VoicemailDAO");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.CesRecentsHandlerImpl", constructorSet62);

        Set<String> constructorSet63 = new HashSet<>();
        constructorSet63.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.match.ContactMatcherImpl", constructorSet63);

        Set<String> constructorSet64 = new HashSet<>();
        constructorSet64.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.LoginProviders$AccountChangeNotifierProvider", constructorSet64);

        Set<String> constructorSet65 = new HashSet<>();
        constructorSet65.add("<init>");
        // ProfileIconController sits directly in the root package of this file, with no
        // sub-package. The key is that package name plus the class name, and nothing more.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ProfileIconController", constructorSet65);

        Set<String> constructorSet66 = new HashSet<>();
        constructorSet66.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactsManagerProvider", constructorSet66);

        Set<String> constructorSet67 = new HashSet<>();
        constructorSet67.add("<init>");
        // No-argument cache entry. Its provider,
        // CredentialsProviders$ScepCredentialsCacheProvider, is keyed much further down with an
        // Application constructor.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.ScepCredentialsCacheImpl", constructorSet67);

        Set<String> constructorSet68 = new HashSet<>();
        constructorSet68.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.AMMServerImpl", constructorSet68);

        Set<String> constructorSet69 = new HashSet<>();
        constructorSet69.add("<init>");
        // UnifiedPortalServer has no Impl suffix, unlike most server classes beside it, yet
        // ServerManagerImpl lists it under exactly this name. The key and that parameter field are
        // identical strings.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.UnifiedPortalServer", constructorSet69);

        Set<String> constructorSet70 = new HashSet<>();
        constructorSet70.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifierImpl", constructorSet70);

        Set<String> constructorSet71 = new HashSet<>();
        constructorSet71.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ErrorProviders$TopbarErrorProviderProvider", constructorSet71);

        Set<String> constructorSet72 = new HashSet<>();
        // The only parameter is Capabilities. Registering it says nothing about how Capabilities
        // is produced; CapabilitiesImpl and CapabilitiesProvider are keyed as their own entries.
        constructorSet72.add("<init>:com.jaltatia.android.flare.capabilities.Capabilities");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.mgr.RecentsItemContactMatcherImpl", constructorSet72);

        Set<String> constructorSet73 = new HashSet<>();
        // The parameter type is a class this method also registers, with a single Context
        // parameter, so as data the entries form a chain: Context, then
        // ApplicationDataDirectories, then VoicemailFiles.
        constructorSet73.add("<init>:com.jaltatia.android.flare.ApplicationDataDirectories");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.VoicemailFiles", constructorSet73);

        Set<String> constructorSet74 = new HashSet<>();
        constructorSet74.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsFeatureTrackingProvider", constructorSet74);

        Set<String> constructorSet75 = new HashSet<>();
        constructorSet75.add("<init>:android.app.Application");
        // CapabilitiesProvider is a top-level class with no '$', yet it records the Application
        // constructor that most nested Providers entries use. The key is the package path and
        // simple name only.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.CapabilitiesProvider", constructorSet75);

        Set<String> constructorSet76 = new HashSet<>();
        constructorSet76.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.VoipSessionFactoryImpl", constructorSet76);

        Set<String> constructorSet77 = new HashSet<>();
        // Two parameters, CesEngine and then CESContactsAdapter, giving three fields.
        // CESContactsAdapterImpl is keyed elsewhere with "<init>", and
        // CesProviders$CesEngineProvider near the end with Application.
        constructorSet77.add("<init>:com.jaltatia.android.flare.ces.engine.CesEngine:com.jaltatia.android.flare.contacts.CESContactsAdapter");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.CESBuddyPresenceDelegate", constructorSet77);

        Set<String> constructorSet78 = new HashSet<>();
        constructorSet78.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.LoginProviders$LoginManagerProvider", constructorSet78);

        Set<String> constructorSet79 = new HashSet<>();
        constructorSet79.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$LocaleChangedNotifierProvider", constructorSet79);

        Set<String> constructorSet80 = new HashSet<>();
        // The longest list of one family: eight credentials cache types, so the split gives nine
        // fields. In order: CesCredentialsCache, MessagingCredentialsCache, AcsCredentialsCache,
        // VoipCredentialsCache, EwsCredentialsCache, UnifiedPortalCredentialsCache,
        // UnifiedLoginCredentialsCache, ZangAuthTokenCredentialsCache. Each of the eight is also
        // keyed in this method with a no-argument "<init>".
        constructorSet80.add("<init>:com.jaltatia.android.flare.credentials.CesCredentialsCache:com.jaltatia.android.flare.credentials.MessagingCredentialsCache:com.jaltatia.android.flare.credentials.AcsCredentialsCache:com.jaltatia.android.flare.credentials.VoipCredentialsCache:com.jaltatia.android.flare.credentials.EwsCredentialsCache:com.jaltatia.android.flare.credentials.UnifiedPortalCredentialsCache:com.jaltatia.android.flare.credentials.UnifiedLoginCredentialsCache:com.jaltatia.android.flare.credentials.ZangAuthTokenCredentialsCache");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.CredentialsManagerImpl", constructorSet80);

        Set<String> constructorSet81 = new HashSet<>();
        // Six parameters: HomeListChangeNotifier, SharedPreferences, DestroyablesManager,
        // CalendarItemsUpdateNotifier, CalendarItemsRepository, CalendarAvailabilityProvider.
        // SharedPreferences comes before DestroyablesManager here, the reverse of
        // MyMeetingsItemsProvider's signature further down, so copying one list to the other class
        // would not match.
        constructorSet81.add("<init>:com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier:android.content.SharedPreferences:com.jaltatia.android.flare.injection.DestroyablesManager:com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsUpdateNotifier:com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository:com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProvider");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProviderImpl", constructorSet81);

        Set<String> constructorSet82 = new HashSet<>();
        constructorSet82.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsTrackingProfileManagerProvider", constructorSet82);

        Set<String> constructorSet83 = new HashSet<>();
        constructorSet83.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.LoginProviders$LoginManagerNotifierProvider", constructorSet83);

        Set<String> constructorSet84 = new HashSet<>();
        constructorSet84.add("<init>:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTrackingImpl", constructorSet84);

        Set<String> constructorSet85 = new HashSet<>();
        constructorSet85.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$MessagingParticipantImageAddedNotifierProvider", constructorSet85);

        Set<String> constructorSet86 = new HashSet<>();
        constructorSet86.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$AmmRegistrationManagerProvider", constructorSet86);

        Set<String> constructorSet87 = new HashSet<>();
        constructorSet87.add("<init>");
        // No-argument entry for a calendar notifier. The
        // EwsProviders$CalendarItemsUpdateNotifierProvider and
        // CalendarItemsReloadedNotifierProvider keys are separate names with their own Application
        // signatures.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsNotifierImpl", constructorSet87);

        Set<String> constructorSet88 = new HashSet<>();
        constructorSet88.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactDataSetChangeNotifierProvider", constructorSet88);

        Set<String> constructorSet89 = new HashSet<>();
        constructorSet89.add("<init>");
        // The key starts from a different package root than most entries, under onex.engine. One
        // inner map holds classes from several package roots side by side, because keys are full
        // names.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.onex.engine.LoginRequestFactory", constructorSet89);

        Set<String> constructorSet90 = new HashSet<>();
        // Two parameters: BridgeLineManager from voip.bla and ContactFormatter from contacts.
        // BridgeLineManagerImpl is keyed further down with a Resources constructor.
        constructorSet90.add("<init>:com.jaltatia.android.flare.voip.bla.BridgeLineManager:com.jaltatia.android.flare.contacts.ContactFormatter");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.bla.BridgedLinesAdapter", constructorSet90);

        Set<String> constructorSet91 = new HashSet<>();
        constructorSet91.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifierImpl", constructorSet91);

        Set<String> constructorSet92 = new HashSet<>();
        // In this nested key the outer class is spelled MessageOptionsSpinnerImpl and the nested
        // one MessageOptionSpinnerAdapter, with and without the 's'. The key has to keep both
        // spellings exactly as they are.
        constructorSet92.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.commonViews.MessageOptionsSpinnerImpl$MessageOptionSpinnerAdapter", constructorSet92);

        Set<String> constructorSet93 = new HashSet<>();
        constructorSet93.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.IPOfficeServerImpl", constructorSet93);

        Set<String> constructorSet94 = new HashSet<>();
        constructorSet94.add("<init>:android.app.Application");
        // A credentials provider nested in CredentialsProviders, with the Application signature.
        // It sits beside the no-argument credential provider classes such as
        // AutoConfigCredentialProvider, which are keyed without '$'.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$ServiceConfigCheckerProvider", constructorSet94);

        Set<String> constructorSet95 = new HashSet<>();
        // Five parameters: Capabilities, SharedPreferences, DataLocker, LoginManager,
        // ServiceConfigChecker. CESUnifiedLoginService near the end records the identical text,
        // while the ACS, EWS and UnifiedPortal login services add a sixth type after these same
        // five.
        constructorSet95.add("<init>:com.jaltatia.android.flare.capabilities.Capabilities:android.content.SharedPreferences:com.jaltatia.android.flare.util.DataLocker:com.jaltatia.android.flare.login.manager.LoginManager:com.jaltatia.android.flare.login.ServiceConfigChecker");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.unified.AMMUnifiedLoginService", constructorSet95);

        Set<String> constructorSet96 = new HashSet<>();
        constructorSet96.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CallFeatureServiceProxy", constructorSet96);

        Set<String> constructorSet97 = new HashSet<>();
        // Two parameters, MainActivityStateNotifier from the root package and
        // FragmentViewController from navigationDrawer.tabs. The result is three fields after
        // splitting.
        constructorSet97.add("<init>:com.jaltatia.android.flare.MainActivityStateNotifier:com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.banner.CallBannerDisplayerImpl", constructorSet97);

        Set<String> constructorSet98 = new HashSet<>();
        // Eight parameters: Context, CallListItemFactory, VoipSessionStartedNotifier,
        // VoipSessionProvider, BridgeLineManager, ContactFormatter, VoipFnuManager,
        // FeatureStatusChangeNotifier. That makes nine colon-separated fields, and changing any
        // one type or their order changes the signature.
        constructorSet98.add("<init>:android.content.Context:com.jaltatia.android.flare.calls.CallListItemFactory:com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier:com.jaltatia.android.flare.voip.session.VoipSessionProvider:com.jaltatia.android.flare.voip.bla.BridgeLineManager:com.jaltatia.android.flare.contacts.ContactFormatter:com.jaltatia.android.flare.voip.session.VoipFnuManager:com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallListAdapterImpl", constructorSet98);

        Set<String> constructorSet99 = new HashSet<>();
        constructorSet99.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsErrorTrackingProvider", constructorSet99);

        Set<String> constructorSet100 = new HashSet<>();
        constructorSet100.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$CredentialsDialogEventListenerProvider", constructorSet100);

        Set<String> constructorSet101 = new HashSet<>();
        // One Resources parameter. BridgedLinesAdapter above takes the BridgeLineManager type, and
        // this key is the Impl name, so the map relates the two only through the matching name
        // text, not through any stored link.
        constructorSet101.add("<init>:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl", constructorSet101);

        Set<String> constructorSet102 = new HashSet<>();
        // Engine is keyed here under ces.engine, while parameters elsewhere name
        // ces.engine.CesEngine. These are two distinct strings, and this map does not relate them.
        constructorSet102.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ces.engine.Engine", constructorSet102);

        Set<String> constructorSet103 = new HashSet<>();
        constructorSet103.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$SliderManagerProvider", constructorSet103);

        Set<String> constructorSet104 = new HashSet<>();
        constructorSet104.add("<init>");
        // One of the eight cache types named in CredentialsManagerImpl's signature. Here it is
        // keyed with the no-argument constructor, and its provider,
        // CredentialsProviders$VoipCredentialsCacheProvider, with Application.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.VoipCredentialsCache", constructorSet104);

        Set<String> constructorSet105 = new HashSet<>();
        constructorSet105.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.meeting.parsing.MeetingTextParser", constructorSet105);

        Set<String> constructorSet106 = new HashSet<>();
        constructorSet106.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.collab.slider.SliderManagerImpl", constructorSet106);

        Set<String> constructorSet107 = new HashSet<>();
        constructorSet107.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.model.CompositeContactServiceAdapter", constructorSet107);

        Set<String> constructorSet108 = new HashSet<>();
        constructorSet108.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.notifications.NotificationsProviders$NotificationStateMachineProvider", constructorSet108);

        Set<String> constructorSet109 = new HashSet<>();
        constructorSet109.add("<init>");
        // No-argument notifier. StatusBarNotificationRaiser lists the AccountChangeNotifier type
        // as its sole parameter, and LoginProviders$AccountChangeNotifierProvider is keyed with
        // Application.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.AccountChangeNotifierImpl", constructorSet109);

        Set<String> constructorSet110 = new HashSet<>();
        // A single CesEngine parameter for a class under onex.engine. CESSelfPresenceManager and
        // ContactServerAccess record the same one-field parameter list.
        constructorSet110.add("<init>:com.jaltatia.android.flare.ces.engine.CesEngine");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.onex.engine.ResponseHandlerFactory", constructorSet110);

        Set<String> constructorSet111 = new HashSet<>();
        constructorSet111.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.timer.CentralCallTimerImpl", constructorSet111);

        Set<String> constructorSet112 = new HashSet<>();
        constructorSet112.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.zang.ZangAccountsImpl", constructorSet112);

        Set<String> constructorSet113 = new HashSet<>();
        constructorSet113.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonListAdapterImpl", constructorSet113);

        Set<String> constructorSet114 = new HashSet<>();
        constructorSet114.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ces.CesProviders$CESFavoriteOperatorProvider", constructorSet114);

        Set<String> constructorSet115 = new HashSet<>();
        constructorSet115.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalProviders$BrandingUrlAvailableNotifierProvider", constructorSet115);

        Set<String> constructorSet116 = new HashSet<>();
        constructorSet116.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.AmmRegistrationManagerImpl", constructorSet116);

        Set<String> constructorSet117 = new HashSet<>();
        constructorSet117.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.RecentsProviders$RecentsListChangeNotifierProvider", constructorSet117);

        Set<String> constructorSet118 = new HashSet<>();
        constructorSet118.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$MessagingAttachmentManagerProvider", constructorSet118);

        Set<String> constructorSet119 = new HashSet<>();
        // The parameter type comes from clientservices.presence. SIPSelfPresenceManager further
        // down records the same PresenceService signature.
        constructorSet119.add("<init>:com.jaltatia.clientservices.presence.PresenceService");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.SIPBuddyPresenceDelegate", constructorSet119);

        Set<String> constructorSet120 = new HashSet<>();
        constructorSet120.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.RingToneManagerImpl", constructorSet120);

        Set<String> constructorSet121 = new HashSet<>();
        constructorSet121.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$VideoCaptureManagerProvider", constructorSet121);

        Set<String> constructorSet122 = new HashSet<>();
        constructorSet122.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$VoipSessionContactFacadeProvider", constructorSet122);

        Set<String> constructorSet123 = new HashSet<>();
        constructorSet123.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.CertsProviders$IdentityCertificateManagerProvider", constructorSet123);

        Set<String> constructorSet124 = new HashSet<>();
        constructorSet124.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$CentralCallTimerProvider", constructorSet124);

        Set<String> constructorSet125 = new HashSet<>();
        constructorSet125.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalProviders$EquinoxMeetingsAccountProvider", constructorSet125);

        Set<String> constructorSet126 = new HashSet<>();
        constructorSet126.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ZangErrorSourcePlugin", constructorSet126);

        Set<String> constructorSet127 = new HashSet<>();
        // SharedPreferences first, then Resources. SettingsDefaultsValidator records this same
        // order, while ContactOrdererImpl records Resources before SharedPreferences, and that
        // different order makes its signature a different string.
        constructorSet127.add("<init>:android.content.SharedPreferences:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.onex.engine.CesLoginManagerImpl", constructorSet127);

        Set<String> constructorSet128 = new HashSet<>();
        // A ContactsProviders nested key whose parameter is ContactFormatter instead of
        // Application, whereas the other ContactsProviders entries here register an Application
        // parameter. ContactsResolverResultChooserImpl further down records the same
        // ContactFormatter signature.
        constructorSet128.add("<init>:com.jaltatia.android.flare.contacts.ContactFormatter");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactsResolverResultChooserProvider", constructorSet128);

        Set<String> constructorSet129 = new HashSet<>();
        // Five parameters: CesEngine, Context, SQLiteDatabase, VoicemailDAO, CesCallLogDAO.
        // Compared with CesRecentsHandlerImpl, Context is inserted second and the DAO pair is
        // reversed, so the two signatures are different strings.
        constructorSet129.add("<init>:com.jaltatia.android.flare.ces.engine.CesEngine:android.content.Context:android.database.sqlite.SQLiteDatabase:com.jaltatia.android.flare.recents.db.VoicemailDAO:com.jaltatia.android.flare.recents.db.CesCallLogDAO");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.VoicemailHandlerImpl", constructorSet129);

        Set<String> constructorSet130 = new HashSet<>();
        constructorSet130.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$EwsCredentialsCacheProvider", constructorSet130);

        Set<String> constructorSet131 = new HashSet<>();
        constructorSet131.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$UnifiedPortalCredentialsCacheProvider", constructorSet131);

        Set<String> constructorSet132 = new HashSet<>();
        constructorSet132.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$VideoUXManagerProvider", constructorSet132);

        Set<String> constructorSet133 = new HashSet<>();
        constructorSet133.add("<init>");
        // No-argument credential provider under credentials.provider. Unlike most neighbours, it
        // has no matching CredentialsProviders$...Provider key in this method under the same base
        // name.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.ZangCredentialProvider", constructorSet133);

        Set<String> constructorSet134 = new HashSet<>();
        constructorSet134.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.VoipFnuManagerImpl", constructorSet134);

        Set<String> constructorSet135 = new HashSet<>();
        // Five parameters: ContactDataSetChangeNotifier, CesLoginManager from the login package,
        // Capabilities, ContactOrderer, ContactGroupPickerCache. Note that CesLoginManager here is
        // under login, while CesLoginManagerImpl is keyed under onex.engine, so the two names are
        // not the same package path.
        constructorSet135.add("<init>:com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier:com.jaltatia.android.flare.login.CesLoginManager:com.jaltatia.android.flare.capabilities.Capabilities:com.jaltatia.android.flare.contacts.ContactOrderer:com.jaltatia.android.flare.contacts.ContactGroupPickerCache");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsListAdapter", constructorSet135);

        Set<String> constructorSet136 = new HashSet<>();
        constructorSet136.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$MultimediaMessagingManagerProvider", constructorSet136);

        Set<String> constructorSet137 = new HashSet<>();
        constructorSet137.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcherImpl", constructorSet137);

        Set<String> constructorSet138 = new HashSet<>();
        // Eight parameters: HomeListChangeNotifier, MessagingBadgeNotifier,
        // ParticipantContactMatchChangedNotifier, Capabilities, MultimediaMessagingManager,
        // DestroyablesManager, SharedPreferences, MessagingParticipantImageAddedNotifier. As with
        // the other home item providers, HomeListChangeNotifier comes first.
        constructorSet138.add("<init>:com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier:com.jaltatia.android.flare.multimediamessaging.MessagingBadgeNotifier:com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier:com.jaltatia.android.flare.capabilities.Capabilities:com.jaltatia.android.flare.multimediamessaging.MultimediaMessagingManager:com.jaltatia.android.flare.injection.DestroyablesManager:android.content.SharedPreferences:com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProviderImpl", constructorSet138);

        Set<String> constructorSet139 = new HashSet<>();
        // Four parameters: HomeListChangeNotifier, DestroyablesManager, SharedPreferences,
        // UnifiedPortalRegistrationManager. DestroyablesManager comes before SharedPreferences
        // here but after it in CalendarItemsProviderImpl's signature.
        constructorSet139.add("<init>:com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier:com.jaltatia.android.flare.injection.DestroyablesManager:android.content.SharedPreferences:com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.MyMeetingsItemsProvider", constructorSet139);

        Set<String> constructorSet140 = new HashSet<>();
        constructorSet140.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.notifications.NotificationsProviders$NotificationRaiserProvider", constructorSet140);

        Set<String> constructorSet141 = new HashSet<>();
        constructorSet141.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$LocalUserManagerProvider", constructorSet141);

        Set<String> constructorSet142 = new HashSet<>();
        constructorSet142.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.CertsProviders$Pkcs12FileImportOperationProvider", constructorSet142);

        Set<String> constructorSet143 = new HashSet<>();
        // The implementation key for the CallOrigination type named in
        // HomeListChangeNotifierImpl's signature. Its own constructor takes one Context.
        constructorSet143.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.callOrigination.models.CallOriginationImpl", constructorSet143);

        Set<String> constructorSet144 = new HashSet<>();
        constructorSet144.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.autoconfig.SettingsRefreshSchedulerImpl", constructorSet144);

        Set<String> constructorSet145 = new HashSet<>();
        constructorSet145.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.registration.EwsRegistrationManagerImpl", constructorSet145);

        Set<String> constructorSet146 = new HashSet<>();
        constructorSet146.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$VariableAvailabilityCallFeatureServiceProvider", constructorSet146);

        Set<String> constructorSet147 = new HashSet<>();
        // A single CredentialsManager parameter, the interface-style name of
        // CredentialsManagerImpl. LoginManagerACSServiceImpl in turn takes AcsRegistrationManager,
        // so as data these entries chain across three levels.
        constructorSet147.add("<init>:com.jaltatia.android.flare.credentials.CredentialsManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.aads.registration.AcsRegistrationManagerImpl", constructorSet147);

        Set<String> constructorSet148 = new HashSet<>();
        constructorSet148.add("<init>:com.jaltatia.android.flare.ces.engine.CesEngine");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.CESSelfPresenceManager", constructorSet148);

        Set<String> constructorSet149 = new HashSet<>();
        // One parameter, AcsRegistrationManager. ACSUnifiedLoginService's signature also ends with
        // this type.
        constructorSet149.add("<init>:com.jaltatia.android.flare.aads.registration.AcsRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerACSServiceImpl", constructorSet149);

        Set<String> constructorSet150 = new HashSet<>();
        // The key's package root differs from most entries: the util package sits directly under
        // the android segment, not under the deeper tree. Its constructor takes one Context.
        constructorSet150.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.util.CallLogFormatter", constructorSet150);

        Set<String> constructorSet151 = new HashSet<>();
        constructorSet151.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.oauth2.BrowserDetectorImpl", constructorSet151);

        Set<String> constructorSet152 = new HashSet<>();
        constructorSet152.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.ApplicationCredentialProviderImpl", constructorSet152);

        Set<String> constructorSet153 = new HashSet<>();
        constructorSet153.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsMessagingAttachmentsTrackingProvider", constructorSet153);

        Set<String> constructorSet154 = new HashSet<>();
        // Six parameters, the common five from the unified login services followed by
        // UnifiedPortalRegistrationManager. That gives seven fields when split.
        constructorSet154.add("<init>:com.jaltatia.android.flare.capabilities.Capabilities:android.content.SharedPreferences:com.jaltatia.android.flare.util.DataLocker:com.jaltatia.android.flare.login.manager.LoginManager:com.jaltatia.android.flare.login.ServiceConfigChecker:com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.unified.UnifiedPortalUnifiedLoginService", constructorSet154);

        Set<String> constructorSet155 = new HashSet<>();
        constructorSet155.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccountsImpl", constructorSet155);

        Set<String> constructorSet156 = new HashSet<>();
        constructorSet156.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$ApplicationDataDirectoriesProvider", constructorSet156);

        Set<String> constructorSet157 = new HashSet<>();
        constructorSet157.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$BluetoothMuteManagerProvider", constructorSet157);

        Set<String> constructorSet158 = new HashSet<>();
        constructorSet158.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$AllContactsServiceAdapterProvider", constructorSet158);

        Set<String> constructorSet159 = new HashSet<>();
        constructorSet159.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.RecentsProviders$RecentsItemsOwnerProvider", constructorSet159);

        Set<String> constructorSet160 = new HashSet<>();
        constructorSet160.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.CertsProviders$CertificateHelperProvider", constructorSet160);

        Set<String> constructorSet161 = new HashSet<>();
        constructorSet161.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$AbstractCsdkServiceProxyProvider", constructorSet161);

        Set<String> constructorSet162 = new HashSet<>();
        constructorSet162.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.EmailDetectorImpl", constructorSet162);

        Set<String> constructorSet163 = new HashSet<>();
        // One RecentsManager parameter. MwiStatusChangeNotifierImpl further down takes
        // MwiStatusProvider, the concrete class keyed here, so a chain RecentsManager, then
        // MwiStatusProvider, then MwiStatusChangeNotifierImpl is visible in the data.
        constructorSet163.add("<init>:com.jaltatia.android.flare.recents.base.RecentsManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.MwiStatusProvider", constructorSet163);

        Set<String> constructorSet164 = new HashSet<>();
        constructorSet164.add("<init>:android.app.Application");
        // EC500ServerProvider is top-level and records Application, while EC500ServerImpl, listed
        // in ServerManagerImpl's signature, is keyed with "<init>". Provider and implementation
        // are unrelated entries in this map.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.EC500ServerProvider", constructorSet164);

        Set<String> constructorSet165 = new HashSet<>();
        // Same first five types as AMMUnifiedLoginService, then AcsRegistrationManager as the
        // sixth.
        constructorSet165.add("<init>:com.jaltatia.android.flare.capabilities.Capabilities:android.content.SharedPreferences:com.jaltatia.android.flare.util.DataLocker:com.jaltatia.android.flare.login.manager.LoginManager:com.jaltatia.android.flare.login.ServiceConfigChecker:com.jaltatia.android.flare.aads.registration.AcsRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.unified.ACSUnifiedLoginService", constructorSet165);

        Set<String> constructorSet166 = new HashSet<>();
        constructorSet166.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.registration.EwsProviders$EwsCalendarProviderProvider", constructorSet166);

        Set<String> constructorSet167 = new HashSet<>();
        constructorSet167.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$CredentialsManagerProvider", constructorSet167);

        Set<String> constructorSet168 = new HashSet<>();
        constructorSet168.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.notifications.MeetingsNotificationManager", constructorSet168);

        Set<String> constructorSet169 = new HashSet<>();
        constructorSet169.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$VoipCredentialsCacheProvider", constructorSet169);

        Set<String> constructorSet170 = new HashSet<>();
        constructorSet170.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.PresenceProviders$CESBuddyPresenceDelegateProvider", constructorSet170);

        Set<String> constructorSet171 = new HashSet<>();
        constructorSet171.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsCallFeatureTrackingProvider", constructorSet171);

        Set<String> constructorSet172 = new HashSet<>();
        constructorSet172.add("<init>");
        // ContactFormatterImpl is keyed with no parameters, while the ContactFormatter type
        // appears as a parameter in many signatures above and below. Only exact key strings are
        // matched by the map, so this implementation name and that parameter name are different
        // texts.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactFormatterImpl", constructorSet172);

        Set<String> constructorSet173 = new HashSet<>();
        constructorSet173.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.RingtoneProviderImpl", constructorSet173);

        Set<String> constructorSet174 = new HashSet<>();
        constructorSet174.add("<init>:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsFeatureTrackingImpl", constructorSet174);

        Set<String> constructorSet175 = new HashSet<>();
        // Seven parameters, the LoginManager Phone, ACS, AMM, CES, EWS, UnifiedPortal and Zang
        // service types in that order, so eight fields in all. For each of the seven, a key with
        // the same name plus Impl is registered in this method.
        constructorSet175.add("<init>:com.jaltatia.android.flare.login.manager.LoginManagerPhoneService:com.jaltatia.android.flare.login.manager.LoginManagerACSService:com.jaltatia.android.flare.login.manager.LoginManagerAMMService:com.jaltatia.android.flare.login.manager.LoginManagerCESService:com.jaltatia.android.flare.login.manager.LoginManagerEWSService:com.jaltatia.android.flare.login.manager.LoginManagerUnifiedPortalService:com.jaltatia.android.flare.login.manager.LoginManagerZangService");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerImpl", constructorSet175);

        Set<String> constructorSet176 = new HashSet<>();
        constructorSet176.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$VoipSessionManagerImplProvider", constructorSet176);

        Set<String> constructorSet177 = new HashSet<>();
        constructorSet177.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTrackingImpl", constructorSet177);

        Set<String> constructorSet178 = new HashSet<>();
        constructorSet178.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.oauth2.ZangCredentialsPromptImpl", constructorSet178);

        Set<String> constructorSet179 = new HashSet<>();
        // Six parameters: SharedPreferences, Capabilities, ContactDataSetChangeNotifier,
        // CallLogService, ContactService, ClientSdkRecentsItemSupplier. Two of them come from
        // clientservices packages, and the last is a concrete class keyed in this method with
        // "<init>".
        constructorSet179.add("<init>:android.content.SharedPreferences:com.jaltatia.android.flare.capabilities.Capabilities:com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier:com.jaltatia.clientservices.calllog.CallLogService:com.jaltatia.clientservices.contact.ContactService:com.jaltatia.android.flare.recents.db.ClientSdkRecentsItemSupplier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.mgr.RecentsManagerImpl", constructorSet179);

        Set<String> constructorSet180 = new HashSet<>();
        constructorSet180.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.self.LocalUserManagerImpl", constructorSet180);

        Set<String> constructorSet181 = new HashSet<>();
        constructorSet181.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$ParticipantEventNotificationManagerProvider", constructorSet181);

        Set<String> constructorSet182 = new HashSet<>();
        constructorSet182.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsMessagingAddressValidationTrackingProvider", constructorSet182);

        Set<String> constructorSet183 = new HashSet<>();
        constructorSet183.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsConfigTrackingProvider", constructorSet183);

        Set<String> constructorSet184 = new HashSet<>();
        constructorSet184.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$TeamButtonAlertPreferencesProvider", constructorSet184);

        Set<String> constructorSet185 = new HashSet<>();
        constructorSet185.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchAdapterImpl", constructorSet185);

        Set<String> constructorSet186 = new HashSet<>();
        // The constructor takes AccountChangeNotifier, whose Impl is keyed with "<init>". A
        // signature records only the parameter type text, not which object will be passed.
        constructorSet186.add("<init>:com.jaltatia.android.flare.credentials.AccountChangeNotifier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.notifications.StatusBarNotificationRaiser", constructorSet186);

        Set<String> constructorSet187 = new HashSet<>();
        constructorSet187.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.meeting.MeetingsProviders$CalendarItemsRepositoryProvider", constructorSet187);

        Set<String> constructorSet188 = new HashSet<>();
        constructorSet188.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.ActiveSyncServerImpl", constructorSet188);

        Set<String> constructorSet189 = new HashSet<>();
        constructorSet189.add("<init>");
        // No-argument constructor for CapabilitiesImpl. The Capabilities type it is named after is
        // the most common application parameter in the multi-parameter signatures of this method.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.CapabilitiesImpl", constructorSet189);

        Set<String> constructorSet190 = new HashSet<>();
        constructorSet190.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.UtilityProviders$NetworkStatusProviderProvider", constructorSet190);

        Set<String> constructorSet191 = new HashSet<>();
        constructorSet191.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.autoconfig.AutoConfigProviders$SettingsRefreshSchedulerProvider", constructorSet191);

        Set<String> constructorSet192 = new HashSet<>();
        constructorSet192.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.HomeListAdapterImpl", constructorSet192);

        Set<String> constructorSet193 = new HashSet<>();
        constructorSet193.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.UtilityProviders$NetworkStatusReceiverProvider", constructorSet193);

        Set<String> constructorSet194 = new HashSet<>();
        constructorSet194.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.EC500ServerImpl", constructorSet194);

        Set<String> constructorSet195 = new HashSet<>();
        constructorSet195.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsContactsTrackingProvider", constructorSet195);

        Set<String> constructorSet196 = new HashSet<>();
        constructorSet196.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.CESFavoriteOperatorImpl", constructorSet196);

        Set<String> constructorSet197 = new HashSet<>();
        constructorSet197.add("<init>");
        // No-argument entry under servicediscovery.
        // CloudServicesProviders$CloudServicesDiscoveryImplProvider near the end is keyed with
        // Application, and its nested name ends in ImplProvider.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.servicediscovery.CloudServicesDiscoveryImpl", constructorSet197);

        Set<String> constructorSet198 = new HashSet<>();
        constructorSet198.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$CESContactsAdapterProvider", constructorSet198);

        Set<String> constructorSet199 = new HashSet<>();
        constructorSet199.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTrackingImpl", constructorSet199);

        Set<String> constructorSet200 = new HashSet<>();
        constructorSet200.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCacheImpl", constructorSet200);

        Set<String> constructorSet201 = new HashSet<>();
        constructorSet201.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$ConversationPickerHelperProvider", constructorSet201);

        Set<String> constructorSet202 = new HashSet<>();
        constructorSet202.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.meeting.parsing.MeetingTokenParser", constructorSet202);

        Set<String> constructorSet203 = new HashSet<>();
        constructorSet203.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$CollaborationServiceProvider", constructorSet203);

        Set<String> constructorSet204 = new HashSet<>();
        constructorSet204.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ACSErrorSourcePlugin", constructorSet204);

        Set<String> constructorSet205 = new HashSet<>();
        constructorSet205.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepositoryImpl", constructorSet205);

        Set<String> constructorSet206 = new HashSet<>();
        // TelephonyManager first, then Context. Both are platform types, giving a three-field
        // signature in that order.
        constructorSet206.add("<init>:android.telephony.TelephonyManager:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager", constructorSet206);

        Set<String> constructorSet207 = new HashSet<>();
        constructorSet207.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl", constructorSet207);

        Set<String> constructorSet208 = new HashSet<>();
        // Three parameters: FragmentActivity from android.support.v4.app, the clientservices Call,
        // and ConferenceControlsFragment. The stored text names the support-library
        // FragmentActivity exactly, so a constructor taking another activity type would have a
        // different signature string. ConferenceModeratorControlsAdapter records the same text.
        constructorSet208.add("<init>:android.support.v4.app.FragmentActivity:com.jaltatia.clientservices.call.Call:com.jaltatia.android.flare.calls.conferences.ConferenceControlsFragment");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceParticipantControlsAdapter", constructorSet208);

        Set<String> constructorSet209 = new HashSet<>();
        constructorSet209.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactMatcherProvider", constructorSet209);

        Set<String> constructorSet210 = new HashSet<>();
        constructorSet210.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.VoipSessionManagerImpl", constructorSet210);

        Set<String> constructorSet211 = new HashSet<>();
        constructorSet211.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.VoipSessionContactFacadeImpl", constructorSet211);

        Set<String> constructorSet212 = new HashSet<>();
        constructorSet212.add("<init>:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsErrorTrackingImpl", constructorSet212);

        Set<String> constructorSet213 = new HashSet<>();
        constructorSet213.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.incoming.IncomingCallFactoryImpl", constructorSet213);

        Set<String> constructorSet214 = new HashSet<>();
        constructorSet214.add("<init>");
        // No-argument cache class. HttpProxyCredentialsHandlerImpl and
        // HttpProxyCredentialProviderImpl are keyed separately, each also with "<init>".
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.HttpProxyCredentialsCache", constructorSet214);

        Set<String> constructorSet215 = new HashSet<>();
        constructorSet215.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationPickerHelperImpl", constructorSet215);

        Set<String> constructorSet216 = new HashSet<>();
        constructorSet216.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.PresenceProviders$SIPBuddyPresenceDelegateProvider", constructorSet216);

        Set<String> constructorSet217 = new HashSet<>();
        constructorSet217.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$VoipSessionFactoryProvider", constructorSet217);

        Set<String> constructorSet218 = new HashSet<>();
        constructorSet218.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.meeting.MeetingsProviders$CalendarItemSettingsCacheProvider", constructorSet218);

        Set<String> constructorSet219 = new HashSet<>();
        constructorSet219.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$ApplicationExitNotifierProvider", constructorSet219);

        Set<String> constructorSet220 = new HashSet<>();
        constructorSet220.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTrackingImpl", constructorSet220);

        Set<String> constructorSet221 = new HashSet<>();
        constructorSet221.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.registration.EwsProviders$CalendarAvailabilityProviderProvider", constructorSet221);

        Set<String> constructorSet222 = new HashSet<>();
        constructorSet222.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$ActivityLifecycleNotifierProvider", constructorSet222);

        Set<String> constructorSet223 = new HashSet<>();
        constructorSet223.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$IncomingCallFeatureListProvider", constructorSet223);

        Set<String> constructorSet224 = new HashSet<>();
        constructorSet224.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$MuteStatusTrackerFactoryProvider", constructorSet224);

        Set<String> constructorSet225 = new HashSet<>();
        constructorSet225.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$HttpProxyCredentialsHandlerProvider", constructorSet225);

        Set<String> constructorSet226 = new HashSet<>();
        constructorSet226.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$CallServiceProvider", constructorSet226);

        Set<String> constructorSet227 = new HashSet<>();
        constructorSet227.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ErrorProviders$ErrorDisplayerProvider", constructorSet227);

        Set<String> constructorSet228 = new HashSet<>();
        constructorSet228.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.meeting.MeetingsProviders$MeetingTokenParserProvider", constructorSet228);

        Set<String> constructorSet229 = new HashSet<>();
        // One android.os.PowerManager parameter. PowerManager is a platform system-service class,
        // and its package, android.os, is part of the field.
        constructorSet229.add("<init>:android.os.PowerManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallLockImpl", constructorSet229);

        Set<String> constructorSet230 = new HashSet<>();
        constructorSet230.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.callOrigination.CallOriginationAdapterImpl", constructorSet230);

        Set<String> constructorSet231 = new HashSet<>();
        constructorSet231.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.AMMLoginErrorSourcePlugin", constructorSet231);

        Set<String> constructorSet232 = new HashSet<>();
        constructorSet232.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTrackingImpl", constructorSet232);

        Set<String> constructorSet233 = new HashSet<>();
        constructorSet233.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactGroupPickerCacheImpl", constructorSet233);

        Set<String> constructorSet234 = new HashSet<>();
        constructorSet234.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingAddressingHelperImpl", constructorSet234);

        Set<String> constructorSet235 = new HashSet<>();
        constructorSet235.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.notifications.NotificationStateMachineImpl", constructorSet235);

        Set<String> constructorSet236 = new HashSet<>();
        // Two parameters, CesEngine and then DAOFactory from onex.db. DAOFactory is keyed
        // elsewhere with a Context constructor.
        constructorSet236.add("<init>:com.jaltatia.android.flare.ces.engine.CesEngine:com.jaltatia.android.onex.db.DAOFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.onex.handlers.CallLogHandler", constructorSet236);

        Set<String> constructorSet237 = new HashSet<>();
        // The parameter is the concrete class MwiStatusProvider, not an interface-style name. The
        // field matches that key's text exactly.
        constructorSet237.add("<init>:com.jaltatia.android.flare.home.adapter.provider.MwiStatusProvider");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.mwi.MwiStatusChangeNotifierImpl", constructorSet237);

        Set<String> constructorSet238 = new HashSet<>();
        constructorSet238.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.oauth2.ZangAuthorizationRequestFactory", constructorSet238);

        Set<String> constructorSet239 = new HashSet<>();
        constructorSet239.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$ConversationManagerProvider", constructorSet239);

        Set<String> constructorSet240 = new HashSet<>();
        // SharedPreferences then Resources, the same order and the same text as
        // CesLoginManagerImpl, for a class from a clientservices package root.
        constructorSet240.add("<init>:android.content.SharedPreferences:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsDefaultsValidator", constructorSet240);

        Set<String> constructorSet241 = new HashSet<>();
        constructorSet241.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactGroupPickerCacheProvider", constructorSet241);

        Set<String> constructorSet242 = new HashSet<>();
        constructorSet242.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ApplicationExitNotifierImpl", constructorSet242);

        Set<String> constructorSet243 = new HashSet<>();
        constructorSet243.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$VariableAvailabilityCallServiceProvider", constructorSet243);

        Set<String> constructorSet244 = new HashSet<>();
        constructorSet244.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$ConferenceChatNotificationManagerProvider", constructorSet244);

        Set<String> constructorSet245 = new HashSet<>();
        constructorSet245.add("<init>");
        // No-argument entry in the ces package itself. Most ces classes with parameters in this
        // method sit one level deeper, under ces.engine.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ces.CesScreenReceiver", constructorSet245);

        Set<String> constructorSet246 = new HashSet<>();
        constructorSet246.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.JsonDownloader", constructorSet246);

        Set<String> constructorSet247 = new HashSet<>();
        // Two parameters: the support-library FragmentActivity and DestroyablesManager.
        // DestroyablesManager is also a parameter in several home item provider signatures.
        constructorSet247.add("<init>:android.support.v4.app.FragmentActivity:com.jaltatia.android.flare.injection.DestroyablesManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallMakerImpl", constructorSet247);

        Set<String> constructorSet248 = new HashSet<>();
        // A single TelephonyManager parameter. This type also heads the signatures of
        // MessagingCapabilityProxyImpl and DirectDialHistoryManager, in each case as the first
        // field after "<init>".
        constructorSet248.add("<init>:android.telephony.TelephonyManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.CellularDirectProcessorImpl", constructorSet248);

        Set<String> constructorSet249 = new HashSet<>();
        // Four parameters: Context, TomConfigurationManager, SharedPreferences, Capabilities.
        // TomConfigurationManager is keyed above with a SharedPreferences constructor.
        constructorSet249.add("<init>:android.content.Context:com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationManager:android.content.SharedPreferences:com.jaltatia.android.flare.capabilities.Capabilities");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationAdapter", constructorSet249);

        Set<String> constructorSet250 = new HashSet<>();
        constructorSet250.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.crash.LogEmailer", constructorSet250);

        Set<String> constructorSet251 = new HashSet<>();
        constructorSet251.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$UnifiedLoginCredentialsCacheProvider", constructorSet251);

        Set<String> constructorSet252 = new HashSet<>();
        constructorSet252.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.LoginProviders$VoipRegistrationManagerProvider", constructorSet252);

        Set<String> constructorSet253 = new HashSet<>();
        constructorSet253.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsNetworkTrackingProvider", constructorSet253);

        Set<String> constructorSet254 = new HashSet<>();
        constructorSet254.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$VoipFnuManagerProvider", constructorSet254);

        Set<String> constructorSet255 = new HashSet<>();
        constructorSet255.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTrackingImpl", constructorSet255);

        Set<String> constructorSet256 = new HashSet<>();
        // Another UserFactory-only signature among the csdk service proxies. VoipMwiHandlerImpl
        // takes a VariableAvailabilityVoiceMessagingService, a different type name, not this
        // class.
        constructorSet256.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.VoiceMessagingServiceProxy", constructorSet256);

        Set<String> constructorSet257 = new HashSet<>();
        constructorSet257.add("<init>");
        // A nested key whose outer class is AbstractRecurringTaskScheduler. The nested class is
        // recorded with the no-argument signature, independent of the outer class, which has no
        // key of its own here.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.AbstractRecurringTaskScheduler$MainLooperTaskScheduler", constructorSet257);

        Set<String> constructorSet258 = new HashSet<>();
        constructorSet258.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CollaborationServiceProxy", constructorSet258);

        Set<String> constructorSet259 = new HashSet<>();
        constructorSet259.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$BridgeLineManagerProvider", constructorSet259);

        Set<String> constructorSet260 = new HashSet<>();
        constructorSet260.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.EwsServerImpl", constructorSet260);

        Set<String> constructorSet261 = new HashSet<>();
        constructorSet261.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$ApplicationCredentialProviderProvider", constructorSet261);

        Set<String> constructorSet262 = new HashSet<>();
        constructorSet262.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$SdkEnterpriseContactServiceAdapterProvider", constructorSet262);

        Set<String> constructorSet263 = new HashSet<>();
        constructorSet263.add("<init>:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsContactsTrackingImpl", constructorSet263);

        Set<String> constructorSet264 = new HashSet<>();
        constructorSet264.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonManagerImpl", constructorSet264);

        Set<String> constructorSet265 = new HashSet<>();
        constructorSet265.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ces.CesProviders$CesLoginManagerProvider", constructorSet265);

        Set<String> constructorSet266 = new HashSet<>();
        constructorSet266.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationManager", constructorSet266);

        Set<String> constructorSet267 = new HashSet<>();
        // Two parameters, SQLiteDatabase then RecentsItemContactMatcher. LocalRecentsHandlerImpl
        // in turn names LocalCallLogDAO as its second parameter.
        constructorSet267.add("<init>:android.database.sqlite.SQLiteDatabase:com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.LocalCallLogDAO", constructorSet267);

        Set<String> constructorSet268 = new HashSet<>();
        constructorSet268.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$MessagingCredentialsCacheProvider", constructorSet268);

        Set<String> constructorSet269 = new HashSet<>();
        constructorSet269.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.model.CertificateHelperImpl", constructorSet269);

        Set<String> constructorSet270 = new HashSet<>();
        constructorSet270.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.aads.registration.AcsProviders$AcsRegistrationManagerProvider", constructorSet270);

        Set<String> constructorSet271 = new HashSet<>();
        constructorSet271.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.UnifiedPortalErrorSourcePlugin", constructorSet271);

        Set<String> constructorSet272 = new HashSet<>();
        constructorSet272.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.UpsCredentialProvider", constructorSet272);

        Set<String> constructorSet273 = new HashSet<>();
        constructorSet273.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$HttpProxyCredentialProviderProvider", constructorSet273);

        Set<String> constructorSet274 = new HashSet<>();
        constructorSet274.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.MediaProviders$RingtoneProviderProvider", constructorSet274);

        Set<String> constructorSet275 = new HashSet<>();
        constructorSet275.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$OffHookStateSourceProvider", constructorSet275);

        Set<String> constructorSet276 = new HashSet<>();
        constructorSet276.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$ServerManagerProvider", constructorSet276);

        Set<String> constructorSet277 = new HashSet<>();
        // Four parameters: Capabilities, Context, VariableAvailabilityVoiceMessagingService from
        // csdk, DestroyablesManager.
        // CsdkServiceProxiesProvider$VariableAvailabilityVoiceMessagingServiceProvider is keyed
        // separately with Application.
        constructorSet277.add("<init>:com.jaltatia.android.flare.capabilities.Capabilities:android.content.Context:com.jaltatia.android.flare.csdk.VariableAvailabilityVoiceMessagingService:com.jaltatia.android.flare.injection.DestroyablesManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.mwi.VoipMwiHandlerImpl", constructorSet277);

        Set<String> constructorSet278 = new HashSet<>();
        constructorSet278.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$CollaborationManagerProvider", constructorSet278);

        Set<String> constructorSet279 = new HashSet<>();
        constructorSet279.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.UtilityProviders$DateTimeSystemSettingsProvider", constructorSet279);

        Set<String> constructorSet280 = new HashSet<>();
        constructorSet280.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.registration.EwsProviders$CalendarItemsReloadedNotifierProvider", constructorSet280);

        Set<String> constructorSet281 = new HashSet<>();
        constructorSet281.add("<init>:android.content.Context");
        // A nested adapter inside CalendarPickerListActivityFragment, in
        // home.tomConfiguration.calendar. The '$' key carries both class names, and the
        // constructor takes one Context.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListActivityFragment$CalendarItemsAdapter", constructorSet281);

        Set<String> constructorSet282 = new HashSet<>();
        constructorSet282.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$ApplicationStartingNotifierProvider", constructorSet282);

        Set<String> constructorSet283 = new HashSet<>();
        // Same one-parameter ContactFormatter signature as
        // ContactsProviders$ContactsResolverResultChooserProvider. The two keys differ in package
        // and in the nested form.
        constructorSet283.add("<init>:com.jaltatia.android.flare.contacts.ContactFormatter");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.resolver.ContactsResolverResultChooserImpl", constructorSet283);

        Set<String> constructorSet284 = new HashSet<>();
        constructorSet284.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.zang.ZangProviders$ZangRegistrationManagerProvider", constructorSet284);

        Set<String> constructorSet285 = new HashSet<>();
        constructorSet285.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$ScepCredentialsCacheProvider", constructorSet285);

        Set<String> constructorSet286 = new HashSet<>();
        constructorSet286.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.PresenceServiceProxy", constructorSet286);

        Set<String> constructorSet287 = new HashSet<>();
        // The unified login signature with EwsRegistrationManager as the sixth type.
        // LoginManagerEWSServiceImpl takes the same EwsRegistrationManager type as its only
        // parameter.
        constructorSet287.add("<init>:com.jaltatia.android.flare.capabilities.Capabilities:android.content.SharedPreferences:com.jaltatia.android.flare.util.DataLocker:com.jaltatia.android.flare.login.manager.LoginManager:com.jaltatia.android.flare.login.ServiceConfigChecker:com.jaltatia.android.flare.ews.registration.EwsRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.unified.EWSUnifiedLoginService", constructorSet287);

        Set<String> constructorSet288 = new HashSet<>();
        constructorSet288.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.zang.ZangRegistrationManagerImpl", constructorSet288);

        Set<String> constructorSet289 = new HashSet<>();
        constructorSet289.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$AutoConfigCredentialsCacheProvider", constructorSet289);

        Set<String> constructorSet290 = new HashSet<>();
        constructorSet290.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifierImpl", constructorSet290);

        Set<String> constructorSet291 = new HashSet<>();
        constructorSet291.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerAMMServiceImpl", constructorSet291);

        Set<String> constructorSet292 = new HashSet<>();
        constructorSet292.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$AMMServerImplProvider", constructorSet292);

        Set<String> constructorSet293 = new HashSet<>();
        // Context followed by CallFeatureService from clientservices.call.feature. That gives
        // three fields, and the deep package name is kept in full.
        constructorSet293.add("<init>:android.content.Context:com.jaltatia.clientservices.call.feature.CallFeatureService");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.navigationDrawer.NavigationDrawerAdapter", constructorSet293);

        Set<String> constructorSet294 = new HashSet<>();
        constructorSet294.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.MessagingCredentialsCache", constructorSet294);

        Set<String> constructorSet295 = new HashSet<>();
        constructorSet295.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MultimediaMessagingManagerImpl", constructorSet295);

        Set<String> constructorSet296 = new HashSet<>();
        // Three parameters: Context, FeatureStatusChangeNotifier, IncomingCallFeatureList.
        // IncomingCallFeatureListImpl is keyed near the top with "<init>".
        constructorSet296.add("<init>:android.content.Context:com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier:com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListAdapter", constructorSet296);

        Set<String> constructorSet297 = new HashSet<>();
        constructorSet297.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.ServiceConfigCheckerImpl", constructorSet297);

        Set<String> constructorSet298 = new HashSet<>();
        // Six parameters: ContactOrderer, CESContactsAdapter, SdkLocalContactServiceAdapter,
        // CorporateContactDataStore, SdkEnterpriseContactServiceAdapter,
        // AllContactsServiceAdapter. Because all six sit under contacts, each field shares that
        // package prefix.
        constructorSet298.add("<init>:com.jaltatia.android.flare.contacts.ContactOrderer:com.jaltatia.android.flare.contacts.CESContactsAdapter:com.jaltatia.android.flare.contacts.SdkLocalContactServiceAdapter:com.jaltatia.android.flare.contacts.CorporateContactDataStore:com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapter:com.jaltatia.android.flare.contacts.AllContactsServiceAdapter");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsManagerImpl", constructorSet298);

        Set<String> constructorSet299 = new HashSet<>();
        constructorSet299.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$PresenceServiceProvider", constructorSet299);

        Set<String> constructorSet300 = new HashSet<>();
        constructorSet300.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$ZangMessagingServerImplProvider", constructorSet300);

        Set<String> constructorSet301 = new HashSet<>();
        constructorSet301.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationCacheImpl", constructorSet301);

        Set<String> constructorSet302 = new HashSet<>();
        constructorSet302.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$ContactServiceProvider", constructorSet302);

        Set<String> constructorSet303 = new HashSet<>();
        constructorSet303.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$VariableAvailabilityVoiceMessagingServiceProvider", constructorSet303);

        Set<String> constructorSet304 = new HashSet<>();
        // Four parameters: SQLiteDatabase, RecentsItemContactMatcher, RecentsManager,
        // VoicemailDAO. CesCallLogDAO is in turn a parameter type of both CesRecentsHandlerImpl
        // and VoicemailHandlerImpl.
        constructorSet304.add("<init>:android.database.sqlite.SQLiteDatabase:com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher:com.jaltatia.android.flare.recents.base.RecentsManager:com.jaltatia.android.flare.recents.db.VoicemailDAO");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.CesCallLogDAO", constructorSet304);

        Set<String> constructorSet305 = new HashSet<>();
        constructorSet305.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.model.IdentityCertificateManagerImpl", constructorSet305);

        Set<String> constructorSet306 = new HashSet<>();
        // Resources before SharedPreferences, the reverse of CesLoginManagerImpl. Swapping the two
        // fields here would describe a different constructor.
        constructorSet306.add("<init>:android.content.res.Resources:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactOrdererImpl", constructorSet306);

        Set<String> constructorSet307 = new HashSet<>();
        constructorSet307.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.CESServerImpl", constructorSet307);

        Set<String> constructorSet308 = new HashSet<>();
        constructorSet308.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.formatter.LocaleChangedNotifierImpl", constructorSet308);

        Set<String> constructorSet309 = new HashSet<>();
        constructorSet309.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$CesCredentialsCacheProvider", constructorSet309);

        Set<String> constructorSet310 = new HashSet<>();
        // Context and then Resources. Resources extends neither Context nor Application; it is an
        // independent platform type with its own field.
        constructorSet310.add("<init>:android.content.Context:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.TopbarErrorSpinnerAdapter", constructorSet310);

        Set<String> constructorSet311 = new HashSet<>();
        constructorSet311.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ErrorProviders$ErrorManagerProvider", constructorSet311);

        Set<String> constructorSet312 = new HashSet<>();
        constructorSet312.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CallServiceProxy", constructorSet312);

        Set<String> constructorSet313 = new HashSet<>();
        constructorSet313.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$MessagingNotificationManagerProvider", constructorSet313);

        Set<String> constructorSet314 = new HashSet<>();
        // Context then Capabilities. SelfPresenceManagerImpl further down records this identical
        // two-parameter text.
        constructorSet314.add("<init>:android.content.Context:com.jaltatia.android.flare.capabilities.Capabilities");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.ui.RecentsFilterArrayAdapter", constructorSet314);

        Set<String> constructorSet315 = new HashSet<>();
        constructorSet315.add("<init>:com.jaltatia.clientservices.contact.ContactService");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.SdkLocalContactServiceAdapterImpl", constructorSet315);

        Set<String> constructorSet316 = new HashSet<>();
        constructorSet316.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.DeviceIDCalculator", constructorSet316);

        Set<String> constructorSet317 = new HashSet<>();
        constructorSet317.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$UnifiedPortalServiceProvider", constructorSet317);

        Set<String> constructorSet318 = new HashSet<>();
        constructorSet318.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory", constructorSet318);

        Set<String> constructorSet319 = new HashSet<>();
        constructorSet319.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ParticipantContactMatchChangedNotifierProvider", constructorSet319);

        Set<String> constructorSet320 = new HashSet<>();
        // A single SQLiteDatabase parameter. VoicemailDAO appears as a parameter type in
        // CesCallLogDAO, CesRecentsHandlerImpl and VoicemailHandlerImpl.
        constructorSet320.add("<init>:android.database.sqlite.SQLiteDatabase");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.VoicemailDAO", constructorSet320);

        Set<String> constructorSet321 = new HashSet<>();
        constructorSet321.add("<init>");
        // Nested inside IdentityCertificateManagerImpl, which is keyed on its own with "<init>".
        // The outer key and this '$' key are two separate entries, each with its own set.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.model.IdentityCertificateManagerImpl$DefaultScepConfigurationFactory", constructorSet321);

        Set<String> constructorSet322 = new HashSet<>();
        constructorSet322.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.MediaProviders$AudioModeManagerProvider", constructorSet322);

        Set<String> constructorSet323 = new HashSet<>();
        constructorSet323.add("<init>:android.content.Context:com.jaltatia.android.flare.capabilities.Capabilities");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.SelfPresenceManagerImpl", constructorSet323);

        Set<String> constructorSet324 = new HashSet<>();
        constructorSet324.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.LazyLoadingContactImageStore", constructorSet324);

        Set<String> constructorSet325 = new HashSet<>();
        constructorSet325.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsMessagingTrackingProvider", constructorSet325);

        Set<String> constructorSet326 = new HashSet<>();
        constructorSet326.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalProviders$UnifiedPortalRegistrationManagerProvider", constructorSet326);

        Set<String> constructorSet327 = new HashSet<>();
        constructorSet327.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.ClientSdkRecentsItemSupplier", constructorSet327);

        Set<String> constructorSet328 = new HashSet<>();
        constructorSet328.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.CESErrorSourcePlugin", constructorSet328);

        Set<String> constructorSet329 = new HashSet<>();
        // One ZangRegistrationManager parameter. ZangRegistrationManagerImpl and
        // ZangProviders$ZangRegistrationManagerProvider are also keyed in this method, with
        // "<init>" and Application respectively.
        constructorSet329.add("<init>:com.jaltatia.android.flare.zang.ZangRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerZangServiceImpl", constructorSet329);

        Set<String> constructorSet330 = new HashSet<>();
        constructorSet330.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.UnifiedPortalCredentialsCache", constructorSet330);

        Set<String> constructorSet331 = new HashSet<>();
        constructorSet331.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$CallLogServiceProvider", constructorSet331);

        Set<String> constructorSet332 = new HashSet<>();
        constructorSet332.add("<init>:android.content.Context");
        // One Context parameter. The Application type used by the provider entries is a subclass
        // of Context, but the signature text here is "android.content.Context" exactly.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.CredentialsEncrypter", constructorSet332);

        Set<String> constructorSet333 = new HashSet<>();
        constructorSet333.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$FlareGoogleAnalyticsProvider", constructorSet333);

        Set<String> constructorSet334 = new HashSet<>();
        // PresenceService again, the same signature as SIPBuddyPresenceDelegate.
        // CESSelfPresenceManager records CesEngine instead.
        constructorSet334.add("<init>:com.jaltatia.clientservices.presence.PresenceService");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.SIPSelfPresenceManager", constructorSet334);

        Set<String> constructorSet335 = new HashSet<>();
        constructorSet335.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsPresenceNotifier", constructorSet335);

        Set<String> constructorSet336 = new HashSet<>();
        constructorSet336.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.PreferencesConfigurationAdapterImpl", constructorSet336);

        Set<String> constructorSet337 = new HashSet<>();
        constructorSet337.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManagerImpl", constructorSet337);

        Set<String> constructorSet338 = new HashSet<>();
        constructorSet338.add("<init>");
        // No-argument entry under util, beside UtilityProviders keys that take Application. The
        // map makes no link between them.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.HttpUtility", constructorSet338);

        Set<String> constructorSet339 = new HashSet<>();
        constructorSet339.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.services.MessagingRefreshIntervalAdapter", constructorSet339);

        Set<String> constructorSet340 = new HashSet<>();
        constructorSet340.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.commonViews.CropCircleTransformation", constructorSet340);

        Set<String> constructorSet341 = new HashSet<>();
        constructorSet341.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.RecentsProviders$RecentsManagerProvider", constructorSet341);

        Set<String> constructorSet342 = new HashSet<>();
        constructorSet342.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferencesImpl", constructorSet342);

        Set<String> constructorSet343 = new HashSet<>();
        constructorSet343.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactsResolverProvider", constructorSet343);

        Set<String> constructorSet344 = new HashSet<>();
        constructorSet344.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.MediaProviders$RingToneManagerProvider", constructorSet344);

        Set<String> constructorSet345 = new HashSet<>();
        constructorSet345.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.QuickSearchContactCacheImpl", constructorSet345);

        Set<String> constructorSet346 = new HashSet<>();
        constructorSet346.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$TeamButtonManagerProvider", constructorSet346);

        Set<String> constructorSet347 = new HashSet<>();
        constructorSet347.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.AppInfoImpl", constructorSet347);

        Set<String> constructorSet348 = new HashSet<>();
        constructorSet348.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.AmmCredentialProvider", constructorSet348);

        Set<String> constructorSet349 = new HashSet<>();
        constructorSet349.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.exit.EndVoipCallsExitStep", constructorSet349);

        Set<String> constructorSet350 = new HashSet<>();
        constructorSet350.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.UtilityProviders$DataLockerProvider", constructorSet350);

        Set<String> constructorSet351 = new HashSet<>();
        constructorSet351.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.meeting.parsing.CalendarItemSettingsCache", constructorSet351);

        Set<String> constructorSet352 = new HashSet<>();
        // Three parameters: SharedPreferences, Resources, ServerManager. ServerManagerImpl is
        // keyed near the end with ten concrete server types, and
        // ApplicationProviders$ServerManagerProvider with Application.
        constructorSet352.add("<init>:android.content.SharedPreferences:android.content.res.Resources:com.jaltatia.android.flare.capabilities.ServerManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsConfigTrackingImpl", constructorSet352);

        Set<String> constructorSet353 = new HashSet<>();
        constructorSet353.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.ZangAccessTokenRenewalImpl", constructorSet353);

        Set<String> constructorSet354 = new HashSet<>();
        // Three parameters: Context, SharedPreferences, LoginManagerNotifier.
        // LoginManagerNotifierImpl is keyed with "<init>", and
        // LoginProviders$LoginManagerNotifierProvider with Application.
        constructorSet354.add("<init>:android.content.Context:android.content.SharedPreferences:com.jaltatia.android.flare.login.manager.LoginManagerNotifier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.preferences.PreferencesApplierImpl", constructorSet354);

        Set<String> constructorSet355 = new HashSet<>();
        constructorSet355.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ParticipantContactMatcherProvider", constructorSet355);

        Set<String> constructorSet356 = new HashSet<>();
        constructorSet356.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.SMServerImpl", constructorSet356);

        Set<String> constructorSet357 = new HashSet<>();
        constructorSet357.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.LinkQualityIndicatorImpl", constructorSet357);

        Set<String> constructorSet358 = new HashSet<>();
        constructorSet358.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.CredentialsProviders$UpsCredentialProviderProvider", constructorSet358);

        Set<String> constructorSet359 = new HashSet<>();
        constructorSet359.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.CallsProviders$OffHookStateUpdateReceiverProvider", constructorSet359);

        Set<String> constructorSet360 = new HashSet<>();
        constructorSet360.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.settings.AutoConfigConfirmationProviderImpl", constructorSet360);

        Set<String> constructorSet361 = new HashSet<>();
        constructorSet361.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$AppInfoProvider", constructorSet361);

        Set<String> constructorSet362 = new HashSet<>();
        // One parameter of type CallAnsweredNotifier, from the calls package. The same name does
        // not appear as a key anywhere in this method.
        constructorSet362.add("<init>:com.jaltatia.android.flare.calls.CallAnsweredNotifier");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.DialogDismisser", constructorSet362);

        Set<String> constructorSet363 = new HashSet<>();
        constructorSet363.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTrackingImpl", constructorSet363);

        Set<String> constructorSet364 = new HashSet<>();
        constructorSet364.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.notifications.VoipSessionNotificationsManagerImpl", constructorSet364);

        Set<String> constructorSet365 = new HashSet<>();
        constructorSet365.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.UnifiedLoginCredentialsCache", constructorSet365);

        Set<String> constructorSet366 = new HashSet<>();
        // Context and then SelfPresenceManager. SelfPresenceManagerImpl and
        // PresenceProviders$SelfPresenceManagerProvider are keyed separately.
        constructorSet366.add("<init>:android.content.Context:com.jaltatia.android.flare.presence.SelfPresenceManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.PresenceArrayAdapter", constructorSet366);

        Set<String> constructorSet367 = new HashSet<>();
        constructorSet367.add("<init>:android.content.Context");
        // The class that VoicemailFiles and CrashReportManager name as a parameter. Its own
        // constructor needs one Context.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ApplicationDataDirectories", constructorSet367);

        Set<String> constructorSet368 = new HashSet<>();
        constructorSet368.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.app.ApplicationProviders$ApplicationExitProcessorProvider", constructorSet368);

        Set<String> constructorSet369 = new HashSet<>();
        constructorSet369.add("<init>");
        // A key from a clientservices package root, registered with "<init>".
        // SettingsDefaultsValidator above comes from the same root, but takes parameters.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.clientservices.uccl.autoconfig.AutoConfigAsyncTaskFactory", constructorSet369);

        Set<String> constructorSet370 = new HashSet<>();
        constructorSet370.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.AutoConfigCredentialsCacheImpl", constructorSet370);

        Set<String> constructorSet371 = new HashSet<>();
        // Two parameters, EndVoipCallsExitStep then UnregisterSipExitStep. Both are concrete
        // classes that are also keyed in this method with no-argument constructors.
        constructorSet371.add("<init>:com.jaltatia.android.flare.exit.EndVoipCallsExitStep:com.jaltatia.android.flare.exit.UnregisterSipExitStep");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.exit.ApplicationExitProcessorImpl", constructorSet371);

        Set<String> constructorSet372 = new HashSet<>();
        constructorSet372.add("<init>");
        // A nested provider inside ClientSdkFacadeImpl, recorded with no parameters, unlike the
        // Providers$ nested keys that take Application. ClientSdkFacadeImpl itself is keyed near
        // the end with "<init>".
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl$CertificateManagerProvider", constructorSet372);

        Set<String> constructorSet373 = new HashSet<>();
        constructorSet373.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.ProximitySensorImpl", constructorSet373);

        Set<String> constructorSet374 = new HashSet<>();
        constructorSet374.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$MessagingServiceProvider", constructorSet374);

        Set<String> constructorSet375 = new HashSet<>();
        // One SharedPreferences parameter. The other analytics messaging trackers in this method
        // record "<init>", and several other analytics trackers record Resources.
        constructorSet375.add("<init>:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTrackingImpl", constructorSet375);

        Set<String> constructorSet376 = new HashSet<>();
        constructorSet376.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifierImpl", constructorSet376);

        Set<String> constructorSet377 = new HashSet<>();
        constructorSet377.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingNotificationManagerImpl", constructorSet377);

        Set<String> constructorSet378 = new HashSet<>();
        constructorSet378.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.util.NetworkStatusReceiverImpl", constructorSet378);

        Set<String> constructorSet379 = new HashSet<>();
        constructorSet379.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$CorporateContactDataStoreProvider", constructorSet379);

        Set<String> constructorSet380 = new HashSet<>();
        constructorSet380.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.ZangAuthTokenCredentialsCache", constructorSet380);

        Set<String> constructorSet381 = new HashSet<>();
        constructorSet381.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.MessagingServiceProxy", constructorSet381);

        Set<String> constructorSet382 = new HashSet<>();
        constructorSet382.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.ui.RecentsListAdapterImpl", constructorSet382);

        Set<String> constructorSet383 = new HashSet<>();
        constructorSet383.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.PresenceProviders$BuddyPresenceManagerProvider", constructorSet383);

        Set<String> constructorSet384 = new HashSet<>();
        constructorSet384.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.PresenceProviders$SelfPresenceManagerProvider", constructorSet384);

        Set<String> constructorSet385 = new HashSet<>();
        constructorSet385.add("<init>:com.jaltatia.clientservices.contact.ContactService");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.model.SdkAllContactsServiceAdapterImpl", constructorSet385);

        Set<String> constructorSet386 = new HashSet<>();
        constructorSet386.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.ContactServiceProxy", constructorSet386);

        Set<String> constructorSet387 = new HashSet<>();
        constructorSet387.add("<init>:android.content.Context");
        // One Context parameter for DAOFactory under onex.db. CallLogHandler names this type as
        // its second parameter, and CesProviders$DAOFactoryProvider is keyed with Application.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.onex.db.DAOFactory", constructorSet387);

        Set<String> constructorSet388 = new HashSet<>();
        constructorSet388.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingProviders$MessagingBadgeNotifierProvider", constructorSet388);

        Set<String> constructorSet389 = new HashSet<>();
        constructorSet389.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.zang.ZangProviders$ZangAccountsProvider", constructorSet389);

        Set<String> constructorSet390 = new HashSet<>();
        constructorSet390.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.EwsCredentialsCache", constructorSet390);

        Set<String> constructorSet391 = new HashSet<>();
        constructorSet391.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.registration.EwsProviders$EwsRegistrationManagerProvider", constructorSet391);

        Set<String> constructorSet392 = new HashSet<>();
        constructorSet392.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalProviders$UnifiedPortalConnectionCacheProvider", constructorSet392);

        Set<String> constructorSet393 = new HashSet<>();
        constructorSet393.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ActivityLifecycleTrackerImpl", constructorSet393);

        Set<String> constructorSet394 = new HashSet<>();
        constructorSet394.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProviderImpl", constructorSet394);

        Set<String> constructorSet395 = new HashSet<>();
        // A single EwsRegistrationManager parameter. EwsRegistrationManagerImpl is keyed with
        // "<init>", and EwsProviders$EwsRegistrationManagerProvider with Application.
        constructorSet395.add("<init>:com.jaltatia.android.flare.ews.registration.EwsRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerEWSServiceImpl", constructorSet395);

        Set<String> constructorSet396 = new HashSet<>();
        // Ten parameters, so eleven fields in all: SMServerImpl, CESServerImpl, EC500ServerImpl,
        // AMMServerImpl, ZangMessagingServerImpl, ActiveSyncServerImpl, UnifiedPortalServer,
        // EwsServerImpl, AcsServerImpl, IPOfficeServerImpl. Each of the ten is itself keyed here
        // with "<init>", and unlike most signatures these name concrete classes rather than
        // interface-style types.
        constructorSet396.add("<init>:com.jaltatia.android.flare.capabilities.SMServerImpl:com.jaltatia.android.flare.capabilities.CESServerImpl:com.jaltatia.android.flare.capabilities.EC500ServerImpl:com.jaltatia.android.flare.capabilities.AMMServerImpl:com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl:com.jaltatia.android.flare.capabilities.ActiveSyncServerImpl:com.jaltatia.android.flare.capabilities.UnifiedPortalServer:com.jaltatia.android.flare.capabilities.EwsServerImpl:com.jaltatia.android.flare.capabilities.AcsServerImpl:com.jaltatia.android.flare.capabilities.IPOfficeServerImpl");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.capabilities.ServerManagerImpl", constructorSet396);

        Set<String> constructorSet397 = new HashSet<>();
        constructorSet397.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.collab.CollaborationManagerImpl", constructorSet397);

        Set<String> constructorSet398 = new HashSet<>();
        constructorSet398.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ErrorProviders$TopbarErrorSpinnerAdapterProvider", constructorSet398);

        Set<String> constructorSet399 = new HashSet<>();
        // GoogleAnalytics then SharedPreferences, matching FlareGoogleAnalyticsImpl's signature.
        // AnalyticsProviders$AnalyticsTrackingProfileManagerProvider is keyed separately with
        // Application.
        constructorSet399.add("<init>:com.google.android.gms.analytics.GoogleAnalytics:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManagerImpl", constructorSet399);

        Set<String> constructorSet400 = new HashSet<>();
        constructorSet400.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactsSourcesChangeNotifierProvider", constructorSet400);

        Set<String> constructorSet401 = new HashSet<>();
        constructorSet401.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsProviders$AnalyticsMessagingCaptureTrackingProvider", constructorSet401);

        Set<String> constructorSet402 = new HashSet<>();
        // The bare five-type unified login signature, identical to AMMUnifiedLoginService's. No
        // registration manager type is appended.
        constructorSet402.add("<init>:com.jaltatia.android.flare.capabilities.Capabilities:android.content.SharedPreferences:com.jaltatia.android.flare.util.DataLocker:com.jaltatia.android.flare.login.manager.LoginManager:com.jaltatia.android.flare.login.ServiceConfigChecker");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.unified.CESUnifiedLoginService", constructorSet402);

        Set<String> constructorSet403 = new HashSet<>();
        constructorSet403.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager", constructorSet403);

        Set<String> constructorSet404 = new HashSet<>();
        // Three parameters: RecentsManager, HomeListChangeNotifier, DestroyablesManager. Unlike
        // the other home item providers, HomeListChangeNotifier is second here, not first.
        constructorSet404.add("<init>:com.jaltatia.android.flare.recents.base.RecentsManager:com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier:com.jaltatia.android.flare.injection.DestroyablesManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.home.adapter.provider.RecentsItemsProvider", constructorSet404);

        Set<String> constructorSet405 = new HashSet<>();
        constructorSet405.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager", constructorSet405);

        Set<String> constructorSet406 = new HashSet<>();
        constructorSet406.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl", constructorSet406);

        Set<String> constructorSet407 = new HashSet<>();
        constructorSet407.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.MuteButtonController", constructorSet407);

        Set<String> constructorSet408 = new HashSet<>();
        constructorSet408.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifierImpl", constructorSet408);

        Set<String> constructorSet409 = new HashSet<>();
        // Two parameters: CertificateManager from clientservices.provider.certificate, then
        // IdentityCertificateManager from certs.model. The first type has a long package path, all
        // of which is part of the field.
        constructorSet409.add("<init>:com.jaltatia.clientservices.provider.certificate.CertificateManager:com.jaltatia.android.flare.certs.model.IdentityCertificateManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.CertificateExpirationErrorSourcePlugin", constructorSet409);

        Set<String> constructorSet410 = new HashSet<>();
        constructorSet410.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ews.util.EwsRequestFactory", constructorSet410);

        Set<String> constructorSet411 = new HashSet<>();
        constructorSet411.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.CesCredentialsCache", constructorSet411);

        Set<String> constructorSet412 = new HashSet<>();
        constructorSet412.add("<init>:com.jaltatia.android.flare.csdk.UserFactory");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CallLogServiceProxy", constructorSet412);

        Set<String> constructorSet413 = new HashSet<>();
        // One CrashReportManager parameter, the concrete class keyed just below with two
        // parameters. As data this gives the chain CrashReportFileSender, CrashReportManager,
        // ApplicationDataDirectories, Context.
        constructorSet413.add("<init>:com.jaltatia.android.flare.crash.CrashReportManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.crash.CrashReportFileSender", constructorSet413);

        Set<String> constructorSet414 = new HashSet<>();
        constructorSet414.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactFormatterProvider", constructorSet414);

        Set<String> constructorSet415 = new HashSet<>();
        constructorSet415.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.topbarErrorSpinner.NotificationAdapterImpl", constructorSet415);

        Set<String> constructorSet416 = new HashSet<>();
        constructorSet416.add("<init>:com.jaltatia.android.flare.ces.engine.CesEngine");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactServerAccess", constructorSet416);

        Set<String> constructorSet417 = new HashSet<>();
        constructorSet417.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManagerImpl", constructorSet417);

        Set<String> constructorSet418 = new HashSet<>();
        // ApplicationDataDirectories then SharedPreferences. The first is a concrete class this
        // method keys with a Context constructor.
        constructorSet418.add("<init>:com.jaltatia.android.flare.ApplicationDataDirectories:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.crash.CrashReportManager", constructorSet418);

        Set<String> constructorSet419 = new HashSet<>();
        constructorSet419.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.CorporateContactDataStoreImpl", constructorSet419);

        Set<String> constructorSet420 = new HashSet<>();
        constructorSet420.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.servicediscovery.ServiceDiscoveryImpl", constructorSet420);

        Set<String> constructorSet421 = new HashSet<>();
        constructorSet421.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.exit.UnregisterSipExitStep", constructorSet421);

        Set<String> constructorSet422 = new HashSet<>();
        constructorSet422.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.AudioDeviceManagerImpl", constructorSet422);

        Set<String> constructorSet423 = new HashSet<>();
        constructorSet423.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.servicediscovery.CloudServicesProviders$CloudServicesDiscoveryImplProvider", constructorSet423);

        Set<String> constructorSet424 = new HashSet<>();
        constructorSet424.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.session.VideoCaptureManagerImpl", constructorSet424);

        Set<String> constructorSet425 = new HashSet<>();
        // The same three-parameter text as ConferenceParticipantControlsAdapter. Both keys sit
        // under calls.conferences, and each gets its own set object.
        constructorSet425.add("<init>:android.support.v4.app.FragmentActivity:com.jaltatia.clientservices.call.Call:com.jaltatia.android.flare.calls.conferences.ConferenceControlsFragment");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsAdapter", constructorSet425);

        Set<String> constructorSet426 = new HashSet<>();
        constructorSet426.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.RecentsProviders$RecentsItemContactMatcherProvider", constructorSet426);

        Set<String> constructorSet427 = new HashSet<>();
        constructorSet427.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.media.MediaProviders$ProximitySensorProvider", constructorSet427);

        Set<String> constructorSet428 = new HashSet<>();
        // One SharedPreferences parameter. LoginProviders$VoipRegistrationManagerProvider is keyed
        // separately with Application.
        constructorSet428.add("<init>:android.content.SharedPreferences");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.voip.registration.VoipRegistrationManagerImpl", constructorSet428);

        Set<String> constructorSet429 = new HashSet<>();
        constructorSet429.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.contacts.ContactsProviders$ContactOrdererProvider", constructorSet429);

        Set<String> constructorSet430 = new HashSet<>();
        constructorSet430.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.presence.BuddyPresenceManagerImpl", constructorSet430);

        Set<String> constructorSet431 = new HashSet<>();
        constructorSet431.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.AcsCredentialsCache", constructorSet431);

        Set<String> constructorSet432 = new HashSet<>();
        constructorSet432.add("<init>:android.app.Application");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.csdk.CsdkServiceProxiesProvider$VoiceMessagingServiceProvider", constructorSet432);

        Set<String> constructorSet433 = new HashSet<>();
        // One UnifiedPortalRegistrationManager parameter. That type also ends the
        // UnifiedPortalUnifiedLoginService signature and appears in HomeListChangeNotifierImpl's
        // and MyMeetingsItemsProvider's.
        constructorSet433.add("<init>:com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.login.manager.LoginManagerUnifiedPortalServiceImpl", constructorSet433);

        Set<String> constructorSet434 = new HashSet<>();
        constructorSet434.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.onex.engine.RingPhonesListAdapter", constructorSet434);

        Set<String> constructorSet435 = new HashSet<>();
        constructorSet435.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.credentials.provider.SipCredentialProvider", constructorSet435);

        Set<String> constructorSet436 = new HashSet<>();
        // SQLiteDatabase then LocalCallLogDAO. LocalCallLogDAO is keyed with its own two-parameter
        // signature, starting with SQLiteDatabase as well.
        constructorSet436.add("<init>:android.database.sqlite.SQLiteDatabase:com.jaltatia.android.flare.recents.db.LocalCallLogDAO");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.recents.db.LocalRecentsHandlerImpl", constructorSet436);

        Set<String> constructorSet437 = new HashSet<>();
        constructorSet437.add("<init>:android.content.res.Resources");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.analytics.AnalyticsCallsTrackingImpl", constructorSet437);

        Set<String> constructorSet438 = new HashSet<>();
        constructorSet438.add("<init>:android.app.Application");
        // The CesEngine provider, nested in CesProviders, with the Application signature.
        // CesEngine is a parameter type in several signatures, but the map records no link from
        // them to this key.
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.ces.CesProviders$CesEngineProvider", constructorSet438);

        Set<String> constructorSet439 = new HashSet<>();
        constructorSet439.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.certs.model.IdentityCertificateFactoryImpl", constructorSet439);

        Set<String> constructorSet440 = new HashSet<>();
        // Last registration. Once this put returns, the inner map holds every class added above,
        // and the method ends; the caller reads the results through the map it passed in.
        constructorSet440.add("<init>");
        mapClassWithInjectionNameToConstructorSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingAttachmentManagerImpl", constructorSet440);

    }

}
