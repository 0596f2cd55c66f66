// Stand-in for the client SDK's presence server (what it knows of each address): in-memory, see README.
package com.jaltatia.clientservices.presence;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in helper (not an SDK type): the presence the "server" knows for each address. The self
 * presence the app publishes is known under the user's own address; a run can set the presence of
 * any other address with {@link #setPresence}. Presence subscriptions (a contact's
 * startPresence) read and watch this directory. Addresses compare without a "sip:"/"tel:" scheme
 * and without case.
 */
public final class PresenceDirectoryStandIn {
    /** Told when the presence known for an address changes. */
    public interface Observer {
        void onPresenceChanged(String address, Presence presence);
    }

    private static final Map<String, Presence> KNOWN = new ConcurrentHashMap<>();
    private static final CopyOnWriteArraySet<Observer> OBSERVERS = new CopyOnWriteArraySet<>();

    private PresenceDirectoryStandIn() {
    }

    /** Normal form of an address. */
    public static String normalize(String address) {
        if (address == null) {
            return "";
        }
        String a = address.trim().toLowerCase(Locale.ROOT);
        if (a.startsWith("sip:") || a.startsWith("tel:")) {
            a = a.substring(4);
        } else if (a.startsWith("sips:")) {
            a = a.substring(5);
        }
        return a;
    }

    /** Run control (and the presence service for the self address): the presence now known for an address. */
    public static void setPresence(String address, Presence presence) {
        String key = normalize(address);
        if (key.isEmpty()) {
            return;
        }
        if (presence == null) {
            KNOWN.remove(key);
        } else {
            KNOWN.put(key, new Presence(presence));
        }
        for (Observer observer : OBSERVERS) {
            observer.onPresenceChanged(key, presence);
        }
    }

    /** The presence known for the first of these addresses that has one, or null. */
    public static Presence getPresence(Collection<String> addresses) {
        for (String address : addresses) {
            Presence presence = KNOWN.get(normalize(address));
            if (presence != null) {
                return new Presence(presence);
            }
        }
        return null;
    }

    public static void addObserver(Observer observer) {
        OBSERVERS.add(observer);
    }

    public static void removeObserver(Observer observer) {
        OBSERVERS.remove(observer);
    }
}
