package com.jaltatia.android.flare.settings.ringphones

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.text.Editable
import android.util.Patterns
import android.view.ContextMenu
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.EditText

import com.jaltatia.android.flare.util.BaseTextWatcher

internal const val DIALOG_DATA_POSITION = "DIALOG_DATA_POSITION"
internal const val DIALOG_DATA_RP_LABEL = "DIALOG_DATA_RP_LABEL"
internal const val DIALOG_DATA_RP_NUMBER = "DIALOG_DATA_RP_NUMBER"
internal const val DIALOG_DATA_RP_IS_EDITABLE = "DIALOG_DATA_RP_IS_EDITABLE"
private const val DIALOG_NEW_RINGPHONE = 0
private const val DIALOG_EDIT_RINGPHONE = 1
private const val DIALOG_UPDATE_IN_PROGRESS = 10
private const val DIALOG_NOT_EDITABLE = 11
private const val SCHEDULE_EXECUTION_DELAY_MS = 10_000


/**
 * Save is enabled only when every field holds a non-blank value; with no fields passed, all() is
 * true and Save stays enabled.
 */
private fun updateSaveButtonStatusForNewNumber(dialog: AlertDialog, vararg textFields: EditText) {
    dialog.getButton(BUTTON_POSITIVE)?.isEnabled = textFields.all { !it.text.toString().isBlank() }
}

/**
 * One watcher is shared by all fields, so an edit in any field rechecks every field, not just the
 * one typed in.
 */
internal fun setupTextWatchersForNewNumberDialog(alertDialog: AlertDialog, vararg textFields: EditText) {

    val afterTextChanged: (Editable) -> Unit = { updateSaveButtonStatusForNewNumber(alertDialog, *textFields) }
    val textWatcher = object : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable) = afterTextChanged.invoke(s)
    }
    textFields.forEach { it.addTextChangedListener(textWatcher) }
}

/**
 * A null address is invalid, but a blank one counts as valid so the SMS number can be cleared;
 * otherwise it must match the email pattern.
 */
internal fun isValidSmsAddress(smsAddress: String?) =
        // assume that 'blank' email is valid (basically means clearing sms number)
        smsAddress?.isBlank() ?: false || Patterns.EMAIL_ADDRESS.matcher(smsAddress).matches()

/**
 * The cast throws if the menu came from a view without AdapterContextMenuInfo.
 */
private val MenuItem.menuPosition get() = (this.menuInfo as AdapterView.AdapterContextMenuInfo).position
private val ContextMenu.ContextMenuInfo.menuPosition: Int get() = (this as AdapterView.AdapterContextMenuInfo).position
