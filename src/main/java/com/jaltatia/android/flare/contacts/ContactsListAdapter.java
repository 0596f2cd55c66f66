/*
 * Turns the contacts and contact groups of one ContactsManager source into a flat list of typed
 * rows and binds them to RecyclerView view holders. buildItems lays out the rows from the current
 * settings and open/closed state. reloadItems diffs them against the shown rows, swaps the list,
 * reindexes the side index and dispatches the changes. It runs from initialize, from each data or
 * ordering notification and from each header or group toggle. initialize must run before
 * notifications arrive, and onDestroy unregisters. Holder clicks call back into the adapter to
 * change the shared expand and quick-action state, or into ContactsListInterface listeners for
 * group actions.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.dialogs.ContactsNewActionsDialogFragment;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.ApplicationPresence;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.AlphaIndexFunction;
import com.jaltatia.android.flare.util.AlphaIndexer;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

/**
 * Adapter of the contacts list: the contact groups of the shown source (each group can be opened
 * to show its members) followed by the contacts of the source, each part under a header that
 * opens and closes it. Shown on the contacts and favorites tabs and in the contact pickers, where
 * every row gets a check button that puts the contact into the {@link ContactGroupPickerCache}.
 * <p>
 * The list is rebuilt from the {@link ContactsManager} by {@link #initialize()} and whenever the
 * contacts, the groups, or the sort or display order change.
 */
public class ContactsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ContactDataSetChangeListener, SortOrDisplayChangedListener {

    /**
     * Callbacks of the list to its fragment.
     */
    public interface ContactsListInterface {
        /**
         * A contact row was bound; isMatching tells whether it is the selected contact.
         */
        void onContactItemViewCreated(int position, boolean isMatching);

        void onGroupMoreActionsSelected(ContactGroup contactGroup);

        void onGroupStartChatSelected(ContactGroup contactGroup);

        /**
         * @param isVideo true for a video conference with the group, false for a voice one
         */
        void onGroupStartConferenceSelected(ContactGroup contactGroup, boolean isVideo);

        /**
         * Contacts were added to or removed from the list, so the alphabetical index changed.
         */
        void onContactsAddedOrDeleted();
    }

    /**
     * Tells the pickers' lists which contacts may be picked; the others are shown dimmed.
     */
    public interface ContactsListItemAvailabilityProvider {
        boolean isEnabled(Contact contact);
    }

    /**
     * Used as both the error and the placeholder drawable for contact pictures, so a row shows
     * this avatar until a picture or initials replace it.
     */
    static final int DEFAULT_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_48;
    /**
     * The sections of the side index, '#' first and then A to Z; ContactsAlphaIndexFunction only
     * ever returns one of these letters.
     */
    private static final char[] INDEX_LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final char OTHER_INDEX_LETTER = '#';

    private final Logger log = LoggerFactory.getLogger(ContactsListAdapter.class);

    private final Resources resources;
    private final SharedPreferences preferences;
    private final ContactsManager contactsManager;
    private final ContactDataSetChangeNotifier contactDataSetChangeNotifier;
    private final CesLoginManager cesLoginManager;
    private final Capabilities capabilities;
    private final ContactOrderer contactOrderer;
    private final ContactGroupPickerCache contactGroupPickerCache;
    private final ContactsImageStore contactsImageStore;
    private final ContactFormatter contactFormatter;
    private final BuddyPresenceManager buddyPresenceManager;
    private final CallOrigination callOrigination;
    private final CallService callService;
    private final CameraAvailabilityManager cameraAvailabilityManager;
    private final MultimediaMessagingManager messagingManager;

    /**
     * Callbacks loop over a snapshot of this set, so a listener may unregister itself while being
     * called.
     */
    private final Set<ContactsListInterface> listeners = new CopyOnWriteArraySet<>();
    private final AlphaIndexer<ContactsListItem> alphaIndexer;

    /**
     * Starts empty, so the first reloadItems always counts as a change of contacts and tells the
     * listeners.
     */
    private List<ContactsListItem> items = Collections.emptyList();
    private ContactsSource contactsSource = ContactsSource.ALL_CONTACTS;
    private boolean enterpriseFavorites;
    private boolean isFromBridgedLinesContext;
    private boolean hasSideIndex;
    private boolean showPickerButton;
    private ContactsListItemAvailabilityProvider availabilityProvider;

    /**
     * Both sections start open; the state lives only in this adapter and survives reloads but not
     * a new adapter.
     */
    private boolean groupsExpanded = true;
    private boolean contactsExpanded = true;
    /** Names of the groups whose members are shown. */
    private final Set<String> expandedGroups = new HashSet<>();
    /** Name of the group whose quick actions are shown, or null. */
    private String groupWithQuickActions;
    private ContactListSelectedContact selectedContact;
    /**
     * Guards initialize and onDestroy so each listener is registered at most once, however often
     * initialize runs.
     */
    private boolean registered;

    public ContactsListAdapter(Resources resources, SharedPreferences preferences, Executor executor,
                               ContactsManager contactsManager, ContactDataSetChangeNotifier contactDataSetChangeNotifier,
                               CesLoginManager cesLoginManager, Capabilities capabilities, ContactOrderer contactOrderer,
                               ContactGroupPickerCache contactGroupPickerCache, ContactsImageStore contactsImageStore,
                               ContactFormatter contactFormatter, BuddyPresenceManager buddyPresenceManager,
                               CallOrigination callOrigination, CallService callService,
                               CameraAvailabilityManager cameraAvailabilityManager, MultimediaMessagingManager messagingManager) {
        this.resources = resources;
        this.preferences = preferences;
        this.contactsManager = contactsManager;
        this.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
        this.cesLoginManager = cesLoginManager;
        this.capabilities = capabilities;
        this.contactOrderer = contactOrderer;
        this.contactGroupPickerCache = contactGroupPickerCache;
        this.contactsImageStore = contactsImageStore;
        this.contactFormatter = contactFormatter;
        this.buddyPresenceManager = buddyPresenceManager;
        this.callOrigination = callOrigination;
        this.callService = callService;
        this.cameraAvailabilityManager = cameraAvailabilityManager;
        this.messagingManager = messagingManager;
        this.alphaIndexer = new AlphaIndexer<>(INDEX_LETTERS, new ContactsAlphaIndexFunction());
    }

    /////////////////////////////// configuration ///////////////////////////////

    public void addListener(ContactsListInterface listener) {
        listeners.add(listener);
    }

    public void removeListener(ContactsListInterface listener) {
        listeners.remove(listener);
    }

    public ContactsSource getContactsSource() {
        return contactsSource;
    }

    public void setContactsSource(ContactsSource contactsSource) {
        this.contactsSource = contactsSource;
    }

    /**
     * Shows only the favorite contacts of the source (the favorites tab).
     */
    public void setEnterpriseFavorites(boolean enterpriseFavorites) {
        this.enterpriseFavorites = enterpriseFavorites;
    }

    public void setIsFromBridgedLinesContext(boolean isFromBridgedLinesContext) {
        this.isFromBridgedLinesContext = isFromBridgedLinesContext;
    }

    /**
     * With a side index the rows leave room for it on the right.
     */
    public void setHasSideIndex(boolean hasSideIndex) {
        this.hasSideIndex = hasSideIndex;
    }

    /**
     * Shows the pick button on every contact row; the groups are then left out.
     */
    public void setPickerButtonVisibility(boolean visible) {
        // Only a real change redraws, because every contact row reads showPickerButton when it is
        // bound.
        if (showPickerButton != visible) {
            showPickerButton = visible;
            notifyDataSetChanged();
        }
    }

    public void setContactsListItemAvailabilityProvider(ContactsListItemAvailabilityProvider availabilityProvider) {
        this.availabilityProvider = availabilityProvider;
        // Always redraws, because each contact row's dimming and enabled state come from the
        // provider at bind time.
        notifyDataSetChanged();
    }

    public AlphaIndexer<ContactsListItem> getAlphaIndexer() {
        return alphaIndexer;
    }

    /**
     * @return the position of the first contact indexed under the first letter of s, or -1
     */
    public int getPositionForString(String s) {
        // An empty or null string returns -1 before the indexer is asked; otherwise the string is
        // upper-cased in the default locale to match the upper-case index letters, so "m" is
        // looked up as "M".
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        return alphaIndexer.getPositionForString(s.toUpperCase(Locale.getDefault()));
    }

    /**
     * (Re)loads the list from the contacts manager and starts following its changes.
     */
    public void initialize() {
        // Registers with both notifiers only once; a second initialize call just reloads.
        if (!registered) {
            contactDataSetChangeNotifier.addContactDataSetChangeListener(this);
            contactOrderer.addSortOrDisplayNotificationListener(this);
            registered = true;
        }
        // Reloads every time, so initialize also serves to refresh a list that is already
        // registered.
        reloadItems();
    }

    /**
     * Stops following changes; {@link #initialize()} starts again.
     */
    public void onDestroy() {
        if (registered) {
            contactDataSetChangeNotifier.removeContactDataSetChangeListener(this);
            contactOrderer.removeSortOrDisplayNotificationListener(this);
            registered = false;
        }
    }

    /////////////////////////////// selection ///////////////////////////////

    public void setPreviouslySelectedContactItem(String groupId, String contactId) {
        // The selection is kept by group id and matching address; onBindViewHolder compares
        // contacts outside groups with an empty group id, so callers pass "" for them.
        selectedContact = new ContactListSelectedContact(groupId, contactId);
    }

    public ContactListSelectedContact getPreviouslySelectedContactItemId() {
        return selectedContact;
    }

    public boolean isPreviouslySelectedContactItem(String groupId, String contactId) {
        return selectedContact != null
                && TextUtils.equals(selectedContact.getGroupId(), groupId)
                && TextUtils.equals(selectedContact.getContactId(), contactId);
    }

    /**
     * Redraws the row of the given contact, e.g. to clear its selection.
     */
    public void updatePositionForContact(ContactListSelectedContact contact) {
        // No early exit, so every row matching the group id and contact is redrawn, and nothing
        // happens when the contact is not shown.
        for (int i = 0; i < items.size(); i++) {
            if (isRowOf(items.get(i), contact.getGroupId(), contact.getContactId())) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Member rows match on both group id and contact, while rows of the plain contacts section
     * match only when no group id is given.
     */
    private static boolean isRowOf(ContactsListItem item, String groupId, String contactId) {
        if (item instanceof ContactsListGroupContactItem) {
            ContactsListGroupContactItem groupContactItem = (ContactsListGroupContactItem) item;
            return TextUtils.equals(groupContactItem.getGroupId(), groupId)
                    && TextUtils.equals(groupContactItem.getContact().getUniqueAddressForMatching(), contactId);
        } else if (item instanceof ContactsListContactItem) {
            return TextUtils.isEmpty(groupId)
                    && TextUtils.equals(((ContactsListContactItem) item).getContact().getUniqueAddressForMatching(), contactId);
        }
        return false;
    }

    public void clearGroupQuickActions() {
        // Redraws only when a group actually had its quick actions open.
        if (groupWithQuickActions != null) {
            groupWithQuickActions = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range positions return null instead of throwing, so callers must handle null.
     */
    public ContactsListItem getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /////////////////////////////// building the list ///////////////////////////////

    private void reloadItems() {
        // The new rows are built in full before anything is swapped, so the diff compares two
        // complete lists.
        final List<ContactsListItem> newItems = buildItems();
        final List<ContactsListItem> oldItems = items;
        // Only plain contact rows are counted, so a rename keeps the count and does not fire;
        // deleting one of ten contacts, or collapsing the contacts header (which removes all of
        // them), changes it and fires.
        final boolean contactsChanged = countContacts(oldItems) != countContacts(newItems) || oldItems.isEmpty();

        // The callback reads the captured old and new lists rather than the items field, so the
        // result stays valid when items is swapped below.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).areItemsTheSame(newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).areContentsTheSame(newItems.get(newItemPosition));
            }
        });
        log.debug("reloadItems, {} rows for {}", newItems.size(), contactsSource);
        // Items must be swapped and reindexed before dispatchUpdatesTo, because the dispatched
        // notifications make RecyclerView read counts, view types and bound rows from the new list
        // and the side index.
        items = newItems;
        alphaIndexer.reindex(newItems);
        diffResult.dispatchUpdatesTo(this);

        // Listeners hear about the changed contacts only after the rows are updated, so an index
        // they rebuild reads the new list.
        if (contactsChanged) {
            for (ContactsListInterface listener : listeners) {
                listener.onContactsAddedOrDeleted();
            }
        }
    }

    private static int countContacts(List<ContactsListItem> list) {
        int count = 0;
        for (ContactsListItem item : list) {
            if (item.getItemType() == ContactsListItem.ContactListItemType.TYPE_CONTACT) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rows come out as the groups header, then an empty-groups row or each group with its open
     * members, then the add-group row, then the contacts header and the contact rows or an
     * empty-contacts row; without groups only the contact rows, or the empty row, are built.
     */
    private List<ContactsListItem> buildItems() {
        List<ContactsListItem> result = new ArrayList<>();

        if (canShowGroups()) {
            // Copied before sorting so the manager's collection is not reordered.
            List<ContactGroup> groups = new ArrayList<>(contactsManager.getContactGroups(contactsSource));
            Collections.sort(groups, ContactsUtil.getContactGroupSortComparator());
            result.add(new ContactsListHeaderItem(ContactsListHeaderItem.ContactsListHeaderItemType.HEADER_ITEM_TYPE_GROUP,
                    resources.getString(R.string.contacts_list_header_groups, groups.size()), groupsExpanded));
            if (groupsExpanded) {
                // The empty-groups row appears only when the section is open and there are no
                // groups.
                if (groups.isEmpty()) {
                    result.add(new ContactsListEmptyGroupItem());
                }
                for (ContactGroup group : groups) {
                    addGroupItems(result, group);
                }
                // The add-group row goes last in the groups section and only when the manager
                // allows creating groups for this source.
                if (contactsManager.canCreateContactGroup(contactsSource)) {
                    result.add(new ContactsListAddGroupItem());
                }
            }
        }

        List<Contact> contacts = getContactsToShow();
        if (canShowGroups()) {
            // The contacts header exists only when groups are shown; otherwise the contacts have
            // no header to collapse them.
            result.add(new ContactsListHeaderItem(ContactsListHeaderItem.ContactsListHeaderItemType.HEADER_ITEM_TYPE_CONTACTS,
                    getContactsHeaderLabel(), contactsExpanded));
        }
        // Without groups there is no header to reopen the section, so the contacts are shown even
        // if contactsExpanded was left false.
        if (contactsExpanded || !canShowGroups()) {
            if (contacts.isEmpty()) {
                result.add(new ContactsListEmptyContactsItem());
            }
            for (Contact contact : contacts) {
                result.add(new ContactsListContactItem(contact, getDisplayName(contact), isFavoriteToShow(contact),
                        canShowPresence(contact), getPresence(contact)));
            }
        }
        return result;
    }

    private void addGroupItems(List<ContactsListItem> result, ContactGroup group) {
        // Copied so the sort below does not reorder the group's own member list; the label counts
        // members whether or not the group is open.
        List<Contact> members = new ArrayList<>(group.getGroupMembers());
        boolean expanded = expandedGroups.contains(group.getName());
        result.add(new ContactsListGroupItem(group,
                resources.getString(R.string.contacts_list_group_label, group.getName(), members.size()), expanded));
        if (expanded) {
            // Members are sorted only when the group is open, since only then are they shown.
            ContactsUtil.sortContacts(members, contactFormatter, contactOrderer.getSortOrder());
            for (Contact member : members) {
                // Member rows carry the group name as their group id, which is what selection and
                // isRowOf compare.
                result.add(new ContactsListGroupContactItem(group.getName(), member, getDisplayName(member),
                        isFavoriteToShow(member), canShowPresence(member), getPresence(member)));
            }
        }
    }

    private String getContactsHeaderLabel() {
        int label = contactsSource.getListHeaderLabel();
        // A source without a header label returns -1 and gets an empty header.
        return label == -1 ? "" : resources.getString(label);
    }

    /**
     * The CES favourites come from the CES server, so while it is not connected an empty list
     * says so rather than that there are no contacts.
     */
    private int getEmptyContactsMessage() {
        if (contactsSource == ContactsSource.FAVORITE && !cesLoginManager.isRegistered()) {
            return R.string.contacts_server_connection_failed;
        }
        return R.string.contacts_list_no_contacts;
    }

    private boolean canShowGroups() {
        // Groups are left out on the favorites tab, in pickers, in the bridged lines context, for
        // the NULL source, and where the manager does not support groups for the source.
        return !enterpriseFavorites && !showPickerButton && !isFromBridgedLinesContext
                && contactsSource != ContactsSource.NULL && contactsManager.isContactGroupsSupported(contactsSource);
    }

    private List<Contact> getContactsToShow() {
        // Copied so adding the favourites below does not change the manager's collection.
        List<Contact> sourceContacts = new ArrayList<>(contactsManager.getContacts(contactsSource));
        if (enterpriseFavorites) {
            // the favourites the CES server keeps for the user (none without CES)
            sourceContacts.addAll(contactsManager.getContacts(ContactsSource.FAVORITE));
        }
        List<Contact> contacts = new ArrayList<>(sourceContacts.size());
        for (Contact contact : sourceContacts) {
            // Outside favourites mode every contact is kept; in it only contacts whose favourite
            // field is true, so a source of three contacts with one favourite plus two CES
            // favourites gives three rows.
            if (!enterpriseFavorites || ContactUtil.getContactBoolField(contact.isFavorite())) {
                contacts.add(contact);
            }
        }
        // Sorted with the orderer's current sort order, which is why a sort order change triggers
        // a reload.
        ContactsUtil.sortContacts(contacts, contactFormatter, contactOrderer.getSortOrder());
        return contacts;
    }

    private String getDisplayName(Contact contact) {
        String name = contactFormatter.getDisplayNameForContactsList(contact);
        // A null name becomes "", which the index function files under '#'.
        return name == null ? "" : name;
    }

    private boolean isFavoriteToShow(Contact contact) {
        // The favourite star is hidden whenever the picker button is shown.
        return !showPickerButton && ContactUtil.getContactBoolField(contact.isFavorite());
    }

    private boolean canShowPresence(Contact contact) {
        // Presence is shown only for contact types the presence manager supports and when their
        // presence is available.
        return buddyPresenceManager.isSupportedContactType(contact) && buddyPresenceManager.isPresenceAvailable(contact);
    }

    private ApplicationPresence getPresence(Contact contact) {
        return PresenceUtil.getPresenceForContact(contact, resources);
    }

    boolean isEnabled(Contact contact) {
        // Without a provider every contact is enabled.
        return availabilityProvider == null || availabilityProvider.isEnabled(contact);
    }

    /////////////////////////////// change notifications ///////////////////////////////

    @Override
    public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource source, Collection<? extends Contact> affectedContacts) {
        // Notifications for other sources are ignored, so the list is not rebuilt for changes it
        // does not show.
        if (isShownSource(source)) {
            reloadItems();
        }
    }

    @Override
    public void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource source, Collection<? extends ContactGroup> affectedContactGroups) {
        // Group changes rebuild the same way, since group rows and their member counts are part of
        // the rows.
        if (isShownSource(source)) {
            reloadItems();
        }
    }

    private boolean isShownSource(ContactsSource source) {
        // Either side being ALL_CONTACTS counts as a match, and in favourites mode FAVORITE
        // changes count too, because getContactsToShow also reads that source.
        return contactsSource == source || contactsSource == ContactsSource.ALL_CONTACTS || source == ContactsSource.ALL_CONTACTS
                || (enterpriseFavorites && source == ContactsSource.FAVORITE);
    }

    @Override
    public void displayOrderChanged(ContactOrderer.DisplayOrder displayOrder) {
        // A display order change alters the shown names, so the rows and the side index are
        // rebuilt.
        reloadItems();
    }

    @Override
    public void sortOrderChanged(ContactOrderer.SortOrder sortOrder) {
        // A sort order change reorders contacts and group members, so the rows are rebuilt and the
        // diff moves them.
        reloadItems();
    }

    /////////////////////////////// RecyclerView.Adapter ///////////////////////////////

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item type's ordinal, and onCreateViewHolder turns it back into the
        // enum, so both sides always agree.
        return items.get(position).getItemType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (ContactsListItem.ContactListItemType.getContactListItemTypeByOrdinal(viewType)) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.contacts_list_header_item, parent, false));
            case TYPE_GROUP:
                return new GroupViewHolder(inflater.inflate(R.layout.contacts_list_group_item, parent, false));
            // Group members and plain contacts share one layout and holder, so a holder of either
            // kind can be reused for the other.
            case TYPE_GROUP_CONTACT:
            case TYPE_CONTACT:
                return new ContactViewHolder(inflater.inflate(R.layout.contacts_list_item, parent, false));
            case TYPE_ADD_GROUP:
                return new MessageViewHolder(inflater.inflate(R.layout.contacts_list_message_item, parent, false), R.string.contacts_list_add_group);
            case TYPE_EMPTY_GROUP_LIST:
                return new MessageViewHolder(inflater.inflate(R.layout.contacts_list_message_item, parent, false), R.string.contacts_list_no_groups);
            case TYPE_EMPTY_CONTACT_LIST:
            default:
                // The message is set once when the holder is created, so the empty-contacts text
                // is chosen from the connection state at that moment.
                return new MessageViewHolder(inflater.inflate(R.layout.contacts_list_message_item, parent, false), getEmptyContactsMessage());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on getItemViewType, which pairs each holder kind with its item
        // kind.
        ContactsListItem item = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((ContactsListHeaderItem) item);
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind((ContactsListGroupItem) item);
        } else if (holder instanceof ContactViewHolder) {
            AbstractContactsListContactItem contactItem = (AbstractContactsListContactItem) item;
            // Contacts outside groups use "" as their group id, matching how the selection is
            // stored.
            String groupId = contactItem instanceof ContactsListGroupContactItem ? ((ContactsListGroupContactItem) contactItem).getGroupId() : "";
            boolean isSelected = isPreviouslySelectedContactItem(groupId, contactItem.getContact().getUniqueAddressForMatching());
            ((ContactViewHolder) holder).bind(contactItem, isSelected);
            // Listeners are told on every bind whether the bound row is the selected contact.
            for (ContactsListInterface listener : listeners) {
                listener.onContactItemViewCreated(position, isSelected);
            }
        } else if (holder instanceof MessageViewHolder && item.getItemType() == ContactsListItem.ContactListItemType.TYPE_ADD_GROUP) {
            // Only the add-group row gets a click listener; the empty-list message rows stay
            // inert.
            holder.itemView.setOnClickListener(v -> startCreateContactGroup());
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Drops the presence subscription of a recycled row so it stops receiving updates for a
        // contact it no longer shows.
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder).setContact(null);
        }
    }

    /**
     * The "add a group" row starts the same flow as the new-group action of the contacts tab.
     */
    private void startCreateContactGroup() {
        // Only listeners that also implement the new-actions click interface get the call; others
        // are skipped.
        for (ContactsListInterface listener : listeners) {
            if (listener instanceof ContactsNewActionsDialogFragment.OnContactsNewActionsDialogClickListener) {
                ((ContactsNewActionsDialogFragment.OnContactsNewActionsDialogClickListener) listener).onNewContactGroupClicked();
            }
        }
    }

    /**
     * A group conference is a VoIP call to the conference factory, so it needs VoIP calling as
     * the call origination and a conference factory.
     */
    private boolean canStartGroupConference() {
        // All four checks must pass; a missing conference factory setting alone hides the voice
        // and video conference buttons.
        return capabilities.can(Capabilities.Capability.VOIP_CALL)
                && callOrigination.isCallOriginationTypeVoIP()
                && CallUtil.isConferenceFactoryUriSet(preferences)
                && callService.getVoIPCallingCapability().isAllowed();
    }

    private boolean canStartGroupVideoConference() {
        // Video adds the video capability and an available camera to every voice conference
        // condition.
        return canStartGroupConference()
                && callService.getVideoCapability().isAllowed()
                && cameraAvailabilityManager.isCameraAvailable();
    }

    private boolean canStartGroupChat() {
        return capabilities.can(Capabilities.Capability.MESSAGING) && messagingManager.isMessagingServiceAvailable();
    }

    private void toggleHeader(ContactsListHeaderItem headerItem) {
        // Any header that is not the groups header toggles the contacts section.
        if (headerItem.getHeaderType() == ContactsListHeaderItem.ContactsListHeaderItemType.HEADER_ITEM_TYPE_GROUP) {
            groupsExpanded = !groupsExpanded;
        } else {
            contactsExpanded = !contactsExpanded;
        }
        reloadItems();
    }

    private void toggleGroup(ContactsListGroupItem groupItem) {
        // Remove returns false when the name was not there, so the same line closes an open group
        // or, on false, opens a closed one.
        if (!expandedGroups.remove(groupItem.getName())) {
            expandedGroups.add(groupItem.getName());
        }
        reloadItems();
    }

    private void toggleGroupQuickActions(ContactsListGroupItem groupItem) {
        // Only one group shows quick actions at a time; long-pressing that group again closes
        // them, and long-pressing another moves them.
        groupWithQuickActions = TextUtils.equals(groupWithQuickActions, groupItem.getName()) ? null : groupItem.getName();
        // The rows stay the same and only the quick actions' visibility changes, so a full redraw
        // is used instead of a rebuild.
        notifyDataSetChanged();
    }

    /////////////////////////////// view holders ///////////////////////////////

    private final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final ImageView arrow;

        HeaderViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.contacts_list_header_label);
            arrow = itemView.findViewById(R.id.contacts_list_header_arrow);
        }

        void bind(final ContactsListHeaderItem headerItem) {
            label.setText(headerItem.getLabel());
            // The arrow is turned 180 degrees for an open section and left unrotated for a closed
            // one.
            arrow.setRotation(headerItem.isExpanded() ? 180f : 0f);
            // The click listener is replaced on each bind, so it always toggles the header this
            // holder currently shows.
            itemView.setOnClickListener(v -> toggleHeader(headerItem));
        }
    }

    private final class GroupViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView arrow;
        private final View quickActions;
        private final View voiceConference;
        private final View videoConference;
        private final View chat;
        private final View moreActions;

        GroupViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contacts_list_group_name);
            arrow = itemView.findViewById(R.id.contacts_list_group_arrow);
            quickActions = itemView.findViewById(R.id.contacts_list_group_quick_actions);
            voiceConference = itemView.findViewById(R.id.contacts_list_group_voice_conference);
            videoConference = itemView.findViewById(R.id.contacts_list_group_video_conference);
            chat = itemView.findViewById(R.id.contacts_list_group_chat);
            moreActions = itemView.findViewById(R.id.contacts_list_group_more_actions);
        }

        void bind(final ContactsListGroupItem groupItem) {
            final ContactGroup group = groupItem.getContactGroup();
            name.setText(groupItem.getLabel());
            arrow.setRotation(groupItem.isExpanded() ? 180f : 0f);
            itemView.setOnClickListener(v -> toggleGroup(groupItem));
            itemView.setOnLongClickListener(v -> {
                toggleGroupQuickActions(groupItem);
                return true;
            });

            // Visibility is worked out again on every bind, so capability or connection changes
            // show at the next redraw.
            quickActions.setVisibility(ViewUtil.visibleOrGone(TextUtils.equals(groupWithQuickActions, groupItem.getName())));
            voiceConference.setVisibility(ViewUtil.visibleOrGone(canStartGroupConference()));
            videoConference.setVisibility(ViewUtil.visibleOrGone(canStartGroupVideoConference()));
            chat.setVisibility(ViewUtil.visibleOrGone(canStartGroupChat()));

            // The group captured here is the one bound now; rebinding replaces all four listeners.
            voiceConference.setOnClickListener(v -> {
                for (ContactsListInterface listener : listeners) {
                    listener.onGroupStartConferenceSelected(group, false);
                }
            });
            videoConference.setOnClickListener(v -> {
                for (ContactsListInterface listener : listeners) {
                    listener.onGroupStartConferenceSelected(group, true);
                }
            });
            chat.setOnClickListener(v -> {
                for (ContactsListInterface listener : listeners) {
                    listener.onGroupStartChatSelected(group);
                }
            });
            moreActions.setOnClickListener(v -> {
                for (ContactsListInterface listener : listeners) {
                    listener.onGroupMoreActionsSelected(group);
                }
            });
        }
    }

    private final class ContactViewHolder extends RecyclerView.ViewHolder implements PresenceSubscriptionListener {
        private final ImageView contactImage;
        private final TextView contactName;
        private final TextView contactLabel;
        private final ImageView presenceIcon;
        private final ImageView favoriteImage;
        private final CheckBox pickerButton;
        /**
         * The contact whose presence this holder is subscribed to, or null after recycling.
         */
        private Contact contact;

        ContactViewHolder(View itemView) {
            super(itemView);
            contactImage = itemView.findViewById(R.id.contact_item_image);
            contactName = itemView.findViewById(R.id.contact_item_name);
            contactLabel = itemView.findViewById(R.id.contact_item_label);
            presenceIcon = itemView.findViewById(R.id.contact_item_presence);
            favoriteImage = itemView.findViewById(R.id.contact_item_favorite);
            pickerButton = itemView.findViewById(R.id.pickerButton);
        }

        void bind(AbstractContactsListContactItem item, boolean isSelected) {
            final Contact itemContact = item.getContact();
            // Set before subscribing, so the previous contact's subscription is dropped first.
            setContact(itemContact);
            contactName.setText(item.getDisplayLabel());
            contactsImageStore.setContactImageViewUsingCachedImagesStore(contactImage, itemContact, item.getDisplayLabel(),
                    DEFAULT_AVATAR_IMAGE_ID, DEFAULT_AVATAR_IMAGE_ID);
            favoriteImage.setVisibility(ViewUtil.visibleOrGone(item.isFavorite()));

            if (item.showPresence()) {
                // This holder is the subscriber, and onPresenceUpdated redraws the row when that
                // contact's presence changes.
                buddyPresenceManager.requestPresenceUpdates(itemContact, this);
                PresenceUtil.displayPresenceForContact(item.getPresence(), presenceIcon, contactLabel, resources, item.getDisplayLabel());
            } else {
                // Clears text and icons a reused holder may still show from its previous contact.
                contactLabel.setText("");
                contactLabel.setVisibility(View.GONE);
                presenceIcon.setVisibility(View.GONE);
            }

            boolean enabled = isEnabled(itemContact);
            // Contacts the provider rejects are shown at half opacity and the row is disabled.
            float alpha = enabled ? 1f : 0.5f;
            contactName.setAlpha(alpha);
            contactImage.setAlpha(alpha);
            itemView.setEnabled(enabled);
            itemView.setSelected(isSelected);
            // Makes room for the side index on the right when there is one, and resets the padding
            // to 0 otherwise, since holders are reused.
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    hasSideIndex ? resources.getDimensionPixelSize(R.dimen.contacts_list_side_index_width) : 0,
                    itemView.getPaddingBottom());

            // The old listener is removed before setChecked, or the state loaded from the cache
            // would fire it and add or remove the previously bound contact.
            pickerButton.setOnCheckedChangeListener(null);
            if (showPickerButton) {
                pickerButton.setVisibility(View.VISIBLE);
                pickerButton.setEnabled(enabled);
                // The check state comes from the picker cache, so a contact picked before
                // scrolling is still shown as picked.
                pickerButton.setChecked(contactGroupPickerCache.hasContact(itemContact));
                pickerButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        contactGroupPickerCache.addContact(itemContact);
                    } else {
                        contactGroupPickerCache.removeContact(itemContact);
                    }
                });
            } else {
                pickerButton.setVisibility(View.GONE);
            }
        }

        /**
         * Drops the presence subscription of the contact shown before.
         */
        void setContact(Contact newContact) {
            // Compared by identity, so rebinding the very same contact object keeps its
            // subscription.
            if (contact != null && contact != newContact) {
                buddyPresenceManager.removePresenceListener(contact, this);
            }
            contact = newContact;
        }

        @Override
        public void onPresenceUpdated(Contact updatedContact, Presence presence) {
            // Updates for any other contact, such as one this holder showed earlier, are ignored.
            if (updatedContact == contact) {
                PresenceUtil.displayPresenceForContact(updatedContact, presenceIcon, contactLabel, resources);
            }
        }
    }

    private static final class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The text is fixed for the holder's life, since it is set only here and not on bind.
         */
        MessageViewHolder(View itemView, int messageResId) {
            super(itemView);
            TextView message = itemView.findViewById(R.id.contacts_list_message);
            message.setText(messageResId);
        }
    }

    /**
     * Contacts of the plain list are indexed under the first letter of their shown name; names
     * starting with anything else go under '#'. Group rows are not indexed.
     */
    private static final class ContactsAlphaIndexFunction implements AlphaIndexFunction<ContactsListItem> {
        @Override
        public Character getAlphaIndexOf(ContactsListItem item) {
            // Only rows of the plain contacts section are indexed; headers, groups, group members
            // and message rows return null.
            if (!(item instanceof ContactsListContactItem)) {
                return null;
            }
            String label = ((ContactsListContactItem) item).getDisplayLabel();
            if (TextUtils.isEmpty(label)) {
                return OTHER_INDEX_LETTER;
            }
            // The first character is upper-cased and kept only when it is A to Z; "bob" goes under
            // 'B', while a name starting with a digit or an accented letter goes under '#'.
            char first = Character.toUpperCase(label.charAt(0));
            return (first >= 'A' && first <= 'Z') ? first : OTHER_INDEX_LETTER;
        }
    }
}
