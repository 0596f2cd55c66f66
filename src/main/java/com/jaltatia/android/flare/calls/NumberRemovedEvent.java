/*
 * Immutable event that names a number, and its contact, to take out of the entered-numbers dialog.
 * It carries a purpose whose only value is GROUP_CALL.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Contains data about number that has to be removed from the entered numbers dialog
 */
public class NumberRemovedEvent {
    public enum NumberPurpose {
        GROUP_CALL
    }

    private final String number;
    private final Contact contact;
    private final NumberPurpose numberPurpose;

    public NumberRemovedEvent(String number, Contact contact, NumberPurpose numberPurpose) {
        this.number = number;
        this.contact = contact;
        this.numberPurpose = numberPurpose;
    }

    public String getNumber() {
        return number;
    }
    
    public Contact getContact() {
        return contact;
    }

    public NumberPurpose getNumberPurpose() {
        return numberPurpose;
    }
}
