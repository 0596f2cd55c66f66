package com.jaltatia.android.onex;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.multimediamessaging.address.Address;
import com.jaltatia.android.flare.util.ObjectUtil;

/**
 * Data structure for storing email address entries
 */
public class Email implements Parcelable, Address {

    /**
     * Names of the email type constants, used only by toString; a type not in this table prints as
     * null.
     */
    private static final SparseArray<String> EMAIL_TYPE_TO_STRING = new SparseArray<>(5);

    static {
        EMAIL_TYPE_TO_STRING.put(ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM, "TYPE_CUSTOM");
        EMAIL_TYPE_TO_STRING.put(ContactsContract.CommonDataKinds.Email.TYPE_HOME, "TYPE_HOME");
        EMAIL_TYPE_TO_STRING.put(ContactsContract.CommonDataKinds.Email.TYPE_WORK, "TYPE_WORK");
        EMAIL_TYPE_TO_STRING.put(ContactsContract.CommonDataKinds.Email.TYPE_OTHER, "TYPE_OTHER");
        EMAIL_TYPE_TO_STRING.put(ContactsContract.CommonDataKinds.Email.TYPE_MOBILE, "TYPE_MOBILE");
    }

    /**
     * The email address for this entry.
     */
    private String address;

    /**
     * Whether this is the default email entry for the contact.
     */
    private boolean isDefault;

    /**
     * The type of contact for this email entry, as defined by Contacts Provider.
     */
    @EmailType
    private int type;

    /**
     * The label for this entry, only used if the type is TYPE_CUSTOM
     */
    private String label;

    /**
     * Constructor
     *
     * @param address The email address of this entry
     * @param type    The type of email entry
     */
    public Email(String address, @EmailType int type) {
        this.address = address;
        this.type = type;
    }

    /**
     * The label matters only for TYPE_CUSTOM; getLabel ignores it for every other type.
     */
    public Email(String address, @EmailType int type, String label) {
        this.address = address;
        this.type = type;
        this.label = label;
    }

    /**
     * Constructor
     *
     * @param address The email address of this entry
     * @param type    The type of email entry
     * @param isDef   Whether this is the default email
     */
    public Email(String address, @EmailType int type, boolean isDef) {
        this(address, type);
        isDefault = isDef;
    }

    /**
     * Constructor for parcelable
     *
     * @param in The parcel
     */
    public Email(Parcel in) {
        // The read order must exactly match writeToParcel: address, type, label, then isDefault as
        // an int.
        this.address = in.readString();
        this.type = in.readInt();
        this.label = in.readString();
        this.isDefault = in.readInt() == 1;
    }

    @Override
    public String getAddress() {
        // A null address is returned as "", but equals still reads the raw field.
        return this.address == null ? "" : this.address;
    }

    @EmailType
    public int getType() {
        return this.type;
    }

    /**
     * TYPE_CUSTOM returns the stored label, which may be null; unknown types fall back to the
     * "other" string.
     */
    public String getLabel(Resources resources) {
        switch (type) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                return resources.getString(R.string.email_home);
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                return resources.getString(R.string.email_work);
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                return resources.getString(R.string.email_mobile);
            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                return label;
            default:
                return resources.getString(R.string.email_other);
        }
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.address);
        out.writeInt(this.type);
        out.writeString(this.label);
        // A boolean is written as 1 or 0, and the parcel constructor reads only 1 as true.
        out.writeInt(this.isDefault ? 1 : 0);
    }

    public static final Creator<Email> CREATOR = new Creator<Email>() {
        public Email createFromParcel(Parcel in) {
            return new Email(in);
        }

        public Email[] newArray(int size) {
            return new Email[size];
        }
    };

    /**
     * Equality uses only address and type. Label and the default flag are ignored, so two entries
     * differing only in those are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (getClass() != object.getClass()) {
            return false;
        }

        Email email = (Email) object;
        // This dereferences this.address, so an Email built with a null address throws here.
        return this.address.equals(email.address) && this.type == email.type;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Hashes the same two fields that equals compares; a null address counts as 0.
        hashCode = 31 * hashCode + (address == null ? 0 : address.hashCode());
        hashCode = 31 * hashCode + type;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append('<').append(ObjectUtil.getUnqualifiedObjectName(super.toString()));
        builder.append(' ').append(address);
        if (!TextUtils.isEmpty(label)) {
            builder.append(' ').append(label);
        }
        builder.append(' ').append(isDefault);
        builder.append(' ').append(EMAIL_TYPE_TO_STRING.get(type));
        builder.append('>');

        return builder.toString();
    }

}
