/*
 * Holds a group id and contact id pair and lets it travel through a Parcel, for example inside a
 * Bundle. Either id may be null, since readString and writeString accept null strings.
 */
package com.jaltatia.android.flare.contacts;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactListSelectedContact implements Parcelable {

    private final String groupId;
    private final String contactId;

    /**
     * Reads the values in the order writeToParcel writes them, group id then contact id. Changing
     * one order without the other would swap the two ids.
     */
    protected ContactListSelectedContact(Parcel in) {
        groupId = in.readString();
        contactId = in.readString();
    }

    protected ContactListSelectedContact(String groupId, String contactId) {
        this.groupId   = groupId;
        this.contactId = contactId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getContactId() {
        return contactId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(contactId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery uses this to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<ContactListSelectedContact> CREATOR = new Creator<ContactListSelectedContact>() {
        @Override
        public ContactListSelectedContact createFromParcel(Parcel in) {
            return new ContactListSelectedContact(in);
        }

        @Override
        public ContactListSelectedContact[] newArray(int size) {
            return new ContactListSelectedContact[size];
        }
    };

}
