/*
 * Keeps voicemail attachments taken from server call logs in a local database through the base
 * handler, with their audio files held by the injected VoicemailFiles. The listened flag does not
 * live on the attachments: it is read from and written to call-log records found through
 * mCallLogDb, and writes go through the lazily obtained recents handler. replaceDbFromCallLog and
 * updateDbFromCallLog turn each call log's non-NULL attachments into rows whose parent id is the
 * call-log id, holding the base class lock. Field-injected members are set only after the
 * constructor returns, so the constructor must not use them.
 */
package com.jaltatia.android.flare.recents.db;

import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.AbstractDboHandler;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.onex.hss.shared.enums.VoicemailAttachmentType;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import dagger.Lazy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VoicemailHandlerImpl extends AbstractDboHandler<VoiceMailAttachment> implements VoicemailHandler {

    /**
     * Built in the constructor from the call-log DAO; in this class it is used only for
     * findByCallLogId lookups behind the listened flag.
     */
    private final CesCallDAOHandler mCallLogDb;

    @Inject
    protected VoicemailFiles mVoicemailFiles;

    /**
     * Wrapped in Lazy so the recents handler is created on the first get() rather than when this
     * handler is built.
     */
    @Inject
    protected Lazy<CesRecentsHandler> cesRecentsHandlerLazy;

    @Inject
    public VoicemailHandlerImpl(final CesEngine engine, final SQLiteDatabase db, final VoicemailDAO voicemailDao, final CesCallLogDAO callLogDAO) {
        // The base handler gets a VoicemailDb over the DAO as its local store; the cast of mDboDb
        // to VoicemailDb in updateDbFromCallLog depends on this choice.
        super(engine, db, new VoicemailDb(voicemailDao), new VoicemailServerAccess(engine));

        mCallLogDb = new CesCallDAOHandler(callLogDAO);
    }

    /**
     * Fixes the ids of voicemail attachments so that, when they are saved to the database, they are unique. This involves
     * prepending the call log ID.
     */
    public static void fixVoicemailIds(List<CallLog> callLogs) {
        // A null list is a no-op, and a call log whose attachment list is null is skipped.
        if (callLogs == null) {
            return;
        }
        for (CallLog callLog : callLogs) {
            List<VoiceMailAttachment> listOfAttachments = callLog.listOfAttachments;
            if (listOfAttachments == null) {
                continue;
            }
            for (VoiceMailAttachment voiceMailAttachment : listOfAttachments) {
                // Attachment id "7" under call log "42" becomes "42+7"; the ids are changed in
                // place and a second call on the same objects would give "42+42+7".
                voiceMailAttachment.setId(callLog.getID() + "+" + voiceMailAttachment.getId());
            }
        }
    }

    @Override
    public boolean isListened(String callLogId) {
        Dbo<RecentsItem> dbo = mCallLogDb.findByCallLogId(callLogId);
        // An unknown call-log id counts as listened, so callers get true rather than an error.
        if (dbo == null) {
            log.debug("isListened: callLog not found");
            return true;
        }
        return dbo.getServerObj().isVoicemailListenedTo();
    }

    @Override
    public void markAsListenedOrUnlistened(String callLogId, boolean readFlag) {
        Dbo<RecentsItem> dbo = mCallLogDb.findByCallLogId(callLogId);
        // With no matching call log nothing is changed and no update is sent.
        if (dbo == null) {
            log.debug("markAsListenedOrUnlistened: callLog not found");
            return;
        }
        RecentsItem recentsItem = dbo.getServerObj();
        if (readFlag) {
            recentsItem.voiceMailMarkedListened();
        } else {
            recentsItem.voiceMailUnMarkedListened();
        }
        // The flag was only changed on the in-memory RecentsItem; this call hands the same Dbo to
        // the recents handler to store it.
        cesRecentsHandlerLazy.get().update(dbo, true);

    }

    @Override
    public void replaceDbFromCallLog(List<CallLog> callLogs) {
        // Shares the base class lock with updateDbFromCallLog, so a replace and an update never
        // interleave.
        synchronized (lock) {
            // Runs before the rows are replaced because it builds its list from getAll(), the
            // attachments stored now; after the replace their rows would be gone.
            deleteAllFiles();
            // add all new entries
            List<Dbo<VoiceMailAttachment>> voicemails = new ArrayList<>();
            // Unlike fixVoicemailIds, a null list is not tolerated here and throws
            // NullPointerException.
            for (CallLog callLog : callLogs) {
                if (callLog.listOfAttachments != null) {
                    for (VoiceMailAttachment attach : callLog.listOfAttachments) {
                        // NULL-type attachments get no row.
                        if (attach.getVoicemailType() == VoicemailAttachmentType.NULL) {
                            continue;
                        }
                        Dbo<VoiceMailAttachment> dbo = new Dbo<>();
                        dbo.setServerObj(attach);
                        // The parent id links the row to its call log; deleteAllByParentId and
                        // VoicemailServerAccess.deleteOnServer rely on it.
                        dbo.setParentId(callLog.getID());
                        voicemails.add(dbo);
                    }
                }
            }
            // With no usable attachments every stored row is removed, as its file was above (the
            // replace keeps all rows for an empty list).
            if (!voicemails.isEmpty()) {
                replaceDbExtended(voicemails);
            } else {
                deleteAll();
            }
        }
    }

    @Override
    public void updateDbFromCallLog(List<CallLog> callLogs) {

        synchronized (lock) {
            // Despite its name this set collects call-log ids, used below as parent ids whose
            // attachment rows are removed.
            Set<String> updatedVoicemailIds = new HashSet<>();
            List<Dbo<VoiceMailAttachment>> voicemails = new ArrayList<>();
            for (CallLog callLog : callLogs) {

                // A call log arriving with no attachments means any attachments stored for it are
                // to be dropped.
                boolean shouldClearExistingVoicemail = (callLog.listOfAttachments == null || callLog.listOfAttachments.isEmpty());
                if (shouldClearExistingVoicemail) {
                    updatedVoicemailIds.add(callLog.getID());
                } else {// add only new entries

                        // For a purged call log nothing is added; its file and its attachment rows
                        // are removed instead.
                        if (callLog.isPurged()) {// In this case just delete the files

                            // The call-log id, not an attachment id, is the key handed to the file
                            // store here.
                            deleteFile(callLog.getID());
                            // update db
                            for (VoiceMailAttachment attach : callLog.listOfAttachments) {
                                if (attach.getVoicemailType() == VoicemailAttachmentType.NULL) {
                                    continue;
                                }
                                Dbo<VoiceMailAttachment> dbo = new Dbo<>();
                                dbo.setServerObj(attach);
                                dbo.setParentId(callLog.getID());
                                // Rows are deleted directly through the local store rather than
                                // collected like the non-purged case.
                                mDboDb.delete(dbo);
                            }
                        } else {
                            // Non-purged call logs contribute their non-NULL attachments to the
                            // batch given to updateDbExtended.
                            for (VoiceMailAttachment attach : callLog.listOfAttachments) {
                                if (attach.getVoicemailType() == VoicemailAttachmentType.NULL) {
                                    continue;
                                }
                                Dbo<VoiceMailAttachment> dbo = new Dbo<>();
                                dbo.setServerObj(attach);
                                dbo.setParentId(callLog.getID());
                                voicemails.add(dbo);
                            }
                        }

                }
            }

            ((VoicemailDb) mDboDb).deleteAllByParentId(updatedVoicemailIds);
            // Runs after the parent-id deletion; for call log A with no attachments and B with
            // attachment x, A's rows go first and then x is passed here, even when the batch is
            // empty.
            updateDbExtended(voicemails);
        }
    }

    @Override
    public void deleteFile(String voicemailId) {
        mVoicemailFiles.delete(voicemailId);
    }

    @Override
    public File getFile(String voicemailId) {
        return mVoicemailFiles.getFileForVoicemail(voicemailId);
    }

    @Override
    public List<Dbo<RecentsItem>> getCallLogs() {
        // Returns whatever getDboAll gives from the recents handler; the Lazy creates that handler
        // on first use.
        return cesRecentsHandlerLazy.get().getDboAll();
    }

    @Override
    public void deleteAllFiles() {
        // Removes files only for the attachments currently stored, as listed by getAll().
        mVoicemailFiles.deleteFiles(getAll());
    }

    @Override
    public void deleteAllVoicemailFiles() {
        // Calls the file store's own deleteAll, without reading the stored rows.
        mVoicemailFiles.deleteAll();
    }

    @Override
    public VoicemailFiles getVoicemailFiles() {
        return mVoicemailFiles;
    }
}
