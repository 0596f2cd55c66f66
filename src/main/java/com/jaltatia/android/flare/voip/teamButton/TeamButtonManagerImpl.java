/*
 * Keeps an ordered map from each team button reported by the call feature service to the contact
 * resolved for that button's owner extension, and tells registered handlers when the map or the
 * set of VoIP sessions changes. init registers this manager with the call feature, contact
 * service, contact data set and three session notifiers, then fills the map. Each button first
 * goes in with a null contact and a resolver request, and the resolver's completion later fills in
 * the contact. Events that change the whole button set post one Handler message that clears and
 * refetches the map. Per-button status events only swap the matching key and keep its contact. The
 * manager also lists the active calls that may be transferred to a button, and destroy undoes
 * every registration that init made.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonTransferCallPickerDialog.ActiveCallItem;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link TeamButtonManager} service.
 */
@Singleton
public class TeamButtonManagerImpl implements TeamButtonManager, TeamContactsResolverCompletionHandler.ContactsResolverCompletionHandlerListener, ContactDataSetChangeListener, VoipSessionEndedListener, VoipSessionStartedListener, VoipAllSessionsEndedListener {

	/**
	 * Interface for notifying all the classes who are interested in TeamButton changeEvent.
	 */
	public interface TeamButtonHandler {
		/**
		 * Invoked when the team button is added or removed and its status is changed
		 */
		void handleTeamButtonsChanged();
	}

	/**
	 * Interface for notifying all the classes who are interested in TeamButton VoipSession change Event.
	 */
	public interface TeamButtonVoipSessionChangeHandler {
		/**
		 * Invoked when a voip session is started or ended
		 */
		void handleChangeInVoipSession();
	}

	private final Logger log = LoggerFactory.getLogger(TeamButtonManagerImpl.class);

	/**
	 * Upper bound on map entries: updateTeamButtonAndContactInMap stops adding once the map holds
	 * 31 buttons, so later buttons in the service's list are never shown or resolved. It is also
	 * the initial capacity of every map built here.
	 */
	private static final int MAX_MONITORED_STATION = 31;
	/**
	 * The only message code handleMessage acts on; any other code is logged and ignored.
	 */
	private static final int NOTIFY_TEAM_BUTTON_UPDATE = 1;

	/**
	 * Used only to pass to CallUtil.switchToActiveCall when a local unanswered outgoing session
	 * starts.
	 */
	@ApplicationContext
	@Inject
	protected Context context;
	@Inject
	protected CallFeatureService callFeatureService;
	@Inject
	protected ContactsResolver contactsResolver;
	@Inject
	protected ContactService contactService;
	@Inject
	protected ContactFormatter contactFormatter;
	@Inject
	protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;
	@Inject
	protected VoipSessionProvider voipSessionProvider;
	@Inject
	protected VoipSessionStartedNotifier voipSessionStartedNotifier;
	@Inject
	protected VoipSessionEndedNotifier voipSessionEndedNotifier;
	@Inject
	protected VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier;
	/**
	 * Transfer to a team button is offered only while this receiver reports a connection.
	 */
	@Inject
	protected NetworkStatusReceiver networkStatusReceiver;


	// TeamButtonHandler related variable
	private final List<TeamButtonHandler> teamButtonHandlerList = new ArrayList<TeamButtonHandler>();

	// TeamButtonVoipSessionChange related variable
	private final List<TeamButtonVoipSessionChangeHandler> teamButtonVoipSessionChangeHandlerList = new ArrayList<TeamButtonVoipSessionChangeHandler>();

	// teamButtonContact related variable
	final Map<TeamButton, Contact> teamButtonContactMap = new LinkedHashMap<TeamButton, Contact>(MAX_MONITORED_STATION);

	// handler
	private final Handler handler = new Handler() {
		// The no-argument Handler constructor binds to the looper of the constructing thread, so
		// full rebuilds run there rather than on whatever thread delivered the triggering event.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case NOTIFY_TEAM_BUTTON_UPDATE:
					// Full rebuild: the map is cleared and refetched, so every contact is resolved
					// again from scratch.
					updateTeamButtonContactMap();
					break;
				default:
					log.warn("encountered unsupported message");
					break;
			}
		}
	};

	// listener
	final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {

		// Both availability up and down go through one path, which keeps already resolved contacts
		// when the button extensions are unchanged.
		@Override
		public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
			log.debug("Call feature service available");
			handleCallFeatureServiceAvailabilityChange();
		}

		@Override
		public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
			log.debug("Call feature service unavailable");
			handleCallFeatureServiceAvailabilityChange();
		}

		@Override
		public void onTeamButtonsChanged(CallFeatureService callFeatureService) {
			log.debug("TeamButtons changed");
			// A change to the button set schedules a full rebuild instead of patching entries.
			handleRequestForMapUpdate();
		}

		@Override
		public void onTeamButtonBusyStatusChanged(CallFeatureService callFeatureService, TeamButton teamButton) {
			log.debug("TeamButtons busy status changed");
			// Status-only events put the new TeamButton object in place of the one with the same
			// extension and keep its contact, without a new resolver request.
			updateTeamButtonContactMapEntry(teamButton);
		}

		@Override
		public void onIncomingTeamButtonCallAdded(CallFeatureService callFeatureService, TeamButton teamButton, com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall teamButtonIncomingCall) {
			log.debug("onIncomingTeamButtonCallAdded TeamButton={}, CallingNumber={}, CalledNumber={}", teamButton.getOwnerExtension(), teamButtonIncomingCall.getCallingNumber(), teamButtonIncomingCall.getCalledNumber());
			updateTeamButtonContactMapEntry(teamButton);
		}

		@Override
		public void onIncomingTeamButtonCallRemoved(CallFeatureService callFeatureService, TeamButton teamButton, com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall teamButtonIncomingCall) {
			log.debug("onIncomingTeamButtonCallRemoved TeamButton={}, CallingNumber={}, CalledNumber={}", teamButton.getOwnerExtension(), teamButtonIncomingCall.getCallingNumber(), teamButtonIncomingCall.getCalledNumber());
			updateTeamButtonContactMapEntry(teamButton);
		}

		@Override
		public void onIncomingTeamButtonCallUpdated(CallFeatureService callFeatureService, TeamButton teamButton, com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall teamButtonIncomingCall) {
			log.debug("onIncomingTeamButtonCallUpdated TeamButton={}, CallingNumber={}, CalledNumber={},, CalledName={}", teamButton.getOwnerExtension(), teamButtonIncomingCall.getCallingNumber(), teamButtonIncomingCall.getCalledNumber(), teamButtonIncomingCall.getCalledName());
			updateTeamButtonContactMapEntry(teamButton);
		}

		@Override
		public void onTeamButtonForwardingStatusChanged(CallFeatureService callFeatureService, TeamButton teamButton) {
			log.debug("onTeamButtonForwardingStatusChanged TeamButton={}, ForwardingEnabled={}", teamButton.getOwnerExtension(), teamButton.isForwardingEnabled());
			updateTeamButtonContactMapEntry(teamButton);
		}
	};

	/**
	 * Any contact service state change schedules a full rebuild, so button contacts are resolved
	 * again against the new service state.
	 */
	final ContactServiceListener contactServiceListener = new BaseContactServiceListener() {

		@Override
		public void onContactServiceAvailable(ContactService contactService) {
			log.debug("Contact Service available");
			handleRequestForMapUpdate();
		}

		@Override
		public void onContactServiceUnavailable(ContactService contactService) {
			log.debug("Contact Service unavailable");
			handleRequestForMapUpdate();
		}

		@Override
		public void onContactServiceCapabilitiesChanged() {
			log.debug("Contact Service capabilities changed");
			handleRequestForMapUpdate();
		}
	};

	/**
	 * The change type, source and contacts are ignored; any collection change schedules a full
	 * rebuild.
	 */
	@Override
	public void onContactCollectionChanged(final DataCollectionChangeType changeType, final ContactsSource contactsSource, final Collection<? extends Contact> contacts) {
		log.debug("Contact collection changed");
		handleRequestForMapUpdate();
	}

	/**
	 * default empty constructor
	 */
	@Inject
	public TeamButtonManagerImpl() {
	}

	/**
	 * Dependency injected objects (through @Inject) MUST not be initialized in constructor,
	 * the objects will be null at this point. This method is called from
	 * {@link TeamButtonManagerImpl_MembersInjector#injectInit(TeamButtonManagerImpl)} which is
	 * always called after all the required dependency injections have been done. This ensures
	 * all objects are already available for use and can be safely initialized.
	 */
	@Inject
	public void init() {
		// register for listeners
		callFeatureService.addListener(callFeatureServiceListener);
		// Listeners are added before the initial fetch, so any change reported from here on
		// schedules a rebuild.
		contactService.addListener(contactServiceListener);
		contactDataSetChangeNotifier.addContactDataSetChangeListener(this);
		voipSessionStartedNotifier.addVoipSessionStartedListener(this);
		voipSessionEndedNotifier.addVoipSessionEndedListener(this);
		voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);

		// fetch TeamButton
		fetchTeamButton();
	}

	/**
	 * Removing a queued update before posting a new one leaves a single pending rebuild, so a
	 * burst of events costs one clear-and-refetch. Callers only enqueue; the rebuild itself runs
	 * later in handleMessage.
	 */
	private void handleRequestForMapUpdate() {
		handler.removeMessages(NOTIFY_TEAM_BUTTON_UPDATE);
		Message msg = Message.obtain(handler, NOTIFY_TEAM_BUTTON_UPDATE);
		handler.sendMessage(msg);
	}

	@Override
	public boolean isTransferAvailableForTeamButton(final TeamButton teamButton) {
		// The session scan runs before the network check; a null button short-circuits both and
		// returns false.
		return teamButton != null && !getActiveCallItemListOfAllVoipSessions(teamButton).isEmpty() && networkStatusReceiver.isConnected();
	}

	@Override
	public ArrayList<ActiveCallItem> getActiveCallItemListOfAllVoipSessions(final TeamButton teamButton) {
		return buildActiveCallItemListFromSessionsList(voipSessionProvider.getAllVoipSessions(), teamButton);
	}

	private static ArrayList<ActiveCallItem> buildActiveCallItemListFromSessionsList(final List<VoipSession> sessions, final TeamButton teamButton) {
		final ArrayList<ActiveCallItem> activeCallItems = new ArrayList<ActiveCallItem>();
		// An empty session list or a null button yields an empty list, never null.
		if (!sessions.isEmpty() && teamButton != null) {
			for (final VoipSession session : sessions) {
				if (isVoipSessionAvailableForTransfer(session, teamButton)) {
					activeCallItems.add(createActiveCallItemForCall(session.getCall()));
				}
			}
		}
		return activeCallItems;
	}

	private static boolean isVoipSessionAvailableForTransfer(final VoipSession session, final TeamButton teamButton) {
		final Call call = session.getCall();
		// A session qualifies when it passes the mid-call feature check and its call allows
		// transfer. Its normalized remote address must also differ from the button's owner
		// extension, so a call already connected to that extension is not offered for transfer to
		// it.
		return CallUtil.isVoipSessionValidForMidCallFeature(session)
				&& call.getTransferCapability().isAllowed()
				&& !teamButton.getOwnerExtension().equals(ContactMatcherUtil.normalizePhoneIdentifier(call.getRemoteAddress()));
	}

	private static ActiveCallItem createActiveCallItemForCall(final Call call) {
		// Each item pairs the remote display name with the call id that identifies which call to
		// transfer.
		return new ActiveCallItem(CallUtil.remoteDisplayNameForCall(call), call.getCallId());
	}

	private void handleCallFeatureServiceAvailabilityChange() {
		log.debug("Handle CallFeature service availability change");
		final List<TeamButton> newTeamButtonList = callFeatureService.getTeamButtons();
		// The contacts are kept only if the new list has the same length and the same owner
		// extensions in the same order. For example, a map [100, 200] with a new list [100, 200]
		// only swaps the button objects and notifies. A new list [200, 100] or [100] queues a full
		// rebuild.
		if (teamButtonContactMap.size() == newTeamButtonList.size()) {
			final ListIterator<TeamButton> newTeamButton = newTeamButtonList.listIterator();
			boolean equal = true;
			for (TeamButton oldTeamButton : teamButtonContactMap.keySet()) {
				// LinkedHashMap iterates in insertion order, which is the fetch order, so a
				// position-by-position comparison is meaningful. The sizes were already equal, so
				// next() cannot run out.
				if (!newTeamButton.next().getOwnerExtension().equals(oldTeamButton.getOwnerExtension())) {
					equal = false;
					break;
				}
			}
			// same extensions in the same order: keep the resolved contacts, only swap the buttons
			if (equal) {
				updateOnlyTeamButtonInMap(newTeamButtonList);
				// Handlers are notified here directly, because this path queues no rebuild.
				handleTeamButtonContactMapUpdate();
				return;
			}
			handleRequestForMapUpdate();
		} else {
			handleRequestForMapUpdate();
		}
	}

	private void updateTeamButtonContactMapEntry(final TeamButton teamButton) {
		log.debug("update old team button  with new team button");
		// A put on an existing equal key keeps the old key object, and a key that is not equal
		// would be appended at the end. Copying into a new map places the new button at the old
		// position either way.
		final Map<TeamButton, Contact> tempTeamButtonContactMap = new LinkedHashMap<TeamButton, Contact>(MAX_MONITORED_STATION);
		for (Map.Entry<TeamButton, Contact> entry : teamButtonContactMap.entrySet()) {
			final TeamButton oldTeamButton = entry.getKey();
			final Contact contact = entry.getValue();
			// If no entry has this extension, the map is copied unchanged, but the handlers are
			// still notified.
			if (teamButton.getOwnerExtension().equals(oldTeamButton.getOwnerExtension())) {
				tempTeamButtonContactMap.put(teamButton, contact);
			} else {
				tempTeamButtonContactMap.put(oldTeamButton, contact);
			}
		}
		// Clearing and refilling keeps the same map instance, which getTeamButtonContactMap hands
		// out.
		teamButtonContactMap.clear();
		teamButtonContactMap.putAll(tempTeamButtonContactMap);
		handleTeamButtonContactMapUpdate();
	}

	private void updateTeamButtonContactMap() {
		log.debug("update all entries in teamButtonContactMap");
		// Earlier contacts are dropped; entries return with null contacts until each resolver
		// completion arrives.
		clearTeamButtonContactMap();
		fetchTeamButton();
	}

	private void fetchTeamButton() {
		List<TeamButton> teamButtons = callFeatureService.getTeamButtons();
		updateTeamButtonAndContactInMap(teamButtons);
	}

	/**
	 * Precondition: newTeamButtonList has at least as many entries as the map, or next() throws; the
	 * only caller has already checked that the sizes match.
	 */
	private void updateOnlyTeamButtonInMap(List<TeamButton> newTeamButtonList) {
		log.debug("update only all old team button  with new list of team button");
		Map<TeamButton, Contact> tempTeamButtonContactMap = new LinkedHashMap<TeamButton, Contact>(MAX_MONITORED_STATION);
		ListIterator<TeamButton> newTeamButton = newTeamButtonList.listIterator();
		for (Contact contact : teamButtonContactMap.values()) {
			// Contacts are paired with the new buttons by position in the map's insertion order.
			tempTeamButtonContactMap.put(newTeamButton.next(), contact);
		}
		teamButtonContactMap.clear();
		teamButtonContactMap.putAll(tempTeamButtonContactMap);
	}

	private void updateTeamButtonAndContactInMap(List<TeamButton> newTeamButtonList) {
		log.debug("update both all old team button and also contact  with new list of team button and contact from server and list size : {}", newTeamButtonList.size());
		for (TeamButton teamButton : newTeamButtonList) {
			// The button goes in with a null contact first, so the resolver completion can find it
			// by extension. Until then getContactForTeamButton returns null, and the display name
			// falls back to the label.
			teamButtonContactMap.put(teamButton, null);
			// One resolver request is made per button, and the completion handler is given this
			// manager as its listener for onContactsResolverCompletion.
			contactsResolver.resolveContactForPhoneNumber(teamButton.getOwnerExtension(), new TeamContactsResolverCompletionHandler(this));
			// The check runs after each put, so the map stops at exactly 31 entries. A button
			// equal to an existing key replaces that entry without growing the map.
			if (MAX_MONITORED_STATION == teamButtonContactMap.size()) {
				break;
			}
		}
	}

	@Override
	public Map<TeamButton, Contact> getTeamButtonContactMap() {
		// The live map itself is returned, not a copy, so callers see later rebuilds.
		return teamButtonContactMap;
	}

	@Override
	public void destroy() {
		// Handler lists and the map are emptied before the listeners are removed.
		clearTeamButtonHandler();
		clearTeamButtonContactMap();
		clearTeamButtonVoipSessionChangeHandler();
		callFeatureService.removeListener(callFeatureServiceListener);
		contactService.removeListener(contactServiceListener);
		contactDataSetChangeNotifier.removeContactDataSetChangeListener(this);
		voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
		voipSessionEndedNotifier.removeVoipSessionEndedListener(this);
		voipAllSessionsEndedNotifier.removeVoipAllSessionsEndedListener(this);
	}

	@Override
	public TeamButton getTeamButtonForExtension(String extension) {
		// Linear scan in map order with an exact, case-sensitive match, unlike the
		// case-insensitive match used for resolver results. A null extension throws a
		// NullPointerException.
		for (TeamButton teamButton : teamButtonContactMap.keySet()) {
			if (extension.equals(teamButton.getOwnerExtension())) {
				return teamButton;
			}
		}
		log.debug("No TeamButton found for extension={}", extension);
		return null;
	}

	@Override
	public Contact getContactForTeamButton(TeamButton teamButton) {
		// Returns null both for an unknown button and for a button whose contact has not been
		// resolved yet.
		return teamButtonContactMap.get(teamButton);
	}

	@Override
	public String getDisplayNameForTeamButton(TeamButton teamButton) {
		final Contact contact = getContactForTeamButton(teamButton);
		if (contact != null) {
			return contactFormatter.getDisplayNameForContactsList(contact);
		}
		// With no resolved contact, the button's own label is shown.
		return teamButton.getLabel();
	}

	private void clearTeamButtonContactMap() {
		teamButtonContactMap.clear();
	}

	@Override
	public void onContactsResolverCompletion(Contact contact, String extension) {
		log.debug("Result of resolve contact request contact: {}  and String : {} ", contact, extension);
		updateContactForTeamButton(contact, extension);
	}

	private void updateContactForTeamButton(Contact resolvedContact, String extension) {
		// The match ignores case, and only the first matching button receives the contact. A
		// completion for an extension no longer in the map, for example after a rebuild cleared
		// it, changes nothing and notifies no one. The put only replaces the value of an existing
		// key, and the loop exits right after it.
		for (TeamButton teamButton : teamButtonContactMap.keySet()) {
			if (teamButton.getOwnerExtension().equalsIgnoreCase(extension)) {
				teamButtonContactMap.put(teamButton, resolvedContact);
				handleTeamButtonContactMapUpdate();
				break;
			}
		}
	}

	@Override
	public void onVoipSessionEnded(int sessionId) {
		handleTeamButtonVoipSessionUpdate();
	}

	@Override
	public void onVoipSessionStarted(int sessionId) {
		handleTeamButtonVoipSessionUpdate();
		// After notifying, a session that is non-null, not remote and an unanswered outgoing call
		// is passed to CallUtil.switchToActiveCall.
		final VoipSession voipSession = voipSessionProvider.getVoipSessionByID(sessionId);
		if (voipSession != null && !voipSession.isRemote() && voipSession.isUnansweredOutgoing()) {
			CallUtil.switchToActiveCall(context, sessionId);
		}
	}

	@Override
	public void onAllVoipSessionsEnded() {
		handleTeamButtonVoipSessionUpdate();
	}

	private void handleTeamButtonContactMapUpdate() {
		// Handlers run in registration order on the caller's thread. They must not add or remove
		// handlers from inside the callback, since the list is iterated directly.
		for (TeamButtonHandler teamButtonUpdateHandler : teamButtonHandlerList) {
			teamButtonUpdateHandler.handleTeamButtonsChanged();
		}
	}

	@Override
	public void addTeamButtonHandler(TeamButtonHandler teamButtonUpdateHandler) {
		// Duplicates are allowed, and a handler added twice is called twice. remove drops only the
		// first occurrence.
		teamButtonHandlerList.add(teamButtonUpdateHandler);
	}

	@Override
	public void removeTeamButtonHandler(TeamButtonHandler teamButtonUpdateHandler) {
		teamButtonHandlerList.remove(teamButtonUpdateHandler);
	}

	private void clearTeamButtonHandler() {
		teamButtonHandlerList.clear();
	}

	private void handleTeamButtonVoipSessionUpdate() {
		// Handlers must not change this list from inside the callback, because it is iterated
		// directly.
		for (TeamButtonVoipSessionChangeHandler teamButtonVoipSessionChangeHandler : teamButtonVoipSessionChangeHandlerList) {
			teamButtonVoipSessionChangeHandler.handleChangeInVoipSession();
		}
	}

	@Override
	public void addTeamButtonVoipSessionChangeHandler(TeamButtonVoipSessionChangeHandler teamButtonVoipSessionChangeHandler) {
		teamButtonVoipSessionChangeHandlerList.add(teamButtonVoipSessionChangeHandler);
	}

	@Override
	public void removeTeamButtonVoipSessionChangeHandler(TeamButtonVoipSessionChangeHandler teamButtonVoipSessionChangeHandler) {
		teamButtonVoipSessionChangeHandlerList.remove(teamButtonVoipSessionChangeHandler);
	}

	private void clearTeamButtonVoipSessionChangeHandler() {
		teamButtonVoipSessionChangeHandlerList.clear();
	}

	/**
	 * Contact group changes are ignored; only contact collection changes trigger a rebuild.
	 */
	@Override
	public void onContactGroupCollectionChanged(final DataCollectionChangeType dataCollectionChangeType, final ContactsSource contactsSource, final Collection<? extends ContactGroup> contactGroups) {
	}

}
