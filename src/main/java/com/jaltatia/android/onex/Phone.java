package com.jaltatia.android.onex;

/**
 * Data structure for storing phone number entries; the type is a Contacts Provider phone type
 * (ContactsContract.CommonDataKinds.Phone.TYPE_*).
 */
public class Phone {

    /**
     * The phone number for this entry.
     */
    private final String number;

    /**
     * The type of this phone entry, as defined by Contacts Provider.
     */
    private final int type;

    /**
     * The label for this entry, only used if the type is TYPE_CUSTOM
     */
    private final String label;

    public Phone(String number, int type) {
        this(number, type, null);
    }

    public Phone(String number, int type, String label) {
        this.number = number;
        this.type = type;
        this.label = label;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the custom label, or null when none was given
     */
    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "<Phone " + number + ' ' + type + (label == null ? "" : ' ' + label) + '>';
    }
}
