package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.MessagingParticipantContact;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentPlaceholder;
import com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.LeaveConversationEvent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingParticipantPhoneNumber;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.messaging.enums.MessagingParticipantPhoneNumberType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Utility class providing common logic for setting up Messaging UI.
 */
public final class MessagingUtility {

	private static final Logger LOG = LoggerFactory.getLogger(MessagingUtility.class);

	public static final int MAX_DISPLAY_NAME_SIZE = 20;

	private static final Pattern HTML_EMOJI_PATTERN = Pattern.compile("((&#(\\d+);)(&(\\w+);))|(&#(\\d+);)");
	private static final String LINEBREAK_PATTERN = "\r\n|\n|\r";
	private static final String ATTACHMENT_HTML_TAG = "<attachment>";
	private static final String ATTACHMENT_HTML_TAG_ESCAPED = Html.escapeHtml(ATTACHMENT_HTML_TAG);

	/**
	 * Callback interface for {@link #processNewParticipantsList(ContactGroupPickerCache, List, FragmentActivity, ContactFormatter, MessagingUtility.NewParticipantsListProcessedListener)}
	 * allowing returning processed list of participants.
	 */
	public interface NewParticipantsListProcessedListener {
		/**
		 * Called when processing participants list finished.
		 * @param processedParticipants AMM addresses of the valid participants.
		 */
		void onListProcessed(Collection<String> processedParticipants);
	}

	/**
	 * Helpful method for preparing a valid list of participants from the contacts held in the picker cache.
	 * Contacts without a valid AMM address are displayed in a dialog; the listener is notified once the dialog is acknowledged.
	 * If no valid AMM addresses remain an event is posted to EventBus.
	 *
	 * @param pickerCache used to select participants. Cleared of all participants before returning.
	 * @param ammContactsSourcesExclusions passed on to the AMM address validation
	 * @param activity for accessing strings and displaying dialogs
	 * @param contactFormatter for getting contact display names
	 * @param listener which will be notified when processing is completed
	 */
	public static void processNewParticipantsList(ContactGroupPickerCache pickerCache, List<String> ammContactsSourcesExclusions,
			FragmentActivity activity, ContactFormatter contactFormatter, NewParticipantsListProcessedListener listener) {
		//make sure that the pickerCache is cleared between two different events
		List<Contact> contacts = new ArrayList<>(pickerCache.getContacts());
		pickerCache.clearCache();

		List<Contact> contactsWithInvalidPreferredAMMAddresses = ContactUtil.getContactsWithoutAMMAddresses(contacts, ammContactsSourcesExclusions);
		Set<String> ammAddresses = ContactUtil.getParticipantsAMMAddresses(contacts, ammContactsSourcesExclusions);

		if (contactsWithInvalidPreferredAMMAddresses.isEmpty()) {
			listener.onListProcessed(ammAddresses);
		} else {
			LOG.debug("Invalid contacts count: {}", contactsWithInvalidPreferredAMMAddresses.size());
			// When some contacts are invalid, the listener is called only after the user dismisses
			// the dialog, and it still receives whatever valid addresses were found. That set may
			// be empty.
			DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
				listener.onListProcessed(ammAddresses);
			};
			displayInvalidContactsDialog(contactsWithInvalidPreferredAMMAddresses, activity, contactFormatter, onClickListener);

			// This event is posted right away, not on dialog dismissal, so it can arrive before
			// the listener runs. It is only posted when there are invalid contacts. If the input
			// list is empty, the listener is called directly with an empty set and no event is
			// posted.
			if (ammAddresses.isEmpty()) {
				//Messaging conversation cannot be created with no valid address.
				EventBus.getDefault().post(new AddParticipantResultEvent(AddParticipantResultEvent.RESULT_NOTHING_TO_ADD));
			}
		}
	}

	private MessagingUtility() {}

	/**
	 * Helper method to set layout params to conversation message view.
	 *
	 * @param conversationMessage {@link View}
	 * @param isFromMe if true, the messageView will ve aligned to the right hand side, otherwise to the left hand side
	 */
	public static void setLayoutParamsSelfMessage(View conversationMessage, boolean isFromMe) {
		if (conversationMessage != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) conversationMessage.getLayoutParams();

			// Exactly one of the two parent-alignment rules is active at a time, because 0 clears
			// a rule. This matters when a recycled view changes sides. The layout params must be
			// RelativeLayout params, or the cast fails.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, (isFromMe ? 1 : 0));
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, (isFromMe ? 0 : 1));
			conversationMessage.setLayoutParams(params);
		}
	}

	private static void displayInvalidContactsDialog(List<Contact> invalidContacts, FragmentActivity activity,
			ContactFormatter contactFormatter, DialogInterface.OnClickListener listener) {
		final List<String> invalidContactsStringList = new ArrayList<>(invalidContacts.size());
		for (Contact contact : invalidContacts) {
			invalidContactsStringList.add(contactFormatter.getDisplayNameForContactsList(contact));
		}

		// The dialog is always shown on the UI thread, so this method may be called from a
		// background callback.
		activity.runOnUiThread(() -> ViewUtil.showInvalidContactsDialog(activity, invalidContactsStringList, listener));
	}

	/**
	 * Formats message sender text so that only first n-chars are presented
	 * and "..." in case the text is longer.
	 *
	 * @param firstName used when isSecondNamePreferred is true
	 * @param secondName used when isSecondNamePreferred is false
	 * @param isSecondNamePreferred selects which of the two names is used
	 * @param senderNameFormatMaxNumberOfChars max length of presented text, not including the ", " suffix
	 * @return formatted name for the message sender with ", " suffix
	 */
	public static String formatMessageSenderText(String firstName, String secondName, boolean isSecondNamePreferred, int senderNameFormatMaxNumberOfChars) {
		// When the flag is true, firstName is used, despite the flag's name. Keep the mapping as
		// written, since callers depend on it.
		String name = isSecondNamePreferred ? firstName : secondName;

		StringBuilder formattedMessageSender = new StringBuilder(64); // Conversation list message item N=64
		formattedMessageSender.append(name);

		// The name is truncated to the limit and then "..." is added. For example, "Alexandrina"
		// with a limit of 5 becomes "Alexa..., ", so the ellipsis can go past the limit. A null
		// name appends the text "null".
		if (formattedMessageSender.length() > senderNameFormatMaxNumberOfChars) {
			formattedMessageSender.delete(senderNameFormatMaxNumberOfChars, formattedMessageSender.length());
			formattedMessageSender.append("...");
		}

		formattedMessageSender.append(", ");
		return formattedMessageSender.toString();
	}

	public static CharSequence createSpannableMessageText(Resources resources, ContactFormatter contactFormatter, Message message, boolean addSender) {
		String messageText = calculatePreviewText(resources, contactFormatter, message);
		if (addSender) {
			String senderName = contactFormatter.getDisplayNameForParticipant(message.getFromParticipant());
			return createSpannableMessageText(resources, senderName, messageText);
		}
		return messageText;
	}

	public static CharSequence createSpannableMessageText(Resources resources, String senderName, String messageText) {
		String finalText = String.format("%s %s", senderName, messageText);
		Spannable spannableString = new SpannableString(finalText);
		int color = resources.getColor(R.color.black);
		// The sender name is placed first by the "%s %s" format, so the color span covers
		// characters 0 up to the sender name's length.
		spannableString.setSpan(new ForegroundColorSpan(color), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	public static CharSequence createSpannableMessageText(Resources resources, ContactFormatter contactFormatter, Message message) {
		return calculatePreviewText(resources, contactFormatter, message);
	}

	/**
	 * Handle the leave of the conversation with id conversationId in case everything is fine
	 * <p/>
	 * Method must always be run on the UI thread.
	 *
	 * @param context used to showing a confirmation dialog
	 * @param multimediaMessagingManager used to retrieve the conversation
	 * @param conversationId conversation id to be left
	 * @param isConversationActive true if the conversation to be left is active, if so show a confirmation dialog in which user can decide if he wants to leave or not the conversation
	 */
	public static void handleLeaveConversation(Context context, MultimediaMessagingManager multimediaMessagingManager, String conversationId, boolean isConversationActive) {

		final Conversation conversationToBeLeft = multimediaMessagingManager.getConversationWithId(conversationId);
		// If the id is unknown, nothing happens: no dialog and no leave. An inactive conversation
		// is left without asking the user.
		if (conversationToBeLeft == null) {
			return;
		}

		if (!isConversationActive) {
			multimediaMessagingManager.leaveConversation(conversationToBeLeft);
			return;
		}

		AlertDialog.Builder leaveActiveConversationAlertDialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.messaging_option_leave_conversation))
				.setMessage(context.getString(R.string.messaging_confirm_dialog_are_you_sure))
				.setPositiveButton(context.getString(R.string.ok), (dialogInterface, which) -> {
					multimediaMessagingManager.leaveConversation(conversationToBeLeft);
				})
				.setNegativeButton(context.getString(R.string.cancel), (dialogInterface, which) -> {
					dialogInterface.dismiss();
				});

		leaveActiveConversationAlertDialog.create().show();
	}

	/**
	 * Handle leaveConversationEvent if it was declared as failed.
	 *
	 * Method must always be run on the UI thread.
	 *
	 * @param leaveConversationEvent {@link LeaveConversationEvent}
	 * @param activity that is used to showErrorDialogFragment for failed leave request
	 * @return true if the leave request succeeded
	 */
	public static boolean handleLeaveConversationEventReceived(LeaveConversationEvent leaveConversationEvent, FragmentActivity activity) {

		// The sticky event is removed before any check, so it is handled once, whether the leave
		// succeeded or failed.
		EventBus.getDefault().removeStickyEvent(leaveConversationEvent);

		if (!leaveConversationEvent.isSuccess()) {

			ViewUtil.showErrorDialogFragment(
					activity,
					R.string.messaging_leave_conversation_failed,
					R.string.messaging_option_leave_conversation,
					R.string.ok
			);
			return false;
		}

		return true;
	}

	/**
	 * Show contact for conversation on details screen.
	 *
	 * @param activity used for displaying contact details
	 * @param conversation used to get the active participant
	 * @param participantContactMatcher used to get the contact of the active participant
	 * @param quickSearchContactsCache used to cache the contact of the active participant
	 * @param shouldCloseCurrentApp is needed in case we need to close current app and start a new task with the contact details screen
	 */
	public static void showContactForConversation(Activity activity, Conversation conversation,
														ParticipantContactMatcher participantContactMatcher,
														QuickSearchContactsCache quickSearchContactsCache,
														boolean shouldCloseCurrentApp) {
		// For multiparty conversations, this option is not available
		if (!conversation.isMultiParty()) {
			// Only the first active participant who is not the local user is used. Nothing happens
			// if there is none, or if no contact matches.
			MessagingParticipant message1to1Participant = getActiveParticipantOtherThanUser(conversation);
			if (message1to1Participant == null) {  // No known participants
				return;
			}
			Contact contact = participantContactMatcher.getContact(message1to1Participant);
			if (contact == null) { // contact not found
				return;
			}
			quickSearchContactsCache.putContact(contact);
			if (shouldCloseCurrentApp) {
				activity.startActivity(ContactUtil.createContactDetailsIntent(activity, contact));
			} else {
				activity.startActivity(ContactUtil.createContactDetailsIntentAndConserveBackstack(activity, contact));
			}
		}
	}

	/**
	 * Returns true if custom contact details are available for this conversation
	 *
	 * @param conversation used to get the active participant
	 * @param participantContactMatcher used to get the contact of the active participant
	 * @return true if custom contact details are available for this conversation
	 */
	public static boolean areContactDetailsAvailableForParticipant(Conversation conversation, ParticipantContactMatcher participantContactMatcher) {
		MessagingParticipant message1to1Participant = getActiveParticipantOtherThanUser(conversation);
		// The result is true only when a non-local active participant exists and matches a
		// contact. Unlike showContactForConversation, this does not check whether the conversation
		// is multiparty.
		return message1to1Participant != null && participantContactMatcher.getContact(message1to1Participant) != null;
	}

	/**
	 * Update the text colors of conversations list items.
	 *
	 * @param textViewPrimary    Object of TextView.
	 * @param textViewSecondary  object of TextView.
	 * @param textViewTimeAndDate object of TextView.
	 * @param unreadMessageCount object of TextView whose background is set to the unread badge.
	 * @param conversation    The conversation the list item represents.
	 * @param resources     Resources used to retrieve the color.
	 */
	public static void updateConversationListItemTextColors(TextView textViewPrimary, TextView textViewSecondary, TextView textViewTimeAndDate,
			TextView unreadMessageCount, Conversation conversation, Resources resources) {
		int textViewPrimaryTextColor;
		int textViewSecondaryTextColor;

		boolean hasUnReadMessages = conversation.hasUnreadMessages();

		int messagingUnreadBadgeDrawable;
		Typeface conversationItemTypeFace = Typeface.DEFAULT;

		if (ConversationsKt.isZangConversation(conversation)) {
			// The badge choice is the same in both branches. Only Zang conversations use bold for
			// unread messages. Other conversations signal unread messages through color instead.
			messagingUnreadBadgeDrawable = hasUnReadMessages ? R.drawable.messaging_unread_conversation_badge_light : R.drawable.messaging_unread_conversation_list_badge_light;
			conversationItemTypeFace = hasUnReadMessages ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
			textViewPrimaryTextColor = resources.getColor(R.color.message_conversation_item_title);
			textViewSecondaryTextColor = resources.getColor(R.color.message_conversation_item_subtitle);
		} else  {
			messagingUnreadBadgeDrawable = hasUnReadMessages ? R.drawable.messaging_unread_conversation_badge_light : R.drawable.messaging_unread_conversation_list_badge_light;
			textViewPrimaryTextColor = hasUnReadMessages ? resources.getColor(R.color.messaging_conversation_with_new_content) : resources.getColor(R.color.message_conversation_item_title);
			textViewSecondaryTextColor = hasUnReadMessages ? resources.getColor(R.color.messaging_conversation_subtitle_with_new_content) : resources.getColor(R.color.message_conversation_item_subtitle);
		}

		textViewPrimary.setTextColor(textViewPrimaryTextColor);
		textViewPrimary.setTypeface(conversationItemTypeFace);
		// The secondary view uses the primary color. Only the time view uses the secondary color.
		textViewSecondary.setTextColor(textViewPrimaryTextColor);
		textViewSecondary.setTypeface(conversationItemTypeFace);
		textViewTimeAndDate.setTextColor(textViewSecondaryTextColor);
		textViewTimeAndDate.setTypeface(conversationItemTypeFace);
		unreadMessageCount.setBackgroundResource(messagingUnreadBadgeDrawable);
	}

	/**
	 * Updates unread count badge text view visibility and text.
	 *
	 * @param unreadMessageCountTextView TextView that holds unread count.
	 * @param conversation               conversation the unread count badge is associated to.
	 * @param resources                  Android resources container.
	 */
	public static void updateUnreadMessagesBadgeCountVisibility(TextView unreadMessageCountTextView, Conversation conversation, Resources resources) {
		int unreadMessageCount = conversation.getUnreadMessageCount();
		// The badge is hidden for closed or inactive conversations even when they have unread
		// messages.
		if (!ConversationsKt.isConversationClosedOrInactive(conversation) && unreadMessageCount > 0) {
			unreadMessageCountTextView.setVisibility(View.VISIBLE);
			unreadMessageCountTextView.setText(TextViewUtil.badgeCountString(unreadMessageCount, resources));
		}
		else {
			unreadMessageCountTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true if AMM, 1X or Zang reports that there are some unread messages since last access.
	 *
	 * @param conversation to be checked for unread messages since last access
	 */
	public static boolean checkUnreadMessagesSinceLastAccessByMessagesProviders(Conversation conversation) {

		// Only AMM tracks unread messages since last access. 1X and Zang fall back to the plain
		// unread flag, and every other provider returns false.
		if (ConversationsKt.isAMMConversation(conversation)) {
			return conversation.hasUnreadMessagesSinceLastAccess();
		} else if (ConversationsKt.isOneXConversation(conversation) || ConversationsKt.isZangConversation(conversation)) {
			return conversation.hasUnreadMessages();
		}

		return false;
	}

	/**
	 * Gets the "to" subtitle for a conversation in view mode
	 * If a subject is present, displays the subject, otherwise retrieves the other (active) participants of the conversation.
	 * If a conversation is closed/inactive however, instead of getting the active participants, gets the participants.
	 * @param resources the resources to use
	 * @param conversation the conversation
	 * @param contactFormatter for getting contact display names
	 * @param shouldAddParticipantCount to include the number of participants in the subject
	 * @return subject or active participants of the conversation.
	 */
	public static String getSubjectOrParticipantsLabel(Resources resources, Conversation conversation, ContactFormatter contactFormatter, boolean shouldAddParticipantCount) {
		if (conversation == null) {
			return "";
		}
		return getSubjectOrParticipantsLabel(resources, contactFormatter, conversation, shouldAddParticipantCount);
	}
	private static String getSubjectOrParticipantsLabel(Resources resources, ContactFormatter contactFormatter, Conversation conversation, boolean shouldAddParticipantCount) {
		String subject = conversation.getSubject();
		if (TextUtils.isEmpty(subject)) {
			return getParticipantsLabel(resources, contactFormatter, conversation, shouldAddParticipantCount);
		} else {
			return subject;
		}
	}

	/**
	 * Gets the "names" of the participants for a given conversation, will display just the others names (not other than user).
	 * @param resources the resources to use
	 * @param conversation the conversation to check for participants
	 * @param contactFormatter for getting contact display names
	 * @param shouldAddParticipantCount to include the number of participants
	 * @return names of participants
	 */
	private static String getParticipantsLabel(Resources resources, ContactFormatter contactFormatter, Conversation conversation, boolean shouldAddParticipantCount) {
		List<MessagingParticipant> participants;
		if (ConversationsKt.isConversationClosedOrInactive(conversation)) {
			participants = conversation.getParticipants();
		} else {
			participants = conversation.getActiveParticipants();
		}

		List<String> displayNames = getParticipantsOtherThanUserLabels(participants, contactFormatter);

		// The count includes the local user. One participant or fewer, or no names for others,
		// gives the "no other participants" text. Exactly two shows the single other name. More
		// than two shows the multiparty title.
		int nrParticipants = participants.size();

		if (nrParticipants <= 1 || displayNames.isEmpty()) {
			return resources.getString(R.string.messaging_conversation_no_other_participants);
		}
		else if (nrParticipants > 2) {
			return getTitleForMultiPartyConversation(resources, displayNames, shouldAddParticipantCount);
		}
		else {
			return displayNames.get(0);
		}
	}

	private static String getTitleForMultiPartyConversation(Resources resources, List<String> displayNames, boolean shouldAddParticipantCount) {
		int numberOfParticipants = displayNames.size();

		//sort names to make them always displayed in the same way
		Collections.sort(displayNames);
		String conversationTitle = displayNames.get(0);

		// The count shown is the number of names of others, which excludes the local user. For
		// example, three participants including you gives the first name plus a count of 2.
		if (!shouldAddParticipantCount || numberOfParticipants <= 1) {
			return conversationTitle;
		}
		else {
			String resourcesString = resources.getString(R.string.messaging_conversation_title_participants_with_count);
			return String.format(resourcesString, conversationTitle, numberOfParticipants);
		}
	}

	/**
	 * Gets MessagingParticipantContact associated to given MessagingParticipant.
	 * If given MessagingParticipant does not have associated MessagingParticipantContact a new one will be created
	 * and added to the conversation manager.
	 * @param participant MessagingParticipant used to get the MessagingParticipantContact from
	 * @param imageAddedNotifier used in case a new MessagingParticipantContact is created
	 * @return the existing MessagingParticipantContact for a participant or if absent it will be constructed and added
	 * to the conversation manager
	 */
	public static MessagingParticipantContact getMessagingParticipantContact(ConversationManager conversationManager, MessagingParticipant participant, MessagingParticipantImageAddedNotifier imageAddedNotifier) {

		//Retrieve the existing contact, or store a new one found in the participant if it's absent
		MessagingParticipantContact contact = conversationManager.getMessagingParticipantContact(participant.getParticipantId());

		// Contacts are cached per participant id in the manager. Later calls return the cached
		// instance, and the notifier passed on those later calls is ignored.
		if (contact == null) {
			contact = new MessagingParticipantContact(participant, imageAddedNotifier);
			conversationManager.addMessagingParticipantContact(participant.getParticipantId(), contact);
		}

		return contact;
	}


	/**
	 * Gets a participant other than user. Useful for showing an image from a conversation for the participant.
	 * @param conversation the conversation
	 * @return the participant other than user if any, null otherwise
	 */
	public static MessagingParticipant getActiveParticipantOtherThanUser(Conversation conversation) {
		List<MessagingParticipant> activeParticipants = conversation.getActiveParticipants();
		return getParticipantOtherThanUser(activeParticipants);
	}

	private static MessagingParticipant getParticipantOtherThanUser(List<MessagingParticipant> participants) {
		for (MessagingParticipant participant : participants) {
			if (!participant.isLocalUser()) {
				return participant;
			}
		}
		return null;
	}

	/**
	 * Gets the names/display name of a collection of {@link MessagingParticipant}, will ignore the local user (if any.)
	 */
	private static List<String> getParticipantsOtherThanUserLabels(List<MessagingParticipant> participants, ContactFormatter contactFormatter) {
		List<String> displayNames = new ArrayList<>(participants.size());
		List<MessagingParticipant> participantsOtherButMe = getParticipantsOtherThanUser(participants);

		for (MessagingParticipant participant : participantsOtherButMe) {
			displayNames.add(contactFormatter.getDisplayNameForParticipant(participant));
		}

		return displayNames;
	}

	/**
	 * Returns all active participants from inside a conversation, with the exception of the user.
	 */
	public static List<MessagingParticipant> getActiveParticipantsOtherThanUser(Conversation conversation) {
		List<MessagingParticipant> activeParticipants = conversation.getActiveParticipants();
		return getParticipantsOtherThanUser(activeParticipants);
	}

	private static List<MessagingParticipant> getParticipantsOtherThanUser(List<MessagingParticipant> participants) {
		List<MessagingParticipant> participantsOtherThanUser = new ArrayList<>(participants.size());
		for (MessagingParticipant participant : participants) {
			if (!participant.isLocalUser()) {
				participantsOtherThanUser.add(participant);
			}
		}
		return participantsOtherThanUser;
	}

	/**
	 * Checks whether a call can be started from the conversation: it must be a 1:1 conversation whose
	 * other active participant is valid for call.
	 *
	 * @param conversation to be checked if the call is possible
	 * @param participantContactMatcher used to get the contact of the active participant
	 */
	public static boolean canStartCall(Conversation conversation, ParticipantContactMatcher participantContactMatcher) {

		MessagingParticipant message1to1Participant = getActiveParticipantOtherThanUser(conversation);
		// The active participant is looked up even for multiparty conversations, but the
		// multiparty check alone decides the result in that case.
		return !conversation.isMultiParty() && message1to1Participant != null
				&& isValidForCall(message1to1Participant, participantContactMatcher);
	}

	public static boolean isValidForCall(Participant participant, ParticipantContactMatcher participantContactMatcher) {
		Contact contact = participantContactMatcher.getContact(participant);

		ContactsSource contactsSource;

		//Participant is not valid for call if the associated contact comes from an enterprise source (corporate or ActiveSync).
		// Otherwise it is valid based on the phone number availability.
		boolean isValidForCall = contact == null || ((contactsSource = ContactUtil.getAppContactsSource(contact)) !=
				ContactsSource.CORPORATE && contactsSource != ContactsSource.ACTIVE_SYNC);
		return isValidForCall && hasPhoneNumber(contact);
	}

	public static boolean hasPhoneNumber(Contact contact) {
		return ContactUtil.hasPhoneNumbers(contact);
	}

	public static MessagingParticipant getLocalUser(Conversation conversation) {
		for (MessagingParticipant participant : conversation.getActiveParticipants()) {
			if (participant.isLocalUser()) {
				return participant;
			}
		}
		return null;
	}

	public static void handleMakeCallForParticipant(MessagingParticipant messagingParticipant, FragmentActivity activity, boolean shouldConfirmOutgoingCall,
													ParticipantContactMatcher participantContactMatcher, ContactFormatter contactFormatter,
													Lazy<CallMaker> callMakerLazy) {
		Contact contact = participantContactMatcher.getContact(messagingParticipant);
		// A matched contact with numbers takes priority. Otherwise the participant's own numbers
		// are used. If neither has any, no call is made and no dialog is shown.
		if (contact != null && ContactUtil.hasPhoneNumbers(contact)) {
			List<? extends ContactPhoneField> phoneNumbers = ContactUtil.getPhoneNumberList(contact);
			if(phoneNumbers.size() > 1) {
				showPhoneChooserDialog(messagingParticipant, contact, phoneNumbers, activity, shouldConfirmOutgoingCall, contactFormatter);
			} else {
				// A single number is called directly without a chooser. Whitespace is removed from
				// the number before dialing.
				callPhoneNumber(phoneNumbers.get(0).getPhoneNumber(), shouldConfirmOutgoingCall, contact, activity, callMakerLazy);
			}
		} else {
			List<MessagingParticipantPhoneNumber> phoneNumbers = messagingParticipant.getPhoneNumbers();
			if (!phoneNumbers.isEmpty()) {
				if(phoneNumbers.size() > 1) {
					showPhoneChooserDialogForZangPhoneNumbers(messagingParticipant, contact, phoneNumbers,
							activity, shouldConfirmOutgoingCall, contactFormatter);
				} else {
					callPhoneNumber(phoneNumbers.get(0).getValue(), shouldConfirmOutgoingCall, contact, activity, callMakerLazy);
				}
			}
		}
	}

	private static void callPhoneNumber(String phoneNumber, boolean shouldConfirmOutgoingCall, Contact contact, FragmentActivity activity, Lazy<CallMaker> callMakerLazy) {
		String strippedPhoneNumber = StringUtil.removeAllWhitespace(phoneNumber);
		callMakerLazy.get().makeCallWithCallAsConfirmation(strippedPhoneNumber, contact, shouldConfirmOutgoingCall, activity);
	}

	private static void showPhoneChooserDialog(MessagingParticipant messagingParticipant, Contact contact,
											   List<? extends ContactPhoneField> phoneNumbers, FragmentActivity activity,
											   boolean shouldConfirmOutgoingCall, ContactFormatter contactFormatter) {

		ListDialog dialog = ListDialog.newInstance(
				ListDialogIdentifiers.PHONE_NUMBER_SELECTION_DIALOG_ID,
				MessageFormat.format(
						activity.getString(R.string.messaging_phone_selection_title),
						contactFormatter.getDisplayNameForParticipant(messagingParticipant)
				),
				new ArrayList<>(buildPhoneNumbersList(phoneNumbers, contact, activity, shouldConfirmOutgoingCall)),
				""
		);

		ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), "PHONE_NUMBER_SELECTION", dialog);
	}

	private static List<ListOptionsItem> buildPhoneNumbersList(List<? extends ContactPhoneField> contactPhoneFields, Contact contact,
															   FragmentActivity activity, boolean useCallAsConfirmation) {
		List<ListOptionsItem> result = new ArrayList<>(contactPhoneFields.size());

		StringBuilder optionItemLabel = new StringBuilder(48);
		String separator = activity.getString(R.string.messaging_tap_to_call_phone_label_separator);
		Resources resources = activity.getResources();

		String voipDomain = PreferencesUtil.getVoIPDomain(FlareApplication.getDefaultSharedPreferences(activity));
		// The number is shown without its VoIP domain. The call itself uses the field's original
		// number, with whitespace removed but the domain kept.
		Map<String, ContactPhoneField> cleanPhoneNumbers = ContactUtil.removeDomains(contactPhoneFields, voipDomain);

		for (Map.Entry<String, ContactPhoneField> contactPhoneFieldEntry: cleanPhoneNumbers.entrySet()) {
			String phoneNumber = contactPhoneFieldEntry.getKey();
			ContactPhoneField phoneNumberField = contactPhoneFieldEntry.getValue();
			ContactPhoneNumberType phoneNumberType = phoneNumberField.getType();
			String phoneNumberTypeLabel = ContactUtil.getLabelFromContactPhoneNumberType(resources, phoneNumberType);

			// One builder is reused for every label, so it is cleared on each pass.
			optionItemLabel.setLength(0);
			if (!phoneNumberTypeLabel.isEmpty()) {
				optionItemLabel.append(phoneNumberTypeLabel).append(separator);
			}
			optionItemLabel.append(PhoneNumberUtils.formatNumber(phoneNumber));

			phoneNumber = StringUtil.removeAllWhitespace(phoneNumberField.getPhoneNumber());
			MakeCallConfiguration config = new MakeCallConfiguration(phoneNumber, contact, useCallAsConfirmation);

			ListOptionsItem optionItem = createAttachmentListOptionsItem(optionItemLabel.toString(), config, true);
			result.add(optionItem);
		}

		return result;
	}

       private static void showPhoneChooserDialogForZangPhoneNumbers(MessagingParticipant messagingParticipant, Contact contact,
			   List<MessagingParticipantPhoneNumber> phoneNumbers, FragmentActivity activity,
			   boolean shouldConfirmOutgoingCall, ContactFormatter contactFormatter) {

			ListDialog dialog = ListDialog.newInstance(
					ListDialogIdentifiers.PHONE_NUMBER_SELECTION_DIALOG_ID,
					MessageFormat.format(
							activity.getString(R.string.messaging_phone_selection_title),
							contactFormatter.getDisplayNameForParticipant(messagingParticipant)
					),
					new ArrayList<>(buildZangPhoneNumbersList(phoneNumbers, contact, activity, shouldConfirmOutgoingCall)),
					""
			);

			ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), "PHONE_NUMBER_SELECTION", dialog);
		}

	private static List<ListOptionsItem> buildZangPhoneNumbersList(List<MessagingParticipantPhoneNumber> zangMessagingParticipantPhoneNumbers, Contact contact,
			FragmentActivity activity, boolean useCallAsConfirmation) {
		List<ListOptionsItem> result = new ArrayList<>(zangMessagingParticipantPhoneNumbers.size());

		StringBuilder optionItemLabel = new StringBuilder(48);
		String separator = activity.getString(R.string.messaging_tap_to_call_phone_label_separator);

		for (MessagingParticipantPhoneNumber zangMessagingParticipantPhoneNumber : zangMessagingParticipantPhoneNumbers) {

			String phoneNumber = zangMessagingParticipantPhoneNumber.getValue();
			// The enum constant name is used as the label, without localization.
			String phoneNumberTypeLabel = zangMessagingParticipantPhoneNumber.getType().name();

			optionItemLabel.setLength(0);
			if (!phoneNumberTypeLabel.isEmpty()) {
				optionItemLabel.append(phoneNumberTypeLabel).append(separator);
			}
			optionItemLabel.append(PhoneNumberUtils.formatNumber(phoneNumber));

			phoneNumber = StringUtil.removeAllWhitespace(phoneNumber);
			MakeCallConfiguration config = new MakeCallConfiguration(phoneNumber, contact, useCallAsConfirmation);

			ListOptionsItem optionItem = createAttachmentListOptionsItem(optionItemLabel.toString(), config, true);
			result.add(optionItem);
		}

		return result;
	}

	private static ListOptionsItem createAttachmentListOptionsItem(String label, MakeCallConfiguration config, boolean isEnabled) {
		// We leave the options for configuring icons
		return new ListOptionsItem(label, config, 0, 0, isEnabled);
	}

	public static boolean hasPhoneNumber(Participant participant, ParticipantContactMatcher participantContactMatcher) {
		if (participant == null) {
			return false;
		}

		Contact contact = participantContactMatcher.getContact(participant);
		return contact != null && hasPhoneNumber(contact);
	}

	/**
	 * Updates the conversation subject by setting it to new value when conditions are met.
	 *
	 * @param context context to have access to string resources.
	 * @param conversation {@link Conversation} this subject is to be set
	 * @param newSubject {@link String} new subject value that is to be set
	 * @param maxSubjectSize int max size of allowed subject value
	 * @param subjectUpdateCompletionHandler {@link MessagingCompletionHandler} passed to the subject update
	 *
	 * @return true if new value is the same as the old one, false otherwise.
	 * A Toast is shown when the length exceeds the limit.
	 */
	public static boolean handleSubjectEdit(Context context, Conversation conversation, String newSubject, int maxSubjectSize, MessagingCompletionHandler subjectUpdateCompletionHandler) {

		String oldSubject = conversation.getSubject();
		// Objects.equals returns true for an unchanged subject, including when both are null. A
		// null new subject that differs from the old one throws at the length check.
		if (Objects.equals(oldSubject, newSubject)) {
			return true;
		} else {
			// If the subject is too long, a toast is shown and false is returned without making
			// the update. A valid update also returns false, so the caller cannot tell those two
			// cases apart from the return value.
			if (newSubject.length() > maxSubjectSize) {
				Toast.makeText(context, R.string.subject_to_long_message, Toast.LENGTH_SHORT).show();
			} else {
				conversation.setSubject(newSubject, subjectUpdateCompletionHandler);
				return false;
			}
		}
		return false;
	}

	/**
	 * Extract MainAttachment from the attachments contained in the message
	 *
	 * @param message contains a list of attachments (main and thumbnail)
	 *
	 * @return {@link Attachment} the first attachment that is not a thumbnail if any, null otherwise
	 */
	public static Attachment getMainAttachment(Message message) {
		if (!message.hasAttachment()) {
			return null;
		}
		for (Attachment attachment : message.getAttachments()) {
			// The first attachment that is not a thumbnail wins. A message whose attachments are
			// all thumbnails returns null.
			if (!attachment.isThumbnail()) {
				return attachment;
			}
		}
		return null;
	}

	/**
	 * In case the attachment is not an AttachmentPlaceholder, the attachment is removed from the message.
	 *
	 * @param attachment to be removed from the message
	 * @param message contains a list of attachments (main and thumbnail)
	 */
	public static void removeAttachmentFromMessage(Attachment attachment, Message message) {
		// Placeholders are skipped and never sent for removal. The outcome is only logged.
		if (attachment != null &&
				!(attachment instanceof AttachmentPlaceholder)) {

			final String messageID = message.getId();
			MessagingCompletionHandler deleteAttachmentCompletionHandler = new MessagingCompletionHandler() {
				@Override
				public void onSuccess() {
					LOG.debug("Removed attachment from message {}", messageID);
				}

				@Override
				public void onError(MessagingException exception) {
					LOG.warn("Removing attachment failed for message {}", messageID);
				}
			};
			message.removeAttachment(attachment, deleteAttachmentCompletionHandler);
		}
	}

	public static String calculatePreviewText(Resources resources, ContactFormatter contactFormatter, Message message) {
		// The cast to Spannable holds because HtmlCompat.fromHtml returns a spannable builder.
		// Parsing removes markup, so the preview holds only plain text, and the attachment wrapper
		// is applied afterward.
		String html = ((Spannable) fromHtml(getMessageBodyForRendering(resources, contactFormatter, message))).toString();
		if (message.hasAttachment()) {
			html = resources.getString(R.string.messaging_preview_attachment, html);
		}
		return html;
	}

	/**
	 * @return text to be displayed (based on message type)
	 *
	 * {@link MessageType}
	 */
	public static String getMessageBodyForRendering(Resources resources, ContactFormatter contactFormatter, Message message) {
		switch (message.getType()) {
			case LEFT:
				return getMessageBodyForLeftConversationMessage(resources, contactFormatter, message);
			case JOINED:
				return getMessageBodyForJoinedConversationMessage(resources, contactFormatter, message);
			case CLOSED:
				return getMessageBodyForClosedConversationMessage(resources);
			case SUBJECT_CHANGED:
				return getMessageBodyForSubjectChanged(resources, contactFormatter, message);
			default:
				String previewText = "";
				// The HTML body is used unless it is empty or the plain body is an animated emoji.
				// In that case the plain body is used, and a null plain body gives "".
				if (message.hasHtmlBody() && !TextUtils.isEmpty(message.getHtmlBody())
						&& !AnimatedEmojiUtils.isAnimatedEmoji(message.getBody())) {
					previewText = message.getHtmlBody().trim();
				} else {
					String plainTextBody = message.getBody();
					if (plainTextBody != null) {
						previewText = plainTextBody.trim();
					}
				}
				return previewText;
		}
	}

	private static String getMessageBodyForSubjectChanged(Resources resources, ContactFormatter contactFormatter, Message message) {
		String changedByName = message.isFromMe() ? resources.getString(R.string.you)
				: getDisplayName(message.getFromParticipant(), contactFormatter);
		String subjectChangedByTemplate =
				resources.getString(R.string.messaging_message_body_template_subject_changed_with_sender);
		return MessageFormat.format(subjectChangedByTemplate, changedByName, message.getSubject());
	}

	/**
	 * @return rendered message body for message.
	 */
	private static String getMessageBodyForLeftConversationMessage(Resources resources, ContactFormatter contactFormatter, Message message) {

		if (message.isFromMe()) {
			String leaveTemplate;
			if (message.getInitiatorParticipant() != null) {
				leaveTemplate = resources.getString(R.string.messaging_message_body_template_self_removed);
				return MessageFormat.format(leaveTemplate, getDisplayName(message.getInitiatorParticipant(), contactFormatter));
			} else {
				return resources.getString(R.string.messaging_message_body_template_leave_self);
			}
		}
		else {
			return getMessageBodyBasedOnMessagingReasonTypes(message, resources, contactFormatter);
		}
	}

	private static String getMessageBodyBasedOnMessagingReasonTypes(Message message, Resources resources, ContactFormatter contactFormatter) {
		String leaveTemplate;

		// Reasons other than AUTO, MANUAL and FORCED produce an empty body.
		switch (message.getReason()) {
			case AUTO:
				leaveTemplate = resources.getString(R.string.messaging_message_body_template_auto_leave);
				return MessageFormat.format(leaveTemplate, getDisplayName(message.getFromParticipant(), contactFormatter));
			case MANUAL:
				leaveTemplate = resources.getString(R.string.messaging_message_body_template_leave);
				return MessageFormat.format(leaveTemplate, getDisplayName(message.getFromParticipant(), contactFormatter));
			case FORCED:
				return getMessageBodyForMessagingReasonTypeForced(message, resources, contactFormatter);
			default:
				return "";
		}
	}

	private static String getMessageBodyForMessagingReasonTypeForced(Message message, Resources resources, ContactFormatter contactFormatter) {
		String leaveTemplate;
		MessagingParticipant fromParticipant = message.getFromParticipant();
		MessagingParticipant initiatorParticipant = message.getInitiatorParticipant();

		// If no initiator is known, the other branch formats the template with a null participant
		// name.
		if (initiatorParticipant != null && initiatorParticipant.isLocalUser()) {
			// If the message initiator participant is the local user, then display: "You removed Sender_participant."
			leaveTemplate = resources.getString(R.string.messaging_message_body_template_remove_other_participant_by_self);
			return MessageFormat.format(leaveTemplate, getDisplayName(fromParticipant, contactFormatter));
		} else {
			leaveTemplate = resources.getString(R.string.messaging_message_body_template_remove_participant);
			return MessageFormat.format(leaveTemplate,
					getDisplayName(fromParticipant, contactFormatter),
					getDisplayName(initiatorParticipant, contactFormatter));
		}
	}

	/**
	 * @return rendered message body for message.
	 */
	private static String getMessageBodyForJoinedConversationMessage(Resources resources, ContactFormatter contactFormatter, Message message) {
		String joinTemplate;

		StringBuilder participantsListBuilder = new StringBuilder(128);
		boolean isFirst = true;
		boolean isLocalUserInList = false;
		// The local user is left out of the comma-separated list, which starts without a
		// separator. If the local user was the only added participant, the "joiner self" text is
		// used. Otherwise "You" is put at the front of the list.
		for (MessagingParticipant addedParticipant:message.getAddedParticipants()) {
			if (addedParticipant.isLocalUser()) {
				isLocalUserInList = true;
				continue;
			}
			String displayName = getDisplayName(addedParticipant, contactFormatter);

			if (!isFirst) {
				displayName = resources.getString(R.string.messaging_message_body_participant_separator) + " " + displayName;
			}

			participantsListBuilder.append(displayName);
			isFirst = false;
		}

		if (isLocalUserInList) {
			if (message.getAddedParticipants().size() == 1) {
				joinTemplate = resources.getString(R.string.messaging_message_body_template_joiner_self);
				return MessageFormat.format(joinTemplate, getDisplayName(message.getFromParticipant(), contactFormatter));
			} else {
				joinTemplate = resources.getString(R.string.messaging_message_body_template_joiner);
				//add "You" label at the beginning of participant list
				participantsListBuilder.insert(0, resources.getString(R.string.messaging_message_body_you) +
						resources.getString(R.string.messaging_message_body_participant_separator) + " ");
				return MessageFormat.format(joinTemplate, participantsListBuilder, getDisplayName(message.getFromParticipant(), contactFormatter));
			}
		}

		if (message.isFromMe()) {
			joinTemplate = resources.getString(R.string.messaging_message_body_template_join_self);
			return MessageFormat.format(joinTemplate, participantsListBuilder);
		}
		else {
			joinTemplate = resources.getString(R.string.messaging_message_body_template_join);
			return MessageFormat.format(joinTemplate, getDisplayName(message.getFromParticipant(), contactFormatter), participantsListBuilder);
		}
	}

	/**
	 * @return message body for message typeclosed.
	 */
	private static String getMessageBodyForClosedConversationMessage(Resources resources) {
		return resources.getString(R.string.messaging_message_body_closed);
	}

	public static String getConversationPreviewTextForViewHolder(Resources resources, ContactFormatter contactFormatter, Conversation conversation, Message message) {
		String previewText;

		if (message != null) {
			previewText =  getPreviewText(resources, contactFormatter, conversation, message);
			MessagingParticipant previewParticipant = message.getFromParticipant();

			// The sender label is added only for the local user or for group conversations. In a
			// 1:1 chat, a template without the sender name is used.
			if (previewParticipant == null) {
				//Message without "From" participant is shown without sender
				return previewText;
			}

			boolean isFromLocalUser = previewParticipant.isLocalUser();
			String senderName = isFromLocalUser ?
					resources.getString(R.string.messaging_self_label) : contactFormatter.getDisplayNameForParticipant(previewParticipant);
			//Display sender name only if you're in a group conversation or if participant is a local user
			boolean isGroupOrYou = isFromLocalUser || conversation.isMultiParty();
			int textResourceId = isGroupOrYou ? R.string.home_tab_list_messages_item_text : R.string.home_tab_list_messages_item_text_without_sender_name;

			return resources.getString(textResourceId, senderName, previewText);
		}

		previewText = conversation.getPreviewText();

		return previewText;
	}

	public static String getConversationPreviewTextForViewHolder(Resources resources, ContactFormatter contactFormatter, Conversation conversation, Message message, int index) {
		String previewText;

		if (message != null) {
			previewText =  getPreviewText(resources, contactFormatter, conversation, message);
			// The index is formatted into the search label together with the preview text.
			return resources.getString(R.string.messaging_search_label, index, previewText);
		}

		previewText = conversation.getPreviewText();

		return previewText;
	}

	public static String getPreviewText(Resources resources, ContactFormatter contactFormatter,
		Conversation conversation, Message message) {
		if(message == null) {
			return conversation.getPreviewText();
		}
		String previewText = calculatePreviewText(resources, contactFormatter, message);
		return MessagingUtility.addPrivacyIndicatorIfNeeded(resources, conversation, message, previewText);
	}

	public static ContactPhoneNumberType getContactPhoneNumberType(MessagingParticipantPhoneNumberType messagingParticipantPhoneNumberType) {
		switch (messagingParticipantPhoneNumberType) {
			case MOBILE:
				return ContactPhoneNumberType.MOBILE;
			case WORK:
				return ContactPhoneNumberType.WORK;
			case HOME:
				return ContactPhoneNumberType.HOME;
			default:
				return ContactPhoneNumberType.OTHER;
		}
	}

	/**
	 * Adds a privacy indicator to the input message body text, if the conversation or message is private.
	 *
	 * @param resources {@link Resources}
	 * @param conversation {@link Conversation} to be checked if is private
	 * @param message {@link Message} to be checked if is private
	 * @param inputValue the input message body text
	 *
	 * @return the text with  privacy indicator added
	 */
	public static String addPrivacyIndicatorIfNeeded(Resources resources, Conversation conversation, Message message, String inputValue) {
		if (isPrivate(conversation, message)) {
			return addPrivacyIndicator(resources, inputValue);
		}

		return inputValue;
	}

	/**
	 * Checks if either message or conversation are private.
	 *
	 * @param conversation {@link Conversation} to be checked if is private
	 * @param message {@link Message} the message to be checked if is private
	 *
	 * @return true if the sensitivity of the message or conversation is different than normal
	 */
	public static boolean isPrivate(Conversation conversation, Message message) {
		// Either level being anything other than NORMAL makes the message private. Both calls
		// assume message and conversation are non-null.
		return message.getSensitivity() != SensitivityLevel.NORMAL ||
				conversation.getSensitivity() != SensitivityLevel.NORMAL;
	}

	/**
	 * Prepends a privacy indicator to the input value
	 *
	 * @param resources {@link Resources}
	 * @param inputValue the given input value
	 *
	 * @return the privacy indicator string prepended to input value
	 */
	private static String addPrivacyIndicator(Resources resources, String inputValue) {
		return resources.getString(R.string.messaging_conversation_sensitivity_indicator) + inputValue;
	}

	private static String getDisplayName(MessagingParticipant participant, ContactFormatter contactFormatter) {
		return contactFormatter.getDisplayNameForParticipant(participant);
	}

	/**
	 *
	 * @param messagingService associated with the conversation
	 * @param conversation The conversation in which the send state will be tested
	 * @param message The message to be sent or re-sent in the conversation.
	 * @param isReSend passed as True if existing message is to be re-sent, or passed as false when a new message is to be sent on the conversation.
	 * @return true if messages can be send on the given conversation.
	 */
	public static boolean canSendMessage(MessagingService messagingService, Conversation conversation, Message message, boolean isReSend) {
		// Sending requires a non-null, active conversation and a service whose provider is
		// available. After that, one of three things must hold: a new message is allowed and has a
		// body or an attachment, or this is a resend, or the conversation is still unsent. The
		// last two skip the message checks entirely, so message may be null in those cases.
		return ((conversation != null) && conversation.isActive() && (messagingService != null)
				&& (messagingService.isServiceAvailable(conversation.getProviderType()))
				&& ((message != null && message.getSendCapability().isAllowed() && (!TextUtils.isEmpty(message.getBody()) || message.hasAttachment()))
							|| isReSend || ConversationsKt.isConversationUnsent(conversation)));
	}

	public static Contact getConversationContact(Conversation messageConversation, ParticipantContactMatcher participantContactMatcher, ConversationManager conversationManager) {
		Participant participant = getActiveParticipantOtherThanUser(messageConversation);
		Contact contact = participantContactMatcher.getContact(participant);

		// The participant-contact fallback applies only to Zang conversations. Unlike the method
		// below, it never creates a new contact.
		if (contact == null && participant != null && ConversationsKt.isZangConversation(messageConversation)) {
			contact = conversationManager.getMessagingParticipantContact(participant.getParticipantId());
		}

		return contact;
	}

	public static Contact getConversationContactWithImageNotifier(Conversation messageConversation, ParticipantContactMatcher participantContactMatcher, ConversationManager conversationManager, MessagingParticipantImageAddedNotifier imageAddedNotifier) {
		MessagingParticipant participant = getActiveParticipantOtherThanUser(messageConversation);
		Contact contact = participantContactMatcher.getContact(participant);

		if (contact == null && participant != null && ConversationsKt.isZangConversation(messageConversation)) {
			contact = MessagingUtility.getMessagingParticipantContact(conversationManager, participant, imageAddedNotifier);
		}

		return contact;
	}

	public static String getConversationParticipantName(Conversation messageConversation, ContactFormatter contactFormatter) {
		MessagingParticipant activeParticipant = MessagingUtility.getActiveParticipantOtherThanUser(messageConversation);

		if (activeParticipant != null) {
			return getDisplayName(activeParticipant, contactFormatter);
		} else {
			return "";
		}
	}

	public static boolean canStartMultiParticipantChat(Capabilities capabilities, MultimediaMessagingManager multimediaMessagingManager) {
		return capabilities.can(Capabilities.Capability.MESSAGING) && multimediaMessagingManager.isAMMProviderAvailable();
	}

	/**
	 * Method to show the toast with given error message and state.
	 *
	 * @param activity displayed on for displaying message
	 * @param isValidationFailed flag used for displaying message
	 */
	public static void toastConversationErrorMessageOnUIThread(FragmentActivity activity, boolean isValidationFailed) {
		// Null activities are ignored here. The method below has no such check.
		if (activity != null) {
			activity.runOnUiThread(() -> {
				String message = activity.getString(isValidationFailed ? R.string.messaging_address_validation_failed : R.string.messaging_conversation_create_failed_due_to_messaging_capability_error);
				ViewUtil.raiseToastBelowActionBar(activity, message,
						Toast.LENGTH_SHORT,
						0,
						0);
			});
		}
	}

	/**
	 * Method to show the toast with invalid IM address sending error.
	 *
	 * @param activity displayed on for displaying message
	 * @param imAddress used for displaying message
	 */
	public static void toastInvalidAddressMessageOnUIThread(FragmentActivity activity, String imAddress) {
		activity.runOnUiThread(() -> {
			String message = MessageFormat.format(activity.getString(R.string.messaging_address_validation_failed_for_address), imAddress);
			ViewUtil.raiseToastBelowActionBar(activity, message,
					Toast.LENGTH_SHORT,
					0,
					0);
		});
	}

	/**
	 * Method to show the dialog with sending parts error when IM address is present.
	 *
	 * @param activity displayed on for displaying dialog
	 * @param imAddress used for displaying message
	 * @param providerValidation flag used for displaying message
	 */
	public static void showMessagingSendingErrorToDialog(FragmentActivity activity, String imAddress, boolean providerValidation) {
		if (activity != null && imAddress != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String message = providerValidation ? activity.getString(R.string.messaging_unable_to_send_message_to, imAddress) : activity.getString(R.string.messaging_conversation_create_failed_due_to_messaging_capability_error);
					AlertDialog alertDialog = new AlertDialog.Builder(activity)
							.setMessage(message)
							.setPositiveButton(R.string.dismiss_dialog, new ViewUtil.DismissOnClickListener())
							.create();
					alertDialog.show();

					// The button exists only after show(), so the color must be set after that
					// call.
					Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					int midBlue = ContextCompat.getColor(activity, R.color.mid_blue);
					positiveButton.setTextColor(midBlue);
				}
			});
		}
	}

	/**
	 * Method to create the message text based on the platform HTML capability of the conversation.
	 *
	 * @param messageManager to get the HTML capabilities of the manager.
	 * @param message Message which has to be updated.
	 * @param conversation Conversation which is associated to this message.
	 * @param isConversationInviteFailed If conversation invite is failed, then this flag would be set to true.
	 * @return Message string.
	 */
	public static String getMessagingMessageTextBasedOnHtmlCapability(MultimediaMessagingManager messageManager, Editable message, Conversation conversation,
	                                                                  boolean isConversationInviteFailed) {
		// Returns "" for null or empty input, before the cast below is reached.
		if (TextUtils.isEmpty(message)) {
			return "";
		}
		// Underline spans are stripped only after a failed invite, and this changes the caller's
		// Editable in place. The subclass CustomUnderLineSpan is kept.
		if (isConversationInviteFailed) {
			//We do not remove the CustomUnderline span
			removeUnderlineSpans(message);
		}
		// The cast assumes the Editable is a SpannableStringBuilder, which is what EditText
		// normally supplies. Any other Editable implementation throws ClassCastException here.
		SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) message;
		if (messageManager.isHtmlSupported(conversation)) {
			//we convert a spannable string builder in to html format and strip the paragraph and break tags it adds.
			String htmlMessage = replaceHtmlEmoji(HtmlCompat.toHtml(spannableStringBuilder, HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL).trim());
			// The reluctant ".*?" ends each match at the first ">", so a <p> with attributes, such
			// as a dir attribute, is removed as one tag.
			htmlMessage = htmlMessage.replaceAll("(<p.*?>)", "");
			htmlMessage = htmlMessage.replaceAll("</p>", "");
			htmlMessage = htmlMessage.replaceAll("<br>", "");
			htmlMessage = htmlMessage.replace("\n", "<br/>");
			return "<html>" + htmlMessage + "</html>";
		} else {
			//if the manager does not support the HTML features return plain text message
			return spannableStringBuilder.toString();
		}
	}

	public static SpannableStringBuilder getRenderableMessageText(final String htmlContent) {
		// The cast relies on HtmlCompat.fromHtml returning a SpannableStringBuilder.
		SpannableStringBuilder renderedText = (SpannableStringBuilder) MessagingUtility.fromHtml(htmlContent);
		// Cuts trailing whitespace only, such as the newline that paragraph parsing leaves at the
		// end, while keeping the spans. Leading whitespace is kept. For example, " ab\n" becomes
		// " ab".
		int end = renderedText.length();
		while (end > 0 && renderedText.charAt(end - 1) <= ' ') {
			end--;
		}
		return (SpannableStringBuilder) renderedText.subSequence(0, end);
	}

	/**
	 * Finds numeric character references such as "&#NNN;", optionally followed by a named entity.
	 * Each one is replaced in the HTML string with the character it parses to, so emoji are sent
	 * as characters rather than entity codes. All matches are collected before any replacement is
	 * made, so the matcher never scans a string that is being changed under it.
	 */
	private static String replaceHtmlEmoji(String htmlContent) {

		// Match the given pattern with the input msg string
		Matcher match = HTML_EMOJI_PATTERN.matcher(htmlContent);

		//All the emoji's matching with given pattern are collected
		List<String> htmlEmojiList = new ArrayList<>();
		while (match.find()) {
			htmlEmojiList.add(match.group());
		}
		if (!htmlEmojiList.isEmpty()) {
			for (String htmlEmoji : htmlEmojiList) {
				//Replace the pattern matched emojis character with emoji text in the HTML string
				htmlContent = htmlContent.replace(htmlEmoji, fromHtml(htmlEmoji));
			}
		}
		return htmlContent;
	}

	private static void removeUnderlineSpans(Editable spannable) {
		int textLength = spannable.length();
		UnderlineSpan[] underlineSpanList = spannable.getSpans(0, textLength, UnderlineSpan.class);
		for (UnderlineSpan span : underlineSpanList) {
			if (!(span instanceof MessagingTextFormatter.CustomUnderLineSpan)) {
				spannable.removeSpan(span);
			}
		}
	}

	/**
	 * Runs before Html parsing, so earlier steps only see raw source text. A body that is exactly
	 * "<attachment>" (trimmed, any case) is swapped for its escaped form so the parser keeps it as
	 * visible text instead of dropping it as an unknown tag. Inside only the first <ul> and first
	 * <ol> block, raw line breaks are removed, and any line break left elsewhere becomes <br/>.
	 * Without the list step each break inside a list would turn into an extra empty line between
	 * items.
	 */
	public static Spanned fromHtml(String htmlContent) {
		if (htmlContent.trim().equalsIgnoreCase(ATTACHMENT_HTML_TAG)) {
			htmlContent = ATTACHMENT_HTML_TAG_ESCAPED;
		}
		//Check if html contain the ul tag.
		if (htmlContent.contains("<ul>")) {
			int unorderedStart = htmlContent.indexOf("<ul>");
			// The search for the closing tag starts at the opening tag, so a "</ul>" that appears
			// earlier in the text cannot end the block. If there is no closing tag, the list is
			// left untouched and its breaks later become <br/>.
			int unorderedEnd = htmlContent.indexOf("</ul>", unorderedStart);
			if (unorderedEnd >= 0) {
				//Retrieve the ul list, where it should be considered has single list item and not multiple elements
				String unorderedItem = htmlContent.substring(unorderedStart, unorderedEnd);
				//Get the spanned String where each list item is in one line
				//we considered line break in ul list is escaped to a single line
				String updatedUnorderedListItem = unorderedItem.replaceAll(LINEBREAK_PATTERN, "");
				// String.replace swaps every occurrence of the block text, not just the one found
				// at unorderedStart. A second identical list therefore loses its breaks too, and a
				// list that is different from the first keeps them.
				htmlContent = htmlContent.replace(unorderedItem, updatedUnorderedListItem);
			}
		}

		//Check if html contain the ol tag.
		if (htmlContent.contains("<ol>")) {
			int orderedStart = htmlContent.indexOf("<ol>");
			int orderedEnd = htmlContent.indexOf("</ol>", orderedStart);
			if (orderedEnd >= 0) {
				//Retrieve the ol list, where it should be considered has single list item and not multiple elements
				String orderedItem = htmlContent.substring(orderedStart, orderedEnd);
				//Get the spanned String where each list item is in one line
				//we considered line break in ol list is escaped to a single line
				String updatedOrderedListItem = orderedItem.replaceAll(LINEBREAK_PATTERN, "");
				htmlContent = htmlContent.replace(orderedItem, updatedOrderedListItem);
			}
		}

		// Applied after the list blocks are flattened, so only breaks outside those blocks, or
		// inside later lists, become <br/>. For example, "a\r\nb" becomes "a<br/>b". The "\r\n"
		// alternative is listed first so a Windows line end counts as one break, not two.
		String tag = htmlContent.replaceAll(LINEBREAK_PATTERN, "<br/>");
		return HtmlCompat.fromHtml(tag, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
				| HtmlCompat.FROM_HTML_MODE_COMPACT);
	}
}
