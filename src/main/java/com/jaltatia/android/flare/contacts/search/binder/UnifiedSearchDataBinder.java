/*
 * Binds unified contact search results to list rows, where each row shows a contact or a
 * placeholder for more results, no results or a search error. bindViewHolder picks among these
 * from the item type and whether the group has children. Subclasses supply the display name and
 * say whether results come from directory search, which decides how presence is subscribed.
 * setSearchResultStyle, setInvalidEndpoints and setContactGroupName set the state that isEnabled
 * reads to dim and disable contacts that can't be picked, and the picker checkbox writes picks
 * into the shared ContactGroupPickerCache. ContactsViewHolder also listens for presence updates
 * and removes its listener when recycled.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchItemType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.home.adapter.binder.DataBinder;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class UnifiedSearchDataBinder extends DataBinder<UnifiedSearchDataBinder.ContactsViewHolder, UnifiedSearchResult, SearchGroupType> {

    protected final Logger log = LoggerFactory.getLogger(getClass());
    protected final Resources resources;
    protected final ContactFormatter contactFormatter;
    protected final BuddyPresenceManager buddyPresenceManager;
    protected final ContactsImageStore contactsImageStore;
    protected final ContactGroupPickerCache contactGroupPickerCache;
    protected final MultimediaMessagingManager messagingManager;
    protected final ContactsManager contactsManager;

    /**
     * Passed for both image fallbacks of setContactImageViewUsingCachedImagesStore when drawing an
     * avatar.
     */
    private static final int DEFAULT_IMAGE_RES_ID = R.drawable.ic_common_avatar_48;
    /**
     * Starts true, so until setSearchResultStyle runs, every contact row shows the picker
     * checkbox. setSearchResultStyle recomputes it, and a null style turns it off.
     */
    private boolean showPickerButton = true;
    /**
     * Read by isEnabled only in ADD_PARTICIPANT style. It holds a copy of the caller's collection,
     * so later changes to that collection are not seen here.
     */
    private final List<String> invalidEndpoints = new ArrayList<>();
    /**
     * Null until setSearchResultStyle is called. isEnabled treats null like any unlisted style and
     * enables every contact.
     */
    private UnifiedContactsSearchResults.SearchResultStyle searchResultStyle;
    /**
     * Only ADD_CONTACT_GROUP style reads this. When it is null or empty, isValidForContactGroup
     * returns false, so every contact is disabled in that style.
     */
    private String contactGroupname;

    public UnifiedSearchDataBinder(Resources resources, ContactFormatter contactFormatter,
                                   BuddyPresenceManager buddyPresenceManager,
                                   ContactsImageStore contactsImageStore,
                                   ContactGroupPickerCache contactGroupPickerCache,
                                   MultimediaMessagingManager messagingManager,
                                   ContactsManager contactsManager) {
        this.resources = resources;
        this.contactFormatter = contactFormatter;
        this.buddyPresenceManager = buddyPresenceManager;
        this.contactsImageStore = contactsImageStore;
        this.contactGroupPickerCache = contactGroupPickerCache;
        this.messagingManager = messagingManager;
        this.contactsManager = contactsManager;
    }

    /**
     * Maps this binder's local position to the adapter-wide position and compares that with the
     * adapter's selection. For example, selected 5 with local 2 mapping to 5 gives true.
     * NO_POSITION means nothing is selected, so no row is marked.
     */
    private boolean isSelected(DataBinder<?, ?, ?> binder, int position) {
        int selected = dataBindAdapter.getSelectedItemPosition();
        return selected != RecyclerView.NO_POSITION && selected == dataBindAdapter.getPosition(binder, position);
    }

    /**
     * Per style: a group call needs phone numbers. Add participant needs a non-null contact that
     * passes isContactValidForAMM with the messaging domain whitelist checker and
     * invalidEndpoints. Adding to a group needs ContactsManager approval and the contact not
     * already being a member. Creating a group needs only the approval. A null style or any other
     * style enables the contact.
     */
    private boolean isEnabled(Contact contact) {
        boolean isContactValid = true;
        if (searchResultStyle == null) {
            return isContactValid;
        }
        switch (searchResultStyle) {
            case SEARCH_RESULT_STYLE_ADD_TO_GROUP_CALL:
                return ContactUtil.hasPhoneNumbers(contact);
            case SEARCH_RESULT_STYLE_ADD_PARTICIPANT:
                return contact != null && ContactUtil.isContactValidForAMM(contact, MessagingAddressingUtil.getDomainWhitelistChecker(messagingManager), invalidEndpoints);
            case SEARCH_RESULT_STYLE_ADD_CONTACT_GROUP:
                return contactsManager.canAddContactToContactGroup(contact) && isValidForContactGroup(contact, contactGroupname);
            case SEARCH_RESULT_STYLE_CREATE_CONTACT_GROUP:
                return contactsManager.canAddContactToContactGroup(contact);
            default:
                return isContactValid;
        }
    }

    /**
     * True only when the named group exists in ALL_CONTACTS and its member list does not contain
     * the contact. An empty name or an unknown group gives false.
     */
    private boolean isValidForContactGroup(Contact contact, final String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return false;
        }

        ContactGroup group = contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS, groupName);
        if (group == null) {
            return false;
        }

        return !group.getGroupMembers().contains(contact);
    }

    /**
     * Shows the checkbox for exactly the four picker styles; any other style, or null, hides it. A
     * hidden checkbox also lets the favorite star show and makes isChecked false. Rows that are
     * already bound keep their old look until they are bound again.
     */
    public void setSearchResultStyle(UnifiedContactsSearchResults.SearchResultStyle searchStyle) {
        searchResultStyle = searchStyle;
        showPickerButton = (searchStyle == UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_ADD_CONTACT_GROUP
                || searchStyle == UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_ADD_PARTICIPANT
                || searchStyle == UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_CREATE_CONTACT_GROUP
                || searchStyle == UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_ADD_TO_GROUP_CALL);
    }

    /**
     * Scans every item of this binder in order and compares unique matching addresses; items with
     * no contact are skipped. The argument and its address must be non-null, because the
     * comparison is called on them.
     */
    public boolean hasItem(Contact contact) {
        String toBeMatched = contact.getUniqueAddressForMatching();
        for (int i = 0; i < getItemCount(); i++) {
            Contact existing = getContact(i);
            if (existing != null && toBeMatched.equals(existing.getUniqueAddressForMatching())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears before adding, so only the latest call counts; an empty collection leaves no invalid
     * endpoints.
     */
    public void setInvalidEndpoints(Collection<String> endpoints) {
        invalidEndpoints.clear();
        invalidEndpoints.addAll(endpoints);
    }

    public void setContactGroupName(String contactGroupname) {
        this.contactGroupname = contactGroupname;
    }

    @Override
    public ContactsViewHolder newViewHolder(ViewGroup parent) {
        // Inflated with attach set to false, because RecyclerView attaches rows itself. The
        // selector background lets pressed and selected states show.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_list_item_search, parent, false);
        view.setBackgroundResource(R.drawable.list_selector);
        return new ContactsViewHolder(view, resources, buddyPresenceManager);
    }

    /**
     * Checked in this order. MORE_CONTACTS_ITEM always shows the more-results label, even in an
     * empty group. SEARCH_ERROR shows the error only when the group has children. Any other type
     * except EMPTY_PLACEHOLDER shows the contact when the group has children. Everything else
     * shows no results, including an error item in an empty group.
     */
    @Override
    public void bindViewHolder(ContactsViewHolder holder, int position) {
        UnifiedSearchItemType itemType =  getItem(position).getType();
        if (itemType == UnifiedSearchItemType.MORE_CONTACTS_ITEM) {
            displayMoreContactsPlaceHolder(holder);
        } else if  (group.getChildrenCount() > 0 && itemType == UnifiedSearchItemType.SEARCH_ERROR) {
            displayErrorPlaceHolder(holder);
        } else if (group.getChildrenCount() > 0 && itemType != UnifiedSearchItemType.EMPTY_PLACEHOLDER) {
            displayContact(holder, position);
        } else {
            displayEmptyPlaceHolder(holder);
        }
    }

    /**
     * Each display helper sets all four areas explicitly, because a recycled holder keeps the
     * visibilities from its previous bind.
     */
    private void displayMoreContactsPlaceHolder(ContactsViewHolder holder) {
        holder.listItem.setVisibility(View.GONE);
        holder.labelNoResults.setVisibility(View.GONE);
        holder.labelMoreResults.setVisibility(View.VISIBLE);
        holder.labelSearchError.setVisibility(View.GONE);
    }

    private void displayEmptyPlaceHolder(ContactsViewHolder holder) {
        holder.listItem.setVisibility(View.GONE);
        holder.labelNoResults.setVisibility(View.VISIBLE);
        holder.labelMoreResults.setVisibility(View.GONE);
        holder.labelSearchError.setVisibility(View.GONE);
    }

    private void displayErrorPlaceHolder(ContactsViewHolder holder) {
        holder.listItem.setVisibility(View.GONE);
        holder.labelNoResults.setVisibility(View.GONE);
        holder.labelSearchError.setVisibility(View.VISIBLE);
        holder.labelMoreResults.setVisibility(View.GONE);
    }

    private void displayContact(ContactsViewHolder holder, int position) {
        holder.listItem.setVisibility(View.VISIBLE);
        holder.labelNoResults.setVisibility(View.GONE);
        holder.labelMoreResults.setVisibility(View.GONE);
        holder.labelSearchError.setVisibility(View.GONE);

        // Null when the item has no contact; the calls below receive it as is.
        Contact contact = getContact(position);
        if (showPickerButton) {
            displayContactPickerInView(holder, position, contact);
        } else {
            disableContactPickerInView(holder, position);
        }

        // Disables the whole row, not just the checkbox, when the current style rules the contact
        // out.
        holder.itemView.setEnabled(isEnabled(contact));

        displayContactInView(holder, contact);

        // Only two-pane layouts update the selected state, so in single pane a recycled row keeps
        // whatever selected state it had.
        if (resources.getBoolean(R.bool.twoPane)) {
            holder.itemView.setSelected(isSelected(this, position));
        }
    }

    /**
     * Decides whether displayContactInView calls requestPresenceUpdatesForSearchResult or
     * requestPresenceUpdates.
     */
    public abstract boolean isDirectorySearchResult();

    private void displayContactInView(ContactsViewHolder holder, Contact contact) {
        // Stored first, so onViewRecycled can later remove the presence listener that is
        // registered below.
        holder.setContact(contact);

        // Presence is subscribed and drawn only when the manager supports the contact type and has
        // presence for it. Otherwise the label text is cleared and the label and presence icon are
        // hidden.
        if (buddyPresenceManager.isSupportedContactType(contact) && buddyPresenceManager.isPresenceAvailable(contact)) {
            if (isDirectorySearchResult()) {
                buddyPresenceManager.requestPresenceUpdatesForSearchResult(contact, holder);
            } else {
                buddyPresenceManager.requestPresenceUpdates(contact, holder);
            }
            PresenceUtil.displayPresenceForContact(contact, holder.presenceIcon, holder.contactLabel, resources);
        } else {
            holder.contactLabel.setText("");
            holder.contactLabel.setVisibility(View.GONE);
            holder.presenceIcon.setVisibility(View.GONE);
        }

        holder.contactName.setText(getDisplayName(contact));
        // Contacts that can't be picked are drawn at half opacity. For example, a disabled contact
        // gets 0.5 on its name, label, avatar and presence icon, and an enabled one gets 1.
        float alphaFactor = isEnabled(contact) ? 1f : 0.5f;
        holder.contactLabel.setAlpha(alphaFactor);
        holder.contactName.setAlpha(alphaFactor);
        holder.contactImageView.setAlpha(alphaFactor);
        holder.presenceIcon.setAlpha(alphaFactor);
        contactsImageStore.setContactImageViewUsingCachedImagesStore(holder.contactImageView, contact, null, DEFAULT_IMAGE_RES_ID, DEFAULT_IMAGE_RES_ID);
        holder.favoriteImageView.setVisibility(ViewUtil.visibleOrGone(canShowFavoriteImage(contact)));
    }

    protected abstract String getDisplayName(Contact contact);

    /**
     * The star shows only when the checkbox is hidden, for a non-null enterprise-source contact
     * whose favorite flag reads true through getContactBoolField.
     */
    private boolean canShowFavoriteImage(Contact contact) {
        return !showPickerButton && contact != null && ContactUtil.isFromEnterpriseSource(contact) && ContactUtil.getContactBoolField(contact.isFavorite());
    }

    /**
     * The listener reads the position back from the tag, so a recycled checkbox always acts on the
     * contact it was last bound to. The tag is set before setChecked, so a listener left from an
     * earlier bind, if it fires, acts on this contact and only repeats the cache's current state.
     */
    private void displayContactPickerInView(ContactsViewHolder holder, int position, Contact contact) {
        holder.contactPickerButton.setVisibility(View.VISIBLE);
        holder.contactPickerButton.setTag(position);
        holder.contactPickerButton.setEnabled(isEnabled(contact));
        holder.contactPickerButton.setChecked(isChecked(contact));
        holder.contactPickerButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads back the Integer tag stored when the row was bound.
                int pickerPosition = (int) buttonView.getTag();
                Contact currentContact = getContact(pickerPosition);
                if (currentContact == null) {
                    // An item with no contact is only logged, and the toggle is not recorded in
                    // the cache.
                    log.warn("displayContactPickerInView, can't find contact at position {}", pickerPosition);
                    return;
                }

                if (isChecked) {
                    contactGroupPickerCache.addContact(currentContact);
                } else {
                    contactGroupPickerCache.removeContact(currentContact);
                }
            }
        });
    }

    private void disableContactPickerInView(ContactsViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the checkbox's space, so rows stay aligned; being
        // disabled, it can't be toggled.
        holder.contactPickerButton.setVisibility(View.INVISIBLE);
        holder.contactPickerButton.setTag(position);
        holder.contactPickerButton.setEnabled(false);
    }

    /**
     * False whenever the checkbox is hidden. Otherwise it follows the shared picker cache, so
     * checks survive scrolling and rebinding.
     */
    private boolean isChecked(Contact contact) {
        return showPickerButton && contactGroupPickerCache.hasContact(contact);
    }

    /**
     * Null both when there is no item at the position and when the item carries no contact.
     */
    private Contact getContact(int position) {
        UnifiedSearchResult data = getItem(position);
        return data == null ? null : data.getContact();
    }

    /**
     * Row holder that also acts as the presence listener for its current contact: updates redraw
     * its icon and label, and onViewRecycled unregisters it.
     */
    public static class ContactsViewHolder extends RecyclerView.ViewHolder implements PresenceSubscriptionListener {

        private final Resources resources;
        private final BuddyPresenceManager buddyPresenceManager;
        private Contact contact;
        @BindView(R.id.contact_item_presence)
        protected ImageView presenceIcon;
        @BindView(R.id.contact_item_image)
        protected ImageView contactImageView;
        @BindView(R.id.contact_item_name)
        protected TextView contactName;
        @BindView(R.id.contact_item_label)
        protected TextView contactLabel;
        @BindView(R.id.contact_item_favorite)
        protected ImageView favoriteImageView;
        @BindView(R.id.pickerButton)
        protected CheckBox contactPickerButton;
        @BindView(R.id.contact_list_item)
        protected View listItem;
        @BindView(R.id.tv_no_results)
        protected TextView labelNoResults;
        @BindView(R.id.tv_more_results)
        protected TextView labelMoreResults;
        @BindView(R.id.tv_search_error)
        protected TextView labelSearchError;

        ContactsViewHolder(View it, Resources resources, BuddyPresenceManager buddyPresenceManager) {
            super(it);
            this.resources = resources;
            this.buddyPresenceManager = buddyPresenceManager;
            // Must run before the listItem calls below, because listItem is null until the views
            // are bound.
            ButterKnife.bind(this, it);
            listItem.setClickable(true);
            listItem.setFocusable(true);
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }

        @Override
        public void onPresenceUpdated(Contact contact, Presence presence) {
            PresenceUtil.displayPresenceForContact(contact, presenceIcon, contactLabel, resources);
        }

        /**
         * Does nothing if no contact was ever set. The stored contact is not cleared, so a later
         * call removes the listener for that same contact again.
         */
        public void onViewRecycled() {
            if (contact != null) {
                buddyPresenceManager.removePresenceListener(contact, this);
            }
        }

        @Override
        public String toString() {
            // Reports the object's identity through ObjectUtil instead of the row's contents.
            return ObjectUtil.getObjectIdentity(this);
        }
    }
}
