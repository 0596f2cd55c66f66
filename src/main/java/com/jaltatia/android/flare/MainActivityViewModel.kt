/*
 * Turns pending presence watch requests into a one-line notification for the main screen.
 * Construction registers with the presence service and the access control list, onCleared removes
 * those registrations, and the service availability callbacks add or drop the ACL listener. When a
 * request arrives whose pending entry is false, a check 5 seconds later counts all false entries,
 * writes notificationText and then posts true to canShowNotification, so observers should read the
 * text only after that value turns true.
 */
package com.jaltatia.android.flare

import android.content.res.Resources
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.presence.PresenceFollowerListener
import com.jaltatia.android.flare.presence.SIPPresenceAccessControlList
import com.jaltatia.clientservices.presence.Presence
import com.jaltatia.clientservices.presence.PresenceService
import com.jaltatia.clientservices.presence.PresenceServiceListener
import com.jaltatia.clientservices.presence.PresenceWatcher
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.util.stream.Collectors
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher

class MainActivityViewModel @Inject constructor(
    @ApplicationResources private val resources: Resources,
    @Named("Default") private val dispatcher: CoroutineDispatcher,
    private val capabilities: Capabilities,
    private val presenceAccessControlList: SIPPresenceAccessControlList,
    private val presenceService: PresenceService
) : ViewModel(), PresenceFollowerListener, PresenceServiceListener {

    /**
     * Starts false; nothing in this class sets it back to false after loadNotificationData posts
     * true.
     */
    private val canShowNotificationLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val canShowNotification: LiveData<Boolean>
        get() {
            return canShowNotificationLiveData
        }

    /**
     * Assigned just before the LiveData is set to true; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationText: String

    private val log: Logger = LoggerFactory.getLogger(MainActivityViewModel::class.java)

    init {
        presenceService.addListener(this)
        setupListeners()
        log.debug("in init: {}", this)
    }

    private fun setupListeners() {
        log.debug("in setupListeners()")
        // Guarded by isPresenceWatcherActivated, unlike the ACL listener below, which is added on
        // every call.
        if (!presenceAccessControlList.isPresenceWatcherActivated) {
            presenceAccessControlList.addPresenceWatcherRequestListener()
        }
        presenceAccessControlList.addACLListener(this)
    }

    private fun removeListeners() {
        log.debug("in removeListeners()")
        presenceAccessControlList.removeACLListener(this)
    }

    override fun onCleared() {
        log.debug("in onCleared()")
        removeListeners()
        // Removed only here and not in removeListeners, so a service outage leaves the watcher
        // request listener registered.
        presenceAccessControlList.removePresenceWatcherRequestListener()
        presenceService.removeListener(this)
        super.onCleared()
    }

    /**
     * Publish results are not acted on; these overrides only satisfy PresenceServiceListener.
     */
    override fun onPresencePublishSuccessful(presenceService: PresenceService, presence: Presence) {

    }

    override fun onPresencePublishFailed(
        presenceService: PresenceService,
        presence: Presence,
        failure: String
    ) {

    }

    override fun onPendingRequestReceived(presenceWatcher: PresenceWatcher?) {
        val pendingList: Map<PresenceWatcher, Boolean> = presenceAccessControlList.pendingList
        log.debug("in onPendingRequestReceived():{}, presenceWatcher:{}", pendingList, presenceWatcher)
        // The watcher must be a key of pendingList, otherwise !! throws NullPointerException.
        val currentValue = pendingList[presenceWatcher]!!
        if (!currentValue) {
            // The no-argument Handler binds to the calling thread's Looper, so this callback must
            // arrive on a thread that has one; the captured map is read 5000 ms later.
            val handler = Handler()
            handler.postDelayed({ loadNotificationData(pendingList, presenceWatcher) }, 5000)
        }
    }

    private fun loadNotificationData(
        pendingList: Map<PresenceWatcher, Boolean>,
        presenceWatcher: PresenceWatcher?
    ) {
        log.debug("pending list contains false values:{}", pendingList.containsValue(false))
        // Counts entries whose value is false: {A=false, B=true, C=false} gives two, so senderText
        // becomes "2 people have", while a single false entry uses the passed watcher's
        // displayName plus " has".
        val list = pendingList.values.stream().filter { element -> !element }.collect(Collectors.toList())
        log.debug("pending list contains false values:{}", list)
        if (list.isNotEmpty()) {
            val senderText = if (list.size == 1) {
                presenceWatcher!!.displayName + " has"
            } else {
                list.size.toString() + " people have"
            }
            // senderText is formatted into the pending_notification_request resource string.
            this.notificationText = String.format(
                resources.getString(R.string.pending_notification_request),
                senderText
            )
            // postValue hands the value to the main thread, so this works on whatever thread the
            // Handler runs.
            canShowNotificationLiveData.postValue(true)
        }
    }

    override fun onPendingRequestCanceledReceived(watcher: PresenceWatcher) {
        log.debug("in onPendingRequestCanceledReceived PresenceWatcher: {}", watcher)
    }

    override fun onSelfPresenceReceived(presenceService: PresenceService, presence: Presence) {
        log.debug("in onSelfPresenceReceived")
    }

    /**
     * Re-registers after the service returns, matching removeListeners in
     * onPresenceServiceUnavailable.
     */
    override fun onPresenceServiceAvailable(presenceService: PresenceService) {
        log.debug("in onPresenceServiceAvailable")
        setupListeners()
    }

    override fun onPresenceServiceUnavailable(presenceService: PresenceService) {
        log.debug("in onPresenceServiceUnavailable")
        removeListeners()
    }
}
