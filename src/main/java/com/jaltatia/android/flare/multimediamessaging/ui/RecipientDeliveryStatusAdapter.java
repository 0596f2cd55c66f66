/*
 * Shows one row per recipient of a message, leaving out the local user, with name, avatar,
 * presence and read state. updateParticipantList rebuilds the recipients list and the
 * recipientStates map from the delivery details and resets presence tracking. onBindViewHolder
 * then looks up each recipient's contact and calls setPresence, which subscribes the row to that
 * contact's presence through buddyPresenceTracker. The listener is stored as a tag on the row
 * view, so a recycled row can unsubscribe before it shows someone else. initialize must run before
 * taps are reported; onDismiss resets presence tracking and onDestroy drops the tap listener.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManagerImpl;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessageDeliveryDetails;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.RecipientMessageState;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Recycler adapter for the recipients of one message (the local user left out), each row showing
 * name, avatar, presence and whether the recipient has read the message.
 */
public class RecipientDeliveryStatusAdapter extends RecyclerView.Adapter<RecipientDeliveryStatusAdapter.RecipientViewHolder> {

    /**
     * Handed to contactsImageStore on every bind, together with the contact and the display name.
     */
    private static final int GENERIC_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_48;

    /**
     * Told which recipient row the user tapped.
     */
    public interface OnMessagingParticipantSelectedListener {
        void onMessagingParticipantSelected(MessagingParticipant messagingParticipant);
    }

    @ApplicationResources
    @Inject protected Resources resources;
    @ApplicationContext
    @Inject protected Context context;
    @Inject protected ContactsImageStore contactsImageStore;
    @Inject protected ContactFormatter contactFormatter;
    @Inject protected BuddyPresenceTracker buddyPresenceTracker;
    @Inject protected SelfPresenceManager selfPresenceManager;
    @Inject protected ParticipantContactMatcher contactMatcher;
    @Inject protected ConversationManager conversationManager;
    @Inject protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;

    /**
     * Row order: an index here is the adapter position.
     */
    private final List<MessagingParticipant> recipients = new ArrayList<>();
    /**
     * Keyed by the same participant objects as recipients. A recipient with no entry gets null
     * here, which is not READ, so the row shows "not read".
     */
    private final Map<MessagingParticipant, RecipientMessageState> recipientStates = new HashMap<>();
    /**
     * Null until initialize is called and again after onDestroy; taps are ignored in both cases.
     */
    private OnMessagingParticipantSelectedListener listener;

    @Inject
    public RecipientDeliveryStatusAdapter() {
    }

    public void initialize(OnMessagingParticipantSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows with the recipients of the delivery details, sorted by display name.
     */
    public void updateParticipantList(Message message, MessageDeliveryDetails messageDeliveryDetails) {
        Map<MessagingParticipant, RecipientMessageState> states = messageDeliveryDetails.getRecipientMessageStates();
        recipients.clear();
        recipientStates.clear();
        for (Map.Entry<MessagingParticipant, RecipientMessageState> entry : states.entrySet()) {
            // With delivery states for A, B and the local user, the list ends up with two rows.
            if (!entry.getKey().isLocalUser()) {
                recipients.add(entry.getKey());
                recipientStates.put(entry.getKey(), entry.getValue());
            }
        }
        // Sorts recipients in place. recipientStates is keyed by participant rather than position,
        // so it needs no reordering.
        ConversationManagerImpl.sortMessageParticipants(recipients, contactFormatter);
        // the rows are rebuilt, so the presence subscriptions of the old rows are dropped
        buddyPresenceTracker.clear();
        // Refreshes the whole list because both the row count and the row order may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecipientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipient_delivery_status_list_item, parent, false);
        return new RecipientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipientViewHolder holder, int position) {
        MessagingParticipant recipient = recipients.get(position);
        // When no contact matches, this is null and setPresence hides the presence icon.
        Contact contact = contactMatcher.getContact(recipient);
        String displayName = contactFormatter.getDisplayNameForParticipant(recipient);

        holder.nameView.setText(displayName);
        contactsImageStore.setContactImageView(holder.imageView, contact, displayName, GENERIC_AVATAR_IMAGE_ID);
        // Only READ shows the read text; any other state, or a missing entry, shows "not read".
        holder.stateView.setText(recipientStates.get(recipient) == RecipientMessageState.READ
                ? R.string.messaging_recipient_state_read : R.string.messaging_recipient_state_not_read);
        setPresence(holder, contact);
        // Replaces the listener that a recycled row had and captures this position's recipient.
        // The null check runs at tap time, so taps after onDestroy are dropped.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onMessagingParticipantSelected(recipient);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }

    /**
     * A recycled row first stops receiving the presence of the recipient it showed before.
     */
    private void setPresence(RecipientViewHolder holder, Contact contact) {
        // The tag holds the listener added by an earlier bind of this same row view, if there was
        // one.
        PresenceSubscriptionListener previousListener = PresenceUtil.getContactPresenceSubscriptionFromView(holder.itemView);
        buddyPresenceTracker.removePresenceListener(previousListener);
        // Cleared before the early return below, so a row that now shows a recipient with no
        // contact keeps no stale tag.
        PresenceUtil.setupPresenceSubscriptionTag(holder.itemView, null);

        if (contact == null) {
            holder.presenceView.setVisibility(View.GONE);
            return;
        }
        // Updates this row's icon whenever the tracker reports a change for the contact. The tag
        // set below lets the next bind of this view remove it.
        PresenceSubscriptionListener presenceListener = (updatedContact, presence) ->
                PresenceUtil.displayPresenceForContact(updatedContact, holder.presenceView, resources);
        buddyPresenceTracker.addPresenceListener(contact, presenceListener);
        PresenceUtil.setupPresenceSubscriptionTag(holder.itemView, presenceListener);
        // Shows the current presence straight away instead of waiting for the first update.
        PresenceUtil.displayPresenceForContact(contact, holder.presenceView, resources);
    }

    /**
     * Called when the dialog is dismissed: no presence updates are needed any more.
     */
    public void onDismiss() {
        buddyPresenceTracker.clear();
    }

    /**
     * Called when the dialog's view is destroyed.
     */
    public void onDestroy() {
        listener = null;
    }

    /**
     * Looks up the four child views once per inflated row, so each later bind reuses them.
     */
    static class RecipientViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final ImageView presenceView;
        final TextView stateView;

        RecipientViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.messaging_participant_list_item_image);
            nameView = itemView.findViewById(R.id.messaging_participant_list_item_name);
            presenceView = itemView.findViewById(R.id.ivPresence);
            stateView = itemView.findViewById(R.id.recipient_delivery_status_state);
        }
    }
}
