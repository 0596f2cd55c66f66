/*
 * Names the columns of the contacts table and builds the projection that ContactBuilder reads.
 * toArray lists the local row id, the server Id, the sixteen contact columns ContactBuilder reads
 * and LocalSyncStatus, 19 names in all.
 */
package com.jaltatia.android.onex.db;

import android.provider.BaseColumns;

/**
 * Column names for the contacts table.
 */
final class ContactColumns {

    static final String DATA_SOURCE_ID = "DataSourceId";
    static final String IS_DOWNLOADED = "IsDownloaded";
    public static final String FIRST_NAME = "FirstName";
    public static final String LAST_NAME = "LastName";
    public static final String EMAIL_ADDRESS = "EmailAddress";
    public static final String HOME_PHONE_NUMBER = "HomePhoneNumber";
    public static final String OFFICE_PHONE_NUMBER = "OfficePhoneNumber";
    public static final String MOBILE_PHONE_NUMBER = "MobilePhoneNumber";
    public static final String OTHER_PHONE_NUMBER = "OtherPhoneNumber";
    public static final String DEPARTMENT = "Department";
    public static final String COMPANY = "Company";
    /**
     * IsVIP and IsFavorite hold 1 for true; ContactBuilder treats any other value as false.
     */
    public static final String IS_VIP = "IsVIP";
    public static final String IS_FAVORITE = "IsFavorite";
    static final String ACP_USER_ID = "AcpUserId";
    static final String AVAILABILITY = "Availability";
    static final String IS_SUBSCRIBED = "IsSubscribed";
    /**
     * The column named here feeds setPresentityId in ContactBuilder.
     */
    public static final String PRESENCE_STATUS = "PresentityId";
    public static final String PRESENCE_NOTE = "PresenceNote";
    public static final String CALL_HANDLING_MODE = "CallHandlingMode";
    public static final String SUBSCRIPTION_TERMINATE = "SubscriptionTerminate";

    static String[] toArray() {
        // ContactBuilder finds columns by name, so their order here does not matter to it. Each
        // column it reads must be in this array to appear in a query built from it.
        return new String[] { BaseColumns._ID,
                "Id",
                ContactColumns.FIRST_NAME,
                ContactColumns.LAST_NAME,
                ContactColumns.EMAIL_ADDRESS,
                ContactColumns.HOME_PHONE_NUMBER,
                ContactColumns.OFFICE_PHONE_NUMBER,
                ContactColumns.MOBILE_PHONE_NUMBER,
                ContactColumns.OTHER_PHONE_NUMBER,
                ContactColumns.DEPARTMENT,
                ContactColumns.COMPANY,
                ContactColumns.IS_VIP,
                ContactColumns.IS_FAVORITE,
                ContactColumns.AVAILABILITY,
                ContactColumns.PRESENCE_STATUS,
                ContactColumns.PRESENCE_NOTE,
                ContactColumns.CALL_HANDLING_MODE,
                ContactColumns.SUBSCRIPTION_TERMINATE,
                "LocalSyncStatus"
        };
    }

    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private ContactColumns() {
        // never
    }

}
