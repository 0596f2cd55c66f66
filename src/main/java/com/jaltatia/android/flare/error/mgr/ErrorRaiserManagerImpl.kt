/*
 * Holds incoming error items back before passing them to errorRaiserListener, and lets pending
 * items be cancelled. Each item starts a coroutine in this scope, which uses the main dispatcher
 * by default. The coroutine waits DELAY_TIME_MILIS for network errors and for login results the
 * type marks as delayed, then drops the pending entry and posts the item. errorsMap ties each
 * pending item to its Job, and the clear methods cancel that Job so the item is never posted.
 */
package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.login.LoginResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

const val DELAY_TIME_MILIS = 10_000L

class ErrorRaiserManagerImpl(override val coroutineContext: CoroutineContext = Dispatchers.Main) :
        CoroutineScope, ErrorRaiserManager {

    override var errorRaiserListener: ErrorRaiserListener? = null

    private val errorsMap = mutableMapOf<RaisableErrorItem, Job>()

    override fun handleIncomingError(errorItem: RaisableErrorItem) {
        val errorType = errorItem.topbarErrorRowEntry.errorType
        val loginResult = errorItem.loginResult

        // While an item with the same type and login result is pending, a new one is ignored even
        // if its other fields differ.
        if (findItemInMap(errorType, loginResult).isNotEmpty()) {
            // The same error is already pending.
            return
        }

        val job = launch {
            if (isDelayedError(errorType, loginResult)) {
                delay(DELAY_TIME_MILIS)
            }
            // Removes every pending entry with this type and result, not only this item's key.
            findItemInMap(errorType, loginResult).forEach { errorsMap.remove(it.key) }
            errorRaiserListener?.onErrorPosted(errorItem)
        }

        // With the default Main dispatcher, launch dispatches the body instead of running it
        // inline, so this entry already exists when the body removes it.
        errorsMap[errorItem] = job
    }

    private fun findItemInMap(errorType: TopbarErrorType, loginResult: LoginResult?): Map<RaisableErrorItem, Job> =
            errorsMap.filterKeys {
                it.topbarErrorRowEntry.errorType == errorType &&
                        it.loginResult == loginResult
            }

    override fun clearDelayedError(errorType: TopbarErrorType) {
        // filterKeys returns a copy, so removing from errorsMap inside forEach is allowed.
        errorsMap.filterKeys {
            errorType == it.topbarErrorRowEntry.errorType
        }.forEach {
            it.value.cancel()
            errorsMap.remove(it.key)
        }
    }

    override fun clearDelayedErrorByMessage(message: Int) {
        errorsMap.filterKeys {
            message == it.topbarErrorRowEntry.messageId
        }.forEach {
            it.value.cancel()
            errorsMap.remove(it.key)
        }
    }

    override fun clearAllDelayedErrors() {
        errorsMap.forEach { it.value.cancel() }
        errorsMap.clear()
    }

    /**
     * NO_NETWORK_CONNECTION is always delayed. Any other type is delayed only if its
     * delayedLoginResults contains this result, which may be null.
     */
    private fun isDelayedError(errorType: TopbarErrorType, loginResult: LoginResult?): Boolean =
            errorType == TopbarErrorType.NO_NETWORK_CONNECTION ||
                    errorType.delayedLoginResults.contains(loginResult)
}
