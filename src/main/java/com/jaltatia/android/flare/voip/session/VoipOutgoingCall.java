/*
 * Adds a VoIP call id and a contact setter to the outgoing single-call and group-call contracts.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.calls.OutgoingCall;
import com.jaltatia.android.flare.calls.OutgoingGroupCall;
import com.jaltatia.clientservices.contact.Contact;

public interface VoipOutgoingCall extends OutgoingCall, OutgoingGroupCall {

    int getCallId();

    void setContactItem(Contact contact);

}
