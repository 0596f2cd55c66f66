/*
 * Routes a request to message one address either to an existing one-to-one conversation or to a
 * new one. The three launch methods feed handleConversationLogic, which gathers matching
 * conversations through createAndSortConversationData. An empty result starts a new conversation,
 * after address validation through the callback when the address is not yet valid; otherwise the
 * helper opens a conversation directly or shows a picker dialog. Picker choices come back through
 * handlePickerListItemSelected, and validation outcomes through handleAddressValidationResult and
 * handleFailedValidation. Every navigation starts MainActivity with intent extras, and the tab
 * stored by setOriginatingTabType travels with each existing conversation that is opened.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.ConversationPickerDialog;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.DateHelper;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public class ConversationPickerHelperImpl implements ConversationPickerHelper {

    private final Logger log = LoggerFactory.getLogger(ConversationPickerHelperImpl.class);

    public static final String CONVERSATION_OPTIONS_DIALOG_TAG = "ConversationOptions";
    /**
     * Marker ID for the synthetic "new conversation" entry, drawn from a random UUID once when the
     * class loads, so its value differs from one process to the next.
     * createListOptionsItemForConversation recognizes that entry only by comparing its
     * conversation ID with this value.
     */
    private static final String CREATE_NEW_CONVERSATION_CODE = UUID.randomUUID().toString();

    /**
     * Read only by sendAnalyticsEventIfOptedOutInvalidated, to check whether address validation is
     * opted in.
     */
    @DefaultSharedPreferences
    @Inject protected SharedPreferences sharedPreferences;
    /**
     * Supplies the picker title, description and new-conversation strings, and the labels for
     * conversations with no subject. handlePickerListItemSelected also uses it to recognize the
     * new-conversation row by name.
     */
    @ApplicationResources @Inject protected Resources resources;
    @Inject protected Capabilities capabilities;
    @Inject protected AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    @Inject protected ContactFormatter contactFormatter;
    /**
     * Source of every conversation scanned for matches, and of the lookup by ID when a picker row
     * is chosen.
     */
    @Inject protected MultimediaMessagingManager messagingManager;

    /**
     * Kept on the instance across calls and read only when an existing conversation is opened,
     * where its name becomes the "origination" extra; it stays CONTACTS_TAB until
     * setOriginatingTabType is called.
     */
    private NavigationDrawer.TabType originatingTabType = NavigationDrawer.TabType.CONTACTS_TAB;

    @Inject
    public ConversationPickerHelperImpl() {
        // no-op, but Dagger requires a constructor annotated to let it know how to create an instance
    }

    @Override
    public void setOriginatingTabType(NavigationDrawer.TabType originatingTabType) {
        this.originatingTabType = originatingTabType;
    }

    /**
     * Passes forcePicker as false, so a single suitable existing conversation can open without a
     * picker.
     */
    @Override
    public void handleLaunchConversationPrimaryAction(MessagingProviderType providerType, String address, boolean valid,
                                                      Contact contact, FragmentActivity parentActivity, ConversationPickerCallbackListener callback) {
        handleConversationLogic(address, valid, false, contact,
                parentActivity, callback, providerType);
    }

    /**
     * Passes forcePicker as true, so the picker appears whenever any matching conversation exists,
     * even just one; with no match a new conversation still starts.
     */
    @Override
    public void handleLaunchConversationSecondaryAction(MessagingProviderType providerType, String address, boolean valid,
                                                        Contact contact, FragmentActivity parentActivity, ConversationPickerCallbackListener callback) {

        handleConversationLogic(address, valid, true, contact,
                parentActivity, callback, providerType);
    }

    /**
     * Takes the same route as the primary action, with forcePicker false.
     */
    @Override
    public void handleLaunchConversation(MessagingProviderType providerType, String uniqueAddressForMatchingAddr, boolean isValidated,
                                         Contact contact, FragmentActivity parentActivity, ConversationPickerCallbackListener callback) {

        handleConversationLogic(uniqueAddressForMatchingAddr, isValidated, false, contact, parentActivity, callback, providerType);
    }

    /**
     * Provider JALTATIA_EQUINOX_CLOUD or JALTATIA_ONEX_PORTAL searches P2P conversations, and any
     * other provider searches THREAD ones. forcePicker matters only when matches exist; valid and
     * callback matter only when a new conversation starts.
     */
    private void handleConversationLogic(String address, boolean valid, boolean forcePicker, Contact contact, FragmentActivity parentActivity, ConversationPickerCallbackListener callback, MessagingProviderType type) {
        // Could be multiple conversations with same identity, but different subjects.
        ConversationType conversationType = (type == MessagingProviderType.JALTATIA_EQUINOX_CLOUD ||
                type == MessagingProviderType.JALTATIA_ONEX_PORTAL) ?  ConversationType.P2P : ConversationType.THREAD;
        List<ConversationPickerDataItem> conversationPickerStructElemArrayList = this.createAndSortConversationData(address, conversationType, type);

        // The list is empty only when nothing matched, because the create-new entry is added only
        // to a non-empty list.
        boolean goToNewConversation = conversationPickerStructElemArrayList.isEmpty();

        if (goToNewConversation) {
            // New conversation
            this.startNewConversation(address, callback, parentActivity, valid, type);
        } else {
            handleConversationExists(address, forcePicker, conversationPickerStructElemArrayList, parentActivity, contact);
        }
    }

    /**
     * Scans every conversation the manager holds and adds one entry per matching participant. It
     * then appends the create-new entry and sorts the result, and returns an empty list when
     * nothing matches. Example: two active one-to-one THREAD conversations with this address, one
     * with a subject and one without, give three entries: the subject, a participants label
     * followed by a friendly date, and the create-new entry.
     */
    @Override
    public List<ConversationPickerDataItem> createAndSortConversationData(String identity,
                                                                          ConversationType conversationType,
                                                                          MessagingProviderType type) {
        List<ConversationPickerDataItem> conversationPickerStructElemArrayList = new ArrayList<>();

        // Find all conversations with the participant
        Collection<Conversation> allConversations = messagingManager.getConversations();

        for (Conversation conversation : allConversations) {
            generateConversationDataForAddress(identity, conversation, conversationPickerStructElemArrayList, conversationType, type);
        }

        // The create-new entry uses the identity as its title, the epoch (Date(0)) as its time and
        // isSubjected true; its title is swapped for a localized string when the picker row is
        // built.
        if (!conversationPickerStructElemArrayList.isEmpty()) {
            // include create new item only if there are existing conversations
            conversationPickerStructElemArrayList.add(new ConversationPickerDataItem(CREATE_NEW_CONVERSATION_CODE, identity, new Date(0), true));
        }
        // Each entry's position, the create-new one included, follows ConversationPickerDataItem's
        // own ordering. handleConversationExists looks only at index 0, so changing that ordering
        // changes which conversation can open directly.
        Collections.sort(conversationPickerStructElemArrayList);
        return conversationPickerStructElemArrayList;
    }

    /**
     * Skips conversations that are inactive, closed or multi-party, or that have no local user
     * according to MessagingUtility.getLocalUser. For the rest, every active participant is
     * checked, so one conversation adds one entry for each participant that matches.
     */
    private void generateConversationDataForAddress(String identity, Conversation conversation, List<ConversationPickerDataItem> conversationPickerStructElemArrayList, ConversationType conversationType, MessagingProviderType type) {
        // Is conversation in a viable state?
        if (!conversation.isActive() || conversation.isClosed() ||
                conversation.isMultiParty()) {
            return;
        }

        if(MessagingUtility.getLocalUser(conversation) == null) {
            // get out if the local user is null - we need to handle the case in which we have not joined a conversation
            return;
        }

        List<MessagingParticipant> messagingParticipants = conversation.getActiveParticipants();
        for (MessagingParticipant participant : messagingParticipants) {
            addConversationToPickerForMatchingAddress(identity, conversation, conversationPickerStructElemArrayList, participant, conversationType, type);
        }
    }

    /**
     * Adds an entry only for a participant other than the local user whose address equals identity
     * ignoring letter case, and only when the conversation's type and provider both equal the
     * requested ones.
     */
    private void addConversationToPickerForMatchingAddress(String identity, Conversation conversation, List<ConversationPickerDataItem> conversationPickerStructElemArrayList, MessagingParticipant participant, ConversationType conversationType, MessagingProviderType type) {
        if (!participant.isLocalUser() &&
                participant.getAddress().equalsIgnoreCase(identity) &&
                conversationType == conversation.getConversationType() &&
                type == conversation.getProviderType()) {
            String subject = conversation.getSubject();

            ConversationPickerDataItem convPickDataItem;

            // A blank subject gives a title made of the participants label, a space and the
            // friendly last-entry time, and marks the entry unsubjected. A non-blank subject is
            // used as the title unchanged and marks the entry subjected, which is the flag
            // handleConversationExists tests.
            if (StringUtil.isBlank(subject)) {
                String participantsList = MessagingUtility.getSubjectOrParticipantsLabel(resources, conversation, contactFormatter, true);
                participantsList = participantsList + " " + DateHelper.formatFriendly(conversation.getLastEntryTime());
                convPickDataItem = new ConversationPickerDataItem(conversation.getId(), participantsList, conversation.getLastEntryTime(), false);
            } else {
                convPickDataItem = new ConversationPickerDataItem(conversation.getId(), subject, conversation.getLastEntryTime(), true);
            }
            conversationPickerStructElemArrayList.add(convPickDataItem);
        }
    }

    /**
     * Chooses between the picker and a direct open using only the first entry and the list size.
     * The picker appears when forcePicker is set, the first entry is null, or the first entry is
     * subjected and the list does not hold exactly two items. Otherwise the first entry's ID is
     * opened. Example: one match plus the create-new entry gives size 2, so a subjected first
     * entry opens directly. With two matches (size 3), a subjected first entry shows the picker,
     * while an unsubjected first entry opens directly at any size.
     */
    private void handleConversationExists(String identity, boolean forcePicker,
                                          List<ConversationPickerDataItem> conversationPickerStructElemArrayList, FragmentActivity parentActivity, Contact contact) {

        log.debug("handleConversationExists : {}", identity);

        ConversationPickerDataItem element = conversationPickerStructElemArrayList.get(0);

        if (forcePicker || (element == null) || (element.isSubjected() && conversationPickerStructElemArrayList.size() != 2)) {
            createAndShowConversationPicker(identity, conversationPickerStructElemArrayList, parentActivity, contact);
        } else {
            // Open the first existing conversation directly
            this.openExistingConversation(parentActivity, element.getConversationID());
        }

    }

    /**
     * Turns every entry, the create-new one included, into a picker row and shows them in a
     * ConversationPickerDialog under CONVERSATION_OPTIONS_DIALOG_TAG. contact must be non-null
     * here, because its unique matching address is handed to the dialog.
     */
    private void createAndShowConversationPicker(String identity, List<ConversationPickerDataItem> conversationPickerStructElemArrayList, FragmentActivity parentActivity, Contact contact) {
        List<ListOptionsItem> items = buildConversationOptions(identity, conversationPickerStructElemArrayList);

        String title = resources.getString(R.string.messaging_conversation_picker_dialog_title);
        String message = resources.getString(R.string.messaging_conversation_picker_dialog_description);
        ConversationPickerDialog dialog = ConversationPickerDialog.newInstance(title, new ArrayList<>(items), message, contact.getUniqueAddressForMatching());
        ViewUtil.showDialogFragment(parentActivity.getSupportFragmentManager(), CONVERSATION_OPTIONS_DIALOG_TAG, dialog);
    }

    /**
     * Builds one row per entry, in the same order as the sorted list.
     */
    private List<ListOptionsItem> buildConversationOptions(String identity, List<ConversationPickerDataItem> conversationPickerStructElemArrayList)
    {
        List<ListOptionsItem> items = new ArrayList<>();
        for (ConversationPickerDataItem conversationPickerDataItem : conversationPickerStructElemArrayList) {
            items.add(createListOptionsItemForConversation(identity, conversationPickerDataItem));
        }
        return items;
    }

    /**
     * The create-new entry, found by its marker ID, gets the localized new-conversation title, the
     * identity as its value, zero for both icon arguments and the current messaging capability as
     * its last argument. Every other entry keeps its title, uses its conversation ID as its value
     * and uses the messaging icon twice.
     */
    private ListOptionsItem createListOptionsItemForConversation(String identity, ConversationPickerDataItem conversationPickerDataItem) {
        ListOptionsItem item;
        String id = conversationPickerDataItem.getConversationID();
        String title = conversationPickerDataItem.getConversationTitle();

        if (id.equals(CREATE_NEW_CONVERSATION_CODE)) {
            // the "new conversation" entry
            title = resources.getString(R.string.messaging_conversation_picker_dialog_new_conversation);
            item = new ListOptionsItem(title, identity, 0, 0,capabilities.can(Capabilities.Capability.MESSAGING));
        } else {
            item = new ListOptionsItem(title, id, R.drawable.contacts_messaging_icon, R.drawable.contacts_messaging_icon);
        }
        return item;
    }

    private void openExistingConversation(Context parentActivity, String conversationId) {
        this.openExistingConversation(parentActivity, conversationId, null);
    }

    /**
     * Starts MainActivity on the messaging tab with the conversation ID and the originating tab
     * name. The attachment extra is added only when link is non-null.
     */
    private void openExistingConversation(Context parentActivity, String conversationId, Parcelable link) {
        Intent intent = new Intent(parentActivity,
                MainActivity.class);
        intent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.MESSAGING_TAB);
        intent.putExtra("origination", originatingTabType.name());

        intent.putExtra("conversationId", conversationId);
        if (link != null)
            intent.putExtra("attachment", link);
        parentActivity.startActivity(intent);
    }

    private void startNewConversation(String identity, ConversationPickerCallbackListener callback, Activity parentActivity, boolean isValid, MessagingProviderType type) {
        this.startNewConversation(identity, callback, parentActivity, isValid, null, type);
    }

    /**
     * Needs the messaging capability; without it, the user sees only an error toast. With it, a
     * valid address goes straight to a new conversation, while any other address goes to
     * callback.startAddressValidation. So callback may be null only when isValid is true or
     * messaging is unavailable.
     */
    private void startNewConversation(String identity, ConversationPickerCallbackListener callback, Activity parentActivity, boolean isValid, Parcelable link, MessagingProviderType type) {
        log.debug("startNewConversation for address : {}", identity);

        if (capabilities.can(Capabilities.Capability.MESSAGING)) {
            if (isValid) {
                ConversationPickerHelperImpl.switchToNewConversation(identity, parentActivity, link, type);
            }
            else {
                // needs to be validated first
                log.debug("startAddressValidation for address : {}", identity);
                callback.startAddressValidation(identity, type);
            }
        } else {
            showToastOnUIThread(parentActivity, R.string.messaging_conversation_create_failed_due_to_messaging_capability_error);
        }
    }

    private static void switchToNewConversation(String identity, Context parentActivity, MessagingProviderType type) {
        switchToNewConversation(identity, parentActivity, null, type);
    }

    /**
     * Unlike openExistingConversation, this intent carries no tab switch and no origination.
     * MainActivity receives the provider type and the participant address to add, plus the
     * attachment when present. Bundle(2) sets only an initial capacity, so a third entry still
     * fits.
     */
    private static void switchToNewConversation(String identity, Context parentActivity, Parcelable link, MessagingProviderType type) {
        Intent intent = new Intent(parentActivity,
                MainActivity.class);
        Bundle bundle = new Bundle(2);
        if (link != null)
            bundle.putParcelable("attachment", link);

        bundle.putSerializable("conversation_provider_type", type);
        bundle.putString("PARTICIPANT_ADDRESS_TO_ADD", identity);
        intent.putExtras(bundle);
        parentActivity.startActivity(intent);
    }

    /**
     * Deprecated overload without a contact; it applies the same branch rule as the overload below
     * and passes a null contact to handleFailedValidation.
     */
    @Deprecated
    @Override
    public void handleAddressValidationResult(List<String> validAddresses,
                                              List<String> invalidAddresses,
                                              boolean unresolvedMatchingContacts,
                                              FragmentActivity parentActivity,
                                              final MessagingProviderType type) {
        // Goes on to a new conversation with the first valid address only when both lists are
        // non-empty and unresolvedMatchingContacts is true; every other combination goes to
        // handleFailedValidation.
        if (validAddresses.isEmpty() || invalidAddresses.isEmpty() || !unresolvedMatchingContacts) {
            handleFailedValidation(parentActivity, null, validAddresses, invalidAddresses, type);
        }
        else {
            switchToNewConversation(validAddresses.get(0), parentActivity, type);
        }
    }

    /**
     * Same decision as the deprecated overload, but the contact reaches handleFailedValidation,
     * where a newly created contact gets the dialog instead of a toast.
     */
    @Override
    public void handleAddressValidationResult(Contact contact,
                                              List<String> validAddresses,
                                              List<String> invalidAddresses,
                                              boolean unresolvedMatchingContacts,
                                              FragmentActivity parentActivity,
                                              final MessagingProviderType type) {

        if (validAddresses.isEmpty() || invalidAddresses.isEmpty() || !unresolvedMatchingContacts) {
            handleFailedValidation(parentActivity, contact, validAddresses, invalidAddresses, type);
        } else {
            switchToNewConversation(validAddresses.get(0), parentActivity, type);
        }
    }

    /**
     * Reports a validation failure with one of three outcomes, and shows nothing while the
     * activity is finishing. A contact that ContactUtil treats as newly created gets the
     * sending-error dialog for its first IM address. Exactly one valid and zero invalid addresses
     * gets the invalid-address toast naming that address. Every other case gets the generic
     * conversation-error toast.
     */
    @Override
    public void handleFailedValidation(FragmentActivity parentActivity, Contact contact,
                                       List<String> validAddresses, List<String> invalidAddresses, MessagingProviderType type) {
        if (parentActivity.isFinishing()) {
            log.warn("handleFailedValidation: activity is currently unavailable, no toasts will be shown");
            return;
        }

        if (ContactUtil.isNewlyCreatedContact(contact)) {
            MessagingUtility.showMessagingSendingErrorToDialog(parentActivity, ContactUtil.getFirstImAddressForContact(contact),
                    capabilities.can(Capabilities.Capability.MESSAGING));
        }
        else if (validAddresses.size() == 1 && invalidAddresses.isEmpty()) {
            MessagingUtility.toastInvalidAddressMessageOnUIThread(parentActivity, validAddresses.get(0));
        }
        else {
            MessagingUtility.toastConversationErrorMessageOnUIThread(parentActivity, capabilities.can(Capabilities.Capability.MESSAGING));
            // Only JALTATIA_MULTIMEDIA_MESSAGING and JALTATIA_EQUINOX_CLOUD try the
            // address-validation dialog, because of the short-circuit. When that call returns
            // false, the opt-in check below decides whether the analytics event is sent.
            if ((type == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING || type == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) &&
                    !MessagingAddressingUtil.raiseMessagingAddressValidationDialogFragmentIfRequired(parentActivity)) {
                sendAnalyticsEventIfOptedOutInvalidated(analyticsMessagingTracking);
            }
        }
    }

    /**
     * Sends the address-invalidated event only when the shared preferences show that address
     * validation is not opted in. The parameter shadows the field of the same name, and the only
     * caller passes that field.
     */
    private void sendAnalyticsEventIfOptedOutInvalidated(AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
        if (!MessagingAddressingUtil.isAddressValidationOptedIn(sharedPreferences)) {
            // raising analytics event when all addresses have not being validated and note we have opted out of the feature
            analyticsMessagingTracking.analyticsMessagingAddressInvalidatedEvent();
        }
    }

    /**
     * Handles a picker row chosen without an attachment.
     */
    @Override
    public void handlePickerListItemSelected(ListOptionsItem item, FragmentActivity parentActivity, ConversationPickerCallbackListener callback) {
        handlePickerListItemSelected(item, parentActivity, callback, null);
    }

    @Override
    public void handlePickerListItemSelected(ListOptionsItem item, FragmentActivity parentActivity, ConversationPickerCallbackListener callback, Parcelable link) {
        // The row value is the identity for the create-new row and a conversation ID for every
        // other row, as set in createListOptionsItemForConversation.
        String value = (String) item.getValue();
        if (Objects.equals(item.getName(), resources.getString(R.string.messaging_conversation_picker_dialog_new_conversation))) {
            // A new conversation chosen from the picker skips validation because isValid is passed
            // as true. It uses JALTATIA_EQUINOX_CLOUD when isOnlyZangMessagingProviderAvailable
            // returns true, and JALTATIA_MULTIMEDIA_MESSAGING otherwise.
            startNewConversation(value, callback, parentActivity, true, link, messagingManager.isOnlyZangMessagingProviderAvailable() ?
                    MessagingProviderType.JALTATIA_EQUINOX_CLOUD :
                    MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
        } else {
            // The value is the conversationID
          if (messagingManager.getConversationWithId(value) == null) {
              // An ID the manager no longer knows gives an error toast instead of an intent with
              // an unknown conversation.
              showToastOnUIThread(parentActivity, R.string.messaging_conversation_picker_dialog_error);
          } else {
              openExistingConversation(parentActivity, value, link);
          }
        }
    }

    /**
     * Resolves the message on the calling thread and posts the toast through runOnUiThread, so
     * callers can be on any thread. The three zeros are passed unchanged to
     * raiseToastBelowActionBar.
     */
    private static void showToastOnUIThread(Activity parentActivity, int id) {
        String message = parentActivity.getResources().getString(id);
        parentActivity.runOnUiThread(() -> ViewUtil.raiseToastBelowActionBar(parentActivity, message, 0, 0, 0));
    }
}
