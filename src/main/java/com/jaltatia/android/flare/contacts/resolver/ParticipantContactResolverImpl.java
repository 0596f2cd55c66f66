/*
 * Resolves participant strings to contacts by giving a ContactsResolver one completion handler per
 * distinct participant and passing the results on to registered listeners.
 * resolveContactsForParticipants removes duplicates from its input, records each new handler in
 * handlerMap keyed by participant, and submits all of them in one call. When ContactsResolver
 * calls a handler back, the success or failure goes to the listeners and the participant's entry
 * is removed. cancelRequest removes an entry that is still pending and cancels its handler. As a
 * singleton, the same handlerMap and listener set serve every caller.
 */
package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.address.AddressField;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParticipantContactResolverImpl implements ParticipantContactResolver {

    private final Logger log = LoggerFactory.getLogger(ParticipantContactResolverImpl.class);

    /**
     * Pending handlers keyed by participant string. A later request for the same participant
     * overwrites the earlier entry. ConcurrentHashMap allows puts and removals from different
     * threads without extra locking.
     */
    private final Map<String, ContactsResolverCompletionHandler> handlerMap = new ConcurrentHashMap<>();

    /**
     * CopyOnWriteArraySet ignores a listener that is added twice. The notify loops iterate over a
     * snapshot, so adding a listener while a notification is running does not disturb that loop.
     */
    private final Set<ParticipantContactResolverListener> participantContactResolvedListeners = new CopyOnWriteArraySet<>();

    @Inject
    protected ContactsResolver contactsResolver;

    @Inject
    ParticipantContactResolverImpl() {
    }

    @Override
    public void addParticipantContactResolverListener(final ParticipantContactResolverListener contactResolverListener) {
        // ParticipantContactResolverListener extends ContactsResolverDataChangeListener, so the
        // same object is also registered with contactsResolver for its data-change callbacks.
        contactsResolver.addListener(contactResolverListener);
        participantContactResolvedListeners.add(contactResolverListener);
    }

    @Override
    public void resolveContactsForParticipants(final Collection<String> participants) {
        // Duplicates are dropped by exact string equality. For example, ["a", "b", "a"] yields two
        // handlers, while "A" and "a" count as different participants.
        final Set<String> uniqueParticipants = new HashSet<>(participants);
        final int uniqueParticipantsCount = uniqueParticipants.size();
        log.debug("resolve contacts participants size: {}", uniqueParticipantsCount);

        // An empty input returns before any handler is created or any request reaches
        // contactsResolver.
        if (uniqueParticipantsCount == 0) {
            return;
        }

        final Map<String, ContactsResolverCompletionHandler> handlersToCreate = new HashMap<>();
        for (final String participant : uniqueParticipants) {
            handlersToCreate.put(participant, createContactsResolverCompletionHandler(participant));
        }

        // Submits every participant in a single call, with each participant mapped to its own
        // handler.
        contactsResolver.resolveContactsForHandles(handlersToCreate);
    }

    @Override
    public void cancelRequest(final String participantName) {
        log.debug("cancel request for contact resolution of participant: {}", participantName);
        // remove returns null when the participant already completed or was never requested, and
        // in that case nothing is cancelled.
        final ContactsResolverCompletionHandler handler = handlerMap.remove(participantName);
        if (handler != null) {
            contactsResolver.cancelRequest(handler);
        }
    }

    private ContactsResolverCompletionHandler createContactsResolverCompletionHandler(final String participantName) {
        final ContactsResolverCompletionHandler handler = new ResolveParticipantCompletionHandler();
        // The entry is stored before resolveContactsForHandles runs, so a completion that arrives
        // during that call can still find and remove it.
        handlerMap.put(participantName, handler);
        return handler;
    }

    private void handleContactResolvingSucceeded(final Contact contact, final String searchString) {
        log.debug("onContactResolvingSucceeded, searchString: {}, contact: {}", searchString, ContactUtil.summarizeContact(contact));

        // Listeners are told first, and the entry is removed afterwards using searchString as the
        // key.
        notifyContactResolvingSuccess(contact, searchString);
        handlerMap.remove(searchString);
    }

    private void handleContactResolvingFailed(final String searchString) {
        log.debug("onContactResolvingFailed, searchString: {}", searchString);

        notifyContactResolvingFailure(searchString);
        handlerMap.remove(searchString);
    }

    private void notifyContactResolvingSuccess(final Contact contact, final String participant) {
        final Collection<AddressField> addresses = ContactUtil.getCombinedAMMAddresses(contact);
        for (final AddressField address : addresses) {
            // Listeners get onSuccess only when one of the contact's combined addresses equals the
            // participant, ignoring case; for example, "Bob@x" matches "bob@x". If no address
            // matches, they get neither onSuccess nor onError. If two addresses match, they get
            // onSuccess twice.
            if (address.getAddress().equalsIgnoreCase(participant)) {
                for (final ParticipantContactResolverListener resolvedListener : participantContactResolvedListeners) {
                    resolvedListener.onSuccess(participant, contact);
                }
            }
        }
    }

    private void notifyContactResolvingFailure(final String participant) {
        for (final ParticipantContactResolverListener resolvedListener : participantContactResolvedListeners) {
            resolvedListener.onError(participant);
        }
    }

    /**
     * Non-static inner class, so it can call the outer handle methods. Every instance behaves the
     * same; the participant is identified only by the searchString passed to the callback.
     */
    private final class ResolveParticipantCompletionHandler implements ContactsResolverCompletionHandler {
        @Override
        public void onContactResolvingSucceeded(final Contact contact, final String searchString) {
            handleContactResolvingSucceeded(contact, searchString);
        }

        @Override
        public void onContactResolvingFailed(final String searchString) {
            handleContactResolvingFailed(searchString);
        }
    }
}
