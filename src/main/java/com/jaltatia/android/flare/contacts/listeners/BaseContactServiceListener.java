/*
 * Provides a ContactServiceListener in which each of its nine callbacks has an empty body, so a
 * subclass overrides only the events it handles and the rest are ignored. Nothing is logged or
 * stored, so an event that no subclass overrides leaves no trace.
 */
package com.jaltatia.android.flare.contacts.listeners;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactError;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.contact.ContactSourceType;

/**
 * This is the default empty implementation of <code>ContactServiceListener</code>.
 * You can extend this convenience class and override only the relevant methods of the listening interface
 * instead of implementing an entire listener interface.
 */

public class BaseContactServiceListener implements ContactServiceListener {

    @Override
    public void onContactServiceAvailable(ContactService contactService) {
    }

    @Override
    public void onContactServiceUnavailable(ContactService contactService) {
    }

    @Override
    public void onContactServiceCapabilitiesChanged() {
    }

    @Override
    public void onContactServiceAvailableProviderListChanged() {
    }

    /**
     * Provider failures are dropped here, so a subclass must override this to report them.
     */
    @Override
    public void onContactServiceProviderFailed(ContactService contactService, ContactSourceType contactSourceType, ContactError contactError) {
    }

    /**
     * The success flag is ignored here; a subclass that needs to tell a partial load from a full
     * one must check it.
     */
    @Override
    public void onContactServiceLoadingComplete(ContactService contactService, ContactSourceType contactSourceType, boolean statusCompleteSuccess) {
    }

    /**
     * Loading failures, partial or not, are ignored unless a subclass overrides this.
     */
    @Override
    public void onContactServiceLoadingFailed(ContactService contactService, ContactSourceType contactSourceType, boolean statusCompletePartial, ContactError contactError) {
    }

    @Override
    public void onContactServiceSelfContactUpdated(ContactService contactService, Contact contact) {
    }

    /**
     * Group loading failures are dropped the same way as the other failure callbacks.
     */
    @Override
    public void onContactGroupsLoadingFailed(ContactService contactService, ContactSourceType contactSourceType, ContactError contactError) {
    }
}
