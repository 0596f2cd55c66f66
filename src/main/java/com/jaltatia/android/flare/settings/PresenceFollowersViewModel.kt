/*
 * Keeps the settings screen's lists of followers, blocked followers and pending follow requests in
 * LiveData, rebuilt from a SIP presence access control list when presence, network, capability or
 * rule events arrive. Construction registers the model with the presence service, network
 * receiver, capability store and access control list, and onCleared removes each of those
 * registrations. Most events end in refresh, which rebuilds all five list and count values on the
 * injected dispatcher. Allow and block are suspend calls that wait for the list's completion
 * handler and relabel the affected entry in place. Each refresh carries those moved labels forward
 * into the rebuilt maps.
 */
package com.jaltatia.android.flare.settings

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.csdk.ACLCompletionFailure
import com.jaltatia.android.flare.csdk.ACLCompletionResult
import com.jaltatia.android.flare.csdk.ACLCompletionSuccess
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.presence.PresenceFollowerListener
import com.jaltatia.android.flare.presence.SIPPresenceAccessControlList
import com.jaltatia.android.flare.settings.model.PresenceFollowersStatus
import com.jaltatia.android.flare.util.NetworkStatusListener
import com.jaltatia.android.flare.util.NetworkStatusReceiver
import com.jaltatia.clientservices.presence.Presence
import com.jaltatia.clientservices.presence.PresenceACLPolicy
import com.jaltatia.clientservices.presence.PresenceAccessControlList
import com.jaltatia.clientservices.presence.PresenceAccessControlListener
import com.jaltatia.clientservices.presence.PresenceCompletionHandler
import com.jaltatia.clientservices.presence.PresenceException
import com.jaltatia.clientservices.presence.PresenceService
import com.jaltatia.clientservices.presence.PresenceServiceListener
import com.jaltatia.clientservices.presence.PresenceWatcher
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Acts as the listener for five callback interfaces, so one instance receives network, access
 * control, follower, capability and presence service events and turns each into LiveData updates.
 */
class PresenceFollowersViewModel @Inject constructor(@ApplicationResources val resources: Resources,
                                                     private val networkStatusReceiver: NetworkStatusReceiver,
                                                     @Named("Default") private val dispatcher: CoroutineDispatcher,
                                                     private val capabilities: Capabilities,
                                                     private val presenceService: PresenceService,
                                                     private val presenceAccessControlList: SIPPresenceAccessControlList
) : ViewModel(),NetworkStatusListener, PresenceAccessControlListener, PresenceFollowerListener, CapabilitiesChangedListener,PresenceServiceListener {

    val log: Logger = LoggerFactory.getLogger(PresenceFollowersViewModel::class.java)
    /**
     * Each map value is a display string read from resources, and that string also serves as the
     * entry's state: code compares against the same resources to find moved entries, so the label
     * strings and these checks must stay in step.
     */
    private val peopleFollowingMeLiveData = MutableLiveData<HashMap<PresenceWatcher, String>>()
    val peopleFollowingMeList: LiveData<HashMap<PresenceWatcher, String>> get() = peopleFollowingMeLiveData

    private val blockedFollowersLiveData = MutableLiveData<HashMap<PresenceWatcher, String>>()
    val blockedFollowersList: LiveData<HashMap<PresenceWatcher, String>> get() = blockedFollowersLiveData

    private val pendingRequestLiveData = MutableLiveData<HashMap<PresenceWatcher, String>>()
    val pendingRequestList: LiveData<HashMap<PresenceWatcher, String>> get() = pendingRequestLiveData

    /**
     * Private mutable holders are paired with read-only LiveData getters, so only this model can
     * change what the screen observes.
     */
    private val presencePolicyLiveData = MutableLiveData<PresenceACLPolicy>()
    val presencePolicy: LiveData<PresenceACLPolicy> get() = presencePolicyLiveData


    /**
     * Counts are written only by onPresenceAccessControlRulesChanged; refresh merely re-posts the
     * last value, or 0 when the service is unavailable.
     */
    private val allowedCountLiveData = MutableLiveData<Int>()
    val allowedCount: LiveData<Int> get() = allowedCountLiveData

    private val blockedCountLiveData = MutableLiveData<Int>()
    val blockedCount: LiveData<Int> get() = blockedCountLiveData

    /**
     * Starts as false, and then carries the result of isServiceAvailable after each capability
     * change, not whether a change happened.
     */
    private val isCapabilityChangedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val isCapabilityChanged: LiveData<Boolean> get() = isCapabilityChangedLiveData

    /**
     * Same pattern as isCapabilityChanged, updated from onNetworkChange.
     */
    private val isNetworkChangedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val isNetworkChanged: LiveData<Boolean> get() = isNetworkChangedLiveData

    /**
     * Registration happens before the first refresh so that events arriving during it are not
     * missed; onCleared undoes these same three registrations plus the access control listeners.
     */
    init {
        presenceService.addListener(this)
        networkStatusReceiver.registerListener(this)
        capabilities.addCapabilityChangedListener(this)
        log.debug("in init")
        // Registers with the access control list and primes its pending list before refresh reads
        // pendingList.
        setupListeners()
        refresh()
    }

    private fun isVoipLoggedIn(): Boolean {
        return capabilities.can(Capabilities.Capability.VOIP_ENABLED)
    }

    /**
     * Both conditions must hold: a VOIP capability with presence down, or presence up without
     * VOIP, both count as unavailable and make every list empty and every count 0.
     */
    val isServiceAvailable: Boolean
        get() = isVoipLoggedIn() && presenceService.isServiceAvailable()

    /*
    * Registration of listeners required for providing and updating the data for the people following me and blocked users lists.
    * */
    private fun setupListeners() {
        log.debug("in setupListeners")
        presenceAccessControlList.addACLListener(this)
        presenceAccessControlList.addPresenceAccessControlListener(this)
        // Called on each service-available event as well as at construction, so the pending list
        // is primed again after the service returns.
        presenceAccessControlList.setPendingList()
    }

    private fun removeListener() {
        log.debug("in removeListener")
        presenceAccessControlList.removeACLListener(this)
        presenceAccessControlList.removePresenceAccessControlListener(this)
    }

    /**
     * The network type arguments are ignored; any change republishes availability and rebuilds the
     * lists.
     */
    override fun onNetworkChange(status: NetworkStatusListener.NetworkChangeType, dataNetworkType: NetworkStatusListener.DataNetworkType) {
        isNetworkChangedLiveData.postValue(isServiceAvailable)
        refresh()
    }

    /**
     * Unregisters from every source registered in init and setupListeners, so callbacks stop
     * reaching a cleared model; super.onCleared runs last.
     */
    override fun onCleared() {
        log.debug("in onCleared")
        presenceService.removeListener(this)
        networkStatusReceiver.unregisterListener(this)
        capabilities.removeCapabilityChangedListener(this)
        removeListener()
        super.onCleared()
    }


    /**
     * Work runs in viewModelScope on the injected dispatcher, so it is cancelled with the model
     * and keeps resource lookups and list reads off the caller's thread.
     */
    fun refresh() {
        viewModelScope.launch(dispatcher) { refreshAsync() }
    }

    /**
     * Uses postValue because it runs off the main thread; observers get the new values later on
     * the main thread, and reads of value made before that delivery still see the older map.
     */
    private fun refreshAsync() {
            peopleFollowingMeLiveData.postValue(getAllowedPresenceWatcherList())
            blockedFollowersLiveData.postValue(getBlockedPresenceWatcherList())
            pendingRequestLiveData.postValue(getPendingRequestWatcherList())
            // The two count getters read these same LiveData values, so this step re-publishes
            // counts rather than recomputing them.
            allowedCountLiveData.postValue(getAllowedUserCount())
            blockedCountLiveData.postValue(getBlockedUserCount())
    }


    /*
    * Fetches the list of users who are allowed to follow me. If an entry was previously marked as moved to blocked, that
    * status is retained, else it is added to the list as allowed
    * */
    private fun getAllowedPresenceWatcherList(): HashMap<PresenceWatcher, String> {
        // Builds a fresh map each time, so watchers no longer in the allowed set drop out; when
        // the service is unavailable the result is empty.
        log.debug("in getAllowedPresenceWatcherList()")
        val allowedPresenceWatcherList = hashMapOf<PresenceWatcher, String>()
        if (isServiceAvailable) {
            // With no earlier map there are no moved markers to keep, so every allowed watcher is
            // labelled allowed.
            if (peopleFollowingMeLiveData.value == null) {
                presenceAccessControlList.allowedPresenceWatchers?.forEach { watcher ->
                    allowedPresenceWatcherList[watcher] = resources.getString(R.string.allowed)
                }
            } else {
                log.debug("in getAllowedPresenceWatcherList() else")
                // Example: earlier map {A: moved_toBlocked, B: allowed} and allowed watchers [A,
                // C] give {A: moved_toBlocked, C: allowed}; B is dropped because it is no longer
                // in the source set.
                for (watcher in presenceAccessControlList.allowedPresenceWatchers!!) {
                    if (peopleFollowingMeLiveData.value!!.containsKey(watcher) && peopleFollowingMeLiveData.value!!.getValue(watcher) == resources.getString(
                            R.string.moved_toBlocked)
                    ) {
                        allowedPresenceWatcherList[watcher] = resources.getString(R.string.moved_toBlocked)
                    } else {
                        allowedPresenceWatcherList[watcher] = resources.getString(R.string.allowed)
                    }
                }
            }
        }
        return allowedPresenceWatcherList
    }

    /*
    * Fetches the list of users who are blocked from following me. If an entry was previously marked as moved to allowed, that
    * status is retained, else it is added to the list as blocked
    * */
    private fun getBlockedPresenceWatcherList(): HashMap<PresenceWatcher, String> {
        // Mirrors getAllowedPresenceWatcherList for the blocked set, keeping moved_toAllowed
        // markers instead of moved_toBlocked.
        log.debug("in getBlockedPresenceWatcherList()")
        val blockedPresenceWatcherList = hashMapOf<PresenceWatcher, String>()
        if (isServiceAvailable) {
            if (blockedFollowersLiveData.value == null) {
                presenceAccessControlList.blockedPresenceWatchers?.forEach { watcher ->
                    blockedPresenceWatcherList[watcher] = resources.getString(R.string.blocked)
                }
            } else {
                log.debug("in getBlockedPresenceWatcherList() else")
                for (watcher in presenceAccessControlList.blockedPresenceWatchers!!) {
                    if (blockedFollowersLiveData.value!!.containsKey(watcher) && blockedFollowersLiveData.value!!.getValue(watcher) == resources.getString(
                            R.string.moved_toAllowed)
                    ) {
                        blockedPresenceWatcherList[watcher] = resources.getString(R.string.moved_toAllowed)
                    } else {
                        blockedPresenceWatcherList[watcher] = resources.getString(R.string.blocked)
                    }
                }
            }
        }
        return blockedPresenceWatcherList
    }

    /*
    * Fetches the list of users who have requested to follow me and are waiting for approval.
    * */
    private fun getPendingRequestWatcherList(): HashMap<PresenceWatcher, String> {
        log.debug("in getPendingRequestList()")
        val pendingRequestWatcherList = hashMapOf<PresenceWatcher, String>()
        if (isServiceAvailable) {
            // Only the keys of pendingList are used; every entry is labelled pending, and no
            // earlier state is carried over.
            presenceAccessControlList.pendingList.keys.forEach { pendingRequestWatcherList[it] = resources.getString(R.string.pending) }
        }
        return pendingRequestWatcherList
    }

    /*
        Allows the specific user to follow my presence.
        This method adds the user to the presence allow list
    */
    suspend fun sendAllowWatcherRequest(watcher: PresenceWatcher, isFromStatus: PresenceFollowersStatus): ACLCompletionResult {
        // Bridges the callback-style access control API to a suspend result: whichever handler
        // method runs completes this deferred, and await below resumes the caller.
        val completableDeferred = CompletableDeferred<ACLCompletionResult>()
        log.debug("in sendAllowWatcherRequest")
        // viewModelScope defaults to the main dispatcher, so the call starts on the main thread
        // and the request is tied to the model's lifetime.
        viewModelScope.launch {
            presenceAccessControlList.allowPresenceWatcher(watcher, object : PresenceCompletionHandler {
                override fun onSuccess() {
                    log.debug("in sendAllowWatcherRequest success")
                    // Marks the entry in the list the user acted from, so the next refresh keeps
                    // showing it as moved.
                    updateLists(isFromStatus, watcher, resources.getString(R.string.moved_toAllowed))
                    completableDeferred.complete(ACLCompletionSuccess)
                }

                // On failure the entry keeps its original label: blocked when acting from the
                // blocked list, pending when acting from a request; an ALLOW origin is left
                // unchanged.
                override fun onError(exception: PresenceException?) {
                    log.debug("in sendAllowWatcherRequest onError:{}",exception!!.error)
                    if (isFromStatus == PresenceFollowersStatus.BLOCK) {
                        updateLists(isFromStatus, watcher, resources.getString(R.string.blocked))
                    } else if (isFromStatus == PresenceFollowersStatus.CONFIRM) {
                        updateLists(isFromStatus, watcher, resources.getString(R.string.pending))
                    }
                    val throwable = exception.error
                    // The failure carries the exception's error with an empty message string.
                    completableDeferred.complete(ACLCompletionFailure(throwable, ""))
                }

            })

        }
        // The caller stays suspended until one of the two handler methods runs, or until the
        // caller's own coroutine is cancelled.
        return completableDeferred.await()
    }


    /*
         Blocks the specific user from following my presence.
         This method adds the user to the presence block list
     */
    suspend fun sendBlockWatcherRequest(watcher: PresenceWatcher, isFromStatus: PresenceFollowersStatus): ACLCompletionResult {
        log.debug("in sendBlockWatcherRequest")
        val completableDeferred = CompletableDeferred<ACLCompletionResult>()
        viewModelScope.launch {
            presenceAccessControlList.blockPresenceWatcher(watcher, object : PresenceCompletionHandler {
                override fun onSuccess() {
                    // Same bridge as sendAllowWatcherRequest, with moved_toBlocked written on
                    // success and the allowed or pending label kept on failure.
                    updateLists(isFromStatus, watcher, resources.getString(R.string.moved_toBlocked))
                    completableDeferred.complete(ACLCompletionSuccess)
                }

                override fun onError(exception: PresenceException?) {
                    log.warn("in sendBlockWatcherRequest onError:{}", exception!!.error)
                    if (isFromStatus == PresenceFollowersStatus.ALLOW) {
                        updateLists(isFromStatus, watcher, resources.getString(R.string.allowed))
                    } else if (isFromStatus == PresenceFollowersStatus.CONFIRM) {
                        updateLists(isFromStatus, watcher, resources.getString(R.string.pending))
                    }
                    val throwable = exception.error
                    completableDeferred.complete(ACLCompletionFailure(throwable, ""))
                }

            })

        }
        return completableDeferred.await()
    }

    /*
    Based on the action i.e. if allow/block/confirm request is initiated from the user, then the same is modified in the existing corresponding
    list and thus updated corresponding live data
     */
    private fun updateLists(isFromStatus: PresenceFollowersStatus, watcher: PresenceWatcher, newValue: String) {
        // Changes the map held in the chosen LiveData in place without setting a new value, so
        // observers are not notified by this call; the new label is picked up when the map is next
        // read, such as by the next refresh.
        when (isFromStatus) {
            // The value must already hold a map, which refresh posts from construction onward;
            // replace only changes an existing key and never adds the watcher.
            PresenceFollowersStatus.ALLOW -> peopleFollowingMeLiveData.value!!.replace(watcher, newValue)
            PresenceFollowersStatus.BLOCK -> blockedFollowersLiveData.value!!.replace(watcher, newValue)
            PresenceFollowersStatus.CONFIRM -> pendingRequestLiveData.value!!.replace(watcher, newValue)
            else -> Unit
        }
    }

    /*
    * Fetches the current count of users who are allowed to follow me. If the service is unavailable or the count is null, 0 is
    * returned else the actual count
    * */
    private fun getAllowedUserCount(): Int =
        if (isServiceAvailable && allowedCountLiveData.value != null) allowedCountLiveData.value!! else 0

    /*
    * Fetches the current count of users who are not allowed to follow me i.e. blocked users. If the service is unavailable or the
    * count is null, 0 is returned else the actual count
    * */
    private fun getBlockedUserCount(): Int =
        if (isServiceAvailable && blockedCountLiveData.value != null) blockedCountLiveData.value!! else 0

    /**
     * Fills the count into the formatted resource string prefs_people_following_user_value.
     */
    fun getCountValue(count: Int?): String =
        String.format(resources.getString(R.string.prefs_people_following_user_value),count)


    override fun onPendingRequestReceived(watcher: PresenceWatcher?) {
        log.debug("in onPendingRequestReceived ,PresenceWatcher:{}",watcher)
        // Lets the access control list record the new request before refresh reads pendingList.
        presenceAccessControlList.updateWatcherRequestStatus(watcher)
        refresh()
    }

    /**
     * A cancelled request only needs a rebuild; the pending list read by refresh is assumed to
     * reflect the cancellation.
     */
    override fun onPendingRequestCanceledReceived(watcher: PresenceWatcher?) {
        log.debug("in onPendingRequestReceived ,PresenceWatcher:{}",watcher)
        refresh()
    }

    /*
        Updates the allowed and blocked user counts from the changed access control rules
        and then refreshes the lists.
   */
    override fun onPresenceAccessControlRulesChanged(presenceAccessControlList: PresenceAccessControlList?, allowedPresenceWatchers: MutableSet<out PresenceWatcher>?, blockedPresenceWatchers: MutableSet<out PresenceWatcher>?) {
        // Runs on the main thread through viewModelScope, which makes the direct value assignments
        // below valid.
        viewModelScope.launch {
            if (isServiceAvailable) {
                // Every delivery sets the value directly on the main thread, so the refresh
                // launched below re-reads these counts through getAllowedUserCount and
                // getBlockedUserCount.
                if (allowedCountLiveData.value == null && blockedCountLiveData.value == null) {
                    // Counts are the sizes of the sets in the event; when service is unavailable
                    // the counts are left as they were, and the refresh then publishes 0.
                    allowedCountLiveData.value = allowedPresenceWatchers?.toMutableList()!!.size
                    blockedCountLiveData.value = blockedPresenceWatchers?.toMutableList()!!.size
                } else {
                    allowedCountLiveData.value = allowedPresenceWatchers?.toMutableList()!!.size
                    blockedCountLiveData.value = blockedPresenceWatchers?.toMutableList()!!.size
                }
                log.debug("in onPresenceAccessControlRulesChanged(), allowedCount:{}, blockedCount:{}", allowedPresenceWatchers?.toMutableList()!!.size,blockedPresenceWatchers?.toMutableList()!!.size)
                log.debug("in onPresenceAccessControlRulesChanged(), allowedCountLive:{}, blockedCountLive:{}", allowedCountLiveData.value,blockedCountLiveData.value)
            }
            // Runs whether or not the service is available, so the lists are rebuilt after every
            // rule change.
            refresh()
        }
    }

    /**
     * Only logs; the policy is not stored and the presencePolicy LiveData is not updated here.
     */
    override fun onPresenceAccessControlPolicyChanged(presenceAccessControlList: PresenceAccessControlList?, presenceACLPolicy: PresenceACLPolicy?) {
        log.debug("in onPresenceAccessControlPolicyChanged: {},PresenceACLPolicy:{} ",presenceAccessControlList, presenceACLPolicy)
    }

    override fun capabilitiesChanged(serverType: Server.ServerType, capabilitiesChanged: Set<Capabilities.Capability>, enabled: Boolean) {
        log.debug("in onPresenceServiceAvailable")
        // Publishes whether presence can be used now, whatever capabilities changed or whether
        // they were enabled.
        isCapabilityChangedLiveData.postValue(isServiceAvailable)
        refresh()
    }

    override fun onSelfPresenceReceived(presenceService: PresenceService?, presence: Presence?) {
        log.debug("in onPresenceServiceAvailable")
    }

    override fun onPresenceServiceAvailable(presenceService: PresenceService?) {
        log.debug("in onPresenceServiceAvailable")
        // Registers the access control listeners again because onPresenceServiceUnavailable
        // removes them.
        setupListeners()
        refresh()
    }

    override fun onPresenceServiceUnavailable(presenceService: PresenceService?) {
        log.debug("in onPresenceServiceUnavailable")
        // Stops rule and follower callbacks while the service is down; the refresh then publishes
        // empty lists and zero counts whenever isServiceAvailable is false.
        removeListener()
        refresh()
    }

    /**
     * Publishing results are not used by this screen, so both publish callbacks do nothing.
     */
    override fun onPresencePublishFailed(presenceService: PresenceService?, presence: Presence?, reason: String?) {
    }

    override fun onPresencePublishSuccessful(presenceService: PresenceService?, presence: Presence?) {
    }
}
