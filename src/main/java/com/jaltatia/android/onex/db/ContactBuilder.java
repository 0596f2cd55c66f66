/*
 * Turns the current row of a contacts query into a Dbo that wraps a CesContact. Columns are found
 * by name through ContactColumns; the local row id and LocalSyncStatus go on the Dbo and the rest
 * goes on the contact. First name, surname, department and company are wrapped as contact string
 * fields, and the VIP and favorite flags as contact boolean fields, through CsdkContactFieldUtil.
 * Phone numbers, email and the presence values are set as plain strings.
 */
package com.jaltatia.android.onex.db;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.jaltatia.android.common.db.CursorHelper;
import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.objects.CesContact;

/**
 * The EntityBuilder for creating Contacts from the Cursor
 */
class ContactBuilder implements EntityBuilder<Dbo<CesContact>> {

    /**
     * Build an entity from the cursor's current row
     * @param cursor the cursor from which to make the entity
     * @return the built entity
     */
    @Override
    public Dbo<CesContact> buildEntity(final Cursor cursor) {

        // The local row id is read by column index; the server identifier comes from the Id column
        // and goes on the contact.
        final int idColumnIdx = cursor.getColumnIndex(BaseColumns._ID);
        final Dbo<CesContact> result = new Dbo<CesContact>();
        result.setId(cursor.getLong(idColumnIdx));

        CesContact csdkContact = new CesContact();
        csdkContact.setID(CursorHelper.getString(cursor, "Id"));
        csdkContact.setNativeFirstName(CsdkContactFieldUtil.createContactStringField(CursorHelper.getString(cursor, ContactColumns.FIRST_NAME)));
        csdkContact.setNativeSurname(CsdkContactFieldUtil.createContactStringField(CursorHelper.getString(cursor, ContactColumns.LAST_NAME)));
        csdkContact.setEmailAddress(CursorHelper.getString(cursor, ContactColumns.EMAIL_ADDRESS));
        // Availability is stored as an integer code and mapped back through
        // CallHandlingAvailabilityType.lookup.
        csdkContact.setAvailability(CallHandlingAvailabilityType.lookup(CursorHelper.getInt(cursor, ContactColumns.AVAILABILITY)));
        csdkContact.setMobilePhoneNumber(CursorHelper.getString(cursor, ContactColumns.MOBILE_PHONE_NUMBER));
        csdkContact.setOfficePhoneNumber(CursorHelper.getString(cursor, ContactColumns.OFFICE_PHONE_NUMBER));
        csdkContact.setHomePhoneNumber(CursorHelper.getString(cursor, ContactColumns.HOME_PHONE_NUMBER));
        csdkContact.setOtherPhoneNumber(CursorHelper.getString(cursor, ContactColumns.OTHER_PHONE_NUMBER));
        csdkContact.setDepartment(CsdkContactFieldUtil.createContactStringField(CursorHelper.getString(cursor, ContactColumns.DEPARTMENT)));
        csdkContact.setCompany(CsdkContactFieldUtil.createContactStringField(CursorHelper.getString(cursor, ContactColumns.COMPANY)));
        // A flag is true only when its column holds 1; 0 or any other integer reads as false.
        csdkContact.setVIP(CsdkContactFieldUtil.createContactBoolField(CursorHelper.getInt(cursor, ContactColumns.IS_VIP) == 1));
        csdkContact.setFavorite(CsdkContactFieldUtil.createContactBoolField(CursorHelper.getInt(cursor, ContactColumns.IS_FAVORITE) == 1));
        csdkContact.setPresenceNote(CursorHelper.getString(cursor, ContactColumns.PRESENCE_NOTE));
        // The PRESENCE_STATUS column supplies the value given to setPresentityId.
        csdkContact.setPresentityId(CursorHelper.getString(cursor,ContactColumns.PRESENCE_STATUS));
        csdkContact.setCallHandlingMode(CursorHelper.getString(cursor, ContactColumns.CALL_HANDLING_MODE));
        csdkContact.setSubscriptionTerminate((CursorHelper.getInt(cursor, ContactColumns.SUBSCRIPTION_TERMINATE) == 1));
        // The stored sync status code is mapped back through SyncStatus.lookup.
        result.setSyncStatus(SyncStatus.lookup(CursorHelper.getInt(cursor, "LocalSyncStatus")));
        result.setServerObj(csdkContact);

        return result;
    }

}
