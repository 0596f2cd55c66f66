/*
 * Stores voicemail attachments in the VoicemailAttachments SQLite table, each row wrapped in a Dbo
 * that also carries the local row ID, the sync status and the ID of its parent item. A nested
 * builder turns a cursor row into a Dbo. One shared mapping fills ContentValues for both inserts
 * and updates, so both write the same columns. Queries return rows in _id order, either all rows
 * or those of one parent. A bulk delete removes every row whose parent is in a given set.
 */
package com.jaltatia.android.flare.recents.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.common.db.CursorHelper;
import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.onex.db.ServerObjectDAO;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.enums.VoicemailAttachmentType;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VoicemailDAO extends ServerObjectDAO<Dbo<VoiceMailAttachment>> {
    private static final String PARENT_ID_COLUMN = "ParentId";
    private static final String VOICEMAIL_TYPE = "VoicemailType";
    private static final String NAME = "Name";
    private static final String SIZE = "Size";
    private static final String VOICEMAIL_LENGTH_IN_SECONDS = "VoiceMailLengthInSeconds";
    private static final String LOCAL_READ_STATUS = "LocalReadStatus";

    /**
     * Returns a fresh array on each call, so one caller changing its copy cannot alter the
     * projection used by the queries or the superclass.
     */
    private static String[] voicemailColumnsArray() {
        return new String[]{"_id", "Id", VOICEMAIL_TYPE, NAME, SIZE, VOICEMAIL_LENGTH_IN_SECONDS,
                "LocalSyncStatus", LOCAL_READ_STATUS, PARENT_ID_COLUMN};
    }

    @Inject
    public VoicemailDAO(final SQLiteDatabase database) {
        // Hands the table name, the column projection and the row builder to ServerObjectDAO.
        super(database, "VoicemailAttachments", voicemailColumnsArray(), new VoicemailBuilder());
    }

    private static final class VoicemailBuilder implements EntityBuilder<Dbo<VoiceMailAttachment>> {
        @Override
        public Dbo<VoiceMailAttachment> buildEntity(final Cursor cursor) {
            // The local row ID is read from _id by index; the other columns are read by name
            // through CursorHelper, so their position in the projection does not matter.
            final int localId = cursor.getColumnIndex("_id");

            final Dbo<VoiceMailAttachment> dbo = new Dbo<VoiceMailAttachment>();

            dbo.setId(cursor.getLong(localId));

            final VoiceMailAttachment attachment = new VoiceMailAttachment();

            attachment.setId(CursorHelper.getString(cursor, "Id"));
            // Stored integer codes are mapped back through lookup; the write side stores toInt()
            // and getCode() of the same enums, which keeps the round trip consistent.
            attachment.setVoicemailType(VoicemailAttachmentType.lookup(CursorHelper.getInt(cursor, VOICEMAIL_TYPE)));
            attachment.setName(CursorHelper.getString(cursor, NAME));
            attachment.setSize(CursorHelper.getInt(cursor, SIZE));
            attachment.setVoiceMailLengthInSeconds(CursorHelper.getInt(cursor, VOICEMAIL_LENGTH_IN_SECONDS));

            dbo.setServerObj(attachment);
            dbo.setSyncStatus(SyncStatus.lookup(CursorHelper.getInt(cursor, "LocalSyncStatus")));
            // ParentId ties the attachment to its owning recents item and is the column that
            // getAllByParentID and deleteAllByParentId filter on.
            dbo.setParentId(CursorHelper.getString(cursor, PARENT_ID_COLUMN));

            return dbo;
        }
    }

    public List<Dbo<VoiceMailAttachment>> getAll() {
        return getCursorContentsAsList(database.query(getTableName(), voicemailColumnsArray(), null, null, null, null, "_id"));
    }

    /**
     * Binds the long parent ID as text through a ? placeholder rather than concatenating it;
     * package-private, so only this package can call it.
     */
    List<Dbo<VoiceMailAttachment>> getAllByParentID(final long parentId) {
        final String selection = PARENT_ID_COLUMN + "=?";
        final String[] selectionArgs = { Long.toString(parentId) };
        return getCursorContentsAsList(database.query(getTableName(), voicemailColumnsArray(), selection, selectionArgs, null, null, "_id"));
    }

    /**
     * _id is not among the values written. getVoicemailType() and getSyncStatus() must be
     * non-null, or the put calls throw.
     */
    private static void updateContentValuesFromEntity(final ContentValues values, final Dbo<VoiceMailAttachment> entity) {
        final VoiceMailAttachment remoteEntity = entity.getServerObj();
        values.put("Id", remoteEntity.getId());
        values.put(VOICEMAIL_TYPE, remoteEntity.getVoicemailType().toInt());
        values.put(NAME, remoteEntity.getName());
        values.put(SIZE, remoteEntity.getSize());
        values.put(VOICEMAIL_LENGTH_IN_SECONDS, remoteEntity.getVoiceMailLengthInSeconds());
        values.put(PARENT_ID_COLUMN, entity.getParentId());
        values.put("LocalSyncStatus", entity.getSyncStatus().getCode());

    }

    @Override protected ContentValues getInsertValues(final Dbo<VoiceMailAttachment> entity) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, entity);
        return values;
    }

    /**
     * Updates write exactly the same values as inserts, through the shared mapping.
     */
    @Override protected ContentValues getUpdateValues(final Dbo<VoiceMailAttachment> entity) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, entity);
        return values;
    }

    public void deleteAllByParentId(final Set<String> parentIds) {
        // A null or empty set deletes nothing, which also avoids building an invalid "ParentId IN
        // ()" clause.
        if (parentIds != null && !parentIds.isEmpty()) {
            StringBuilder deleteClause = new StringBuilder(256);
            deleteClause.append(PARENT_ID_COLUMN).append(" IN (");
            for (String parentId : parentIds) {
                // Each ID is quoted and escaped by sqlEscapeString because values are inlined into
                // the clause rather than bound; String.valueOf turns a null entry into the text
                // null.
                deleteClause.append(DatabaseUtils.sqlEscapeString(String.valueOf(parentId))).append(',');
            }
            // Drops the trailing comma and closes the list; for the set {a, b} the clause becomes
            // ParentId IN ('a','b').
            deleteClause.deleteCharAt(deleteClause.length() - 1).append(')');

            // Passes no selection arguments because the values are already inlined; uses the
            // inherited tableName field.
            database.delete(tableName, deleteClause.toString(), null);
        }
    }
}
