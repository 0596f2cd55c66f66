/*
 * Confirmation dialog for deleting a ring phone. newInstance stores the message in the fragment
 * arguments, and onCreateDialog reads it back as the dialog text. Delete runs the listener given
 * to setOnPositiveClick, while Cancel and back dismiss the dialog.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil

class DeletePhoneDialog : DialogFragment() {
    /**
     * Held only in this field, not in the arguments; a null listener makes Delete simply dismiss.
     */
    private var onPositiveClick: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without arguments, as happens when newInstance is
        // bypassed.
        val args = arguments!!
        return AlertDialog.Builder(activity)
                .setTitle(getString(R.string.edit_ringphone_delete_dialog_title))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(getString(R.string.delete), onPositiveClick)
                .setNegativeButton(getString(R.string.cancel), ViewUtil.CancelOnClickListener())
                .setCancelable(true)
                .create()
    }

    /**
     * Must be called before onCreateDialog builds the dialog, since the listener is handed to the
     * builder at that point.
     */
    fun setOnPositiveClick(onClickListener: DialogInterface.OnClickListener) {
        this.onPositiveClick = onClickListener
    }

    companion object {
        const val TAG = "PHONES_ERROR_DIALOG_FRAGMENT"

        const val ARG_MESSAGE = "message"

        fun newInstance(message: String): DeletePhoneDialog {
            val fragment = DeletePhoneDialog()

            val args = Bundle()
            args.putString(ARG_MESSAGE, message)

            fragment.arguments = args
            return fragment
        }
    }
}
