// Stand-in for the client SDK's contact group (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A group kept by {@link ContactServiceStandIn}; changes go through the service, as on a server. */
class StandInContactGroup implements ContactGroup {
    private final ContactServiceStandIn service;
    private volatile String name;
    private final List<Contact> members = new ArrayList<>();

    StandInContactGroup(ContactServiceStandIn service, String name) {
        this.service = service;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    @Override
    public synchronized List<Contact> getGroupMembers() {
        return new ArrayList<>(members);
    }

    synchronized void addMembers(Collection<? extends Contact> contacts) {
        for (Contact contact : contacts) {
            if (!members.contains(contact)) {
                members.add(contact);
            }
        }
    }

    synchronized boolean removeMembers(Collection<? extends Contact> contacts) {
        return members.removeAll(contacts);
    }

    synchronized int size() {
        return members.size();
    }

    @Override
    public Capability getAddContactCapability() {
        return new Capability();
    }

    @Override
    public Capability getRenameGroupCapability() {
        return new Capability();
    }

    @Override
    public void addContacts(Collection<Contact> contacts, ContactGroupOperationCompletionHandler completionHandler) {
        service.addGroupMembers(this, contacts, completionHandler);
    }

    @Override
    public void removeContacts(Collection<Contact> contacts, ContactGroupOperationCompletionHandler completionHandler) {
        service.removeGroupMembers(this, contacts, completionHandler);
    }

    @Override
    public void renameGroup(String newName, ContactGroupOperationCompletionHandler completionHandler) {
        service.renameGroup(this, newName, completionHandler);
    }

    @Override
    public String toString() {
        return "StandInContactGroup[" + name + ", " + size() + " members]";
    }
}
