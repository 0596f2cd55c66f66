/*
 * Reports user actions in the bridged lines list: an action on an owner header, an action on a
 * call, or a call row selected.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.contact.Contact;

public interface BridgedCallActionListener {

    void onAppearanceActionPerformed(String lineOwner, Contact lineOwnerContact);

    void onCallActionPerformed(Call call);

    void onCallRowSelected(Call call);

}
