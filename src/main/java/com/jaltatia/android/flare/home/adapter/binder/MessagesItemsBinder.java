/*
 * Supplies and fills the conversation rows of the home list and opens a conversation when its row
 * is clicked. newViewHolder inflates a row and hands this binder, which implements the click
 * listener interface, to each new holder. bindViewHolder looks up the item for a position and runs
 * the shared setup. For normal items only, it then passes the conversation, its preview message
 * and the formatting, image and presence helpers to the holder. Clicks arrive with an adapter
 * position that is mapped to a binder position before the item is looked up. onDestroy clears the
 * presence tracker given to the holders.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ItemsGroup;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.home.adapter.DataBindAdapter;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.item.ConversationHomeListItem;
import com.jaltatia.android.flare.injection.Destroyable;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public class MessagesItemsBinder extends HomeListItemDataBinder<MessageItemViewHolder, ConversationHomeListItem, HomeListGroupType> implements ClickableViewHolder.OnClickListener, Destroyable {

    private final Logger log = LoggerFactory.getLogger(MessagesItemsBinder.class);

    private ContactsImageStore contactsImageStore;
    private FragmentViewController fragmentViewController;
    private FragmentManager fragmentManager;
    private Context context;
    private ContactFormatter contactFormatter;
    private CallLogFormatter callLogFormatter;
    private BuddyPresenceTracker buddyPresenceTracker;
    private MessagingParticipantImageAddedNotifier notifier;
    private ParticipantContactMatcher contactMatcher;

    private ConversationManager conversationManager;

    public MessagesItemsBinder(FragmentActivity context, ContactsImageStore contactsImageStore,
                               FragmentViewController fragmentViewController, BuddyPresenceTracker buddyPresenceTracker,
                               ConversationManager conversationManager, MessagingParticipantImageAddedNotifier notifier,
                               ContactFormatter contactFormatter, CallLogFormatter callLogFormatter, ParticipantContactMatcher contactMatcher) {
        super(context);
        this.contactsImageStore = contactsImageStore;
        this.fragmentViewController = fragmentViewController;
        this.context = context;
        // The fragment manager is taken once from the activity passed in, and every click reuses
        // it for the fragment switch.
        this.fragmentManager = context.getSupportFragmentManager();
        this.buddyPresenceTracker = buddyPresenceTracker;
        this.conversationManager = conversationManager;
        this.notifier = notifier;
        this.contactFormatter = contactFormatter;
        this.callLogFormatter = callLogFormatter;
        this.contactMatcher = contactMatcher;
    }

    @Override
    public void init(DataBindAdapter adapter, ItemsGroup<ConversationHomeListItem, HomeListGroupType> group) {
        super.init(adapter, group);
    }

    @Override
    public MessageItemViewHolder newViewHolder(ViewGroup parent) {
        // The root is not attached here because the list attaches the returned view itself; parent
        // is still passed so the row gets its layout parameters.
        View parentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_tab_message_item, parent, false);
        return new MessageItemViewHolder(parentView, this);
    }

    @Override
    public void bindViewHolder(MessageItemViewHolder holder, int position) {
        ConversationHomeListItem item = getItem(position);

        // Setup runs for every item before the normal check, so rows for items that aren't normal
        // still get the common state and only skip the conversation details.
        setupItem(holder, item);

        if (!item.isNormal()) {
            return;
        }

        updateMessageItemViewHolder(holder, item);
    }

    private void updateMessageItemViewHolder(MessageItemViewHolder holder, ConversationHomeListItem item) {
        Conversation conversation = item.getConversation();
        // The preview message is fetched by conversation id on every bind, so the row shows
        // whatever the manager holds at the moment it is drawn.
        holder.bind(conversation, conversationManager.getPreviewMessageForConversation(conversation.getId()), contactMatcher, contactFormatter,
                contactsImageStore, callLogFormatter, buddyPresenceTracker, conversationManager, notifier);
    }

    @Override
    public void onClick(int position) {
        // NO_POSITION arrives when the clicked row no longer maps to an adapter position, for
        // example while it is being removed; such clicks are dropped before any lookup.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The click reports an adapter-wide position; it is mapped through the adapter to a binder
        // position before getItem, and the log line below records the mapped value.
        position = dataBindAdapter.getBinderPosition(position);

        log.debug("clicked item at position in group: {}", position);
        ConversationHomeListItem item = getItem(position);
        // Clicks on items that aren't normal do nothing, matching bindViewHolder, which also skips
        // the conversation details for them.
        if (item.isNormal()) {
            fragmentViewController.switchToMessageListFragment(item.getConversation(), context, fragmentManager);
        }
    }

    @Override
    public void onLongClick(int position, int id) {

    }

    @Override
    public void onDestroy() {
        // The tracker is the same instance handed to every holder during bind, so it is cleared
        // once here for the whole list rather than per row.
        buddyPresenceTracker.clear();
    }

}
