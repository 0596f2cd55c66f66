/*
 * Keeps the ordered list of top-bar errors, along with the matching notifications and analytics.
 * Each raise call wraps its input in a RaisableErrorItem and passes it, on the UI thread, to the
 * ErrorRaiserManager. That manager may hold the item back and later calls errorRaiserListener,
 * which applies the network and SM rules and inserts the item with addRowEntry by priority. Clear
 * calls first cancel pending items in the ErrorRaiserManager, then remove shown entries and notify
 * ErrorChangeListeners. SSO wrong-credential errors from several services are merged into one
 * entry, and wrongCredentialsErrorsSet tracks which services are included.
 */
package com.jaltatia.android.flare.error.mgr

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import androidx.annotation.VisibleForTesting
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking
import com.jaltatia.android.flare.capabilities.ErrorEvent
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory
import com.jaltatia.android.flare.error.source.AbstractServerErrorSourcePlugin
import com.jaltatia.android.flare.error.ui.isSsoWrongCredentialVantageError
import com.jaltatia.android.flare.injection.ApplicationContext
import com.jaltatia.android.flare.injection.ApplicationResources
import com.jaltatia.android.flare.login.LoginResult
import com.jaltatia.android.flare.util.NetworkUtil
import com.jaltatia.android.flare.util.ThreadUtil
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import dagger.Lazy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

private const val FIRST_ELEMENT_INDEX = 0
private const val SECOND_ELEMENT_INDEX = 1

/**
 * Implements the logic for error storage and retrieval
 */
@Singleton
class ErrorManagerImpl @Inject
constructor(@param:ApplicationContext private val context: Context,
            @param:ApplicationResources private val resources: Resources,
            private val notificationAdapter: NotificationAdapter,
            private val analyticsErrorTracking: AnalyticsErrorTracking,
            private var errorHandler: ErrorRaiserManager) : ErrorManager {

    private val log = LoggerFactory.getLogger(ErrorManagerImpl::class.java)

    // Being a copy-on-write set, a listener added twice is kept once. Notification iterates a
    // snapshot, so a listener may remove itself inside onErrorListChange.
    private val listeners = CopyOnWriteArraySet<ErrorChangeListener>()
    // Holds the shown errors in display order, and index 0 is the top spot. Loops over this
    // copy-on-write list run on a snapshot, which is why the clear and add methods can remove
    // items while iterating.
    private val values = CopyOnWriteArrayList<RaisableErrorItem>()

    /**
     * Records which services have already reported an SSO wrong credentials error. We need to remember
     * this information in order to combine such errors coming from different services into one.
     */
    private val wrongCredentialsErrorsSet = CopyOnWriteArraySet<TopbarErrorType>()

    /* syntactic sugar to avoid boilerplate typing */
    override fun containsErrors(): Boolean = containsErrors

    // While offline and this is true, onErrorPosted drops every newly posted error.
    private fun isNetworkErrorPresent() = values.any { it.topbarErrorRowEntry.errorType === TopbarErrorType.NO_NETWORK_CONNECTION }

    // Lets clearLoginErrorInternal choose the login error the notification falls back to. It is
    // null when no remaining entry has a login type.
    private val firstLoginErrorEntry: TopbarErrorRowEntry?
        get() =  values.firstOrNull { it.topbarErrorRowEntry.errorType.isLoginError() }?.topbarErrorRowEntry

    // Null when there are no errors; otherwise the title of the entry at index 0.
    @VisibleForTesting
    val topErrorTitle: String?
        get() = if (values.isEmpty()) null else values[0].topbarErrorRowEntry.getTitle(resources)


    private val isLimitedVoipServiceErrorPresent: Boolean
        get() = currentErrorTypes.contains(TopbarErrorType.LIMITED_VOIP_SERVICE)

    // Builds a fresh set on every read, which costs a full scan of values.
    private val currentErrorTypes: Set<TopbarErrorType>
        get() = values.map { it.topbarErrorRowEntry.errorType }.toSet()

    /**
     * SM_LOGIN and LIMITED_VOIP_SERVICE errors should never be displayed at the same time. If this situation
     * happens, SM_LOGIN is filtered out in favor of LIMITED_VOIP_SERVICE.
     *
     * @return if both SM errors occurs at the same time
     */
    private val containsBothSMLoginAndSMFailoverErrors: Boolean
        get() = isLimitedVoipServiceErrorPresent && currentErrorTypes.contains(TopbarErrorType.SM_LOGIN)

    // Receives items once ErrorRaiserManager releases them, after any delay. It is registered in
    // initErrorManager, and items posted before then never reach values.
    @VisibleForTesting
    internal val errorRaiserListener = object: ErrorRaiserListener {
        override fun onErrorPosted(errorItem: RaisableErrorItem) {
            log.debug("TESA: Adding error {} {} {}",
                    errorItem.topbarErrorRowEntry.errorType,
                    errorItem.topbarErrorRowEntry.getTitleResourceID(resources),
                    errorItem.topbarErrorRowEntry.getMessageResourceID(resources))
            // An SM_LOGIN that arrives while LIMITED_VOIP_SERVICE is shown is dropped with no
            // entry, notification or analytics. The opposite arrival order is handled at the end
            // of addRowEntry.
            if (errorItem.topbarErrorRowEntry.errorType === TopbarErrorType.SM_LOGIN && isLimitedVoipServiceErrorPresent) {
                return
            }

            // Offline with a network error already shown, every new error is discarded. Otherwise
            // a new NO_NETWORK_CONNECTION wipes the list, and other types fall through and are
            // added normally.
            if (!NetworkUtil.isConnectedToNetwork(context)) {
                if (isNetworkErrorPresent()) {
                    return
                }

                /* A new network error replaces all other errors */
                if (errorItem.topbarErrorRowEntry.errorType === TopbarErrorType.NO_NETWORK_CONNECTION) {
                    // This clear does not notify listeners; addRowEntry below does that after it
                    // inserts the network error. Cancelling delayed errors keeps queued items from
                    // appearing behind it.
                    values.clear()
                    errorHandler.clearAllDelayedErrors()
                }
            } else {
                // Back online, any leftover network error is removed through the UI-thread post in
                // clearErrorsByType.
                clearErrorsByType(TopbarErrorType.NO_NETWORK_CONNECTION)
            }

            /* Analytics tracking is sent only when the error item was not already present in the list of errors,
             * otherwise it has been sent previously.
             */
            val replacedRaisableErrorItemFlag = !addRowEntry(errorItem)

            // The notification is raised even for a duplicate; only the analytics task is skipped.
            notificationAdapter.raiseErrorNotification(errorItem.topbarErrorRowEntry)
            if (replacedRaisableErrorItemFlag) {
                errorItem.analyticsTask?.run()
            }
        }
    }

    // Dagger calls this member-injection method after construction. Handler() binds to the calling
    // thread's Looper, so post defers Lazy.get(), and the error source plugins are created on a
    // later turn of that loop instead of during injection. The listener below, by contrast, is
    // registered at once.
    @Inject
    protected fun initErrorManager(errorSources: Lazy<Set<ErrorSourcePlugin>>) {
        // initialize error sources by injection
        Handler().post { errorSources.get() }

        errorHandler.errorRaiserListener = errorRaiserListener
    }

    override fun addListener(listener: ErrorChangeListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ErrorChangeListener) {
        listeners.remove(listener)
    }

    override val count: Int
        get() = values.size

    // True only if some entry has isError set; count also includes entries where it is false.
    private val containsErrors: Boolean
        get() = values.any { it.topbarErrorRowEntry.isError }

    // True only when an AAS_LOGIN entry carries the aas_signin_required message. AAS_LOGIN entries
    // with any other message give false.
    override val doesAasSignInErrorExists: Boolean get() {
        if (!doesErrorOfTypeExists(TopbarErrorType.AAS_LOGIN)) {
            return false
        }

        return values.any {
                    it.topbarErrorRowEntry.errorType === TopbarErrorType.AAS_LOGIN &&
                    it.topbarErrorRowEntry.messageId == R.string.aas_signin_required
                }
    }

    // A position at or past count is rejected; getItem then logs a warning and returns null.
    private fun isInvalidPosition(position: Int): Boolean {
        return position >= values.size
    }

    /*
     * This method returns the message from the topbar error row entry that is presented
     * in the top spot in the error notification, which is considered to be the
     * item that is at values[0].
     */
    override fun getTopErrorMessage(): String? = if (values.isEmpty()) null else values[0].topbarErrorRowEntry.getMessage(resources)

    override fun getItem(position: Int): TopbarErrorRowEntry? {
        return if (isInvalidPosition(position)) {
            log.warn("TESA: attempting to get position $position when only $count errors")
            null
        }
        else {
            values[position].topbarErrorRowEntry
        }
    }

    // Fills in the generic login title. For example, raiseError(AMM_LOGIN, result, msg) becomes
    // the four-argument overload with R.string.topbar_error_login_title.
    override fun raiseError(topbarErrorType: TopbarErrorType, loginResult: LoginResult?, errorText: Int) {
        raiseError(topbarErrorType, loginResult, R.string.topbar_error_login_title, errorText)
    }

    // Builds the entry from the message id and its format arguments, with no title id. The
    // analytics task reports the type and login result the first time the entry is inserted.
    override fun raiseLoginError(topbarErrorType: TopbarErrorType, loginResult: LoginResult?, errorText: Int, vararg formatArgs: Any) {
        raiseErrorAndPegAnalytics(RaisableErrorItem(TopbarErrorRowEntry(topbarErrorType, errorText, *formatArgs),
                loginResult, { analyticsSendErrorTracking(topbarErrorType, loginResult) }))
    }

    override fun raiseError(topbarErrorType: TopbarErrorType, loginResult: LoginResult?, titleText: Int, errorText: Int) {
		// For SSO_WRONG_CREDENTIALS, errorText must be one of the service title ids mapped below,
		// or IllegalArgumentException is thrown. The service joins wrongCredentialsErrorsSet
		// before the combined entry is built, so its name appears in the message. titleText is
		// ignored in that branch.
		val rowEntry = if (topbarErrorType === TopbarErrorType.SSO_WRONG_CREDENTIALS) {
            wrongCredentialsErrorsSet.add(getTopbarErrorTypeBasedOnStringResourceId(errorText))
            generateSsoWrongCredentialsErrorEntry()
        } else {
            TopbarErrorRowEntry(topbarErrorType, titleText, errorText)
		}
        raiseErrorAndPegAnalytics(RaisableErrorItem(rowEntry, loginResult, { analyticsSendErrorTracking(topbarErrorType, loginResult) }))
    }
    
    // Maps a service title string id to that service's login error type; for example,
    // R.string.topbar_error_ews_title gives EWS_LOGIN.
    private fun getTopbarErrorTypeBasedOnStringResourceId(messageId: Int): TopbarErrorType {
        return when (messageId) {
            R.string.topbar_error_acs_title -> TopbarErrorType.ACS_LOGIN
            R.string.topbar_error_amm_title -> TopbarErrorType.AMM_LOGIN
            R.string.topbar_error_ces_title -> TopbarErrorType.CES_LOGIN
            R.string.topbar_error_ews_title -> TopbarErrorType.EWS_LOGIN
            R.string.topbar_error_ipo_title -> TopbarErrorType.IPO_LOGIN
            R.string.topbar_error_sm_title -> TopbarErrorType.SM_LOGIN
            R.string.topbar_error_ups_title -> TopbarErrorType.UPS_LOGIN
            else -> {
                throw IllegalArgumentException("Unexpected error message id: $messageId")
            }
        }
    }

    override fun raiseError(topbarErrorType: TopbarErrorType, topbarErrorTypeCategory: TopbarErrorTypeCategory,
                            loginResult: LoginResult?, titleText: Int, errorText: Int) {

		// Only this overload sets the category explicitly, and in addRowEntry an INFO category
		// sends the entry to the end of the list.
		raiseErrorAndPegAnalytics(
                RaisableErrorItem(
                        TopbarErrorRowEntry(
                                topbarErrorType,
                                topbarErrorTypeCategory,
                                titleText,
                                errorText,
                                true,
                                !isSsoWrongCredentialVantageError(errorText),
                                arrayOf<Any>()),
                        loginResult,
                        { analyticsSendErrorTracking(topbarErrorType, loginResult) }))
    }

    // The item carries no loginResult, so ErrorRaiserManagerImpl matches and delays it by type
    // with a null result. Analytics reports the ErrorEvent instead.
    override fun raiseError(topbarErrorType: TopbarErrorType, errorEvent: ErrorEvent, titleText: Int, errorText: Int) {
        raiseErrorAndPegAnalytics(RaisableErrorItem(TopbarErrorRowEntry(topbarErrorType, titleText, errorText),
                analyticsTask = { analyticsSendErrorTracking(topbarErrorType, errorEvent) }))
    }

    // This overload, the one below and addError attach no analytics task, so inserting their
    // entries sends no analytics.
    override fun raiseError(rowEntry: TopbarErrorRowEntry, loginResult: LoginResult?) {
        raiseErrorAndPegAnalytics(RaisableErrorItem(rowEntry, loginResult))
    }

    override fun raiseError(rowEntry: TopbarErrorRowEntry) {
        raiseErrorAndPegAnalytics(RaisableErrorItem(rowEntry))
    }

    /* call to deal with incoming errors whether to deliver them now or later */
    private fun raiseErrorAndPegAnalytics(raisableErrorItem: RaisableErrorItem) {
        /* handle incoming error in the UI thread for thread safety */
        ThreadUtil.runOnUiThread(Runnable {
            // The handler ignores an item when one with the same type and login result is still
            // pending.
            errorHandler.handleIncomingError(raisableErrorItem)
        })
    }

    override fun raiseConnectedNotification() {
        notificationAdapter.raiseConnectedNotification()
    }

    override fun addError(errorType: TopbarErrorType, titleId: Int, messageId: Int) {
        raiseErrorAndPegAnalytics(RaisableErrorItem(TopbarErrorRowEntry(errorType, titleId, messageId)))
    }

    // Pending items with this message are cancelled before shown ones are removed, so a delayed
    // copy cannot appear after the clear.
    override fun clearErrorsByMessage(message: Int) {
        ThreadUtil.runOnUiThread(Runnable {
            errorHandler.clearDelayedErrorByMessage(message)
            clearErrorsByMessageInternal(message)
        })
    }

    // Matches only the message resource id, so entries of any type carrying it are removed. The
    // online-idle notification is raised once per removed entry, and listeners are notified even
    // when nothing matched.
    private fun clearErrorsByMessageInternal(message: Int) {
        for (item in this.values) {
            if (item.topbarErrorRowEntry.messageId == message) {
                values.remove(item)
                log.debug("Clearing error type: ${item.topbarErrorRowEntry.errorType}")
                notificationAdapter.raiseApplicationOnlineIdleNotification()
            }
        }
        analyticsSendServiceUnavailableDurationIfAllErrorsCleared()
        notifyListenersOfListChange()
    }

    // Fires the unavailable-duration event whenever values ends up empty, including when it was
    // already empty before the clear.
    private fun analyticsSendServiceUnavailableDurationIfAllErrorsCleared() {
        if (values.isEmpty()) {
            analyticsErrorTracking.analyticsSendServiceUnavailableDurationEvent()
        }
    }

    private fun analyticsSendErrorTracking(topbarErrorType: TopbarErrorType, loginResult: LoginResult?) {
        analyticsErrorTracking.analyticsSendServiceUnavailableEvent(topbarErrorType, loginResult)
    }

    private fun analyticsSendErrorTracking(topbarErrorType: TopbarErrorType, errorEvent: ErrorEvent) {
        analyticsErrorTracking.analyticsSendServiceUnavailableEvent(topbarErrorType, errorEvent)
    }

    override fun clearLoginError(errorType: TopbarErrorType) {
        ThreadUtil.runOnUiThread(Runnable { clearLoginErrorInternal(errorType) })
    }

    // After clearing, the notification points at the first remaining login-type entry, or resets
    // to online idle. Non-login entries left in values do not keep an error notification up.
    private fun clearLoginErrorInternal(errorType: TopbarErrorType) {
        errorHandler.clearDelayedError(errorType)
        clearErrorsInternal(errorType)
        val firstLoginErrorEntry = firstLoginErrorEntry
        if (firstLoginErrorEntry == null) {
            notificationAdapter.raiseApplicationOnlineIdleNotification()
        } else {
            notificationAdapter.raiseErrorNotification(firstLoginErrorEntry)
        }
    }

    override fun doesErrorOfTypeExists(errorType: TopbarErrorType): Boolean {
        return values.any { it.topbarErrorRowEntry.errorType === errorType }
    }

    // Runs over a snapshot of values and returns a new list, so later changes to values do not
    // alter the result.
    override fun filterErrorsBy(predicate: (RaisableErrorItem) -> Boolean): List<RaisableErrorItem> {
        return values.filter(predicate)
    }

    // Posted to the UI thread like the public clear methods; onErrorPosted and clearErrorsInternal
    // use it once the device is online.
    private fun clearErrorsByType(topbarErrorType: TopbarErrorType) {
        ThreadUtil.runOnUiThread(Runnable {
            errorHandler.clearDelayedError(topbarErrorType)
            clearErrorsByTypeInternal(topbarErrorType)
        })
    }

    private fun clearErrorsByTypeInternal(topbarErrorType: TopbarErrorType) {
        for (item in values) {
            if (item.topbarErrorRowEntry.errorType === topbarErrorType) {
                values.remove(item)
            }
        }
        /* Cover the case where the SSO wrong credentials error combines errors from several services */
        if (wrongCredentialsErrorsSet.remove(topbarErrorType)) {
            updateWrongCredentialsError()
        }
    }

    // Removes the combined entry and, if services remain, raises a new one through the normal
    // raise path. Example: with {ACS_LOGIN, EWS_LOGIN}, clearing ACS_LOGIN leaves {EWS_LOGIN}, so
    // the plural entry is replaced by a singular one that names only EWS. The nested clear stops
    // after one level because SSO_WRONG_CREDENTIALS is never put in the set.
    private fun updateWrongCredentialsError() {
        clearErrorsByTypeInternal(TopbarErrorType.SSO_WRONG_CREDENTIALS)
        if (!wrongCredentialsErrorsSet.isEmpty()) {
            raiseError(generateSsoWrongCredentialsErrorEntry())
        }
    }

    // One service selects the singular message and two or more the plural; the format argument is
    // the joined service names.
    private fun generateSsoWrongCredentialsErrorEntry(): TopbarErrorRowEntry {
        val errorMessage = if (wrongCredentialsErrorsSet.size == 1) {
            R.string.service_affected_with_params
        } else {
            R.string.services_affected_with_params
        }
        return TopbarErrorRowEntry(TopbarErrorType.SSO_WRONG_CREDENTIALS,
                R.string.topbar_error_workplace_invalid_cred,
                errorMessage,
                createWrongCredentialsErrorMessage())
    }

    // Joins the services' display names with ", ". The flag is false only before the first name,
    // so the separator goes in front of every later one; for example, two services give "A, B".
    // Names follow the set's insertion order.
    private fun createWrongCredentialsErrorMessage(): String {
        val wrongCredsAffectedServices = StringBuilder(256)
        var isFirstItem = false
        for (error in wrongCredentialsErrorsSet) {
            if (isFirstItem) {
                wrongCredsAffectedServices.append(", ")
            }
            wrongCredsAffectedServices.append(resources.getString(AbstractServerErrorSourcePlugin.getStringResourceIdBasedOnTopbarErrorType(error)))
            isFirstItem = true
        }
        return wrongCredsAffectedServices.toString()
    }

    /**
     * Method checks if given item is already present in values collection, removes errors of the same server error type
     * and then adds given error into collection according to its priority.
     *
     * @param item
     * @return true if an equal error item was already in the values and nothing was added, false if the received
     * error item was added to the values.
     */
    fun addRowEntry(item: RaisableErrorItem): Boolean {
        // Equality is the data-class one over entry, login result and analytics task. A shown
        // entry of the same server error type is removed so that the new item takes its place.
        for (existingErrorItem in values) {
            if (item == existingErrorItem) {
                log.debug("TopbarErrorRowEntry already exists: ${item.topbarErrorRowEntry}")
                return true
            }
            if (item.topbarErrorRowEntry.isSameServerErrorType(existingErrorItem.topbarErrorRowEntry)) {
                values.remove(existingErrorItem)
            }
        }

        // LimitedVoipService error should be first by priority (first item in array)
        if (item.topbarErrorRowEntry.errorType === TopbarErrorType.LIMITED_VOIP_SERVICE) {
            values.add(0, item)
        } else if (item.topbarErrorRowEntry.category === TopbarErrorTypeCategory.INFO) {
            // INFO messages are added to end of collection
            values.add(item)
        } else {
            // others should be after LIMITED VOIP error
            val index = if (isLimitedVoipServiceErrorPresent) 1 else 0
            // Example: [LIMITED_VOIP_SERVICE, X] plus a new non-INFO Y gives
            // [LIMITED_VOIP_SERVICE, Y, X]; without the VOIP entry, Y goes to index 0.
            values.add(index, item)
        }

        // Covers LIMITED_VOIP_SERVICE arriving while SM_LOGIN is shown. Only the first SM_LOGIN
        // entry is removed, and this happens before listeners hear of the change.
        if (containsBothSMLoginAndSMFailoverErrors) {
            val smLoginErrorItem = findRowEntryByErrorType(TopbarErrorType.SM_LOGIN)
            values.remove(smLoginErrorItem)
        }
        notifyListenersOfListChange()
        // false tells onErrorPosted the item is new, so its analytics task runs.
        return false
    }

    private fun findRowEntryByErrorType(@Suppress("SameParameterValue") errorType: TopbarErrorType): RaisableErrorItem? =
        values.firstOrNull { it.topbarErrorRowEntry.errorType === errorType }

    // As in clearErrorsByMessage, pending items of the type are cancelled first so none is
    // released after the clear.
    override fun clearErrors(errorType: TopbarErrorType) {
        ThreadUtil.runOnUiThread(Runnable {
            errorHandler.clearDelayedError(errorType)
            clearErrorsInternal(errorType)
        })
    }

    // Every clear also checks connectivity. When a network error is shown but the device is online
    // again, that error is cleared as well and the online-idle notification is raised.
    private fun clearErrorsInternal(errorType: TopbarErrorType) {
        log.debug("TESA: clearing errors of type $errorType")
        if (isNetworkErrorPresent() && NetworkUtil.isConnectedToNetwork(context)) {
            clearErrorsByType(TopbarErrorType.NO_NETWORK_CONNECTION)
            notificationAdapter.raiseApplicationOnlineIdleNotification()
        }

        clearErrorsByTypeInternal(errorType)
        // Listeners are notified after the removal above has run, so they see the updated list.
        notifyListenersOfListChange()

        // Clearing LIMITED_VOIP_SERVICE raises the restored notification even if no such entry was
        // present.
        if (errorType === TopbarErrorType.LIMITED_VOIP_SERVICE) {
            notificationAdapter.raiseVoipServiceRestoredNotification()
        }
    }

    private fun notifyListenersOfListChange() {
        for (updateListener in listeners) {
            updateListener.onErrorListChange()
        }
    }
}
