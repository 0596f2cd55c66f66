package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Creates calls based on call origination contact.
 */
public interface CallFactory {

    /**
     * Creates the call based on call origination type.
     *
     * @param callOriginationType specifies the type of the call.
     * @param contactItem         the contact to be called.
     * @return the created call.
     */
    OutgoingCall createCall(CallOrigination.CallOriginationType callOriginationType, Contact contactItem);
}
