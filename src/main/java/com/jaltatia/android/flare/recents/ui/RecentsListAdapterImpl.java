/*
 * Keeps the rows of a recent-calls ListView in sync with the recents manager. applyFilter pulls
 * items through a call-log type filter, a call-domain filter and coalescing, sorts them newest
 * first and swaps them in, while recentsItemAdded patches a single addition in place. onCreate
 * registers the adapter with the capabilities, recents and contact-order sources, and onDestroy
 * undoes those registrations and drops the per-item change listeners. Item, presence and
 * display-order changes are posted to the main looper before notifyDataSetChanged runs. Registered
 * RecentsListInterface views are told when items are populated, what to show when the list is
 * empty, and which row holds the previously selected item.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.recents.base.CallHistoryUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemChangeListener;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

public class RecentsListAdapterImpl extends BaseAdapter implements RecentsListAdapter, CapabilitiesChangedListener,
    RecentsItemChangeListener, PresenceSubscriptionListener, SortOrDisplayChangedListener {

    private final Logger log = LoggerFactory.getLogger(RecentsListAdapterImpl.class);

    /**
     * Rows currently shown, newest first. getCount, getItem and getView index into this list, and
     * it is only replaced by applyFilter or edited by recentsItemAdded.
     */
    private final List<RecentsItem> recents = new ArrayList<RecentsItem>();

    /**
     * Items that got a change listener in the last applyFilter pass, taken before coalescing. The
     * next pass and onDestroy use it to detach from items that never appeared in recents.
     */
    private final List<RecentsItem> listenedRecents = new ArrayList<RecentsItem>();

    /**
     * Bound to the main looper, so posted refreshes and redraws run on the UI thread whichever
     * thread the callback came from.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Inject protected RecentsManager recentsManager;
    @Inject protected CallLogFormatter callLogFormatter;
    @Inject protected ContactMatcher contactMatcher;
    @Inject protected Capabilities capabilities;
    @Inject protected ContactOrderer contactOrderer;
    @Inject protected ContactFormatter contactFormatter;
    @Inject protected BuddyPresenceManager buddyPresenceManager;
    @Inject protected ContactsImageStore contactsImageStore;
    @Inject protected BridgeLineManager bridgeLineManager;
    @ApplicationResources @Inject protected Resources resources;

    /**
     * Held only around the applyFilter run that refreshList posts.
     */
    private final ReentrantLock refreshLock = new ReentrantLock();

    @Inject public RecentsListAdapterImpl() {
    }

    /**
     * Callbacks can add or remove listeners while a notify loop is iterating, because this set is
     * copy-on-write. Adding the same listener twice registers it once.
     */
    final Set<RecentsListInterface> listeners = new CopyOnWriteArraySet<>();

    /**
     * NULL is the unfiltered default, and getEmptyViewMessage gives the generic message for it.
     */
    private CallLogType callLogFilter = CallLogType.NULL;

    /**
     * Owned by the adapter: setCallDomainFilter copies into this set rather than keeping the
     * caller's set.
     */
    private Set<CallDomainType> callDomainTypes = EnumSet.noneOf(CallDomainType.class);

    /**
     * Last call-history source seen by capabilitiesChanged: CES, local, or null for neither. A
     * refresh runs only when this value changes.
     */
    private Capabilities.Capability previousCallHistoryMode = null;

    /**
     * Only the ID is kept, so matching across applyFilter runs is by ID, not by object identity.
     */
    private String previouslySelectedRecentsItemId;

    private boolean selectingTransferParty = false;

    /**
     * Rows with this number cannot be chosen while selectingTransferParty is true. containsNumber
     * compares it by exact string equality.
     */
    private String transferTargetNumber;

    @Override
    public void addListener(RecentsListInterface rli) {
        listeners.add(rli);
    }

    @Override
    public void removeListener(RecentsListInterface rli) {
        listeners.remove(rli);
    }

    @Override
    public CallLogType getCallLogFilter() {
        return callLogFilter;
    }

    @Override
    public void setCallLogFilter(CallLogType callLogFilter) {
        this.callLogFilter = callLogFilter;
        // Rebuilds the list at once on the calling thread, unlike refreshList, which posts the
        // rebuild.
        applyFilter();
    }

    @Override
    public void setCallDomainFilter(Set<CallDomainType> callDomainTypes) {
        // The whole set is replaced, so passing an empty set clears every domain selection before
        // the rebuild.
        this.callDomainTypes.clear();
        this.callDomainTypes.addAll(callDomainTypes);

        applyFilter();
    }

    @Override
    public int getCount() {
        return recents.size();
    }

    @Override
    public RecentsItem getItem(int position) {
        return recents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void setSelectingTransferParty(boolean selectingTransferParty) {
        this.selectingTransferParty = selectingTransferParty;
    }

    @Override
    public boolean isSelectingTransferParty() {
        return selectingTransferParty;
    }

    @Override
    public void setTransferTargetNumber(String transferTargetNumber) {
        this.transferTargetNumber = transferTargetNumber;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Example: with target 1234, a row whose remote number is 1234 is disabled and every other row
     * stays enabled. A null target disables none of them.
     */
    @Override
    public boolean isEnabled(int position) {
        // While choosing a transfer party, the transfer target itself cannot be picked
        if (!this.selectingTransferParty) {
            return true;
        } else {
            // An item with no remote number is never treated as the transfer target.
            return !containsNumber(getItem(position), transferTargetNumber);
        }
    }

    private boolean hasItems() {
        return !recents.isEmpty();
    }

    @Override
    public boolean isPreviouslySelectedRecentsItem(RecentsItem recentsItem) {
        // TextUtils.equals treats two nulls as equal, so with no stored selection an item whose ID
        // is null also matches.
        return TextUtils.equals(previouslySelectedRecentsItemId, recentsItem.getID());
    }

    @Override
    public void setPreviouslySelectedRecentsItem(RecentsItem recentsItem) {
        previouslySelectedRecentsItemId = recentsItem.getID();
    }

    @Override
    public String getPreviouslySelectedItemId() {
        return previouslySelectedRecentsItemId;
    }

    @Override
    public boolean hasPreviouslySelectedItemID() {
        // A null ID and an empty ID both count as no selection.
        return !TextUtils.isEmpty(previouslySelectedRecentsItemId);
    }

    @Override
    public void onCreate() {
        // Must be paired with onDestroy. Until this runs, no capability, recents-list or
        // display-order events reach the adapter, and the list fills only through explicit refresh
        // or filter calls.
        log.lifecycle("onCreate(): {}", this);
        this.capabilities.addCapabilityChangedListener(this);

        recentsManager.addRecentsListChangedListener(this);
        contactOrderer.addSortOrDisplayNotificationListener(this);
    }

    @Override
    public void onDestroy() {
        log.lifecycle("onDestroy(): {}", this);
        this.capabilities.removeCapabilityChangedListener(this);

        recentsManager.removeRecentsListChangedListener(this);
        contactOrderer.removeSortOrDisplayNotificationListener(this);

        // Detaches from the shown items and also from the pre-coalescing items, since applyFilter
        // attached listeners to both. The lists themselves are left as they are.
        removeRecentsItemChangeListeners(recents);
        removeRecentsItemChangeListeners(listenedRecents);
    }

    @Override
    public void refreshList() {
        // Runs on the main thread; a refresh already in progress is not repeated
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLock.tryLock()) {
                    try {
                        applyFilter();
                    } finally {
                        refreshLock.unlock();
                    }
                }
            }
        });
    }

    /**
     * Maps the current call-log filter to the string resource shown for an empty list. NULL and
     * any unlisted type get the generic no-recent-items text.
     */
    private int getEmptyViewMessage() {
        final int result;
        switch (callLogFilter) {
            case VOICEMAIL:
                result = R.string.call_hist_no_voice_messages;
                break;
            case INCOMING:
                result = R.string.call_hist_no_incoming_calls;
                break;
            case OUTGOING:
                result = R.string.call_hist_no_outgoing_calls;
                break;
            case MISSED:
                result = R.string.call_hist_no_missed_calls;
                break;
            default:
                result = R.string.call_hist_no_recent_items;
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the ListView supplies one, and inflates recents_list_item
        // only when it does not.
        View returnedView = convertView;

        if (returnedView == null) {
            returnedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recents_list_item, parent, false);
        }

        RecentsItem recentsItem = recents.get(position);
        // Rows that isEnabled rejects, such as the transfer target, are drawn at half opacity.
        returnedView.setAlpha(this.isEnabled(position) ? 1 : 0.5f);
        if (recentsItem != null) {
            //Set up the return view
            final ImageView avatarImageView = (ImageView) returnedView.findViewById(R.id.ivAvatar);

            RecentsUtil.setUpListItemView(returnedView, recentsItem, returnedView.getContext(), log, bridgeLineManager, contactMatcher, contactFormatter, callLogFormatter, recentsManager, resources);

            setPresenceImage(returnedView, recentsItem);

            RecentsUtil.setContactImage(avatarImageView, recentsItem, contactsImageStore);

            RecentsContentDescUtil.getInstance().setContentDescription(returnedView);

            // In the two-pane layout, each listener gets this row's position when the row holds
            // the previously selected ID, so the views learn where that item sits after each
            // rebind.
            if(resources.getBoolean(R.bool.twoPane)) {
                for (RecentsListInterface rli : listeners) {
                    if (TextUtils.equals(previouslySelectedRecentsItemId, recentsItem.getID()) && rli != null) {
                        rli.onRecentsListChange(position);
                    }
                }
                returnedView.setBackgroundResource(R.drawable.list_selector);
            }
        }

        return returnedView;
    }

    /**
     * Hides the presence icon for conference rows and for rows without a resolved contact.
     * Otherwise it subscribes this adapter to the contact's presence, with updates arriving in
     * onPresenceUpdated, and draws the current state.
     */
    private void setPresenceImage(View view, RecentsItem recentsItem) {
        ImageView presenceImageView = (ImageView) view.findViewById(R.id.ivPresence);
        Contact resolvedContact = recentsItem.getContact();

        if (resolvedContact == null || recentsItem.isConference()) {
            presenceImageView.setVisibility(View.GONE);
            return;
        }

        if (buddyPresenceManager.isSupportedContactType(resolvedContact) && buddyPresenceManager.isPresenceAvailable(resolvedContact)) {
            // Runs on every bind, so the adapter subscribes for each shown contact whose presence
            // is supported and available.
            buddyPresenceManager.requestPresenceUpdates(resolvedContact, this);
            PresenceUtil.displayPresenceForContact(recentsItem.getContact(), presenceImageView, resources);
        } else {
            presenceImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Three stages run in RecentsManager: call-log type, then call domain, then coalescing.
     * Example: ten missed calls, of which three belong to the selected domains and coalesce into
     * two rows, leave two items in recents, while all three filtered items get change listeners.
     */
    private void applyFilter() {
        Collection<RecentsItem> filteredRecentItems = recentsManager.getRecentsItemsMatchingFilter(callLogFilter);
        log.debug("Applied filter {} and received {} RecentsItems", callLogFilter, filteredRecentItems.size());

        Collection<RecentsItem> filteredCallDomainRecentItems = recentsManager.getRecentsItemsMatchingCallDomainFilter(filteredRecentItems, callDomainTypes);
        log.debug("Applied call domain filter {} and received {} RecentsItems", callDomainTypes, filteredCallDomainRecentItems.size());

        Collection<RecentsItem> coalescedItems = recentsManager.getRecentsItemsAfterCoalescing(filteredCallDomainRecentItems);
        log.debug("Applied coalescing and received {} RecentsItems", coalescedItems.size());

        // Listeners from the previous pass come off before the lists are cleared, so items no
        // longer shown stop calling recentsItemChanged.
        removeRecentsItemChangeListeners(recents);
        removeRecentsItemChangeListeners(listenedRecents);
        listenedRecents.clear();
        recents.clear();
        recents.addAll(coalescedItems);
        // Coalesced items are re-sorted newest first whatever order RecentsManager returned them
        // in.
        Collections.sort(recents, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);
        notifyDataSetChanged();
        // Listeners go on the pre-coalescing items, not the shown ones, and listenedRecents
        // records those items for the next pass and for onDestroy.
        addRecentsItemChangeListeners(filteredCallDomainRecentItems);
        listenedRecents.addAll(filteredCallDomainRecentItems);
        // Only an empty result pushes the filter-specific empty message, while
        // onRecentsItemPopulated is sent on every pass, empty or not.
        if (!hasItems()) {
            updateEmptyViewMessage();
        }
        notifyListenersRecentItemsPopulated();
    }

    /** {@inheritDoc} */
    @Override
    public void recentsItemAdded(RecentsItem recentsItem) {
        log.lifecycle("recentsItemAdded(): {} to {}", recentsItem.toShortString(), this);

        // Items that fail either filter, or that recents already contains, are ignored, so a
        // repeated add event for the same item does nothing.
        if (!recentsItem.passesFilter(callLogFilter) || recents.contains(recentsItem) || !recentsItem.passesCallDomainFilter(callDomainTypes)) {
            return;
        }

        int positionToAdd = -1;
        // True when the list was empty before this add, so views hear that it became populated
        // only on the change from empty to non-empty.
        boolean populated = recents.isEmpty();

        //Replace the coalesced item.
        for (RecentsItem coalescedItem : recentsManager.getCoalescedRecentsItems(recentsItem)) {
            int indexCoalescedItem = recents.indexOf(coalescedItem);
            if (indexCoalescedItem != -1) {
                recents.set(indexCoalescedItem, recentsItem);
                break;
            }
        }

        if (!recents.contains(recentsItem)) {
            //The item was not in the list add it.
            for (RecentsItem item : recents) {
                if (item.getTime().before(recentsItem.getTime())) {
                    positionToAdd = recents.indexOf(item);
                    break;
                }
            }

            if (positionToAdd == -1) {
                recents.add(recentsItem);
            } else {
                recents.add(positionToAdd, recentsItem);
            }
        }

        // The full sort afterwards makes NEWEST_FIRST_COMPARATOR order win over the insertion
        // position chosen above.
        Collections.sort(recents, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);

        // Only the added item gets a listener here, and listenedRecents is not updated until the
        // next applyFilter.
        recentsItem.addRecentsItemChangeListener(this);

        if (populated) {
            notifyListenersRecentItemsPopulated();
        }

        notifyDataSetChanged();
    }

    /** {@inheritDoc} */
    @Override
    public void recentsItemDeleted(RecentsItem recentsItem) {
        log.lifecycle("recentsItemDeleted(): {}", this);
        // Detaches from the deleted item, then rebuilds the whole list rather than removing a
        // single row.
        recentsItem.removeRecentsItemChangeListener(this);
        applyFilter();
    }

    /** {@inheritDoc} */
    @Override
    public void entireRecentsListChanged() {
        applyFilter();
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilities, boolean newCapability) {
        final boolean hasNetworkCapability;
        // Events from EC500 and AMM servers are ignored entirely.
        if (serverType != Server.ServerType.EC500 && serverType != Server.ServerType.AMM) {
            hasNetworkCapability = this.capabilities.can(Capabilities.Capability.CES_CALL_HISTORY);
            // Losing CES call history while the voicemail filter is selected resets the spinner
            // and falls back to the unfiltered view. setCallLogFilter then rebuilds the list.
            if (serverType == Server.ServerType.CES && !hasNetworkCapability && this.callLogFilter == CallLogType.VOICEMAIL) {
                notifyListenersResetFilterSpinnerEvent();
                setCallLogFilter(CallLogType.NULL);
                log.debug("Recents Filter: lost CES disabled. reverting back to default");
            }
            boolean hasLocalCapability = this.capabilities.can(Capabilities.Capability.LOCAL_CALL_HISTORY);
            log.debug("Recents: network call history capability={}, local call history = {}", hasNetworkCapability, hasLocalCapability);
            // CES history takes priority over local history, and null means neither is available.
            // Example: starting from null, an event with only local history sets
            // LOCAL_CALL_HISTORY and refreshes, a later event with both switches to CES and
            // refreshes again, and an event with neither leaves null unchanged without a refresh.
            Capabilities.Capability currentCallHistoryMode = null;
            if (hasNetworkCapability) {
                currentCallHistoryMode = Capabilities.Capability.CES_CALL_HISTORY;
            } else if (hasLocalCapability) {
                currentCallHistoryMode = Capabilities.Capability.LOCAL_CALL_HISTORY;
            }
            if (previousCallHistoryMode != currentCallHistoryMode) {
                previousCallHistoryMode = currentCallHistoryMode;
                refreshList();
            }
        }
    }

    @Override
    public void recentsItemChanged(RecentsItem recentsItem) {
        // The redraw is posted to the main looper rather than run on the caller's thread.
        postNotifyDataSetChanged();
    }

    /**
     * A single Runnable serves every posted redraw. Handler.post queues it again on each call, so
     * each event still produces its own notifyDataSetChanged.
     */
    private final Runnable runnableNotifyDataSetChanged = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    private void postNotifyDataSetChanged() {
        uiHandler.post(runnableNotifyDataSetChanged);
    }
    @Override
    public void onPresenceUpdated(Contact contact, Presence presence) {
        postNotifyDataSetChanged();
    }

    /**
     * The list is ordered by NEWEST_FIRST_COMPARATOR, not by contact sort order, so nothing is
     * redrawn here.
     */
    @Override
    public void sortOrderChanged(ContactOrderer.SortOrder sortOrder) {
    }

    @Override
    public void displayOrderChanged(ContactOrderer.DisplayOrder displayOrder) {
        log.debug("Recents: display order changed to {}", displayOrder);
        postNotifyDataSetChanged();
    }


    /**
     * Each item keeps the adapter as a listener until it is removed. This helper and the one below
     * are the only bulk attach and detach points.
     */
    private void addRecentsItemChangeListeners(Collection<RecentsItem> items) {
        for (RecentsItem item : items) {
            item.addRecentsItemChangeListener(this);
        }
    }

    private void removeRecentsItemChangeListeners(Collection<RecentsItem> items) {
        for (RecentsItem item : items) {
            item.removeRecentsItemChangeListener(this);
        }
    }

    /**
     * Called from applyFilter on every pass, and from recentsItemAdded when the list was empty
     * before the add.
     */
    private void notifyListenersRecentItemsPopulated() {
        for (final RecentsListInterface rli : listeners) {
            rli.onRecentsItemPopulated();
        }
    }

    private void notifyListenersResetFilterSpinnerEvent() {
        for (final RecentsListInterface rli : listeners) {
            rli.resetFilterSpinner();
        }
    }

    /**
     * Resolves the string once and hands the same text to every listener.
     */
    private void updateEmptyViewMessage() {
        final String message = resources.getString(getEmptyViewMessage());
        for (final RecentsListInterface rli : listeners) {
            rli.setEmptyRecentsTextView(message);
        }
    }

    /**
     * Uses exact, case-sensitive String.equals on the stored remote number, with no normalization
     * of number formatting.
     */
    private static boolean containsNumber(RecentsItem recentsItem, String transferTargetNumber) {
        return recentsItem.getRemoteNumber() != null && recentsItem.getRemoteNumber().equals(transferTargetNumber);
    }
}
