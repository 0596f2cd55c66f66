/*
 * Declares the operations behind the conversation picker. They build a sorted list of
 * ConversationPickerDataItem entries for a subject filter, conversation type and provider, and
 * handle the item chosen in the picker. They also react to address validation results and launch a
 * conversation through primary, secondary or plain actions. Several methods take a
 * FragmentActivity to act on and a ConversationPickerCallbackListener through which address
 * validation can be started.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.List;

public interface ConversationPickerHelper {
    /**
     * @param subject                       title to be filtered
     * @param allowedConversationTypeToFind Filter what types of conversations we are searching for
     * @param mProviderType                 messaging provider of the conversations
     * @return a sorted list of ConversationPickerDataItems
     */
    List<ConversationPickerDataItem> createAndSortConversationData(String subject, ConversationType allowedConversationTypeToFind, MessagingProviderType mProviderType);

    /**
     * Stores the navigation drawer tab the picker was opened from.
     */
    void setOriginatingTabType(NavigationDrawer.TabType originatingTabType);

    /**
     * The two overloads differ only by the Parcelable extra data passed along with the selection.
     */
    void handlePickerListItemSelected(ListOptionsItem listOptionsItem, FragmentActivity fa, ConversationPickerCallbackListener callbackListener, Parcelable extraData);

    void handlePickerListItemSelected(ListOptionsItem listOptionsItem, FragmentActivity fa, ConversationPickerCallbackListener callbackListener);

    /**
     * Takes the same contact, provider lists and provider type as the first validation result
     * overload, without its fromProvider flag.
     */
    void handleFailedValidation(FragmentActivity fa, Contact addressContact, List<String> validProviders, List<String> invalidProviders, MessagingProviderType mProviderType);

    /**
     * One overload checks a single contact against valid and invalid provider lists; the other
     * compares original with invalid destinations and carries an audio-call flag.
     */
    void handleAddressValidationResult(Contact addressContact, List<String> validProviders, List<String> invalidProviders, boolean fromProvider, FragmentActivity fa, MessagingProviderType mProviderType);

    void handleAddressValidationResult(List<String> originalDestinations, List<String> invalidDestinations, boolean isAudioCall, FragmentActivity fa, MessagingProviderType mProviderType);

    /**
     * The three launch methods share one parameter list: provider type, conversation id,
     * fromProvider flag, address contact, activity and callback listener.
     */
    void handleLaunchConversationSecondaryAction(MessagingProviderType mProviderType, String conversationID, boolean fromProvider, Contact addressContact, FragmentActivity fa, ConversationPickerCallbackListener callbackListener);

    void handleLaunchConversationPrimaryAction(MessagingProviderType mProviderType, String conversationID, boolean fromProvider, Contact addressContact, FragmentActivity fa, ConversationPickerCallbackListener callbackListener);

    void handleLaunchConversation(MessagingProviderType mProviderType, String conversationID, boolean fromProvider, Contact addressContact, FragmentActivity fa, ConversationPickerCallbackListener callbackListener);
}
