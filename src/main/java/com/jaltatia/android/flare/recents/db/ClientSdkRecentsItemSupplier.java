/*
 * Adapts a CallLogService to the recents item supplier contract. Reads turn each call log into a
 * RecentsItem through the injected converter. Adds build a single call log from a recents item.
 * Deletes and mark-as-read first check the service's capability and do nothing when it is not
 * allowed. Contact lookup is asynchronous: resolveContactForRecentsItem hands a phone number to
 * the ContactsResolver, whose completion handler later feeds handleResolveContactEvent to attach
 * the contact or fall back to the first participant's display name. All three services are
 * field-injected, so no method may run before injection has set them.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.recents.base.CallLogItemConverter;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemSupplier;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogAddressSourceType;
import com.jaltatia.clientservices.calllog.CallLogCompletionHandler;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogParticipant;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.calllog.CallLogSourceType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementes RecentsItemSupplier interface using clientSDK APIs
 */
@Singleton
public class ClientSdkRecentsItemSupplier implements RecentsItemSupplier {
    private static final String DEFAULT_SESSION_SUBJECT = "default_session_subject";
    private static final String DEFAULT_LOCAL_USER = "default_local_user";

	/**
	 * Returned unchanged by getMaxCallLogs, so callers of this supplier receive -1.
	 */
	private static final int MAX_LOCAL_CALL_LOGS = -1;

	/** Log object */
	private final Logger log = LoggerFactory.getLogger(ClientSdkRecentsItemSupplier.class);

	/** Service object used for manipulating with call logs */
	@Inject protected CallLogService callLogService;

	/**
	 * Looks up contacts by phone number for items that have none yet; see
	 * resolveContactForRecentsItem.
	 */
	@Inject protected ContactsResolver contactsResolver;

	@Inject protected CallLogItemConverter callLogItemConverter;

	@Inject
	public ClientSdkRecentsItemSupplier() {
	}

	@Override
	public List<RecentsItem> getAll() {
		List<CallLogItem> callLogs = callLogService.getCallLogs();
		// Sized to the service list so the result has one recents item per call log, in the same
		// order; an empty service list gives an empty result.
		List<RecentsItem> recentsItems = new ArrayList<>(callLogs.size());
		for (CallLogItem callLogItem : callLogs) {
			recentsItems.add(callLogItemConverter.recentsItemFromCallLogItem(callLogItem));
		}
		return recentsItems;
	}

	@Override
	public void add(RecentsItem recentsItem) {
        log.debug("Call log added to local db, ec500");
		// The service builds the item itself, then stores it as a one-element list; the null
		// completion handler means the outcome of the add is not reported back here.
		final CallLogItem callLogItem = createCallLogItem(recentsItem, callLogService);
		callLogService.addCallLogs(Collections.singletonList(callLogItem), null);
	}

    private static CallLogItem createCallLogItem(RecentsItem recentsItem, CallLogService callLogService) {
        // The remote number fills both number arguments and the item's time fills both time
        // arguments, so the participant is built entirely from the recents item.
        CallLogParticipant callLogParticipant =
                callLogService.createCallLogRemoteParticipant(recentsItem.getDisplayName(), recentsItem.getRemoteNumber(),
                        recentsItem.getRemoteNumber(), recentsItem.getTime(), recentsItem.getTime(),false, CallLogAddressSourceType.USER);
        List<CallLogItem> containedItems = Collections.emptyList();
        Map<String, String> customData = Collections.emptyMap();
        // Local user and session subject are fixed constants, and every item added here is tagged
        // EC500 and OUTGOING with one participant, no contained items and no custom data; the
        // second Date is the moment of creation, not the call time.
        CallLogItem callLogItem = callLogService.createCallLogItem(recentsItem.getRemoteNumber(), DEFAULT_LOCAL_USER,
                DEFAULT_SESSION_SUBJECT, recentsItem.getTime(), new Date(), CallLogSourceType.EC500, CallLogActionType.OUTGOING, false,
                false, false, Collections.singletonList(callLogParticipant), containedItems, customData);
        return callLogItem;
    }

    @Override
	public void delete(RecentsItem itemToDelete) {
		// When the service does not allow removal the request is dropped without any error, so
		// callers must check isDeleteCapabilityAvailable to know whether anything was removed.
		if (isDeleteCapabilityAvailable()) {
			callLogService.removeCallLogs(Collections.singletonList(itemToDelete.getCallLogItem()), null);
		}
	}

	@Override
	public void deleteLocalOnly(RecentsItem recentsItem) {
		// Local-only delete takes exactly the same path as delete, including its capability check.
		delete(recentsItem);
	}

	@Override
	public void deleteAll() {
		// deleteAll and deleteAllLocalOnly share one path, so both honour the removal capability.
		deleteAllLocalOnly();
	}

	@Override
	public void deleteAllLocalOnly() {
		if (isDeleteCapabilityAvailable()) {
			// The null handler means no success or failure is reported for the bulk removal.
			callLogService.removeAllCallLogs(null);
		}
	}

	@Override
	public int getMaxCallLogs() {
		return MAX_LOCAL_CALL_LOGS;
	}

	@Override
	public void markAsRead(Set<String> ids) {
		// The given ids are not used: when the capability allows, the service marks all call logs
		// as read, and the handler below only logs the outcome.
		if (callLogService.getMarkCallLogsAsReadCapability().isAllowed()) {
			callLogService.markAllCallLogsAsRead(new CallLogCompletionHandler() {
				@Override
				public void onSuccess() {
					log.debug("Marked as read : successful");

				}

				@Override
				public void onError() {
					log.debug("Marked as read : failed");
				}
			});
		}
	}

	@Override
	public boolean isDeleteCapabilityAvailable() {
		return callLogService.getRemoveCallLogsCapability().isAllowed();
	}

	@Override
	public void resolveContactForRecentsItem(final RecentsItem recentsItem) {
        // Conference items never start a lookup here; they only receive a contact through
        // handleResolveContactEvent.
        if (recentsItem.isConference()) {
            return;
        }
		// A lookup starts only when the item has no contact yet; a cancel is sent before the
		// request, which is keyed by the item's call-log remote number.
		if (recentsItem.getContact() == null) {
			contactsResolver.cancelRequest(getContactsResolverCompletionHandler(recentsItem));
			contactsResolver.resolveContactForPhoneNumber(recentsItem.getCallLogRemoteNumber(), getContactsResolverCompletionHandler(recentsItem));
		}
	}

	/**
	 * Each call builds a new anonymous handler bound to the given item; success routes to
	 * handleResolveContactEvent, while failure is only logged with the search string.
	 */
	private ContactsResolverCompletionHandler getContactsResolverCompletionHandler(final RecentsItem recentsItem) {
		return new ContactsResolverCompletionHandler() {
			@Override
			public void onContactResolvingSucceeded(Contact contact, String searchString) {
				handleResolveContactEvent(recentsItem, contact);
			}

			@Override
			public void onContactResolvingFailed(String searchString) {
				log.warn("Contact resolution failed for searchString={}", searchString);
			}
		};
	}

	private void handleResolveContactEvent(RecentsItem recentsItem, Contact contact) {
        if (contact != null && recentsItem.isConference()) {
            // conference items take a resolved contact directly
            recentsItem.setContact(contact);
            return;
        }
		List<CallLogParticipant> participants = recentsItem.getRemoteParticipants();
		// With no participants neither the contact nor the fallback name is applied, so the item
		// is left unchanged.
		if (participants.isEmpty()) {
			return;
		}
		// Example: a lookup that yields a null contact for a non-conference item with participants
		// [A, B] sets the item's display name to A's display name.
		if (contact == null) {
			recentsItem.setDisplayName(participants.get(0).getDisplayName());
		} else {
            recentsItem.setContact(contact);
		}
	}

	@Override
	public String toString() {
		return ObjectUtil.getUnqualifiedObjectName(super.toString());
	}
}
