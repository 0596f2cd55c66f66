package com.jaltatia.android.flare.calls

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.jaltatia.android.flare.MainActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity
import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.contacts.ContactFormatter
import com.jaltatia.android.flare.contacts.ContactsImageStore
import com.jaltatia.android.flare.contacts.ContactsManager
import com.jaltatia.android.flare.contacts.ContactsSource
import com.jaltatia.clientservices.contact.Contact
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

// delay for timing out the callback dialog and placing the call anyway
private const val ALERT_DIALOG_TIMEOUT: Long = 2000
/**
 * These keys must match the literal strings used by CesCallbackAlertDialog.newInstance.
 */
private const val CALL_TO_NUMBER: String = "callToNumber"
private const val SEND_TO_NUMBER: String = "sendToNumber"
private const val CONTACT_ID: String = "contactID"

@DrawableRes
const val GENERIC_AVATAR_RESOURCE_ID: Int = R.drawable.ic_common_avatar_64

/**
 * Abstract super class for Callback alert dialog fragment.
 */
abstract class CallbackAlertDialog: DialogFragment() {

    @Inject
    internal lateinit var callFactory: CallFactory
    @Inject
    internal lateinit var contactFormatter: ContactFormatter
    @Inject
    internal lateinit var contactsManager: ContactsManager
    @Inject
    internal lateinit var contactsImageStore: ContactsImageStore
    @Inject
    internal lateinit var callOrigination: CallOrigination
    private val log: Logger = LoggerFactory.getLogger(CallbackAlertDialog::class.java)
    private var timeoutHandler: Handler? = null
    private var timeoutRunnable: Runnable? = null
    /**
     * Lazy so arguments are read only after the fragment is attached; a missing number throws on
     * first use.
     */
    protected val destinationNumber: String by lazy {
        val args = requireArguments()
        args.getString(CALL_TO_NUMBER)!!
    }
    protected var contact: Contact? = null
        set(value) {
            field = value
        }

    protected open fun getDefaultFromLabel(): String? {
        return null //default from label taken from arguments
    }

    /**
     * Retrieves the image resource for the 'From' object.
     *
     * @return The resource id of the image to display for the from part of the Alert Dialog.
     */
    protected abstract fun getImageResourceID(): Int

    /**
     * Retrieves the label for the destination party that will receive the call.
     *
     * @returns  the label for the destination party
     */
    private fun getDestinationLabel(): String {
        // An empty display name falls back to the raw number as well as a missing contact.
        var destinationName: String = (if (contact != null) contactFormatter.getDisplayNameForContactsList(contact!!) else "")
        if (destinationName.isEmpty()) {
            destinationName = destinationNumber
        }
        return destinationName
    }

    /**
     * Handles making the call. The contact provided has already been looked up in
     * onCreate.
     */
    abstract fun handleMakeCall()

    override fun onAttach(context: Context)
    {
        // Injection happens before super.onAttach so the injected fields are ready for onCreate.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or unknown ID leaves contact null, and the labels fall back to the destination
        // number.
        val contactId = requireArguments().getString(CONTACT_ID)
        contact = contactsManager.findContactByID(ContactsSource.NULL, contactId)
        log.lifecycle("onCreate() for {}", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        log.lifecycle("onCreateView() for {}", this)
        val view = inflater.inflate(R.layout.callback_info_dialog, container)
        // Throws when no dialog exists, such as when showsDialog is false.
        val dialog = getDialog()!!
        dialog.setCanceledOnTouchOutside(true) // so the user can dismiss the dialog
        val window: Window = dialog.window!!
        // Must be requested before the dialog's content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val label_from_label = view.findViewById<TextView>(R.id.from_label)
        label_from_label.text = getDefaultFromLabel()
        // A blank default label, including the null base default, falls back to the number passed
        // as sendToNumber.
        if (label_from_label.text.isNullOrBlank()) {
            val args = this.requireArguments()
            label_from_label.text = args.getString(SEND_TO_NUMBER)
        }
        view.findViewById<TextView>(R.id.label_contact_name).text = getDestinationLabel()

        // Update the image icon next to the label
        val image_imageview_icon = view.findViewById<ImageView>(R.id.from_icon)

        ViewUtil.setImageDrawableForImageView(
                image_imageview_icon,
                getImageResourceID(),
                requireActivity().resources,
                requireActivity().applicationContext.theme
        )

        // Update the contact image
        val image_imageview_contact = view.findViewById<ImageView>(R.id.contact_image)
        // The destination label is also given as the text for the contact image when no photo
        // applies.
        contactsImageStore.setContactImageView(image_imageview_contact, contact, getDestinationLabel(), GENERIC_AVATAR_RESOURCE_ID)

        // press the button to choose a different method
        view.findViewById<Button>(R.id.btn_choose_method)!!.setOnClickListener {
            chooseDifferentMethod()
            // Dismissing also triggers onPause, which cancels the pending timeout so no call is
            // placed.
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // set up a timer to just make call if no user interaction occurred
        timeoutRunnable = Runnable {
            // Places the call only if the dialog is still on screen; a dismissed dialog makes
            // nothing happen.
            if (dialog != null && dialog!!.isShowing) {
                handleMakeCall()
                dismiss()
            }
        }
        // A new Handler each resume; onPause removes this runnable, so the two-second countdown
        // restarts on every resume.
        timeoutHandler = Handler()
        timeoutHandler!!.postDelayed(timeoutRunnable!!, ALERT_DIALOG_TIMEOUT)
    }

    override fun onPause() {
        // remove the timer to prevent call being made later
        timeoutHandler!!.removeCallbacks(timeoutRunnable!!)
        // The timer is cancelled before the superclass pause so a call cannot fire while pausing.
        super.onPause()
    }

    /**
     * Allows the user to choose a different callback mode.
     */
    private fun chooseDifferentMethod() {
        MainActivity.startActivityWithOverriddenPendingTransition(requireActivity(), OutgoingCallModeActivity::class.java)
    }
}
