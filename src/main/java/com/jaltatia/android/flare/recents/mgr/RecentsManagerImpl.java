/*
 * Holds the recents items in one map keyed by item ID, and keeps listeners, the badge and the
 * missed call and voicemail notifications in step with it. Items enter by reload from the active
 * supplier, from call log service callbacks, from add, and from visual voicemail callbacks. Each
 * new item gets its unread flag from the saved last-seen time and then a contact lookup.
 * Capability changes pick a supplier on the main thread and reload the store from it. The item map
 * and the group map each have their own lock, held only around map access. List listeners are
 * called on the main thread.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.BadgeValueListener;
import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.csdk.BaseCallLogServiceListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.recents.base.CallHistoryUtil;
import com.jaltatia.android.flare.recents.base.CallLogItemConverter;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;
import com.jaltatia.android.flare.recents.base.RecentsItemSupplier;
import com.jaltatia.android.flare.recents.base.RecentsItemsGroup;
import com.jaltatia.android.flare.recents.base.RecentsListChangedListener;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.base.RecentsType;
import com.jaltatia.android.flare.recents.db.CesRecentsItemSupplier;
import com.jaltatia.android.flare.recents.db.ClientSdkRecentsItemSupplier;
import com.jaltatia.android.flare.recents.db.NullRecentsItemSupplier;
import com.jaltatia.android.flare.recents.db.RecentsItemsOwner;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailListener;
import com.jaltatia.android.flare.visualVoiceMail.VisualVoiceMailManager;
import com.jaltatia.android.onex.engine.RequestHandler;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailMessage;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the in-memory store of call history items (the recents list) and its listeners.
 * <p>
 * The items come from one supplier, chosen by the recents capability: the CES call history
 * database ({@link CesRecentsItemSupplier}), the client SDK call log for network (PPM) or local
 * history ({@link ClientSdkRecentsItemSupplier}), or none. Visual voicemail messages are added to
 * the store whatever the supplier is. The manager keeps the unread state (against the time the
 * list was last seen), the recents badge, and the missed call and voicemail notifications.
 */
@Singleton
public class RecentsManagerImpl implements RecentsManager, RecentsItemsOwner, RecentsBadgeNotifier,
        CapabilitiesChangedListener, VisualVoiceMailListener {

    /**
     * Time (ms) of the newest item when the list was last seen; missed calls and voicemails after
     * it are unread.
     */
    private static final String KEY_LAST_SEEN_TIME = "recents_latest_call_log_time";

    /**
     * Capabilities whose change can change the supplier or the voicemail items.
     */
    private static final Set<Capabilities.Capability> RECENTS_CAPABILITIES = Collections.unmodifiableSet(EnumSet.of(
            Capabilities.Capability.CES_CALL_HISTORY,
            Capabilities.Capability.PPM_CALL_HISTORY,
            Capabilities.Capability.LOCAL_CALL_HISTORY,
            Capabilities.Capability.VVM_VOICE_MAIL));

    private final Logger log = LoggerFactory.getLogger(RecentsManagerImpl.class);

    /**
     * These fields are injected after the constructor runs, so they must not be used there;
     * registerListeners is the first place they are all set.
     */
    @Inject protected Capabilities capabilities;
    @Inject protected RecentsItemContactMatcher recentsItemContactMatcher;
    @Inject protected CallLogService callLogService;
    @Inject protected NetworkStatusProvider networkStatusProvider;
    @Inject protected CesEngine cesEngine;
    @Inject protected RecentsNotificationManager recentsNotificationManager;
    @Inject protected ClientSdkRecentsItemSupplier clientSdkRecentsItemSupplier;
    /**
     * Lazy because the CES handler behind it needs this manager (as its {@link RecentsItemsOwner}):
     * it is only asked for after construction.
     */
    @Inject protected Lazy<CesRecentsItemSupplier> lazyCesRecentsItemSupplier;
    @Inject protected VisualVoiceMailManager visualVoiceMailManager;
    @Inject protected CallLogItemConverter callLogItemConverter;

    /**
     * Holds the last-seen time under KEY_LAST_SEEN_TIME.
     */
    private final SharedPreferences preferences;

    /**
     * Items by ID, guarded by itself.
     */
    private final Map<String, RecentsItem> recentsItems = new LinkedHashMap<>();

    /**
     * The coalescing groups last computed, by item.
     */
    private final Map<RecentsItem, RecentsItemsGroup> recentsItemsGroups = new IdentityHashMap<>();

    /**
     * Copy-on-write sets let listeners be added or removed while a notification loop is iterating,
     * without a ConcurrentModificationException.
     */
    private final Set<RecentsListChangedListener> recentsListChangedListeners = new CopyOnWriteArraySet<>();
    private final Set<BadgeValueListener> badgeValueListeners = new CopyOnWriteArraySet<>();

    /**
     * A supplier with no items, used when no recents capability applies. isCesSupplierActive
     * relies on comparing against this exact instance.
     */
    private final RecentsItemSupplier nullRecentsItemSupplier = new NullRecentsItemSupplier();
    /**
     * volatile because capability changes replace it on the main thread, while call log and
     * voicemail callbacks may read it from other threads.
     */
    private volatile RecentsItemSupplier recentsItemSupplier = nullRecentsItemSupplier;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Call log service events are acted on only while the client SDK supplier is active. Removals
     * are the exception and are applied whatever the supplier is.
     */
    private final BaseCallLogServiceListener callLogServiceListener = new BaseCallLogServiceListener() {
        @Override
        public void onCallLogServiceLoaded(CallLogService service, List<CallLogItem> callLogItems) {
            log.debug("Call logs loaded: {}", callLogItems.size());
            if (isClientSdkSupplierActive()) {
                // A full load or resync changes the whole supplier view, so the store is reloaded
                // rather than patched.
                reloadRecentsItems();
            }
        }

        @Override
        public void onCallLogServiceCallLogItemsResynchronized(CallLogService service, List<CallLogItem> callLogItems) {
            log.debug("Call logs resynchronized: {}", callLogItems.size());
            if (isClientSdkSupplierActive()) {
                reloadRecentsItems();
            }
        }

        @Override
        public void onCallLogServiceCallLogItemsAdded(CallLogService service, List<CallLogItem> callLogItems) {
            if (!isClientSdkSupplierActive()) {
                return;
            }
            for (CallLogItem callLogItem : callLogItems) {
                // Entries already stored, matched by an equal CallLogItem, are skipped, so a
                // repeated add report creates no second row.
                if (findByCallLogItem(callLogItem) == null) {
                    RecentsItem recentsItem = callLogItemConverter.recentsItemFromCallLogItem(callLogItem);
                    storeNewRecentsItem(recentsItem);
                    clientSdkRecentsItemSupplier.resolveContactForRecentsItem(recentsItem);
                }
            }
        }

        @Override
        public void onCallLogServiceCallLogItemsUpdated(CallLogService service, List<CallLogItem> callLogItems) {
            if (!isClientSdkSupplierActive()) {
                return;
            }
            for (CallLogItem callLogItem : callLogItems) {
                RecentsItem existingItem = findByCallLogItem(callLogItem);
                if (existingItem != null) {
                    RecentsItem updatedItem = callLogItemConverter.recentsItemFromCallLogItem(callLogItem);
                    // The fresh copy gets its unread flag first, so updateFromOtherItem carries
                    // the right read state into the stored object, which stays in the map for its
                    // listeners.
                    updatedItem.updateUnreadFlag(getLastSeenTime());
                    existingItem.updateFromOtherItem(updatedItem);
                }
            }
            // Runs once after the whole batch rather than once per item.
            updateNotificationsAndBadge();
        }

        @Override
        public void onCallLogServiceCallLogItemsRemoved(CallLogService service, List<CallLogItem> callLogItems) {
            // Not gated on the supplier: any stored item whose CallLogItem equals a removed one
            // leaves the store.
            for (CallLogItem callLogItem : callLogItems) {
                RecentsItem existingItem = findByCallLogItem(callLogItem);
                if (existingItem != null) {
                    removeFromStore(existingItem);
                }
            }
        }

        @Override
        public void onCallLogServiceCapabilitiesChanged(CallLogService service) {
            // Delete and mark-as-read availability may have changed.
            notifyEntireRecentsListChanged();
        }
    };

    private final ContactDataSetChangeListener contactDataSetChangeListener = new ContactDataSetChangeListener() {
        @Override
        public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource,
                                               Collection<? extends Contact> affectedContacts) {
            // Deleted contacts are unlinked from their items, or every contact is unlinked when
            // the collection is cleared. Then, for any change type, items still without a contact
            // are looked up again.
            if (changeType == DataCollectionChangeType.ITEMS_DELETED || changeType == DataCollectionChangeType.COLLECTION_CLEARED) {
                detachContacts(affectedContacts, changeType == DataCollectionChangeType.COLLECTION_CLEARED);
            }
            resolveMissingContacts();
        }

        @Override
        public void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource,
                                                    Collection<? extends ContactGroup> affectedContactGroups) {
            // Groups do not change who an item is from.
        }
    };

    private final BaseContactServiceListener contactServiceListener = new BaseContactServiceListener() {
        @Override
        public void onContactServiceLoadingComplete(ContactService contactService, ContactSourceType contactSourceType,
                                                    boolean statusCompleteSuccess) {
            // Once a contact source finishes loading, items without a contact get another lookup.
            resolveMissingContacts();
        }
    };

    @Inject
    public RecentsManagerImpl(@DefaultSharedPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Runs last in injection, once every field is set.
     */
    @Inject
    protected void registerListeners(ContactDataSetChangeNotifier contactDataSetChangeNotifier, ContactService contactService) {
        // Listeners are registered only after field injection, because their callbacks use the
        // injected fields.
        contactDataSetChangeNotifier.addContactDataSetChangeListener(contactDataSetChangeListener);
        contactService.addListener(contactServiceListener);
        callLogService.addListener(callLogServiceListener);
        capabilities.addCapabilityChangedListener(this);
        visualVoiceMailManager.addVisualVoiceMailListenerListener(this);

        // The CES supplier cannot be built while this manager is being built, so the first choice
        // of supplier waits until injection is over.
        mainHandler.post(() -> {
            // Runs later on the main thread. Until then the supplier is the null supplier, so
            // client SDK call log events are ignored.
            updateRecentsItemSupplier();
            // Voicemail loading starts here only if the service is already available; otherwise
            // onVisualVoiceMailServiceAvailable starts it.
            if (visualVoiceMailManager.isServiceAvailable()) {
                visualVoiceMailManager.loadVisualMails();
            }
        });
    }

    /**
     * @return true if any of the changed capabilities decides where recents come from or whether
     * voicemail is shown in them
     */
    public static boolean isCapabilitiesChangeRelatedToRecents(Set<Capabilities.Capability> changedCapabilities) {
        // Example: a change set of {VVM_VOICE_MAIL} returns true, and an empty set returns false.
        for (Capabilities.Capability capability : changedCapabilities) {
            if (RECENTS_CAPABILITIES.contains(capability)) {
                return true;
            }
        }
        return false;
    }

    /*==============================================================================================
    // Supplier
    //============================================================================================*/

    private RecentsItemSupplier selectRecentsItemSupplier() {
        // CES comes first. PPM and local history share the client SDK supplier. Anything else,
        // including null, gives the null supplier.
        Capabilities.Capability recentsCapability = capabilities.getRecentsCapability();
        if (recentsCapability == Capabilities.Capability.CES_CALL_HISTORY) {
            return lazyCesRecentsItemSupplier.get();
        }
        if (recentsCapability == Capabilities.Capability.PPM_CALL_HISTORY
                || recentsCapability == Capabilities.Capability.LOCAL_CALL_HISTORY) {
            return clientSdkRecentsItemSupplier;
        }
        return nullRecentsItemSupplier;
    }

    private void updateRecentsItemSupplier() {
        RecentsItemSupplier newSupplier = selectRecentsItemSupplier();
        // Dagger's Lazy returns the same instance on each get, so selecting CES again compares
        // equal. No reload or server request happens unless the supplier really changes.
        if (newSupplier == recentsItemSupplier) {
            return;
        }
        log.info("Recents supplier changed from {} to {}", recentsItemSupplier, newSupplier);
        recentsItemSupplier = newSupplier;
        // The store is reloaded from the new supplier's local data before the server is asked for
        // fresh history.
        reloadRecentsItems();
        requestServerUpdate();
    }

    private boolean isClientSdkSupplierActive() {
        return recentsItemSupplier == clientSdkRecentsItemSupplier;
    }

    private boolean isCesSupplierActive() {
        // Of the three suppliers selectRecentsItemSupplier can return, anything other than client
        // SDK or null is the CES supplier.
        return recentsItemSupplier != clientSdkRecentsItemSupplier && recentsItemSupplier != nullRecentsItemSupplier;
    }

    /**
     * Asks the server behind the active supplier for its current call history; the answer comes
     * back through the supplier's notifications.
     */
    private void requestServerUpdate() {
        if (isCesSupplierActive()) {
            // Nothing is requested while logged out or when there is no request handler.
            if (cesEngine.isLoggedInToServer()) {
                RequestHandler requestHandler = cesEngine.getRequestHandler();
                if (requestHandler != null) {
                    requestHandler.getCallLogsFromServer();
                }
            }
        } else if (isClientSdkSupplierActive() && networkStatusProvider.isConnected()) {
            // Resync happens only with a network connection. Its results arrive through
            // onCallLogServiceCallLogItemsResynchronized, which reloads the store.
            callLogService.resynchronizeCallLogs(null);
        }
    }

    private RecentsItemSupplier getSupplierForItem(RecentsItem item) {
        // The item's own kind decides its supplier, so CES or call log items left over from an
        // earlier supplier still go to the supplier that made them. Other items fall back to the
        // active supplier.
        if (item.getType() == RecentsType.CES) {
            return lazyCesRecentsItemSupplier.get();
        }
        if (item.getCallLogItem() != null) {
            return clientSdkRecentsItemSupplier;
        }
        return recentsItemSupplier;
    }

    /**
     * Replaces the supplier's items in the store with what the supplier now holds; items already
     * in the store are kept (and updated), so listeners of an item keep hearing about it.
     * Visual voicemail items stay.
     */
    private void reloadRecentsItems() {
        // Read once into a local, so the whole reload uses one supplier even if a capability
        // change replaces the field meanwhile.
        RecentsItemSupplier supplier = recentsItemSupplier;
        List<RecentsItem> suppliedItems = supplier.getAll();
        List<RecentsItem> newItems = new ArrayList<>();
        Date lastSeenTime = getLastSeenTime();

        synchronized (recentsItems) {
            Map<String, RecentsItem> keptItems = new LinkedHashMap<>();
            for (RecentsItem suppliedItem : suppliedItems) {
                // Matched first by ID and then by an equal CallLogItem, so a call log entry whose
                // converted item has a new ID still maps onto the stored object.
                RecentsItem existingItem = recentsItems.get(suppliedItem.getID());
                if (existingItem == null && suppliedItem.getCallLogItem() != null) {
                    existingItem = findByCallLogItemLocked(suppliedItem.getCallLogItem());
                }
                if (existingItem != null) {
                    // Reloading the very same object needs no update. A different copy updates the
                    // stored one in place, with its unread flag computed first.
                    if (existingItem != suppliedItem) {
                        suppliedItem.updateUnreadFlag(lastSeenTime);
                        existingItem.updateFromOtherItem(suppliedItem);
                    }
                    keptItems.put(existingItem.getID(), existingItem);
                } else {
                    suppliedItem.updateUnreadFlag(lastSeenTime);
                    keptItems.put(suppliedItem.getID(), suppliedItem);
                    newItems.add(suppliedItem);
                }
            }
            // Visual voicemail items are kept whatever the supplier holds. Other stored items the
            // supplier no longer lists are destroyed. Example: the store holds A, B and voicemail
            // V, and the supplier gives B and C. The result is B, C, V, with A destroyed and C
            // new.
            for (RecentsItem item : recentsItems.values()) {
                if (item.isVisualVoiceMail()) {
                    keptItems.put(item.getID(), item);
                } else if (!keptItems.containsKey(item.getID())) {
                    item.destroy();
                }
            }
            // The map is rebuilt in supplied order with voicemails after, and listeners hear one
            // entireRecentsListChanged rather than per-item changes.
            recentsItems.clear();
            recentsItems.putAll(keptItems);
        }
        log.debug("Reloaded {} recents items from {}, {} new", suppliedItems.size(), supplier, newItems.size());

        // Contact lookups and listener calls happen after the lock is released.
        for (RecentsItem item : newItems) {
            resolveContact(item);
        }
        notifyEntireRecentsListChanged();
        updateNotificationsAndBadge();
    }

    private void resolveContact(RecentsItem item) {
        // Items already linked to a contact are left alone.
        if (item.hasContact()) {
            return;
        }
        // Call log items are resolved through the client SDK supplier; all others go through the
        // contact matcher.
        if (item.getCallLogItem() != null) {
            clientSdkRecentsItemSupplier.resolveContactForRecentsItem(item);
        } else {
            recentsItemContactMatcher.findContactForRecentsItem(item);
        }
    }

    private void resolveMissingContacts() {
        for (RecentsItem item : getAllItems()) {
            resolveContact(item);
        }
    }

    private void detachContacts(Collection<? extends Contact> removedContacts, boolean all) {
        // Works on a snapshot, so setContact runs without the store lock.
        for (RecentsItem item : getAllItems()) {
            Contact contact = item.getContact();
            if (contact != null && (all || removedContacts.contains(contact))) {
                item.setContact(null);
            }
        }
    }

    /*==============================================================================================
    // Queries
    //============================================================================================*/

    private List<RecentsItem> getAllItems() {
        // A copy, so callers can iterate and call out without holding the lock and without seeing
        // later changes.
        synchronized (recentsItems) {
            return new ArrayList<>(recentsItems.values());
        }
    }

    private RecentsItem findByCallLogItem(CallLogItem callLogItem) {
        synchronized (recentsItems) {
            return findByCallLogItemLocked(callLogItem);
        }
    }

    /**
     * Linear scan using CallLogItem.equals; the caller must hold the recentsItems lock.
     */
    private RecentsItem findByCallLogItemLocked(CallLogItem callLogItem) {
        for (RecentsItem item : recentsItems.values()) {
            if (item.getCallLogItem() != null && item.getCallLogItem().equals(callLogItem)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public Collection<RecentsItem> getRecentsItemsMatchingFilter(CallLogType callLogFilter) {
        List<RecentsItem> result = new ArrayList<>();
        for (RecentsItem item : getAllItems()) {
            if (item.passesFilter(callLogFilter)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public RecentsItem getRecentsItemByID(String recentsItemID) {
        // A null ID gives null without taking the lock.
        if (recentsItemID == null) {
            return null;
        }
        synchronized (recentsItems) {
            return recentsItems.get(recentsItemID);
        }
    }

    @Override
    public Collection<RecentsItem> getRecentsItemsMatchingFilterAndContact(CallLogType callLogFilter, Contact contact) {
        Set<String> contactNumbers = new HashSet<>();
        // Every non-empty normalized phone number of the contact is collected for matching.
        if (contact.getPhoneNumbers() != null) {
            for (ContactPhoneField phoneField : contact.getPhoneNumbers().getValues()) {
                String number = ContactMatcherUtil.normalizePhoneIdentifier(phoneField.getPhoneNumber());
                if (!number.isEmpty()) {
                    contactNumbers.add(number);
                }
            }
        }
        String contactAddress = contact.getUniqueAddressForMatching();

        List<RecentsItem> result = new ArrayList<>();
        for (RecentsItem item : getRecentsItemsMatchingFilter(callLogFilter)) {
            // An item matches when it is linked to this very contact object, when the contact's
            // unique address equals the item's contact ID, or when its normalized remote number is
            // one of the contact's numbers.
            boolean sameContact = item.getContact() == contact
                    || (!TextUtils.isEmpty(contactAddress) && contactAddress.equals(item.getContactID()));
            if (sameContact || contactNumbers.contains(getNormalizedRemoteNumber(item))) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public Collection<RecentsItem> getRecentsItemsMatchingFilterAndContact(CallLogType callLogFilter, String phoneNumber) {
        String number = ContactMatcherUtil.normalizePhoneIdentifier(phoneNumber);
        List<RecentsItem> result = new ArrayList<>();
        // A number that normalizes to empty matches nothing, instead of matching every item that
        // has no remote number.
        if (number.isEmpty()) {
            return result;
        }
        for (RecentsItem item : getRecentsItemsMatchingFilter(callLogFilter)) {
            if (number.equals(getNormalizedRemoteNumber(item))) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public Collection<RecentsItem> getRecentsItemsMatchingCallDomainFilter(Collection<RecentsItem> items,
                                                                            Set<CallDomainType> callDomainFilterList) {
        List<RecentsItem> result = new ArrayList<>(items.size());
        for (RecentsItem item : items) {
            if (item.passesCallDomainFilter(callDomainFilterList)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getUnlistenedVoicemail() {
        int count = 0;
        for (RecentsItem item : getAllItems()) {
            // Counts voicemail items not yet listened to, whatever their unread flag.
            if (item.isVoicemail() && !item.isVoicemailListenedTo()) {
                count++;
            }
        }
        return count;
    }

    /*==============================================================================================
    // Coalescing
    //============================================================================================*/

    private static String getNormalizedRemoteNumber(RecentsItem item) {
        return ContactMatcherUtil.normalizePhoneIdentifier(item.getRemoteNumber());
    }

    /**
     * Conferences and voicemails stay single rows, as do items without a remote number.
     */
    private static boolean canBeCoalesced(RecentsItem item) {
        // Example: two calls from the same number in one domain can share a group, but a voicemail
        // from that number never does.
        return !item.isConference() && !item.isVoicemail() && !getNormalizedRemoteNumber(item).isEmpty();
    }

    /**
     * Two neighbouring items (in time) are coalesced when they are calls with the same remote
     * party in the same call domain.
     */
    private static boolean belongTogether(RecentsItem item, RecentsItem other) {
        return canBeCoalesced(item) && canBeCoalesced(other)
                && item.getCallDomainType() == other.getCallDomainType()
                && getNormalizedRemoteNumber(item).equals(getNormalizedRemoteNumber(other));
    }

    /**
     * Groups the items, newest first: each run of consecutive items that belong together is one
     * group.
     */
    private static List<RecentsItemsGroup> createGroups(Collection<RecentsItem> items) {
        List<RecentsItem> sortedItems = new ArrayList<>(items);
        // Sorted newest first, so only neighbours in time are compared. Calls from A, A, B, A give
        // the groups [A, A], [B], [A].
        Collections.sort(sortedItems, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);

        List<RecentsItemsGroup> groups = new ArrayList<>();
        List<RecentsItem> run = new ArrayList<>();
        for (RecentsItem item : sortedItems) {
            // Each item is compared with the last item of the current run; a mismatch closes that
            // run as a group.
            if (!run.isEmpty() && !belongTogether(run.get(run.size() - 1), item)) {
                groups.add(new RecentsItemsGroup(run));
                run = new ArrayList<>();
            }
            run.add(item);
        }
        if (!run.isEmpty()) {
            groups.add(new RecentsItemsGroup(run));
        }
        return groups;
    }

    @Override
    public Collection<RecentsItem> getRecentsItemsAfterCoalescing(Collection<RecentsItem> items) {
        List<RecentsItemsGroup> groups = createGroups(items);
        // The groups are remembered so getCoalescedRecentsItems can later expand a shown row.
        rememberGroups(groups);

        List<RecentsItem> result = new ArrayList<>(groups.size());
        for (RecentsItemsGroup group : groups) {
            // One row per group: its most recent item.
            result.add(group.getMostRecentItem());
        }
        return result;
    }

    @Override
    public void refreshRecentsItemsGroups(Collection<RecentsItem> items) {
        rememberGroups(createGroups(items));
    }

    /**
     * Entries are only added or overwritten here. Items not passed in keep their old group until
     * removeFromStore or removeAllFromStore drops them.
     */
    private void rememberGroups(List<RecentsItemsGroup> groups) {
        synchronized (recentsItemsGroups) {
            for (RecentsItemsGroup group : groups) {
                for (RecentsItem item : group.getRecentsItems()) {
                    // Keys are compared by identity, so a later lookup needs the exact stored
                    // object, not an equal copy.
                    recentsItemsGroups.put(item, group);
                }
            }
        }
    }

    @Override
    public List<RecentsItem> getCoalescedRecentsItems(RecentsItem primaryRecentsItem) {
        // Items that cannot be coalesced expand to just themselves.
        if (canBeCoalesced(primaryRecentsItem)) {
            RecentsItemsGroup group;
            synchronized (recentsItemsGroups) {
                group = recentsItemsGroups.get(primaryRecentsItem);
            }
            if (group != null) {
                List<RecentsItem> items = new ArrayList<>();
                // Items deleted since the grouping are left out.
                for (RecentsItem item : group.getRecentsItems()) {
                    // Other members are kept only while their ID is still in the store.
                    if (item == primaryRecentsItem || getRecentsItemByID(item.getID()) != null) {
                        items.add(item);
                    }
                }
                if (items.contains(primaryRecentsItem)) {
                    return items;
                }
            }
        }
        // Also the fallback when no group was remembered for the item.
        return Collections.singletonList(primaryRecentsItem);
    }

    /*==============================================================================================
    // Read state
    //============================================================================================*/

    private Date getLastSeenTime() {
        // Defaults to 0, the epoch, when nothing has been saved yet.
        return new Date(preferences.getLong(KEY_LAST_SEEN_TIME, 0));
    }

    @Override
    public void markAllRecentsItemsAsRead() {
        List<RecentsItem> items = getAllItems();
        // The saved time only moves forward. A newest timestamp older than the saved one, as after
        // deletions, leaves it unchanged.
        long newestTimestamp = CallHistoryUtil.getNewestTimestamp(items);
        if (newestTimestamp > preferences.getLong(KEY_LAST_SEEN_TIME, 0)) {
            preferences.edit().putLong(KEY_LAST_SEEN_TIME, newestTimestamp).apply();
        }

        // Unread IDs are split so that CES items go to the CES supplier even when another supplier
        // is active, and the rest go to the active supplier.
        Set<String> cesIDs = new HashSet<>();
        Set<String> otherIDs = new HashSet<>();
        for (RecentsItem item : items) {
            if (item.isUnread()) {
                item.setUnread(false);
                (item.getType() == RecentsType.CES ? cesIDs : otherIDs).add(item.getID());
            }
        }
        if (!cesIDs.isEmpty()) {
            lazyCesRecentsItemSupplier.get().markAsRead(cesIDs);
        }
        if (!otherIDs.isEmpty()) {
            recentsItemSupplier.markAsRead(otherIDs);
        }

        // Every item was just marked read, so all missed call and voicemail notifications are
        // cancelled together.
        recentsNotificationManager.cancelNotifications();
        notifyBadgeListeners();
    }

    @Override
    public void markRecentsItemAsRead(RecentsItem recentsItem) {
        // Already-read items are left alone, so the supplier and the badge listeners are not told
        // twice.
        if (recentsItem.isUnread()) {
            // The notification of the item goes away when its manager hears of this change.
            recentsItem.setUnread(false);
            getSupplierForItem(recentsItem).markAsRead(Collections.singleton(recentsItem.getID()));
            notifyBadgeListeners();
        }
    }

    @Override
    public void markRecentsItemAsReadByID(String recentsItemId) {
        RecentsItem recentsItem = getRecentsItemByID(recentsItemId);
        if (recentsItem == null) {
            log.warn("Cannot mark unknown recents item {} as read", recentsItemId);
            return;
        }
        markRecentsItemAsRead(recentsItem);
    }

    /*==============================================================================================
    // Changes
    //============================================================================================*/

    @Override
    public void deleteCesLocalCache() {
        log.debug("Deleting the local CES recents cache");
        // The CES supplier clears only its local copy. The CES items then leave the store one by
        // one, each one notifying the listeners and the badge.
        lazyCesRecentsItemSupplier.get().deleteAllLocalOnly();
        for (RecentsItem item : getAllItems()) {
            if (item.getType() == RecentsType.CES) {
                removeFromStore(item);
            }
        }
    }

    @Override
    public void deleteAll(CallLogType callLogFilter) {
        Collection<RecentsItem> items = getRecentsItemsMatchingFilter(callLogFilter);
        // Bulk delete is used only for the unfiltered list with a supplier that can delete.
        // Filtered deletes go item by item through delete.
        if (callLogFilter == CallLogType.NULL && recentsItemSupplier.isDeleteCapabilityAvailable()) {
            recentsItemSupplier.deleteAll();
            for (RecentsItem item : items) {
                if (item.isVisualVoiceMail()) {
                    // Voicemails are deleted through the voicemail service and leave the store
                    // when it reports the removal.
                    visualVoiceMailManager.deleteMessage(item.getVisualVoiceMailMessage());
                } else if (item.getCallLogItem() == null) {
                    // The SDK reports its removals; other items leave the store here.
                    removeFromStore(item);
                }
            }
        } else {
            for (RecentsItem item : items) {
                delete(item);
            }
        }
    }

    @Override
    public void delete(RecentsItem item) {
        log.debug("Deleting {}", item.toShortString());
        if (item.isVisualVoiceMail()) {
            // Removed from the store when the service reports the deletion.
            visualVoiceMailManager.deleteMessage(item.getVisualVoiceMailMessage());
            return;
        }
        // There are three cases. The client SDK supplier deletes and the store waits for its
        // callback. A supplier that can delete does so and the item leaves the store at once. Any
        // other supplier deletes only its local copy.
        RecentsItemSupplier supplier = getSupplierForItem(item);
        if (supplier == clientSdkRecentsItemSupplier) {
            // Removed from the store when the call log service reports the removal.
            supplier.delete(item);
        } else if (supplier.isDeleteCapabilityAvailable()) {
            supplier.delete(item);
            removeFromStore(item);
        } else {
            supplier.deleteLocalOnly(item);
            removeFromStore(item);
        }
    }

    @Override
    public void add(RecentsItem item) {
        RecentsItemSupplier supplier = recentsItemSupplier;
        // The item goes to the supplier that is active now, not to getSupplierForItem.
        supplier.add(item);
        // The call log service reports the entry it made for the item; other suppliers keep it
        // only here.
        if (supplier != clientSdkRecentsItemSupplier) {
            // storeNewRecentsItem ignores an ID already stored, so adding the same item twice
            // reaches only the supplier the second time.
            storeNewRecentsItem(item);
            resolveContact(item);
        }
    }

    /*==============================================================================================
    // RecentsItemsOwner
    //============================================================================================*/

    @Override
    public void removeFromStore(RecentsItem item) {
        removeFromStore(item.getID());
    }

    @Override
    public void removeFromStore(String id) {
        RecentsItem removedItem;
        synchronized (recentsItems) {
            // Removal happens under the lock and the rest runs outside it. An unknown ID returns
            // with nothing notified.
            removedItem = recentsItems.remove(id);
        }
        if (removedItem == null) {
            return;
        }
        synchronized (recentsItemsGroups) {
            recentsItemsGroups.remove(removedItem);
        }
        // Only an unread missed call or voicemail can have a notification to cancel.
        if (removedItem.isUnread() && removedItem.isMissedCallOrVoicemail()) {
            recentsNotificationManager.cancelNotification(removedItem);
        }
        removedItem.destroy();
        notifyRecentsItemDeleted(removedItem);
        notifyBadgeListeners();
    }

    @Override
    public void removeAllFromStore() {
        List<RecentsItem> removedItems;
        synchronized (recentsItems) {
            // Copied and cleared in one locked step, so the items are destroyed outside the lock.
            removedItems = new ArrayList<>(recentsItems.values());
            recentsItems.clear();
        }
        synchronized (recentsItemsGroups) {
            recentsItemsGroups.clear();
        }
        for (RecentsItem item : removedItems) {
            item.destroy();
        }
        // Cancels all notifications and sends one whole-list change instead of per-item deletions.
        recentsNotificationManager.cancelNotifications();
        notifyEntireRecentsListChanged();
        notifyBadgeListeners();
    }

    @Override
    public void storeNewRecentsItem(RecentsItem item) {
        // Duplicates by ID are ignored without notifying anyone; the stored object is not touched.
        item.updateUnreadFlag(getLastSeenTime());
        synchronized (recentsItems) {
            if (recentsItems.containsKey(item.getID())) {
                return;
            }
            recentsItems.put(item.getID(), item);
        }
        log.debug("Stored new {}", item.toShortString());
        notifyRecentsItemAdded(item);
        updateNotificationsAndBadge();
    }

    @Override
    public void notifyRecentsSynced() {
        // Redraws the list and recomputes notifications and badge without changing the store.
        notifyEntireRecentsListChanged();
        updateNotificationsAndBadge();
    }

    /*==============================================================================================
    // Notifications and listeners
    //============================================================================================*/

    private void updateNotificationsAndBadge() {
        // Only unread items count. An item that is both missed and voicemail goes in the missed
        // list, because isMissed is checked first.
        List<RecentsItem> missedCallItems = new ArrayList<>();
        List<RecentsItem> voicemailItems = new ArrayList<>();
        for (RecentsItem item : getAllItems()) {
            if (item.isUnread()) {
                if (item.isMissed()) {
                    missedCallItems.add(item);
                } else if (item.isVoicemail()) {
                    voicemailItems.add(item);
                }
            }
        }
        // Both lists are handed to the notification manager newest first.
        Collections.sort(missedCallItems, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);
        Collections.sort(voicemailItems, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);
        recentsNotificationManager.updateNotifications(missedCallItems, voicemailItems);
        notifyBadgeListeners();
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the listeners run inline. From another thread the call is posted, so
        // listeners may hear of the change after the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void notifyEntireRecentsListChanged() {
        runOnMainThread(() -> {
            for (RecentsListChangedListener listener : recentsListChangedListeners) {
                listener.entireRecentsListChanged();
            }
        });
    }

    private void notifyRecentsItemAdded(RecentsItem item) {
        runOnMainThread(() -> {
            for (RecentsListChangedListener listener : recentsListChangedListeners) {
                listener.recentsItemAdded(item);
            }
        });
    }

    private void notifyRecentsItemDeleted(RecentsItem item) {
        runOnMainThread(() -> {
            for (RecentsListChangedListener listener : recentsListChangedListeners) {
                listener.recentsItemDeleted(item);
            }
        });
    }

    private void notifyBadgeListeners() {
        // Badge listeners are called on the caller's thread, unlike the list listeners.
        int count = getUnreadBadgeCount();
        for (BadgeValueListener listener : badgeValueListeners) {
            listener.onBadgeCountChange(count);
        }
    }

    @Override
    public void addRecentsListChangedListener(RecentsListChangedListener recentsListChangedListener) {
        recentsListChangedListeners.add(recentsListChangedListener);
    }

    @Override
    public void removeRecentsListChangedListener(RecentsListChangedListener recentsListChangedListener) {
        recentsListChangedListeners.remove(recentsListChangedListener);
    }

    @Override
    public void addListener(BadgeValueListener badgeValueListener) {
        badgeValueListeners.add(badgeValueListener);
        // A new listener gets the current count at once.
        badgeValueListener.onBadgeCountChange(getUnreadBadgeCount());
    }

    @Override
    public void removeListener(BadgeValueListener badgeValueListener) {
        badgeValueListeners.remove(badgeValueListener);
    }

    @Override
    public int getUnreadBadgeCount() {
        // Example: an unread missed call, an unread voicemail and a read missed call give 2.
        int count = 0;
        for (RecentsItem item : getAllItems()) {
            if (item.isUnread() && item.isMissedCallOrVoicemail()) {
                count++;
            }
        }
        return count;
    }

    /*==============================================================================================
    // Capabilities
    //============================================================================================*/

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean enabled) {
        // Changes to unrelated capabilities are ignored; relevant ones re-select the supplier on
        // the main thread.
        if (isCapabilitiesChangeRelatedToRecents(changedCapabilities)) {
            runOnMainThread(this::updateRecentsItemSupplier);
        }
    }

    /*==============================================================================================
    // Visual voicemail
    //============================================================================================*/

    @Override
    public void onVisualVoiceMailItemsAdded(List<? extends VisualVoiceMailMessage> items) {
        for (VisualVoiceMailMessage message : items) {
            // A new RecentsItem is built to get the message's ID, and it is stored only if that ID
            // is new.
            RecentsItem item = new RecentsItem(message);
            if (getRecentsItemByID(item.getID()) == null) {
                storeNewRecentsItem(item);
                recentsItemContactMatcher.findContactForRecentsItem(item);
            }
        }
    }

    @Override
    public void onVisualVoiceMailItemsUpdated(List<? extends VisualVoiceMailMessage> items) {
        for (VisualVoiceMailMessage message : items) {
            RecentsItem existingItem = getRecentsItemByID(new RecentsItem(message).getID());
            if (existingItem != null) {
                // The stored item refreshes itself from its message. The badge is recomputed
                // afterwards, since read state may have changed.
                existingItem.update();
            }
        }
        notifyBadgeListeners();
    }

    @Override
    public void onVisualVoiceMailItemsRemoved(List<? extends VisualVoiceMailMessage> items) {
        for (VisualVoiceMailMessage message : items) {
            // removeFromStore by ID does nothing for messages that were never stored.
            removeFromStore(new RecentsItem(message).getID());
        }
    }

    @Override
    public void onVisualVoiceMailServiceAvailable() {
        visualVoiceMailManager.loadVisualMails();
    }

    @Override
    public void onVisualVoiceMailServiceUnavailable() {
        // Voicemail items leave the store one by one, each one notifying the listeners and the
        // badge.
        for (RecentsItem item : getAllItems()) {
            if (item.isVisualVoiceMail()) {
                removeFromStore(item);
            }
        }
    }

    @Override
    public String toString() {
        return "RecentsManagerImpl";
    }
}
