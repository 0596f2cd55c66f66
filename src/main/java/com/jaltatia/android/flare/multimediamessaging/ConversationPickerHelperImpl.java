/*
 * Decides, when the user asks to message an address, whether to open an existing conversation,
 * show a picker of conversations, or start a new one. Each launch action maps its provider type to
 * a conversation type, gathers matching active two-party conversations from the messaging manager
 * into sorted picker items, and branches on whether any matched. Starting a new conversation first
 * checks the messaging capability, then either jumps straight in or hands the address to the
 * callback listener for validation. Validation outcomes and picker selections come back through
 * the public handlers. Every navigation starts MainActivity with intent extras, and the
 * originating tab stored on this instance goes into intents that open existing conversations.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

/**
 * This class encapsulates the logic and controls the UI widget possibilities for allowing users to
 * start a new conversation or be presented with a conversation picker if there is an
 * existing conversation that is applicable.
 */
public class ConversationPickerHelperImpl implements ConversationPickerHelper {

    /**
     * Fragment tag under which the picker dialog is shown through the activity's support fragment
     * manager.
     */
    public static final String CONVERSATION_OPTIONS_DIALOG_TAG = "ConversationOptions";
    /**
     * Sentinel conversation ID for the "create new conversation" picker entry, generated randomly
     * once per class load so it does not match a real conversation ID;
     * createListOptionsItemForConversation compares against it to build the special option.
     */
    private static final String CREATE_NEW_CONVERSATION_CODE = UUID.randomUUID().toString();

    /**
     * These fields are filled by the injector after the empty constructor returns, so none of them
     * may be used from the constructor.
     */
    @SuppressWarnings("WeakerAccess")
    @Inject protected AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;
    @SuppressWarnings("WeakerAccess")
    @Inject protected Capabilities capabilities;
    @SuppressWarnings("WeakerAccess")
    @Inject protected ContactFormatter contactFormatter;
    @SuppressWarnings("WeakerAccess")
    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences sharedPreferences;
    @SuppressWarnings("WeakerAccess")
    @Inject protected MultimediaMessagingManager messagingManager;
    @SuppressWarnings("WeakerAccess")
    @Inject @ApplicationResources protected Resources resources;
    private final Logger log = LoggerFactory.getLogger(ConversationPickerHelperImpl.class);

    /**
     * Shared by every launch made through this instance: it keeps its last set value, starting as
     * the contacts tab, and its name is written as the "origination" extra whenever an existing
     * conversation is opened.
     */
    @NonNull
    private NavigationDrawer.TabType originatingTabType = NavigationDrawer.TabType.CONTACTS_TAB;

    @Inject
    public ConversationPickerHelperImpl() {
    }

    @Override
    public void setOriginatingTabType(@NonNull NavigationDrawer.TabType originatingTabType) {
        this.originatingTabType = originatingTabType;
    }

    @Override
    public void handleLaunchConversationPrimaryAction(@NonNull String address, boolean isAddressValidated,
                                                      @NonNull Contact contact,
                                                      @NonNull FragmentActivity activity,
                                                      @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener) {

        // Primary action passes isLongPress false, so a single matching conversation, or an
        // untitled one, can open directly without the picker.
        handleConversationLogic(address, isAddressValidated, false, contact, activity, conversationPickerCallbackListener, MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
    }

    @Override
    public void handleLaunchConversationSecondaryAction(@NonNull String address, boolean isAddressValidated,
                                                        @NonNull Contact contact, @NonNull FragmentActivity activity,
                                                        @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener) {
        // Secondary action passes isLongPress true, which forces the picker whenever at least one
        // matching conversation exists.
        handleConversationLogic(address, isAddressValidated, true, contact, activity, conversationPickerCallbackListener, MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
    }

    @Override
    public void handleLaunchZangConversation(@NonNull String address,
                                             boolean isAddressValidated,
                                             @NonNull Contact contact,
                                             @NonNull FragmentActivity activity,
                                             @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener) {
        // Uses the JALTATIA_EQUINOX_CLOUD provider, which handleConversationLogic maps to P2P
        // conversations.
        handleConversationLogic(address, isAddressValidated, false, contact, activity, conversationPickerCallbackListener, MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
    }

    private void handleConversationLogic(@NonNull String address, boolean isAddressValidated, boolean isLongPress,
                                         @NonNull Contact contactsItem,
                                         @NonNull FragmentActivity activity,
                                         @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener, MessagingProviderType messagingProviderType) {
        ConversationType messagingConversationType;
        // The provider decides which conversation type counts as a match: JALTATIA_EQUINOX_CLOUD
        // selects P2P, and any other provider, including null, selects THREAD.
        if (messagingProviderType == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) {
            messagingConversationType = ConversationType.P2P;
        } else {
            messagingConversationType = ConversationType.THREAD;
        }
        List<ConversationPickerDataItem> conversationDataItems = createAndSortConversationData(address, messagingConversationType);
        // An empty list means no conversation matched; otherwise it holds at least one real
        // conversation plus the sentinel entry.
        if (conversationDataItems.isEmpty()) {
            startNewConversation(address, conversationPickerCallbackListener, activity, isAddressValidated, messagingProviderType);
        } else {
            handleConversationExists(address, isLongPress, conversationDataItems, activity, contactsItem);
        }
    }

    @Override
    @NonNull
    public List<ConversationPickerDataItem> createAndSortConversationData(@NonNull String emailAddress, @NonNull ConversationType messagingConversationType) {

        List<ConversationPickerDataItem> conversationPickerData = new ArrayList<>();

        // Each conversation is filtered and matched independently; matches are appended in the
        // manager's order and only ordered by the sort below.
        for (Conversation conversation : messagingManager.getConversations()) {
            generateConversationDataForAddress(emailAddress, conversation, conversationPickerData, messagingConversationType);
        }

        // If there is at least one Conversation in the conversationPickerData list, then cap the
        // list with the "Create New Conversation" option.
        if (!conversationPickerData.isEmpty()) {
            // The sentinel is marked as titled and dated at the epoch, so among items with dates
            // it sorts after every untitled item and after every titled item with a later date,
            // which normally places it last.
            conversationPickerData.add(new ConversationPickerDataItem(CREATE_NEW_CONVERSATION_CODE, emailAddress, new Date(0), true));
        }

        //sort untitled conversations first, then by most recent activity
        Collections.sort(conversationPickerData);

        // Example: untitled A from yesterday, titled B from today and the sentinel sort to [A, B,
        // sentinel]; A leads because false compares below true, and B precedes the sentinel
        // because its date is newer. An item with a null date compares equal to everything.
        return conversationPickerData;
    }

    private void generateConversationDataForAddress(@Nullable String emailAddress, @NonNull Conversation conversation,
                                                    @NonNull List<ConversationPickerDataItem> conversationPickerData,
                                                    @NonNull ConversationType messagingConversationType) {
        //we are interested only in active, non closed, two-party conversations that have a local user
        boolean isConversationFiltered = !conversation.isActive() || conversation.isClosed() || conversation.isMultiParty()
                || MessagingUtility.getLocalUser(conversation) == null;
        // Skips inactive, closed and multi-party conversations and those without a local user, so
        // only live two-party conversations can appear in the picker.
        if (!isConversationFiltered) {
            // Every active participant is tested; the callee rejects the local user, so only the
            // remote party can produce a match.
            for (MessagingParticipant participant : conversation.getActiveParticipants()) {
                addConversationToPickerForMatchingAddress(emailAddress, conversation, conversationPickerData, participant, messagingConversationType);
            }
        }
    }

    private void addConversationToPickerForMatchingAddress(@Nullable String emailAddress, @NonNull Conversation conversation,
                                                           @NonNull List<ConversationPickerDataItem> conversationPickerData,
                                                           @NonNull MessagingParticipant participant, @NonNull ConversationType conversationType) {
        // Matches only a remote participant whose address equals the query ignoring case, and only
        // in conversations of the requested type; a null query never matches because
        // equalsIgnoreCase returns false for null.
        if (!participant.isLocalUser() && participant.getAddress().equalsIgnoreCase(emailAddress)
                && conversationType == conversation.getConversationType()) {
            //create key value pair for the conversation based on subject if present, else based on participants + date
            String title = conversation.getSubject();
            ConversationPickerDataItem dataItem;
            // A blank subject gets a generated title and is flagged untitled, which makes it sort
            // ahead of every titled conversation.
            if (StringUtil.isBlank(title)) {
                //if conversation does not have a subject we generate it from the participants label and the friendly last activity date
                title = MessagingUtility.getSubjectOrParticipantsLabel(resources, conversation, contactFormatter, true) + " " + DateHelper.formatFriendly(conversation.getLastEntryTime());
                dataItem = new ConversationPickerDataItem(conversation.getId(), title, conversation.getLastEntryTime(), false);
            } else {
                dataItem = new ConversationPickerDataItem(conversation.getId(), title, conversation.getLastEntryTime(), true);
            }
            conversationPickerData.add(dataItem);
        }
    }

    private void handleConversationExists(@NonNull String emailAddress, boolean isLongPress,
                                          @NonNull List<ConversationPickerDataItem> conversationDataItems,
                                          @NonNull FragmentActivity fragmentActivity, @NonNull Contact contactsItem) {
        log.debug("handleConversationExists : {}", emailAddress);
        // After sorting, the first item is the only candidate for opening directly.
        final ConversationPickerDataItem item = conversationDataItems.get(0);
        // Without a long press the first conversation opens when it is untitled or when the list
        // is one conversation plus the sentinel. Example: [B titled, sentinel] has size 2 and
        // opens B; [B, C titled, sentinel] has size 3 and a titled first item, so the picker is
        // shown.
        if (!isLongPress && (item != null) && (!item.isSubjected() || conversationDataItems.size() == 2)) {
            openExistingConversation(fragmentActivity, item.getConversationID());
        } else {
            createAndShowConversationPicker(emailAddress, conversationDataItems, fragmentActivity, contactsItem);
        }
    }

    private void createAndShowConversationPicker(@NonNull String emailAddress,
                                                 @NonNull List<ConversationPickerDataItem> conversationDataItems,
                                                 @NonNull FragmentActivity fragmentActivity, @NonNull Contact contact) {

        // Options keep the sorted order, so the dialog lists conversations in the same order the
        // sort produced.
        List<ListOptionsItem> listOptionsItems = buildConversationOptions(emailAddress, conversationDataItems);

        // The dialog receives a copy of the options together with the contact's unique matching
        // address.
        ConversationPickerDialog fragment = ConversationPickerDialog.newInstance(resources.getString(R.string.messaging_conversation_picker_dialog_title),
                new ArrayList<>(listOptionsItems),
                resources.getString(R.string.messaging_conversation_picker_dialog_description),
                contact.getUniqueAddressForMatching());

        // Showing under the fixed tag lets the dialog be looked up later through the fragment
        // manager.
        ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), CONVERSATION_OPTIONS_DIALOG_TAG, fragment);
    }

    private List<ListOptionsItem> buildConversationOptions(@NonNull String emailAddress, @NonNull List<ConversationPickerDataItem> conversationDataItems) {
        List<ListOptionsItem> conversationOptions = new ArrayList<>();
        for (ConversationPickerDataItem entry : conversationDataItems) {
            ListOptionsItem li = createListOptionsItemForConversation(emailAddress, entry);
            conversationOptions.add(li);
        }
        return conversationOptions;
    }

    @NonNull
    private ListOptionsItem createListOptionsItemForConversation(@NonNull String emailAddress, @NonNull ConversationPickerDataItem entry) {
        String conversationIDCode = entry.getConversationID();
        String conversationTitle = entry.getConversationTitle();
        // The sentinel becomes the localized "new conversation" label whose value is the query
        // address, with no icons and enabled only when messaging capability is present; real
        // conversations carry their ID as value. handlePickerListItemSelected relies on this
        // split.
        return conversationIDCode.equals(CREATE_NEW_CONVERSATION_CODE) ?
                new ListOptionsItem(resources.getString(R.string.messaging_conversation_picker_dialog_new_conversation), emailAddress, 0, 0, capabilities.can(Capabilities.Capability.MESSAGING)) :
                new ListOptionsItem(conversationTitle, conversationIDCode, R.drawable.contacts_messaging_icon, R.drawable.contacts_messaging_icon);
    }

    private void openExistingConversation(@NonNull Context context, @NonNull String conversationID) {
        openExistingConversation(context, conversationID, null);
    }

    private void openExistingConversation(@NonNull Context context, @NonNull String conversationID, @Nullable Parcelable attachmentExtra) {
        // Opening goes through MainActivity with a tab switch to the messaging tab, the
        // origination tab name and the conversation ID; the attachment is added only when one is
        // given.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.MESSAGING_TAB);
        intent.putExtra("origination", originatingTabType.name());
        intent.putExtra("conversationId", conversationID);
        if (attachmentExtra != null) {
            intent.putExtra("attachment", attachmentExtra);
        }
        context.startActivity(intent);
    }

    private void startNewConversation(@NonNull String emailAddress, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener, @NonNull Activity activity, boolean isAddressValid, MessagingProviderType messagingProviderType) {
        startNewConversation(emailAddress, conversationPickerCallbackListener, activity, isAddressValid, null, messagingProviderType);
    }

    private void startNewConversation(@NonNull String emailAddress, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener, @NonNull Activity activity, boolean isAddressValid, @Nullable Parcelable attachmentExtra, MessagingProviderType messagingProviderType) {
        log.debug("startNewConversation for address : {}", emailAddress);
        // Capability is checked first: without messaging capability neither a direct start nor
        // validation happens, only a toast.
        if (capabilities.can(Capabilities.Capability.MESSAGING)) {
            if (isAddressValid) {
                // Already validated addresses skip validation and open a new conversation
                // immediately.
                switchToNewConversation(emailAddress, activity, attachmentExtra, messagingProviderType);
            } else {
                log.debug("startAddressValidation for address : {}", emailAddress);
                // Unvalidated addresses are handed to the listener; handleAddressValidationResult
                // is the entry point that accepts a validation outcome.
                conversationPickerCallbackListener.startAddressValidation(emailAddress, messagingProviderType);
            }
        } else {
            showToastOnUIThread(activity, R.string.messaging_conversation_create_failed_due_to_messaging_capability_error);
        }
    }

    private static void switchToNewConversation(@NonNull String emailAddress, @NonNull Context context, final MessagingProviderType messagingProviderType) {
        switchToNewConversation(emailAddress, context, null, messagingProviderType);
    }

    private static void switchToNewConversation(@NonNull String emailAddress, @NonNull Context context, @Nullable Parcelable attachmentExtra, MessagingProviderType messagingProviderType) {
        //jump into a new conversation
        Intent intent = new Intent(context, MainActivity.class);
        // The capacity of 2 is only an initial size; the bundle still holds three entries when an
        // attachment is present.
        final Bundle extras = new Bundle(2);
        if (attachmentExtra != null) {
            extras.putParcelable("attachment", attachmentExtra);
        }
        // The provider travels as a boolean: true for JALTATIA_EQUINOX_CLOUD, false for any other
        // provider, including null.
        extras.putBoolean("conversation_provider_type", messagingProviderType == MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
        extras.putString("PARTICIPANT_ADDRESS_TO_ADD", emailAddress);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    @Deprecated
    public void handleAddressValidationResult(@NonNull List<String> queryAddresses,
                                              @NonNull List<String> validAddresses, boolean validationSucceeded, @NonNull FragmentActivity activity, MessagingProviderType messagingProviderType) {
        // All three conditions must hold to start a conversation, and only the first query address
        // is used; for example query ["a"], valid ["a"] and success opens a conversation with "a",
        // while an empty valid list takes the failure path even when the flag is true.
        if (!queryAddresses.isEmpty()
                && !validAddresses.isEmpty()
                && validationSucceeded) {
            switchToNewConversation(queryAddresses.get(0), activity, messagingProviderType);
        } else {
            handleFailedValidation(activity, null, messagingProviderType);
        }
    }

    @Override
    public void handleAddressValidationResult(@NonNull Contact contact,
                                              @NonNull List<String> queryAddresses,
                                              @NonNull List<String> validAddresses, boolean validationSucceeded,
                                              @NonNull FragmentActivity activity, MessagingProviderType messagingProviderType) {
        // Same rule as the deprecated overload, but the contact is forwarded so failure handling
        // can show newly created contacts an error dialog instead of a toast.
        if (!queryAddresses.isEmpty()
                && !validAddresses.isEmpty()
                && validationSucceeded) {
            switchToNewConversation(queryAddresses.get(0), activity, messagingProviderType);
        } else {
            handleFailedValidation(activity, contact, messagingProviderType);
        }
    }

    @Override
    public void handleFailedValidation(@Nullable FragmentActivity activity, @Nullable Contact contact, MessagingProviderType messagingProviderType) {
        FragmentActivity fragmentActivity;
        // A null activity falls back to the shared MainActivity instance; if that is also missing
        // or finishing, nothing is shown and only a warning is logged.
        if (activity == null) {
            fragmentActivity = MainActivity.getInstance();
        } else {
            fragmentActivity = activity;
        }
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            if (ContactUtil.isNewlyCreatedContact(contact)) { //Newly created contacts get an error dialog instead of the validation flow.
                MessagingUtility.showMessagingSendingErrorToDialog(fragmentActivity, ContactUtil.getFirstImAddressForContact(contact), capabilities.can(Capabilities.Capability.MESSAGING));
            } else {
                // Other contacts get an error toast, and only for the
                // JALTATIA_MULTIMEDIA_MESSAGING provider is the address validation dialog then
                // considered.
                MessagingUtility.toastConversationErrorMessageOnUIThread(fragmentActivity, capabilities.can(Capabilities.Capability.MESSAGING));
                if (messagingProviderType == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING) {
                    final boolean isValidationDialogShown = MessagingAddressingUtil.raiseMessagingAddressValidationDialogFragmentIfRequired(fragmentActivity, sharedPreferences);
                    // The analytics event is sent only when the dialog was not raised and the user
                    // has not opted in to address validation.
                    if (!isValidationDialogShown) {
                        sendAnalyticsEventIfOptedOutInvalidated(analyticsMessagingTracking);
                    }
                }
            }
        } else {
            log.warn("handleFailedValidation: activity is currently unavailable, no toasts will be shown");
        }
    }

    private void sendAnalyticsEventIfOptedOutInvalidated(@NonNull AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
        if (!MessagingAddressingUtil.isAddressValidationOptedIn(sharedPreferences)) {
            analyticsMessagingTracking.analyticsMessagingAddressInvalidatedEvent();
        }
    }

    @Override
    public void handlePickerListItemSelected(@NonNull ListOptionsItem selectedItem, @NonNull FragmentActivity activity, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener) {
        handlePickerListItemSelected(selectedItem, activity, conversationPickerCallbackListener, null);
    }

    @Override
    public void handlePickerListItemSelected(@NonNull ListOptionsItem selectedItem, @NonNull FragmentActivity activity, @NonNull ConversationPickerCallbackListener conversationPickerCallbackListener, @Nullable Parcelable attachmentExtra) {
        // The value is the query address for the new-conversation option and a conversation ID
        // otherwise; the assert is checked only when assertions are enabled.
        String address = (String) selectedItem.getValue();
        assert address != null;
        // The new-conversation option is recognised by its localized label and starts with the
        // address treated as validated; isOnlyZangMessagingProviderAvailable chooses
        // JALTATIA_EQUINOX_CLOUD, otherwise JALTATIA_MULTIMEDIA_MESSAGING is used.
        if (Objects.equals(selectedItem.getName(), resources.getString(R.string.messaging_conversation_picker_dialog_new_conversation))) {
            startNewConversation(address, conversationPickerCallbackListener, activity, true, attachmentExtra,
                    messagingManager.isOnlyZangMessagingProviderAvailable() ? MessagingProviderType.JALTATIA_EQUINOX_CLOUD : MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
        } else if (messagingManager.getConversationWithId(address) == null) {
            // When the selected ID no longer resolves to a conversation, an error toast is shown
            // instead of opening anything.
            showToastOnUIThread(activity, R.string.messaging_conversation_picker_dialog_error);
        } else {
            openExistingConversation(activity, address, attachmentExtra);
        }
    }

    private static void showToastOnUIThread(@NonNull final Activity activity, @StringRes int messageID) {
        // The string is resolved on the calling thread while the toast is posted to the UI thread,
        // so callers on any thread can use this.
        final String message = activity.getResources().getString(messageID);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtil.raiseToastBelowActionBar(activity, message, Toast.LENGTH_SHORT, 0, 0);
            }
        });
    }
}
