/*
 * Shows a dialog in block or unblock mode, chosen by a boolean argument read in onCreate, and
 * hands the typed extension back to the caller through the fragment result API. OK stays disabled
 * until the extension field holds text, then publishes that text under BLOCK_NUMBER_EXTENSION.
 * Cancel publishes null under the same key, and both buttons dismiss the dialog. Both outcomes go
 * out under BLOCK_NUMBER_EXTENSION_REQUEST, so one listener registered for that key sees either
 * result.
 */
package com.jaltatia.android.flare.features

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.android.flare.R

/**
 * Provides a dialog that captures the extension for which your phone number is blocked or unblocked
 */
class BlockMyNumberDialog : DialogFragment() {

    companion object {
        const val BLOCK_NUMBER_EXTENSION_REQUEST = "BLOCK_NUMBER_EXTENSION_REQUEST"
        const val BLOCK_NUMBER_EXTENSION = "BLOCK_NUMBER_EXTENSION"
        val TAG: String = BlockMyNumberDialog::class.java.simpleName

        /**
         * Creates a new instance of [BlockMyNumberDialog]
         * @param isBlock if true it will show the block dialog otherwise the unblock dialog
         */
        @JvmStatic
        fun newInstance(isBlock: Boolean) = BlockMyNumberDialog().apply {
            // The mode travels in the arguments bundle so it survives the framework recreating the
            // fragment.
            arguments = bundleOf(EXTRA_IS_BLOCK to isBlock)
        }
    }

    /**
     * Each view accessor looks its view up again through requireView on every access, so they may
     * only be used while the fragment's view exists, from onViewCreated onward.
     */
    private val extensionEditText: EditText
        get() = requireView().findViewById(R.id.block_number_extension)
    private val okButton: Button
        get() = requireView().findViewById(R.id.block_number_ok)
    private val cancelButton: Button
        get() = requireView().findViewById(R.id.block_number_cancel)

    private val extension
        get() = extensionEditText.text.toString()

    /**
     * Defaults to block mode; onCreate overwrites it from the arguments, and a missing key also
     * yields true.
     */
    private var isBlock: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isBlock = it.getBoolean(EXTRA_IS_BLOCK, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.block_number_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Change the text if unblocked
        if (!isBlock) {
            requireView().findViewById<TextView>(R.id.block_number_title).setText(R.string.unblock_my_number_for)
        }

        okButton.isEnabled = false
        okButton.setOnClickListener {
            setFragmentResult(BLOCK_NUMBER_EXTENSION_REQUEST, bundleOf(BLOCK_NUMBER_EXTENSION to extension))
            dismiss()
        }

        cancelButton.setOnClickListener {
            // A null extension tells the listener the dialog was cancelled rather than submitted
            // with text.
            setFragmentResult(BLOCK_NUMBER_EXTENSION_REQUEST, bundleOf(BLOCK_NUMBER_EXTENSION to null))
            dismiss()
        }

        extensionEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Re-evaluated after every edit, so clearing the field disables OK again, while
                // any non-empty text, even spaces, enables it.
                okButton.isEnabled = editable != null && editable.isNotEmpty()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })
    }
}
