/*
 * Fills a caller-supplied nested map with a fixed table: annotation class name → (fully qualified
 * class name → set of field names listed for that class). The single override first gets or
 * creates the inner map for com.google.inject.Inject. It then builds a fresh HashSet for one class
 * at a time and puts it under that class's name. Finally it repeats the get-or-create step for
 * roboguice.inject.InjectResource and adds one class there. It reads nothing except the caller's
 * existing inner maps, and the map passed in is the only state involved, mutated in place rather
 * than returned.
 */
package com.jaltatia.android.flare;

import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Declares no fields; all of its data lives as string literals inside the one override, so
 * changing the table means editing that method's code and nothing else.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {

	/**
	 * Mutates the argument in place and returns nothing; a null argument fails with
	 * NullPointerException at the first get call. A second call on the same map swaps each listed
	 * class's set for a new, equal one, because every put below targets the same keys again.
	 * Classes that the caller had already placed under the same annotation key, but that are not
	 * listed here, are left untouched.
	 */
	@Override
	public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
		// Shared by both annotation lookups. It holds the Inject name for the first get-or-create
		// step and is reassigned to the InjectResource name before the second, so each step reads
		// whatever value it holds at that point.
		String annotationClassName;
		// Beginning database for class and its fields names of com.google.inject.Inject annotation
		annotationClassName = "com.google.inject.Inject";
		// Reuses any inner map the caller already registered for this annotation, so the entries
		// added below merge into it instead of discarding it.
		Map<String, Set<String>> mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
		// Null here means the caller has no inner map for this annotation yet. HashMap.get also
		// returns null when the key is present but mapped to null, and this branch treats that the
		// same way by storing a new map.
		if (mapClassWithInjectionNameToFieldSet == null) {
			// A plain HashMap, so lookups by class name are exact String.equals matches on the
			// full dotted name, and iteration order over classes is unspecified.
			mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
			// Stored in the outer map before any class is added, so every later put on this
			// reference writes straight into the structure the caller holds.
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSet);
		}

		// Twenty-five names, the second-largest set in the table after ActiveCallFragmentImpl's
		// thirty-six. The order of the add calls carries no meaning, because HashSet iteration
		// order is unspecified.
		Set<String> mainActivityFields = new HashSet<String>();
		mainActivityFields.add("multimediaMessagingManager");
		mainActivityFields.add("cesEngine");
		mainActivityFields.add("notificationStateMachine");
		mainActivityFields.add("serviceConfigChecker");
		mainActivityFields.add("selfPresenceManager");
		mainActivityFields.add("presenceChangeNotifier");
		mainActivityFields.add("destroyablesManager");
		mainActivityFields.add("capabilities");
		mainActivityFields.add("fragmentViewController");
		mainActivityFields.add("callMaker");
		mainActivityFields.add("contactFormatter");
		mainActivityFields.add("exitProcessor");
		mainActivityFields.add("voipRegistrationManager");
		mainActivityFields.add("conversationPickerHelper");
		mainActivityFields.add("navigationDrawer");
		mainActivityFields.add("calendarItemsRepository");
		mainActivityFields.add("voipNotificationBroadcastReceiver");
		mainActivityFields.add("profileIconController");
		mainActivityFields.add("voipSessionProvider");
		mainActivityFields.add("dateTimeChangeReceiver");
		mainActivityFields.add("activeVoipCallDetector");
		mainActivityFields.add("incomingCallFeatureList");
		mainActivityFields.add("analyticsCallsTracking");
		mainActivityFields.add("bridgeLineManager");
		mainActivityFields.add("unifiedPortalMeetingsManager");
		// Map.put replaces rather than merges. If the caller's inner map already held a set under
		// this class name, that set is dropped and this one takes its place; the same holds for
		// every put below.
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.MainActivity", mainActivityFields);

		// Two names. Each block builds its own new HashSet, so adding a name to one class's set
		// later cannot leak into another class's entry, even where the names coincide.
		Set<String> httpProxyCredentialsHandlerImplFields = new HashSet<String>();
		httpProxyCredentialsHandlerImplFields.add("credentialsManager");
		httpProxyCredentialsHandlerImplFields.add("context");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandlerImpl", httpProxyCredentialsHandlerImplFields);

		// Six names. Four of them, preferences, calendarItemsReloadedNotifier,
		// calendarAvailabilityProvider and ewsRequestFactory, also appear in the
		// EwsCalendarProviderImpl set further down.
		Set<String> meetingRetrieverFields = new HashSet<String>();
		meetingRetrieverFields.add("preferences");
		meetingRetrieverFields.add("calendarItemsReloadedNotifier");
		meetingRetrieverFields.add("meetingTextParser");
		meetingRetrieverFields.add("calendarAvailabilityProvider");
		meetingRetrieverFields.add("ewsRequestFactory");
		meetingRetrieverFields.add("unifiedPortalConnectionCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ews.meetingretrieval.MeetingRetriever", meetingRetrieverFields);

		// Six names, filed under the multimediamessaging subpackage. The set includes capabilities
		// and contactFormatter, which also appear in the MainActivity set above.
		Set<String> conversationPickerHelperImplFields = new HashSet<String>();
		conversationPickerHelperImplFields.add("sharedPreferences");
		conversationPickerHelperImplFields.add("capabilities");
		conversationPickerHelperImplFields.add("contactFormatter");
		conversationPickerHelperImplFields.add("messagingManager");
		conversationPickerHelperImplFields.add("analyticsMessagingTracking");
		conversationPickerHelperImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationPickerHelperImpl", conversationPickerHelperImplFields);

		// A single name, contactGroupPickerCache. ContactGroupPickerListActivity further down has
		// an identical one-name set under its own key.
		Set<String> contactGroupPickerSelectionActivityFields = new HashSet<String>();
		contactGroupPickerSelectionActivityFields.add("contactGroupPickerCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionActivity", contactGroupPickerSelectionActivityFields);

		// Two names, tracker and resources. Several other analytics messaging tracking classes
		// below carry exactly the same pair, each in a separate set instance.
		Set<String> analyticsMessagingAddressValidationTrackingImplFields = new HashSet<String>();
		analyticsMessagingAddressValidationTrackingImplFields.add("tracker");
		analyticsMessagingAddressValidationTrackingImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTrackingImpl", analyticsMessagingAddressValidationTrackingImplFields);

		// Seven names. The key spells the class with an upper-case acronym, and String comparison
		// is case-sensitive, so the key must match that spelling exactly.
		Set<String> cesContactsAdapterImplFields = new HashSet<String>();
		cesContactsAdapterImplFields.add("preferences");
		cesContactsAdapterImplFields.add("capabilities");
		cesContactsAdapterImplFields.add("cesContactsAdapterListener");
		cesContactsAdapterImplFields.add("corpDataStore");
		cesContactsAdapterImplFields.add("contactDataSetChangeNotifier");
		cesContactsAdapterImplFields.add("resources");
		cesContactsAdapterImplFields.add("analyticsFeatureTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.CESContactsAdapterImpl", cesContactsAdapterImplFields);

		// Four names. voipFnuManager here is one of several entries across the table that hold
		// that same name.
		Set<String> incomingCallFeatureListImplFields = new HashSet<String>();
		incomingCallFeatureListImplFields.add("preferences");
		incomingCallFeatureListImplFields.add("capabilities");
		incomingCallFeatureListImplFields.add("resources");
		incomingCallFeatureListImplFields.add("voipFnuManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListImpl", incomingCallFeatureListImplFields);

		// Two names for the outer class. Its nested adapter has a separate key further down, using
		// the dollar-sign form of the name, with its own two-name set.
		Set<String> calendarPickerListActivityFragmentFields = new HashSet<String>();
		calendarPickerListActivityFragmentFields.add("adapter");
		calendarPickerListActivityFragmentFields.add("calendarAvailabilityProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListActivityFragment", calendarPickerListActivityFragmentFields);

		// Two names, callFeatureService and inflater; the key sits in the settings subpackage.
		Set<String> thirdPartyExtensionsListAdapterFields = new HashSet<String>();
		thirdPartyExtensionsListAdapterFields.add("callFeatureService");
		thirdPartyExtensionsListAdapterFields.add("inflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.ThirdPartyExtensionsListAdapter", thirdPartyExtensionsListAdapterFields);

		// A single name, callLogFormatter. The key lives in the calls.conferences subpackage
		// alongside several other conference entries.
		Set<String> conferenceChatConversationsListFragmentFields = new HashSet<String>();
		conferenceChatConversationsListFragmentFields.add("callLogFormatter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceChatConversationsListFragment", conferenceChatConversationsListFragmentFields);

		// A single name, callTimer. BridgedLinesFragment near the end of the table also lists
		// callTimer.
		Set<String> abstractCallFragmentFields = new HashSet<String>();
		abstractCallFragmentFields.add("callTimer");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.AbstractCallFragment", abstractCallFragmentFields);

		// Six names. ConferenceRosterPlusFragment further down lists four of these, leaving out
		// navigationDrawer and destroyablesManager.
		Set<String> conferenceRosterPlusActivityFields = new HashSet<String>();
		conferenceRosterPlusActivityFields.add("configurationProxy");
		conferenceRosterPlusActivityFields.add("preferences");
		conferenceRosterPlusActivityFields.add("navigationDrawer");
		conferenceRosterPlusActivityFields.add("voipSessionProvider");
		conferenceRosterPlusActivityFields.add("collaborationManager");
		conferenceRosterPlusActivityFields.add("destroyablesManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusActivity", conferenceRosterPlusActivityFields);

		// Two names, networkStatusReceiver and callFeatureService, the same pair that
		// HuntGroupsListFragment holds later in the table.
		Set<String> huntGroupDetailsFragmentFields = new HashSet<String>();
		huntGroupDetailsFragmentFields.add("networkStatusReceiver");
		huntGroupDetailsFragmentFields.add("callFeatureService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.huntgroups.HuntGroupDetailsFragment", huntGroupDetailsFragmentFields);

		// Eleven names, counted from multimediaMessagingManager through inflater.
		// ParticipantListDialog, which lists participantListAdapter, appears much later.
		Set<String> participantListAdapterFields = new HashSet<String>();
		participantListAdapterFields.add("multimediaMessagingManager");
		participantListAdapterFields.add("contactsManager");
		participantListAdapterFields.add("conversationManager");
		participantListAdapterFields.add("contactFormatter");
		participantListAdapterFields.add("contactMatcher");
		participantListAdapterFields.add("context");
		participantListAdapterFields.add("buddyPresenceTracker");
		participantListAdapterFields.add("messagingParticipantImageAddedNotifier");
		participantListAdapterFields.add("selfPresenceManager");
		participantListAdapterFields.add("contactsImageStore");
		participantListAdapterFields.add("inflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.ParticipantListAdapter", participantListAdapterFields);

		// A single name, resources, filed under the multimediamessaging subpackage.
		Set<String> messageTextColorFields = new HashSet<String>();
		messageTextColorFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MessageTextColor", messageTextColorFields);

		// Three names. The key is an abstract-looking class in the login.wizard.autoconfig
		// subpackage. Entries are stored under the exact class string given, with no inheritance
		// applied by this method.
		Set<String> abstractAutoConfigActivityFields = new HashSet<String>();
		abstractAutoConfigActivityFields.add("preferences");
		abstractAutoConfigActivityFields.add("autoConfigurationFacade");
		abstractAutoConfigActivityFields.add("analyticsConfigTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.autoconfig.AbstractAutoConfigActivity", abstractAutoConfigActivityFields);

		// A single name, capabilities. That is one of the most frequently repeated field names
		// across the whole table.
		Set<String> callOriginationActivityFields = new HashSet<String>();
		callOriginationActivityFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.callOrigination.CallOriginationActivity", callOriginationActivityFields);

		// Two names, fragmentViewController and contactFormatter.
		Set<String> contactPickerListFragmentFields = new HashSet<String>();
		contactPickerListFragmentFields.add("fragmentViewController");
		contactPickerListFragmentFields.add("contactFormatter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactPickerListFragment", contactPickerListFragmentFields);

		// Five names, including networkStatusReceiver and callOrigination, both of which recur in
		// many other sets.
		Set<String> callOriginationAdapterImplFields = new HashSet<String>();
		callOriginationAdapterImplFields.add("factory");
		callOriginationAdapterImplFields.add("capabilities");
		callOriginationAdapterImplFields.add("cesEngine");
		callOriginationAdapterImplFields.add("networkStatusReceiver");
		callOriginationAdapterImplFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.callOrigination.CallOriginationAdapterImpl", callOriginationAdapterImplFields);

		// Six names. directDialHistoryManager and preferences here match the full two-name set of
		// CellularDirectProcessorImpl further down.
		Set<String> ec500DialerFields = new HashSet<String>();
		ec500DialerFields.add("directDialHistoryManager");
		ec500DialerFields.add("preferences");
		ec500DialerFields.add("settingsDefaultsValidator");
		ec500DialerFields.add("telManager");
		ec500DialerFields.add("context");
		ec500DialerFields.add("callService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.EC500Dialer", ec500DialerFields);

		// A single name, ammRegistrationManager. This is the first of several topbarErrorSpinner
		// plugin entries, each with its own set.
		Set<String> ammLoginErrorSourcePluginFields = new HashSet<String>();
		ammLoginErrorSourcePluginFields.add("ammRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.AMMLoginErrorSourcePlugin", ammLoginErrorSourcePluginFields);

		// Five names. It shares activeVoipCallDetector and voipRegistrationManager with the
		// MainActivity entry.
		Set<String> smErrorSourcePluginFields = new HashSet<String>();
		smErrorSourcePluginFields.add("sharedPreferences");
		smErrorSourcePluginFields.add("activeVoipCallDetector");
		smErrorSourcePluginFields.add("callFeatureService");
		smErrorSourcePluginFields.add("voipRegistrationManager");
		smErrorSourcePluginFields.add("voiceMessagingService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.SMErrorSourcePlugin", smErrorSourcePluginFields);

		// Two names, tracker and resources, the same pair as the address-validation tracking entry
		// above.
		Set<String> analyticsMessagingNewConversationTrackingImplFields = new HashSet<String>();
		analyticsMessagingNewConversationTrackingImplFields.add("tracker");
		analyticsMessagingNewConversationTrackingImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingNewConversationTrackingImpl", analyticsMessagingNewConversationTrackingImplFields);

		// Ten names, from contactsManager through destroyablesManager. The home.adapter.binder
		// subpackage holds several more binder keys below.
		Set<String> messagesItemsBinderFields = new HashSet<String>();
		messagesItemsBinderFields.add("contactsManager");
		messagesItemsBinderFields.add("fragmentViewController");
		messagesItemsBinderFields.add("conversationManager");
		messagesItemsBinderFields.add("contactFormatter");
		messagesItemsBinderFields.add("callLogFormatter");
		messagesItemsBinderFields.add("contactMatcher");
		messagesItemsBinderFields.add("buddyPresenceTracker");
		messagesItemsBinderFields.add("notifier");
		messagesItemsBinderFields.add("contactsImageStore");
		messagesItemsBinderFields.add("destroyablesManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.binder.MessagesItemsBinder", messagesItemsBinderFields);

		// A single name, capabilities, under login.unified.
		Set<String> unifiedLoginFragmentFields = new HashSet<String>();
		unifiedLoginFragmentFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.unified.UnifiedLoginFragment", unifiedLoginFragmentFields);

		// Ten names. The key sits directly in the root flare package rather than a subpackage.
		Set<String> localUserActivityFields = new HashSet<String>();
		localUserActivityFields.add("sharedPreferences");
		localUserActivityFields.add("capabilities");
		localUserActivityFields.add("loginManager");
		localUserActivityFields.add("presenceChangeNotifier");
		localUserActivityFields.add("selfPresenceManager");
		localUserActivityFields.add("networkStatusReceiver");
		localUserActivityFields.add("featureStatusChangeNotifier");
		localUserActivityFields.add("localUserManager");
		localUserActivityFields.add("incomingCallFeatureList");
		localUserActivityFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.LocalUserActivity", localUserActivityFields);

		// A single name, contentResolver. That name also appears in several larger sets, such as
		// LocalUserManagerImpl and DeviceIDCalculator.
		Set<String> dateTimeSystemSettingsFields = new HashSet<String>();
		dateTimeSystemSettingsFields.add("contentResolver");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.util.DateTimeSystemSettings", dateTimeSystemSettingsFields);

		// Four names, three of which, multimediaMessagingManager, conversationPickerHelper and
		// capabilities, also appear in the MainActivity set.
		Set<String> messagingAddressingHelperImplFields = new HashSet<String>();
		messagingAddressingHelperImplFields.add("sharedPreferences");
		messagingAddressingHelperImplFields.add("multimediaMessagingManager");
		messagingAddressingHelperImplFields.add("conversationPickerHelper");
		messagingAddressingHelperImplFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingAddressingHelperImpl", messagingAddressingHelperImplFields);

		// Four names. NotificationStateMachineImpl's key is the one that the name
		// notificationStateMachine in other sets most likely corresponds to, but the table itself
		// makes no such link.
		Set<String> notificationStateMachineImplFields = new HashSet<String>();
		notificationStateMachineImplFields.add("capabilities");
		notificationStateMachineImplFields.add("contactFormatter");
		notificationStateMachineImplFields.add("context");
		notificationStateMachineImplFields.add("actionHandler");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.notifications.NotificationStateMachineImpl", notificationStateMachineImplFields);

		// Four names; fragmentManager here is one of several occurrences of that name in the
		// table.
		Set<String> contactGroupPickerListFragmentFields = new HashSet<String>();
		contactGroupPickerListFragmentFields.add("capabilities");
		contactGroupPickerListFragmentFields.add("contactGroupPickerCache");
		contactGroupPickerListFragmentFields.add("messagingManager");
		contactGroupPickerListFragmentFields.add("fragmentManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactGroupPickerListFragment", contactGroupPickerListFragmentFields);

		// Two names, resources and contactsSourcesChangeNotifier. The latter also appears in
		// ContactsListFragment's set.
		Set<String> contactsSourcesSpinnerImplFields = new HashSet<String>();
		contactsSourcesSpinnerImplFields.add("resources");
		contactsSourcesSpinnerImplFields.add("contactsSourcesChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.commonViews.ContactsSourcesSpinnerImpl", contactsSourcesSpinnerImplFields);

		// Two names under the crash subpackage. LogEmailer, also in crash, has its own four-name
		// set.
		Set<String> sendLogsActivityFields = new HashSet<String>();
		sendLogsActivityFields.add("crashReportManager");
		sendLogsActivityFields.add("crashLogEmailer");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.crash.SendLogsActivity", sendLogsActivityFields);

		// A single name, activeVoipCallDetector. That is a name shared by many sets across calls,
		// settings and login entries.
		Set<String> signOutToApplyDialogFields = new HashSet<String>();
		signOutToApplyDialogFields.add("activeVoipCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.preferences.SignOutToApplyDialog", signOutToApplyDialogFields);

		// A single name, preferences, under credentials.oauth2.
		Set<String> zangAuthorizationRequestFactoryFields = new HashSet<String>();
		zangAuthorizationRequestFactoryFields.add("preferences");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.oauth2.ZangAuthorizationRequestFactory", zangAuthorizationRequestFactoryFields);

		// Three names, capabilities, groupCallManager and callFeatureService.
		Set<String> featureListAdapterImplFields = new HashSet<String>();
		featureListAdapterImplFields.add("capabilities");
		featureListAdapterImplFields.add("groupCallManager");
		featureListAdapterImplFields.add("callFeatureService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.FeatureListAdapterImpl", featureListAdapterImplFields);

		// A single name, preferencesApplier. The same one-name set recurs for SettingsActivity,
		// AbstractServiceConfigurationActivity, CesCallsToMyPhonesDialog and
		// GenericPreferenceFragment.
		Set<String> voipServiceStatusDialogFields = new HashSet<String>();
		voipServiceStatusDialogFields.add("preferencesApplier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.VoipServiceStatusDialog", voipServiceStatusDialogFields);

		// Two names. bluetoothMuteManager here also appears in MuteStatusTrackerFactory's set.
		Set<String> plantronicsButtonReceiverFields = new HashSet<String>();
		plantronicsButtonReceiverFields.add("voipSessionProvider");
		plantronicsButtonReceiverFields.add("bluetoothMuteManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.media.plantronics.PlantronicsButtonReceiver", plantronicsButtonReceiverFields);

		// A single name, tracker. Several analytics entries below use the same one-name set.
		Set<String> analyticsAudioAcousticFeaturesTrackingImplFields = new HashSet<String>();
		analyticsAudioAcousticFeaturesTrackingImplFields.add("tracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.audio.AnalyticsAudioAcousticFeaturesTrackingImpl", analyticsAudioAcousticFeaturesTrackingImplFields);

		// Three names, including teamButtonListAdapter, which matches no other name in the table.
		Set<String> teamButtonListFragmentFields = new HashSet<String>();
		teamButtonListFragmentFields.add("teamButtonManager");
		teamButtonListFragmentFields.add("teamButtonListAdapter");
		teamButtonListFragmentFields.add("networkStatusReceiver");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonListFragment", teamButtonListFragmentFields);

		// A single name, calendarItemsProvider, which MeetingsAdapter's set also contains.
		Set<String> calendarWeekItemsBinderFields = new HashSet<String>();
		calendarWeekItemsBinderFields.add("calendarItemsProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.binder.CalendarWeekItemsBinder", calendarWeekItemsBinderFields);

		// Ten names, counted from analyticsContactsTracking through cesFavoriteAdapter.
		Set<String> contactInfoFragmentFields = new HashSet<String>();
		contactInfoFragmentFields.add("analyticsContactsTracking");
		contactInfoFragmentFields.add("preferences");
		contactInfoFragmentFields.add("capabilities");
		contactInfoFragmentFields.add("contactsManager");
		contactInfoFragmentFields.add("contactFormatter");
		contactInfoFragmentFields.add("sdkEnterpriseContactServiceAdapter");
		contactInfoFragmentFields.add("messagingParticipantImageAddedNotifier");
		contactInfoFragmentFields.add("buddyPresenceManager");
		contactInfoFragmentFields.add("contactsImageStore");
		contactInfoFragmentFields.add("cesFavoriteAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactInfoFragment", contactInfoFragmentFields);

		// A single name, resources.
		Set<String> homeListItemDataBinderFields = new HashSet<String>();
		homeListItemDataBinderFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.binder.HomeListItemDataBinder", homeListItemDataBinderFields);

		// Four names, preferences, engine, flareApplication and cesLoginManager; the last also
		// appears in several login and settings entries.
		Set<String> cesScreenReceiverFields = new HashSet<String>();
		cesScreenReceiverFields.add("preferences");
		cesScreenReceiverFields.add("engine");
		cesScreenReceiverFields.add("flareApplication");
		cesScreenReceiverFields.add("cesLoginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ces.CesScreenReceiver", cesScreenReceiverFields);

		// Two names, credentialsHandler and activityLifecycleTracker. The latter also appears in
		// ApplicationExitProcessorImpl's set.
		Set<String> httpProxyCredentialProviderImplFields = new HashSet<String>();
		httpProxyCredentialProviderImplFields.add("credentialsHandler");
		httpProxyCredentialProviderImplFields.add("activityLifecycleTracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProviderImpl", httpProxyCredentialProviderImplFields);

		// A single name, httpUtility. HttpUtility itself has a two-name entry further down.
		Set<String> jsonDownloaderFields = new HashSet<String>();
		jsonDownloaderFields.add("httpUtility");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.util.JsonDownloader", jsonDownloaderFields);

		// Eight names. cellularDirectProcessor and callFactory here appear in no other set.
		Set<String> callMakerImplFields = new HashSet<String>();
		callMakerImplFields.add("preferences");
		callMakerImplFields.add("capabilities");
		callMakerImplFields.add("callFactory");
		callMakerImplFields.add("activeVoipCallDetector");
		callMakerImplFields.add("cellularDirectProcessor");
		callMakerImplFields.add("analyticsCallsTracking");
		callMakerImplFields.add("callOrigination");
		callMakerImplFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.CallMakerImpl", callMakerImplFields);

		// Seven names. It shares four with MeetingRetriever above and adds ewsURLManager,
		// serviceConfigChecker and meetingRetrieverProvider.
		Set<String> ewsCalendarProviderImplFields = new HashSet<String>();
		ewsCalendarProviderImplFields.add("preferences");
		ewsCalendarProviderImplFields.add("calendarItemsReloadedNotifier");
		ewsCalendarProviderImplFields.add("ewsURLManager");
		ewsCalendarProviderImplFields.add("serviceConfigChecker");
		ewsCalendarProviderImplFields.add("meetingRetrieverProvider");
		ewsCalendarProviderImplFields.add("calendarAvailabilityProvider");
		ewsCalendarProviderImplFields.add("ewsRequestFactory");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ews.provider.EwsCalendarProviderImpl", ewsCalendarProviderImplFields);

		// A single name, analyticsTrackingProfileManager, under the analytics subpackage.
		Set<String> flareGoogleAnalyticsImplFields = new HashSet<String>();
		flareGoogleAnalyticsImplFields.add("analyticsTrackingProfileManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.FlareGoogleAnalyticsImpl", flareGoogleAnalyticsImplFields);

		// Two names, directDialHistoryManager and preferences, both also present in EC500Dialer's
		// set.
		Set<String> cellularDirectProcessorImplFields = new HashSet<String>();
		cellularDirectProcessorImplFields.add("directDialHistoryManager");
		cellularDirectProcessorImplFields.add("preferences");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.CellularDirectProcessorImpl", cellularDirectProcessorImplFields);

		// Three names, under home.tomConfiguration alongside the calendar picker entries.
		Set<String> tomConfigurationAdapterFields = new HashSet<String>();
		tomConfigurationAdapterFields.add("resources");
		tomConfigurationAdapterFields.add("calendarAvailabilityProvider");
		tomConfigurationAdapterFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationAdapter", tomConfigurationAdapterFields);

		// Four names, preferences, context, resources and directories.
		Set<String> logEmailerFields = new HashSet<String>();
		logEmailerFields.add("preferences");
		logEmailerFields.add("context");
		logEmailerFields.add("resources");
		logEmailerFields.add("directories");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.crash.LogEmailer", logEmailerFields);

		// Three names, contactsManager, contactFormatter and contactDataSetChangeNotifier.
		Set<String> enterpriseContactOperationsFragmentFields = new HashSet<String>();
		enterpriseContactOperationsFragmentFields.add("contactsManager");
		enterpriseContactOperationsFragmentFields.add("contactFormatter");
		enterpriseContactOperationsFragmentFields.add("contactDataSetChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.EnterpriseContactOperationsFragment", enterpriseContactOperationsFragmentFields);

		// Two names, audioDeviceManager and voipSessionProvider.
		Set<String> voipNotificationBroadcastReceiverImplFields = new HashSet<String>();
		voipNotificationBroadcastReceiverImplFields.add("audioDeviceManager");
		voipNotificationBroadcastReceiverImplFields.add("voipSessionProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.notifications.VoipNotificationBroadcastReceiverImpl", voipNotificationBroadcastReceiverImplFields);

		// Two names, tracker and resources, matching the other analytics messaging tracking
		// entries.
		Set<String> analyticsMessagingAttachmentsTrackingImplFields = new HashSet<String>();
		analyticsMessagingAttachmentsTrackingImplFields.add("tracker");
		analyticsMessagingAttachmentsTrackingImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTrackingImpl", analyticsMessagingAttachmentsTrackingImplFields);

		// Five names, including engine as well as analyticsErrorTracking and
		// analyticsFeatureTracking.
		Set<String> editRingPhonesActivityFields = new HashSet<String>();
		editRingPhonesActivityFields.add("capabilities");
		editRingPhonesActivityFields.add("engine");
		editRingPhonesActivityFields.add("analyticsErrorTracking");
		editRingPhonesActivityFields.add("analyticsFeatureTracking");
		editRingPhonesActivityFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.EditRingPhonesActivity", editRingPhonesActivityFields);

		// A single name, quickSearchContactsCache, in the contacts.search.providers subpackage.
		Set<String> newContactSearchProviderFields = new HashSet<String>();
		newContactSearchProviderFields.add("quickSearchContactsCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.search.providers.NewContactSearchProvider", newContactSearchProviderFields);

		// Two names, capabilities and cesEngine.
		Set<String> callFactoryImplFields = new HashSet<String>();
		callFactoryImplFields.add("capabilities");
		callFactoryImplFields.add("cesEngine");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.CallFactoryImpl", callFactoryImplFields);

		// Six names, under contacts.search.binder.
		Set<String> unifiedSearchDataBinderFields = new HashSet<String>();
		unifiedSearchDataBinderFields.add("contactGroupPickerCache");
		unifiedSearchDataBinderFields.add("contactFormatter");
		unifiedSearchDataBinderFields.add("messagingManager");
		unifiedSearchDataBinderFields.add("resources");
		unifiedSearchDataBinderFields.add("buddyPresenceManager");
		unifiedSearchDataBinderFields.add("contactsImageStore");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinder", unifiedSearchDataBinderFields);

		// Two names, contactFormatter and teamButtonManager. teamButtonManager recurs in several
		// voip.teamButton entries.
		Set<String> teamButtonTransferCallPickerDialogFields = new HashSet<String>();
		teamButtonTransferCallPickerDialogFields.add("contactFormatter");
		teamButtonTransferCallPickerDialogFields.add("teamButtonManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonTransferCallPickerDialog", teamButtonTransferCallPickerDialogFields);

		// Two names, the same pair as NetworkContactSearchProvider further down, each held in its
		// own set instance.
		Set<String> enterpriseContactSearchProviderFields = new HashSet<String>();
		enterpriseContactSearchProviderFields.add("enterpriseContactServiceAdapter");
		enterpriseContactSearchProviderFields.add("searchListChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.search.providers.EnterpriseContactSearchProvider", enterpriseContactSearchProviderFields);

		// A single name, contactsResolver. ParticipantContactMatcherImpl also lists it.
		Set<String> participantContactResolverImplFields = new HashSet<String>();
		participantContactResolverImplFields.add("contactsResolver");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.resolver.ParticipantContactResolverImpl", participantContactResolverImplFields);

		// Four names. audioManager and audioInterface recur together in MobileLinkActivity,
		// AudioManagerReporter and RingToneManagerImpl.
		Set<String> audioModeManagerImplFields = new HashSet<String>();
		audioModeManagerImplFields.add("voipSessionProvider");
		audioModeManagerImplFields.add("telephonyManager");
		audioModeManagerImplFields.add("audioManager");
		audioModeManagerImplFields.add("audioInterface");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.media.AudioModeManagerImpl", audioModeManagerImplFields);

		// A single name, activeCallDetector. That spelling differs from activeVoipCallDetector
		// used elsewhere, and HashSet matching is exact.
		Set<String> messagingCapabilityProxyImplFields = new HashSet<String>();
		messagingCapabilityProxyImplFields.add("activeCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.attachment.MessagingCapabilityProxyImpl", messagingCapabilityProxyImplFields);

		// Six names, including emailDetector, whose class key EmailDetectorImpl appears further
		// down.
		Set<String> cloudServiceDiscoveryEmailFragmentFields = new HashSet<String>();
		cloudServiceDiscoveryEmailFragmentFields.add("emailDetector");
		cloudServiceDiscoveryEmailFragmentFields.add("preferences");
		cloudServiceDiscoveryEmailFragmentFields.add("httpProxyCredentialProvider");
		cloudServiceDiscoveryEmailFragmentFields.add("loginManager");
		cloudServiceDiscoveryEmailFragmentFields.add("equinoxMeetingsAccounts");
		cloudServiceDiscoveryEmailFragmentFields.add("cloudServicesDiscovery");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment", cloudServiceDiscoveryEmailFragmentFields);

		// Three names, preferencesApplier, capabilities and callService.
		Set<String> audioVideoPreferenceFragmentFields = new HashSet<String>();
		audioVideoPreferenceFragmentFields.add("preferencesApplier");
		audioVideoPreferenceFragmentFields.add("capabilities");
		audioVideoPreferenceFragmentFields.add("callService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.AudioVideoPreferenceFragment", audioVideoPreferenceFragmentFields);

		// A single name, messageOptionSpinnerAdapter, under commonViews.
		Set<String> messageOptionsSpinnerImplFields = new HashSet<String>();
		messageOptionsSpinnerImplFields.add("messageOptionSpinnerAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.commonViews.MessageOptionsSpinnerImpl", messageOptionsSpinnerImplFields);

		// A single name, ec500ServerImpl. PreferencesApplierImpl's set also lists it.
		Set<String> telephonyPreferenceFragmentFields = new HashSet<String>();
		telephonyPreferenceFragmentFields.add("ec500ServerImpl");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.TelephonyPreferenceFragment", telephonyPreferenceFragmentFields);

		// A single name, resultChooser, under contacts.resolver.
		Set<String> contactsResolverImplFields = new HashSet<String>();
		contactsResolverImplFields.add("resultChooser");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.resolver.ContactsResolverImpl", contactsResolverImplFields);

		// A single name, configurationFacade, under credentials.provider.
		Set<String> autoConfigCredentialProviderFields = new HashSet<String>();
		autoConfigCredentialProviderFields.add("configurationFacade");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.provider.AutoConfigCredentialProvider", autoConfigCredentialProviderFields);

		// Sixteen names, tied with MessageListAdapter and ConversationsListFragment for
		// third-largest behind ActiveCallFragmentImpl and MainActivity.
		Set<String> messageListFragmentFields = new HashSet<String>();
		messageListFragmentFields.add("multimediaMessagingManager");
		messageListFragmentFields.add("preferences");
		messageListFragmentFields.add("capabilities");
		messageListFragmentFields.add("messagingAttachmentManager");
		messageListFragmentFields.add("conversationManager");
		messageListFragmentFields.add("contactFormatter");
		messageListFragmentFields.add("contactMatcher");
		messageListFragmentFields.add("messagingService");
		messageListFragmentFields.add("analyticsMessagingTracking");
		messageListFragmentFields.add("messageTextColor");
		messageListFragmentFields.add("messagingNotificationManager");
		messageListFragmentFields.add("sendMessageOperator");
		messageListFragmentFields.add("messagingAnalytics");
		messageListFragmentFields.add("messagingParticipantImageAddedNotifier");
		messageListFragmentFields.add("contactsImageStore");
		messageListFragmentFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MessageListFragment", messageListFragmentFields);

		// A single name, preferencesApplier, one of several identical one-name sets.
		Set<String> settingsActivityFields = new HashSet<String>();
		settingsActivityFields.add("preferencesApplier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.SettingsActivity", settingsActivityFields);

		// A single name, tracker.
		Set<String> analyticsContactsTrackingImplFields = new HashSet<String>();
		analyticsContactsTrackingImplFields.add("tracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.AnalyticsContactsTrackingImpl", analyticsContactsTrackingImplFields);

		// Ten names. Both voipSessionProvider and networkStatusReceiver appear here, as in many
		// call-related entries.
		Set<String> teamButtonManagerImplFields = new HashSet<String>();
		teamButtonManagerImplFields.add("voipAllSessionsEndedNotifier");
		teamButtonManagerImplFields.add("voipSessionStartedNotifier");
		teamButtonManagerImplFields.add("contactsResolver");
		teamButtonManagerImplFields.add("contactFormatter");
		teamButtonManagerImplFields.add("contactDataSetChangeNotifier");
		teamButtonManagerImplFields.add("voipSessionProvider");
		teamButtonManagerImplFields.add("VoipSessionEndedNotifier");
		teamButtonManagerImplFields.add("networkStatusReceiver");
		teamButtonManagerImplFields.add("callFeatureService");
		teamButtonManagerImplFields.add("contactService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonManagerImpl", teamButtonManagerImplFields);

		// Three names, errorManager, preferences and capabilities, a subset of
		// AbstractServerErrorSourcePlugin's four near the end.
		Set<String> ec500ErrorSourcePluginFields = new HashSet<String>();
		ec500ErrorSourcePluginFields.add("errorManager");
		ec500ErrorSourcePluginFields.add("preferences");
		ec500ErrorSourcePluginFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.EC500ErrorSourcePlugin", ec500ErrorSourcePluginFields);

		// A single name, contactService. IPOfficeServerImpl further down has the same one-name
		// set.
		Set<String> acsServerImplFields = new HashSet<String>();
		acsServerImplFields.add("contactService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.AcsServerImpl", acsServerImplFields);

		// Eleven names, from preferences through analyticsFeatureTracking.
		// UnifiedContactsSearchResults lists corporateContactItemsProvider.
		Set<String> corporateContactItemsProviderFields = new HashSet<String>();
		corporateContactItemsProviderFields.add("preferences");
		corporateContactItemsProviderFields.add("contentResolver");
		corporateContactItemsProviderFields.add("capabilities");
		corporateContactItemsProviderFields.add("contactsManager");
		corporateContactItemsProviderFields.add("cesEngine");
		corporateContactItemsProviderFields.add("corporateContactDataStore");
		corporateContactItemsProviderFields.add("searchListNotifier");
		corporateContactItemsProviderFields.add("contactFormatter");
		corporateContactItemsProviderFields.add("resources");
		corporateContactItemsProviderFields.add("networkStatusReceiver");
		corporateContactItemsProviderFields.add("analyticsFeatureTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.search.providers.CorporateContactItemsProvider", corporateContactItemsProviderFields);

		// Two names, preferences and serviceConfigChecker, under capabilities.
		Set<String> abstractServerFields = new HashSet<String>();
		abstractServerFields.add("preferences");
		abstractServerFields.add("serviceConfigChecker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.AbstractServer", abstractServerFields);

		// Three names, under certs.model alongside CertificateHelperImpl and
		// IdentityCertificateManagerImpl.
		Set<String> pkcs12FileImportOperationFields = new HashSet<String>();
		pkcs12FileImportOperationFields.add("contentResolver");
		pkcs12FileImportOperationFields.add("certificateFactory");
		pkcs12FileImportOperationFields.add("identityCertificateManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.certs.model.Pkcs12FileImportOperation", pkcs12FileImportOperationFields);

		// Two names, videoCaptureManager and voipSessionProvider.
		Set<String> videoUXManagerImplFields = new HashSet<String>();
		videoUXManagerImplFields.add("videoCaptureManager");
		videoUXManagerImplFields.add("voipSessionProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.media.VideoUXManagerImpl", videoUXManagerImplFields);

		// Five names. scepEnroller and preferences also appear in ScepPasswordDialogFragment's
		// set.
		Set<String> certificateHelperImplFields = new HashSet<String>();
		certificateHelperImplFields.add("scepEnroller");
		certificateHelperImplFields.add("preferences");
		certificateHelperImplFields.add("passwordChangeDetector");
		certificateHelperImplFields.add("identityCertificateManager");
		certificateHelperImplFields.add("identityCertificateFactory");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.certs.model.CertificateHelperImpl", certificateHelperImplFields);

		// A single name, unifiedPortalRegistrationManager. That name appears in many meeting and
		// call entries.
		Set<String> unifiedPortalErrorSourcePluginFields = new HashSet<String>();
		unifiedPortalErrorSourcePluginFields.add("unifiedPortalRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.UnifiedPortalErrorSourcePlugin", unifiedPortalErrorSourcePluginFields);

		// A single name, buddyPresenceManager.
		Set<String> buddyPresenceTrackerFields = new HashSet<String>();
		buddyPresenceTrackerFields.add("buddyPresenceManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.presence.BuddyPresenceTracker", buddyPresenceTrackerFields);

		// Three names, registrationManager, serviceConfigChecker and loginManager, identical to
		// LoginManagerAMMServiceImpl's set.
		Set<String> loginManagerPhoneServiceImplFields = new HashSet<String>();
		loginManagerPhoneServiceImplFields.add("registrationManager");
		loginManagerPhoneServiceImplFields.add("serviceConfigChecker");
		loginManagerPhoneServiceImplFields.add("loginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.manager.LoginManagerPhoneServiceImpl", loginManagerPhoneServiceImplFields);

		// Five names, including ringPhonesListAdapter and featureListAdapter.
		Set<String> incomingCallFeatureActivityFields = new HashSet<String>();
		incomingCallFeatureActivityFields.add("ringPhonesListAdapter");
		incomingCallFeatureActivityFields.add("capabilities");
		incomingCallFeatureActivityFields.add("featureListAdapter");
		incomingCallFeatureActivityFields.add("networkStatusReceiver");
		incomingCallFeatureActivityFields.add("featureStatusChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureActivity", incomingCallFeatureActivityFields);

		// Two names, capabilities and analyticsFeatureTracking.
		Set<String> abstractSelfPresenceManagerFields = new HashSet<String>();
		abstractSelfPresenceManagerFields.add("capabilities");
		abstractSelfPresenceManagerFields.add("analyticsFeatureTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.presence.AbstractSelfPresenceManager", abstractSelfPresenceManagerFields);

		// A single name, ewsRegistrationManager.
		Set<String> ewsErrorSourcePluginFields = new HashSet<String>();
		ewsErrorSourcePluginFields.add("ewsRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.EWSErrorSourcePlugin", ewsErrorSourcePluginFields);

		// Six names, under commonViews; layoutInflater here is spelled out, unlike the inflater
		// used by some other adapters.
		Set<String> contactHandlesFragmentFields = new HashSet<String>();
		contactHandlesFragmentFields.add("conversationPickerHelper");
		contactHandlesFragmentFields.add("multimediaMessagingManager");
		contactHandlesFragmentFields.add("preferences");
		contactHandlesFragmentFields.add("capabilities");
		contactHandlesFragmentFields.add("contactsManager");
		contactHandlesFragmentFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.commonViews.ContactHandlesFragment", contactHandlesFragmentFields);

		// Four names, capabilities, contactsManager, cesEngine and cesLoginManager.
		Set<String> cesServiceConfigurationActivityFields = new HashSet<String>();
		cesServiceConfigurationActivityFields.add("capabilities");
		cesServiceConfigurationActivityFields.add("contactsManager");
		cesServiceConfigurationActivityFields.add("cesEngine");
		cesServiceConfigurationActivityFields.add("cesLoginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.services.CesServiceConfigurationActivity", cesServiceConfigurationActivityFields);

		// Five names, including buddyPresenceManager and callFeatureService.
		Set<String> teamButtonQuickActionsDialogFields = new HashSet<String>();
		teamButtonQuickActionsDialogFields.add("teamButtonManager");
		teamButtonQuickActionsDialogFields.add("resources");
		teamButtonQuickActionsDialogFields.add("networkStatusReceiver");
		teamButtonQuickActionsDialogFields.add("callFeatureService");
		teamButtonQuickActionsDialogFields.add("buddyPresenceManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonQuickActionsDialog", teamButtonQuickActionsDialogFields);

		// Nine names, from preferences through bridgeLineManager.
		Set<String> voipMwiHandlerImplFields = new HashSet<String>();
		voipMwiHandlerImplFields.add("preferences");
		voipMwiHandlerImplFields.add("notificationStateMachine");
		voipMwiHandlerImplFields.add("fragmentViewController");
		voipMwiHandlerImplFields.add("callMaker");
		voipMwiHandlerImplFields.add("recentsManager");
		voipMwiHandlerImplFields.add("mwiStatusChangeNotifier");
		voipMwiHandlerImplFields.add("analyticsCallsTracking");
		voipMwiHandlerImplFields.add("callOrigination");
		voipMwiHandlerImplFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.mwi.VoipMwiHandlerImpl", voipMwiHandlerImplFields);

		// Five names. CESAccountFragment shares cesEngine, recentsManager and cesLoginManager with
		// this set.
		Set<String> loginManagerCESServiceImplFields = new HashSet<String>();
		loginManagerCESServiceImplFields.add("cesEngine");
		loginManagerCESServiceImplFields.add("serviceConfigChecker");
		loginManagerCESServiceImplFields.add("loginManager");
		loginManagerCESServiceImplFields.add("recentsManager");
		loginManagerCESServiceImplFields.add("cesLoginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.manager.LoginManagerCESServiceImpl", loginManagerCESServiceImplFields);

		// Four names, preferences, capabilities, loginManager and localUserManager.
		Set<String> signedOutActivityFields = new HashSet<String>();
		signedOutActivityFields.add("preferences");
		signedOutActivityFields.add("capabilities");
		signedOutActivityFields.add("loginManager");
		signedOutActivityFields.add("localUserManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.SignedOutActivity", signedOutActivityFields);

		// Six names, under meeting. It shares unifiedPortalRegistrationManager and
		// unifiedPortalMeetingsManager with other meeting entries.
		Set<String> myMeetingDetailsActivityFields = new HashSet<String>();
		myMeetingDetailsActivityFields.add("capabilities");
		myMeetingDetailsActivityFields.add("credentialsManager");
		myMeetingDetailsActivityFields.add("callService");
		myMeetingDetailsActivityFields.add("unifiedPortalRegistrationManager");
		myMeetingDetailsActivityFields.add("unifiedPortalMeetingsManager");
		myMeetingDetailsActivityFields.add("destroyablesManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.MyMeetingDetailsActivity", myMeetingDetailsActivityFields);

		// Four names, under calendar.
		Set<String> calendarQuickActionsDialogFields = new HashSet<String>();
		calendarQuickActionsDialogFields.add("calendarItemsRepository");
		calendarQuickActionsDialogFields.add("callLogFormatter");
		calendarQuickActionsDialogFields.add("localUserManager");
		calendarQuickActionsDialogFields.add("unifiedPortalMeetingsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calendar.CalendarQuickActionsDialog", calendarQuickActionsDialogFields);

		// A single name, videoCaptureManager.
		Set<String> mediaCleanupImplFields = new HashSet<String>();
		mediaCleanupImplFields.add("videoCaptureManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.media.MediaCleanupImpl", mediaCleanupImplFields);

		// Two names. The key joins the outer and inner class with a dollar sign, the binary-name
		// form that Class.getName returns for a nested class, so a dotted form would not match
		// this entry.
		Set<String> calendarItemsAdapterFields = new HashSet<String>();
		calendarItemsAdapterFields.add("resources");
		calendarItemsAdapterFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListActivityFragment$CalendarItemsAdapter", calendarItemsAdapterFields);

		// Seven names, from callLockProvider through autoConfigurationFacade.
		Set<String> deskPhoneApplicationListenerFields = new HashSet<String>();
		deskPhoneApplicationListenerFields.add("callLockProvider");
		deskPhoneApplicationListenerFields.add("context");
		deskPhoneApplicationListenerFields.add("audioDeviceManager");
		deskPhoneApplicationListenerFields.add("voipSessionProvider");
		deskPhoneApplicationListenerFields.add("groupCallManager");
		deskPhoneApplicationListenerFields.add("offHookStateUpdateReceiver");
		deskPhoneApplicationListenerFields.add("autoConfigurationFacade");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.deskphoneintegration.DeskPhoneApplicationListener", deskPhoneApplicationListenerFields);

		// A single name, zangServer.
		Set<String> zangRegistrationManagerImplFields = new HashSet<String>();
		zangRegistrationManagerImplFields.add("zangServer");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.zang.ZangRegistrationManagerImpl", zangRegistrationManagerImplFields);

		// Two names, capabilities and unifiedPortalRegistrationManager.
		Set<String> homeTabJoinMeetingFragmentFields = new HashSet<String>();
		homeTabJoinMeetingFragmentFields.add("capabilities");
		homeTabJoinMeetingFragmentFields.add("unifiedPortalRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.HomeTabJoinMeetingFragment", homeTabJoinMeetingFragmentFields);

		// Thirteen names, counted from preferences through mwiHandler. centralCallTimer here also
		// appears in CallBannerFragmentImpl and VoipSessionManagerImpl.
		Set<String> navigationDrawerImplFields = new HashSet<String>();
		navigationDrawerImplFields.add("preferences");
		navigationDrawerImplFields.add("capabilities");
		navigationDrawerImplFields.add("fragmentViewController");
		navigationDrawerImplFields.add("fragmentManager");
		navigationDrawerImplFields.add("callService");
		navigationDrawerImplFields.add("resources");
		navigationDrawerImplFields.add("exitProcessor");
		navigationDrawerImplFields.add("mwiStatusChangeNotifier");
		navigationDrawerImplFields.add("centralCallTimer");
		navigationDrawerImplFields.add("messagingManager");
		navigationDrawerImplFields.add("activeVoipCallDetector");
		navigationDrawerImplFields.add("callFeatureService");
		navigationDrawerImplFields.add("mwiHandler");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.navigationDrawer.NavigationDrawerImpl", navigationDrawerImplFields);

		// Fifteen names, counted from preferences through corporateContactItemsProvider. It holds
		// four provider-style names, including newContactSearchProvider and
		// networkContactSearchProvider.
		Set<String> unifiedContactsSearchResultsFields = new HashSet<String>();
		unifiedContactsSearchResultsFields.add("preferences");
		unifiedContactsSearchResultsFields.add("adapter");
		unifiedContactsSearchResultsFields.add("capabilities");
		unifiedContactsSearchResultsFields.add("fragmentViewController");
		unifiedContactsSearchResultsFields.add("enterpriseContactSearchProvider");
		unifiedContactsSearchResultsFields.add("contactItemsProvider");
		unifiedContactsSearchResultsFields.add("quickSearchContactsCache");
		unifiedContactsSearchResultsFields.add("contactFormatter");
		unifiedContactsSearchResultsFields.add("networkContactSearchProvider");
		unifiedContactsSearchResultsFields.add("newContactSearchProvider");
		unifiedContactsSearchResultsFields.add("analyticsContactsTracking");
		unifiedContactsSearchResultsFields.add("contactsManager");
		unifiedContactsSearchResultsFields.add("searchListChangeNotifier");
		unifiedContactsSearchResultsFields.add("contactDataSetChangeNotifier");
		unifiedContactsSearchResultsFields.add("corporateContactItemsProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults", unifiedContactsSearchResultsFields);

		// A single name, contactsManager.
		Set<String> editContactActivityFields = new HashSet<String>();
		editContactActivityFields.add("contactsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.edit.EditContactActivity", editContactActivityFields);

		// Three names, the same trio as LoginManagerPhoneServiceImpl above, each in its own set.
		Set<String> loginManagerAMMServiceImplFields = new HashSet<String>();
		loginManagerAMMServiceImplFields.add("registrationManager");
		loginManagerAMMServiceImplFields.add("serviceConfigChecker");
		loginManagerAMMServiceImplFields.add("loginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.manager.LoginManagerAMMServiceImpl", loginManagerAMMServiceImplFields);

		// Four names, including fetchRunnable, which appears in no other set.
		Set<String> calendarItemsFetchServiceFields = new HashSet<String>();
		calendarItemsFetchServiceFields.add("calendarItemsUpdateNotifier");
		calendarItemsFetchServiceFields.add("calendarItemsRepository");
		calendarItemsFetchServiceFields.add("meetingsNotificationManager");
		calendarItemsFetchServiceFields.add("fetchRunnable");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsFetchService", calendarItemsFetchServiceFields);

		// Two names, preferences and credentialsManager, the same pair as ServiceConfigCheckerImpl
		// below.
		Set<String> abstractCredentialProviderFields = new HashSet<String>();
		abstractCredentialProviderFields.add("preferences");
		abstractCredentialProviderFields.add("credentialsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.provider.AbstractCredentialProvider", abstractCredentialProviderFields);

		// A single name, preferences.
		Set<String> ewsURLManagerFields = new HashSet<String>();
		ewsURLManagerFields.add("preferences");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ews.provider.EwsURLManager", ewsURLManagerFields);

		// Ten names, from sharedPreferences through messagingNotificationManager.
		Set<String> multimediaMessagingManagerImplFields = new HashSet<String>();
		multimediaMessagingManagerImplFields.add("sharedPreferences");
		multimediaMessagingManagerImplFields.add("configurationProxy");
		multimediaMessagingManagerImplFields.add("messagingAttachmentManager");
		multimediaMessagingManagerImplFields.add("conversationManager");
		multimediaMessagingManagerImplFields.add("participantContactMatcher");
		multimediaMessagingManagerImplFields.add("messagingService");
		multimediaMessagingManagerImplFields.add("messagingBadgeNotifier");
		multimediaMessagingManagerImplFields.add("watcherManager");
		multimediaMessagingManagerImplFields.add("conversationCache");
		multimediaMessagingManagerImplFields.add("messagingNotificationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MultimediaMessagingManagerImpl", multimediaMessagingManagerImplFields);

		// A single name, voipFnuManager.
		Set<String> incomingCallFeatureListAdapterFields = new HashSet<String>();
		incomingCallFeatureListAdapterFields.add("voipFnuManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListAdapter", incomingCallFeatureListAdapterFields);

		// Two names, identical to AbstractCredentialProvider's pair just above.
		Set<String> serviceConfigCheckerImplFields = new HashSet<String>();
		serviceConfigCheckerImplFields.add("preferences");
		serviceConfigCheckerImplFields.add("credentialsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.ServiceConfigCheckerImpl", serviceConfigCheckerImplFields);

		// Two names, recentsItemContactMatcher and recentsManager.
		Set<String> cesRecentsHandlerImplFields = new HashSet<String>();
		cesRecentsHandlerImplFields.add("recentsItemContactMatcher");
		cesRecentsHandlerImplFields.add("recentsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.db.CesRecentsHandlerImpl", cesRecentsHandlerImplFields);

		// Three names, capabilities, cesEngine and cesLoginManager.
		Set<String> voicemailPreferenceFragmentFields = new HashSet<String>();
		voicemailPreferenceFragmentFields.add("capabilities");
		voicemailPreferenceFragmentFields.add("cesEngine");
		voicemailPreferenceFragmentFields.add("cesLoginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.VoicemailPreferenceFragment", voicemailPreferenceFragmentFields);

		// Three names, preferences, featureStatusChangeNotifier and voipFnuManager.
		Set<String> enhancedCallForwardingActivityFields = new HashSet<String>();
		enhancedCallForwardingActivityFields.add("preferences");
		enhancedCallForwardingActivityFields.add("featureStatusChangeNotifier");
		enhancedCallForwardingActivityFields.add("voipFnuManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.fnu.EnhancedCallForwardingActivity", enhancedCallForwardingActivityFields);

		// Five names, from analyticsContactsTracking through contactService.
		Set<String> contactsManagerImplFields = new HashSet<String>();
		contactsManagerImplFields.add("analyticsContactsTracking");
		contactsManagerImplFields.add("quickSearchContactsCache");
		contactsManagerImplFields.add("contactDataSetChangeNotifier");
		contactsManagerImplFields.add("resources");
		contactsManagerImplFields.add("contactService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactsManagerImpl", contactsManagerImplFields);

		// Five names, including contactOrderer, which several formatter and adapter entries also
		// hold.
		Set<String> contactMatcherImplFields = new HashSet<String>();
		contactMatcherImplFields.add("sharedPreferences");
		contactMatcherImplFields.add("contactsManager");
		contactMatcherImplFields.add("contactFormatter");
		contactMatcherImplFields.add("contactOrderer");
		contactMatcherImplFields.add("analyticsFeatureTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.match.ContactMatcherImpl", contactMatcherImplFields);

		// Three names, including sdkEnterpriseContactServiceAdapter, which also appears in
		// ContactInfoFragment's set.
		Set<String> contactsDetailActivityFields = new HashSet<String>();
		contactsDetailActivityFields.add("contactsManager");
		contactsDetailActivityFields.add("contactDataSetChangeNotifier");
		contactsDetailActivityFields.add("sdkEnterpriseContactServiceAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactsDetailActivity", contactsDetailActivityFields);

		// A single name, contactDataSetChangeNotifier, under contacts.model.
		Set<String> abstractSdkContactServiceAdapterFields = new HashSet<String>();
		abstractSdkContactServiceAdapterFields.add("contactDataSetChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.model.AbstractSdkContactServiceAdapter", abstractSdkContactServiceAdapterFields);

		// Eight names, from multimediaMessagingManager through messageService.
		Set<String> messageSendBarImplFields = new HashSet<String>();
		messageSendBarImplFields.add("multimediaMessagingManager");
		messageSendBarImplFields.add("contentResolver");
		messageSendBarImplFields.add("messagingCapabilityProxy");
		messageSendBarImplFields.add("dialogDismisser");
		messageSendBarImplFields.add("messagingAnalytics");
		messageSendBarImplFields.add("conversationManager");
		messageSendBarImplFields.add("messagingAttachmentManager");
		messageSendBarImplFields.add("messageService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MessageSendBarImpl", messageSendBarImplFields);

		// Five names; the key sits in the root flare package.
		Set<String> profileIconControllerFields = new HashSet<String>();
		profileIconControllerFields.add("capabilities");
		profileIconControllerFields.add("localUserManager");
		profileIconControllerFields.add("selfPresenceManager");
		profileIconControllerFields.add("incomingCallFeatureList");
		profileIconControllerFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ProfileIconController", profileIconControllerFields);

		// Two names. calendarItemsProvider here is also the lone entry of CalendarWeekItemsBinder.
		Set<String> meetingsAdapterFields = new HashSet<String>();
		meetingsAdapterFields.add("calendarWeekItemsBinder");
		meetingsAdapterFields.add("calendarItemsProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.MeetingsAdapter", meetingsAdapterFields);

		// A single name, audioManager, under multimediamessaging.attachment.
		Set<String> audioFocusControllerFields = new HashSet<String>();
		audioFocusControllerFields.add("audioManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.attachment.AudioFocusController", audioFocusControllerFields);

		// A single name, configurationProxy, under login.registration.
		Set<String> abstractSdkBasedRegistrationManagerFields = new HashSet<String>();
		abstractSdkBasedRegistrationManagerFields.add("configurationProxy");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager", abstractSdkBasedRegistrationManagerFields);

		// Three names. CallBannerDisplayerImpl and CallBannerActivity each list callBannerManager.
		Set<String> callBannerManagerImplFields = new HashSet<String>();
		callBannerManagerImplFields.add("voipSessionStartedNotifier");
		callBannerManagerImplFields.add("fragmentManager");
		callBannerManagerImplFields.add("voipSessionProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.banner.CallBannerManagerImpl", callBannerManagerImplFields);

		// A single name, registrationManager. The same one-name set recurs for several
		// account-fragment keys.
		Set<String> acsAccountFragmentFields = new HashSet<String>();
		acsAccountFragmentFields.add("registrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.AcsAccountFragment", acsAccountFragmentFields);

		// Three names, adapter, homeListChangeNotifier and tomConfigurationManager.
		Set<String> homeTabFragmentFields = new HashSet<String>();
		homeTabFragmentFields.add("adapter");
		homeTabFragmentFields.add("homeListChangeNotifier");
		homeTabFragmentFields.add("tomConfigurationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.HomeTabFragment", homeTabFragmentFields);

		// Two names, localeChangedNotifier and preferencesConfigurationAdapter.
		Set<String> localeChangedBroadcastReceiverFields = new HashSet<String>();
		localeChangedBroadcastReceiverFields.add("localeChangedNotifier");
		localeChangedBroadcastReceiverFields.add("preferencesConfigurationAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.formatter.LocaleChangedBroadcastReceiver", localeChangedBroadcastReceiverFields);

		// Six names, from preferences through credentialsCache.
		Set<String> identityCertificateManagerImplFields = new HashSet<String>();
		identityCertificateManagerImplFields.add("preferences");
		identityCertificateManagerImplFields.add("scepConfigurationFactory");
		identityCertificateManagerImplFields.add("certificateManagerFactory");
		identityCertificateManagerImplFields.add("context");
		identityCertificateManagerImplFields.add("loginManager");
		identityCertificateManagerImplFields.add("credentialsCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.certs.model.IdentityCertificateManagerImpl", identityCertificateManagerImplFields);

		// Three names, videoCaptureManager, videoInterface and videoUXManager.
		Set<String> videoMidCallControlsDialogFields = new HashSet<String>();
		videoMidCallControlsDialogFields.add("videoCaptureManager");
		videoMidCallControlsDialogFields.add("videoInterface");
		videoMidCallControlsDialogFields.add("videoUXManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.VideoMidCallControlsDialog", videoMidCallControlsDialogFields);

		// Four names, including messagesBadgeNotifier and historyBadgeNotifier.
		Set<String> homeTabFragmentBaseFields = new HashSet<String>();
		homeTabFragmentBaseFields.add("sharedPreferences");
		homeTabFragmentBaseFields.add("messagesBadgeNotifier");
		homeTabFragmentBaseFields.add("capabilities");
		homeTabFragmentBaseFields.add("historyBadgeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.HomeTabFragmentBase", homeTabFragmentBaseFields);

		// A single name, unifiedLoginCredentialsCache.
		Set<String> scepCredentialsCacheImplFields = new HashSet<String>();
		scepCredentialsCacheImplFields.add("unifiedLoginCredentialsCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.ScepCredentialsCacheImpl", scepCredentialsCacheImplFields);

		// A single name, layoutInflater, under commonViews.
		Set<String> simpleBaseAdapterFields = new HashSet<String>();
		simpleBaseAdapterFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.commonViews.SimpleBaseAdapter", simpleBaseAdapterFields);

		// A single name, messagingService. ZangMessagingServerImpl has the same one-name set
		// later.
		Set<String> ammServerImplFields = new HashSet<String>();
		ammServerImplFields.add("messagingService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.AMMServerImpl", ammServerImplFields);

		// Three names, capabilities, settingsDefaultsValidator and analyticsCallsTracking.
		Set<String> advancedPreferenceFragmentFields = new HashSet<String>();
		advancedPreferenceFragmentFields.add("capabilities");
		advancedPreferenceFragmentFields.add("settingsDefaultsValidator");
		advancedPreferenceFragmentFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.AdvancedPreferenceFragment", advancedPreferenceFragmentFields);

		// Five names, including teamButtonAlertPreferences, whose class key appears later under
		// voip.session.
		Set<String> teamButtonDetailsFragmentFields = new HashSet<String>();
		teamButtonDetailsFragmentFields.add("preferences");
		teamButtonDetailsFragmentFields.add("teamButtonAlertPreferences");
		teamButtonDetailsFragmentFields.add("teamButtonManager");
		teamButtonDetailsFragmentFields.add("networkStatusReceiver");
		teamButtonDetailsFragmentFields.add("callFeatureService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonDetailsFragment", teamButtonDetailsFragmentFields);

		// A single name, cesEngine.
		Set<String> cesServerImplFields = new HashSet<String>();
		cesServerImplFields.add("cesEngine");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.CESServerImpl", cesServerImplFields);

		// Four names, contactFormatter, resources, contactsImageStore and layoutInflater.
		Set<String> contactGroupPickerSelectionAdapterFields = new HashSet<String>();
		contactGroupPickerSelectionAdapterFields.add("contactFormatter");
		contactGroupPickerSelectionAdapterFields.add("resources");
		contactGroupPickerSelectionAdapterFields.add("contactsImageStore");
		contactGroupPickerSelectionAdapterFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionAdapter", contactGroupPickerSelectionAdapterFields);

		// A single name, upsRegistrationManager. That is a different string from
		// unifiedPortalRegistrationManager used elsewhere.
		Set<String> unifiedPortalServerFields = new HashSet<String>();
		unifiedPortalServerFields.add("upsRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.UnifiedPortalServer", unifiedPortalServerFields);

		// Three names, scepEnroller, preferences and scepCredentialsCache.
		Set<String> scepPasswordDialogFragmentFields = new HashSet<String>();
		scepPasswordDialogFragmentFields.add("scepEnroller");
		scepPasswordDialogFragmentFields.add("preferences");
		scepPasswordDialogFragmentFields.add("scepCredentialsCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.certs.ui.ScepPasswordDialogFragment", scepPasswordDialogFragmentFields);

		// Two names, serviceConfigChecker and loginManager, present in both the phone-service and
		// AMM-service login manager sets.
		Set<String> abstractLoginManagerServiceFields = new HashSet<String>();
		abstractLoginManagerServiceFields.add("serviceConfigChecker");
		abstractLoginManagerServiceFields.add("loginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.manager.AbstractLoginManagerService", abstractLoginManagerServiceFields);

		// Two names, contactsManager and contactMatcher.
		Set<String> recentsItemContactMatcherImplFields = new HashSet<String>();
		recentsItemContactMatcherImplFields.add("contactsManager");
		recentsItemContactMatcherImplFields.add("contactMatcher");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.mgr.RecentsItemContactMatcherImpl", recentsItemContactMatcherImplFields);

		// Two names, notificationAdapter and analyticsErrorTracking.
		Set<String> topbarErrorSpinnerAdapterFields = new HashSet<String>();
		topbarErrorSpinnerAdapterFields.add("notificationAdapter");
		topbarErrorSpinnerAdapterFields.add("analyticsErrorTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.TopbarErrorSpinnerAdapter", topbarErrorSpinnerAdapterFields);

		// Twelve names, from capabilities through callOrigination.
		Set<String> contactListNewActionFragmentFields = new HashSet<String>();
		contactListNewActionFragmentFields.add("capabilities");
		contactListNewActionFragmentFields.add("contactGroupPickerCache");
		contactListNewActionFragmentFields.add("fragmentViewController");
		contactListNewActionFragmentFields.add("contactFormatter");
		contactListNewActionFragmentFields.add("messagingManager");
		contactListNewActionFragmentFields.add("messageService");
		contactListNewActionFragmentFields.add("callService");
		contactListNewActionFragmentFields.add("acsRegistrationManager");
		contactListNewActionFragmentFields.add("analyticsMessagingTracking");
		contactListNewActionFragmentFields.add("voipRegistrationManager");
		contactListNewActionFragmentFields.add("contactService");
		contactListNewActionFragmentFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactListNewActionFragment", contactListNewActionFragmentFields);

		// A single name, voicemailHandler, under recents.db.
		Set<String> voicemailFilesFields = new HashSet<String>();
		voicemailFilesFields.add("voicemailHandler");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.db.VoicemailFiles", voicemailFilesFields);

		// Two names, appInfo and deviceIDCalculator, both also present in the LoginRequestFactory
		// set.
		Set<String> aboutPreferenceFragmentFields = new HashSet<String>();
		aboutPreferenceFragmentFields.add("appInfo");
		aboutPreferenceFragmentFields.add("deviceIDCalculator");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.AboutPreferenceFragment", aboutPreferenceFragmentFields);

		// Fifteen names, counted from analyticsCallFeatureTracking through
		// analyticsCallRemoteTracking.
		Set<String> voipSessionFactoryImplFields = new HashSet<String>();
		voipSessionFactoryImplFields.add("analyticsCallFeatureTracking");
		voipSessionFactoryImplFields.add("contactFormatter");
		voipSessionFactoryImplFields.add("contactsResolver");
		voipSessionFactoryImplFields.add("telephonyManager");
		voipSessionFactoryImplFields.add("unifiedPortalRegistrationManager");
		voipSessionFactoryImplFields.add("callLockProvider");
		voipSessionFactoryImplFields.add("contactFacade");
		voipSessionFactoryImplFields.add("brandingUrlAvailableNotifier");
		voipSessionFactoryImplFields.add("voipSessionProvider");
		voipSessionFactoryImplFields.add("collaborationManager");
		voipSessionFactoryImplFields.add("callFeatureService");
		voipSessionFactoryImplFields.add("audioModeManager");
		voipSessionFactoryImplFields.add("voipFnuManager");
		voipSessionFactoryImplFields.add("analyticsCallsTracking");
		voipSessionFactoryImplFields.add("analyticsCallRemoteTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.VoipSessionFactoryImpl", voipSessionFactoryImplFields);

		// Four names, including thirdPartyExtensionsListAdapter.
		Set<String> preCallFeaturesFragmentFields = new HashSet<String>();
		preCallFeaturesFragmentFields.add("thirdPartyExtensionsListAdapter");
		preCallFeaturesFragmentFields.add("capabilities");
		preCallFeaturesFragmentFields.add("networkStatusReceiver");
		preCallFeaturesFragmentFields.add("voipFnuManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.PreCallFeaturesFragment", preCallFeaturesFragmentFields);

		// Three names, contentResolver, wifiManager and telephonyManager.
		Set<String> deviceIDCalculatorFields = new HashSet<String>();
		deviceIDCalculatorFields.add("contentResolver");
		deviceIDCalculatorFields.add("wifiManager");
		deviceIDCalculatorFields.add("telephonyManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.app.DeviceIDCalculator", deviceIDCalculatorFields);

		// Three names, capabilities, activeVoipCallDetector and voipRegistrationManager. The key
		// is written with the VoIP capitalisation.
		Set<String> voIPAccountFragmentFields = new HashSet<String>();
		voIPAccountFragmentFields.add("capabilities");
		voIPAccountFragmentFields.add("activeVoipCallDetector");
		voIPAccountFragmentFields.add("voipRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.VoIPAccountFragment", voIPAccountFragmentFields);

		// Three names, errorManager, context and networkStatusReceiver.
		Set<String> networkConnectionErrorSourcePluginFields = new HashSet<String>();
		networkConnectionErrorSourcePluginFields.add("errorManager");
		networkConnectionErrorSourcePluginFields.add("context");
		networkConnectionErrorSourcePluginFields.add("networkStatusReceiver");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.NetworkConnectionErrorSourcePlugin", networkConnectionErrorSourcePluginFields);

		// Two names, telephonyManager and bluetoothMuteManager.
		Set<String> muteStatusTrackerFactoryFields = new HashSet<String>();
		muteStatusTrackerFactoryFields.add("telephonyManager");
		muteStatusTrackerFactoryFields.add("bluetoothMuteManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory", muteStatusTrackerFactoryFields);

		// A single name, registrationManager.
		Set<String> ammAccountFragmentFields = new HashSet<String>();
		ammAccountFragmentFields.add("registrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.AmmAccountFragment", ammAccountFragmentFields);

		// Four names, from httpProxyCredentialsCache through accountChangeNotifier.
		Set<String> credentialsManagerImplFields = new HashSet<String>();
		credentialsManagerImplFields.add("httpProxyCredentialsCache");
		credentialsManagerImplFields.add("preferences");
		credentialsManagerImplFields.add("autoConfigCredentialsCache");
		credentialsManagerImplFields.add("accountChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.CredentialsManagerImpl", credentialsManagerImplFields);

		// A single name, tracker.
		Set<String> analyticsCallFeatureTrackingImplFields = new HashSet<String>();
		analyticsCallFeatureTrackingImplFields.add("tracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTrackingImpl", analyticsCallFeatureTrackingImplFields);

		// Two names, preferences and dataLocker, identical to AbstractMultiServerCredentialCache's
		// pair a few entries later.
		Set<String> abstractCredentialsCacheFields = new HashSet<String>();
		abstractCredentialsCacheFields.add("preferences");
		abstractCredentialsCacheFields.add("dataLocker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.AbstractCredentialsCache", abstractCredentialsCacheFields);

		// Two names, serviceConfigChecker and identityCertificateManagerLazy.
		Set<String> abstractAddressPromptActivityFields = new HashSet<String>();
		abstractAddressPromptActivityFields.add("serviceConfigChecker");
		abstractAddressPromptActivityFields.add("identityCertificateManagerLazy");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.autoconfig.AbstractAddressPromptActivity", abstractAddressPromptActivityFields);

		// Six names, from multimediaMessagingManager through activeVoipCallDetector.
		Set<String> audioCaptureDialogFields = new HashSet<String>();
		audioCaptureDialogFields.add("multimediaMessagingManager");
		audioCaptureDialogFields.add("messagingAnalytics");
		audioCaptureDialogFields.add("messagingAttachmentManager");
		audioCaptureDialogFields.add("audioFocusController");
		audioCaptureDialogFields.add("mediaRecorderWrapper");
		audioCaptureDialogFields.add("activeVoipCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.attachment.AudioCaptureDialog", audioCaptureDialogFields);

		// A single name, cropCircleTransformation.
		Set<String> lazyLoadingContactImageStoreFields = new HashSet<String>();
		lazyLoadingContactImageStoreFields.add("cropCircleTransformation");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.LazyLoadingContactImageStore", lazyLoadingContactImageStoreFields);

		// Two names, the same pair as AbstractCredentialsCache above, each in its own set
		// instance.
		Set<String> abstractMultiServerCredentialCacheFields = new HashSet<String>();
		abstractMultiServerCredentialCacheFields.add("preferences");
		abstractMultiServerCredentialCacheFields.add("dataLocker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.AbstractMultiServerCredentialCache", abstractMultiServerCredentialCacheFields);

		// A single name, callLogService, under recents.db.
		Set<String> clientSdkRecentsItemSupplierFields = new HashSet<String>();
		clientSdkRecentsItemSupplierFields.add("callLogService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.db.ClientSdkRecentsItemSupplier", clientSdkRecentsItemSupplierFields);

		// A single name, audioDeviceManager.
		Set<String> audioOutputPickerFragmentFields = new HashSet<String>();
		audioOutputPickerFragmentFields.add("audioDeviceManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.AudioOutputPickerFragment", audioOutputPickerFragmentFields);

		// Two names, cesLoginManager and errorEventNotifier.
		Set<String> cesErrorSourcePluginFields = new HashSet<String>();
		cesErrorSourcePluginFields.add("cesLoginManager");
		cesErrorSourcePluginFields.add("errorEventNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.CESErrorSourcePlugin", cesErrorSourcePluginFields);

		// A single name, cesEngine.
		Set<String> ringMyPhonesRingphonesImplFields = new HashSet<String>();
		ringMyPhonesRingphonesImplFields.add("cesEngine");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.RingMyPhonesRingphonesImpl", ringMyPhonesRingphonesImplFields);

		// Three names, capabilities, callService and activeVoipCallDetector.
		Set<String> voipServiceConfigurationActivityFields = new HashSet<String>();
		voipServiceConfigurationActivityFields.add("capabilities");
		voipServiceConfigurationActivityFields.add("callService");
		voipServiceConfigurationActivityFields.add("activeVoipCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.services.VoipServiceConfigurationActivity", voipServiceConfigurationActivityFields);

		// A single name, preferencesApplier.
		Set<String> abstractServiceConfigurationActivityFields = new HashSet<String>();
		abstractServiceConfigurationActivityFields.add("preferencesApplier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.services.AbstractServiceConfigurationActivity", abstractServiceConfigurationActivityFields);

		// A single name, recentsManager, under devtools.
		Set<String> fakeHistoryFields = new HashSet<String>();
		fakeHistoryFields.add("recentsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.devtools.FakeHistory", fakeHistoryFields);

		// Classes outside the com.jaltatia.android.flare package are listed here too, because the key
		// is simply whatever fully qualified name the class has.
		Set<String> loginRequestFactoryFields = new HashSet<String>();
		loginRequestFactoryFields.add("preferences");
		loginRequestFactoryFields.add("appInfo");
		loginRequestFactoryFields.add("credentialsManager");
		loginRequestFactoryFields.add("deviceIDCalculator");
		// Four names, under a key in the onex.engine package. ResponseHandlerFactory and
		// CesLoginManagerImpl, both in the same package, follow later, and the latter lists
		// loginRequestFactory.
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.onex.engine.LoginRequestFactory", loginRequestFactoryFields);

		// Three names, applicationDataDirectories, downloadService and upsCredentialProvider.
		Set<String> downloadBrandingImageAsyncTaskFactoryImplFields = new HashSet<String>();
		downloadBrandingImageAsyncTaskFactoryImplFields.add("applicationDataDirectories");
		downloadBrandingImageAsyncTaskFactoryImplFields.add("downloadService");
		downloadBrandingImageAsyncTaskFactoryImplFields.add("upsCredentialProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.unifiedportal.DownloadBrandingImageAsyncTaskFactoryImpl", downloadBrandingImageAsyncTaskFactoryImplFields);

		// Seven names, from voipSessionStartedNotifier through unifiedPortalRegistrationManager.
		Set<String> voipOutgoingCallImplFields = new HashSet<String>();
		voipOutgoingCallImplFields.add("voipSessionStartedNotifier");
		voipOutgoingCallImplFields.add("analyticsCallFeatureTracking");
		voipOutgoingCallImplFields.add("fragmentManager");
		voipOutgoingCallImplFields.add("context");
		voipOutgoingCallImplFields.add("voipSessionProvider");
		voipOutgoingCallImplFields.add("activeVoipCallDetector");
		voipOutgoingCallImplFields.add("unifiedPortalRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.VoipOutgoingCallImpl", voipOutgoingCallImplFields);

		// A single name, taskScheduler, under util.
		Set<String> abstractRecurringTaskSchedulerFields = new HashSet<String>();
		abstractRecurringTaskSchedulerFields.add("taskScheduler");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.util.AbstractRecurringTaskScheduler", abstractRecurringTaskSchedulerFields);

		// A single name, contactService, the same as AcsServerImpl's set.
		Set<String> ipOfficeServerImplFields = new HashSet<String>();
		ipOfficeServerImplFields.add("contactService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.IPOfficeServerImpl", ipOfficeServerImplFields);

		// A single name, registrationManager, under login.unified.
		Set<String> ammUnifiedLoginServiceFields = new HashSet<String>();
		ammUnifiedLoginServiceFields.add("registrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.unified.AMMUnifiedLoginService", ammUnifiedLoginServiceFields);

		// A single name, loginManager.
		Set<String> aemoConfigConfirmationFragmentFields = new HashSet<String>();
		aemoConfigConfirmationFragmentFields.add("loginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.AemoConfigConfirmationFragment", aemoConfigConfirmationFragmentFields);

		// A single name, registrationManager.
		Set<String> ewsAccountFragmentFields = new HashSet<String>();
		ewsAccountFragmentFields.add("registrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.EwsAccountFragment", ewsAccountFragmentFields);

		// Four names, all contained in ConferenceRosterPlusActivity's six-name set above.
		Set<String> conferenceRosterPlusFragmentFields = new HashSet<String>();
		conferenceRosterPlusFragmentFields.add("configurationProxy");
		conferenceRosterPlusFragmentFields.add("preferences");
		conferenceRosterPlusFragmentFields.add("voipSessionProvider");
		conferenceRosterPlusFragmentFields.add("collaborationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusFragment", conferenceRosterPlusFragmentFields);

		// Two names, identical to EnterpriseContactSearchProvider's pair.
		Set<String> networkContactSearchProviderFields = new HashSet<String>();
		networkContactSearchProviderFields.add("enterpriseContactServiceAdapter");
		networkContactSearchProviderFields.add("searchListChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.search.providers.NetworkContactSearchProvider", networkContactSearchProviderFields);

		// A single name, callBannerManager.
		Set<String> callBannerDisplayerImplFields = new HashSet<String>();
		callBannerDisplayerImplFields.add("callBannerManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.banner.CallBannerDisplayerImpl", callBannerDisplayerImplFields);

		// Nine names, from multimediaMessagingManager through contactsImageStore.
		Set<String> conversationsListAdapterFields = new HashSet<String>();
		conversationsListAdapterFields.add("multimediaMessagingManager");
		conversationsListAdapterFields.add("conversationManager");
		conversationsListAdapterFields.add("contactFormatter");
		conversationsListAdapterFields.add("callLogFormatter");
		conversationsListAdapterFields.add("contactMatcher");
		conversationsListAdapterFields.add("buddyPresenceTracker");
		conversationsListAdapterFields.add("resources");
		conversationsListAdapterFields.add("messagingParticipantImageAddedNotifier");
		conversationsListAdapterFields.add("contactsImageStore");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationsListAdapter", conversationsListAdapterFields);

		// Seven names, including incomingCallProvider and ringToneManager.
		Set<String> incomingCallActivityFields = new HashSet<String>();
		incomingCallActivityFields.add("incomingCallProvider");
		incomingCallActivityFields.add("voipSessionProvider");
		incomingCallActivityFields.add("telephonyManager");
		incomingCallActivityFields.add("featureStatusChangeNotifier");
		incomingCallActivityFields.add("activeVoipCallDetector");
		incomingCallActivityFields.add("ringToneManager");
		incomingCallActivityFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.incoming.IncomingCallActivity", incomingCallActivityFields);

		// Six names, from preferences through voipRegistrationManager.
		Set<String> preferencesConfigurationAdapterImplFields = new HashSet<String>();
		preferencesConfigurationAdapterImplFields.add("preferences");
		preferencesConfigurationAdapterImplFields.add("configurationProxy");
		preferencesConfigurationAdapterImplFields.add("capabilities");
		preferencesConfigurationAdapterImplFields.add("serviceConfigChecker");
		preferencesConfigurationAdapterImplFields.add("acsRegistrationManager");
		preferencesConfigurationAdapterImplFields.add("voipRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.PreferencesConfigurationAdapterImpl", preferencesConfigurationAdapterImplFields);

		// Five names, including conferenceRosterAdapter, whose class key has its own three-name
		// set later.
		Set<String> conferenceRosterFragmentFields = new HashSet<String>();
		conferenceRosterFragmentFields.add("conferenceRosterAdapter");
		conferenceRosterFragmentFields.add("contactFormatter");
		conferenceRosterFragmentFields.add("voipSessionProvider");
		conferenceRosterFragmentFields.add("conferenceEventNotificationManager");
		conferenceRosterFragmentFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceRosterFragment", conferenceRosterFragmentFields);

		// Five names, from preferences through localUserManager.
		Set<String> bridgeLineManagerImplFields = new HashSet<String>();
		bridgeLineManagerImplFields.add("preferences");
		bridgeLineManagerImplFields.add("contactFormatter");
		bridgeLineManagerImplFields.add("contactMatcher");
		bridgeLineManagerImplFields.add("callService");
		bridgeLineManagerImplFields.add("localUserManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.bla.BridgeLineManagerImpl", bridgeLineManagerImplFields);

		// Two names, selfPresenceManager and presenceArrayAdapter.
		Set<String> selfPresenceDialogFragmentFields = new HashSet<String>();
		selfPresenceDialogFragmentFields.add("selfPresenceManager");
		selfPresenceDialogFragmentFields.add("presenceArrayAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.presence.SelfPresenceDialogFragment", selfPresenceDialogFragmentFields);

		// Nine names, counted from preferences through accountChangeNotifier.
		Set<String> unifiedPortalRegistrationManagerImplFields = new HashSet<String>();
		unifiedPortalRegistrationManagerImplFields.add("preferences");
		unifiedPortalRegistrationManagerImplFields.add("configurationProxy");
		unifiedPortalRegistrationManagerImplFields.add("capabilities");
		unifiedPortalRegistrationManagerImplFields.add("credentialsManager");
		unifiedPortalRegistrationManagerImplFields.add("unifiedPortalService");
		unifiedPortalRegistrationManagerImplFields.add("analyticsConfigTracking");
		unifiedPortalRegistrationManagerImplFields.add("upsCredentialProvider");
		unifiedPortalRegistrationManagerImplFields.add("unifiedPortalConnectionCache");
		unifiedPortalRegistrationManagerImplFields.add("accountChangeNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManagerImpl", unifiedPortalRegistrationManagerImplFields);

		// Two names, okHttpClientBuilderProvider and credentialsManager, both also in
		// EwsRequestFactory's four-name set.
		Set<String> httpUtilityFields = new HashSet<String>();
		httpUtilityFields.add("okHttpClientBuilderProvider");
		httpUtilityFields.add("credentialsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.util.HttpUtility", httpUtilityFields);

		// Seven names, including cesContactsAdapterLazy.
		Set<String> engineFields = new HashSet<String>();
		engineFields.add("preferences");
		engineFields.add("contactsPresenceNotifier");
		engineFields.add("serviceConfigChecker");
		engineFields.add("context");
		engineFields.add("networkStatusReceiver");
		engineFields.add("analyticsConfigTracking");
		engineFields.add("cesContactsAdapterLazy");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ces.engine.Engine", engineFields);

		// A single name, inflater.
		Set<String> messagingRefreshIntervalAdapterFields = new HashSet<String>();
		messagingRefreshIntervalAdapterFields.add("inflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.services.MessagingRefreshIntervalAdapter", messagingRefreshIntervalAdapterFields);

		// A single name, preferences, under voip.session.
		Set<String> teamButtonAlertPreferencesImplFields = new HashSet<String>();
		teamButtonAlertPreferencesImplFields.add("preferences");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferencesImpl", teamButtonAlertPreferencesImplFields);

		// Five names, from voipAllSessionsEndedNotifier through analyticsCallsTracking.
		Set<String> voicemailDetailsFragmentFields = new HashSet<String>();
		voicemailDetailsFragmentFields.add("voipAllSessionsEndedNotifier");
		voicemailDetailsFragmentFields.add("preferences");
		voicemailDetailsFragmentFields.add("engine");
		voicemailDetailsFragmentFields.add("activeVoipCallDetector");
		voicemailDetailsFragmentFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.ui.VoicemailDetailsFragment", voicemailDetailsFragmentFields);

		// Three names, activity, audioManager and audioInterface, under devtools.
		Set<String> audioManagerReporterFields = new HashSet<String>();
		audioManagerReporterFields.add("activity");
		audioManagerReporterFields.add("audioManager");
		audioManagerReporterFields.add("audioInterface");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.devtools.AudioManagerReporter", audioManagerReporterFields);

		// Two names, calendarItemSettingsCache and meetingTokens.
		Set<String> meetingTextParserFields = new HashSet<String>();
		meetingTextParserFields.add("calendarItemSettingsCache");
		meetingTextParserFields.add("meetingTokens");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.parsing.MeetingTextParser", meetingTextParserFields);

		// Three names, preferences, capabilities and messagingManager.
		Set<String> contactsDetailFragmentFields = new HashSet<String>();
		contactsDetailFragmentFields.add("preferences");
		contactsDetailFragmentFields.add("capabilities");
		contactsDetailFragmentFields.add("messagingManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactsDetailFragment", contactsDetailFragmentFields);

		// Three names, sdkAllContactsServiceAdapter, contactDataSetChangeNotifier and
		// cesContactsAdapter.
		Set<String> compositeContactServiceAdapterFields = new HashSet<String>();
		compositeContactServiceAdapterFields.add("sdkAllContactsServiceAdapter");
		compositeContactServiceAdapterFields.add("contactDataSetChangeNotifier");
		compositeContactServiceAdapterFields.add("cesContactsAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.model.CompositeContactServiceAdapter", compositeContactServiceAdapterFields);

		// Four names, under another onex.engine key, which shows the table is not limited to one
		// package root.
		Set<String> responseHandlerFactoryFields = new HashSet<String>();
		responseHandlerFactoryFields.add("preferences");
		responseHandlerFactoryFields.add("sslSocketFactoryProvider");
		responseHandlerFactoryFields.add("analyticsErrorTracking");
		responseHandlerFactoryFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.onex.engine.ResponseHandlerFactory", responseHandlerFactoryFields);

		// A single name, bridgeLineManager.
		Set<String> bridgeOwnerListAdapterFields = new HashSet<String>();
		bridgeOwnerListAdapterFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.bla.BridgeOwnerListAdapter", bridgeOwnerListAdapterFields);

		// Four names, preferences, messagingAnalytics, capabilities and messagingManager.
		Set<String> abstractConversationsListFragmentFields = new HashSet<String>();
		abstractConversationsListFragmentFields.add("preferences");
		abstractConversationsListFragmentFields.add("messagingAnalytics");
		abstractConversationsListFragmentFields.add("capabilities");
		abstractConversationsListFragmentFields.add("messagingManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.AbstractConversationsListFragment", abstractConversationsListFragmentFields);

		// Two names, preferences and jsonDownloader, identical to EquinoxMeetingsAccountsImpl's
		// pair later.
		Set<String> zangAccountsImplFields = new HashSet<String>();
		zangAccountsImplFields.add("preferences");
		zangAccountsImplFields.add("jsonDownloader");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.zang.ZangAccountsImpl", zangAccountsImplFields);

		// Three names, teamButtonManager, resources and buddyPresenceManager.
		Set<String> teamButtonListAdapterImplFields = new HashSet<String>();
		teamButtonListAdapterImplFields.add("teamButtonManager");
		teamButtonListAdapterImplFields.add("resources");
		teamButtonListAdapterImplFields.add("buddyPresenceManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonListAdapterImpl", teamButtonListAdapterImplFields);

		// Three names, voipAllSessionsEndedNotifier, activeVoipCallDetector and
		// voipSessionManager.
		Set<String> endVoipCallsExitStepFields = new HashSet<String>();
		endVoipCallsExitStepFields.add("voipAllSessionsEndedNotifier");
		endVoipCallsExitStepFields.add("activeVoipCallDetector");
		endVoipCallsExitStepFields.add("voipSessionManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.exit.EndVoipCallsExitStep", endVoipCallsExitStepFields);

		// Five names, from sharedPreferences through serviceDiscovery.
		Set<String> wizardEmailPromptActivityFields = new HashSet<String>();
		wizardEmailPromptActivityFields.add("sharedPreferences");
		wizardEmailPromptActivityFields.add("httpProxyCredentialProvider");
		wizardEmailPromptActivityFields.add("loginManager");
		wizardEmailPromptActivityFields.add("cloudServicesDiscovery");
		wizardEmailPromptActivityFields.add("serviceDiscovery");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity", wizardEmailPromptActivityFields);

		// A single name, ammServer.
		Set<String> ammRegistrationManagerImplFields = new HashSet<String>();
		ammRegistrationManagerImplFields.add("ammServer");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.AmmRegistrationManagerImpl", ammRegistrationManagerImplFields);

		// Two names, teamButtonManager and callFeatureService.
		Set<String> pickupListDialogFragmentFields = new HashSet<String>();
		pickupListDialogFragmentFields.add("teamButtonManager");
		pickupListDialogFragmentFields.add("callFeatureService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.PickupListDialogFragment", pickupListDialogFragmentFields);

		// Three names, contactFormatter, voipSessionProvider and contactsImageStore.
		Set<String> conferenceRosterAdapterFields = new HashSet<String>();
		conferenceRosterAdapterFields.add("contactFormatter");
		conferenceRosterAdapterFields.add("voipSessionProvider");
		conferenceRosterAdapterFields.add("contactsImageStore");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceRosterAdapter", conferenceRosterAdapterFields);

		// Four names, voipAllSessionsEndedNotifier, sharedPreferences, capabilities and
		// activeVoipCallDetector.
		Set<String> rootPreferenceFragmentFields = new HashSet<String>();
		rootPreferenceFragmentFields.add("voipAllSessionsEndedNotifier");
		rootPreferenceFragmentFields.add("sharedPreferences");
		rootPreferenceFragmentFields.add("capabilities");
		rootPreferenceFragmentFields.add("activeVoipCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.RootPreferenceFragment", rootPreferenceFragmentFields);

		// Five names, from preferences through layoutInflater.
		Set<String> contactsListFragmentFields = new HashSet<String>();
		contactsListFragmentFields.add("preferences");
		contactsListFragmentFields.add("contactDataSetChangeNotifier");
		contactsListFragmentFields.add("contactsSourcesChangeNotifier");
		contactsListFragmentFields.add("analyticsFeatureTracking");
		contactsListFragmentFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactsListFragment", contactsListFragmentFields);

		// A single name, preferencesApplier.
		Set<String> cesCallsToMyPhonesDialogFields = new HashSet<String>();
		cesCallsToMyPhonesDialogFields.add("preferencesApplier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.CesCallsToMyPhonesDialog", cesCallsToMyPhonesDialogFields);

		// A single name, bridgeLineManager. CallAsCallOriginationConfirmationDialog's set adds
		// callOrigination to it.
		Set<String> callAsConfirmationDialogFields = new HashSet<String>();
		callAsConfirmationDialogFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.bla.CallAsConfirmationDialog", callAsConfirmationDialogFields);

		// Ten names, from lazyAudioDeviceManager through ringtoneProvider; this set uses prefs
		// where many others use preferences.
		Set<String> ringToneManagerImplFields = new HashSet<String>();
		ringToneManagerImplFields.add("lazyAudioDeviceManager");
		ringToneManagerImplFields.add("incomingCallProvider");
		ringToneManagerImplFields.add("vibrator");
		ringToneManagerImplFields.add("context");
		ringToneManagerImplFields.add("voipSessionProvider");
		ringToneManagerImplFields.add("telephonyManager");
		ringToneManagerImplFields.add("audioManager");
		ringToneManagerImplFields.add("prefs");
		ringToneManagerImplFields.add("audioInterface");
		ringToneManagerImplFields.add("ringtoneProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.media.RingToneManagerImpl", ringToneManagerImplFields);

		// Three names, calendarItemsRepository, calendarItemsUpdateNotifier and inflater.
		Set<String> calendarAttendeeFragmentFields = new HashSet<String>();
		calendarAttendeeFragmentFields.add("calendarItemsRepository");
		calendarAttendeeFragmentFields.add("calendarItemsUpdateNotifier");
		calendarAttendeeFragmentFields.add("inflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calendar.CalendarAttendeeFragment", calendarAttendeeFragmentFields);

		// Three names, preferences, calendarItemsRepository and unifiedPortalConnectionCache.
		Set<String> calendarItemSettingsCacheFields = new HashSet<String>();
		calendarItemSettingsCacheFields.add("preferences");
		calendarItemSettingsCacheFields.add("calendarItemsRepository");
		calendarItemSettingsCacheFields.add("unifiedPortalConnectionCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.parsing.CalendarItemSettingsCache", calendarItemSettingsCacheFields);

		// Seven names, from preferences through bridgeLineManager.
		Set<String> contactPhonesFragmentFields = new HashSet<String>();
		contactPhonesFragmentFields.add("preferences");
		contactPhonesFragmentFields.add("capabilities");
		contactPhonesFragmentFields.add("callService");
		contactPhonesFragmentFields.add("layoutInflater");
		contactPhonesFragmentFields.add("analyticsCallsTracking");
		contactPhonesFragmentFields.add("callOrigination");
		contactPhonesFragmentFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.commonViews.ContactPhonesFragment", contactPhonesFragmentFields);

		// Two names, capabilities and tracker.
		Set<String> analyticsConfigTrackingImplFields = new HashSet<String>();
		analyticsConfigTrackingImplFields.add("capabilities");
		analyticsConfigTrackingImplFields.add("tracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.AnalyticsConfigTrackingImpl", analyticsConfigTrackingImplFields);

		// A single name, zangRegistrationManager.
		Set<String> zangErrorSourcePluginFields = new HashSet<String>();
		zangErrorSourcePluginFields.add("zangRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ZangErrorSourcePlugin", zangErrorSourcePluginFields);

		// A single name, contactGroupPickerCache, matching ContactGroupPickerSelectionActivity's
		// one-name set.
		Set<String> contactGroupPickerListActivityFields = new HashSet<String>();
		contactGroupPickerListActivityFields.add("contactGroupPickerCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity", contactGroupPickerListActivityFields);

		// Seven names, from preferences through zangRegistrationManager.
		Set<String> zangAccessTokenRenewalImplFields = new HashSet<String>();
		zangAccessTokenRenewalImplFields.add("preferences");
		zangAccessTokenRenewalImplFields.add("httpProxyCredentialProvider");
		zangAccessTokenRenewalImplFields.add("executor");
		zangAccessTokenRenewalImplFields.add("credentialsManager");
		zangAccessTokenRenewalImplFields.add("zangAccounts");
		zangAccessTokenRenewalImplFields.add("dataLocker");
		zangAccessTokenRenewalImplFields.add("zangRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.ZangAccessTokenRenewalImpl", zangAccessTokenRenewalImplFields);

		// A single name, destroyablesManager.
		Set<String> joinMeetingActivityFields = new HashSet<String>();
		joinMeetingActivityFields.add("destroyablesManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.JoinMeetingActivity", joinMeetingActivityFields);

		// Four names, under onex.engine, including responseHandlerFactory and loginRequestFactory.
		Set<String> cesLoginManagerImplFields = new HashSet<String>();
		cesLoginManagerImplFields.add("responseHandlerFactory");
		cesLoginManagerImplFields.add("loginRequestFactory");
		cesLoginManagerImplFields.add("cesEngine");
		cesLoginManagerImplFields.add("serviceConfigChecker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.onex.engine.CesLoginManagerImpl", cesLoginManagerImplFields);

		// A single name, mVoicemailFiles, stored exactly as written.
		Set<String> voicemailHandlerImplFields = new HashSet<String>();
		voicemailHandlerImplFields.add("mVoicemailFiles");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.db.VoicemailHandlerImpl", voicemailHandlerImplFields);

		// Four names, ec500ServerImpl, cesEngine, loginManager and
		// preferencesConfigurationAdapter.
		Set<String> preferencesApplierImplFields = new HashSet<String>();
		preferencesApplierImplFields.add("ec500ServerImpl");
		preferencesApplierImplFields.add("cesEngine");
		preferencesApplierImplFields.add("loginManager");
		preferencesApplierImplFields.add("preferencesConfigurationAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.preferences.PreferencesApplierImpl", preferencesApplierImplFields);

		// A single name, preferences.
		Set<String> addContactFragmentImplFields = new HashSet<String>();
		addContactFragmentImplFields.add("preferences");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.AddContactFragmentImpl", addContactFragmentImplFields);

		// Eight names, from multimediaMessagingManager through callOrigination.
		Set<String> conversationDetailsActivityFields = new HashSet<String>();
		conversationDetailsActivityFields.add("multimediaMessagingManager");
		conversationDetailsActivityFields.add("preferences");
		conversationDetailsActivityFields.add("capabilities");
		conversationDetailsActivityFields.add("contactFormatter");
		conversationDetailsActivityFields.add("analyticsMessagingTracking");
		conversationDetailsActivityFields.add("destroyablesManager");
		conversationDetailsActivityFields.add("bridgeLineManager");
		conversationDetailsActivityFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationDetailsActivity", conversationDetailsActivityFields);

		// Three names, credentialsManager, callService and callLogService.
		Set<String> smServerImplFields = new HashSet<String>();
		smServerImplFields.add("credentialsManager");
		smServerImplFields.add("callService");
		smServerImplFields.add("callLogService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.SMServerImpl", smServerImplFields);

		// Three names, errorManager, zangAccessTokenRenewal and zangRegistrationManager.
		Set<String> zangCredentialProviderFields = new HashSet<String>();
		zangCredentialProviderFields.add("errorManager");
		zangCredentialProviderFields.add("zangAccessTokenRenewal");
		zangCredentialProviderFields.add("zangRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.provider.ZangCredentialProvider", zangCredentialProviderFields);

		// Two names, sharedPreferences and tomConfigurationAdapter.
		Set<String> tomConfigurationActivityFragmentFields = new HashSet<String>();
		tomConfigurationActivityFragmentFields.add("sharedPreferences");
		tomConfigurationActivityFragmentFields.add("tomConfigurationAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationActivityFragment", tomConfigurationActivityFragmentFields);

		// Six names, from engine through bridgeLineManager.
		Set<String> recentsQuickActionsDialogFields = new HashSet<String>();
		recentsQuickActionsDialogFields.add("engine");
		recentsQuickActionsDialogFields.add("contactFormatter");
		recentsQuickActionsDialogFields.add("callLogFormatter");
		recentsQuickActionsDialogFields.add("contactMatcher");
		recentsQuickActionsDialogFields.add("recentsManager");
		recentsQuickActionsDialogFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.ui.RecentsQuickActionsDialog", recentsQuickActionsDialogFields);

		// Two names, under a key in the clientservices.uccl.autoconfig package rather than
		// android.flare.
		Set<String> credentialsChangeTrackerFields = new HashSet<String>();
		credentialsChangeTrackerFields.add("credentialsManager");
		credentialsChangeTrackerFields.add("scepCredentialsCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.clientservices.uccl.autoconfig.CredentialsChangeTracker", credentialsChangeTrackerFields);

		// Nine names, from lazyRingToneManager through lazyIncomingCallProvider.
		Set<String> voipFnuManagerImplFields = new HashSet<String>();
		voipFnuManagerImplFields.add("lazyRingToneManager");
		voipFnuManagerImplFields.add("preferences");
		voipFnuManagerImplFields.add("context");
		voipFnuManagerImplFields.add("voipSessionProvider");
		voipFnuManagerImplFields.add("callService");
		voipFnuManagerImplFields.add("telephonyManager");
		voipFnuManagerImplFields.add("callFeatureService");
		voipFnuManagerImplFields.add("analyticsFeatureTracking");
		voipFnuManagerImplFields.add("lazyIncomingCallProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.VoipFnuManagerImpl", voipFnuManagerImplFields);

		// Three names, errorDisplayer, preferences and credentialsManager.
		Set<String> passwordCredentialsPromptFragmentFields = new HashSet<String>();
		passwordCredentialsPromptFragmentFields.add("errorDisplayer");
		passwordCredentialsPromptFragmentFields.add("preferences");
		passwordCredentialsPromptFragmentFields.add("credentialsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.credentials.PasswordCredentialsPromptFragment", passwordCredentialsPromptFragmentFields);

		// Six names, from contactsManager through layoutInflater.
		Set<String> contactsListAdapterFields = new HashSet<String>();
		contactsListAdapterFields.add("contactsManager");
		contactsListAdapterFields.add("contactFormatter");
		contactsListAdapterFields.add("resources");
		contactsListAdapterFields.add("buddyPresenceManager");
		contactsListAdapterFields.add("contactsImageStore");
		contactsListAdapterFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactsListAdapter", contactsListAdapterFields);

		// Two names, verboseLoggingController and flareGoogleAnalytics.
		Set<String> supportPreferenceFragmentFields = new HashSet<String>();
		supportPreferenceFragmentFields.add("verboseLoggingController");
		supportPreferenceFragmentFields.add("flareGoogleAnalytics");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.SupportPreferenceFragment", supportPreferenceFragmentFields);

		// Three names, contactsResolver, contactMatcher and notifier.
		Set<String> participantContactMatcherImplFields = new HashSet<String>();
		participantContactMatcherImplFields.add("contactsResolver");
		participantContactMatcherImplFields.add("contactMatcher");
		participantContactMatcherImplFields.add("notifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcherImpl", participantContactMatcherImplFields);

		// Three names, errorDisplayer, sharedPreferences and activeVoipCallDetector.
		Set<String> autoConfigConfirmationProviderImplFields = new HashSet<String>();
		autoConfigConfirmationProviderImplFields.add("errorDisplayer");
		autoConfigConfirmationProviderImplFields.add("sharedPreferences");
		autoConfigConfirmationProviderImplFields.add("activeVoipCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.AutoConfigConfirmationProviderImpl", autoConfigConfirmationProviderImplFields);

		// Three names, preferences, settingsRefreshScheduler and autoConfigurationFacade; the key
		// sits in the root flare package.
		Set<String> splashScreenActivityFields = new HashSet<String>();
		splashScreenActivityFields.add("preferences");
		splashScreenActivityFields.add("settingsRefreshScheduler");
		splashScreenActivityFields.add("autoConfigurationFacade");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.SplashScreenActivity", splashScreenActivityFields);

		// A single name, messagingService.
		Set<String> messagesItemsProviderImplFields = new HashSet<String>();
		messagesItemsProviderImplFields.add("messagingService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProviderImpl", messagesItemsProviderImplFields);

		// Three names, fragmentManager, credentialsManager and loginManager.
		Set<String> signInActivityFields = new HashSet<String>();
		signInActivityFields.add("fragmentManager");
		signInActivityFields.add("credentialsManager");
		signInActivityFields.add("loginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.SignInActivity", signInActivityFields);

		// Two names, homeListChangeNotifier and meetingsAdapter.
		Set<String> meetingsFragmentFields = new HashSet<String>();
		meetingsFragmentFields.add("homeListChangeNotifier");
		meetingsFragmentFields.add("meetingsAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.MeetingsFragment", meetingsFragmentFields);

		// A single name, dialogEventListener.
		Set<String> httpProxyCredentialDialogActivityFields = new HashSet<String>();
		httpProxyCredentialDialogActivityFields.add("dialogEventListener");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.HttpProxyCredentialDialogActivity", httpProxyCredentialDialogActivityFields);

		// Three names, httpProxyCredentialProvider, executor and zangAccounts.
		Set<String> zangAccountCheckerFields = new HashSet<String>();
		zangAccountCheckerFields.add("httpProxyCredentialProvider");
		zangAccountCheckerFields.add("executor");
		zangAccountCheckerFields.add("zangAccounts");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.zang.ZangAccountChecker", zangAccountCheckerFields);

		// Eight names, from conversationPickerHelper through bridgeLineManager.
		Set<String> abstractQuickActionsDialogFields = new HashSet<String>();
		abstractQuickActionsDialogFields.add("conversationPickerHelper");
		abstractQuickActionsDialogFields.add("multimediaMessagingManager");
		abstractQuickActionsDialogFields.add("preferences");
		abstractQuickActionsDialogFields.add("capabilities");
		abstractQuickActionsDialogFields.add("callService");
		abstractQuickActionsDialogFields.add("analyticsCallsTracking");
		abstractQuickActionsDialogFields.add("callOrigination");
		abstractQuickActionsDialogFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog", abstractQuickActionsDialogFields);

		// Six names, from preferences through unifiedPortalMeetingsManager.
		Set<String> fragmentHistoryMeetingDataFields = new HashSet<String>();
		fragmentHistoryMeetingDataFields.add("preferences");
		fragmentHistoryMeetingDataFields.add("capabilities");
		fragmentHistoryMeetingDataFields.add("callService");
		fragmentHistoryMeetingDataFields.add("unifiedPortalRegistrationManager");
		fragmentHistoryMeetingDataFields.add("localUserManager");
		fragmentHistoryMeetingDataFields.add("unifiedPortalMeetingsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.FragmentHistoryMeetingData", fragmentHistoryMeetingDataFields);

		// Four names under the Inject key. This class also has a separate one-name entry under the
		// InjectResource key at the end of the method.
		Set<String> mobileLinkActivityFields = new HashSet<String>();
		mobileLinkActivityFields.add("voipSessionProvider");
		mobileLinkActivityFields.add("audioDeviceManager");
		mobileLinkActivityFields.add("audioManager");
		mobileLinkActivityFields.add("audioInterface");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.MobileLinkActivity", mobileLinkActivityFields);

		// Seven names, including fragmentActivity and zangRegistrationManager.
		Set<String> myMeetingsBinderFields = new HashSet<String>();
		myMeetingsBinderFields.add("preferences");
		myMeetingsBinderFields.add("fragmentActivity");
		myMeetingsBinderFields.add("credentialsManager");
		myMeetingsBinderFields.add("callService");
		myMeetingsBinderFields.add("unifiedPortalRegistrationManager");
		myMeetingsBinderFields.add("unifiedPortalMeetingsManager");
		myMeetingsBinderFields.add("zangRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.binder.MyMeetingsBinder", myMeetingsBinderFields);

		// Two names, tracker and resources.
		Set<String> analyticsMessagingCaptureTrackingImplFields = new HashSet<String>();
		analyticsMessagingCaptureTrackingImplFields.add("tracker");
		analyticsMessagingCaptureTrackingImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTrackingImpl", analyticsMessagingCaptureTrackingImplFields);

		// Seven names, from voipSessionStartedNotifier through bridgeLineManager.
		Set<String> voipSessionNotificationsManagerImplFields = new HashSet<String>();
		voipSessionNotificationsManagerImplFields.add("voipSessionStartedNotifier");
		voipSessionNotificationsManagerImplFields.add("notificationStateMachine");
		voipSessionNotificationsManagerImplFields.add("contactFormatter");
		voipSessionNotificationsManagerImplFields.add("context");
		voipSessionNotificationsManagerImplFields.add("voipSessionProvider");
		voipSessionNotificationsManagerImplFields.add("resources");
		voipSessionNotificationsManagerImplFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.notifications.VoipSessionNotificationsManagerImpl", voipSessionNotificationsManagerImplFields);

		// Two names, bridgeLineManager and callOrigination.
		Set<String> callAsCallOriginationConfirmationDialogFields = new HashSet<String>();
		callAsCallOriginationConfirmationDialogFields.add("bridgeLineManager");
		callAsCallOriginationConfirmationDialogFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.bla.CallAsCallOriginationConfirmationDialog", callAsCallOriginationConfirmationDialogFields);

		// A single name, registrationManager.
		Set<String> zangAccountFragmentFields = new HashSet<String>();
		zangAccountFragmentFields.add("registrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.ZangAccountFragment", zangAccountFragmentFields);

		// Two names, preferences and capabilities, under callOrigination.models.
		Set<String> callOriginationImplFields = new HashSet<String>();
		callOriginationImplFields.add("preferences");
		callOriginationImplFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.callOrigination.models.CallOriginationImpl", callOriginationImplFields);

		// Three names, preferences, contactsManager and contactsImageStore.
		Set<String> editContactFragmentImplFields = new HashSet<String>();
		editContactFragmentImplFields.add("preferences");
		editContactFragmentImplFields.add("contactsManager");
		editContactFragmentImplFields.add("contactsImageStore");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.edit.EditContactFragmentImpl", editContactFragmentImplFields);

		// A single name, fragmentViewController.
		Set<String> homeTabFragmentLiteFields = new HashSet<String>();
		homeTabFragmentLiteFields.add("fragmentViewController");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.HomeTabFragmentLite", homeTabFragmentLiteFields);

		// Nine names, under a clientservices.uccl.autoconfig key, from preferences through
		// clientProvider.
		Set<String> autoConfigAsyncTaskFactoryFields = new HashSet<String>();
		autoConfigAsyncTaskFactoryFields.add("preferences");
		autoConfigAsyncTaskFactoryFields.add("applicationCredentialProvider");
		autoConfigAsyncTaskFactoryFields.add("applicationDataDirectories");
		autoConfigAsyncTaskFactoryFields.add("autoConfigConfirmationProvider");
		autoConfigAsyncTaskFactoryFields.add("downloadServiceFactory");
		autoConfigAsyncTaskFactoryFields.add("httpProxyCredentialProvider");
		autoConfigAsyncTaskFactoryFields.add("context");
		autoConfigAsyncTaskFactoryFields.add("zangAccounts");
		autoConfigAsyncTaskFactoryFields.add("clientProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.clientservices.uccl.autoconfig.AutoConfigAsyncTaskFactory", autoConfigAsyncTaskFactoryFields);

		// A single name, analyticsMessagingTracking.
		Set<String> contactsPreferenceFragmentFields = new HashSet<String>();
		contactsPreferenceFragmentFields.add("analyticsMessagingTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.ContactsPreferenceFragment", contactsPreferenceFragmentFields);

		// Two names, identityCertificateManager and activeVoipCallDetector.
		Set<String> identityCertificateFragmentFields = new HashSet<String>();
		identityCertificateFragmentFields.add("identityCertificateManager");
		identityCertificateFragmentFields.add("activeVoipCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.certs.ui.IdentityCertificateFragment", identityCertificateFragmentFields);

		// Six names, from sharedPreferences through serviceDiscovery, including
		// errorDisplayerLazy.
		Set<String> settingsRefreshSchedulerImplFields = new HashSet<String>();
		settingsRefreshSchedulerImplFields.add("sharedPreferences");
		settingsRefreshSchedulerImplFields.add("configurationProxy");
		settingsRefreshSchedulerImplFields.add("errorDisplayerLazy");
		settingsRefreshSchedulerImplFields.add("context");
		settingsRefreshSchedulerImplFields.add("autoConfigurationFacade");
		settingsRefreshSchedulerImplFields.add("serviceDiscovery");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.autoconfig.SettingsRefreshSchedulerImpl", settingsRefreshSchedulerImplFields);

		// Four names, applicationExitNotifier, applicationDataDirectories, context and
		// activityLifecycleTracker.
		Set<String> applicationExitProcessorImplFields = new HashSet<String>();
		applicationExitProcessorImplFields.add("applicationExitNotifier");
		applicationExitProcessorImplFields.add("applicationDataDirectories");
		applicationExitProcessorImplFields.add("context");
		applicationExitProcessorImplFields.add("activityLifecycleTracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.exit.ApplicationExitProcessorImpl", applicationExitProcessorImplFields);

		// Seven names, from ewsCalendarProvider through activityLifecycleNotifier.
		Set<String> ewsRegistrationManagerImplFields = new HashSet<String>();
		ewsRegistrationManagerImplFields.add("ewsCalendarProvider");
		ewsRegistrationManagerImplFields.add("preferences");
		ewsRegistrationManagerImplFields.add("applicationStartingNotifier");
		ewsRegistrationManagerImplFields.add("credentialProvider");
		ewsRegistrationManagerImplFields.add("serviceConfigChecker");
		ewsRegistrationManagerImplFields.add("networkStatusReceiver");
		ewsRegistrationManagerImplFields.add("activityLifecycleNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ews.registration.EwsRegistrationManagerImpl", ewsRegistrationManagerImplFields);

		// Five names, from voipAllSessionsEndedNotifier through cesLoginManager.
		Set<String> servicesPreferenceFragmentFields = new HashSet<String>();
		servicesPreferenceFragmentFields.add("voipAllSessionsEndedNotifier");
		servicesPreferenceFragmentFields.add("capabilities");
		servicesPreferenceFragmentFields.add("telephonyManager");
		servicesPreferenceFragmentFields.add("activeVoipCallDetector");
		servicesPreferenceFragmentFields.add("cesLoginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.ServicesPreferenceFragment", servicesPreferenceFragmentFields);

		// Three names, errorManager, preferences and identityCertificateManager.
		Set<String> missingCertificatePasswordErrorSourcePluginFields = new HashSet<String>();
		missingCertificatePasswordErrorSourcePluginFields.add("errorManager");
		missingCertificatePasswordErrorSourcePluginFields.add("preferences");
		missingCertificatePasswordErrorSourcePluginFields.add("identityCertificateManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.MissingCertificatePasswordErrorSourcePlugin", missingCertificatePasswordErrorSourcePluginFields);

		// Two names, voipAllSessionsEndedNotifier and activeVoipCallDetector.
		Set<String> ec500FeaturesFragmentFields = new HashSet<String>();
		ec500FeaturesFragmentFields.add("voipAllSessionsEndedNotifier");
		ec500FeaturesFragmentFields.add("activeVoipCallDetector");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.EC500FeaturesFragment", ec500FeaturesFragmentFields);

		// Seven names, from contactFormatter through unifiedPortalMeetingsManager.
		Set<String> recentsMeetingQuickActionsDialogFields = new HashSet<String>();
		recentsMeetingQuickActionsDialogFields.add("contactFormatter");
		recentsMeetingQuickActionsDialogFields.add("callLogFormatter");
		recentsMeetingQuickActionsDialogFields.add("contactMatcher");
		recentsMeetingQuickActionsDialogFields.add("recentsManager");
		recentsMeetingQuickActionsDialogFields.add("unifiedPortalRegistrationManager");
		recentsMeetingQuickActionsDialogFields.add("bridgeLineManager");
		recentsMeetingQuickActionsDialogFields.add("unifiedPortalMeetingsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.ui.RecentsMeetingQuickActionsDialog", recentsMeetingQuickActionsDialogFields);

		// Ten names, counted from sharedPreferences through destroyablesManager.
		Set<String> calendarDetailsFragmentFields = new HashSet<String>();
		calendarDetailsFragmentFields.add("sharedPreferences");
		calendarDetailsFragmentFields.add("capabilities");
		calendarDetailsFragmentFields.add("calendarItemsRepository");
		calendarDetailsFragmentFields.add("callMaker");
		calendarDetailsFragmentFields.add("calendarItemsUpdateNotifier");
		calendarDetailsFragmentFields.add("callService");
		calendarDetailsFragmentFields.add("localUserManager");
		calendarDetailsFragmentFields.add("callOrigination");
		calendarDetailsFragmentFields.add("unifiedPortalMeetingsManager");
		calendarDetailsFragmentFields.add("destroyablesManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calendar.CalendarDetailsFragment", calendarDetailsFragmentFields);

		// Six names, from contactsManager through recentsManager.
		Set<String> contactMostRecentHistoryFragmentFields = new HashSet<String>();
		contactMostRecentHistoryFragmentFields.add("contactsManager");
		contactMostRecentHistoryFragmentFields.add("fragmentViewController");
		contactMostRecentHistoryFragmentFields.add("conversationManager");
		contactMostRecentHistoryFragmentFields.add("messagingManager");
		contactMostRecentHistoryFragmentFields.add("contactFormatter");
		contactMostRecentHistoryFragmentFields.add("recentsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactMostRecentHistoryFragment", contactMostRecentHistoryFragmentFields);

		// Three names, powerManager, activeVoipCallDetector and sensorManager.
		Set<String> proximitySensorImplFields = new HashSet<String>();
		proximitySensorImplFields.add("powerManager");
		proximitySensorImplFields.add("activeVoipCallDetector");
		proximitySensorImplFields.add("sensorManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.util.ProximitySensorImpl", proximitySensorImplFields);

		// Three names, credentialsManager, loginManager and cloudServicesDiscovery.
		Set<String> aemoCredentialsPromptFragmentFields = new HashSet<String>();
		aemoCredentialsPromptFragmentFields.add("credentialsManager");
		aemoCredentialsPromptFragmentFields.add("loginManager");
		aemoCredentialsPromptFragmentFields.add("cloudServicesDiscovery");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.AemoCredentialsPromptFragment", aemoCredentialsPromptFragmentFields);

		// Two names, preferences and contactService, under aads.registration.
		Set<String> acsRegistrationManagerImplFields = new HashSet<String>();
		acsRegistrationManagerImplFields.add("preferences");
		acsRegistrationManagerImplFields.add("contactService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.aads.registration.AcsRegistrationManagerImpl", acsRegistrationManagerImplFields);

		// Two names, tracker and resources.
		Set<String> analyticsMessagingTrackingImplFields = new HashSet<String>();
		analyticsMessagingTrackingImplFields.add("tracker");
		analyticsMessagingTrackingImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTrackingImpl", analyticsMessagingTrackingImplFields);

		// A single name, preferences.
		Set<String> contactsSourcesChangeNotifierImplFields = new HashSet<String>();
		contactsSourcesChangeNotifierImplFields.add("preferences");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifierImpl", contactsSourcesChangeNotifierImplFields);

		// Eight names, from preferences through conversationCache.
		Set<String> messagingNotificationManagerImplFields = new HashSet<String>();
		messagingNotificationManagerImplFields.add("preferences");
		messagingNotificationManagerImplFields.add("notificationStateMachine");
		messagingNotificationManagerImplFields.add("conversationManager");
		messagingNotificationManagerImplFields.add("contactFormatter");
		messagingNotificationManagerImplFields.add("context");
		messagingNotificationManagerImplFields.add("resources");
		messagingNotificationManagerImplFields.add("selfPresenceManager");
		messagingNotificationManagerImplFields.add("conversationCache");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingNotificationManagerImpl", messagingNotificationManagerImplFields);

		// Two names, stored exactly as written, one of them only two letters long.
		Set<String> networkStatusReceiverImplFields = new HashSet<String>();
		networkStatusReceiverImplFields.add("cm");
		networkStatusReceiverImplFields.add("analyticsNetworkTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.util.NetworkStatusReceiverImpl", networkStatusReceiverImplFields);

		// Eight names, from preferences through contactGroupPickerSelectionAdapter.
		Set<String> contactGroupPickerSelectionFragmentFields = new HashSet<String>();
		contactGroupPickerSelectionFragmentFields.add("preferences");
		contactGroupPickerSelectionFragmentFields.add("capabilities");
		contactGroupPickerSelectionFragmentFields.add("fragmentViewController");
		contactGroupPickerSelectionFragmentFields.add("contactGroupPickerCache");
		contactGroupPickerSelectionFragmentFields.add("contactFormatter");
		contactGroupPickerSelectionFragmentFields.add("messagingManager");
		contactGroupPickerSelectionFragmentFields.add("fragmentManager");
		contactGroupPickerSelectionFragmentFields.add("contactGroupPickerSelectionAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionFragment", contactGroupPickerSelectionFragmentFields);

		// Six names, from preferences through contactsImageStore.
		Set<String> contactsQuickActionsDialogFields = new HashSet<String>();
		contactsQuickActionsDialogFields.add("preferences");
		contactsQuickActionsDialogFields.add("contactsManager");
		contactsQuickActionsDialogFields.add("contactFormatter");
		contactsQuickActionsDialogFields.add("resources");
		contactsQuickActionsDialogFields.add("buddyPresenceManager");
		contactsQuickActionsDialogFields.add("contactsImageStore");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactsQuickActionsDialog", contactsQuickActionsDialogFields);

		// Eleven names, counted from errorDisplayer through zangCredentialProvider; seven of them
		// end in CredentialProvider.
		Set<String> applicationCredentialProviderImplFields = new HashSet<String>();
		applicationCredentialProviderImplFields.add("errorDisplayer");
		applicationCredentialProviderImplFields.add("ammCredentialProvider");
		applicationCredentialProviderImplFields.add("autoConfigCredentialProvider");
		applicationCredentialProviderImplFields.add("sipCredentialProvider");
		applicationCredentialProviderImplFields.add("httpProxyCredentialProvider");
		applicationCredentialProviderImplFields.add("voipCredentialsCache");
		applicationCredentialProviderImplFields.add("credentialsManager");
		applicationCredentialProviderImplFields.add("scepCredentialsCache");
		applicationCredentialProviderImplFields.add("acsCredentialProvider");
		applicationCredentialProviderImplFields.add("upsCredentialProvider");
		applicationCredentialProviderImplFields.add("zangCredentialProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.provider.ApplicationCredentialProviderImpl", applicationCredentialProviderImplFields);

		// Nine names, from capabilities through bridgeLineManager.
		Set<String> recentsListAdapterImplFields = new HashSet<String>();
		recentsListAdapterImplFields.add("capabilities");
		recentsListAdapterImplFields.add("contactFormatter");
		recentsListAdapterImplFields.add("callLogFormatter");
		recentsListAdapterImplFields.add("contactMatcher");
		recentsListAdapterImplFields.add("contactOrderer");
		recentsListAdapterImplFields.add("recentsManager");
		recentsListAdapterImplFields.add("buddyPresenceManager");
		recentsListAdapterImplFields.add("contactsImageStore");
		recentsListAdapterImplFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.ui.RecentsListAdapterImpl", recentsListAdapterImplFields);

		// A single name, preferencesApplier.
		Set<String> genericPreferenceFragmentFields = new HashSet<String>();
		genericPreferenceFragmentFields.add("preferencesApplier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.fragments.GenericPreferenceFragment", genericPreferenceFragmentFields);

		// Two names, the same pair as ZangAccountsImpl's set above.
		Set<String> equinoxMeetingsAccountsImplFields = new HashSet<String>();
		equinoxMeetingsAccountsImplFields.add("preferences");
		equinoxMeetingsAccountsImplFields.add("jsonDownloader");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccountsImpl", equinoxMeetingsAccountsImplFields);

		// Two names, the same pair as HuntGroupDetailsFragment's set.
		Set<String> huntGroupsListFragmentFields = new HashSet<String>();
		huntGroupsListFragmentFields.add("networkStatusReceiver");
		huntGroupsListFragmentFields.add("callFeatureService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.huntgroups.HuntGroupsListFragment", huntGroupsListFragmentFields);

		// Sixteen names, counted from multimediaMessagingManager through inflater, tied for
		// third-largest in the table.
		Set<String> messageListAdapterFields = new HashSet<String>();
		messageListAdapterFields.add("multimediaMessagingManager");
		messageListAdapterFields.add("messagingCapabilityProxy");
		messageListAdapterFields.add("messagingAttachmentManager");
		messageListAdapterFields.add("conversationManager");
		messageListAdapterFields.add("quickSearchContactsCache");
		messageListAdapterFields.add("contactFormatter");
		messageListAdapterFields.add("callLogFormatter");
		messageListAdapterFields.add("contactMatcher");
		messageListAdapterFields.add("buddyPresenceTracker");
		messageListAdapterFields.add("messageTextColor");
		messageListAdapterFields.add("messagingNotificationManager");
		messageListAdapterFields.add("messagingAnalytics");
		messageListAdapterFields.add("messagingParticipantImageAddedNotifier");
		messageListAdapterFields.add("contactsImageStore");
		messageListAdapterFields.add("networkStatusProvider");
		messageListAdapterFields.add("inflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MessageListAdapter", messageListAdapterFields);

		// Ten names, from multimediaMessagingManager through contactMatchChangedNotifier.
		Set<String> participantListDialogFields = new HashSet<String>();
		participantListDialogFields.add("multimediaMessagingManager");
		participantListDialogFields.add("dialogDismisser");
		participantListDialogFields.add("contactsManager");
		participantListDialogFields.add("participantListAdapter");
		participantListDialogFields.add("fragmentViewController");
		participantListDialogFields.add("conversationManager");
		participantListDialogFields.add("quickSearchContactsCache");
		participantListDialogFields.add("contactMatcher");
		participantListDialogFields.add("messagingParticipantImageAddedNotifier");
		participantListDialogFields.add("contactMatchChangedNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.ParticipantListDialog", participantListDialogFields);

		// Seven names, from navigationDrawer through destroyablesManager.
		Set<String> activeCallActivityFields = new HashSet<String>();
		activeCallActivityFields.add("navigationDrawer");
		activeCallActivityFields.add("videoCaptureManager");
		activeCallActivityFields.add("voipSessionProvider");
		activeCallActivityFields.add("audioDeviceManager");
		activeCallActivityFields.add("videoInterface");
		activeCallActivityFields.add("collaborationManager");
		activeCallActivityFields.add("destroyablesManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.ActiveCallActivity", activeCallActivityFields);

		// Five names, including flareGoogleAnalyticsLazy; the key sits in the root flare package.
		Set<String> eulaActivityFields = new HashSet<String>();
		eulaActivityFields.add("preferences");
		eulaActivityFields.add("capabilities");
		eulaActivityFields.add("serviceConfigChecker");
		eulaActivityFields.add("preferencesConfigurationAdapter");
		eulaActivityFields.add("flareGoogleAnalyticsLazy");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.EulaActivity", eulaActivityFields);

		// Seven names, including myDateTimeSettings and dateTimeChangeReceiver.
		Set<String> recentsFragmentFields = new HashSet<String>();
		recentsFragmentFields.add("sharedPreferences");
		recentsFragmentFields.add("capabilities");
		recentsFragmentFields.add("callService");
		recentsFragmentFields.add("myDateTimeSettings");
		recentsFragmentFields.add("dateTimeChangeReceiver");
		recentsFragmentFields.add("recentsManager");
		recentsFragmentFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.ui.RecentsFragment", recentsFragmentFields);

		// Nine names, from contactsManager through inflater.
		Set<String> conversationSearchAdapterImplFields = new HashSet<String>();
		conversationSearchAdapterImplFields.add("contactsManager");
		conversationSearchAdapterImplFields.add("contactFormatter");
		conversationSearchAdapterImplFields.add("messagingManager");
		conversationSearchAdapterImplFields.add("callLogFormatter");
		conversationSearchAdapterImplFields.add("contactMatcher");
		conversationSearchAdapterImplFields.add("buddyPresenceTracker");
		conversationSearchAdapterImplFields.add("resources");
		conversationSearchAdapterImplFields.add("contactsImageStore");
		conversationSearchAdapterImplFields.add("inflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.search.adapter.ConversationSearchAdapterImpl", conversationSearchAdapterImplFields);

		// Six names, from preferences through contactService.
		Set<String> recentsDetailsFragmentFields = new HashSet<String>();
		recentsDetailsFragmentFields.add("preferences");
		recentsDetailsFragmentFields.add("capabilities");
		recentsDetailsFragmentFields.add("contactFormatter");
		recentsDetailsFragmentFields.add("recentsManager");
		recentsDetailsFragmentFields.add("dateTimeChangeReceiver");
		recentsDetailsFragmentFields.add("contactService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.ui.RecentsDetailsFragment", recentsDetailsFragmentFields);

		// Sixteen names, counted from messageOptionsSpinner through bridgeLineManager, tied for
		// third-largest.
		Set<String> conversationsListFragmentFields = new HashSet<String>();
		conversationsListFragmentFields.add("messageOptionsSpinner");
		conversationsListFragmentFields.add("fragmentViewController");
		conversationsListFragmentFields.add("contactFormatter");
		conversationsListFragmentFields.add("contactMatcher");
		conversationsListFragmentFields.add("analyticsMessagingTracking");
		conversationsListFragmentFields.add("contactMatchChangedNotifier");
		conversationsListFragmentFields.add("messagingNotificationManager");
		conversationsListFragmentFields.add("conversationPickerHelper");
		conversationsListFragmentFields.add("contactsManager");
		conversationsListFragmentFields.add("contactGroupPickerCache");
		conversationsListFragmentFields.add("messageService");
		conversationsListFragmentFields.add("dateTimeChangeReceiver");
		conversationsListFragmentFields.add("messagingParticipantImageAddedNotifier");
		conversationsListFragmentFields.add("analyticsMessagingNewConversation");
		conversationsListFragmentFields.add("conversationsListAdapter");
		conversationsListFragmentFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationsListFragment", conversationsListFragmentFields);

		// Two names, preferences and localUserManager.
		Set<String> emailDetectorImplFields = new HashSet<String>();
		emailDetectorImplFields.add("preferences");
		emailDetectorImplFields.add("localUserManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.EmailDetectorImpl", emailDetectorImplFields);

		// Two names, capabilities and recentsHandler.
		Set<String> cesRecentsItemSupplierFields = new HashSet<String>();
		cesRecentsItemSupplierFields.add("capabilities");
		cesRecentsItemSupplierFields.add("recentsHandler");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.db.CesRecentsItemSupplier", cesRecentsItemSupplierFields);

		// Eleven names, counted from sharedPreferences through unifiedPortalMeetingsManager.
		Set<String> calendarItemsBinderFields = new HashSet<String>();
		calendarItemsBinderFields.add("sharedPreferences");
		calendarItemsBinderFields.add("capabilities");
		calendarItemsBinderFields.add("fragmentViewController");
		calendarItemsBinderFields.add("fragmentActivity");
		calendarItemsBinderFields.add("callMaker");
		calendarItemsBinderFields.add("callLogFormatter");
		calendarItemsBinderFields.add("context");
		calendarItemsBinderFields.add("callService");
		calendarItemsBinderFields.add("localUserManager");
		calendarItemsBinderFields.add("callOrigination");
		calendarItemsBinderFields.add("unifiedPortalMeetingsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinder", calendarItemsBinderFields);

		// A single name, sharedPreferences.
		Set<String> calendarAvailabilityProviderImplFields = new HashSet<String>();
		calendarAvailabilityProviderImplFields.add("sharedPreferences");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProviderImpl", calendarAvailabilityProviderImplFields);

		// A single name, capabilities.
		Set<String> conversationPickerDialogFields = new HashSet<String>();
		conversationPickerDialogFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.dialog.ConversationPickerDialog", conversationPickerDialogFields);

		// A single name, cesEngine. This key also uses the dollar-sign nested-class form, so the
		// outer class name alone would not match it.
		Set<String> deviceHandlerProviderFields = new HashSet<String>();
		deviceHandlerProviderFields.add("cesEngine");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ces.CesProviders$DeviceHandlerProvider", deviceHandlerProviderFields);

		// A single name, voipFnuManager.
		Set<String> callForwardNumberDialogFragmentFields = new HashSet<String>();
		callForwardNumberDialogFragmentFields.add("voipFnuManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.fnu.CallForwardNumberDialogFragment", callForwardNumberDialogFragmentFields);

		// Two names, callMaker and bridgeLineManager.
		Set<String> callAsPickerActivityFields = new HashSet<String>();
		callAsPickerActivityFields.add("callMaker");
		callAsPickerActivityFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.bla.CallAsPickerActivity", callAsPickerActivityFields);

		// Ten names, from sharedPreferences through videoUXManager, including
		// muteStatusTrackerFactory.
		Set<String> callBannerFragmentImplFields = new HashSet<String>();
		callBannerFragmentImplFields.add("sharedPreferences");
		callBannerFragmentImplFields.add("muteStatusTrackerFactory");
		callBannerFragmentImplFields.add("videoCaptureManager");
		callBannerFragmentImplFields.add("contactFormatter");
		callBannerFragmentImplFields.add("voipSessionProvider");
		callBannerFragmentImplFields.add("contactOrderer");
		callBannerFragmentImplFields.add("resources");
		callBannerFragmentImplFields.add("videoInterface");
		callBannerFragmentImplFields.add("centralCallTimer");
		callBannerFragmentImplFields.add("videoUXManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.banner.CallBannerFragmentImpl", callBannerFragmentImplFields);

		// A single name, notificationStateMachine.
		Set<String> meetingsNotificationManagerFields = new HashSet<String>();
		meetingsNotificationManagerFields.add("notificationStateMachine");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.notifications.MeetingsNotificationManager", meetingsNotificationManagerFields);

		// A single name, recentsManager.
		Set<String> recentsDetailActivityFields = new HashSet<String>();
		recentsDetailActivityFields.add("recentsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.RecentsDetailActivity", recentsDetailActivityFields);

		// A single name, capabilities.
		Set<String> serverManagerImplFields = new HashSet<String>();
		serverManagerImplFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.ServerManagerImpl", serverManagerImplFields);

		// Six names, from preferences through dataLocker.
		Set<String> unifiedLoginStateManagerImplFields = new HashSet<String>();
		unifiedLoginStateManagerImplFields.add("preferences");
		unifiedLoginStateManagerImplFields.add("capabilities");
		unifiedLoginStateManagerImplFields.add("serviceConfigChecker");
		unifiedLoginStateManagerImplFields.add("appInfo");
		unifiedLoginStateManagerImplFields.add("credentialsManager");
		unifiedLoginStateManagerImplFields.add("dataLocker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.unified.UnifiedLoginStateManagerImpl", unifiedLoginStateManagerImplFields);

		// A single name, voipSessionProvider, the same as VoipMediaStatisticsActivity's set below.
		Set<String> voipMediaStatisticsFragmentFields = new HashSet<String>();
		voipMediaStatisticsFragmentFields.add("voipSessionProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.VoipMediaStatisticsFragment", voipMediaStatisticsFragmentFields);

		// Five names, from contactsManager through callOrigination.
		Set<String> callbackAlertDialogFields = new HashSet<String>();
		callbackAlertDialogFields.add("contactsManager");
		callbackAlertDialogFields.add("contactFormatter");
		callbackAlertDialogFields.add("callFactory");
		callbackAlertDialogFields.add("contactsImageStore");
		callbackAlertDialogFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.CallbackAlertDialog", callbackAlertDialogFields);

		// A single name, stored exactly as written, under the injection subpackage.
		Set<String> roboAppCompatActivityFields = new HashSet<String>();
		roboAppCompatActivityFields.add("ignored");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.injection.RoboAppCompatActivity", roboAppCompatActivityFields);

		// Two names, cesEngine and cesLoginManager.
		Set<String> cesUnifiedLoginServiceFields = new HashSet<String>();
		cesUnifiedLoginServiceFields.add("cesEngine");
		cesUnifiedLoginServiceFields.add("cesLoginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.unified.CESUnifiedLoginService", cesUnifiedLoginServiceFields);

		// Four names. ParticipantEventNotificationManager's set below holds these same four plus
		// contactFormatter.
		Set<String> conferenceEventNotificationManagerFields = new HashSet<String>();
		conferenceEventNotificationManagerFields.add("notificationRaiser");
		conferenceEventNotificationManagerFields.add("context");
		conferenceEventNotificationManagerFields.add("voipSessionProvider");
		conferenceEventNotificationManagerFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceEventNotificationManager", conferenceEventNotificationManagerFields);

		// Two names, conversationsChangeNotifier and messagingService.
		Set<String> conversationSearchFields = new HashSet<String>();
		conversationSearchFields.add("conversationsChangeNotifier");
		conversationSearchFields.add("messagingService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.search.ConversationSearch", conversationSearchFields);

		// Four names, from contentResolver through calendarAvailabilityProvider.
		Set<String> runnableGetCalendarEventsFields = new HashSet<String>();
		runnableGetCalendarEventsFields.add("contentResolver");
		runnableGetCalendarEventsFields.add("calendarItemsReloadedNotifier");
		runnableGetCalendarEventsFields.add("context");
		runnableGetCalendarEventsFields.add("calendarAvailabilityProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.provider.calendar.RunnableGetCalendarEvents", runnableGetCalendarEventsFields);

		// Five names, from multimediaMessagingManager through messagingService.
		Set<String> videoCaptureActivityFields = new HashSet<String>();
		videoCaptureActivityFields.add("multimediaMessagingManager");
		videoCaptureActivityFields.add("messagingAnalytics");
		videoCaptureActivityFields.add("audioFocusController");
		videoCaptureActivityFields.add("messagingAttachmentManager");
		videoCaptureActivityFields.add("messagingService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.attachment.VideoCaptureActivity", videoCaptureActivityFields);

		// Five names, a superset of ConferenceEventNotificationManager's four.
		Set<String> participantEventNotificationManagerFields = new HashSet<String>();
		participantEventNotificationManagerFields.add("notificationRaiser");
		participantEventNotificationManagerFields.add("contactFormatter");
		participantEventNotificationManagerFields.add("context");
		participantEventNotificationManagerFields.add("voipSessionProvider");
		participantEventNotificationManagerFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ParticipantEventNotificationManager", participantEventNotificationManagerFields);

		// A single name, fragmentViewController.
		Set<String> headersBinderFields = new HashSet<String>();
		headersBinderFields.add("fragmentViewController");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.binder.HeadersBinder", headersBinderFields);

		// Four names, preferences, participantContactMatcher, contactOrderer and resources.
		Set<String> contactFormatterImplFields = new HashSet<String>();
		contactFormatterImplFields.add("preferences");
		contactFormatterImplFields.add("participantContactMatcher");
		contactFormatterImplFields.add("contactOrderer");
		contactFormatterImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.ContactFormatterImpl", contactFormatterImplFields);

		// Two names, preferences and application, under csdk.
		Set<String> clientSdkFacadeImplFields = new HashSet<String>();
		clientSdkFacadeImplFields.add("preferences");
		clientSdkFacadeImplFields.add("application");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl", clientSdkFacadeImplFields);

		// Two names, muteStatusTrackerFactory and resources.
		Set<String> muteButtonControllerFields = new HashSet<String>();
		muteButtonControllerFields.add("muteStatusTrackerFactory");
		muteButtonControllerFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.MuteButtonController", muteButtonControllerFields);

		// Three names, conversationSearch, conversationSearchChangeNotifier and
		// conversationSearchAdapter.
		Set<String> conversationsSearchFragmentFields = new HashSet<String>();
		conversationsSearchFragmentFields.add("conversationSearch");
		conversationsSearchFragmentFields.add("conversationSearchChangeNotifier");
		conversationsSearchFragmentFields.add("conversationSearchAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.search.ConversationsSearchFragment", conversationsSearchFragmentFields);

		// Two names, errorManager and ucClientCreationNotifier.
		Set<String> certificateExpirationErrorSourcePluginFields = new HashSet<String>();
		certificateExpirationErrorSourcePluginFields.add("errorManager");
		certificateExpirationErrorSourcePluginFields.add("ucClientCreationNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.CertificateExpirationErrorSourcePlugin", certificateExpirationErrorSourcePluginFields);

		// A single name, tracker.
		Set<String> analyticsFeatureTrackingImplFields = new HashSet<String>();
		analyticsFeatureTrackingImplFields.add("tracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.AnalyticsFeatureTrackingImpl", analyticsFeatureTrackingImplFields);

		// Four names, a superset of HttpUtility's two.
		Set<String> ewsRequestFactoryFields = new HashSet<String>();
		ewsRequestFactoryFields.add("preferences");
		ewsRequestFactoryFields.add("okHttpClientBuilderProvider");
		ewsRequestFactoryFields.add("credentialsManager");
		ewsRequestFactoryFields.add("networkStatusReceiver");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.ews.util.EwsRequestFactory", ewsRequestFactoryFields);

		// A single name, credentialsManager.
		Set<String> wizardAuthenticationActivityFields = new HashSet<String>();
		wizardAuthenticationActivityFields.add("credentialsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.autoconfig.WizardAuthenticationActivity", wizardAuthenticationActivityFields);

		// Three names, contentResolver, context and prefs; the key sits in the root flare package.
		Set<String> wiFiSleepPolicyCheckerFields = new HashSet<String>();
		wiFiSleepPolicyCheckerFields.add("contentResolver");
		wiFiSleepPolicyCheckerFields.add("context");
		wiFiSleepPolicyCheckerFields.add("prefs");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.WiFiSleepPolicyChecker", wiFiSleepPolicyCheckerFields);

		// A single name, voipSessionProvider.
		Set<String> voipMediaStatisticsActivityFields = new HashSet<String>();
		voipMediaStatisticsActivityFields.add("voipSessionProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.VoipMediaStatisticsActivity", voipMediaStatisticsActivityFields);

		// Thirty-six names, counted from conferenceChatNotificationManager through
		// bridgeLineManager, the largest set in the table. It spells one entry voipFnuMgr, and
		// HashSet matching is exact.
		Set<String> activeCallFragmentImplFields = new HashSet<String>();
		activeCallFragmentImplFields.add("conferenceChatNotificationManager");
		activeCallFragmentImplFields.add("messagingAddressingHelper");
		activeCallFragmentImplFields.add("participantEventNotificationManager");
		activeCallFragmentImplFields.add("analyticsCallFeatureTracking");
		activeCallFragmentImplFields.add("contactsResolver");
		activeCallFragmentImplFields.add("contactMatcher");
		activeCallFragmentImplFields.add("audioDeviceManager");
		activeCallFragmentImplFields.add("groupCallManager");
		activeCallFragmentImplFields.add("telephonyManager");
		activeCallFragmentImplFields.add("unifiedPortalRegistrationManager");
		activeCallFragmentImplFields.add("conferenceEventNotificationManager");
		activeCallFragmentImplFields.add("contactsManager");
		activeCallFragmentImplFields.add("contactOrderer");
		activeCallFragmentImplFields.add("collaborationManager");
		activeCallFragmentImplFields.add("featureStatusChangeNotifier");
		activeCallFragmentImplFields.add("networkStatusReceiver");
		activeCallFragmentImplFields.add("callFeatureService");
		activeCallFragmentImplFields.add("voipSessionEndedNotifier");
		activeCallFragmentImplFields.add("sliderManager");
		activeCallFragmentImplFields.add("preferences");
		activeCallFragmentImplFields.add("proximitySensor");
		activeCallFragmentImplFields.add("capabilities");
		activeCallFragmentImplFields.add("muteButtonController");
		activeCallFragmentImplFields.add("contactFormatter");
		activeCallFragmentImplFields.add("linkQualityIndicator");
		activeCallFragmentImplFields.add("callService");
		activeCallFragmentImplFields.add("videoInterface");
		activeCallFragmentImplFields.add("analyticsFeatureTracking");
		activeCallFragmentImplFields.add("videoCaptureManager");
		activeCallFragmentImplFields.add("brandingUrlAvailableNotifier");
		activeCallFragmentImplFields.add("voipFnuMgr");
		activeCallFragmentImplFields.add("voipSessionProvider");
		activeCallFragmentImplFields.add("contactsImageStore");
		activeCallFragmentImplFields.add("analyticsCallsTracking");
		activeCallFragmentImplFields.add("videoUXManager");
		activeCallFragmentImplFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.ActiveCallFragmentImpl", activeCallFragmentImplFields);

		// Ten names, from errorManager through voipSessionManager.
		Set<String> loginManagerImplFields = new HashSet<String>();
		loginManagerImplFields.add("errorManager");
		loginManagerImplFields.add("preferences");
		loginManagerImplFields.add("capabilities");
		loginManagerImplFields.add("serviceConfigChecker");
		loginManagerImplFields.add("credentialsManager");
		loginManagerImplFields.add("context");
		loginManagerImplFields.add("settingsRefreshScheduler");
		loginManagerImplFields.add("activeVoipCallDetector");
		loginManagerImplFields.add("loginManagerNotifier");
		loginManagerImplFields.add("voipSessionManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.manager.LoginManagerImpl", loginManagerImplFields);

		// Seven names, from messagingManager through recentsManager.
		Set<String> fragmentViewControllerImplFields = new HashSet<String>();
		fragmentViewControllerImplFields.add("messagingManager");
		fragmentViewControllerImplFields.add("fragmentManager");
		fragmentViewControllerImplFields.add("context");
		fragmentViewControllerImplFields.add("voipSessionProvider");
		fragmentViewControllerImplFields.add("messagingService");
		fragmentViewControllerImplFields.add("tabFragmentFactory");
		fragmentViewControllerImplFields.add("recentsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewControllerImpl", fragmentViewControllerImplFields);

		// Nine names, from preferences through destroyablesManager.
		Set<String> unifiedPortalMeetingsManagerImplFields = new HashSet<String>();
		unifiedPortalMeetingsManagerImplFields.add("preferences");
		unifiedPortalMeetingsManagerImplFields.add("capabilities");
		unifiedPortalMeetingsManagerImplFields.add("callMaker");
		unifiedPortalMeetingsManagerImplFields.add("voipSessionProvider");
		unifiedPortalMeetingsManagerImplFields.add("callService");
		unifiedPortalMeetingsManagerImplFields.add("unifiedPortalRegistrationManager");
		unifiedPortalMeetingsManagerImplFields.add("unifiedPortalService");
		unifiedPortalMeetingsManagerImplFields.add("unifiedPortalConnectionCache");
		unifiedPortalMeetingsManagerImplFields.add("destroyablesManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManagerImpl", unifiedPortalMeetingsManagerImplFields);

		// Two names, tracker and resources.
		Set<String> analyticsCallRemoteTrackingImplFields = new HashSet<String>();
		analyticsCallRemoteTrackingImplFields.add("tracker");
		analyticsCallRemoteTrackingImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTrackingImpl", analyticsCallRemoteTrackingImplFields);

		// A single name, registrationManager.
		Set<String> unifiedPortalAccountFragmentFields = new HashSet<String>();
		unifiedPortalAccountFragmentFields.add("registrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.UnifiedPortalAccountFragment", unifiedPortalAccountFragmentFields);

		// Five names, including networkReceiver, a different string from networkStatusReceiver
		// used elsewhere.
		Set<String> accountsActivityFields = new HashSet<String>();
		accountsActivityFields.add("sharedPreferences");
		accountsActivityFields.add("capabilities");
		accountsActivityFields.add("networkReceiver");
		accountsActivityFields.add("loginManager");
		accountsActivityFields.add("zangRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.AccountsActivity", accountsActivityFields);

		// Ten names, from errorManager through dataLocker.
		Set<String> zangCredentialsPromptImplFields = new HashSet<String>();
		zangCredentialsPromptImplFields.add("errorManager");
		zangCredentialsPromptImplFields.add("preferences");
		zangCredentialsPromptImplFields.add("httpProxyCredentialProvider");
		zangCredentialsPromptImplFields.add("browserDetector");
		zangCredentialsPromptImplFields.add("zangAccessTokenRenewal");
		zangCredentialsPromptImplFields.add("zangCredentialsPromptFactory");
		zangCredentialsPromptImplFields.add("zangAccounts");
		zangCredentialsPromptImplFields.add("credentialsCache");
		zangCredentialsPromptImplFields.add("zangAuthorizationRequestFactory");
		zangCredentialsPromptImplFields.add("dataLocker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.oauth2.ZangCredentialsPromptImpl", zangCredentialsPromptImplFields);

		// Eight names, including threadPoolExecutor and serialExecutor.
		Set<String> recentsManagerImplFields = new HashSet<String>();
		recentsManagerImplFields.add("recentsItemContactMatcher");
		recentsManagerImplFields.add("notificationStateMachine");
		recentsManagerImplFields.add("cesEngine");
		recentsManagerImplFields.add("threadPoolExecutor");
		recentsManagerImplFields.add("context");
		recentsManagerImplFields.add("serialExecutor");
		recentsManagerImplFields.add("callLogService");
		recentsManagerImplFields.add("networkStatusProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.mgr.RecentsManagerImpl", recentsManagerImplFields);

		// Four names, handler, notificationStateMachine, context and resources.
		Set<String> notificationAdapterImplFields = new HashSet<String>();
		notificationAdapterImplFields.add("handler");
		notificationAdapterImplFields.add("notificationStateMachine");
		notificationAdapterImplFields.add("context");
		notificationAdapterImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.NotificationAdapterImpl", notificationAdapterImplFields);

		// Ten names, from sharedPreferences through contactService.
		Set<String> localUserManagerImplFields = new HashSet<String>();
		localUserManagerImplFields.add("sharedPreferences");
		localUserManagerImplFields.add("contentResolver");
		localUserManagerImplFields.add("userFactory");
		localUserManagerImplFields.add("applicationContext");
		localUserManagerImplFields.add("executor");
		localUserManagerImplFields.add("contactFormatter");
		localUserManagerImplFields.add("serviceConfigChecker");
		localUserManagerImplFields.add("contactDataSetChangeNotifier");
		localUserManagerImplFields.add("contactsImageStore");
		localUserManagerImplFields.add("contactService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.self.LocalUserManagerImpl", localUserManagerImplFields);

		// Four names, a superset of EC500ErrorSourcePlugin's three.
		Set<String> abstractServerErrorSourcePluginFields = new HashSet<String>();
		abstractServerErrorSourcePluginFields.add("errorManager");
		abstractServerErrorSourcePluginFields.add("preferences");
		abstractServerErrorSourcePluginFields.add("capabilities");
		abstractServerErrorSourcePluginFields.add("analyticsErrorTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.AbstractServerErrorSourcePlugin", abstractServerErrorSourcePluginFields);

		// Six names, from preferences through resources.
		Set<String> conferenceChatNotificationManagerImplFields = new HashSet<String>();
		conferenceChatNotificationManagerImplFields.add("preferences");
		conferenceChatNotificationManagerImplFields.add("configurationProxy");
		conferenceChatNotificationManagerImplFields.add("notificationRaiser");
		conferenceChatNotificationManagerImplFields.add("contactFormatter");
		conferenceChatNotificationManagerImplFields.add("context");
		conferenceChatNotificationManagerImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManagerImpl", conferenceChatNotificationManagerImplFields);

		// A single name, callBannerManager; the key sits in the root flare package.
		Set<String> callBannerActivityFields = new HashSet<String>();
		callBannerActivityFields.add("callBannerManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.CallBannerActivity", callBannerActivityFields);

		// A single name, certificateHelper.
		Set<String> clientCertificatePasswordDialogFragmentFields = new HashSet<String>();
		clientCertificatePasswordDialogFragmentFields.add("certificateHelper");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.certs.ui.ClientCertificatePasswordDialogFragment", clientCertificatePasswordDialogFragmentFields);

		// Six names, from preferences through connectivityManager.
		Set<String> serviceDiscoveryImplFields = new HashSet<String>();
		serviceDiscoveryImplFields.add("preferences");
		serviceDiscoveryImplFields.add("executor");
		serviceDiscoveryImplFields.add("context");
		serviceDiscoveryImplFields.add("equinoxMeetingsAccounts");
		serviceDiscoveryImplFields.add("zangAccounts");
		serviceDiscoveryImplFields.add("connectivityManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.servicediscovery.ServiceDiscoveryImpl", serviceDiscoveryImplFields);

		// A single name, voipRegistrationManager, under exit.
		Set<String> unregisterSipExitStepFields = new HashSet<String>();
		unregisterSipExitStepFields.add("voipRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.exit.UnregisterSipExitStep", unregisterSipExitStepFields);

		// Three names, telephonyManager, activeVoipCallDetector and analyticsCallsTracking.
		Set<String> audioDeviceManagerImplFields = new HashSet<String>();
		audioDeviceManagerImplFields.add("telephonyManager");
		audioDeviceManagerImplFields.add("activeVoipCallDetector");
		audioDeviceManagerImplFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.media.AudioDeviceManagerImpl", audioDeviceManagerImplFields);

		// Six names, including sessionProvider, a different string from voipSessionProvider.
		Set<String> abstractConferenceChatListFragmentFields = new HashSet<String>();
		abstractConferenceChatListFragmentFields.add("sessionProvider");
		abstractConferenceChatListFragmentFields.add("configurationProxy");
		abstractConferenceChatListFragmentFields.add("conferenceChatNotificationManager");
		abstractConferenceChatListFragmentFields.add("fragmentManager");
		abstractConferenceChatListFragmentFields.add("collaborationManager");
		abstractConferenceChatListFragmentFields.add("networkStatusReceiver");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.AbstractConferenceChatListFragment", abstractConferenceChatListFragmentFields);

		// Three names, preferences, context and resources.
		Set<String> statusBarNotificationRaiserFields = new HashSet<String>();
		statusBarNotificationRaiserFields.add("preferences");
		statusBarNotificationRaiserFields.add("context");
		statusBarNotificationRaiserFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.notifications.StatusBarNotificationRaiser", statusBarNotificationRaiserFields);

		// Three names, context, voipSessionProvider and activityLifecycleNotifier.
		Set<String> videoCaptureManagerImplFields = new HashSet<String>();
		videoCaptureManagerImplFields.add("context");
		videoCaptureManagerImplFields.add("voipSessionProvider");
		videoCaptureManagerImplFields.add("activityLifecycleNotifier");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.VideoCaptureManagerImpl", videoCaptureManagerImplFields);

		// A single name, context.
		Set<String> activeSyncServerImplFields = new HashSet<String>();
		activeSyncServerImplFields.add("context");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.ActiveSyncServerImpl", activeSyncServerImplFields);

		// Three names, capabilities, messagingService and refreshIntervalAdapter.
		Set<String> messagingServiceConfigurationActivityFields = new HashSet<String>();
		messagingServiceConfigurationActivityFields.add("capabilities");
		messagingServiceConfigurationActivityFields.add("messagingService");
		messagingServiceConfigurationActivityFields.add("refreshIntervalAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.settings.services.MessagingServiceConfigurationActivity", messagingServiceConfigurationActivityFields);

		// Two names, sharedPreferences and callLogService.
		Set<String> capabilitiesImplFields = new HashSet<String>();
		capabilitiesImplFields.add("sharedPreferences");
		capabilitiesImplFields.add("callLogService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.CapabilitiesImpl", capabilitiesImplFields);

		// Two names, preferences and resources.
		Set<String> callOriginationRowEntryFactoryFields = new HashSet<String>();
		callOriginationRowEntryFactoryFields.add("preferences");
		callOriginationRowEntryFactoryFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.callOrigination.CallOriginationRowEntryFactory", callOriginationRowEntryFactoryFields);

		// Thirteen names, counted from preferences through unifiedPortalMeetingsManager.
		Set<String> recentsItemBinderFields = new HashSet<String>();
		recentsItemBinderFields.add("preferences");
		recentsItemBinderFields.add("fragmentViewController");
		recentsItemBinderFields.add("contactFormatter");
		recentsItemBinderFields.add("callMaker");
		recentsItemBinderFields.add("callLogFormatter");
		recentsItemBinderFields.add("buddyPresenceTracker");
		recentsItemBinderFields.add("callService");
		recentsItemBinderFields.add("recentsManager");
		recentsItemBinderFields.add("unifiedPortalRegistrationManager");
		recentsItemBinderFields.add("fragmentActivity");
		recentsItemBinderFields.add("context");
		recentsItemBinderFields.add("contactsImageStore");
		recentsItemBinderFields.add("unifiedPortalMeetingsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.binder.RecentsItemBinder", recentsItemBinderFields);

		// Three names, contactsManager, contactFormatter and contactOrderer.
		Set<String> contactItemsProviderFields = new HashSet<String>();
		contactItemsProviderFields.add("contactsManager");
		contactItemsProviderFields.add("contactFormatter");
		contactItemsProviderFields.add("contactOrderer");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.search.providers.ContactItemsProvider", contactItemsProviderFields);

		// Three names, preferences, userFactory and analyticsCallsTracking.
		Set<String> voipRegistrationManagerImplFields = new HashSet<String>();
		voipRegistrationManagerImplFields.add("preferences");
		voipRegistrationManagerImplFields.add("userFactory");
		voipRegistrationManagerImplFields.add("analyticsCallsTracking");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.registration.VoipRegistrationManagerImpl", voipRegistrationManagerImplFields);

		// A single name, notificationManager.
		Set<String> notificationServiceFields = new HashSet<String>();
		notificationServiceFields.add("notificationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.notifications.NotificationService", notificationServiceFields);

		// Seven names, from sharedPreferences through dataLocker.
		Set<String> wizardCredentialsPromptActivityFields = new HashSet<String>();
		wizardCredentialsPromptActivityFields.add("sharedPreferences");
		wizardCredentialsPromptActivityFields.add("serviceConfigChecker");
		wizardCredentialsPromptActivityFields.add("credentialsManager");
		wizardCredentialsPromptActivityFields.add("zangCredentialsPromptFactory");
		wizardCredentialsPromptActivityFields.add("loginManager");
		wizardCredentialsPromptActivityFields.add("serviceDiscovery");
		wizardCredentialsPromptActivityFields.add("dataLocker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity", wizardCredentialsPromptActivityFields);

		// A single name, telephonyManager.
		Set<String> ec500ServerImplFields = new HashSet<String>();
		ec500ServerImplFields.add("telephonyManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.EC500ServerImpl", ec500ServerImplFields);

		// Two names, teamButtonManager and resources.
		Set<String> teamButtonOverridePromptDialogFields = new HashSet<String>();
		teamButtonOverridePromptDialogFields.add("teamButtonManager");
		teamButtonOverridePromptDialogFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.teamButton.TeamButtonOverridePromptDialog", teamButtonOverridePromptDialogFields);

		// Four names, capabilities, cesEngine, presenceService and cesContactsAdapter.
		Set<String> buddyPresenceManagerImplFields = new HashSet<String>();
		buddyPresenceManagerImplFields.add("capabilities");
		buddyPresenceManagerImplFields.add("cesEngine");
		buddyPresenceManagerImplFields.add("presenceService");
		buddyPresenceManagerImplFields.add("cesContactsAdapter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.presence.BuddyPresenceManagerImpl", buddyPresenceManagerImplFields);

		// Four names, contactsManager, cesEngine, recentsManager and cesLoginManager.
		Set<String> cesAccountFragmentFields = new HashSet<String>();
		cesAccountFragmentFields.add("contactsManager");
		cesAccountFragmentFields.add("cesEngine");
		cesAccountFragmentFields.add("recentsManager");
		cesAccountFragmentFields.add("cesLoginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.CESAccountFragment", cesAccountFragmentFields);

		// Two names, engine and contactsServerAccess.
		Set<String> cesFavoriteOperatorImplFields = new HashSet<String>();
		cesFavoriteOperatorImplFields.add("engine");
		cesFavoriteOperatorImplFields.add("contactsServerAccess");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.contacts.CESFavoriteOperatorImpl", cesFavoriteOperatorImplFields);

		// Five names, from preferences through loginManager.
		Set<String> abstractAccountFragmentFields = new HashSet<String>();
		abstractAccountFragmentFields.add("preferences");
		abstractAccountFragmentFields.add("networkReceiver");
		abstractAccountFragmentFields.add("serviceConfigChecker");
		abstractAccountFragmentFields.add("credentialsManager");
		abstractAccountFragmentFields.add("loginManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.AbstractAccountFragment", abstractAccountFragmentFields);

		// Three names, under an onex.engine key, the fourth key from that package in this table.
		Set<String> ringPhonesListAdapterFields = new HashSet<String>();
		ringPhonesListAdapterFields.add("ringMyPhoneManager");
		ringPhonesListAdapterFields.add("engine");
		ringPhonesListAdapterFields.add("layoutInflater");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.onex.engine.RingPhonesListAdapter", ringPhonesListAdapterFields);

		// Three names, multimediaMessagingManager, preferences and networkReceiver.
		Set<String> abstractMessagingServiceRegistrationManagerFields = new HashSet<String>();
		abstractMessagingServiceRegistrationManagerFields.add("multimediaMessagingManager");
		abstractMessagingServiceRegistrationManagerFields.add("preferences");
		abstractMessagingServiceRegistrationManagerFields.add("networkReceiver");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager", abstractMessagingServiceRegistrationManagerFields);

		// Five names, from sharedPreferences through unifiedPortalRegistrationManager.
		Set<String> cloudServicesDiscoveryImplFields = new HashSet<String>();
		cloudServicesDiscoveryImplFields.add("sharedPreferences");
		cloudServicesDiscoveryImplFields.add("executor");
		cloudServicesDiscoveryImplFields.add("credentialsManager");
		cloudServicesDiscoveryImplFields.add("equinoxMeetingsAccounts");
		cloudServicesDiscoveryImplFields.add("unifiedPortalRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.servicediscovery.CloudServicesDiscoveryImpl", cloudServicesDiscoveryImplFields);

		// Four names, eventBus, voipCredentialsCache, context and autoConfigurationFacade.
		Set<String> sipCredentialProviderFields = new HashSet<String>();
		sipCredentialProviderFields.add("eventBus");
		sipCredentialProviderFields.add("voipCredentialsCache");
		sipCredentialProviderFields.add("context");
		sipCredentialProviderFields.add("autoConfigurationFacade");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.credentials.provider.SipCredentialProvider", sipCredentialProviderFields);

		// Three names, preferences, tracker and audioInterface.
		Set<String> analyticsCallsTrackingImplFields = new HashSet<String>();
		analyticsCallsTrackingImplFields.add("preferences");
		analyticsCallsTrackingImplFields.add("tracker");
		analyticsCallsTrackingImplFields.add("audioInterface");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.AnalyticsCallsTrackingImpl", analyticsCallsTrackingImplFields);

		// Two names, tracker and resources.
		Set<String> analyticsNetworkTrackingImplFields = new HashSet<String>();
		analyticsNetworkTrackingImplFields.add("tracker");
		analyticsNetworkTrackingImplFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.network.AnalyticsNetworkTrackingImpl", analyticsNetworkTrackingImplFields);

		// Three names, preferences, networkStatusReceiver and unifiedPortalService.
		Set<String> unifiedPortalConnectionCacheImplFields = new HashSet<String>();
		unifiedPortalConnectionCacheImplFields.add("preferences");
		unifiedPortalConnectionCacheImplFields.add("networkStatusReceiver");
		unifiedPortalConnectionCacheImplFields.add("unifiedPortalService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCacheImpl", unifiedPortalConnectionCacheImplFields);

		// A single name, resources.
		Set<String> meetingTokenParserFields = new HashSet<String>();
		meetingTokenParserFields.add("resources");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.parsing.MeetingTokenParser", meetingTokenParserFields);

		// Six names, from callTimer through callOrigination.
		Set<String> bridgedLinesFragmentFields = new HashSet<String>();
		bridgedLinesFragmentFields.add("callTimer");
		bridgedLinesFragmentFields.add("callService");
		bridgedLinesFragmentFields.add("bridgedLinesAdapter");
		bridgedLinesFragmentFields.add("presenceService");
		bridgedLinesFragmentFields.add("bridgeLineManager");
		bridgedLinesFragmentFields.add("callOrigination");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.bla.BridgedLinesFragment", bridgedLinesFragmentFields);

		// A single name, acsRegistrationManager.
		Set<String> acsErrorSourcePluginFields = new HashSet<String>();
		acsErrorSourcePluginFields.add("acsRegistrationManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.topbarErrorSpinner.ACSErrorSourcePlugin", acsErrorSourcePluginFields);

		// Two names, callService and unifiedPortalMeetingsManager.
		Set<String> joinMeetingFragmentFields = new HashSet<String>();
		joinMeetingFragmentFields.add("callService");
		joinMeetingFragmentFields.add("unifiedPortalMeetingsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.meeting.JoinMeetingFragment", joinMeetingFragmentFields);

		// Two names, calendarItemsUpdateNotifier and calendarAvailabilityProvider.
		Set<String> calendarItemsRepositoryImplFields = new HashSet<String>();
		calendarItemsRepositoryImplFields.add("calendarItemsUpdateNotifier");
		calendarItemsRepositoryImplFields.add("calendarAvailabilityProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepositoryImpl", calendarItemsRepositoryImplFields);

		// A single name, recentsManager.
		Set<String> directDialHistoryManagerFields = new HashSet<String>();
		directDialHistoryManagerFields.add("recentsManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager", directDialHistoryManagerFields);

		// A single name, messagingService, the same as AMMServerImpl's set.
		Set<String> zangMessagingServerImplFields = new HashSet<String>();
		zangMessagingServerImplFields.add("messagingService");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl", zangMessagingServerImplFields);

		// Fifteen names, counted from preferences through bridgeLineManager, including
		// lazyVideoCaptureManager and offHookStateSource.
		Set<String> voipSessionManagerImplFields = new HashSet<String>();
		voipSessionManagerImplFields.add("preferences");
		voipSessionManagerImplFields.add("proximitySensor");
		voipSessionManagerImplFields.add("capabilities");
		voipSessionManagerImplFields.add("contactMatcher");
		voipSessionManagerImplFields.add("callService");
		voipSessionManagerImplFields.add("telephonyManager");
		voipSessionManagerImplFields.add("lazyVideoCaptureManager");
		voipSessionManagerImplFields.add("voipRegistrationManager");
		voipSessionManagerImplFields.add("centralCallTimer");
		voipSessionManagerImplFields.add("offHookStateSource");
		voipSessionManagerImplFields.add("context");
		voipSessionManagerImplFields.add("voipSessionFactory");
		voipSessionManagerImplFields.add("incomingCallFactory");
		voipSessionManagerImplFields.add("voipFnuManager");
		voipSessionManagerImplFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.VoipSessionManagerImpl", voipSessionManagerImplFields);

		// A single name, contactMatcher.
		Set<String> voipSessionContactFacadeImplFields = new HashSet<String>();
		voipSessionContactFacadeImplFields.add("contactMatcher");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.voip.session.VoipSessionContactFacadeImpl", voipSessionContactFacadeImplFields);

		// Thirteen names, counted from optionMenuAdapter through bridgeLineManager.
		Set<String> conversationToolbarHandlerFields = new HashSet<String>();
		conversationToolbarHandlerFields.add("optionMenuAdapter");
		conversationToolbarHandlerFields.add("preferences");
		conversationToolbarHandlerFields.add("capabilities");
		conversationToolbarHandlerFields.add("contactFormatter");
		conversationToolbarHandlerFields.add("contactMatcher");
		conversationToolbarHandlerFields.add("analyticsMessagingTracking");
		conversationToolbarHandlerFields.add("callService");
		conversationToolbarHandlerFields.add("contactMatchChangedNotifier");
		conversationToolbarHandlerFields.add("callOrigination");
		conversationToolbarHandlerFields.add("contactGroupPickerCache");
		conversationToolbarHandlerFields.add("messagingManager");
		conversationToolbarHandlerFields.add("analyticsMessagingNewConversation");
		conversationToolbarHandlerFields.add("bridgeLineManager");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.ConversationToolbarHandler", conversationToolbarHandlerFields);

		// A single name, contactFormatter.
		Set<String> conferenceChatMessageListFragmentFields = new HashSet<String>();
		conferenceChatMessageListFragmentFields.add("contactFormatter");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.conferences.ConferenceChatMessageListFragment", conferenceChatMessageListFragmentFields);

		// A single name, tracker.
		Set<String> analyticsErrorTrackingImplFields = new HashSet<String>();
		analyticsErrorTrackingImplFields.add("tracker");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.analytics.AnalyticsErrorTrackingImpl", analyticsErrorTrackingImplFields);

		// Ten names, from sharedPreferences through lazyVoipSessionProvider; four of them start
		// with lazy.
		Set<String> incomingCallFactoryImplFields = new HashSet<String>();
		incomingCallFactoryImplFields.add("sharedPreferences");
		incomingCallFactoryImplFields.add("lazyRingToneManager");
		incomingCallFactoryImplFields.add("teamButtonAlertPreferences");
		incomingCallFactoryImplFields.add("lazyGroupCallManager");
		incomingCallFactoryImplFields.add("contactFormatter");
		incomingCallFactoryImplFields.add("contactsResolver");
		incomingCallFactoryImplFields.add("contactMatcher");
		incomingCallFactoryImplFields.add("resources");
		incomingCallFactoryImplFields.add("contactsImageStore");
		incomingCallFactoryImplFields.add("lazyVoipSessionProvider");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.calls.incoming.IncomingCallFactoryImpl", incomingCallFactoryImplFields);

		// Three names, preferences, serviceConfigChecker and directories.
		Set<String> messagingAttachmentManagerImplFields = new HashSet<String>();
		messagingAttachmentManagerImplFields.add("preferences");
		messagingAttachmentManagerImplFields.add("serviceConfigChecker");
		messagingAttachmentManagerImplFields.add("directories");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.multimediamessaging.MessagingAttachmentManagerImpl", messagingAttachmentManagerImplFields);

		// Two names, sharedPreferences and capabilities. This is the last class added under the
		// Inject key before the method switches annotations.
		Set<String> tabFragmentFactoryImplFields = new HashSet<String>();
		tabFragmentFactoryImplFields.add("sharedPreferences");
		tabFragmentFactoryImplFields.add("capabilities");
		mapClassWithInjectionNameToFieldSet.put("com.jaltatia.android.flare.navigationDrawer.tabs.TabFragmentFactoryImpl", tabFragmentFactoryImplFields);

		// Continuing database for class and its fields names of roboguice.inject.InjectResource annotation
		annotationClassName = "roboguice.inject.InjectResource";
		// A separate variable for the resource table keeps the Inject inner map reference
		// unchanged. The lookup follows the same get-or-create rule: any existing inner map for
		// this annotation is reused.
		Map<String, Set<String>> mapClassWithInjectionNameToFieldSetForResource = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
		// As with the Inject lookup, a missing key and a key mapped to null both lead to a new map
		// being stored.
		if (mapClassWithInjectionNameToFieldSetForResource == null) {
			// A new HashMap, independent of the Inject inner map, so the same class name can
			// appear in both without one entry overwriting the other.
			mapClassWithInjectionNameToFieldSetForResource = new HashMap<String, Set<String>>();
			// Stored before the class is added, so the put below reaches the caller's structure
			// directly.
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSetForResource);
		}

		// MobileLinkActivity also has a four-name entry under the Inject key. The two entries live
		// in different inner maps, so neither put disturbs the other.
		Set<String> mobileLinkActivityResourceFields = new HashSet<String>();
		mobileLinkActivityResourceFields.add("conferenceServiceUnavailable");
		// The one class this method adds under the resource annotation, with a single name. Any
		// set the caller already had under this key in this inner map is replaced.
		mapClassWithInjectionNameToFieldSetForResource.put("com.jaltatia.android.flare.calls.conferences.MobileLinkActivity", mobileLinkActivityResourceFields);
	}
}
