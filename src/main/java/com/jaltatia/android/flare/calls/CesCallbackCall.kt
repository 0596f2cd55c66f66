/*
 * Requests a server-side callback through the CES engine. The callback goes from the number of the
 * device selected for calls to the remote number, packed in a CallBack object that a
 * TraverseThread sends. The instance registers as a server response listener before the request
 * starts. It unregisters when the traverse finishes, when one of two server error codes arrives,
 * or when there is no network. Failures show error dialogs. Contact matching for the dialled
 * number runs on its own and fills in the contact when a match returns.
 */
package com.jaltatia.android.flare.calls

import android.content.res.Resources
import android.os.Handler

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.ces.devices.DeviceHandler
import com.jaltatia.android.flare.ces.engine.CesEngine
import com.jaltatia.android.flare.contacts.match.ContactMatchCallback
import com.jaltatia.android.flare.contacts.match.ContactMatcher
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil
import com.jaltatia.android.onex.engine.ServerOpResult
import com.jaltatia.android.onex.engine.ServerResponseListener
import com.jaltatia.android.onex.engine.TraverseFinishedListener
import com.jaltatia.android.onex.engine.TraverseThread
import com.jaltatia.android.onex.handlers.CallFailedException
import com.jaltatia.clientservices.contact.Contact
import com.jaltatia.onex.hss.shared.enums.APIType
import com.jaltatia.onex.hss.shared.enums.ErrorCode
import com.jaltatia.onex.hss.shared.objects.CallBack

class CesCallbackCall(
    resources: Resources,
    private val cesEngine: CesEngine,
    private val deviceHandler: DeviceHandler,
    private val contactMatcher: ContactMatcher,
    contact: Contact?,
    displayCallbackAlert: Boolean
) : AbstractCallbackCall(resources, contact, displayCallbackAlert), TraverseFinishedListener, ServerResponseListener {

    override val callbackType: String = "CES"

    /**
     * When beginCall throws CallFailedException because there is no network, the exception is
     * caught here and the generic callback error dialog is shown instead.
     */
    override fun startCallbackCall(remoteAddress: String) {
        log.debug("makeCallBack to {}", remoteAddress)
        val callFromNumber = fromNumber
        val callBack = createCallBackObject(remoteAddress, callFromNumber)
        log.debug("Callback request from {} to {}", callFromNumber, remoteAddress)

        try {
            beginCall(callBack)
        } catch (e: CallFailedException) {
            log.error("CallFailed Exception during callback", e)
            showErrorDialog(resources.getString(R.string.app_error_in_callback))
        }
    }

    /**
     * Logs and returns an empty string when no call device is selected or the selected device has
     * no number; otherwise returns that device's number.
     */
    override val fromNumber: String
        get() {
            val callDevice = deviceHandler.callUsingDevice
            log.debug("createCallBackObject: using device: {}", callDevice)

            // now get the fromNumber for this callback
            if (callDevice.isEmpty()) {
                log.error("Callback Error: call device ID is not set")
                return ""
            } else {
                val elementFromNumber = deviceHandler.getNumberFromId(callDevice)
                if (elementFromNumber == null || elementFromNumber.isBlank()) {
                    log.error("Callback Error: call device number is blank")
                    return ""
                }
                return elementFromNumber
            }
        }

    private fun createCallBackObject(toNum: String?, fromNum: String): CallBack {
        val callBack = CallBack()
        callBack.apply {
            setCallFromNumber(fromNum)
            setCallToNumber(toNum)
            // DTMF follows the user's server settings and is false when the settings handler has
            // no user settings; the wait time is always zero.
            setDtmfEnabled(dtmfServerSetting)
            waitTime = 0
        }
        return callBack
    }

    private val dtmfServerSetting: Boolean
        get() = cesEngine.settingsHandler.userSettings?.isDtmfEnabled ?: false

    private fun beginCall(callBack: CallBack) {
        if (!cesEngine.isConnectedToNetwork) {
            cleanUp()
            throw CallFailedException()
        }

        // Registered before the traverse starts so that error codes sent during the request reach
        // responseReceived; cleanUp removes it again.
        cesEngine.addServerResponseListener(this)
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one; the result comes back through traverseFinished on this instance.
        TraverseThread.createTraverseThread("call", APIType.CALL_BACK, callBack, this, Handler(), cesEngine)
    }

    override fun traverseFinished(result: ServerOpResult) {
        log.debug("Traverse finished: {}", result.resultCode)
        if (!result.isSuccess) {
            val message = result.resultMessage
            val details = result.detailMessage

            // The local connection error strings are used only when the server gave neither a
            // message nor details.
            if (message.isEmpty() && details.isEmpty()) {
                showErrorDialog(
                    resources.getString(R.string.callback_connection_error),
                    resources.getString(R.string.callback_connection_error_details)
                )
            } else {
                showErrorDialog(message, details)
            }
        }
        // Runs after both success and failure, so the listener is removed once the traverse ends.
        cleanUp()
    }

    private fun contactShortNumberMatching(callToNumber: String) {
        if (callToNumber.isNotEmpty()) {
            contactMatcher.matchShortNumbersForAnalytics(callToNumber)
        }
    }

    /**
     * Runs only when no contact was supplied; a placeholder built from the number stands in until
     * the match returns.
     */
    override fun contactMatchIfNeeded(callToNumber: String) {
        if (contact == null) {
            // placeholder contact until the match result arrives
            contact = ContactMatcherUtil.createEmptyContact(callToNumber, "")
            // A match replaces the placeholder; with no match the placeholder stays and
            // short-number matching for analytics runs instead, which is skipped for an empty
            // number.
            val contactMatchCallback = ContactMatchCallback { contact ->
                if (contact == null) {
                    contactShortNumberMatching(callToNumber)
                } else {
                    this.contact = contact
                }
            }
            contactMatcher.match(contactMatchCallback, ContactMatcher.Modality.PHONE, callToNumber)
        }
    }

    override fun responseReceived(code: Int, message: String) {
        // Only these two codes show a dialog and unregister; any other code is ignored and the
        // listener stays until traverseFinished.
        when (ErrorCode.lookup(code)) {
            ErrorCode.CALLBACK_FAILED_WITH_INTERNAL_ERROR, ErrorCode.NO_MOBILE_TELEPHONY_RESOURCE -> {
                showErrorDialog(message)
                cleanUp()
            }
            else -> {}
        }
    }

    private fun cleanUp() {
        cesEngine.removeServerResponseListener(this)
    }
}
