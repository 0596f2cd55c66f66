package com.jaltatia.android.flare.multimediamessaging;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.List;

/**
 * This interface abstracts to business logic associated with launching a conversation.
 * It provides overloads allowing for the following use-cases:
 *   - Launching a new conversation
 *   - Launching and opening an existing conversation
 *   - Launching and raising the conversation picker
 */
public interface ConversationPickerHelper {

    /**
     * Use this to set the tab type that will be responsible for starting the messaging tab.
     *
     * @param originatingTabType the tab that starts the messaging tab
     */
    void setOriginatingTabType(@NonNull NavigationDrawer.TabType originatingTabType);

    /**
     * Initiates a conversation with the selected contact.
     * This overload handles the primary action for launching the conversation. (Generally a single click.)
     *
     * @param address The string-formatted address of the contact to start the conversation with.
     * @param isAddressValidated Identifies if this address is "valid" (having been verified against the contact data)
     * @param contact Contact to create conversation with
     * @param activity main activity holding application state / UI
     * @param conversationPickerCallbackListener callback listener that handles address validation.
     */
    void handleLaunchConversationPrimaryAction(@NonNull String address, boolean isAddressValidated, @NonNull Contact contact,
                                               @NonNull FragmentActivity activity, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener);

    /**
     * Initiates a conversation with the selected contact, always showing the conversation picker
     * when conversations already exist.
     * This overload handles the secondary action for launching the conversation. (Generally a long press.)
     *
     * @param address The string-formatted address of the contact to start the conversation with.
     * @param isAddressValidated Identifies if this address is "valid" (having been verified against the contact data)
     * @param contact Contact to create conversation with
     * @param activity main activity holding application state / UI
     * @param conversationPickerCallbackListener callback listener that handles address validation.
     */
    void handleLaunchConversationSecondaryAction(@NonNull String address, boolean isAddressValidated, @NonNull Contact contact,
                                                 @NonNull FragmentActivity activity, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener);

    /**
     * Initiates a conversation with the selected contact using the Zang messaging provider.
     * This overload handles the primary action for launching the conversation. (Generally a single click.)
     *
     * @param phoneNumber The address to start the conversation with
     * @param isContactFound Identifies if this address is "valid"
     * @param contact The linked contact for creating the conversation
     * @param activity main activity holding application state / UI
     * @param conversationPickerCallbackListener callback listener that handles address validation.
     */
    void handleLaunchZangConversation(@NonNull String phoneNumber, boolean isContactFound, @NonNull Contact contact,
                                      @NonNull FragmentActivity activity, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener);

    /**
     * As a means to support the same overloads for when a dialog is used to launch the validation
     * process, this overload provides a means to launch the validation process when no text has
     * been entered into the dialog.
     *
     * @param queryAddresses The address to check getUniqueAddressForMatching
     * @param validAddresses The resulting addresses from getUniqueIMAddresses
     * @param validationSucceeded Identifies if the validation was successful, if false no new conversation is created
     * @param activity main activity holding application state / UI
     * @param messagingProviderType the type of messaging servers to use
     *                              (see {@link com.jaltatia.clientservices.messaging.enums.MessagingProviderType}).
     */
    @Deprecated  //Use overload with Contact information instead.
    void handleAddressValidationResult(@NonNull List<String> queryAddresses,
                                       @NonNull List<String> validAddresses, boolean validationSucceeded, @NonNull FragmentActivity activity,
                                       MessagingProviderType messagingProviderType);

    /**
     * Starts a new conversation when validation succeeded, otherwise handles the validation failure.
     *
     * @param contact                 The contact selected by the user
     * @param queryAddresses    The address that was checked
     * @param validAddresses   The valid addresses result; if empty no new conversation is created
     * @param validationSucceeded Identifies if the validation was successful, if false no new conversation is created
     * @param activity main activity holding application state / UI
     * @param messagingProviderType the type of messaging servers to use
     *                              (see {@link com.jaltatia.clientservices.messaging.enums.MessagingProviderType}).
     */
    void handleAddressValidationResult(@NonNull Contact contact,
                                       @NonNull List<String> queryAddresses, @NonNull List<String> validAddresses, boolean validationSucceeded,
                                       @NonNull FragmentActivity activity, MessagingProviderType messagingProviderType);

    /**
     * And alternative failure handler that does not particularly care about how the failure was
     * hit directly.  This case is used to handle failed validations when the user has elected not
     * to enter text in the dialog.
     *
     * @param activity main activity holding application state / UI
     * @param contact Contact to create conversation with or show messaging validation error dialog for
     * @param messagingProviderType the type of messaging servers to use
     *                              (see {@link com.jaltatia.clientservices.messaging.enums.MessagingProviderType}).
     */
    void handleFailedValidation(@NonNull FragmentActivity activity, @Nullable Contact contact, MessagingProviderType messagingProviderType);

    /**
     * Handles the logic for taking the item the end user clicks on in the conversation picker
     * dialog to launch into with as much data the user is providing so that it can be passed along
     * to the new/existing conversation.
     *
     * @param selectedItem the item picked in the dialog
     * @param activity main activity holding application state / UI
     * @param conversationPickerCallbackListener callback listener that handles address validation.
     */
    void handlePickerListItemSelected(@NonNull ListOptionsItem selectedItem, @NonNull FragmentActivity activity, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener);

    /**
     * Handles the logic for taking the item the end user clicks on in the conversation picker
     * dialog to launch into with as much data the user is providing so that it can be passed along
     * to the new/existing conversation.
     *
     * @param selectedItem the item picked in the dialog
     * @param activity main activity holding application state / UI
     * @param conversationPickerCallbackListener callback listener that handles address validation.
     * @param attachmentExtra - Parcelable to be added to the intent if provided (e.g. an attachment)
     */
    void handlePickerListItemSelected(@NonNull ListOptionsItem selectedItem, @NonNull FragmentActivity activity, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener, @Nullable Parcelable attachmentExtra);


    /**
     * This method builds the data to be used with the conversation picker dialog.
     *
     * @param messagingConversationType if P2P passing then we need to add Zang conversations where as if a thread is passed we need a Publish conversations.
     * @param emailAddress the address of the participant to match
     */
    @NonNull
    List<ConversationPickerDataItem> createAndSortConversationData(@NonNull String emailAddress, @NonNull ConversationType messagingConversationType);

}
