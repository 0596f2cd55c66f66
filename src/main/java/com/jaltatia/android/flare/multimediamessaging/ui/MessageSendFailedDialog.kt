/*
 * Shows an alert for a message that failed to send, with retry and remove buttons, and passes the
 * user's choice to the target fragment along with the stored conversation and message IDs. The IDs
 * are read from the arguments in onCreate, so both keys must be set before the fragment is
 * created. The dialog is built with the target fragment's activity, so the target must be set and
 * attached before onCreateDialog runs. Each button notifies the listener and then dismisses the
 * dialog.
 */
package com.jaltatia.android.flare.multimediamessaging.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jaltatia.android.flare.R

/**
 * Displays message send failed details and provides retry and remove buttons.
 */
class MessageSendFailedDialog : DialogFragment() {

    /**
     * Resolved on the first button tap; throws ClassCastException if the target fragment does not
     * implement the listener.
     */
    private val parentFragmentListener: MessageSendFailedDialogListener by lazy {
        targetFragment as MessageSendFailedDialogListener
    }

    private val fragmentActivity: FragmentActivity by lazy {
        targetFragment!!.activity!!
    }

    private lateinit var conversationID: String

    private lateinit var messageID: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments or either key is missing, so build instances through
        // createMessageSendFailedDialog.
        conversationID = arguments!!.getString("conversationId")!!
        messageID = arguments!!.getString("messageId")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(fragmentActivity)
                .setTitle(R.string.messaging_message_send_failed_title)
                .setMessage(R.string.messaging_message_send_failed)
                .setIcon(R.drawable.ic_error_triangle)
                .setPositiveButton(R.string.messaging_message_send_failed_retry_button) { dialog, _ -> handleRetryButtonTap(dialog) }
                .setNegativeButton(R.string.messaging_message_send_failed_remove_button) { dialog, _ -> handleRemoveButtonTap(dialog) }
                .create()

        dialog.show()
        // Only outside touches are blocked; the back button can still cancel the dialog without
        // notifying the listener.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun handleRetryButtonTap(dialog: DialogInterface) {
        parentFragmentListener.onRetryButtonTapped(conversationID, messageID)
        dialog.dismiss()
    }

    private fun handleRemoveButtonTap(dialog: DialogInterface) {
        parentFragmentListener.onRemoveButtonTapped(conversationID, messageID)
        dialog.dismiss()
    }
}
