package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;
import com.jaltatia.android.flare.recents.base.RecentsType;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.RequestHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Encapsulates DB access for RecentsItems coming from CES.
 */
@Singleton
public class CesRecentsHandlerImpl extends RecentsDboHandler implements CesRecentsHandler, CesRecentsNotificationHandler {

    @Inject
    protected RecentsItemContactMatcher recentsItemContactMatcher;

    @Inject
    protected RecentsItemsOwner recentsManager;

    private final CesEngine mEngine;
    private final VoicemailDb voicemailDb;
    private final RecentsItemServerAccess mDboServerAccess;

    /**
     * Orders newest first: rhs is compared to lhs, so a later time sorts ahead of an earlier one.
     */
    private static final Comparator<Dbo<RecentsItem>> RECENTS_ITEM_DBO_COMPARATOR = new Comparator<Dbo<RecentsItem>>() {
        @Override
        public int compare(Dbo<RecentsItem> lhs, Dbo<RecentsItem> rhs) {
            return rhs.getServerObj().getTime().compareTo(lhs.getServerObj().getTime());
        }
    };

    /**
     * Orders oldest first, so that when one batch holds several entries for the same ID, the
     * newest is applied last.
     */
    private static final Comparator<CallLog> CALL_LOG_TIME_COMPARATOR = new Comparator<CallLog>() {
        @Override
        public int compare(CallLog lhs, CallLog rhs) {
            return lhs.timeOfCall.compareTo(rhs.timeOfCall);
        }
    };

    /**
     * Used by Dagger to instantiate this handler.
     */
    @Inject
    public CesRecentsHandlerImpl(CesEngine engine, CesCallLogDAO dao, VoicemailDAO voicemailDao) {
        // The handler is built here and passed up, so mDboDb is always a CesCallDAOHandler; the
        // casts in the ID helpers rely on this.
        super(new CesCallDAOHandler(dao));
        mEngine = engine;
        voicemailDb = new VoicemailDb(voicemailDao);
        mDboServerAccess = new RecentsItemServerAccess(mEngine);
    }

    /**
     * Return a list of all RecentsItem {@link Dbo}s
     * in the persistent store, with attached voice messages.
     * This sorted in descending date order.
     *
     * @return List Dbo<{@link RecentsItem}>; its server objects contain the attached voice
     *         messages, or an empty list if none are available
     */
    @Override
    public List<Dbo<RecentsItem>> getDboAll() {
        // Each item's attachment list is replaced with a new empty one before matching, so
        // attachments never pile up over repeated calls.
        List<Dbo<RecentsItem>> dboList = super.getDboAll();
        List<Dbo<VoiceMailAttachment>> attachmentDboList = voicemailDb.getAll();
        // sort in descending date order - descending as in it shows latest date first
        Collections.sort(dboList, RECENTS_ITEM_DBO_COMPARATOR);

        // connect VoiceMailAttachment to RecentItem
        Map<String, Dbo<RecentsItem>> idToDboMap = new HashMap<>();
        for (Dbo<RecentsItem> dbo : dboList) {
            RecentsItem item = dbo.getServerObj();
            // set up list for attachments
            item.setListOfAttachments(new ArrayList<VoiceMailAttachment>());
            // save in map for later ease of search
            idToDboMap.put(item.getID(), dbo);
        }

        // go over attachments, put them to proper recents item
        for (Dbo<VoiceMailAttachment> attDbo : attachmentDboList) {
            // Attachments whose parent ID matches no loaded item are dropped without notice.
            Dbo<RecentsItem> dbo = idToDboMap.get(attDbo.getParentId());
            if (dbo != null) {
                dbo.getServerObj().addVoiceMailAttachment(attDbo.getServerObj());
            }
        }

        return dboList;
    }

    @Override
    public List<RecentsItem> getAll() {
        // Same matching as getDboAll but without sorting; the items keep whatever order the base
        // class returns.
        List<RecentsItem> recentsItems = super.getAll();
        List<Dbo<VoiceMailAttachment>> attachmentDboList = voicemailDb.getAll();

        // connect VoiceMailAttachment to RecentItem
        Map<String, RecentsItem> idToItemMap = new HashMap<>();
        for (RecentsItem item : recentsItems) {
            // set up list for attachments
            item.setListOfAttachments(new ArrayList<VoiceMailAttachment>());
            // save in map for later ease of search
            idToItemMap.put(item.getID(), item);
        }

        // go over attachments, put them to proper recents item
        for (Dbo<VoiceMailAttachment> attDbo : attachmentDboList) {
            RecentsItem item = idToItemMap.get(attDbo.getParentId());
            if (item != null) {
                item.addVoiceMailAttachment(attDbo.getServerObj());
            }
        }

        return recentsItems;
    }

    @Override
    public void reloadCesCallLogsTable() {
        log.debug("Requesting Call Log from Ces server");
        // Does nothing when there is no engine or request handler; the logs arrive later through
        // the notification methods, not as a return value.
        if (mEngine != null) {
            RequestHandler handler = mEngine.getRequestHandler();
            if (handler != null) {
                handler.getCallLogsFromServer();
            }
        }
    }

    @Override
    public void add(Dbo<RecentsItem> dbo, boolean syncWithServer, boolean localOnly) {
        // LOCAL_ONLY items are never picked up by syncChangesWithServer, which only handles the
        // UNSYNCED_* states.
        dbo.setSyncStatus(localOnly ? SyncStatus.LOCAL_ONLY : SyncStatus.UNSYNCED_ADDED);
        add(dbo);
        if (syncWithServer) {
            mEngine.startSyncWithServer();
        }
    }

    @Override
    public synchronized void update(Dbo<RecentsItem> dbo, boolean syncWithServer) {
        dbo.setSyncStatus(SyncStatus.UNSYNCED_UPDATED);
        update(dbo);
        if (syncWithServer) {
            mEngine.startSyncWithServer();
        }
    }

    /**
     * Holds the same lock as the sync methods, so a status change cannot fall between their
     * snapshot and their update.
     */
    private synchronized void updateSyncStatus(Dbo<RecentsItem> dbo, SyncStatus newStatus) {
        dbo.setSyncStatus(newStatus);
        update(dbo);
    }

    @Override
    public void delete(Set<String> ids) {
        // Deletes locally at once, then asks the server; it does not mark items UNSYNCED_DELETED
        // for the background sync.
        deleteCallLogsOnServer(ids);
    }

    @Override
    public void deleteLocalOnly(Set<String> ids) {
        for (Dbo<RecentsItem> dbo : getCallLogsFromIds(ids)) {
            // set status to local only so that it is only deleted locally
            dbo.setSyncStatus(SyncStatus.LOCAL_ONLY);
            delete(dbo, false);
        }
    }

    private void delete(Dbo<RecentsItem> dbo, boolean syncWithServer) {
        // A LOCAL_ONLY item has no server copy, so a plain delete is enough; any other item is
        // kept with UNSYNCED_DELETED until the server confirms.
        if (dbo.getSyncStatus() == SyncStatus.LOCAL_ONLY) { // need to do no more than delete locally
            delete(dbo);
        }
        else {
            dbo.setSyncStatus(SyncStatus.UNSYNCED_DELETED);
            update(dbo);
            if (syncWithServer) {
                mEngine.startSyncWithServer();
            }
        }
    }

    @Override
    public void deleteAll() {
        // Voicemail and non-voicemail IDs go in separate calls because each server request carries
        // a single isVoicemail flag.
        deleteCallLogsOnServer(getNonVoicemailCallLogIDs());
        deleteCallLogsOnServer(getVoicemailCallLogIDs());
    }

    private Set<String> getVoicemailCallLogIDs() {
        // The cast holds because the constructor always installs a CesCallDAOHandler.
        return ((CesCallDAOHandler) mDboDb).getVoicemailCallLogIDs();
    }

    private Set<String> getNonVoicemailCallLogIDs() {
        return ((CesCallDAOHandler) mDboDb).getNonVoicemailCallLogIDs();
    }

    @Override
    public void deleteAllLocalOnly() {
        mDboDb.deleteAll();
    }

    private void deleteCallLogsOnServer(Set<String> ids){
        // An empty set sends no request at all.
        if (!ids.isEmpty()){
            DeleteCallLogsResponseHandler responseHandler = new DeleteCallLogsResponseHandler();
            boolean isVoicemail = true;
            for (String id : ids){
                Dbo<RecentsItem> dbo = findByID(id);
                if (dbo != null){
                    this.delete(dbo);
                    // the id set is expected to contain either only non voicemails or only
                    // voicemails, so this ends up uniformly false or true
                    isVoicemail &= dbo.getServerObj().isVoicemail();
                } else {
                    log.warn("Could not find corresponding recent item for call log id {}", id);
                }
            }
            // All the given IDs are sent, including ones not found locally.
            mDboServerAccess.deleteCallLogsOnServer(ids, isVoicemail, responseHandler);
        }
    }

    @Override
    public boolean syncChangesWithServer() {
        boolean dataSyncedWithServer = true;
        // SYNCED and LOCAL_ONLY items fall through the switch and are skipped. The result is false
        // if any one item fails, but the loop still tries every item.
        for (Dbo<RecentsItem> dbo : mDboDb.getAllRecentsItems()) {
            switch (dbo.getSyncStatus()) {
                case UNSYNCED_ADDED:
                    dataSyncedWithServer &= syncUnsyncedAddedChange(dbo);
                    continue;
                case UNSYNCED_UPDATED:
                    dataSyncedWithServer &= syncUnsyncedUpdatedChange(dbo);
                    continue;
                case UNSYNCED_DELETED:
                    dataSyncedWithServer &= syncUnsyncedDeletedChange(dbo);
                    continue;
            }
        }
        return dataSyncedWithServer;
    }

    /**
     * Attempts to add a locally added item on the server.
     */
    private boolean syncUnsyncedAddedChange(Dbo<RecentsItem> dbo) {
        Dbo<RecentsItem> dboToSend;
        synchronized (CesRecentsHandlerImpl.this) {
            // Get a snapshot of the most recent version of this dbo from the dbo DB and send it in the
            // add request.  We reset its syncstatus to SYNCED now (while holding the lock) so that
            // modifications made while we're talking to the server change it to UNSYNCED_*.  If the
            // add succeeds, then all that is left is updating its ID; if it fails, the syncstatus
            // is changed back to UNSYNCED_ADDED.
            dboToSend = findByLocalId(dbo.getId());
            if (dboToSend == null) {
                // dbo has been deleted from the local DB since background sync started.
                log.debug("uploadChanges: dbo was deleted before add");
                // Returns false so the caller treats the pass as incomplete, even though nothing
                // is left to send.
                return false;
            }
            dboToSend.setSyncStatus(SyncStatus.SYNCED);
            update(dboToSend);
        }
        RecentsItem serverObj = dboToSend.getServerObj();
        // The server call is made outside the lock so other changes are not blocked while waiting
        // on the network.
        ServerOpResult serverOpResult = mDboServerAccess.addOnServer(serverObj);
        synchronized (this) {
            Dbo<RecentsItem> updatedDbo = findByLocalId(dboToSend.getId());
            if (updatedDbo == null) {
                // dbo has been deleted from the local DB while we were adding it on the server.
                log.debug("uploadChanges: dbo was deleted after add");
                return false;
            }
            boolean dataSyncedWithServer = serverOpResult.isSuccess();
            if (dataSyncedWithServer) {
                String addedId = serverOpResult.getAddedID();
                log.debug("uploadChanges: addedId = {}", addedId);
                // Only the server ID changes on success; the status stays SYNCED, unless an edit
                // during the call made it UNSYNCED_*.
                mDboServerAccess.setId(updatedDbo.getServerObj(), addedId);
            } else {
                // If the add failed and the current syncstatus is SYNCED, then we must
                // change it to UNSYNCED_ADDED so that background sync can try again later.  If the
                // syncstatus is something else, then it was changed meanwhile and already has
                // the correct value, so don't change it.
                log.debug("uploadChanges: success = false");
                if (updatedDbo.getSyncStatus() == SyncStatus.SYNCED) {
                    updatedDbo.setSyncStatus(SyncStatus.UNSYNCED_ADDED); // changes status only if sync fails
                }
            }
            update(updatedDbo);
            return dataSyncedWithServer;
        }
    }

    private boolean syncUnsyncedUpdatedChange(Dbo<RecentsItem> dbo) {
        Dbo<RecentsItem> dboToSend;
        synchronized (CesRecentsHandlerImpl.this) {
            // Set this dbo's status to SYNCED before sending the update to the server,
            // then send the update.  If anything else changes this dbo's status after we set it, then
            // there will be an intervening update of that dbo to the server triggered by that other
            // operation that will bring the server into synch with the local data.  See corresponding
            // add method above for more discussion.
            dboToSend = findByLocalId(dbo.getId());
            if (dboToSend == null) {
                // dbo has been deleted from the local DB since background sync started.
                log.debug("uploadChanges: dbo was deleted before update");
                return false;
            }
            dboToSend.setSyncStatus(SyncStatus.SYNCED);
            update(dboToSend);
        }
        RecentsItem serverObj = dboToSend.getServerObj();
        // On success nothing more is written: the status is already SYNCED, or it was changed by a
        // later edit that will be synced on its own.
        ServerOpResult serverOpResult = mDboServerAccess.updateOnServer(serverObj);
        boolean dataSyncedWithServer = serverOpResult.isSuccess();
        if (dataSyncedWithServer){
            log.debug("UploadChanges: updated");
            return true;
        } else {
            synchronized (this) {
                Dbo<RecentsItem> updatedDbo = findByLocalId(dboToSend.getId());
                if (updatedDbo == null) {
                    // dbo has been deleted from the local DB while we were updating it on the server.
                    log.debug("uploadChanges: dbo was deleted after update");
                    return false;
                }
                if (updatedDbo.getSyncStatus() == SyncStatus.SYNCED) {
                    updatedDbo.setSyncStatus(SyncStatus.UNSYNCED_UPDATED); // changes status only if sync fails
                    update(updatedDbo);
                }
                return false;
            }
        }
    }

    private boolean syncUnsyncedDeletedChange(Dbo<RecentsItem> dbo) {
        RecentsItem serverObj = dbo.getServerObj();
        // The server delete needs no lock or snapshot: an item in UNSYNCED_DELETED is not expected
        // to change again locally.
        ServerOpResult serverOpResult = mDboServerAccess.deleteOnServer(serverObj);
        boolean dataSyncedWithServer = serverOpResult.isSuccess();
        if (dataSyncedWithServer) {
            delete(dbo);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void fullUpdateFromServer(List<CallLog> callLogList) {
        // A full update is an incremental one over the complete list; removeDeleted runs only
        // here because it relies on that list being complete.
        incrementalUpdateFromServer(callLogList);
        if (!callLogList.isEmpty()) {
            removeDeleted(callLogList);
        }
        recentsManager.notifyRecentsSynced();
    }

    @Override
    public void incrementalUpdateFromServer(final List<CallLog> callLogList) {
        log.debug("Received {} updated recents items from CES", callLogList.size());
        if (!callLogList.isEmpty()) {
            // sort call logs by time, ascending order, so older calls are processed first
            Collections.sort(callLogList, CALL_LOG_TIME_COMPARATOR);

            for (CallLog callLog : callLogList) {
                Dbo<RecentsItem> dbo = findByID(callLog.getID());
                if (dbo == null) {
                    // A purged log with no local copy is ignored rather than added and then
                    // deleted.
                    if (!callLog.isPurged()) {
                        addFromServer(callLog);
                    }
                }
                else if (callLog.isPurged()) {
                    // this recent has been deleted so now delete it locally
                    deleteFromServer(dbo);
                }
                else { // this dbo exists locally and hasn't been deleted on the server - so update it
                    updateFromServer(callLog, dbo);
                }
            }
        }
    }

    public void deleteAllFromServer() {
        log.debug("Received request to delete all cached recents items from CES");
        // delete all from local db
        super.deleteAll();

        // remove all from memory store
        recentsManager.removeAllFromStore();
    }

    private void addFromServer(CallLog callLog) {
        RecentsItem recentsItem = getRecentsItemForCallLog(callLog);
        Dbo<RecentsItem> dbo = new Dbo<>();
        dbo.setServerObj(recentsItem);
        dbo.setSyncStatus(SyncStatus.SYNCED);
        add(dbo);
    }

    /**
     * It retrieves recents item from store so it might be possible to synchronize it, or add
     * a new one to store if it was not there, also starts a process of finding a contact for it
     *
     * @param callLog - the log to find or create recents item for
     * @return the new recents item created or existing one found in store, updated if necessary
     */
    private RecentsItem getRecentsItemForCallLog(CallLog callLog) {
        RecentsItem recentsItem = createRecentsItemFromCallLog(callLog);
        // Reuses the in-memory item if it is present, so existing references see the new data and
        // contact matching runs only for new items.
        RecentsItem existingItem = recentsManager.getRecentsItemByID(recentsItem.getID());
        if (existingItem == null) {
            recentsManager.storeNewRecentsItem(recentsItem);
            recentsItemContactMatcher.findContactForRecentsItem(recentsItem);
        }
        else {
            // need to update anything in the store that can change
            existingItem.updateFromOtherItem(recentsItem);
            return existingItem;
        }

        return recentsItem;
    }

    private void deleteFromServer(Dbo<RecentsItem> dbo) {
        log.debug("Deleting Call Log in CesCallLog table: {}", dbo.getId());

        // first delete from db
        delete(dbo);

        // now update in-memory store, since we have item's ID, we can remove from store
        recentsManager.removeFromStore(dbo.getServerObj());
    }

    private void updateFromServer(CallLog callLog, Dbo<RecentsItem> dbo) {
        // Just update the underlying CallLog.
        dbo.getServerObj().updateFromCallLog(callLog);
        dbo.setSyncStatus(SyncStatus.SYNCED);
        updateSyncStatus(dbo, SyncStatus.SYNCED);
    }

    /**
     * Use the most recent call logs from the server to figure out which call logs have been
     * removed from the server and need to be deleted locally (and from the in-memory store).
     * @param callLogList the most recent updates from PHS/CES server
     */
    private void removeDeleted(final List<CallLog> callLogList) {
        // look at the combined set of voicemail and non voicemail call logs
        Set<String> allCallLogs = getNonVoicemailCallLogIDs();
        // This relies on the handler returning a set that can be changed; addAll modifies it in
        // place.
        allCallLogs.addAll(getVoicemailCallLogIDs());

        Set<String> deletedCallLogIds = new HashSet<>();
        // Nested scan costs stored IDs times batch size; for example 50 stored and 50 received
        // means 2,500 comparisons.
        for (String callLog : allCallLogs) {
            boolean found = false;
            for (CallLog updatedCallLog : callLogList) {
                if (callLog.equals(updatedCallLog.getID())) {
                    found = true;
                }
            }
            if (!found) {
                deletedCallLogIds.add(callLog);
            }
        }
        log.debug("callLogList.size {} currentCallLogs.size {} deletedCallLogIds.size {}",
                    callLogList.size(), allCallLogs.size(), deletedCallLogIds.size());
        // Now clear deleted call logs from our cache
        if (!deletedCallLogIds.isEmpty()) {
            log.debug("Deleting Call Logs in CesCallLog table: {}", deletedCallLogIds);
            // super.delete removes the IDs locally only; the override here would send a server
            // delete for items that are already gone there.
            super.delete(deletedCallLogIds);

            // and also remove these call logs from the in-memory store
            for (String id : deletedCallLogIds) {
                recentsManager.removeFromStore(id);
            }
        }
    }

    private static RecentsItem createRecentsItemFromCallLog(CallLog callLog) {
        RecentsItem item = new RecentsItem(callLog);
        // The call log's own attachments are used here, unlike getAll, which rebuilds them from
        // the voicemail table.
        item.setListOfAttachments(callLog.listOfAttachments);
        item.setType(RecentsType.CES);

        return item;
    }

}
