/*
 * Binds extensible panel entries into home list rows. For each row, bindViewHolder records which
 * item the holder shows and runs the shared setup. For normal items only, it then fills the icon,
 * the two labels and an optional action button. The icon comes from a contact picture found by the
 * ContactsResolver or, failing that, from the panel's own icon, whose URL joins a base URI stored
 * in preferences with the item's resource path. Resolver callbacks can arrive after a row is
 * recycled, so each one checks the holder's boundItem before touching views.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelItem;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelItemAction;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.net.MalformedURLException;
import java.net.URL;

public class ExtensiblePanelItemsBinder extends HomeListItemDataBinder<ExtensiblePanelItemsBinder.ExtensiblePanelItemViewHolder, ExtensiblePanelItem, HomeListGroupType> implements ClickableViewHolder.OnClickListener{
    private static final int NO_INITIAL_IMAGE = 0;
    private static final int GENERIC_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_48;
    private final Logger log = LoggerFactory.getLogger(ExtensiblePanelItemsBinder.class);

    private final SharedPreferences sharedPreferences;
    private final ContactsResolver contactsResolver;
    private final ContactsImageStore contactsImageStore;
    private final BuddyPresenceTracker buddyPresenceTracker;
    private final ExtensiblePanelManager extensiblePanelManager;

    public ExtensiblePanelItemsBinder(FragmentActivity fragmentActivity, SharedPreferences sharedPreferences, ContactsResolver contactsResolver,
                                      ContactsImageStore contactsImageStore, BuddyPresenceTracker buddyPresenceTracker, ExtensiblePanelManager extensiblePanelManager) {
        super(fragmentActivity);
        this.sharedPreferences = sharedPreferences;
        this.contactsResolver = contactsResolver;
        this.contactsImageStore = contactsImageStore;
        this.buddyPresenceTracker = buddyPresenceTracker;
        this.extensiblePanelManager = extensiblePanelManager;
    }

    @Override
    public void bindViewHolder(final ExtensiblePanelItemViewHolder holder, int position) {
        final ExtensiblePanelItem extensiblePanelItem = getItem(position);
        // Stored before any asynchronous work starts, so the resolver callbacks can compare it by
        // identity and drop results meant for an item this holder no longer shows.
        holder.boundItem = extensiblePanelItem;
        setupItem(holder, extensiblePanelItem);
        // Runs before the item-type check, so a recycled holder stops following the previous
        // contact's presence even when the new item is not a normal one. A new presence request is
        // made only when a contact picture is shown.
        holder.clearPreviousPresenceListener(buddyPresenceTracker);

        // Other item types get only what setupItem does. Their icon, labels and action icon are
        // not set in this method.
        if (extensiblePanelItem.getItemType() != HomeListItem.ItemType.NORMAL){
            // only normal items have contact icons and additional labels
            return;
        }

        final String contactHandleAddress = extensiblePanelItem.getContactHandleAddress();
        final String contactHandlePhone = extensiblePanelItem.getContactHandlePhone();
        // Built once here and captured by both callbacks, so a later change to the base URI
        // preference does not affect a resolution already running. The value is null when no base
        // URI is stored or when the URL cannot be formed.
        final URL itemIconUrl = getUrlForExtensiblePanelItemResource(extensiblePanelItem.getIconPath());

        // The callback fires after the bind call has returned, possibly once the holder has been
        // rebound to another position, so a late result for an item no longer bound is ignored.
        ContactsResolverCompletionHandler contactsResolverCompletionHandler = new ContactsResolverCompletionHandler() {
            @Override
            public void onContactResolvingSucceeded(Contact contact, String handleSearched) {
                // Compares against the item captured at bind time by identity. If the holder was
                // rebound while resolution ran, the result is dropped.
                if (holder.boundItem != extensiblePanelItem) {
                    return;
                }
                log.debug("[{}] Contact resolution successful for searchString={}", extensiblePanelItem.getPanelItemPath(), handleSearched);

                // A contact without a picture is handled like an unresolved one: the panel's own
                // icon is used and presence stays hidden.
                if(contact.hasPicture()) {
                    holder.ivExtensiblePanelItemIcon.setVisibility(View.VISIBLE);
                    holder.ivPresence.setVisibility(View.VISIBLE);
                    contactsImageStore.setContactImageView(holder.ivExtensiblePanelItemIcon, contact, null, R.drawable.ic_common_avatar_48, NO_INITIAL_IMAGE);
                    holder.requestForPresence(contact, buddyPresenceTracker);
                } else {
                    log.debug("[{}] Contact resolution failed for searchString={}", extensiblePanelItem.getPanelItemPath(), handleSearched);
                    loadPanelItemIcon(holder, itemIconUrl);
                }
            }

            @Override
            public void onContactResolvingFailed(String handleSearched) {
                // This warning is logged before the staleness check, so it appears even when the
                // result is then ignored.
                log.warn("[{}] Contact resolution failed for searchString={}",extensiblePanelItem.getPanelItemPath(), handleSearched);
                if (holder.boundItem != extensiblePanelItem) {
                    return;
                }
                loadPanelItemIcon(holder, itemIconUrl);
            }
        };

        //image loading (try perform a contact resolution first, if there is no Contact available - treat the item as a Panel Item)
        if (!TextUtils.isEmpty(contactHandleAddress)) {
            // The address handle wins when both handles are set. The phone handle is tried only
            // when the address is null or empty. With neither, the panel icon loads at once,
            // without calling the resolver.
            contactsResolver.resolveContactForHandle(contactHandleAddress, contactsResolverCompletionHandler);
        }else if (!TextUtils.isEmpty(contactHandlePhone)){
            contactsResolver.resolveContactForPhoneNumber(contactHandlePhone, contactsResolverCompletionHandler);
        }else{
            loadPanelItemIcon(holder, itemIconUrl);
        }

        //top label
        final String topLabel = extensiblePanelItem.getTopLabel();
        // INVISIBLE rather than GONE keeps the label's space, so rows with and without a label
        // share the same layout. The bottom label below follows the same rule.
        if (TextUtils.isEmpty(topLabel)) {
            holder.tvExtensiblePanelItemTopLabel.setVisibility(View.INVISIBLE);
        } else {
            holder.tvExtensiblePanelItemTopLabel.setVisibility(View.VISIBLE);
            holder.tvExtensiblePanelItemTopLabel.setText(topLabel);
        }

        //bottom label
        final String bottomLabel = extensiblePanelItem.getBottomLabel();
        if (TextUtils.isEmpty(bottomLabel)) {
            holder.tvExtensiblePanelItemBottomLabel.setVisibility(View.INVISIBLE);
        } else {
            holder.tvExtensiblePanelItemBottomLabel.setVisibility(View.VISIBLE);
            holder.tvExtensiblePanelItemBottomLabel.setText(bottomLabel);
        }

        // action icon
        final URL actionIconUrl = getUrlForExtensiblePanelItemResource(extensiblePanelItem.getActionIconPath());
        final ExtensiblePanelItemAction extensiblePanelItemAction = extensiblePanelItem.getExtensiblePanelItemAction();
        // Whether the button appears depends only on the action being present, not on the icon
        // URL.
        if (extensiblePanelItemAction!=null){
            final int iconImageId = ExtensiblePanelItemAction.getIconForExtensiblePanelItemActionType(extensiblePanelItemAction. getActionType());
            holder.ivExtensiblePanelItemActionIcon.setVisibility(View.VISIBLE);
            // The action-type icon serves as both placeholder and error image, so it shows while
            // the remote icon loads and remains if the load fails.
            Glide.with(holder.ivExtensiblePanelItemActionIcon).load(actionIconUrl).apply(RequestOptions.placeholderOf(iconImageId).error(iconImageId)).into(holder.ivExtensiblePanelItemActionIcon);

            // A new listener is set on each bind that has an action, and it captures that bind's
            // action, so a recycled holder runs the current item's action.
            holder.ivExtensiblePanelItemActionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extensiblePanelManager.performExtensiblePanelItemAction(extensiblePanelItemAction, fragmentActivity);
                }
            });
        }else{
            holder.ivExtensiblePanelItemActionIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fallback for every case without a contact picture. Presence is removed with GONE. The icon
     * is shown only when a URL exists; otherwise it is made INVISIBLE, so the row keeps its icon
     * space.
     */
    private void loadPanelItemIcon(ExtensiblePanelItemViewHolder holder, URL itemIconUrl) {
        holder.ivPresence.setVisibility(View.GONE);
        if (itemIconUrl!=null){
            holder.ivExtensiblePanelItemIcon.setVisibility(View.VISIBLE);
            Glide.with(holder.ivExtensiblePanelItemIcon).load(itemIconUrl).into(holder.ivExtensiblePanelItemIcon);
        }else{
            holder.ivExtensiblePanelItemIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ExtensiblePanelItemViewHolder newViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false: the parent supplies the layout params, and the list
        // attaches the view itself.
        final View view = inflater.inflate(R.layout.home_tab_extensible_panel_item, parent, false);
        // The binder itself is the row click listener, and its onClick and onLongClick do nothing,
        // so only the action icon reacts to taps.
        return new ExtensiblePanelItemViewHolder(view, this);
    }

    /**
     * Reads the base URI from preferences on every call, so a changed preference takes effect from
     * the next bind. appendEncodedPath adds the resource path without encoding it again. For a
     * base whose path is /panel and a resource path icons/a.png, the result's path is
     * /panel/icons/a.png. Returns null when no base is stored or when java.net.URL rejects the
     * result; callers treat that null like a missing icon.
     */
    private URL getUrlForExtensiblePanelItemResource(String extensiblePanelItemResourcePath) {
        final String extensiblePanelUri = PreferencesUtil.getExtensiblePanelUri(sharedPreferences);

        if (TextUtils.isEmpty(extensiblePanelUri)) {
            log.debug("getUrlForExtensiblePanelItemResource > extensiblePanelUri is null");
            return null;
        }

        final Uri extensiblePanelUrl = Uri.parse(extensiblePanelUri);
        final Uri extensiblePanelItemResource = extensiblePanelUrl.buildUpon().appendEncodedPath(extensiblePanelItemResourcePath).build();
        URL extensiblePanelItemResourceUrl = null;

        try {
            extensiblePanelItemResourceUrl = new URL(extensiblePanelItemResource.toString());
        } catch (MalformedURLException e) {
            log.warn("getUrlForExtensiblePanelItemResource > Failed to create extensiblePanelItemResourceUrl for {}. Error = {}", extensiblePanelItemResourcePath, e.getMessage());
        }

        return extensiblePanelItemResourceUrl;
    }

    @Override
    public void onClick(int position) {
        // do nothing - the onClick for the whole panel item is disabled, only action button is clickable
    }

    @Override
    public void onLongClick(int position, int adapterViewPosition) {
        // do nothing
    }

    public static class ExtensiblePanelItemViewHolder extends PresenceItemViewHolder{

        @BindView(R.id.iv_extensible_panel_item_icon)
        protected ImageView ivExtensiblePanelItemIcon;
        @BindView(R.id.tv_extensible_panel_item_top_label)
        protected TextView tvExtensiblePanelItemTopLabel;
        @BindView(R.id.tv_extensible_panel_item_bottom_label)
        protected TextView tvExtensiblePanelItemBottomLabel;
        @BindView(R.id.iv_extensible_panel_item_action_icon)
        protected ImageView ivExtensiblePanelItemActionIcon;

        /**
         * Written by the outer binder's bindViewHolder and compared by identity in the resolver
         * callbacks. Java allows the enclosing class to read this private field.
         */
        private ExtensiblePanelItem boundItem;

        public ExtensiblePanelItemViewHolder(View itemView, ClickableViewHolder.OnClickListener onClickListener) {
            super(itemView, onClickListener);
        }
    }

}
