package com.jaltatia.android.flare.contacts;

/**
 * Where an application contact comes from, as stored with call log entries. The code is the
 * value kept in the database column; an unknown code reads back as NO_CONTACT.
 */
public enum ContactSourceType {
    NO_CONTACT(0),
    CES_CONTACT(1),
    NATIVE_CONTACT(2),
    ENTERPRISE_CONTACT(3);

    private final int code;

    ContactSourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ContactSourceType getContactSourceByCode(int code) {
        for (ContactSourceType contactSourceType : values()) {
            if (contactSourceType.code == code) {
                return contactSourceType;
            }
        }
        return NO_CONTACT;
    }
}
