package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.listeners.CESContactsAdapterListener;
import com.jaltatia.android.flare.contacts.listeners.CESFavoriteOperatorListener;
import com.jaltatia.android.flare.contacts.model.AbstractContactServiceAdapter;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.ApplicationPresence;
import com.jaltatia.android.flare.presence.CESBuddyPresenceListener;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The data processing that happens in this class is:
 * <p>
 * - Processing for add/update/delete through contact service invokes the ContactServiceAdapter class with results
 * - the new passed in list of contacts is all of the ADDED/UPDATED contacts from this add/update
 * - the contact service has already done the Create or Update, and Deletes.
 * - For ADD case we only send newly added items
 * - for UPDATE we only send updated items
 * - for DELETE we only send deleted items
 * So in this class all new contacts are ADDED to the model with addContacts(), all deleted contacts are REMOVED from the model with deleteContacts(), and all
 * updates are propogated through updateContacts().
 */
@Singleton
public class CESContactsAdapterImpl extends AbstractContactServiceAdapter implements CESContactsAdapter, CapabilitiesChangedListener, ContactsPresenceListener,
    CESFavoriteOperatorListener {

    @ApplicationResources
    @Inject
    protected Resources resources;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected AnalyticsFeatureTracking analyticsFeatureTracking;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected CorporateContactDataStore corpDataStore;

    @Inject
    protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;

    /**
     * Delay before the one-shot favourites analytics event fires, so that several loads arriving
     * during startup collapse into a single count. 10000 ms is 10 seconds.
     */
    private static final long CES_CONTACTS_DELAY_INTERVAL_MS = 10000;

    @Inject
    protected Lazy<CESContactsAdapterListener> cesContactsAdapterListener;

    /**
     * Concurrent map because it is read from presence callbacks and getMap() outside the
     * synchronized methods; this is the model of favourites keyed by contact ID.
     */
    private final Map<String, ContactsItem> favouritesContactsMap = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private CESBuddyPresenceListener buddyPresenceListener;

    //Map to hold latest CesContacts received as the Load API is not completed in response of one time action(UpdateContact, AddContact , DeleteContact)
    // and to find out favourites contacts which is not available in current favouritesContactsMap.
    private final Map<String, CesContact> currentFavouritesContactMap = new HashMap<>();
    /**
     * Last favourites count recorded before the delayed analytics event runs; later loads
     * overwrite it until the event has been sent.
     */
    private int numberOfFavouriteContacts;
    private boolean favouritesContactsAnalyticsEventPendingSet = false;
    private boolean favouritesContactsAnalyticsEventSent = false;

    private final Logger log = LoggerFactory.getLogger(CESContactsAdapterImpl.class);

    /**
     * Called by injection after the fields are set, so this instance registers for capability,
     * presence and favourite-operator callbacks only once it is fully built.
     */
    @Inject
    protected void registerAsListener(Capabilities capabilities, ContactsPresenceNotifier contactsPresenceNotifier,
                                      CESFavoriteOperator cesFavoriteOperator) {
        capabilities.addCapabilityChangedListener(this);
        contactsPresenceNotifier.addContactsPresenceNotificationListener(this);
        cesFavoriteOperator.addListener(this);
    }

    @Override
    public Map<String, ContactsItem> getMap() {
        return favouritesContactsMap;
    }

    @Inject
    public CESContactsAdapterImpl() {
    }

    /**
     * build cache for current Ces Contact(Favourites Contact) and send To Analytics Event which comes for the first time after L&W
     */
    private synchronized void setFavouriteContacts(final List<CesContact> contactsToAddToModel) {
        // Snapshot of the previous load's contacts, taken before buildCurrentFavouritesContactMap
        // clears and refills the current map; updates are detected by comparing against it.
        Map<String, CesContact> currentFavouritesCopyCesContactMap = new HashMap<>();
        currentFavouritesCopyCesContactMap.putAll(currentFavouritesContactMap);
        // This is the live model map, not a copy, so deletions and additions below change
        // favouritesContactsMap directly.
        final Map<String, ContactsItem> favouritesContactsMapCopy = favouritesContactsMap;
        // Order matters: the current map must be rebuilt first, deletions then compare the model
        // against it, and adds and updates run last so that removed IDs are not reported as
        // updated.
        buildCurrentFavouritesContactMap(contactsToAddToModel);
        removeDeletedFavouritesContacts(favouritesContactsMapCopy);
        addNewAndUpdateExistingContacts(currentFavouritesCopyCesContactMap, favouritesContactsMapCopy);
        // Counted after deletes and adds, so the size reflects the model after this load.
        int totalFavouritesContacts = favouritesContactsMapCopy.size();
        sendCesFavContactsAnalyticsEventOnStartup(totalFavouritesContacts);
        log.debug("Total favourite contacts: {} contacts.", totalFavouritesContacts);
    }

    /**
     * Records the latest favourites count and schedules the analytics event only once,
     * to stop multiple counts being sent to Analytics.
     */
    private void sendCesFavContactsAnalyticsEventOnStartup(int totalFavouritesContacts) {
        // Once the event has run, later loads no longer change the count or schedule anything.
        if (favouritesContactsAnalyticsEventSent) {
            return;
        }
        numberOfFavouriteContacts = totalFavouritesContacts;
        // Only the first load schedules the event; later loads inside the 10 second window just
        // refresh the count that the pending runnable will send.
        if (favouritesContactsAnalyticsEventPendingSet) {
            return;
        }
        favouritesContactsAnalyticsEventPendingSet = true;
        scheduleTimerTaskToSendCesFavAnalyticsEvent();
    }

    /**
     * After 10 sec the below Runnable will execute to Send the favourites Contacts Event to Analytics
     */
    private void scheduleTimerTaskToSendCesFavAnalyticsEvent() {
        Runnable runnable = new Runnable() {
            //Sends the CES Favourite Contacts Analytics Event
            @Override
            public void run() {
                // Runs on the main looper; it marks the event as sent before sending, so any later
                // load stops at the first check.
                favouritesContactsAnalyticsEventSent = true;
                analyticsFeatureTracking.analyticsSendCesFavContactsEvent(numberOfFavouriteContacts);
            }
        };
        handler.postDelayed(runnable, CES_CONTACTS_DELAY_INTERVAL_MS);
    }

    /**
     * difference between current favourites contacts and stored favourites contacts. and finally send favourites contact updates ( DIFF LOAD || ANY COMMAND TO
     * PROCESS LIKE(UPDATE , DELETED) see notification.
     */
    private synchronized void addNewAndUpdateExistingContacts(final Map<String, CesContact> previousContactMap, final Map<String, ContactsItem> favouritesContactsMap) {
        List<ContactsItem> addedContactsItemList = new ArrayList<>();
        List<ContactsItem> updatedContactsItemList = new ArrayList<>();

        // Walks the current favourites. An ID missing from the model is an add. An ID already
        // present is an update only when its CesContact differs from the previous load's entry.
        for (Map.Entry<String, CesContact> contactsData : currentFavouritesContactMap.entrySet()) {
            String id = contactsData.getKey();
            CesContact cesContact = contactsData.getValue();
            if (!favouritesContactsMap.containsKey(id)) {
                ContactsItem contactItem = createFavoriteContactsItem(cesContact);
                addedContactsItemList.add(contactItem);
                log.debug("Favourite contact added: {}", id);
            } else {
                CesContact previousCesContact = previousContactMap.get(id);
                // previousCesContact may be null when the item entered the model through another
                // path; equals then returns false and the item is treated as updated.
                if (!cesContact.equals(previousCesContact)) {
                    ContactsItem contactItem = createFavoriteContactsItem(cesContact);
                    updatedContactsItemList.add(contactItem);
                    log.debug("Favourite contact updated: {}", id);
                }
            }
        }

        // Added items are put into the model and broadcast as ITEMS_ADDED through
        // addContacts().
        addContacts(addedContactsItemList);
        updateCESContact(updatedContactsItemList);
    }

    private ContactsItem createFavoriteContactsItem(CesContact cesContact) {
        return new ContactsItem(cesContact, ContactsSource.FAVORITE,
            CESContactUtil.getConvertedPhoneListFromCesContact(cesContact, resources));
    }

    /**
     * difference between current favourites contacts and stored favourites contacts. finally remove favourites contact(see DELETE notification) ANY COMMAND TO
     * PROCESS LIKE(UPDATE , DELETED) see notification.
     */
    private synchronized void removeDeletedFavouritesContacts(final Map<String, ContactsItem> favouritesContactsMap) {
        List<ContactsItem> deletedContactList = new ArrayList<>();
        // Any model entry whose ID is no longer in the current favourites load is deleted, which
        // includes favourites added through updateFavourites that CES did not return.
        for (Map.Entry<String, ContactsItem> contactsData : favouritesContactsMap.entrySet()) {
            String storedContactMapId = contactsData.getKey();
            if (!currentFavouritesContactMap.containsKey(storedContactMapId)) {
                deletedContactList.add(contactsData.getValue());
                log.debug("Favourite contact removed: {}", storedContactMapId);
            }
        }
        deleteContacts(deletedContactList);
    }

    private synchronized void buildCurrentFavouritesContactMap(final List<CesContact> cesContactsList) {
        // Rebuilt from scratch on every load, so the map always mirrors only the favourite
        // contacts of the latest list.
        currentFavouritesContactMap.clear();
        for (CesContact cesContact : cesContactsList) {
            // Non-favourite contacts in the list are ignored here.
            if (ContactUtil.getContactBoolField(cesContact.isFavorite())) {
                currentFavouritesContactMap.put(cesContact.getID(), cesContact);
            }
        }
    }

    @Override
    public synchronized void setCESContacts(List<CesContact> contactsFromCes) {

        if (contactsFromCes == null) {
            // Use an empty set to ensure that all items are removed from the model.
            contactsFromCes = Collections.emptyList();
        }

        log.debug("Contacts sent from CES server: {} contacts.", contactsFromCes);
        setFavouriteContacts(contactsFromCes);
    }

    synchronized ContactsItem getFavouriteById(String id) {
        return favouritesContactsMap.get(id);
    }

    @Override
    public void capabilitiesChanged(final Server.ServerType server_type, final Set<Capabilities.Capability> capabilities_list, final boolean isOn) {
        // Only CES capability changes matter here; events from other servers are ignored.
        if (server_type != Server.ServerType.CES) {
            return;
        }

        // Checks the overall presence capability, not the changed list, so any CES change while
        // presence is off resets every favourite to offline.
        if (!capabilities.can(Capabilities.Capability.PRESENCE)) {
            resetPresenceState();
        }

        // Corporate search results are cleared only when CES contacts are switched off; the
        // favourites model is left as it is.
        if (capabilities_list.contains(Capabilities.Capability.CES_CONTACTS) && !isOn) {
            log.warn("CES disabled, so removing corporate contacts");
            cesContactsAdapterListener.get().clearContactsSearchResults(CorporateContactDataStore.Type.CONTACTS);
        }
    }

    private void resetPresenceState() {
        List<ContactsItem> allContactItems = new ArrayList<>();
        // Offline or unknown with an empty note is the presence given to every favourite when
        // presence is lost.
        final ApplicationPresence presence = new ApplicationPresence(CallHandlingAvailabilityType.OFFLINE_OR_UNKNOWN, "");

        for (ContactsItem item : favouritesContactsMap.values()) {
            item.setPresence(presence);
            allContactItems.add(item);
        }
        // The cached CesContacts are also reset, so that the next load's equals comparison sees
        // the same offline state.
        for (CesContact cesContact : currentFavouritesContactMap.values()) {
            cesContact.setAvailability(presence.getCallHandlingAvailability());
            cesContact.setPresenceNote(presence.getPresenceMessage());
        }
        if (!allContactItems.isEmpty()) {
            // Notification is posted to the main thread, and notifyBuddyPresenceChanged posts once
            // more before the listener is called.
            handler.post(() -> notifyBuddyPresenceChanged(allContactItems));
        }
    }

    @Override
    public void handleFavouritesChanged(List<ContactsItem> addedContactsItemList) {
        for (ContactsItem contactsItem : addedContactsItemList) {
            favouritesContactsMap.put(contactsItem.getId(), contactsItem);
        }
    }

    @Override
    public void updateFavourites(ContactsItem contactsItem) {
        // Favourite items are kept in the model under their ID; non-favourite items are removed
        // from it.
        if (ContactUtil.getContactBoolField(contactsItem.isFavorite())) {
            favouritesContactsMap.put(contactsItem.getId(), contactsItem);
        } else {
            favouritesContactsMap.remove(contactsItem.getId());
        }
    }

    @Override
    public ContactsItem findContactByID(String id) {
        return favouritesContactsMap.get(id);
    }

    @Override
    public int size() {
        return favouritesContactsMap.size();
    }

    @Override
    public boolean containsKey(PresenceStatus presenceStatus) {
        return favouritesContactsMap.containsKey(presenceStatus.getId());
    }

    @Override
    public void contactsPresenceUpdated(List<PresenceStatus> presenceStatusList) {
        final List<ContactsItem> toNotify = new ArrayList<>();
        for (PresenceStatus presenceStatus : presenceStatusList) {
            updatePresenceInfo(presenceStatus, toNotify);
        }
        if (!toNotify.isEmpty()) {
            handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 notifyBuddyPresenceChanged(toNotify);
                             }
                         }
            );
        }
    }

    @Override
    public void contactPresenceUpdated(PresenceStatus presenceStatus) {
        final List<ContactsItem> toNotify = new ArrayList<>();
        updatePresenceInfo(presenceStatus, toNotify);
        if (!toNotify.isEmpty()) {
            handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyBuddyPresenceChanged(toNotify);
                    }
                }
            );
        }
    }

    /**
     * A single status can update both the favourite item and the corporate directory item with the
     * same ID; each one that changes is added to toNotify.
     */
    private void updatePresenceInfo(PresenceStatus presenceStatus, List<ContactsItem> toNotify) {
        if (containsKey(presenceStatus)) {
            ContactsItem updatedContact = findContactByID(presenceStatus.getId());
            if (updatedContact != null) {
                updatePresenceOnContact(updatedContact, toNotify, presenceStatus);
            }
        }

        final ContactsItem updatedCorpContact = corpDataStore.getItem(presenceStatus.getId(), CorporateContactDataStore.Type.CONTACTS);
        if (updatedCorpContact != null) {
            updatePresenceOnContact(updatedCorpContact, toNotify, presenceStatus);
        }
    }

    private static void updatePresenceOnContact(ContactsItem contactsItem, List<ContactsItem> toNotify, PresenceStatus presenceStatus) {
        // Presence is only replaced and notified when the comparison reports a difference, which
        // avoids redundant listener calls.
        if (ContactsUtil.comparePresenceToPresenceStatus(contactsItem.getCesPresence(), presenceStatus)) {
            contactsItem.setPresence(new ApplicationPresence(presenceStatus.getAvailabilityType(), presenceStatus.getPresenceNote()));
            toNotify.add(contactsItem);
        }
    }


    @Override
    public void addContacts(List<ContactsItem> contactItems) {

        handleFavouritesChanged(contactItems);

        if(!contactItems.isEmpty()) {
            contactDataSetChangeNotifier.broadcastContactsChanged(DataCollectionChangeType.ITEMS_ADDED, ContactsSource.FAVORITE, contactItems);
        }
    }

    /**
     * Only the favourites model is touched; corporate directory contacts stay even when CES is
     * turned off.
     */
    @Override
    public void deleteContacts(List<ContactsItem> contactItems) {
        //CORPORATE contacts should not be deleted when CES is turned off, so only delete favorite
        // contacts here.
        deleteCESContact(contactItems);
        if(!contactItems.isEmpty()) {
            contactDataSetChangeNotifier.broadcastContactsChanged(DataCollectionChangeType.ITEMS_DELETED, ContactsSource.FAVORITE, contactItems);
        }
    }

    @Override
    public void updateContacts(List<ContactsItem> contactItems) {
        updateCESContact(contactItems);
    }

    private void deleteCESContact(List<ContactsItem> contactItemsToDelete) {
        for (ContactsItem contactsItem : contactItemsToDelete) {
            //set contact deleted :
            contactsItem.notifyChangeListeners(null);
            contactsItem.clearChangeListeners();
        }
        removeContacts(contactItemsToDelete);
    }

    private void removeContacts(List<ContactsItem> contactItems) {
        // remove all Items from model using the key
        for (ContactsItem contactsItem : contactItems) {
            getMap().remove(contactsItem.getId());
        }
    }

    private void updateCESContact(List<ContactsItem> contactItemsToUpdate) {

        for (ContactsItem contactsItem  : contactItemsToUpdate) {
            contactsItem.notifyChangeListeners(contactsItem);
        }

        // Check for business rules around Updates to contacts:
        // If contact was an old Favorite contact, but now the update changed to make it non-Favorite, delete it
        // If the contact was no Favorite contact, but now it is to be a favorite then add it.
        // if the contact is a CORP contact, then make sure it is updated at the CORP data source.
        if (ContactsUtil.isFavourite(contactItemsToUpdate)) {
            handleFavouritesChanged(contactItemsToUpdate);
        }

        if (ContactsUtil.isCesCorporate(contactItemsToUpdate)) {
            handleCorpDirContactsChanged(contactItemsToUpdate);
        }

        if(!contactItemsToUpdate.isEmpty()) {
            contactDataSetChangeNotifier.broadcastContactsChanged(DataCollectionChangeType.ITEMS_UPDATED, ContactsSource.FAVORITE, contactItemsToUpdate);
        }
    }

    private void handleCorpDirContactsChanged(List<ContactsItem> contactItemCESList) {
        // For each item, corpDataStore adds or updates it, then updateFavourites adds or removes
        // it from the model based on its favourite flag.
        for (ContactsItem contactsItemCES : contactItemCESList) {
            //if was a corp directory Contacts then add it to the corp Directory Source. The add will handle the updating.
            corpDataStore.addContactsForSource(contactsItemCES, CorporateContactDataStore.Type.CONTACTS);
            updateFavourites(contactsItemCES);
        }
    }

        @Override
    public Collection<Contact> getContacts(ContactsSource source) {
        Collection<ContactsItem> items = favouritesContactsMap.values();
        return new ArrayList<>(items);
    }

    @Override
    public void addBuddyPresenceChangedListener(CESBuddyPresenceListener listener) {
        // Only one listener is kept; adding a listener replaces the previous one.
        buddyPresenceListener = listener;
    }

    @Override
    public void removeBuddyPresenceChangedListener(CESBuddyPresenceListener listener) {
        // Clears the listener whatever argument is passed.
        buddyPresenceListener = null;
    }

    private void notifyBuddyPresenceChanged(final Collection<ContactsItem> affectedContacts) {
        // The listener is checked again inside the runnable because it may have been removed
        // before the post runs.
        if (buddyPresenceListener != null) {
            handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (buddyPresenceListener != null) {
                                     buddyPresenceListener.onCESBuddyPresenceChanged(affectedContacts);
                                 }
                             }
                         }
            );
        }
    }


}
