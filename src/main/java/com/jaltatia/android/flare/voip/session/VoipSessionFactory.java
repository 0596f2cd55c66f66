package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Each call creates a new session bound to the given SDK call and its dialing configuration.
 */
public interface VoipSessionFactory {

    /**
     * Factory method to facilitate creating new {@link VoipSession} objects
     * @param call CS SDK {@link Call} associated with this {@link VoipSession}
     * @param address  Either a dialable number or a URI
     * @param contact {@link Contact} associated with given {@code Call}
     * @param makeCallConfiguration Configuration the call was made with
     * @return The newly created {@link VoipSession}
     */
    VoipSession createVoipSession(Call call, String address, Contact contact, MakeCallConfiguration makeCallConfiguration);
}
