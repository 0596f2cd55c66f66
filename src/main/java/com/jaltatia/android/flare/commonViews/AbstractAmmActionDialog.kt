/*
 * Drives the Message button of a contact quick-actions dialog. It shows and enables the button
 * based on messaging capabilities and cached address state, validates the contact's addresses
 * through the multimedia messaging manager, and opens a conversation through the picker helper.
 * Validation starts either early in onViewCreated, when the manager allows pre-validation, or on
 * the first tap. Its results arrive in handleAddressesValidated, which fills the cached addresses
 * and continues the send unless the request was a pre-validation. The dialog registers for
 * capability changes in initViews and unregisters in onDestroyView, so button refreshes only
 * happen while the view exists.
 */
package com.jaltatia.android.flare.commonViews

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.capabilities.Capabilities.Capability
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener
import com.jaltatia.android.flare.capabilities.Server.ServerType
import com.jaltatia.android.flare.contacts.util.ContactUtil
import com.jaltatia.android.flare.multimediamessaging.address.AddressField
import com.jaltatia.android.flare.multimediamessaging.address.AddressingCallbackListener
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil
import com.jaltatia.android.flare.multimediamessaging.model.defaultMessagingProviderType
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerCallbackListener
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility
import com.jaltatia.android.flare.util.ThreadUtil
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * Abstract class to contain logic for the default messaging client (AMM) and allows subclasses
 * to extend their own functionality (one-x/Zang)
 */
@Suppress("SameParameterValue")
abstract class AbstractAmmActionDialog : AbstractQuickActionsDialog(), CapabilitiesChangedListener {

    /**
     * Becomes true once setUpMessagingAddress has requested validation. After that, taps go on to
     * send instead of validating again, and the button shows only when defaultAmmAddress is known
     * or the contact is newly created.
     */
    private var isMessagingAddressOptedIn = false
    /**
     * True only for the validation started from onViewCreated, so its result fills the caches
     * without sending. It is cleared after the first non-empty result.
     */
    private var isPreValidation = false
    private var defaultAmmAddress: String? = null
    private var validatedZangIMAddress: String? = null
    private var defaultOneXAddress: String? = null

    private val log: Logger = LoggerFactory.getLogger(AbstractAmmActionDialog::class.java)

    /**
     * A picker callback feeds one address and its provider back into validation, so the outcome
     * re-enters handleAddressesValidated.
     */
    private val conversationPickerCallbackListener = ConversationPickerCallbackListener { address: String, messagingProviderType: MessagingProviderType ->
        startAddressValidation(address,messagingProviderType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pre-validation runs only when the manager accepts this contact; otherwise validation
        // waits for the first tap.
        contact?.run {
            if (multimediaMessagingManager.canPreValidateAddress(this)) {
                isPreValidation = true
                setUpMessagingAddress()
            }
        }
        // After a pre-validation start, the opt-in flag is true and defaultAmmAddress is still
        // null, so this hides the button unless the contact is newly created.
        updateAMMButton()
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // The layout must contain ammMessageButton; the non-null assertions throw otherwise. The
        // listener registered here is removed in onDestroyView.
        val ammMessageButton = this.view!!.findViewById<ImageButton>(R.id.ammMessageButton)!!
        ammMessageButton.setOnClickListener { onAMMButtonClicked() }
        capabilities.addCapabilityChangedListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        capabilities.removeCapabilityChangedListener(this)
    }

    /**
     * Applies one flag to both visibility (gone when false) and the enabled state. It requires a
     * live view because of view!!.
     */
    private fun updateAMMButton() {
        val shouldAMMButtonBeEnabled = shouldAMMButtonBeEnabled()
        view!!.findViewById<ImageButton>(R.id.ammMessageButton)?.let {
            it.visibility = ViewUtil.visibleOrGone(shouldAMMButtonBeEnabled)
        }
        enableAMMButton(shouldAMMButtonBeEnabled)
    }

    /**
     * Only ZANG, AMM and ACS changes refresh the button; every other server type is ignored. The
     * refresh is posted through ThreadUtil because it touches views.
     */
    override fun capabilitiesChanged(serverType: ServerType, capabilitiesChanged: @JvmSuppressWildcards Set<Capability>, enabled: Boolean) {
        if (serverType == ServerType.ZANG
                || serverType == ServerType.AMM
                || serverType == ServerType.ACS) {
            ThreadUtil.runOnUiThread(this) {
                log.debug("capabilitiesChanged with canMessaging : {}", canMessaging)
                updateAMMButton()
            }
        }
    }

    /**
     * The first two callback arguments are ignored; only the valid addresses and the provider are
     * forwarded.
     */
    private val addressValidationHandler: AddressingCallbackListener =
            AddressingCallbackListener { _, _,
                                         validAddresses: MutableList<String>,
                                         messagingProviderType: MessagingProviderType ->
                handleAddressesValidated(validAddresses,messagingProviderType)
            }

    /**
     * Each cached address is filled only while it is still null, except that a cloud-provider
     * result always replaces validatedZangIMAddress. For example, if pre-validation returns [a, b],
     * both defaultAmmAddress and validatedZangIMAddress become a. A later picker result [c] leaves
     * defaultAmmAddress as a.
     */
    private fun handleAddressesValidated(validAddresses: MutableList<String>    ,
                                         messagingProviderType: MessagingProviderType) {
        // An empty result reports an error and leaves every cache and isPreValidation unchanged,
        // but the button is still refreshed below.
        if (validAddresses.isEmpty()) {
            handleAddressesValidatedListEmpty()
        } else {
            if (defaultAmmAddress == null) {
                defaultAmmAddress = validAddresses[0]
            }
            if (validatedZangIMAddress == null
                || messagingProviderType == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) {
                validatedZangIMAddress = validAddresses[0]
            }
            if(defaultOneXAddress == null) {
                // Determine one-x IM address
                defaultOneXAddress = this@AbstractAmmActionDialog.contact?.run {
                    val oneXAddressList = ContactUtil.getOneXAddressList(this)
                    val oneXImAddressField: AddressField? = oneXAddressList.find {
                        it.hasIMAddressField()
                    }
                    oneXImAddressField?.address
                }
            }
            // Cloud-provider results take the Zang launch path. Others go through
            // handleSendingMessage, which launches only if validation has been opted in and
            // otherwise requests it again.
            if (!isPreValidation) {
                if (messagingProviderType == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) {
                    handleSendingZangMessage()
                }
                else {
                    handleSendingMessage()
                }
            }
            isPreValidation = false
        }
        // Runs for both empty and non-empty results, so the button reflects the updated caches.
        ThreadUtil.runOnUiThread(this) { updateAMMButton() }
    }

    /**
     * Does nothing when no activity is attached. A newly created contact gets an error dialog
     * naming its first IM address and the dialog closes; any other contact gets a toast and the
     * dialog stays open.
     */
    private fun handleAddressesValidatedListEmpty() {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            if (ContactUtil.isNewlyCreatedContact(contact)) {
                MessagingUtility.showMessagingSendingErrorToDialog(activity, ContactUtil.getFirstImAddressForContact(contact), capabilities.can(Capability.MESSAGING))
                dismiss()
            } else {
                MessagingUtility.toastConversationErrorMessageOnUIThread(activity, capabilities.can(Capability.MESSAGING))
            }
        }
    }


    /**
     * Example: messaging is allowed, the contact is existing, validation is opted in and
     * defaultAmmAddress is null, so the result is false; after validation returns [a], it is true.
     */
    private fun shouldAMMButtonBeEnabled(): Boolean {
        return (canMessaging && this@AbstractAmmActionDialog.contact != null &&
                (ContactUtil.isNewlyCreatedContact(this@AbstractAmmActionDialog.contact) ||
                        (!isMessagingAddressOptedIn  ||
                                defaultAmmAddress != null)))
    }

    /**
     * @return `true` if Messaging is enabled, `false` otherwise
     */
    private val canMessaging: Boolean
        get() = (capabilities.can(Capability.MESSAGING) || capabilities.can(Capability.MESSAGING_TO_NON_ENTERPRISE_CONTACT))

    /**
     * The safe call leaves nothing changed if the button is missing, but view!! still needs the
     * view to exist.
     */
    private fun enableAMMButton(enabled: Boolean) {
        val ammMessageButton = view!!.findViewById<ImageButton>(R.id.ammMessageButton)
        ammMessageButton?.isEnabled = enabled
    }

    /**
     * Handles a tap on the Message button.
     */
    private fun onAMMButtonClicked() {
        log.debug("User tapped on Message button")
        // A newly created contact with only the Zang provider skips validation and launches
        // directly. Every other tap goes through handleSendingMessage, which only starts
        // validation on the first tap.
        if (ContactUtil.isNewlyCreatedContact(contact)
            && multimediaMessagingManager.isOnlyZangMessagingProviderAvailable
        ) {
                handleSendingZangMessage()
        } else {
            handleSendingMessage()
        }
    }

    private fun handleSendingZangMessage() {
        val addressToContactWith = ContactUtil.getFirstImAddressForContact(contact)
        log.debug("handleSendingZangMessage to : {}", addressToContactWith)
        // True only when the cached cloud address equals the contact's first IM address, ignoring
        // case. For example, "A@x" matches "a@x".
        val selectedIMAddressIsValidated = validatedZangIMAddress != null &&
                validatedZangIMAddress.equals(
                    addressToContactWith,
                    ignoreCase = true
                )
        // Requires a non-null contact and an attached activity. The dialog is dismissed only when
        // the address was already validated.
        conversationPickerHelper.handleLaunchConversation(
                MessagingProviderType.JALTATIA_EQUINOX_CLOUD,
                ContactUtil.getFirstImAddressForContact(contact),
                selectedIMAddressIsValidated,
                contact!!,
                activity!!,
                conversationPickerCallbackListener)
        if(selectedIMAddressIsValidated) {
            dismiss()
        }
    }

    private fun handleSendingMessage() {
        // Provider priority matches validationMessagingProviderType: Zang-only first, then one-x,
        // then the default AMM path.
        if (isMessagingAddressOptedIn) {
            if (multimediaMessagingManager.isOnlyZangMessagingProviderAvailable) {
                handleSendingZangMessage()
            } else if (multimediaMessagingManager.isOneXProviderAvailable) {
                // This branch is skipped silently when the contact or defaultOneXAddress is null,
                // and it never dismisses the dialog.
                contact?.let { currentContact ->
                    defaultOneXAddress?.let {
                        conversationPickerHelper.handleLaunchConversation(
                                MessagingProviderType.JALTATIA_ONEX_PORTAL,
                                it,
                                true,
                                currentContact,
                                activity!!,
                                conversationPickerCallbackListener)
                    }
                }
            } else
            {
                // Returns without launching while no AMM address has been validated; otherwise it
                // launches the primary action and then closes the dialog.
                val ammAddress = defaultAmmAddress ?: return
                log.debug("handleSendingMessage to {}", ammAddress)
                conversationPickerHelper.handleLaunchConversationPrimaryAction(
                    MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING,
                    ammAddress,
                    true,
                    contact!!,
                    activity!!,
                    conversationPickerCallbackListener)
                dismiss()
            }
        } else {
            setUpMessagingAddress()
        }
    }

    /**
     * Pre-validates contact addresses.
     */
    private fun setUpMessagingAddress() {
        // Sets the opt-in flag and disables the button before the request, so no tap can send
        // while validation is pending. A null contact only logs a warning and leaves the flags
        // unchanged.
        if (contact != null) {
            isMessagingAddressOptedIn = true
            enableAMMButton(false)
            val addressFieldList = ContactUtil.getAMMAddressList(contact!!, multimediaMessagingManager)
            // The provider comes from validationMessagingProviderType, so the result is routed to
            // the matching send path in handleAddressesValidated.
            validateAddresses(addressFieldList, validationMessagingProviderType)
        } else {
            log.warn("Contact is null")
        }
    }

    /**
     * Requests validation of contact addresses.
     * @param addressFields addresses to validate
     * @param messagingProviderType provider to validate the addresses with
     */
    private fun validateAddresses(addressFields: List<AddressField>, messagingProviderType: MessagingProviderType) {
        // Converts the address fields to plain strings, which is the form the manager's
        // validateAddresses accepts.
        val addresses = MessagingAddressingUtil.getListOfAddressStrings(addressFields)
        validateAddressesList(addresses,messagingProviderType)
    }

    private fun validateAddressesList(addresses: List<String>, messagingProviderType: MessagingProviderType) {
        multimediaMessagingManager.validateAddresses(addresses, messagingProviderType, addressValidationHandler)
    }

    /**
     * Priority order: a Zang-only setup picks the cloud provider, an available one-x provider
     * comes next, and defaultMessagingProviderType covers the rest.
     */
    private val validationMessagingProviderType: MessagingProviderType
        get() = when {
            multimediaMessagingManager.isOnlyZangMessagingProviderAvailable -> {
                MessagingProviderType.JALTATIA_EQUINOX_CLOUD
            }
            multimediaMessagingManager.isOneXProviderAvailable -> {
                MessagingProviderType.JALTATIA_ONEX_PORTAL
            }
            else -> {
                defaultMessagingProviderType
            }
        }

    /**
     * Validates a single-address list on the UI thread. When isPreValidation is false, a non-empty
     * result goes on into sending.
     */
    private fun startAddressValidation(addressToValidate: String, messagingProviderType: MessagingProviderType) {
        ThreadUtil.runOnUiThread(this) {
            validateAddressesList(
                    listOf(addressToValidate), messagingProviderType)
        }
    }
}
