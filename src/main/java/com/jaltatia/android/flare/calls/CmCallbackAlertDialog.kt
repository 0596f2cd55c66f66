/*
 * Dialog fragment for confirming a CM callback. newInstance stores the destination number, the
 * send-to number and an optional contact ID in the arguments. Confirming has the call factory
 * build a CM callback call and start it toward the destination number.
 */
package com.jaltatia.android.flare.calls

import androidx.core.os.bundleOf

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination

class CmCallbackAlertDialog : CallbackAlertDialog() {

    override fun getImageResourceID(): Int = R.drawable.ic_common_calltype_outgoing_deskphone_ringing

    override fun handleMakeCall() {
        // The factory must return a CmCallbackCall for this type, or the cast throws.
        val cmCallback = callFactory.createCall(CallOrigination.CallOriginationType.CM_CALLBACK, contact) as CmCallbackCall
        cmCallback.makeAndStartCall(requireActivity(), destinationNumber)
    }

    companion object {

        @JvmStatic
        fun newInstance(destNumber: String, sendToNumber: String, contactID: String?): CmCallbackAlertDialog {
            val alertDialog = CmCallbackAlertDialog()
            alertDialog.isCancelable = true
            // With showsDialog false the fragment does not show its own dialog window.
            alertDialog.showsDialog = false

            val args = bundleOf(
                "callToNumber" to destNumber,
                "sendToNumber" to sendToNumber,
                "contactID" to contactID
            )
            alertDialog.arguments = args
            return alertDialog
        }
    }
}
