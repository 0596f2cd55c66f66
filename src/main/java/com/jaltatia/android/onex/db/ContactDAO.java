/*
 * Stores and reads contact records in the "Contacts" table, each wrapped in a Dbo that carries its
 * local sync status next to the server object. The constructor hands the table name, the
 * ContactColumns projection and a ContactBuilder to the inherited DAO machinery, and rows read
 * back are turned into entities by that builder. All queries go through queryTableHelper. Inserts
 * and updates are filled by the same mapping method, so every mapped column is written on either
 * path.
 */
package com.jaltatia.android.onex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.util.List;

public class ContactDAO extends ServerObjectDAO<Dbo<CesContact>> {
    public ContactDAO(SQLiteDatabase database) {
        super(database, "Contacts", ContactColumns.toArray(),new ContactBuilder());
    }

    public List<Dbo<CesContact>> getAll() {
        // Returns every contact sorted by the FirstName column. There is no selection, so rows
        // whose sync status marks them deleted are included; getAllNotDeleted is the inherited way
        // to exclude them.
        return getCursorContentsAsList(queryTableHelper(false, null, null, "FirstName"));
    }

    public Dbo<CesContact> findByServerId(String cesContactId) {
        // The id is bound as a selection argument rather than spliced into the SQL, and the
        // resulting cursor is handed to the inherited first(...).
        return first(queryTableHelper(false, SERVER_ID_COLUMN + "=?", new String[]{ cesContactId }, null));
    }

    private Cursor queryTableHelper(boolean distinct, String selection, String[] selectionArgs,
                            String orderBy) {
        // Passes no group-by, having or limit. The projection is the same ContactColumns array the
        // superclass was constructed with.
        return database.query(distinct, getTableName(), ContactColumns.toArray(), selection,
                selectionArgs, null, null, orderBy, null);
    }


    /**
     * Copies each persisted contact field plus the wrapper's sync status code into values. Name,
     * department and company strings and the VIP and favorite flags pass through ContactUtil
     * helpers first, while SubscriptionTerminate is stored as the raw boolean and availability as
     * its int code.
     */
    private void updateContentValuesFromEntity(ContentValues values, Dbo<CesContact> entity) {
        CesContact cesContact = entity.getServerObj();
        values.put(SERVER_ID_COLUMN, cesContact.getID());
        values.put("FirstName", ContactUtil.getContactStringField(cesContact.getNativeFirstName()));
        values.put("LastName", ContactUtil.getContactStringField(cesContact.getNativeSurname()));
        values.put("EmailAddress", cesContact.getEmailAddress());
        values.put("MobilePhoneNumber", cesContact.getMobilePhoneNumber());
        values.put("OfficePhoneNumber", cesContact.getOfficePhoneNumber());
        values.put("HomePhoneNumber", cesContact.getHomePhoneNumber());
        values.put("OtherPhoneNumber", cesContact.getOtherPhoneNumber());
        values.put("Department", ContactUtil.getContactStringField(cesContact.getDepartment()));
        values.put("Company", ContactUtil.getContactStringField(cesContact.getCompany()));
        values.put("IsVIP", ContactUtil.getContactBoolField(cesContact.isVIP()));
        values.put("IsFavorite", ContactUtil.getContactBoolField(cesContact.isFavorite()));
        values.put("Availability", cesContact.getAvailability().toInt());
        values.put("PresenceNote", cesContact.getPresenceNote());
        values.put("PresentityId", cesContact.getPresentityId());
        values.put("CallHandlingMode", cesContact.getCallHandlingMode());
        values.put("SubscriptionTerminate", cesContact.isSubscriptionTerminate());
        values.put("DataSourceId", cesContact.getDataSourceID());
        values.put(LOCAL_SYNC_STATUS_COLUMN, entity.getSyncStatus().getCode());
    }
    @Override
    protected ContentValues getInsertValues(Dbo<CesContact> object) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, object);
        return values;
    }

    @Override
    protected ContentValues getUpdateValues(Dbo<CesContact> object) {
        // Builds exactly the same values as for insert, so an update rewrites every mapped column,
        // including the server Id.
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, object);
        return values;
    }
}
