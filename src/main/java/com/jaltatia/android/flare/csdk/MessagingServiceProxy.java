/*
 * Exposes the messaging service through one injectable object that can be handed out before a
 * delegate exists. Most calls on the MessagingService interface take the shared lock inherited
 * from AbstractServiceProxy, run ensureServiceExists, and forward to the delegate held in the
 * inherited service field. A few availability and support checks instead answer false when no
 * delegate is instantiated. Listeners are kept in the proxy's own set as well as on the delegate.
 * That lets instantiateService replay them onto each new delegate and lets
 * notifyListenersServiceUnavailable reach them from the proxy side.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.AddressValidationResponse;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationCompletionHandler;
import com.jaltatia.clientservices.messaging.LeaveConversationResponse;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.MessagingQuery;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.MessagingServiceListener;
import com.jaltatia.clientservices.messaging.SearchConversation;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.RefreshType;
import com.jaltatia.clientservices.user.User;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means every injection point shares this one listener set and delegate reference,
 * which is what lets a listener added anywhere be replayed onto later delegates.
 */
@Singleton
public class MessagingServiceProxy extends AbstractServiceProxy<MessagingService> implements MessagingService {
    /**
     * Proxy-side record of every listener added and not yet removed. CopyOnWriteArraySet drops
     * duplicate adds and gives each iteration a snapshot, so the replay and notify loops cannot
     * throw ConcurrentModificationException if listeners change meanwhile.
     */
    private final Set<MessagingServiceListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * UserFactory is only passed on to AbstractServiceProxy; this class never reads it directly.
     */
    @Inject
    public MessagingServiceProxy(UserFactory userFactory) {
        super(userFactory);
    }

    /**
     * Replaces the delegate with the user's messaging service and then replays the stored
     * listeners onto it. If isServiceInstantiated rejects the new value, nothing is attached and
     * the listeners remain only in the set until a later call.
     */
    @Override
    protected void instantiateService(User user) {
        service = user.getMessagingService();

        // Attach listeners that were registered before the service existed
        if (isServiceInstantiated()) {
            // Each listener in the set is registered with the new delegate, including ones that
            // were already registered on an earlier delegate.
            for (MessagingServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }

    /**
     * Registers on the delegate immediately when one exists and always records the listener in the
     * set for later replay. Both steps run under the shared lock, which orders them against every
     * other locked method of this proxy.
     */
    @Override
    public void addListener(MessagingServiceListener listener) {
        lock.lock();
        try {
            if (isServiceInstantiated()){
                // This call happens even if the listener is already in the set; only the set
                // ignores the duplicate, and how the delegate treats a second registration is up
                // to the delegate.
                service.addListener(listener);
            }
            // Stored whether or not a delegate exists; with no delegate this is the only record
            // until instantiateService replays it.
            listeners.add(listener);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Detaches from the current delegate when one exists, then drops the listener so later replays
     * and unavailability notices do not include it. Removing a listener that was never added
     * leaves the set unchanged. This method does not take the lock.
     */
    @Override
    public void removeListener(MessagingServiceListener listener) {
        if (isServiceInstantiated()){
            service.removeListener(listener);
        }
        listeners.remove(listener);
    }

    /**
     * Answers false when no delegate is instantiated and otherwise returns the delegate's answer;
     * the && short-circuit keeps service from being dereferenced in the first case. It runs
     * without the lock.
     */
    @Override
    public boolean isServiceAvailable() {
        return isServiceInstantiated() && service.isServiceAvailable();
    }

    /**
     * Same rule per provider type, but evaluated under the lock: false with no delegate, else the
     * delegate's availability for providerType. The if/return pair is equivalent to returning the
     * condition directly.
     */
    @Override
    public boolean isServiceAvailable(MessagingProviderType providerType) {
        lock.lock();
        try {
            if (isServiceInstantiated() && service.isServiceAvailable(providerType)) {
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Pattern shared by the delegating methods below: take the lock, run ensureServiceExists,
     * forward to the delegate and return its result unchanged. The lock is released in finally
     * even if either step throws. Unlike the availability checks, the proxy supplies no fallback
     * value here.
     */
    @Override
    public RefreshType getRefreshMode() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRefreshMode();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the delegate's list object as is; the proxy neither copies nor wraps it, so callers
     * get whatever mutability the delegate gives it.
     */
    @Override
    public List<String> getRoutableDomains() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRoutableDomains();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The providerType overloads forward the argument untouched, and the no-argument forms call
     * the delegate's no-argument method. Any default provider choice is therefore made by the
     * delegate, not here.
     */
    @Override
    public List<String> getRoutableDomains(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRoutableDomains(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The address comes straight from the delegate, so a null or empty result passes through
     * unchanged.
     */
    @Override
    public String getSelfAddress() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getSelfAddress();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String getSelfAddress(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getSelfAddress(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The count is read from the delegate at call time and not cached, so two calls can differ if
     * the delegate's state changes between them.
     */
    @Override
    public int getNumberOfConversationsWithUnreadContent() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getNumberOfConversationsWithUnreadContent();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int getNumberOfConversationsWithUnreadContent(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getNumberOfConversationsWithUnreadContent(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The proxy just forwards to the delegate's since-last-access count; neither unread count is
     * derived from the other here.
     */
    @Override
    public int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getNumberOfConversationsWithUnreadContentSinceLastAccessChanged();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getNumberOfConversationsWithUnreadContentSinceLastAccessChanged(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The lock covers only the call into the delegate. Whatever the delegate later does with
     * completionHandler happens after the lock is released, unless the delegate invokes the
     * handler synchronously inside this call.
     */
    @Override
    public void refresh(MessagingCompletionHandler completionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.refresh(completionHandler);
        } finally {
            lock.unlock();
        }
    }

    /**
     * providerType is passed along with the handler without any null check in the proxy.
     */
    @Override
    public void refresh(MessagingCompletionHandler completionHandler, MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            service.refresh(completionHandler, providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The watcher is handed to the delegate, which feeds results to it; the proxy adds no
     * filtering or buffering of conversations.
     */
    @Override
    public void retrieveActiveConversations(DataRetrievalWatcher<Conversation> watcher) {
        lock.lock();
        try {
            ensureServiceExists();
            service.retrieveActiveConversations(watcher);
        } finally {
            lock.unlock();
        }
    }

    /**
     * contact is passed through without checks, so null handling is whatever the delegate does.
     */
    @Override
    public void retrieveActiveConversationsForContact(DataRetrievalWatcher<Conversation> watcher, Contact contact) {
        lock.lock();
        try {
            ensureServiceExists();
            service.retrieveActiveConversationsForContact(watcher, contact);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The list reference is forwarded as given; an empty list still results in one delegate call.
     */
    @Override
    public void markMessagesAsRead(List<Message> messages) {
        lock.lock();
        try {
            ensureServiceExists();
            service.markMessagesAsRead(messages);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Results arrive as LeaveConversationResponse items through the watcher from the delegate, not
     * through a return value.
     */
    @Override
    public void leaveConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher, List<Conversation> conversations) {
        lock.lock();
        try {
            ensureServiceExists();
            service.leaveConversations(watcher, conversations);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Takes no list; which conversations are left is decided entirely by the delegate.
     */
    @Override
    public void leaveAllConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher) {
        lock.lock();
        try {
            ensureServiceExists();
            service.leaveAllConversations(watcher);
        } finally {
            lock.unlock();
        }
    }

    /**
     * There are four validateAddresses overloads: two take address strings and two take a Contact.
     * Each maps to the delegate overload with the same parameter list.
     */
    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, List<String> addressList) {
        lock.lock();
        try {
            ensureServiceExists();
            service.validateAddresses(dataRetrievalWatcher, addressList);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, List<String> addressList, MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            service.validateAddresses(dataRetrievalWatcher, addressList, providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the delegate's new Conversation directly; the proxy keeps no reference to it.
     */
    @Override
    public Conversation createConversation() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.createConversation();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Conversation createConversation(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.createConversation(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Completion is reported to messagingCompletionHandler by the delegate; this method itself
     * returns nothing.
     */
    @Override
    public void removeConversation(Conversation conversation, MessagingCompletionHandler messagingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.removeConversation(conversation, messagingCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    /**
     * messagingQuery is forwarded unchanged; matches come back to the watcher as
     * SearchConversation items.
     */
    @Override
    public void searchConversations(DataRetrievalWatcher<SearchConversation> dataRetrievalWatcher, MessagingQuery messagingQuery) {
        lock.lock();
        try {
            ensureServiceExists();
            service.searchConversations(dataRetrievalWatcher, messagingQuery);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Like the other handler-taking methods, this returns as soon as the delegate call returns;
     * completion is visible only through messagingCompletionHandler.
     */
    @Override
    public void clearAllLocalData(MessagingCompletionHandler messagingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.clearAllLocalData(messagingCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clearAllLocalData(MessagingCompletionHandler messagingCompletionHandler, MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            service.clearAllLocalData(messagingCompletionHandler, providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The proxy stores no refresh mode of its own, and getRefreshMode asks the delegate each time.
     * A delegate installed later by instantiateService therefore reports its own mode, not one
     * remembered here.
     */
    @Override
    public void setRefreshMode(RefreshType refreshMode, MessagingCompletionHandler messagingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.setRefreshMode(refreshMode, messagingCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Limits are fetched from the delegate on every call; nothing is cached across delegates.
     */
    @Override
    public MessagingLimits getMessagingLimits() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getMessagingLimits();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public MessagingLimits getMessagingLimits(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getMessagingLimits(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The Capability getters that follow all use the same locked forwarding after
     * ensureServiceExists. Unlike PresenceServiceProxy, this class has no fallback capability for
     * a missing delegate.
     */
    @Override
    public Capability getCreateConversationCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getCreateConversationCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getMessageDeliveryReadStateMonitoringCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getMessageDeliveryReadStateMonitoringCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getMessageReadReportingCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getMessageReadReportingCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCreateConversationCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getCreateConversationCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getMessageDeliveryReadStateMonitoringCapability(MessagingProviderType messagingProviderType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getMessageDeliveryReadStateMonitoringCapability(messagingProviderType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getMessageReadReportingCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getMessageReadReportingCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getRetrieveConversationCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRetrieveConversationCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getRetrieveOlderConversationCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRetrieveOlderConversationCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getRetrieveConversationCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRetrieveConversationCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getRetrieveOlderConversationCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRetrieveOlderConversationCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getSearchConversationCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getSearchConversationCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getSearchConversationCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getSearchConversationCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getUpdateRefreshModeCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getUpdateRefreshModeCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getUpdateRefreshModeCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getUpdateRefreshModeCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getValidateParticipantAddressesCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getValidateParticipantAddressesCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getValidateParticipantAddressesCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getValidateParticipantAddressesCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getClearLocalDataCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getClearLocalDataCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getClearLocalDataCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getClearLocalDataCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The capability depends on the given conversation, which is forwarded as is; the proxy does
     * not check that it came from the current delegate.
     */
    @Override
    public Capability getRemoveConversationCapability(Conversation conversation) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRemoveConversationCapability(conversation);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getRemoveConversationCapability(Conversation conversation, MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getRemoveConversationCapability(conversation, providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getAutomaticallyUpdateLastAccessTimeCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getAutomaticallyUpdateLastAccessTimeCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getAutomaticallyUpdateLastAccessTimeCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getAutomaticallyUpdateLastAccessTimeCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getHtmlCapability() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getHtmlCapability();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getHtmlCapability(MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getHtmlCapability(providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Argument order matches the delegate's method. The conversation is delivered to
     * conversationCompletionHandler rather than returned.
     */
    @Override
    public void getConversationForProviderId(MessagingProviderType providerType, String externalConversationId, ConversationCompletionHandler conversationCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.getConversationForProviderId(providerType, externalConversationId, conversationCompletionHandler);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Like isServiceAvailable, this is lock-free and returns false when no delegate is
     * instantiated; otherwise the delegate decides.
     */
    @Override
    public boolean isMessageReadReportingSupported() {
        return isServiceInstantiated() && service.isMessageReadReportingSupported();
    }

    @Override
    public boolean isMessageDeliveryReadStateMonitoringSupported() {
        return isServiceInstantiated() && service.isMessageDeliveryReadStateMonitoringSupported();
    }

    /**
     * In the Contact-based form, which of the contact's addresses get validated is decided by the
     * delegate.
     */
    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, Contact contact) {
        lock.lock();
        try {
            ensureServiceExists();
            service.validateAddresses(dataRetrievalWatcher, contact);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> dataRetrievalWatcher, Contact contact, MessagingProviderType providerType) {
        lock.lock();
        try {
            ensureServiceExists();
            service.validateAddresses(dataRetrievalWatcher, contact, providerType);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Walks the proxy's own set rather than the delegate's listeners, so listeners registered
     * while no delegate existed are told too. Each receives whatever the service field holds at
     * the moment of the call.
     */
    @Override
    protected void notifyListenersServiceUnavailable() {
        for (MessagingServiceListener listener : listeners) {
            // If a listener throws, the loop stops and the remaining listeners are not called.
            listener.onMessagingServiceUnavailable(service);
        }
    }
}
