/*
 * Stores CES call log entries in the CesCallLogs table and rebuilds them from it. Writing flattens
 * each RecentsItem and its sync status into one row; reading goes through the nested builder,
 * which prefers the instance the RecentsManager already holds for that call log id and then
 * attaches voicemail attachments loaded by row id from VoicemailDAO. Two ID queries split rows by
 * call log type code, and one delete removes rows that exist only locally.
 */
package com.jaltatia.android.flare.recents.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.common.db.CursorHelper;
import com.jaltatia.android.flare.contacts.ContactSourceType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.base.RecentsType;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.enums.CallLogResult;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Database access object which handles all CRUD operations on the CesCallLogs table
 */
@Singleton
public class CesCallLogDAO extends AbstractRecentsItemDAO {

    protected static final String CALL_LOG_FLAG_OPTIONS = "CallLogFlagOptions";

    private static final String TABLE = "CesCallLogs";

    /**
     * Selects rows of type code 4 only; the non-voicemail selection below excludes code 4 and also
     * code 0, so rows with code 0 fall in neither set.
     */
    private static final String VOICEMAIL_SELECTION = "CallLogType = 4";
    private static final String NON_VOICEMAIL_SELECTION = "CallLogType NOT IN (0, 4)";

    /**
     * Builds the projection used by the inherited queries; the builder reads the columns it needs
     * from this list, so a column added to the table must be added here too.
     */
    private static String[] cesCallLogColumnsArray(){
        return new String[] { "_id", CALL_LOG_ID, CALL_LOG_TYPE, CALL_LOG_RESULT, DURATION_IN_SECONDS,
                              CALLED_NUMBER, CALLERS_NUMBER, TEN_DIGIT_NUMBER, FIRST_NAME, LAST_NAME,
                              DISPLAY_NAME, CONTACT_ID, CONTACT_SOURCE, TIME_OF_CALL, "LocalSyncStatus",
                              UNREAD, CALL_LOG_FLAG_OPTIONS};
    }

    @Inject
    public CesCallLogDAO(SQLiteDatabase db, RecentsManager recentsManager, VoicemailDAO voicemailDAO) {
        // The builder gets the RecentsManager and VoicemailDAO because rows are mapped to objects
        // inside it, not in this class.
        super(db, TABLE, cesCallLogColumnsArray(), new CesCallLogBuilder(recentsManager, voicemailDAO));
    }

    @Override
    protected void updateContentValuesFromEntity(ContentValues values, Dbo<RecentsItem> entity) {
        // The type, result, time and sync status are dereferenced directly, so each must be
        // non-null or building the values throws.
        RecentsItem data = entity.getServerObj();
        values.put(CALL_LOG_ID, data.getID());
        values.put(CALL_LOG_TYPE, data.getCallLogType().getCode());
        values.put(CALL_LOG_RESULT, data.getCallLogResult().getCode());
        values.put(DURATION_IN_SECONDS, data.getDurationInSeconds());
        values.put(CALLED_NUMBER, data.getCalledNumber());
        values.put(CALLERS_NUMBER, data.getCallersNumber());
        values.put(TEN_DIGIT_NUMBER, data.getCallersTenDigitNumber());
        values.put(FIRST_NAME, data.getCallersFirstName());
        values.put(LAST_NAME, data.getCallersLastName());
        values.put(DISPLAY_NAME, data.getDisplayName());
        values.put(CONTACT_ID, data.getContactID());
        // Time is stored as epoch milliseconds, e.g. a Date of 1000 ms stores 1000, and the
        // builder turns it back with new Date(long).
        values.put(TIME_OF_CALL, data.getTime().getTime());
        values.put(UNREAD, data.isUnread() ? 1 : 0);
        values.put(CALL_LOG_FLAG_OPTIONS, data.getCallLogFlagOptions());
        values.put(CONTACT_SOURCE, AbstractRecentsItemBuilder.getContactSourceCode(data));
        values.put("LocalSyncStatus", entity.getSyncStatus().getCode());
    }

    /**
     * Deletes all recents, keeping those that exist on the server.
     */
    public void deleteAllLocallyCreated() {
        // The status code is passed as a bound string argument matching the integer written to
        // LocalSyncStatus on save.
        database.delete(tableName, "LocalSyncStatus=?", new String[]{ Integer.toString(SyncStatus.LOCAL_ONLY.getCode()) });
    }

    /**
     * Returns a set of call log IDs for voicemails in CES call log table
     */
    public Set<String> getVoicemailCallLogIDs(){
        return getCallLogIDs(VOICEMAIL_SELECTION);
    }

    /**
     * Returns a set of call log IDs for non voicemails in CES call log table
     */
    public Set<String> getNonVoicemailCallLogIDs(){
        return getCallLogIDs(NON_VOICEMAIL_SELECTION);
    }

    /**
     * Runs the given selection, reads only the CallLogId column of each row and collects the
     * values into a set, so repeated IDs appear once and no match gives an empty set.
     */
    private Set<String> getCallLogIDs(String selection) {
        Set<String> callLogIDs = new HashSet<>();
        String[] projection = {CALL_LOG_ID, CALL_LOG_TYPE};

        // try-with-resources closes the cursor even if reading a row throws.
        try(Cursor cursor = database.query(getTableName(), projection, selection, null, null, null, null)) {
            int callIdColumnIdx = cursor.getColumnIndex(CALL_LOG_ID);
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                callLogIDs.add(cursor.getString(callIdColumnIdx));
            }
        }

        return callLogIDs;
    }

    /**
     * Maps rows back to items; buildEntity in the base class calls createRecentsItemUsingCursor
     * before setAdditionalEntityFields, and the row id is already set when attachments are
     * fetched.
     */
    private static final class CesCallLogBuilder extends AbstractRecentsItemBuilder {

        private final RecentsManager recentsManager;
        private final VoicemailDAO voicemailDAO;

        private CesCallLogBuilder(RecentsManager recentsManager, VoicemailDAO voicemailDAO) {
            this.recentsManager = recentsManager;
            this.voicemailDAO = voicemailDAO;
        }

        @Override
        protected RecentsItem createRecentsItemUsingCursor(Cursor cursor) {
            RecentsItem recentsItemFromCursor = createRecentsItemFromCursor(cursor);

            String callLogID = CursorHelper.getString(cursor, CALL_LOG_ID);
            // When the manager already holds an item with this call log id, that instance is
            // updated from the row and returned, so callers share one object; otherwise the
            // row-built item is used.
            RecentsItem recentsItem = recentsManager.getRecentsItemByID(callLogID);
            if(recentsItem == null){
                return recentsItemFromCursor;
            }
            recentsItem.updateFromOtherItem(recentsItemFromCursor);
            return recentsItem;
        }

        private static RecentsItem createRecentsItemFromCursor(Cursor cursor){
            Date callLogCallTime = new Date(CursorHelper.getLong(cursor, TIME_OF_CALL));
            CallLogType callType = CallLogType.getCallLogTypeByCode(CursorHelper.getInt(cursor, CALL_LOG_TYPE));
            CallLogResult callResult = CallLogResult.lookup(CursorHelper.getInt(cursor, CALL_LOG_RESULT));
            int duration = CursorHelper.getInt(cursor, DURATION_IN_SECONDS);
            String calledNumber = CursorHelper.getString(cursor, CALLED_NUMBER);
            String callersNumber = CursorHelper.getString(cursor, CALLERS_NUMBER);
            String callersTenDigitNumber = CursorHelper.getString(cursor, TEN_DIGIT_NUMBER);
            String callersFirstName = CursorHelper.getString(cursor, FIRST_NAME);
            String callersLastName  = CursorHelper.getString(cursor, LAST_NAME);
            String displayName = CursorHelper.getString(cursor, DISPLAY_NAME);
            String contactID = CursorHelper.getString(cursor, CONTACT_ID);

            RecentsItem recentsItem = new RecentsItem(
                    callLogCallTime,
                    callType,
                    callResult,
                    duration,
                    calledNumber,
                    callersNumber,
                    callersTenDigitNumber,
                    callersFirstName,
                    callersLastName,
                    displayName,
                    contactID);
            String callLogId = CursorHelper.getString(cursor, CALL_LOG_ID);
            recentsItem.setID(callLogId);
            // Every row of this table is marked as a CES recent, whatever its call log type.
            recentsItem.setType(RecentsType.CES);
            recentsItem.setUnread(CursorHelper.getBoolean(cursor, UNREAD));
            recentsItem.setCallLogFlagOptions(CursorHelper.getInt(cursor, CALL_LOG_FLAG_OPTIONS));
            return recentsItem;
        }

        @Override
        protected void setAdditionalEntityFields(Cursor cursor, Dbo<RecentsItem> entity) {
            // The sync status is restored from its stored code so a later save writes it back
            // unchanged.
            entity.setSyncStatus(SyncStatus.lookup(CursorHelper.getInt(cursor, "LocalSyncStatus")));

            long callLogItemID = entity.getId();
            // Attachments are keyed by this row's _id, not by the call log id.
            List<Dbo<VoiceMailAttachment>> attachmentEntities = voicemailDAO.getAllByParentID(callLogItemID);
            List<VoiceMailAttachment> attachments = new ArrayList<>(attachmentEntities.size());
            for(Dbo<VoiceMailAttachment> attachment: attachmentEntities){
                attachments.add(attachment.getServerObj());
            }
            // The list is set even when empty, replacing whatever the item already held.
            entity.getServerObj().setListOfAttachments(attachments);
        }

        @Override
        protected ContactSourceType getContactSource(Cursor cursor) {
            int contactSourceCode = CursorHelper.getInt(cursor, CONTACT_SOURCE);
            return ContactSourceType.getContactSourceByCode(contactSourceCode);
        }
    }
}
