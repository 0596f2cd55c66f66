package com.jaltatia.android.flare.calls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jaltatia.android.flare.MainActivity
import com.jaltatia.android.flare.R
import com.jaltatia.clientservices.contact.Contact
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * Intent action that asks MainActivity to show the callback alert; the extras below travel with
 * it.
 */
private const val CALLBACK_OPERATION_FROM_ALERT_DIALOG: String = "com.jaltatia.android.flare.CALLBACK_ALERT_DIALOG"
private const val TYPE_ALERT_EXTRA_NAME: String = "callback-alert-callback-type"
private const val TO_NUMBER_ALERT_EXTRA_NAME: String = "callback-alert-to-number"
private const val FROM_NUMBER_ALERT_EXTRA_NAME: String = "callback-alert-from-number"
private const val CONTACT_ID_ALERT_EXTRA_NAME: String = "callback-alert-contact-ID"
/**
 * Intent action that asks MainActivity to show a callback error dialog with the two message extras
 * below.
 */
private const val CALLBACK_ERROR_DIALOG_OPERATION: String = "com.jaltatia.android.flare.CALLBACK_ERROR_DIALOG"
private const val RESULT_MESSAGE_ERROR_EXTRA_NAME: String = "callback-error-result-message"
private const val DETAIL_MESSAGE_ERROR_EXTRA_NAME: String = "callback-error-detail-message"

/**
 * Abstract super class for all *Callback* based outgoing calls.
 *
 * @param resources The Android [Resources] object that allows the retrieval of designated string
 * values.
 * @param contact the contact for which the call is intended (may be null).
 * @param displayCallbackAlert whether the callback alert should be shown.
 */
abstract class AbstractCallbackCall(
    protected val resources: Resources,
    protected var contact: Contact?,
    protected val displayCallbackAlert: Boolean
) : OutgoingCall {
    protected val log: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Set only by makeAndStartCall, so showErrorDialog throws UninitializedPropertyAccessException
     * if it runs before a call was started.
     */
    private lateinit var activity: Activity // save activity for later error dialog requests

    override fun makeCall(activity: Activity, makeCallConfiguration: MakeCallConfiguration) {
        val phoneNumber: String? = makeCallConfiguration.number
        // A null number fails here with IllegalArgumentException, before any contact matching or
        // dialog.
        require(phoneNumber != null)
        // Runs before the alert branch so a matched contact can supply the contact ID sent with
        // the alert.
        contactMatchIfNeeded(phoneNumber)

        if (displayCallbackAlert) {
            // With the alert enabled no call starts here; the dialog side later calls
            // makeAndStartCall itself.
            activity.showAlertDialog(phoneNumber)
        } else {
            makeAndStartCall(activity, phoneNumber)
        }
    }

    /**
     * Makes and starts the call. Inheritors must implement this method and actually make the
     * call.
     *
     * @param remoteAddress The number to which the outgoing call shall be sent.
     */
    protected abstract fun startCallbackCall(remoteAddress: String)

    /**
     * Hook for matching a contact for the call; does nothing by default.
     *
     * @param callToNumber The number the call is being made to.
     */
    protected open fun contactMatchIfNeeded(callToNumber: String) {
    }

    /**
     * This method that is used by the callback to actually start the call request.
     */
    fun makeAndStartCall(activity: Activity, remoteAddress: String) {
        // Blank addresses are rejected even though makeCall only checks for null, because this is
        // also entered from the alert dialog.
        require(remoteAddress.isNotBlank())
        // Stored before starting so an error reported during or after startCallbackCall has an
        // activity to show its dialog from.
        this.activity = activity
        startCallbackCall(remoteAddress)
    }

    /**
     * Retrieves the callback type so the caller knows which one is being done.
     *
     * @return  the type of callback currently being performed.
     */
    protected abstract val callbackType: String

    /**
     * Retrieves the from number so the caller knows which one is being done.
     *
     * @return  the from number of callback currently being performed.
     */
    protected abstract val fromNumber: String

    protected fun Context.showAlertDialog(callNumber: String) {
        log.debug("Showing {} callback alert dialog", callbackType)
        // The alert is shown by MainActivity, not here, so this works from any Context.
        sendIntentToMainActivity(
                CALLBACK_OPERATION_FROM_ALERT_DIALOG,
                bundleOf(
                        TYPE_ALERT_EXTRA_NAME to callbackType,
                        TO_NUMBER_ALERT_EXTRA_NAME to callNumber,
                        FROM_NUMBER_ALERT_EXTRA_NAME to fromNumber,
                        CONTACT_ID_ALERT_EXTRA_NAME to contact?.uniqueAddressForMatching
                )
        )
    }

    /**
     * Uses the shared callback error title as the result message.
     */
    protected fun showErrorDialog(detailMessage: String) {
        showErrorDialog(resources.getString(R.string.callback_error_title), detailMessage)
    }

    protected fun showErrorDialog(resultMessage: String, detailMessage: String) {
        log.debug("Showing {} callback error dialog", callbackType)
        activity.sendIntentToMainActivity(
                CALLBACK_ERROR_DIALOG_OPERATION,
                bundleOf(
                        RESULT_MESSAGE_ERROR_EXTRA_NAME to resultMessage,
                        DETAIL_MESSAGE_ERROR_EXTRA_NAME to detailMessage
                )
        )
    }
}

private fun Context.sendIntentToMainActivity(action: String, extras: Bundle) {
    // NEW_TASK lets a non-Activity Context start the activity; the Intent targets MainActivity
    // explicitly and carries the action and extras.
    startActivity(Intent(action, null, this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtras(extras)
    )
}
