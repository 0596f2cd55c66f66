package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.presence.PresenceACLPolicy;
import com.jaltatia.clientservices.presence.PresenceAccessControlList;
import com.jaltatia.clientservices.presence.PresenceAccessControlListener;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceWatcher;
import com.jaltatia.clientservices.presence.PresenceWatcherRequestListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class implements PresenceAccessControlList and also is responsible to create an instance of ACL.
 * It implements methods to allow or block a presence subscription based on the response of the user
 */
@Singleton
public class SIPPresenceAccessControlList implements PresenceAccessControlList, PresenceWatcherRequestListener, PresenceFollowerListener, PresenceFollowerNotifier {

    /**
     * Field injected after construction, so it is null inside the constructor and must not be used
     * there.
     */
    @Inject
    protected PresenceService presenceService;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @ApplicationResources
    @Inject
    protected Resources resources;

    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final Lock lock = new ReentrantLock();

    private PresenceAccessControlList presenceAccessControlList;

    /**
     * Copy-on-write set, so listeners may add or remove themselves while a notification loop is
     * iterating without a concurrent modification error.
     */
    private final Set<PresenceFollowerListener> presenceFollowerListeners = new CopyOnWriteArraySet<>();

    /*
     *  Cache for subscription in pending
     */
    public Map<PresenceWatcher, Boolean> pendingList = new HashMap<>();

    /*
     * Used for caching, which tell if the presenceListener is attached to presenceAccessControl inorder to check for pending request.
     */
    public Boolean isPresenceWatcherActivated = false;

    @Inject
    public SIPPresenceAccessControlList() {
        log.debug("initialized {}", this);
    }

    /**
     * This method checks for presence is available and the service is instantiated or not.
     * If condition is true then it creates an instance of ACL.
     */
    public void init() {

        log.debug("init {}", this);

        // Only obtains the ACL while the service is up, and never replaces one already held. Until
        // init succeeds, almost every method here is a no-op or returns an empty result.
        if (presenceService.isServiceAvailable() && !isServiceInstantiated()) {
            presenceAccessControlList = presenceService.getPresenceAccessControlList();
        }
    }

    /**
     * This method check whether the ACL instance is created or not
     * If condition is true then it set presenceAccessControlList object null
     */
    public void dispose() {

        log.debug("dispose {}", this);

        if (presenceAccessControlList != null) {
            // Detaching clears pendingList before the ACL reference is dropped.
            removePresenceWatcherRequestListener();
            presenceAccessControlList = null;
        }
    }

    /**
     * This method returns whether the ACL instance has been obtained from the presence service
     */
    private boolean isServiceInstantiated() {
        return presenceAccessControlList != null;
    }

    /**
     * This method notifies when a request is sent by other user to subscribe for presence information
     *
     * @param argPresenceAccessControlList, it holds the ACL instance of a user
     * @param argPresenceWatcher_           this instance holds the information of the sender user
     */
    @Override
    public void onPresenceWatcherRequestReceived(PresenceAccessControlList argPresenceAccessControlList, PresenceWatcher argPresenceWatcher_) {

        log.debug("in onPresenceWatcherRequestReceived PresenceWatcher:{}", argPresenceWatcher_.getPresenceAddress());

        lock.lock();

        try {

            // Duplicate requests keep their existing flag; new ones start as false. Listeners are
            // notified even for duplicates.
            if (!pendingList.containsKey(argPresenceWatcher_)) {

                log.debug("in pending list if condition");

                // The Boolean flag starts false and is turned true by setPendingList or
                // updateWatcherRequestStatus.
                pendingList.put(argPresenceWatcher_, false);
                log.debug("onPresenceWatcherRequestReceived pendingList:{}", pendingList);
            }

            // Listeners are called while the lock is held, so a listener that blocks delays every
            // other locked method here.
            notifyPendingRequestListeners(argPresenceWatcher_);
        } finally {
            lock.unlock();
        }
    }

    /**
     * This method notifies when a request is cancelled  by other user to subscribe for presence information
     *
     * @param argPresenceCancelRequest  the ACL instance on which the request was cancelled
     * @param argPresenceWatcherCancel_ this instance holds the information of the cancelled user
     */
    @Override
    public void onPresenceWatcherRequestCancelled(PresenceAccessControlList argPresenceCancelRequest, PresenceWatcher argPresenceWatcherCancel_) {

        log.debug("in onPresenceWatcherRequestCancelled: {},PresenceWatcher:{}, presenceAddress:{}", argPresenceCancelRequest, argPresenceWatcherCancel_.getDisplayName(), argPresenceWatcherCancel_.getPresenceAddress());

        lock.lock();

        try {

            if (this.pendingList != null) {
                if (this.pendingList.containsKey(argPresenceWatcherCancel_)) {
                    this.pendingList.remove(argPresenceWatcherCancel_);
                    // Listeners hear of a cancel only for watchers this list was tracking.
                    notifyPendingRequestCanceledListeners(argPresenceWatcherCancel_);
                }
            }
        } finally {

            lock.unlock();
        }
    }

    /**
     * This method links the "PresenceWatcherRequestListener" with the added presenceWatcherRequestListener
     */
    @Override
    public void addPresenceWatcherRequestListener(PresenceWatcherRequestListener presenceWatcherRequestListener) {

        if (isServiceInstantiated()) {

            presenceAccessControlList.addPresenceWatcherRequestListener(presenceWatcherRequestListener);
        }
    }

    /**
     * This method delete the listener (PresenceWatcherRequestListener) associated with the presenceWatcherRequestListener
     */
    @Override
    public void removePresenceWatcherRequestListener(PresenceWatcherRequestListener argPresenceWatcherRequestListener) {

        if (isServiceInstantiated()) {

            presenceAccessControlList.removePresenceWatcherRequestListener(argPresenceWatcherRequestListener);
        }
    }

    /**
     * This method links the "PresenceAccessControlListener" attribute with the presenceAccessControlListener.
     */
    @Override
    public void addPresenceAccessControlListener(PresenceAccessControlListener argPresenceAccessControlListener) {

        if (isServiceInstantiated()) {

            presenceAccessControlList.addPresenceAccessControlListener(argPresenceAccessControlListener);
        }
    }

    /**
     * This method delete the listener(PresenceAccessControlListener) instance which is associated with the parameter.
     */
    @Override
    public void removePresenceAccessControlListener(PresenceAccessControlListener argPresenceAccessControlListener) {

        if (isServiceInstantiated()) {

            presenceAccessControlList.removePresenceAccessControlListener(argPresenceAccessControlListener);
        }
    }

    /**
     * This method returns a presence watcher list allowed for subscription.
     *
     * @return allowedPresenceWatchers
     */
    @Override
    public Set<PresenceWatcher> getAllowedPresenceWatchers() {

        final Set<PresenceWatcher> allowedPresenceWatchers;

        lock.lock();

        try {

            if (isServiceInstantiated()) {
                if (presenceAccessControlList.getAllowedPresenceWatchers() != null) {

                    // Watchers already decided as allowed are pruned from pendingList. The lock is
                    // reentrant, so the nested removeWatcherFromPendingList can take it again.
                    presenceAccessControlList.getAllowedPresenceWatchers().forEach(allowedPresenceWatcher -> {

                        if (pendingList != null) {
                            if (pendingList.containsKey(allowedPresenceWatcher)) {
                                removeWatcherFromPendingList(allowedPresenceWatcher);
                            }
                        }
                    });

                    // Returns the ACL's set as obtained, not a copy.
                    allowedPresenceWatchers = presenceAccessControlList.getAllowedPresenceWatchers();
                } else {
                    allowedPresenceWatchers = Collections.emptySet();
                }
            } else {
                allowedPresenceWatchers = Collections.emptySet();
            }
        } finally {

            lock.unlock();
        }

        return allowedPresenceWatchers;
    }

    /**
     * This method returns a presence watcher list which are blocked for subscription.
     *
     * @return blockedPresenceWatchers
     */
    @Override
    public Set<PresenceWatcher> getBlockedPresenceWatchers() {

        final Set<PresenceWatcher> blockedPresenceWatchers;

        lock.lock();

        try {

            if (isServiceInstantiated()) {

                if (presenceAccessControlList.getBlockedPresenceWatchers() != null) {

                    // Same pruning as for allowed watchers, for watchers already blocked.
                    presenceAccessControlList.getBlockedPresenceWatchers().forEach(blockedPresenceWatcher -> {

                        if (pendingList != null) {
                            if (pendingList.containsKey(blockedPresenceWatcher)) {
                                removeWatcherFromPendingList(blockedPresenceWatcher);
                            }
                        }
                    });

                    blockedPresenceWatchers = presenceAccessControlList.getBlockedPresenceWatchers();

                } else {
                    blockedPresenceWatchers = Collections.emptySet();
                }
            } else {
                blockedPresenceWatchers = Collections.emptySet();
            }
        } finally {

            lock.unlock();
        }

        return blockedPresenceWatchers;
    }

    /**
     * This method returns a map of presence watcher list which are still in pending state for subscription.
     *
     * @return watchersMap
     */
    public Map<PresenceWatcher, String> getPendingList() {

        final Map<PresenceWatcher, String> watchersMap;

        lock.lock();

        try {

            if (isServiceInstantiated()) {

                watchersMap = new HashMap<>();

                if (pendingList != null) {

                    pendingList.forEach((watcher, aBoolean) -> {

                        // Every pending watcher maps to the same localized "pending" label; the
                        // Boolean flag is not exposed.
                        watchersMap.put(watcher, resources.getString(R.string.pending));
                    });
                }
            } else {
                // Returns an immutable empty map when the ACL is absent, and a fresh mutable map
                // otherwise.
                watchersMap = Collections.emptyMap();
            }
        } finally {
            lock.unlock();
        }

        return watchersMap;
    }

    /**
     * This method remove a user from pending list, if the user is added to allowed/blocked list.
     *
     * @param argPresenceWatcher_ the params contains the information of a user
     */
    public void removeWatcherFromPendingList(PresenceWatcher argPresenceWatcher_) {

        lock.lock();

        try {

            // Without an ACL, pendingList is left unchanged.
            if (isServiceInstantiated()) {

                if (this.pendingList != null) {

                    if (this.pendingList.containsKey(argPresenceWatcher_)) {

                        this.pendingList.remove(argPresenceWatcher_);
                    }
                }
            }

            log.debug("removeWatcherFromPendingList pendingList:{}", pendingList);

        } finally {

            lock.unlock();
        }
    }

    /**
     * This method update the "pendingList" attribute.
     */
    public void setPendingList() {

        lock.lock();

        try {

            log.debug("in setPendingList before change:{}", pendingList);
            if (isServiceInstantiated()) {

                // Marks every pending request true in one step.
                pendingList.replaceAll((presenceWatcher, aBoolean) -> true);
                log.debug("in setPendingList after change:{}", pendingList);
            }
        } finally {

            lock.unlock();
        }
    }

    /**
     * This method update the "pendingList" attribute.
     *
     * @param arInPendingRequest_ param contains the updates information of a user who is in pending list
     */
    public void updateWatcherRequestStatus(PresenceWatcher arInPendingRequest_) {

        lock.lock();

        try {

            log.debug("in updateWatcherRequestStatus before change:{}", pendingList);

            if (isServiceInstantiated()) {

                // Changes the flag only from false to true; unknown watchers and entries already
                // true are left unchanged.
                pendingList.replace(arInPendingRequest_, false, true);
                log.debug("in updateWatcherRequestStatus after change:{}", pendingList);
            }
        } finally {

            lock.unlock();
        }
    }

    /**
     * This method returns Presence ACL policy.
     *
     * @return presenceACLPolicy
     */
    @Override
    public PresenceACLPolicy getPresenceACLPolicy() {

        lock.lock();

        try {

            // Unlike the other methods, no isServiceInstantiated check is made, so calling this
            // before init succeeds throws NullPointerException.
            return presenceAccessControlList.getPresenceACLPolicy();
        } finally {

            lock.unlock();
        }
    }

    /**
     * This method allows other user to subscribe for presence.
     *
     * @param argPresenceWatcher_    param contains the information of a user
     * @param argCompletionHandler_  it used to determine the status of allow presence watcher
     */
    @Override
    public void allowPresenceWatcher(PresenceWatcher argPresenceWatcher_, PresenceCompletionHandler argCompletionHandler_) {

        lock.lock();

        try {

            if (isServiceInstantiated()) {

                log.debug("in allowPresenceWatcher():{}", argPresenceWatcher_);
                presenceAccessControlList.allowPresenceWatcher(argPresenceWatcher_, argCompletionHandler_);
            }
        } finally {

            lock.unlock();
        }
    }

    /**
     * This method block other user from subscribing for presence.
     *
     * @param argPresenceWatcher_   params contains the information of a user
     * @param argCompletionHandler_ it used to determine the status of block presence watcher
     */
    @Override
    public void blockPresenceWatcher(PresenceWatcher argPresenceWatcher_, PresenceCompletionHandler argCompletionHandler_) {

        lock.lock();

        try {

            if (isServiceInstantiated()) {

                log.debug("in allowPresenceWatcher():{}", argPresenceWatcher_);
                presenceAccessControlList.blockPresenceWatcher(argPresenceWatcher_, argCompletionHandler_);
            }
        } finally {

            lock.unlock();
        }
    }

    /**
     * This method notifies the respective listener that there is some pending request.
     *
     * @param argPendingRequest param contains the information of the pending user.
     */
    @Override
    public void onPendingRequestReceived(PresenceWatcher argPendingRequest) {

        notifyPendingRequestListeners(argPendingRequest);
    }

    /**
     * This method notifies the respective listener that there is some cancelled request.
     *
     * @param argPresenceCancelRequest it contains the information of the cancelled user
     */
    @Override
    public void onPendingRequestCanceledReceived(PresenceWatcher argPresenceCancelRequest) {

        notifyPendingRequestCanceledListeners(argPresenceCancelRequest);
    }

    /**
     * This method is used to notify the listener if subscription is cancelled by any onr user
     *
     * @param argPresenceCancelRequest it contains the information of the user who has cancelled the subscription request
     */
    protected void notifyPendingRequestCanceledListeners(PresenceWatcher argPresenceCancelRequest) {

        log.debug("in notifyPendingRequestCanceledListeners presenceFollowerListeners:{}", presenceFollowerListeners);
        for (PresenceFollowerListener presenceFollowerListener : presenceFollowerListeners) {
            presenceFollowerListener.onPendingRequestCanceledReceived(argPresenceCancelRequest);
        }
    }


    /**
     * This method is used to notify the listener, if there is any pending subscription request.
     *
     * @param argPresenceWatcher_ it contains the information of the user whose subscription request is in pending state
     */
    protected void notifyPendingRequestListeners(PresenceWatcher argPresenceWatcher_) {

        log.debug("in notifyPendingRequestListeners presenceFollowerListeners:{}", presenceFollowerListeners);
        for (PresenceFollowerListener presenceFollowerListener : presenceFollowerListeners) {
            presenceFollowerListener.onPendingRequestReceived(argPresenceWatcher_);
        }
    }

    /**
     * This method is used to add the PresenceFollowerListener in presenceFollowerListeners list.
     *
     * @param argPresenceFollowerListener this param that contains the information about the callback listener*
     */
    @Override
    public void addACLListener(PresenceFollowerListener argPresenceFollowerListener) {

        log.debug("in addACLListener presenceFollowerListeners:{}, presenceFollowerListener:{}", presenceFollowerListeners, argPresenceFollowerListener);
        // Listeners are only registered while the ACL exists; registrations made earlier are
        // silently dropped.
        if (isServiceInstantiated()) {

            presenceFollowerListeners.add(argPresenceFollowerListener);
        }
    }

    /**
     * This method is used to remove the PresenceFollowerListener from presenceFollowerListeners list.
     *
     * @param argPresenceFollowerListener this param that contains the information about the callback listener
     */
    @Override
    public void removeACLListener(PresenceFollowerListener argPresenceFollowerListener) {

        log.debug("in removeACLListener presenceFollowerListeners:{}, presenceFollowerListener:{}", presenceFollowerListeners, argPresenceFollowerListener);
        if (isServiceInstantiated()) {

            presenceFollowerListeners.remove(argPresenceFollowerListener);
        }
    }


    /**
     *This method detaches this instance as watcher request listener from the ACL and clears the pending list
     */
    public void removePresenceWatcherRequestListener() {

        if (isServiceInstantiated()) {

            // Resetting the flag lets addPresenceWatcherRequestListener attach again later.
            isPresenceWatcherActivated = false;
            presenceAccessControlList.removePresenceWatcherRequestListener(this);
            // Requests received while detached never reach this instance, so the cache is dropped
            // rather than kept stale.
            pendingList.clear();
            log.debug("in removePresenceWatcherRequestListener:{}", isPresenceWatcherActivated);
        }
    }

    /**
     *This method attaches this instance as watcher request listener to the ACL, if not already attached
     */
    public void addPresenceWatcherRequestListener() {

        // The flag keeps this instance from being registered twice with the ACL.
        if (isServiceInstantiated() && isPresenceWatcherActivated == false) {

            isPresenceWatcherActivated = true;
            presenceAccessControlList.addPresenceWatcherRequestListener(this);
        }

        log.debug("in addPresenceWatcherRequestListener:{}", isPresenceWatcherActivated);
    }
}
