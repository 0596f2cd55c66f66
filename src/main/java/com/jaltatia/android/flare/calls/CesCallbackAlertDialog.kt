package com.jaltatia.android.flare.calls

import androidx.core.os.bundleOf
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination

/**
 * This is a dialog that alerts the user that a carrier callback is about
 * to take place. This enables the user to re-select another callback type
 * before the call goes through. This is the timer based callback type.
 * Create a new instance of the fragment with newInstance to ensure the fragment has all the values
 * it needs.
 */
class CesCallbackAlertDialog : CallbackAlertDialog() {

    companion object {
        /**
         * Creates a new instance of the call back dialog using this newInstance
         * method. This ensures that all of the values are set for the fragment upon
         * creation.
         *
         * @return  an instance of this fragment
         */
        @JvmStatic
        fun newInstance(destNumber: String, sendToNumber: String, contactID: String?): CesCallbackAlertDialog {
            // Keys duplicate the private constants in CallbackAlertDialog; a mismatch makes
            // destinationNumber throw.
            val args = bundleOf(
                "callToNumber" to destNumber,
                "sendToNumber" to sendToNumber,
                "contactID" to contactID
            )
            return CesCallbackAlertDialog().apply {
                isCancelable = true
                // With showsDialog false, getDialog returns null and onCreateView's dialog access
                // fails, unless showsDialog is changed before showing.
                this.showsDialog = false
                arguments = args
            }
        }
    }

    /**
     * Falls back to the generic ringing icon for origination types other than mobile and office
     * callback.
     */
    override fun getImageResourceID(): Int {
        return when (callOrigination.callOriginationType) {
            CallOrigination.CallOriginationType.CALLBACK_MOBILE -> R.drawable.ic_common_calltype_outgoing_mymobile_ringing
            CallOrigination.CallOriginationType.CALLBACK_OFFICE -> R.drawable.ic_common_calltype_outgoing_deskphone_ringing
            else -> R.drawable.ic_common_calltype_outgoing_others_ringing
        }
    }

    override fun getDefaultFromLabel(): String? {
        // Throws when no callback device is selected.
        return callOrigination.getSelectedCallbackDevice()!!.label
    }

    /**
     * The cast fails if the factory returns anything other than CesCallbackCall for
     * CALLBACK_OTHER.
     */
    override fun handleMakeCall() {
        (callFactory.createCall(CallOrigination.CallOriginationType.CALLBACK_OTHER, contact) as CesCallbackCall)
                .makeAndStartCall(requireActivity(), destinationNumber)
    }
}
