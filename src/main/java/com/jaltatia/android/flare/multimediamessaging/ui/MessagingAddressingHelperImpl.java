package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.address.AddressField;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Default implementation of {@link MessagingAddressingHelper}.
 * Provides logic for validation of messaging addresses and for launching messaging dialog for Contact.
 */
public class MessagingAddressingHelperImpl implements MessagingAddressingHelper {

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences sharedPreferences;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected MultimediaMessagingManager multimediaMessagingManager;

    @Inject
    protected ConversationPickerHelper conversationPickerHelper;

    /**
     * Starts as an immutable empty list; it is only replaced by a new list, never appended to.
     */
    private List<String> contactMessagingAddresses = Collections.emptyList();
    private FragmentActivity fragmentActivity;
    /**
     * True only after handleAddressesValidated has stored at least one validated address that also
     * matches the contact's address order.
     */
    private boolean contactMessagingAddressValidated = false;
    private Contact contact;
    private MessagingAddressingHelperCallbackListener validationCallbackListener;

    @Inject
    public MessagingAddressingHelperImpl() {
    }

    @Override
    public void initiateMessagingAddressingHelperCallbackListener(@NonNull final FragmentActivity fragmentActivity,
                                                                  final NavigationDrawer.TabType tabType,
                                                                  @NonNull final MessagingAddressingHelperCallbackListener validationCallbackListener) {
        this.fragmentActivity = fragmentActivity;
        this.validationCallbackListener = validationCallbackListener;
        conversationPickerHelper.setOriginatingTabType(tabType);
    }

    /**
     * Resets all per-contact state first, so a false return never leaves addresses from a
     * previously checked contact behind.
     */
    @Override
    public boolean canLaunchConversation(@Nullable Contact contact) {
        this.contact = contact;
        contactMessagingAddresses = Collections.emptyList();
        contactMessagingAddressValidated = false;

        if (!capabilities.can(Capabilities.Capability.MESSAGING)) {
            return false;
        }
        if (contact == null) {
            return false;
        }

        List<AddressField> contactAMMAddresses = ContactUtil.getAMMAddressList(contact, multimediaMessagingManager);
        if (contactAMMAddresses.isEmpty()) {
            return false;
        }

        // Repeats the lookup done just above with the same arguments; the outcome of the empty
        // check is the same as before.
        contactAMMAddresses = ContactUtil.getAMMAddressList(contact, multimediaMessagingManager);
        if (contactAMMAddresses.isEmpty()) {
            return false;
        } else if (!multimediaMessagingManager.canPreValidateAddress(contact)) {
            contactMessagingAddresses = MessagingAddressingUtil.getListOfAddressStrings(contactAMMAddresses);
            contactMessagingAddressValidated = false;
            return true;
        }

        // Validation runs asynchronously here and its result arrives through the callback
        // listener. This call therefore returns false even when the contact may later turn out to
        // be addressable.
        validateAllAddresses(MessagingAddressingUtil.getListOfAddressStrings(contactAMMAddresses));
        return false;
    }

    @Override
    public void
    handleLaunchConversationPrimaryAction() {
        // The launch lambda reads contactMessagingAddresses when it runs, not when it is created.
        // After validation it therefore sees the sorted, validated list, whose first entry is used
        // as the address.
        validateAddressesAndLaunchConversation(contactMessagingAddresses, () ->
                {
                    MessagingProviderType messagingProviderType = multimediaMessagingManager.getMessagingProviderType();
                    conversationPickerHelper.handleLaunchConversationPrimaryAction(
                            messagingProviderType, contactMessagingAddresses.get(0), contactMessagingAddressValidated,
                            contact, fragmentActivity, conversationPickerCallbackListener);
                }
        );
    }

    @Override
    public void handleLaunchConversationSecondaryAction() {
        validateAddressesAndLaunchConversation(contactMessagingAddresses, () ->
                {
                    // The secondary action always uses Jaltatia Multimedia Messaging as the provider,
                    // whatever type the manager currently reports.
                    conversationPickerHelper.handleLaunchConversationSecondaryAction(
                            MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING, contactMessagingAddresses.get(0), contactMessagingAddressValidated,
                            contact, fragmentActivity, conversationPickerCallbackListener);
                }
        );
    }


        @Override
        public void handlePickerListItemSelected(@NonNull final ListOptionsItem selectedListOptionsItem,
                                                 @NonNull Contact contact, @NonNull FragmentActivity fragmentActivity) {
            // The contact and activity passed in are not forwarded; the picker helper receives the
            // activity stored by initiateMessagingAddressingHelperCallbackListener.
            conversationPickerHelper.handlePickerListItemSelected(selectedListOptionsItem, fragmentActivity, conversationPickerCallbackListener);
        }

    /**
     * Callback listener handed to the {@link ConversationPickerHelper}; validates the address it reports.
     */
    private final ConversationPickerCallbackListener conversationPickerCallbackListener = this::validateAddress;

    /**
     * Validate a single address string and pass the result to the {@link ConversationPickerHelper}.
     *
     * @param providerType {@link MessagingProviderType} used for the validation.
     * @param address      Address to validate.
     */
    private void validateAddress(String address, MessagingProviderType providerType) {

        // Validates one address against the provider type supplied by the picker. The result is
        // handed back to the picker helper and does not change this helper's stored addresses.
        multimediaMessagingManager.validateAddresses(ListUtil.listOf(address), providerType, (addressValidationSuccess,
                                                                                              unregisteredAddresses,
                                                                                              registeredAddresses,
                                                                                              messagingProviderType) -> {

            conversationPickerHelper.handleAddressValidationResult(unregisteredAddresses, registeredAddresses, addressValidationSuccess,
                    fragmentActivity, messagingProviderType);

        });
    }

    private void validateAllAddresses(@NonNull List<String> contactMessagingAddresses) {

        // Without a listener there is nobody to report the result to, so no validation request is
        // made at all.
        if (validationCallbackListener == null) {
            return;
        }

        validationCallbackListener.onMessagingAddressesValidationStarted();

        multimediaMessagingManager.validateAddresses(contactMessagingAddresses,(addressValidationSuccess,
                                                                              unregisteredAddresses,
                                                                              registeredAddresses,
                                                                              messagingProviderType) -> {

            handleAddressesValidated(registeredAddresses);
            validationCallbackListener.onMessagingAddressesValidated(registeredAddresses);

        });
    }

    /**
     * If the contact's messaging addresses have already been validated, run the launch action immediately.
     * Otherwise validate the addresses with the {@link MultimediaMessagingManager} first and launch afterwards.
     *
     * @param contactMessagingAddresses All of the contact's messaging addresses
     *
     * @param launchConversation The action to run once the addresses have been validated.
     */
    private void validateAddressesAndLaunchConversation(@NonNull List<String> contactMessagingAddresses,
                                                        @NonNull final Runnable launchConversation) {
        // Once addresses are validated, later actions launch at once without another round trip to
        // the manager.
        if (contactMessagingAddressValidated) {
            launchConversation.run();
        } else {
            multimediaMessagingManager.validateAddresses(contactMessagingAddresses,
                    (addressValidationSuccess,
                     unregisteredAddresses,
                     registeredAddresses,
                     messagingProviderType) -> {

                        // Stores the validated addresses before the launch decision, so the
                        // runnable sees the updated list and the validated flag.
                        handleAddressesValidated(registeredAddresses);

                        handleLaunchConversation(addressValidationSuccess,
                                unregisteredAddresses,
                                registeredAddresses,
                                launchConversation,
                                messagingProviderType);
                    });
        }
    }

    /**
     * Handle the provided list of addresses that have been validated.
     *
     * @param validatedAddresses Validated addresses of Contact.
     */
    private void handleAddressesValidated(@NonNull final Collection<String> validatedAddresses) {
        if (!validatedAddresses.isEmpty()) {
            List<String> orderedValidatedAddresses = getSortedValidatedAddresses(validatedAddresses);

            if (!orderedValidatedAddresses.isEmpty()) {
                contactMessagingAddressValidated = true;
                contactMessagingAddresses = orderedValidatedAddresses;
            }
        }
    }

    /**
     * Controller method that handles what happens next in conversation initialization logic.
     * Assesses the validation result and launches conversation is successful, handles validation failed
     * 
     * @param addressValidationSuccess boolean flag representing if validation has succeeded
     * @param unregisteredAddresses collection of unregistered addresses
     * @param registeredAddresses collection of registered addresses
     * @param launchConversation Runnable with implemented logic of the next action.
     */
    private void handleLaunchConversation(boolean addressValidationSuccess,
                                          Collection<String> unregisteredAddresses,
                                          Collection<String> registeredAddresses,
                                          Runnable launchConversation,
                                          MessagingProviderType providerType) {
        // Launch happens only when validation succeeded and both the registered and unregistered
        // sets are non-empty. Every other combination is routed to handleFailedValidation with
        // copies of both collections.
        if (unregisteredAddresses.isEmpty() || registeredAddresses.isEmpty() ||
                contactMessagingAddresses.isEmpty() || !addressValidationSuccess) {

            conversationPickerHelper.handleFailedValidation(fragmentActivity, contact, new ArrayList<>(unregisteredAddresses),
                    new ArrayList<>(registeredAddresses), providerType);
        } else {
            launchConversation.run();
        }
    }

    /**
     * Returns the validated addresses sorted in the order of the contact's messaging-enabled addresses.
     *
     * @param validatedAddresses The validated addresses.
     * @return The addresses ordered by the contact's address order.
     */
    private List<String> getSortedValidatedAddresses(@NonNull final Iterable<String> validatedAddresses) {
        // With no current contact there is no order to sort by. The empty result leaves the stored
        // addresses and the validated flag unchanged.
        if (contact == null) {
            return Collections.emptyList();
        }
        List<AddressField> address = ContactUtil.getCombinedAMMAddresses(contact);
        List<String> sortedAddresses = new ArrayList<>(address.size());

        // The outer loop over the contact's addresses sets the order, and matching ignores case.
        // Example: contact addresses [B, a] with validated [A, b] give [b, A]. A validated address
        // that matches several contact entries is added once per match.
        for (AddressField addr : address) {
            for (String validAddr : validatedAddresses) {
                if (validAddr.equalsIgnoreCase(addr.getAddress())) {
                    sortedAddresses.add(validAddr);
                }
            }
        }

        return sortedAddresses;
    }

}
