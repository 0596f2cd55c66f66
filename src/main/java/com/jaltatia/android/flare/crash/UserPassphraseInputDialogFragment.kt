/*
 * Asks the user for a passphrase in a masked field and hands the result to the host through
 * UserPassphraseSetCallback. The positive button is enabled only while the field holds text, and a
 * text watcher rechecks this on every edit. The buttons can only be found once the dialog is
 * shown, so positiveButton is set late and checked before use. Confirming closes the keyboard,
 * passes on the text and dismisses the dialog; cancelling only notifies the host and dismisses.
 */
package com.jaltatia.android.flare.crash

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.UserInputDialog
import com.jaltatia.android.flare.util.InputUtil
import com.jaltatia.android.flare.util.KeyboardUtil

class UserPassphraseInputDialogFragment : UserInputDialog(), TextWatcher {

    private lateinit var callback: UserPassphraseSetCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement UserPassphraseSetCallback, or this cast throws
        // ClassCastException on attach.
        callback = context as UserPassphraseSetCallback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Set the input type to PASSWORD and register a text watcher.
        inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Moves the cursor after any text already in the field.
        inputField.setSelection(inputField.text.length)
        inputField.addTextChangedListener(this)

        return dialog
    }

    override fun setupButtonBehaviour(dialogInterface: DialogInterface): DialogInterface {
        val alertDialog = dialogInterface as AlertDialog
        alertDialog.setCanceledOnTouchOutside(false)
        // The dialog buttons exist only after show, so their wiring is deferred to this listener.
        // Setting click listeners directly on the buttons replaces the default auto-dismiss, so
        // the dialog closes only in the tap handlers.
        alertDialog.setOnShowListener { di ->
            val d = di as AlertDialog
            positiveButton = d.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setOnClickListener{ onPositiveButtonTapped() }
            positiveButton.isEnabled = isPassphraseValid

            // Done or enter submits only while the button is enabled, so an empty passphrase
            // cannot be sent from the keyboard; returning false lets other handlers process the
            // key.
            inputField.setOnEditorActionListener { _: TextView, i :Int, keyEvent:KeyEvent? ->
                if (positiveButton.isEnabled &&
                        InputUtil.isImeActionDoneOrEnterKey(i, keyEvent)) {
                    positiveButton.callOnClick()
                    true
                } else {
                    false
                }
            }
            d.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { onNegativeButtonTapped() }
        }

        return alertDialog
    }

    override fun onPositiveButtonTapped() {
        KeyboardUtil.closeKeyboard(inputField)
        callback.onPassphraseSet(inputField.text.toString())
        dismiss()
    }

    override fun onNegativeButtonTapped() {
        callback.onPassphraseSetCanceled()
        dismiss()
    }

    private lateinit var positiveButton: Button
    private val isPassphraseValid: Boolean
        get() {
            val text = inputField.text.toString()
            return !TextUtils.isEmpty(text)
        }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Edits can arrive before the dialog is shown, while positiveButton is still unset; this
        // guard prevents an uninitialized property access.
        if (::positiveButton.isInitialized) positiveButton.isEnabled = isPassphraseValid
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @return A new instance of the dialog fragment.
         */
        fun newInstance() = UserPassphraseInputDialogFragment().apply {
            val args = Bundle(1)
            args.putInt("messageText", R.string.set_user_passphrase_dialog_title)
            arguments = args
        }
    }
}
