// Stand-in for the client SDK's ContactGroup (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import java.util.Collection;
import java.util.List;

/** A named group of contacts. */
public interface ContactGroup {
    String getName();

    List<Contact> getGroupMembers();

    Capability getAddContactCapability();

    Capability getRenameGroupCapability();

    void addContacts(Collection<Contact> contacts, ContactGroupOperationCompletionHandler completionHandler);

    void removeContacts(Collection<Contact> contacts, ContactGroupOperationCompletionHandler completionHandler);

    void renameGroup(String newName, ContactGroupOperationCompletionHandler completionHandler);
}
