package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.android.flare.multimediamessaging.address.AddressingCallbackListener;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationsSearchAvailabilityListener;
import com.jaltatia.clientservices.common.PushNotificationEncryptionInfo;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.Collection;
import java.util.List;

/**
 * Central entry point for conversations, address validation, provider availability and refresh
 * mode across the messaging providers (AMM, Zang and the one-X checks). Callers depend only on
 * this interface, so any implementation must keep these contracts.
 */
public interface MultimediaMessagingManager {

	/**
	 * Records which conversation is in the foreground; the id is passed as given, so callers
	 * should clear or replace it when that conversation leaves the screen.
	 */
	void setForegroundConversationId(String conversationId);

	Collection<String> getRoutableDomains();

	String getSelfAddress();

	/**
	 * Replaces or merges the messages held for the given conversation id with the supplied list.
	 */
	void updateMessagesForConversationId(String conversationId, List<Message> messages);

	Conversation getConversationWithId(String messageConversationId);

	/**
	 * Deletes every message in the conversation with this id; the conversation itself is removed
	 * separately through deleteConversation.
	 */
	void deleteAllMessagesFromConversationId(String currentConversationId);

	List<Conversation> getConversations();

	void leaveConversation(Conversation currentConversation);

	Conversation createConversation();

	Conversation getMostRecentConversationForContact(Contact contact);

	void clearConversations();

	/**
	 * Removes only conversations judged invalid, while clearConversations drops all of them.
	 */
	void clearInvalidConversations();

	/**
	 * Maps an id assigned by the provider to the id this manager uses for the same conversation.
	 */
	String getConversationIdByProviderId(String providerConversationId);

	boolean doesConversationExist(String conversationId);

	boolean isAMMProviderAvailable();

	/**
	 * Listeners added here hear about conversation list changes, including those raised through
	 * notifyConversationCollectionChanged.
	 */
	void addConversationCollectionChangedListener(ConversationCollectionChangedListener listener);

	void removeConversationCollectionChangedListener(ConversationCollectionChangedListener listener);

	void addConversationsSearchAvailabilityListener(ConversationsSearchAvailabilityListener listener);

	void removeConversationsSearchAvailabilityListener(ConversationsSearchAvailabilityListener listener);

	boolean isSearchConversationsAvailable();

	/**
	 * The outcome reaches the caller only through the completion handler, not through a return
	 * value.
	 */
	void addParticipantsToConversation(Conversation conversation, List<String> participants, AddParticipantAddressesCompletionHandler addParticipantAddressesCompletionHandler);

	boolean isMessagingServiceAvailable();

	PushNotificationEncryptionInfo getPushNotificationEncryptionInfo();

	/**
	 * Listeners registered here receive onMessagingRegistered and onMessagingUnregistered; remove
	 * them when done so they are not kept alive.
	 */
	void addMessagingRegistrationListener(MessagingRegistrationListener messagingRegistrationListener);

	void removeMessagingRegistrationListener(MessagingRegistrationListener messagingRegistrationListener);

	/**
	 * Set notifications enabled or disabled
	 *
	 * @param enabled - true if enabled, false otherwise
     */
	void setNotificationsEnabled(boolean enabled);

	/**
	 * Check is the passed in string is an invalid address for all of the provider types.
	 *
	 * @param address the address to check.
	 * @return true if the address is invalid, false otherwise
	 */
	boolean isAddressInvalidForAllProviders(String address);

	/**
	 * Check is the passed in string is an invalid address for the specified provider type.
	 *
	 * @param address the address to check
	 * @param providerType the provider type to check
	 * @return true if the address is invalid for the specific provider type, false otherwise
     */
	boolean isAddressInvalidForProviderType(String address, MessagingProviderType providerType);

	/**
	 * Check is the passed in string is a valid address for the specified provider type.
	 *
	 * @param address the address to check
	 * @param providerType the provider type to check
	 * @return true if the address is valid for the specific provider type, false otherwise
	 */
	boolean isAddressValidForProviderType(String address, MessagingProviderType providerType);

	/**
	 * Create a conversation for the specified provider type.
	 * @param providerType the type of the provider required
	 * @return the conversation instance
	 */
	Conversation createConversationForProviderType(MessagingProviderType providerType);

	/**
	 * Return the type of messaging provider that will be used.
	 *
	 * @return the type of messaging provider used
	 */
	MessagingProviderType getMessagingProviderType();

	/**
	 * Returns true if the conversation supports HTML formatted message content.
	 *
	 * @param conversation the conversation to check
	 * @return true if conversation supports HTML format messages, false otherwise
	 */
	boolean isHtmlSupported(Conversation conversation);

	/**
	 * Returns true if pre-validation of addresses is enabled in the preferences
	 * @return true if pre-validation of addresses is enabled
	 */
	boolean isPreValidationEnabled();

	/**
	 * Returns true if the pre-validation of addresses setting can be enabled.
	 *
	 * @return true if pre-validation of addresses can be possible
     */
	boolean canEnableAddressesPreValidationSettings();

	/**
	 * Returns true if the new conversation option can be enabled.
	 *
	 * @return true if the new conversation option can be enabled
	 */
	boolean canEnableNewConversationOption();

	/**
	 * Returns true if addressing information is required and the AddressValidationStatus is known for this contact
	 *
	 * @param address the contact info to check
	 * @return true if pre-validataion of addressing info is required and the AddressValidationStatus is known
     */
	boolean canPreValidateAddress(Contact address);

	/**
	 * Returns true if addressing information is required and the AddressValidationStatus is UNKNOWN for this contact
	 *
	 * @param contact the contact info to check
	 * @return true if addressing information is required and the AddressValidationStatus is UNKNOWN
	 */
	boolean canValidateAddress(Contact contact);

	/**
	 * Return the AddressValidationStatus for the specified address and the specified provider type.
	 *
	 * @param address the address or email to check
	 * @param providerType the provider type to check against
	 * @return the status of the address for that provider type
     */
	AddressValidationStatus getAddressValidationStatus(String address, MessagingProviderType providerType);

	/**
	 * Validates a list of addresses against the available messaging accounts.
	 *
	 * @param addresses list of addresses to validate
	 * @param listener callback listener for the result of the validation
     */
	void validateAddresses(List<String> addresses, AddressingCallbackListener listener);

	/**
	 * Validate a list of addresses against the specified provider type.
	 *
	 * @param addresses list of addresses to validate
	 * @param providerType the provider type to check against
	 * @param listener callback listener for the result of the validation
	 */
	void validateAddresses(List<String> addresses, MessagingProviderType providerType, AddressingCallbackListener listener);

	/**
	 * Set the validation status for the specified address on the specified provider type.
	 *
	 * @param address the address
	 * @param isValid true if it is valid, false otherwise
	 * @param providerType the config provider type to check against
	 */
	void setAddressValidationStatus(String address, boolean isValid, MessagingProviderType providerType);

	/**
	 * Clear the address validation results.
	 */
	void clearAddressValidationResults();


	/**
	 * Method to delete multiple messages from a conversation.
	 *
	 * @param conversationId the id of the conversation
	 * @param messagesToDelete collection of messages to be deleted
	 */
	void deleteMessagesFromConversationId(String conversationId, Collection<Message> messagesToDelete);

	/**
	 * Deletes a single conversation.
	 *
	 * @param conversationToDelete the conversation to delete
	 */
	void deleteConversation(Conversation conversationToDelete);

	/**
	 * Check if message delivery reporting is supported on the currently configured messaging provider.
	 *
	 * @return true if message delivery reporting is supported, false otherwise
	 */
	boolean isMessageDeliveryReportingSupported();

	/**
	 * Check if message read reporting is supported on the currently configured messaging provider.
	 *
	 * @return true if message read reporting is supported, false otherwise
	 */
	boolean isMessageReadReportingSupported();

	/**
	 * Returns a flag to show whether the Zang messaging provider is available or not.
	 *
	 * @return true or false flag to show whether the Zang provider is available or not.
	 */
	boolean isZangProviderAvailable();

	/**
	 * Check if the Zang conversation was loaded correctly or not to inform the user.
	 *
	 * @return true or false flag to show whether Zang conversation was loaded correctly or not.
	 */
	boolean isZangConversationLoaded();

	/**
	 * If there are more zang conversations on the network, this call will get the next bunch of Zang conversations.
	 *
	 * @return true or false flag if there is a more Zang conversations.
	 */
	boolean loadNextZangConversation();

	/**
	 * Asks about one provider type, unlike the AMM and Zang shortcuts that ask about a fixed
	 * provider.
	 */
	boolean isMessagingProviderAvailable(MessagingProviderType providerType);

	/**
	 * Lets callers tell a login lost to the network apart from other login failures.
	 */
	boolean isLoginFailedDueToNetworkLoss();

	MessagingLimits getMessagingLimitsForProvider(MessagingProviderType providerType);

	void addConversation(Conversation conversation);

	/**
	 * Adds up the badge count across conversations for display.
	 */
	int determineTotalBadgeCount();

	void notifyConversationCollectionChanged();

	/**
	 * Switches refreshing to push mode whatever the user chose;
	 * resetRefreshModeToUserConfiguredValue returns to the stored preference.
	 */
	void forcePushRefreshMode();

	/**
	 * Fetch messages from the server for the specified conversation.
	 *
	 * @param conversation the conversation to pull the messages from
     */
	void pullMessages(Conversation conversation);

	/**
	 * Fetch messages from the server for the specified conversation
	 * before the target message.
	 *
	 * @param conversation the conversation to pull the messages from
	 * @param targetMessage the target message. All messages returned will be before this one
	 */
	void pullMessagesBefore(Conversation conversation, Message targetMessage);

	/**
	 * Fetch messages from the server for the specified conversation after the given message.
	 *
	 * @param conversation the conversation to pull the messages from
	 * @param message the message to pull since
	 */
	void pullMessagesAfter(Conversation conversation, Message message);

	/**
	 * True only when one-X is the sole provider available, while isOneXProviderAvailable is true
	 * whenever one-X is available at all.
	 */
	boolean isOnlyOneXProviderAvailable();

	boolean isOneXProviderAvailable();

	boolean isOnlyZangMessagingProviderAvailable();

	/**
	 * Restores the refresh mode saved in preferences after forcePushRefreshMode.
	 */
	void resetRefreshModeToUserConfiguredValue();
}
