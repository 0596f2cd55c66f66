/*
 * Backs a list of a conversation's participants, drawing for each row a name (with a self label
 * for the local user), an avatar, a presence icon and an add-to-contacts button. initialize stores
 * the conversation id, and updateParticipantList fetches, copies and sorts the active participants
 * and asks the list to redraw; getView then binds each row. A presence listener is added per row
 * and kept in the row's tag, so a recycled row drops its old one before getting a new one;
 * buddyPresenceTracker.clear drops them all on refresh and in onDismiss. Tapping add registers the
 * adapter for contact-operation callbacks, which show a toast and redraw; onDismiss unregisters
 * it.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.res.Resources;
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
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManagerImpl;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class ParticipantListAdapter extends BaseAdapter implements EnterpriseContactOperationListener{
    /**
     * Fallback image handed to contactsImageStore for each row's avatar.
     */
    private static final int GENERIC_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_48;
    private final Logger log = LoggerFactory.getLogger(ParticipantListAdapter.class);
    /**
     * Rows in display order, read by getCount, getItem and getView; replaced by a new sorted list
     * on refresh, or emptied when the conversation can't be found.
     */
    private List<MessagingParticipant> participantList = new ArrayList<>();
    /**
     * Looked up again on every retrieveConversation call, so the adapter never holds on to a
     * Conversation object between refreshes.
     */
    private String conversationId = "";

    @ApplicationResources
    @Inject protected Resources resources;
    @ApplicationContext
    @Inject protected Context context;
    @Inject protected ContactsImageStore contactsImageStore;
    @Inject protected ContactsManager contactsManager;
    @Inject protected ContactFormatter contactFormatter;
    @Inject protected BuddyPresenceTracker buddyPresenceTracker;
    @Inject protected SelfPresenceManager selfPresenceManager;
    @Inject protected ParticipantContactMatcher contactMatcher;
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject protected ConversationManager conversationManager;
    @Inject protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;

    @Inject
    public ParticipantListAdapter() {
    }

    /**
     * Call this after injection, since updateParticipantList needs the injected managers to fetch
     * and sort the participants.
     */
    public void initialize(String conversationId) {
        this.conversationId = conversationId;
        updateParticipantList();
    }
    private Conversation retrieveConversation() {
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    @Override
    public int getCount() {
        return participantList.size();
    }

    @Override
    public MessagingParticipant getItem(int position) {
        return participantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list may pass back an old row in convertView, so updateViewForParticipant must reset
        // everything on it: the text, the avatar, the presence listener, and the button's
        // visibility and click handler.
        View view = getParticipantListItemView(convertView, parent);
        updateViewForParticipant(view, participantList.get(position));
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    private static View getParticipantListItemView(View convertView, ViewGroup parentView) {
        View participantListItemView;
        if (convertView == null) {
            participantListItemView = LayoutInflater.from(parentView.getContext())
                    .inflate(R.layout.messaging_participant_list_item, null);
        } else {
            participantListItemView = convertView;
        }
        return participantListItemView;
    }

    private void updateViewForParticipant(View participantView, MessagingParticipant participant) {
        // May fall back to a second lookup for some conversations; see getContactForParticipant.
        Contact contact = getContactForParticipant(participant);
        ImageView contactImageView = (ImageView)participantView.findViewById(R.id.messaging_participant_list_item_image);

        String participantDisplayName = contactFormatter.getDisplayNameForParticipant(participant);

        // If it is a local user then mark its name with the self label
        String participantLabel = participantDisplayName;
        if(participant.isLocalUser()){
            // The self label resource is a format string whose placeholder takes the display name;
            // only the label shown as text changes, and the plain name is still what goes to the
            // image store.
            participantLabel = String.format(resources.getString(R.string.messaging_participant_dialog_self_label),participantDisplayName);
        }

        TextView participantDisplayNameView = (TextView)participantView.findViewById(R.id.messaging_participant_list_item_name);
        participantDisplayNameView.setText(participantLabel);

        contactsImageStore.setContactImageView(contactImageView, contact, participantDisplayName, GENERIC_AVATAR_IMAGE_ID);
        ImageView presenceImage = (ImageView)participantView.findViewById(R.id.ivPresence);
        setPresenceImage(participantView, presenceImage, participant);
        ImageView addToContactsButton =
        (ImageView)participantView.findViewById(R.id.iv_add_contact);
        // Both branches set the button's visibility because rows are reused: a row last bound to
        // the local user would otherwise keep the button hidden.
        if (participant.isLocalUser()) {
            addToContactsButton.setVisibility(View.GONE);
        } else {
        setupAddContactButton(addToContactsButton, participant);
        }
    }

    /**
     * Sets the presence image on the participant's image view
     */
    private void setPresenceImage(final View view, final ImageView presenceImage, final MessagingParticipant participant) {
        // Runs before either branch so a reused row never keeps a listener for its previous
        // participant's contact, which would otherwise keep repainting this row's icon.
        clearPreviousPresenceListener(view);
        // If local user display presence from it's current presence object
        if(participant.isLocalUser()) {
            PresenceState state = selfPresenceManager.getPresenceState();
            // Unspecified and unknown states hide the icon instead of drawing one.
            if(PresenceUtil.isPresenceUnspecifiedOrUnknown(state)) {
                presenceImage.setVisibility(View.GONE);
            } else {
                presenceImage.setImageDrawable(resources.getDrawable(state.smallImage));
                presenceImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Uses only contactMatcher, not the fallback in getContactForParticipant, so a
            // participant found only through that fallback gets no presence icon.
            final Contact contact = contactMatcher.getContact(participant);
            if(contact != null) {
                requestForPresence(view, presenceImage, contact);
                return;
            }
            presenceImage.setVisibility(View.GONE);
        }
    }

    private void clearPreviousPresenceListener(final View view) {
        // If there was previous subscription for the presence listener on this view clear it.
        PresenceSubscriptionListener previousPresenceListener = PresenceUtil.getContactPresenceSubscriptionFromView(view);
        buddyPresenceTracker.removePresenceListener(previousPresenceListener);
        PresenceUtil.setupPresenceSubscriptionTag(view, null);
    }

    private void requestForPresence(final View view, final ImageView presenceImage, final Contact contact) {
        // The listener ignores the presence value it receives and redraws from the contact, always
        // into this row's presenceImage.
        PresenceSubscriptionListener presenceListener = (contact1, presence) -> PresenceUtil.displayPresenceForContact(contact1, presenceImage, resources);
        // Add a presence subscription on contact and set the same in current view tag
        buddyPresenceTracker.addPresenceListener(contact, presenceListener);
        // Storing the listener in the row's tag lets clearPreviousPresenceListener find and remove
        // it when the row is bound again.
        PresenceUtil.setupPresenceSubscriptionTag(view, presenceListener);
        // Draws the current presence straight away instead of waiting for the first callback.
        PresenceUtil.displayPresenceForContact(contact, presenceImage, resources);
    }
    private void setupAddContactButton(final ImageView addButton, final MessagingParticipant participant){
        final Contact contact = contactMatcher.getContact(participant);
        // Shown only when ContactUtil says the contact can be added; the matcher's result is
        // passed on as it is, even when no contact was found.
        addButton.setVisibility(ViewUtil.visibleOrGone(ContactUtil.canBeAddedAsEquinoxContactFromCustomView(contact, contactsManager)));
        // Replaces any click handler left on a reused row, so a tap always acts on the participant
        // bound now.
        addButton.setOnClickListener(view -> {
                    // Hidden at once so a second tap can't start a second add; the redraw after
                    // the result works out visibility again.
                    addButton.setVisibility(View.GONE);
                    final EditableContact editableContact = contactsManager.createEditableContactFromContact(contact);
                    // Registered before the add starts so the result callbacks reach this adapter;
                    // onDismiss removes it.
                    contactsManager.addEnterpriseContactOperationListener(this);
                    // A new random id for each request, which appears in the callback logs.
                    String operationId = UUID.randomUUID().toString();
                    contactsManager.addEnterpriseContact(editableContact, operationId, contact);
                }
        );
    }
    /**
     * With no conversation the list is cleared and the view is told to refresh.
     */
    public void updateParticipantList() {
        Conversation conversation = retrieveConversation();
        if (conversation == null) {
            participantList.clear();
            notifyDataSetChanged();
        } else {
            // Copied into a new list so sorting reorders only the adapter's rows, not the list the
            // conversation returned.
            List<MessagingParticipant> newParticipantList = new ArrayList<>(conversation.getActiveParticipants());
            participantList = newParticipantList;
            ConversationManagerImpl.sortMessageParticipants(participantList, contactFormatter);
            // clear the last registered presence listeners
            buddyPresenceTracker.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onEnterpriseContactAdded(final String operationId, final Contact contact) {
        // After the toast, the redraw works out each add button again now that the contact has
        // been added.
        showToast(R.string.amm_adding_new_local_contact);
        log.debug("onEnterpriseContactAdded, operationId: {}, summary: {}", operationId, ContactUtil.summarizeContact(contact));
        notifyDataSetChanged();
    }

    @Override
    public void onEnterpriseContactAdditionFailed(final String operationId, final ContactException contactException) {
        showToast(R.string.add_enterprise_contact_generic_add_error);
        if (log.isWarnEnabled()) {
            log.warn("onEnterpriseContactAdditionFailed, operationId: {}, exception: {}", operationId, ContactsUtil.summarizeContactException(contactException));
        }
        // The redraw can bring back the button that was hidden on tap, if the contact can still be
        // added.
        notifyDataSetChanged();
    }

    @Override
    public void onEnterpriseContactDeleted(final String operationId) {
        log.debug("onEnterpriseContactDeleted, operationId: {}", operationId);
        notifyDataSetChanged();
    }

    @Override
    public void onEnterpriseContactDeletionFailed(final String operationId, final ContactException contact) {
    }

    /**
     * Undoes what binding rows and tapping add set up: every presence listener, and this adapter's
     * place as a contact-operation listener.
     */
    public void onDismiss() {
        // unregister and clear all left subscriptions and bookkeeping
        buddyPresenceTracker.clear();
        contactsManager.removeEnterpriseContactOperationListener(this);
    }

    private Contact getContactForParticipant(MessagingParticipant participant) {
        Contact contact = contactMatcher.getContact(participant);
        // The second lookup runs only when the matcher finds nothing, the current conversation
        // counts as a Zang conversation and the participant is not null.
        if (contact == null && ConversationsKt.isZangConversation(retrieveConversation()) && participant != null) {
            contact = MessagingUtility.getMessagingParticipantContact(conversationManager, participant, messagingParticipantImageAddedNotifier);
        }
        return contact;
    }

    private void showToast(int stringResourceId) {
        // Uses the injected application context, not a view context.
        ViewUtil.showToast(stringResourceId, context);
    }
}
