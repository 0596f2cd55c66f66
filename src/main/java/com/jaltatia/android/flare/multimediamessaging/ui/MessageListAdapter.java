/*
 * Backs a conversation's message list: it loads the current conversation's messages, groups
 * neighbouring messages into ConversationMessageItem rows, and binds each row through a view
 * holder from the injected factory. It also serves as the MessageViewListener for those views.
 * Attachment taps lead to opening, downloading or an offline dialog, avatar taps lead to contact
 * details, and error-status taps go back to the fragment. Message, conversation and presence
 * listeners are detached and reattached around every rebuild of the rows. setFragment and
 * setConversation must run before rows are drawn, and onResume and onPause pair listener
 * registration.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAttachmentsTracking;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType;
import com.jaltatia.android.flare.multimediamessaging.attachment.BaseAttachmentListener;
import com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils;
import com.jaltatia.android.flare.multimediamessaging.model.AttachmentsKt;
import com.jaltatia.android.flare.multimediamessaging.model.BaseConversationListener;
import com.jaltatia.android.flare.multimediamessaging.model.BaseMessageListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MessagesKt;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.uri.UriUtil;
import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.AttachmentListener;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessageListener;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.enums.AttachmentStatus;
import com.jaltatia.clientservices.messaging.enums.MessageDeliveryState;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Dagger fills the injected fields after the no-argument constructor runs, so none of them can be
 * used in the constructor; setup that needs them lives in the injected initialize method.
 */
public class MessageListAdapter extends BaseAdapter implements MessageViewListener {

	@ApplicationContext
	@Inject protected Context context;

	@ApplicationResources
	@Inject protected Resources resources;

	@Inject protected MultimediaMessagingManager multimediaMessagingManager;
	@Inject protected ConversationManager conversationManager;
	@Inject protected NetworkStatusProvider networkStatusProvider;
	@Inject protected BuddyPresenceTracker buddyPresenceTracker;
	@Inject protected AnalyticsMessagingAttachmentsTracking messagingAnalytics;
	@Inject protected TtsManager ttsManager;
	@Inject protected MessagingNotificationManager messagingNotificationManager;
	@Inject protected MessagingAttachmentManager messagingAttachmentManager;
	@Inject protected MessageViewHolderFactory viewHolderFactory;
	@Inject protected QuickSearchContactsCache quickSearchContactsCache;
	@Inject protected Lazy<FragmentViewController> lazyFragmentViewController;

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

	/**
	 * Set by setFragment and nulled by onDestroy. Attachment callbacks check it before posting to
	 * the UI thread, while getActivity dereferences it directly, so paths that reach getActivity
	 * need a live fragment.
	 */
	private MessageListFragment messageListFragment;
	private final Logger log = LoggerFactory.getLogger(MessageListAdapter.class);

	/**
	 * Rows in display order, oldest first; list positions are adapter positions. Each
	 * invalidateMessageItems replaces the whole contents.
	 */
	private final List<ConversationMessageItem> messageItems = new ArrayList<>();

	private String conversationId;
	private String highlightText;

	/**
	 * Written by every getView call just before binding, and read by updateViewContents for that
	 * same bind, so only binding the last position marks the conversation read.
	 */
	private boolean isMessageListAtBottom = false;
	/**
	 * These two capability flags are cached in initialize and refreshed on every rebuild; when
	 * both are false, canShowMessageReceipt returns false before any per-message check.
	 */
	private boolean isMessageReadReportingSupported;
	private boolean isMessageDeliveryReportingSupported;
	private boolean twoPane;

	static final int NORMAL_VIEW_TYPE = 0;
	static final int STATUS_VIEW_TYPE = 1;

	@Inject
	public MessageListAdapter() { }

	/**
	 * Dagger calls injected methods after field injection, so resources and the messaging manager
	 * are already set here.
	 */
	@Inject
	protected void initialize(){
		twoPane = resources.getBoolean(R.bool.twoPane);
		isMessageReadReportingSupported = multimediaMessagingManager.isMessageReadReportingSupported();
		isMessageDeliveryReportingSupported = multimediaMessagingManager.isMessageDeliveryReportingSupported();
	}

	/**
	 * Passed unchanged to every view holder's updateView, so a new value shows only when rows are
	 * next bound.
	 */
	public void setHighlightText(String highlightText) {
		this.highlightText = highlightText;
	}

	public void setFragment(MessageListFragment messageListFragment) {
		this.messageListFragment = messageListFragment;
	}

	private FragmentActivity getActivity() {
		return messageListFragment.getActivity();
	}

	/**
	 * The order matters: listeners are removed while the old rows are still in the list, because
	 * that list is the only route to the messages they were added to. They are added again only
	 * after the new rows exist, and notifyDataSetChanged runs last so the list rebinds against the
	 * final data.
	 */
	public void invalidateMessageItems(){
		isMessageReadReportingSupported = multimediaMessagingManager.isMessageReadReportingSupported();
		isMessageDeliveryReportingSupported = multimediaMessagingManager.isMessageDeliveryReportingSupported();
		unregisterListeners();
		messageItems.clear();
		messageItems.addAll(getListOfMessages());
		registerListeners();
		notifyDataSetChanged();
	}

	public void onResume() {
		invalidateMessageItems();
		updateLastAccessTime();
	}

	/**
	 * Only listeners are dropped here; the rows stay in place until the next onResume rebuilds
	 * them.
	 */
	public void onPause() {
		unregisterListeners();
	}

	/**
	 * Dropping the fragment makes later attachment status callbacks skip their UI refresh, because
	 * they check the field for null.
	 */
	public void onDestroy() {
		buddyPresenceTracker.clear();
		messageListFragment = null;
	}

	/**
	 * When no conversation matches the stored id, the list comes back empty. Any provider type
	 * other than the single cloud type checked counts as two-way SMS.
	 */
	private List<ConversationMessageItem> getListOfMessages() {
		Conversation conversation = multimediaMessagingManager.getConversationWithId(conversationId);
		if (conversation == null) { return Collections.emptyList(); }
		Collection<Message> messages = conversationManager.getMessagesForConvId(conversationId);
		final boolean isTwoWaySmsConversation = conversation.getProviderType() != MessagingProviderType.JALTATIA_EQUINOX_CLOUD;
		return createListOfMessages(messages, isTwoWaySmsConversation, preferences);
	}

	/**
	 * Builds rows in one pass. Hidden messages are skipped. A message joins the current row when
	 * canCoalesceMessages accepts it after that row's last message; otherwise it starts a new row.
	 * The first message always opens a row, since no row exists yet. Example: for A, B, C where
	 * A→B may coalesce and B→C may not, the rows are [A, B] and [C]. The coalescing preference is
	 * read again for each message.
	 */
	private static List<ConversationMessageItem> createListOfMessages(Collection<Message> messages,
																	  boolean isTwoWaySmsConversation,
																	  SharedPreferences preferences) {
		// The message count is an upper bound on rows, because each message lands in exactly one
		// row.
		List<ConversationMessageItem> groups = new ArrayList<>(messages.size());
		ConversationMessageItem currentGroup = null;
		for (Message message : messages) {
			if (MessageViewUIKt.shouldMessageBeHidden(message)) { continue; }
			Message lastMessage = (currentGroup == null) ? null : currentGroup.getLastMessage();
			boolean isCoalescingEnabled = PreferencesUtil.isMessageCoalescingEnabled(preferences);
			boolean shouldMessageBeDisplayed = MessageViewUIKt.canCoalesceMessages(lastMessage, message, isCoalescingEnabled);
			if (shouldMessageBeDisplayed) {
				if (currentGroup == null) {
					currentGroup = new ConversationMessageItem(isTwoWaySmsConversation);
					groups.add(currentGroup);
				}
			} else {
				currentGroup = new ConversationMessageItem(isTwoWaySmsConversation);
				groups.add(currentGroup);
			}
			currentGroup.addMessage(message);
		}
		return groups;
	}

	/**
	 * Method called when user tap one of attachments.  Custom action is taken
	 * based on the attachment status
	 * @param view The clicked view
	 */
	private void handleAttachmentItemClick(Attachment attachment, View view) {
		// The tapped view carries its Message as its tag; a missing tag ends the tap here.
		Message message = (Message) view.getTag();
		if (message == null) {
			log.debug("Attempted to process null message");
			return;
		}
		// If the conversation can no longer be found, the tap is dropped, just as it is for
		// private messages.
		Conversation conversation = retrieveConversation();

		//do not allow taps (open/download) attachments from private messages
		if (conversation != null && !MessagingUtility.isPrivate(conversation, message)) {
			processAttachmentClick(attachment, message);
		}
	}

	/**
	 * A null attachment is logged and ignored. A blacklisted extension shows the cannot-download
	 * dialog; anything else goes to the private overload, which takes the same two arguments in
	 * the other order.
	 */
	protected void processAttachmentClick(Attachment attachment, Message message) {
		if (attachment == null) {
			log.warn("Provided attachment object was null, ignoring request to open");
			return;
		}

		if (isAttachmentInvalidForDownload(attachment)) {
			showBlacklistedAttachmentDialog();
		} else {
			processAttachmentClick(message, attachment);
		}
	}

	/**
	 * Picks one of three paths. A consumable attachment is opened with a view intent. Otherwise it
	 * is downloaded when the device is connected, or the fragment's offline dialog is shown.
	 */
	private void processAttachmentClick(Message message, Attachment attachment) {
		AttachmentType type = AttachmentsKt.getMessageAttachmentType(attachment);
		if (AttachmentsKt.canAttachmentBeConsumed(attachment)) {
			// A one-shot listener is added before consume is called, so the next status change is
			// caught. It removes itself on its first callback and refreshes the rows on the UI
			// thread, but only if the fragment still exists.
			if (attachment.getStatus() == AttachmentStatus.READY_TO_CONSUME) {
				/*
		         * Wait for the next status change, then refresh the attachments once
	             */
				attachment.addListener(new BaseAttachmentListener() {
					@Override
					public void onAttachmentStatusChanged(Attachment updatedAttachment, AttachmentStatus attachmentStatus) {
						attachment.removeListener(this);
						if(messageListFragment != null){
							ThreadUtil.runOnUiThread(messageListFragment, () -> updateAttachments());
						}
					}
				});
			}

			// consume returns a URI string whose path is wrapped as a File. FileProvider then maps
			// it to a content URI under the authority package name plus ".fileprovider", so a
			// package "a.b" uses "a.b.fileprovider". FileProvider throws IllegalArgumentException
			// for files outside its configured paths.
			Uri attachmentUri = Uri.parse(attachment.consume());
			log.debug("Attempting to launch an intent to open attachment uri {}", attachmentUri);

			File file = new File(attachmentUri.getPath());
			String authority = context.getPackageName() + ".fileprovider";
			Uri contentUri = FileProvider.getUriForFile(context, authority, file);

			messagingAnalytics.analyticsMessagingOpenAttachmentEvent(type);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// MISC attachments take their type from the URI itself; every other type uses the
			// attachment's own MIME type.
			if (type == AttachmentType.MISC) {
				buildIntentForViewingMiscAttachment(intent, contentUri);
			} else {
				intent.setDataAndType(contentUri, attachment.getMimeType());
			}

			// Without this grant the receiving app cannot read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			try {
				getActivity().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				log.warn("No handler for this file type: {}", e.getMessage());

				// Retry with the original attachment uri
				intent.setDataAndType(attachmentUri, getExtensionForContentURI(attachmentUri));
				try {
					getActivity().startActivity(intent);
				} catch (RuntimeException e1) {
					ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.messaging_no_attachment_handler, 0, 0, 0);
					log.warn("Error occurred trying to open the attachment: {}", e1.getMessage());
				}
			}

			// Opening marks a received message read, and only when its capability allows; sent
			// messages are left alone.
			if (!message.isFromMe()) {
				if (message.getMarkAsReadCapability().isAllowed()) {
					message.markAsRead();
				}
			}

		}else if (networkStatusProvider.isConnected()) {
			log.info("Starting download");
			messagingAnalytics.analyticsMessagingDownloadAttachmentStartedEvent(
                    type,
                    networkStatusProvider.getCurrentNetworkTypeBasedOnConnectivity());
			downloadAttachment(attachment);
		} else {
			attachmentOptionDialog(attachment, message);
		}
	}

	/**
	 * The blacklist is checked again because onAttachmentDownloadRequested reaches this method
	 * directly, without going through processAttachmentClick.
	 */
	private void downloadAttachment(final Attachment attachment) {

		if (isAttachmentInvalidForDownload(attachment)) {
			log.debug("Attachment couldn't be downloaded: blacklisted extension");
			return;
		}

		// Refreshes the rows once the attachment becomes consumable. Both completion callbacks
		// remove it, so it lives for one download only.
		AttachmentListener attachmentListener = new BaseAttachmentListener() {
			@Override
			public void onAttachmentStatusChanged(Attachment updatedAttachment, AttachmentStatus attachmentStatus) {
				if (attachmentStatus == AttachmentStatus.READY_TO_CONSUME && messageListFragment != null) {
					ThreadUtil.runOnUiThread(messageListFragment, () -> updateAttachments());
				}
			}
		};
		attachment.addListener(attachmentListener);
		messagingAttachmentManager.download(attachment, conversationId, new MessagingCompletionHandler() {
			@Override
			public void onSuccess() {
				// The analytics type here comes from the MIME type, not from AttachmentsKt as on
				// the tap path.
				AttachmentType type = AttachmentType.getAttachmentTypeForMIME(attachment.getMimeType());
				messagingAnalytics.analyticsMessagingDownloadAttachmentCompleteEvent(
						type,
						networkStatusProvider.getCurrentNetworkTypeBasedOnConnectivity(),
						attachment.getSize());
				attachment.removeListener(attachmentListener);
			}

			@Override
			public void onError(MessagingException exception) {
				log.debug("Attachment downloading failed with error: {}", exception.getError());
				attachment.removeListener(attachmentListener);
			}
		});
	}

	private void attachmentOptionDialog(Attachment attachment, Message message) {
		if (messageListFragment != null)
			messageListFragment.displayNoNetworkAttachmentClickedDialog(attachment, message);
	}

	private String getExtensionForContentURI(Uri contentUri) {
		String mime = "*/*";
		if (contentUri != null) {
			if (UriUtil.isContentURI(contentUri)) {
				ContentResolver resolver = context.getContentResolver();
				Cursor returnCursor =
						resolver.query(contentUri, null, null, null, null);
				try {
					if (returnCursor != null) {
						returnCursor.moveToFirst();
						int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
						if (nameIndex >= 0) {
							String resourceName = returnCursor.getString(nameIndex);
							mime = resourceName != null ? FileUtil.getMimeType(resourceName) : mime;
						}
					}
				} finally {
					if (returnCursor != null) {
						returnCursor.close();
					}
				}
			}
		}
		return mime;
	}

	/**
	 * Content URIs get data only, leaving the type to be resolved from the provider; other URIs
	 * get a MIME type guessed from their path.
	 */
	private void buildIntentForViewingMiscAttachment(Intent intent, Uri attachmentUri) {
		if (UriUtil.isContentURI(attachmentUri)) {
			intent.setData(attachmentUri);
		} else {
			String mimeType = FileUtil.getMimeType(attachmentUri.getPath());
			log.debug("Using MIME type {} on path {}", mimeType, attachmentUri.getPath());
			intent.setDataAndType(attachmentUri, mimeType);
		}
	}

	/**
	 * An unknown id leaves the previous conversation and its rows as they were, and the same id
	 * causes no rebuild. On a change, the field is stored before invalidateMessageItems, because
	 * getListOfMessages reads it.
	 */
	public void setConversation(String conversationId) {
		Conversation conversation = multimediaMessagingManager.getConversationWithId(conversationId);
		if (conversation != null) {
			boolean isConversationChanged = !Objects.equals(this.conversationId, conversation.getId());
			this.conversationId = conversationId;
			if (isConversationChanged) {
				invalidateMessageItems();
				//need to clear, in case the conversation changes during the life-cycle of this adapter
				buddyPresenceTracker.clear();
			}
		} else {
			log.debug("No conversation available to message list, reverting to previous copy.");
		}
	}

	private Conversation retrieveConversation() {
		return multimediaMessagingManager.getConversationWithId(conversationId);
	}

	/**
	 * Null when there are no rows; otherwise the first message of the first row, which is the
	 * oldest.
	 */
	public Message getOldestItem() {
		return messageItems.isEmpty() ? null : messageItems.get(0).getFirstMessage();
	}

	/**
	 * Null when there are no rows; otherwise the last message of the last row, which is the
	 * newest.
	 */
	public Message getNewestItem() {
		return messageItems.isEmpty() ? null : messageItems.get(messageItems.size() - 1).getLastMessage();
	}

	/**
	 * Returns the position of the row holding any message with this id, or -1 when none does.
	 */
	public int getMessageIndex(String messageId) {
		for (ConversationMessageItem item : messageItems) {
			if (item.containsMessageWithId(messageId)) {
				return messageItems.indexOf(item);
			}
		}
		return -1;
	}

	/**
	 * Matches by reference, and only against each row's first message, which is the message the
	 * state listeners are attached to.
	 */
	private int getMessageIndex(Message message) {
		for (ConversationMessageItem item : messageItems) {
			if (item.getFirstMessage() == message) {
				return messageItems.indexOf(item);
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return messageItems.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Example: with 5 rows and the message in row 1, the count before is 1 and the count after is
	 * 5 - 1 - 1 = 3. An unknown id gives 0 for both.
	 */
	public int getMessagesItemsCountBefore(Message message) {
		int index = getMessageIndex(message.getId());
		return index < 0 ? 0 : index;
	}

	public int getMessagesItemsCountAfter(Message message) {
		int index = getMessageIndex(message.getId());
		return index < 0 ? 0 : messageItems.size() - index - 1;
	}

	@Override
	public ConversationMessageItem getItem(int position) {
		return messageItems.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Status rows and message rows use separate view types, so a recycled convertView only
		// ever comes from a row of the same kind.
		ConversationMessageItem item = getItem(position);
		return item.isStatusItem() ? STATUS_VIEW_TYPE : NORMAL_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled(){
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The bottom flag must be set before binding, because updateViewContents reads it.
		isMessageListAtBottom = position == messageItems.size() - 1;
		ConversationMessageItem messagesItem = messageItems.get(position);
		MessageViewHolder messageViewHolder = viewHolderFactory.getMessageViewHolder(messagesItem,this, buddyPresenceTracker, getActivity(), convertView);
		updateViewContents(messagesItem,messageViewHolder,position);
		return messageViewHolder.getRootView();
	}

	@Override
	public void onThumbnailDrawn() {
		updateAttachments();
	}

	@Override
	public void onAttachmentItemClicked(Attachment attachment, View v) {
		handleAttachmentItemClick(attachment, v);
	}

	@Override
	public void onNonContactMatchedAvatarClicked() {
		showNoContactFoundToast();
	}

	@Override
	public void onContactMatchedAvatarClicked(Contact contact) {
		navigateToContactDetails(contact);
	}

	@Override
	public void onMessageErrorStatusClicked(String messageId, String messageStatus) {
		messageListFragment.onMessageErrorStatusClick(messageId, messageStatus);
	}

	@Override
	public void onAttachmentDownloadRequested(Attachment attachment) {
		downloadAttachment(attachment);
	}

	private boolean isAttachmentInvalidForDownload(Attachment attachment) {
		return messagingAttachmentManager.isAttachmentExtensionBlacklisted(attachment);
	}

	private void showBlacklistedAttachmentDialog() {
		ViewUtil.showGenericDialogFragment(
				getActivity(),
				R.string.cannot_download_file_message,
				0,
				R.string.cannot_download_file_title,
				R.string.dismiss_dialog);
	}

	/**
	 * The header flag looks at the first message and the receipt flag at the last. A row with no
	 * first message is still bound, but it never marks the conversation read.
	 */
	private void updateViewContents(ConversationMessageItem messageItem, MessageViewHolder messageViewHolder, int position) {
		Message firstMessage = messageItem.getFirstMessage();
		Message lastMessage = messageItem.getLastMessage();
		boolean showHeader = firstMessage != null && shouldDisplayMessageHeader(firstMessage, position);
		boolean showReceipt = lastMessage != null && canShowMessageReceipt(lastMessage);
		messageViewHolder.updateView(messageItem, conversationId, highlightText, (int) getMaxImageSize(), showHeader, showReceipt);
		if (firstMessage == null) {
			return;
		}
		if (isMessageListAtBottom) {
			markConversationAsRead(messageItem);
		}
	}


	/**
	 * Removing before adding means repeated binds of the bottom row do not stack registrations of
	 * the same listener. The callback clears the conversation's notification.
	 */
	private void markConversationAsRead(ConversationMessageItem messageItem){
		Conversation conversation = retrieveConversation();
		if (conversation != null) {
			conversation.removeListener(conversationListener);
			conversation.addListener(conversationListener);
			messageItem.markConversationAsRead(conversation,this::clearNotificationForConversation);
		}
	}

	/**
	 * Any change in the unread count rebuilds every row and re-registers every listener.
	 */
	private final BaseConversationListener conversationListener = new BaseConversationListener(){
		@Override
		public void onConversationTotalUnreadMessageCountChanged(Conversation conversation, int numberUnread) {
			invalidateMessageItems();
		}
	};

	private void clearNotificationForConversation(Conversation conversation) {
		if (conversation != null) {
			messagingNotificationManager.clearNotificationForConversation(conversation.getId());
		}
	}

	/**
	 * Receipts need reporting support, a sent message and more than one recipient. Multi-party
	 * messages show one when partially read, or when read and the latest read sent row; otherwise
	 * a read message must be the latest read sent row, or a delivered one the latest delivered
	 * sent row. Attachment-only messages never show one. Example: a sent text partially read by 2
	 * of 3 multi-party recipients shows a receipt.
	 */
	private boolean canShowMessageReceipt(Message message) {
		if (!isMessageDeliveryReportingSupported && !isMessageReadReportingSupported) {
			// Neither read receipts nor delivery reports are supported, hence no need to display any.
			return false;
		}
		if (!message.isFromMe()) {
			// Do not want to show receipts for received messages.
			return false;
		}
		if (message.getRecipients().size() == 1) {
			// Only show status for multi-party messages.
			return false;
		}
		if (MessagesKt.isMultiParty(message)) {
			// Multi-party read receipts get a bit tricky.
			if (MessagesKt.isMessagePartiallyRead(message)) {
				return !MessagesKt.isAttachmentOnlyMessage(message);
			} else if (MessagesKt.isMessageRead(message) && isLastReadMessage(message)) {
				return !MessagesKt.isAttachmentOnlyMessage(message);
			} else {
				return false;
			}
		}
		if (MessagesKt.isMessageRead(message)) {
			if (isLastReadMessage(message)) {
				return !MessagesKt.isAttachmentOnlyMessage(message);
			} else {
				return false;
			}
		} else if (MessagesKt.isMessageDelivered(message) && isLastDeliveredMessage(message)) {
			return !MessagesKt.isAttachmentOnlyMessage(message);
		} else {
			return false;
		}
	}

	private boolean isLastReadMessage(Message message) {
		return message == getLastReadMessage();
	}

	/**
	 * Scans every row and keeps the last qualifying match, so the result is the newest row's last
	 * message that is sent, read and not attachment-only. Example: read sent rows R1, R2 and then
	 * a received row give R2. isLastReadMessage compares by reference.
	 */
	private Message getLastReadMessage() {
		Message result = null;
		for (ConversationMessageItem item : messageItems) {
			Message messageToCheck = item.getLastMessage();
			if (messageToCheck != null && messageToCheck.isFromMe()) {
				if (MessagesKt.isMessageRead(messageToCheck) && !MessagesKt.isAttachmentOnlyMessage(messageToCheck)) {
					result = messageToCheck;
				}
			}
		}
		return result;
	}

	private boolean isLastDeliveredMessage(Message message) {
		return message == getLastDeliveredMessage();
	}

	/**
	 * Works like getLastReadMessage, but keeps the newest sent, delivered, non-attachment-only
	 * row's last message.
	 */
	private Message getLastDeliveredMessage() {
		Message result = null;
		for (ConversationMessageItem item : messageItems) {
			Message messageToCheck = item.getLastMessage();
			if (messageToCheck != null && messageToCheck.isFromMe()) {
				if (MessagesKt.isMessageDelivered(messageToCheck) && !MessagesKt.isAttachmentOnlyMessage(messageToCheck)) {
					result = messageToCheck;
				}
			}
		}
		return result;
	}

	/**
	 * The header is hidden only when three things all hold: the message can coalesce with the
	 * previous row's first message, its status is not ERROR, and it is eligible. Eligible means it
	 * is not an animated emoji and the previous row is an emoji row. At position 0 there is no
	 * previous row, so eligibility is false and the header shows.
	 */
	private boolean shouldDisplayMessageHeader(Message message, int position) {
		ConversationMessageItem previousMessageItem = null;
		if (position > 0) {
			previousMessageItem = messageItems.get(position - 1);
		}
		Message previousMessage = previousMessageItem != null ? previousMessageItem.getFirstMessage() : null;
		boolean isMessageCoalescingEnabled = PreferencesUtil.isMessageCoalescingEnabled(preferences);
		boolean canCoalesceMessages = MessageViewUIKt.canCoalesceMessages(previousMessage, message, isMessageCoalescingEnabled);
		boolean isAnimatedEmojiMessage = AnimatedEmojiUtils.isAnimatedEmoji(message.getBody());
		boolean isEligibleForCoalescing = !isAnimatedEmojiMessage && previousMessageItem != null && previousMessageItem.isEmojiItem();
		return !canCoalesceMessages || message.getStatus() == MessageStatus.ERROR || !isEligibleForCoalescing;
	}

	private void showNoContactFoundToast() {
		ViewUtil.raiseToastBelowActionBar(getActivity(), R.string.messaging_no_contact_details_found, 0, 0, 0);
	}

	/**
	 * The contact goes into the quick-search cache before switching to the details fragment, which
	 * is keyed by the contact's matching address. The Lazy wrapper resolves the controller on
	 * first use.
	 */
	private void navigateToContactDetails(Contact contact) {
		FragmentViewController fragmentViewController = lazyFragmentViewController.get();
		quickSearchContactsCache.putContact(contact);
		FragmentActivity activity = getActivity();
		fragmentViewController.switchToContactsDetailsFragment(contact.getUniqueAddressForMatching(), activity, activity.getSupportFragmentManager());
	}

	/**
	 * A full rebuild is needed when grouping could change; otherwise a redraw is enough to update
	 * receipts.
	 */
	private <T> void handleMessageStateChange(Message message, T state) {
		if (shouldRefreshListContentsAfterStateChange(message, state)) {
			invalidateMessageItems();
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * Checks the message against the last message of the row just before its row. A message in row
	 * 0 gives index -1, and an unknown one gives -1 - 1 = -2; both return false.
	 */
	private <T> boolean shouldRefreshListContentsAfterStateChange(Message message, T state) {
		int previousMessageIndex = getMessageIndex(message) - 1;
		if (previousMessageIndex >= 0) {
			Message previousMessage = getItem(previousMessageIndex).getLastMessage();
			boolean isMessageCoalescingEnabled = PreferencesUtil.isMessageCoalescingEnabled(preferences);
			boolean shouldCurrentMessageBeDisplayed = MessageViewUIKt.canCoalesceMessages(previousMessage, message, isMessageCoalescingEnabled);
			if (shouldCurrentMessageBeDisplayed) {
				log.debug("Message[{}] is now {} - refreshing list contents", message.getProviderMessageId(), state);
				return true;
			}
		}
		log.debug("Message[{}] is now {}", message.getProviderMessageId(), state);
		return false;
	}

	/**
	 * Recomputed on every bind from the current activity and the pane layout; updateViewContents
	 * truncates it to int.
	 */
	private float getMaxImageSize() {
		return MessageViewUIKt.calculateMaxImageSize(getActivity(), twoPane);
	}

	/**
	 * Must run on the main thread; the attachment callbacks post through ThreadUtil.runOnUiThread
	 * before calling it.
	 */
	private void updateAttachments() {
		ThreadUtil.assertThatRunningOnMainThread();
		notifyDataSetChanged();
	}

	private void registerListeners() {
		buddyPresenceTracker.registerAllPresenceListeners();
		registerMessageListeners();
	}

	/**
	 * Only the first message of each row is watched, and only when it was sent by this user. Read
	 * and delivery changes to other messages do not reach messageListener.
	 */
	private void registerMessageListeners() {
		for (ConversationMessageItem messageItem : messageItems) {
			Message message = messageItem.getFirstMessage();
			if (message != null && message.isFromMe()) {
				message.addListener(messageListener);
			}
		}
	}

	private void unregisterListeners() {
		buddyPresenceTracker.unregisterAllPresenceListeners();
		unregisterMessageListeners();
	}

	/**
	 * Removes the listener from every row's first message regardless of sender, which covers every
	 * message registerMessageListeners could have used.
	 */
	private void unregisterMessageListeners() {
		for (ConversationMessageItem messageItem : messageItems) {
			Message message = messageItem.getFirstMessage();
			if (message != null) {
				message.removeListener(messageListener);
			}
		}
	}

	private void updateLastAccessTime() {
		// The conversation may be null when the stored id no longer matches; it is passed on as it
		// is.
		Conversation conversation = retrieveConversation();
		ConversationsKt.updateConversationLastAccessTime(conversation);
	}

	/**
	 * Read-state and delivery-state changes both go through handleMessageStateChange, which either
	 * rebuilds the rows or redraws them.
	 */
	private final MessageListener messageListener = new BaseMessageListener() {

		@Override
		public void onMessageReadStateChanged(Message message, MessageReadState messageReadState) {
			handleMessageStateChange(message, messageReadState);
		}

		@Override
		public void onMessageDeliveryStateChanged(Message message, MessageDeliveryState messageDeliveryState) {
			handleMessageStateChange(message, messageDeliveryState);
		}

	};

    @Override
    public void onRecipientReadReceiptRequested(String messageId) {
        // The dialog is created for the message id and shown under the "RECIPIENT_DIALOG_LIST" tag
        // on the activity's fragment manager.
        RecipientDeliveryStatusDialog dialog = RecipientDeliveryStatusDialog.newInstance(messageId);
        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "RECIPIENT_DIALOG_LIST", dialog);
    }
}
