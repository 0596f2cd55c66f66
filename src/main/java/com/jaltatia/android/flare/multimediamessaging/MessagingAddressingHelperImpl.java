/*
 * Decides whether a conversation can be launched with a contact and keeps that contact's messaging
 * addresses, optionally validating them through the MultimediaMessagingManager before passing the
 * launch to the ConversationPickerHelper. canLaunchConversation resets the shared contact, address
 * list and validated flag, then either stores the unvalidated addresses or starts asynchronous
 * validation whose result replaces the list. The primary and secondary launch actions reuse that
 * state: if the addresses are already validated they launch at once, otherwise they validate first
 * and launch only on success, always with the first stored address.
 * initiateMessagingAddressingHelperCallbackListener must run first so the activity and listener
 * are set.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.address.AddressField;
import com.jaltatia.android.flare.multimediamessaging.address.AddressingCallbackListener;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Determines the messaging addresses of a {@link Contact}, validates them when required
 * and hands conversation launching over to the {@link ConversationPickerHelper}.
 */
public class MessagingAddressingHelperImpl implements MessagingAddressingHelper {

    /**
     * Used only to record a validation result that arrived without a valid address list.
     */
    private final Logger log = LoggerFactory.getLogger(MessagingAddressingHelperImpl.class);

    /**
     * Dependencies are assigned after construction by the generated members injector, which is why
     * these fields are protected rather than private.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject
    protected ConversationPickerHelper conversationPickerHelper;

    // The Contact a conversation may be launched with
    private Contact contact;
    // The messaging addresses of the contact; replaced by the sorted validated addresses once validation succeeds
    private List<String> contactMessagingAddresses = Collections.emptyList();
    /**
     * True only after a validation result matched at least one of the contact's addresses; launch
     * actions then skip a second validation.
     */
    private boolean isContactMessagingAddressValidated = false;
    /**
     * Told when validation started by canLaunchConversation begins and ends; while it is null that
     * validation is never started.
     */
    private MessagingAddressingHelperCallbackListener validationCallbackListener;
    /**
     * Passed to the picker helper for every launch, picker selection result and failed validation.
     */
    private FragmentActivity fragmentActivity;

    @Inject
    public MessagingAddressingHelperImpl() {
    }

    /**
     * Call before canLaunchConversation and the launch actions; until then the activity and the
     * validation listener are null.
     */
    @Override
    public void initiateMessagingAddressingHelperCallbackListener(FragmentActivity fragmentActivity, NavigationDrawer.TabType originatingTabType, MessagingAddressingHelperCallbackListener validationCallbackListener) {
        this.fragmentActivity = fragmentActivity;
        this.validationCallbackListener = validationCallbackListener;
        conversationPickerHelper.setOriginatingTabType(originatingTabType);
    }

    @Override
    public boolean canLaunchConversation(@Nullable Contact contact) {
        // Every call resets the shared state first, so addresses and the validated flag of a
        // previous contact never reach the launch actions, even when this returns false.
        this.contact = contact;
        contactMessagingAddresses = Collections.emptyList();
        isContactMessagingAddressValidated = false;
        // No conversation can be launched if Messaging is not enabled or there is no Contact
        if (!capabilities.can(Capabilities.Capability.MESSAGING) || contact == null) {
            return false;
        }
        // An empty list means the contact has no address usable for messaging, and the check ends
        // with false.
        List<AddressField> addresses = ContactUtil.getAMMAddressList(contact, multimediaMessagingManager);
        if (addresses.isEmpty()) {
            return false;
        }

        List<AddressField> validDomainAddresses = ContactUtil.getAMMAddressList(contact, multimediaMessagingManager);
        if (validDomainAddresses.isEmpty()) {
            // No valid AMM domain addresses for the Contact
            return false;
        }

        // When opted in, validation starts asynchronously and this method falls through to return
        // false; the caller learns the outcome through the callback listener.
        if (MessagingAddressingUtil.isAddressValidationOptedIn(sharedPreferences)) {
            // Validation runs asynchronously, the callback listener is notified of its start and result
            validateAllAddresses(MessagingAddressingUtil.getListOfAddressStrings(validDomainAddresses));
        } else {
            // No messaging address validation performed, launch conversation with non-validated addresses
            contactMessagingAddresses = MessagingAddressingUtil.getListOfAddressStrings(validDomainAddresses);
            isContactMessagingAddressValidated = false;
            return true;
        }

        // Reached only on the validation branch, so false here means the answer comes later via
        // onMessagingAddressesValidated.
        return false;
    }

    @Override
    public void handleLaunchConversationPrimaryAction() {
        // The Runnable reads the fields when it runs, so after validation it sees the sorted
        // validated list and the flag set to true; get(0) is only reached with a non-empty list
        // because the flag is set only with one and handleLaunchConversation checks it otherwise.
        validateAddressesAndLaunchConversation(contactMessagingAddresses, new Runnable() {
            @Override
            public void run() {
                conversationPickerHelper.handleLaunchConversationPrimaryAction(contactMessagingAddresses.get(0), isContactMessagingAddressValidated, contact, fragmentActivity, conversationPickerCallbackListener);
            }
        });
    }

    @Override
    public void handleLaunchConversationSecondaryAction() {
        // Same flow as the primary action; only the picker helper method invoked differs.
        validateAddressesAndLaunchConversation(contactMessagingAddresses, new Runnable() {
            @Override
            public void run() {
                conversationPickerHelper.handleLaunchConversationSecondaryAction(contactMessagingAddresses.get(0), isContactMessagingAddressValidated, contact, fragmentActivity, conversationPickerCallbackListener);
            }
        });
    }

    @Override
    public void handlePickerListItemSelected(ListOptionsItem selectedItem, Contact contactsItem, FragmentActivity fragmentActivity) {
        // The shared picker callback lets any per-address validation the picker requests go
        // through validateAddress.
        conversationPickerHelper.handlePickerListItemSelected(selectedItem, fragmentActivity, conversationPickerCallbackListener);
    }

    /**
     * Lets the picker helper request validation of one address for one provider; the result goes
     * back to the picker, not into this helper's state.
     */
    private ConversationPickerCallbackListener conversationPickerCallbackListener = new ConversationPickerCallbackListener() {
        @Override
        public void startAddressValidation(@NonNull String address, MessagingProviderType messagingProviderType) {
            validateAddress(address, messagingProviderType);
        }
    };

    private void validateAddress(String address, MessagingProviderType messagingProviderType) {
        // Unlike the other validations, this passes the provider type explicitly and never changes
        // contactMessagingAddresses or the validated flag.
        multimediaMessagingManager.validateAddresses(ListUtil.listOf(address), messagingProviderType, new AddressingCallbackListener() {
            @Override
            public void addressesValidated(boolean validationSucceeded,
                                           @NonNull List<String> queryAddresses,
                                           @NonNull List<String> validAddresses,
                    @NonNull MessagingProviderType messagingProviderType) {
                conversationPickerHelper.handleAddressValidationResult(queryAddresses, validAddresses, validationSucceeded, fragmentActivity, messagingProviderType);
            }
        });
    }

    private void validateAllAddresses(List<String> addressesToValidate) {
        // Without a listener no validation is started at all, and canLaunchConversation has still
        // returned false.
        if (validationCallbackListener != null) {
            validationCallbackListener.onMessagingAddressesValidationStarted();
            multimediaMessagingManager.validateAddresses(addressesToValidate, new AddressingCallbackListener() {
                @Override
                public void addressesValidated(boolean validationSucceeded,
                                               @NonNull List<String> queryAddresses,
                                               @NonNull List<String> validAddresses,
                        @NonNull MessagingProviderType messagingProviderType) {
                    // A null result is only logged; the listener then never receives
                    // onMessagingAddressesValidated.
                    if (validAddresses == null) {
                        log.debug("addressesValidated > validAddresses is null");
                    } else {
                        // State is updated before the listener is told, so a launch action
                        // triggered from that callback already sees the validated list and flag.
                        handleAddressesValidated(validAddresses);
                        validationCallbackListener.onMessagingAddressesValidated(validAddresses);
                    }
                }
            });
        }
    }

    private void validateAddressesAndLaunchConversation(List<String> addressesToValidate, final Runnable launchConversation) {
        // The flag set by handleAddressesValidated makes validation happen at most once per
        // contact; later launches run immediately.
        if (isContactMessagingAddressValidated) {
            // Contact Messaging Address is already validated no need for second validation
            launchConversation.run();
        } else {
            multimediaMessagingManager.validateAddresses(addressesToValidate, new AddressingCallbackListener() {
                @Override
                public void addressesValidated(boolean validationSucceeded,
                                               @NonNull final List<String> queryAddresses,
                                               @NonNull List<String> validAddresses,
                        @NonNull MessagingProviderType messagingProviderType) {
                    // Stores the result before the launch decision so the Runnable, run from
                    // handleLaunchConversation, reads the validated list.
                    handleAddressesValidated(validAddresses);
                    handleLaunchConversation(validationSucceeded, queryAddresses, validAddresses, launchConversation, messagingProviderType);
                }
            });
        }
    }

    /**
     * Stores the validated addresses of the Contact, sorted in the Contact's order, and marks them as validated.
     * Nothing changes if none of the validated addresses belongs to the Contact.
     *
     * @param validAddresses all addresses reported valid
     */
    private void handleAddressesValidated(List<String> validAddresses) {
        if (!validAddresses.isEmpty()) {
            List<String> sortedValidatedAddresses = getSortedValidatedAddresses(validAddresses);
            if (!sortedValidatedAddresses.isEmpty()) {
                isContactMessagingAddressValidated = true;
                contactMessagingAddresses = sortedValidatedAddresses;
            }
        }
    }

    /**
     * The order of addresses in the given param validAddresses doesn't match the order in contact.
     * This helper checks original contact in order to keep the addresses in the same order as the contact's.
     *
     * @param validAddresses list of validated addresses to sort
     * @return return validAddresses in order corresponding to contact addresses order
     */
    @NonNull
    private List<String> getSortedValidatedAddresses(@NonNull List<String> validAddresses) {
        List<String> validatedAddresses;
        // Without a contact nothing can be matched, so the empty result leaves the stored
        // addresses and flag unchanged.
        if (contact != null) {
            List<AddressField> addressFieldList = ContactUtil.getCombinedAMMAddresses(contact);
            validatedAddresses = new ArrayList<>(addressFieldList.size());
            // For contact addresses [a@x, b@x] and server result [B@X, a@x] the loops give [a@x,
            // B@X]: contact order with the server's spelling; a server address matching several
            // contact entries is added once per match.
            for (AddressField addressField : addressFieldList) {
                for (String validatedAddressFromServer : validAddresses) {
                    if (validatedAddressFromServer.equalsIgnoreCase(addressField.getAddress())) {
                        validatedAddresses.add(validatedAddressFromServer);
                    }
                }
            }
        } else {
            validatedAddresses = Collections.emptyList();
        }
        return validatedAddresses;
    }

    private void handleLaunchConversation(boolean validationSucceeded,
                                          @NonNull List<String> queryAddresses,
                                          @NonNull List<String> validAddresses,
                                          final Runnable launchConversation,
            @NonNull MessagingProviderType messagingProviderType) {
        // If validation succeeded but matched none of the contact's addresses, the earlier
        // unvalidated list stays non-empty and the launch still runs with the flag false; only an
        // empty list or a failed validation goes to the failure handling.
        if (queryAddresses.isEmpty() || validAddresses.isEmpty() || contactMessagingAddresses.isEmpty() || !validationSucceeded) {
            conversationPickerHelper.handleFailedValidation(fragmentActivity, contact, messagingProviderType);
        } else {
            launchConversation.run();
        }
    }
}
