/*
 * A single row of the bridged lines list: a HEADER for a line owner, a CALL row wrapping one call,
 * or an EMPTY placeholder. The constructor used decides the type, and only the matching fields are
 * set. A header with a contact subscribes to that contact's updates and presence and starts
 * presence. Every update then posts a ContactPresenceUpdatedEvent carrying no data on the default
 * EventBus, so subscribers must read the current state themselves. cleanUp removes both listeners
 * and should be called before a header is dropped.
 */
package com.jaltatia.android.flare.voip.bla;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactListener;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceException;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import org.greenrobot.eventbus.EventBus;

public class BridgedLineItem implements PresenceSubscriptionListener, ContactListener {

    private final BridgedLineItemType itemType;
    private Call call;
    private String lineOwner;
    private Contact contact;

    /**
     * With a null contact nothing is subscribed, and getLineOwnerContact returns null.
     */
    public BridgedLineItem(@NonNull String lineOwner, Contact contact) {
        this.itemType = BridgedLineItemType.HEADER;
        this.lineOwner = lineOwner;

        if (contact != null) {
            this.contact = contact;
            this.contact.addContactListener(this);
            this.contact.addPresenceListener(this);
            // The completion handler is empty, so neither success nor failure in starting presence
            // has any effect here; updates arrive only through onPresenceUpdated.
            this.contact.startPresence(PresenceUtil.getACLConfirmPolicyType(contact), new PresenceCompletionHandler() {
                @Override
                public void onError(PresenceException e) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Only the call is set; lineOwner and contact stay null for CALL items.
     */
    public BridgedLineItem(@NonNull Call call) {
        this.itemType = BridgedLineItemType.CALL;
        this.call = call;
    }

    public BridgedLineItem() {
        this.itemType = BridgedLineItemType.EMPTY;
    }

    public BridgedLineItemType getType() {
        return itemType;
    }

    public Call getCall() {
        return call;
    }

    public String getLineOwner() {
        return lineOwner;
    }

    public Contact getLineOwnerContact() {
        return contact;
    }

    @Override
    public String toString() {
        // Only the fields that match the item type are printed, because the others are null for
        // that type.
        if (itemType == BridgedLineItemType.CALL) {
            return "Item type: " + itemType + "; Call Id: " + call.getCallId();
        } else if (itemType == BridgedLineItemType.HEADER) {
            return "Item type: " + itemType + "; Owner: " + lineOwner;
        } else {
            return "Item type: " + itemType;
        }
    }

    /**
     * Removing the listeners stops this item from posting events. With no contact it does nothing.
     */
    public void cleanUp(){
        if (contact != null) {
            contact.removeContactListener(this);
            contact.removePresenceListener(this);
        }
    }

    @Override
    public void onPresenceUpdated(Contact contact, Presence presence) {
        postContactPresenceUpdatedEvent();
    }

    @Override
    public void onContactUpdated(Contact contact) {
        postContactPresenceUpdatedEvent();
    }

    private void postContactPresenceUpdatedEvent() {
        EventBus.getDefault().post(new ContactPresenceUpdatedEvent());
    }
}
