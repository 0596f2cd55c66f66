package com.jaltatia.android.flare.settings.ringphones

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.jaltatia.android.flare.R

/**
 * A [DialogFragment] with a single OK button which is used to show an error
 * dialog with a specific error message.
 */
class EditPhoneErrorDialog : DialogFragment() {
    /**
     * The message is read from arguments so it is kept when the fragment is recreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
                .setMessage(arguments!!.getString(ARG_ERROR_MESSAGE))
                .setTitle(getString(R.string.app_name))
                .setPositiveButton(getString(R.string.ok), null)             // dismisses the dialog on click by default
                .setCancelable(true)
                .create()
    }

    companion object {
        /**
         * Shares its value with DeletePhoneDialog.TAG, so a lookup by this tag may return either
         * dialog.
         */
        const val TAG = "PHONES_ERROR_DIALOG_FRAGMENT"

        const val ARG_ERROR_MESSAGE = "error_message"

        /**
         * A null message is stored as-is, and the dialog then shows no message text.
         */
        fun newInstance(errorMessage: String?): EditPhoneErrorDialog {
            val fragment = EditPhoneErrorDialog()

            val args = Bundle()
            args.putString(ARG_ERROR_MESSAGE, errorMessage)

            fragment.arguments = args
            return fragment
        }
    }
}
