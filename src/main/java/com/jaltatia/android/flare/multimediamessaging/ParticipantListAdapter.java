/*
 * Supplies the rows of a participant list for the one conversation whose id is set through
 * initialize. updateParticipantList looks that conversation up and replaces the list with its
 * sorted active participants. getView binds each row with the matched contact's avatar, a display
 * name (wrapped in a self label for the local user), live presence and an add-contact button. Each
 * row view keeps its current presence listener in a tag, so a recycled row drops the old
 * subscription before registering a new one. Pressing the add button registers the adapter for
 * enterprise contact results, and onDismiss unregisters it and clears all presence subscriptions.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.EnterpriseContactOperationListener;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Adapter to populate conversation participants list
 */
public class ParticipantListAdapter extends BaseAdapter implements EnterpriseContactOperationListener {

    private final Logger log = LoggerFactory.getLogger(ParticipantListAdapter.class);
    /**
     * Fallback drawable handed to the image store with every avatar request, including when no
     * contact was found.
     */
    private static final int GENERIC_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_96;

    @Inject private LayoutInflater inflater;
    @Inject private SelfPresenceManager selfPresenceManager;
    @Inject private ContactFormatter contactFormatter;
    @Inject private BuddyPresenceTracker buddyPresenceTracker;
    @Inject private Context context;
    @Inject private ContactsManager contactsManager;
    @Inject private ParticipantContactMatcher contactMatcher;
    @Inject private ContactsImageStore contactsImageStore;
    @Inject private MultimediaMessagingManager multimediaMessagingManager;
    @Inject private ConversationManager conversationManager;
    @Inject private MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;

    /**
     * Stays empty until initialize runs; retrieveConversation looks the conversation up with
     * whatever value is here.
     */
    private String conversationId = "";
    /**
     * updateParticipantList replaces this list as a whole, or clears it when the conversation is
     * gone; getCount, getItem and getView all index into it by position.
     */
    private java.util.List<MessagingParticipant> participantList = new ArrayList<>();

    /**
     * Loads the participants at once, so getCount is already correct when a list view first asks
     * for it.
     */
    public void initialize(String conversationId) {
        this.conversationId = conversationId;
        updateParticipantList();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Nullable
    private Conversation retrieveConversation() {
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    @Override
    public int getCount() {
        return participantList.size();
    }

    @Override
    public MessagingParticipant getItem(int i) {
        return participantList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Reused rows keep their previous children's state, so every widget below is set again for
        // the new participant. Inflating with no parent means the item layout's root layout
        // parameters are not applied.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.messaging_participant_list_item,null);
        }

        TextView name = convertView.findViewById(R.id.messaging_participant_list_item_name);

        final MessagingParticipant participant = participantList.get(position);

        ImageView messageAvatar = convertView.findViewById(R.id.messaging_participant_list_item_image);

        // The contact is looked up in order: the matcher first, then, only for a Zang
        // conversation, one built by the messaging utility with the image notifier passed along.
        // It can still be null here and is handed to the image store as it is, with the fallback
        // drawable.
        Contact contact = contactMatcher.getContact(participant);
        if (contact == null) {
            Conversation conversation = retrieveConversation();
            if (MessagingUtility.isZangConversation(conversation) && participant != null) {
                contact = MessagingUtility.getMessagingParticipantContact(
                        conversationManager,
                        participant,
                        messagingParticipantImageAddedNotifier);
            }
        }

        contactsImageStore.setContactImageView(messageAvatar, contact, GENERIC_AVATAR_IMAGE_ID);

        String participantName = contactFormatter.getDisplayNameForParticipant(participant);

        String nameString;
        // For the local user the display name fills the format argument of the self-label string;
        // other participants show the plain display name.
        if (participant.isLocalUser()) {
            nameString = String.format(context.getResources().
                    getString(R.string.messaging_participant_dialog_self_label),participantName);
        } else {
            nameString = participantName;
        }

        name.setText(nameString);

        ImageView presenceImage = convertView.findViewById(R.id.ivPresence);
        // Runs on every bind because it also removes the presence listener left behind by whatever
        // participant this recycled view showed before.
        setPresenceImage(convertView, presenceImage, participant);

        ImageView ivAddContact = convertView.findViewById(R.id.iv_add_contact);
        // The button is hidden explicitly for the local user because a recycled view may still
        // have it visible from another participant.
        if (!participant.isLocalUser()) {
            setupAddContactButton(ivAddContact, participant);
        } else {
            ivAddContact.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * For the local user the icon comes from the self presence manager and is hidden when the
     * state is UNSPECIFIED. For anyone else a subscription is made only when the matcher finds a
     * contact. Unlike the avatar, this does not use the Zang fallback, so a participant whose
     * contact came only from that fallback gets no presence icon.
     */
    private void setPresenceImage(@NonNull View convertView,
                                  @NonNull ImageView presenceImageView,
                                  @NonNull MessagingParticipant participant) {

        clearPreviousPresenceListener(convertView);

        if (participant.isLocalUser()) {

            // Presence for the current user

            PresenceState presenceState = selfPresenceManager.getPresenceState();
            if (presenceState != PresenceState.UNSPECIFIED) {
                presenceImageView.setImageDrawable(context.getResources().getDrawable(presenceState.smallImage));
                presenceImageView.setVisibility(View.VISIBLE);
            } else {
                presenceImageView.setVisibility(View.GONE);
            }

        } else {

            // Presence for a contact
            Contact contact = contactMatcher.getContact(participant);
            if (contact != null) {
                requestForPresence(convertView, presenceImageView, contact);
            } else {
                presenceImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the listener stored in the view's tag, unregisters it from the tracker and clears the
     * tag, so a single row view never keeps more than one subscription.
     */
    private void clearPreviousPresenceListener(@NonNull View convertView) {
        PresenceSubscriptionListener previousListener =
                PresenceUtil.getContactPresenceSubscriptionFromView(convertView);
        buddyPresenceTracker.removePresenceListener(previousListener);
        PresenceUtil.setupPresenceSubscriptionTag(convertView, null);
    }

    /**
     * The listener captures this row's image view, and the tag lets the next bind of the same view
     * find and remove it. Presence is drawn once immediately as well as in the callback, so the
     * icon is filled in before any update arrives.
     */
    private void requestForPresence(@NonNull View convertView,
                                    @NonNull final ImageView presenceImageView,
                                    @NonNull Contact contact) {
        PresenceSubscriptionListener presenceSubscriptionListener =
            new PresenceSubscriptionListener() {
                @Override
                public void onPresenceUpdated(Contact contact, Presence presenceData) {
                    PresenceUtil.displayPresenceForContact(contact, presenceImageView, context.getResources());
                }
            };

        buddyPresenceTracker.addPresenceListener(contact, presenceSubscriptionListener);
        PresenceUtil.setupPresenceSubscriptionTag(convertView, presenceSubscriptionListener);
        // also display initial state of contact presence
        PresenceUtil.displayPresenceForContact(contact, presenceImageView, context.getResources());
    }

    /**
     * The button is visible only when a contact is matched and ContactUtil reports that it can be
     * added from this view. A tap hides the button at once, so it cannot be pressed twice, and
     * then starts the add. Each result callback calls notifyDataSetChanged, which rebinds the row
     * and recomputes the visibility.
     */
    private void setupAddContactButton(@NonNull final ImageView ivAddContact, @NonNull MessagingParticipant participant) {
        final Contact contact = contactMatcher.getContact(participant);
        ivAddContact.setVisibility(ViewUtil.visibleOrGone(contact != null
                && ContactUtil.canBeAddedAsEquinoxContactFromCustomView(contact, contactsManager)));
        ivAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivAddContact.setVisibility(View.GONE);
                EditableContact editableContact= contactsManager.
                        createEditableContactFromContact(contact);
                // A new random id is made for each tap; the result callbacks only log it.
                String addOperationId = UUID.randomUUID().toString();
                // Registered before the add starts, so a result reported during the call still
                // reaches this adapter.
                contactsManager.addEnterpriseContactOperationListener(ParticipantListAdapter.this);
                contactsManager.addEnterpriseContact(editableContact, addOperationId, contact);
            }
        });
    }

    /**
     * Update participant list from Conversation, sort and refresh UI.
     */
    public void updateParticipantList() {
        Conversation localConversation = retrieveConversation();
        // With no conversation the list is emptied and the ListView is told to refresh.
        if (localConversation == null) {
            participantList.clear();
            notifyDataSetChanged();
        } else {
            // The whole presence tracker is cleared. Each row subscribes again when
            // notifyDataSetChanged makes the list view rebind it.
            participantList = ConversationManager.getSortedActiveParticipants(localConversation, contactFormatter);
            buddyPresenceTracker.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onEnterpriseContactAdded(String operationId, Contact contact) {
        // After the toast, the rows are rebound so the add button's visibility reflects the newly
        // added contact.
        ViewUtil.showToast(R.string.amm_adding_new_local_contact, context);
        log.debug("onEnterpriseContactAdded, operationId: {}, summary: {}", operationId, ContactUtil.summarizeContact(contact));
        notifyDataSetChanged();
    }

    @Override
    public void onEnterpriseContactAdditionFailed(String operationId, ContactException cause) {
        ViewUtil.showToast(R.string.add_enterprise_contact_generic_add_error, context);
        // The exception summary is only built when warning logging is enabled.
        if (log.isWarnEnabled()) {
            log.warn("onEnterpriseContactAdditionFailed, operationId: {}, exception: {}",
                    operationId, ContactsUtil.summarizeContactException(cause));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onEnterpriseContactDeleted(String operationId) {
        log.debug("onEnterpriseContactDeleted, operationId: {}", operationId);
        notifyDataSetChanged();
    }

    @Override
    public void onEnterpriseContactDeletionFailed(String operationId, ContactException cause) {}

    /**
     * Drops every presence subscription held by the tracker and stops receiving contact-add
     * results; the dialog calls this when it is dismissed.
     */
    public void onDismiss() {
        buddyPresenceTracker.clear();
        contactsManager.removeEnterpriseContactOperationListener(this);
    }
}
