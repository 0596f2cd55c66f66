/*
 * Singleton bridge between the visual voicemail service and the app's listeners. Construction
 * registers an inner listener on the service and registers this object on a private
 * DataRetrievalWatcher. loadVisualMails hands that watcher to the service, and the collection
 * changes it reports come back through onCollectionChanged, which relays them to every registered
 * VisualVoiceMailListener. Deletions also remove the matching local audio file on one background
 * thread. Count and unread queries return 0 or false while the service is unavailable.
 */
package com.jaltatia.android.flare.visualVoiceMail

import com.jaltatia.android.flare.ApplicationDataDirectories
import com.jaltatia.android.flare.recents.ui.RecentsUtil
import com.jaltatia.clientservices.common.DataCollectionChangeType
import com.jaltatia.clientservices.common.DataRetrievalWatcher
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailCompletionHandler
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailException
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailMessage
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailService
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VisualVoiceMailManagerImpl @Inject constructor(
        protected var visualVoiceMailService: VisualVoiceMailService,
        protected var applicationDirectories: ApplicationDataDirectories) : VisualVoiceMailManager, DataRetrievalWatcherListener<VisualVoiceMailMessage> {

    private val log: Logger = LoggerFactory.getLogger(this.javaClass)
    private val dataRetrievalWatcher: DataRetrievalWatcher<VisualVoiceMailMessage> = DataRetrievalWatcher()
    /**
     * A copy-on-write set ignores duplicate registrations. Loops iterate a snapshot, so a listener
     * may add or remove listeners during a notification without a ConcurrentModificationException.
     */
    private val listeners: MutableSet<VisualVoiceMailListener> = CopyOnWriteArraySet()
    /**
     * A single worker thread runs file deletions off the caller's thread, one at a time in
     * submission order.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * Availability changes are fanned out to listeners, while an unread-count change is only
     * logged.
     */
    private val visualVoiceMailServiceListener = object : BaseVisualVoiceMailServiceListener() {

        override fun onVisualVoiceMailServiceUnreadMessageCountChanged(visualVoiceMailService: VisualVoiceMailService, count: Int) {
            log.info("onVisualVoiceMailServiceUnreadMessageCountChanged", count)
        }

        override fun onVisualVoiceMailServiceAvailable(visualVoiceMailService: VisualVoiceMailService) {
            log.info("onServiceAvailable")
            for (listener in listeners) {
                listener.onVisualVoiceMailServiceAvailable()
            }
        }

        override fun onVisualVoiceMailServiceUnavailable(visualVoiceMailService: VisualVoiceMailService) {
            log.info("onServiceUnavailable")

            for (listener in listeners) {
                listener.onVisualVoiceMailServiceUnavailable()
            }
        }
    }

    /**
     * The watcher must have this object as its listener before loadVisualMails passes it to the
     * service, or retrieved items would not reach the listeners.
     */
    init {
        visualVoiceMailService.addListener(visualVoiceMailServiceListener)
        dataRetrievalWatcher.addListener(this)
    }

    override fun isServiceAvailable(): Boolean {
        return visualVoiceMailService.isServiceAvailable
    }

    /**
     * Silently does nothing unless the service is available and its retrieve-messages capability
     * is allowed. Results come back through the watcher's onCollectionChanged callback.
     */
    override fun loadVisualMails() {
        if (visualVoiceMailService.isServiceAvailable && visualVoiceMailService.retrieveMessagesCapability.isAllowed) {
            visualVoiceMailService.retrieveAllMessages(dataRetrievalWatcher)
        }
    }

    /**
     * Returns the service's unread count rather than the total number of messages, and 0 when the
     * service is unavailable.
     */
    override fun getMessagesCount(): Int {
        return if (visualVoiceMailService.isServiceAvailable) {
            visualVoiceMailService.unreadMessageCount
        } else {
            0
        }
    }

    /**
     * The outcome is only logged at debug level; nothing is returned to the caller and no listener
     * is told here.
     */
    override fun deleteMessage(visualVoiceMailMessage: VisualVoiceMailMessage) {
        visualVoiceMailService.deleteMessage(visualVoiceMailMessage, object : VisualVoiceMailCompletionHandler {
            override fun onSuccess() {
                log.debug("deleteMessage is successful")
            }

            override fun onError(error: VisualVoiceMailException) {
                log.debug("deleteMessage error", error)
            }
        })
    }

    /**
     * Builds the path only and does not create the file. For example, id "abc" gives
     * <voicemailDirectory>/abc.mp3.
     */
    override fun getVVMFile(callLogId: String): File {
        return File(applicationDirectories.voicemailDirectory.absolutePath + "/" + callLogId + ".mp3")
    }

    /**
     * Runs on the executor. A missing file is skipped, and a failed delete is only logged.
     */
    private fun removeVVMFile(callLogId: String) {
        executor.submit {
            val vvmFile = getVVMFile(callLogId)
            if (vvmFile.exists()) {
                if (vvmFile.delete()) {
                    log.debug("File removed successfully")
                } else {
                    log.debug("File removing is failed")
                }
            }
        }
    }

    override fun addVisualVoiceMailListenerListener(listener: VisualVoiceMailListener) {
        listeners.add(listener)
    }

    override fun removeVisualVoiceMailListenerListener(listener: VisualVoiceMailListener) {
        listeners.remove(listener)
    }

    override fun hasUnreadMessages(): Boolean {
        return visualVoiceMailService.isServiceAvailable && visualVoiceMailService.hasUnreadMessages()
    }

    /**
     * Each handled change type forwards the same item list to every listener; any other change
     * type is only logged.
     */
    override fun onCollectionChanged(watcher: DataRetrievalWatcher<VisualVoiceMailMessage>, changeType: DataCollectionChangeType, changedItems: List<VisualVoiceMailMessage>) {
        when (changeType) {
            DataCollectionChangeType.ITEMS_ADDED -> for (listener in listeners) {
                listener.onVisualVoiceMailItemsAdded(changedItems)
            }
            DataCollectionChangeType.ITEMS_UPDATED -> for (listener in listeners) {
                listener.onVisualVoiceMailItemsUpdated(changedItems)
            }
            DataCollectionChangeType.ITEMS_DELETED -> {
                for (listener in listeners) {
                    listener.onVisualVoiceMailItemsRemoved(changedItems)
                }

                // RecentsUtil derives the id from the caller address and the received time in
                // milliseconds, and getVVMFile maps that id to a file name. Files are queued for
                // removal only after all listeners have been notified.
                for (visualVoiceMailMessage in changedItems) {
                    removeVVMFile((RecentsUtil.calculateVisualVoiceMailId(visualVoiceMailMessage.callerAddress, visualVoiceMailMessage.receivedDate.time)))
                }
            }
            else -> {
            }
        }

        log.info("onCollectionChanged", changeType)

    }

    override fun onRetrievalCompleted(watcher: DataRetrievalWatcher<VisualVoiceMailMessage>) {
        log.info("onRetrievalCompleted")
    }

    override fun onRetrievalProgress(watcher: DataRetrievalWatcher<VisualVoiceMailMessage>, determinate: Boolean, numRetrieved: Int, total: Int) {
        log.info("onRetrievalProgress")
    }

    override fun onRetrievalFailed(watcher: DataRetrievalWatcher<VisualVoiceMailMessage>, failure: Exception) {
        log.info("onRetrievalFailed")
    }
}
