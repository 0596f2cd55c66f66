/*
 * Binds each selected contact-with-endpoint item to a list row showing an avatar, a display name
 * and an endpoint label. newView inflates a row and caches its three child views in a holder
 * stored as the view tag. bindView reads that tag back, so every row it binds must have been
 * created by newView. Avatars come through ContactsImageStore with a default drawable, and names
 * through ContactFormatter.
 */
package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.SimpleBaseAdapter;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;

/**
 * This class is in charge of the list of Contact items for the ListView in ContactGroupPickerSelectionFragment.
 */
public class ContactGroupPickerSelectionAdapter extends SimpleBaseAdapter<AbstractContactWithSelectedField<?>> {

    private final ContactFormatter contactFormatter;

    private final Resources resources;

    private final ContactsImageStore contactsImageStore;

    /**
     * Passed for both image fallback arguments in loadBitmap, so both fall back to the same
     * default avatar drawable.
     */
    private static final int DEFAULT_AVATAR_IMAGE_ID = R.drawable.ic_common_avatar_48;

    public ContactGroupPickerSelectionAdapter(Resources resources, ContactFormatter contactFormatter, ContactsImageStore contactsImageStore) {
        this.contactFormatter = contactFormatter;
        this.resources = resources;
        this.contactsImageStore = contactsImageStore;
    }

    @Override
    protected void bindView(View view, AbstractContactWithSelectedField<?> contactWithField) {
        // A null item returns early, so a recycled row keeps whatever it showed for its previous
        // item.
        if (null == contactWithField) {
            return;
        }
        // The cast relies on the holder that newView set as the tag; a view built elsewhere would
        // fail here.
        ContactGroupSelectionViewHolder contactGroupSelectionViewHolder = (ContactGroupSelectionViewHolder) view.getTag();
        loadBitmap(contactWithField, contactGroupSelectionViewHolder.contactImageView);
        contactGroupSelectionViewHolder.contactName.setText(getDisplayName(contactWithField));
        String endpointDisplayName = contactWithField.getEndpointDisplayName(resources);
        // An empty endpoint name hides the label entirely instead of leaving a blank line under
        // the name.
        contactGroupSelectionViewHolder.contactLabel.setVisibility(ViewUtil.visibleOrGone(!endpointDisplayName.isEmpty()));
        contactGroupSelectionViewHolder.contactLabel.setText(endpointDisplayName);

        // A row is enabled when the item has a selected endpoint or, failing that, when the
        // contact has any email address; only the name and label change state, not the avatar.
        boolean isEnable = contactWithField.hasEndpoint() || ContactUtil.hasEmailAddresses(contactWithField.getContact());
        contactGroupSelectionViewHolder.contactName.setEnabled(isEnable);
        contactGroupSelectionViewHolder.contactLabel.setEnabled(isEnable);
    }

    /**
     * Get the contact display name which is suitable for contact list
     * @param contactWithField contact in group
     * @return display name
     */
    private String getDisplayName(AbstractContactWithSelectedField<?> contactWithField) {
        Contact contact = contactWithField.getContact();
        return contactFormatter.getDisplayNameForContactsList(contact);
    }

    @Override
    public View newView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the ListView adds the returned row to itself.
        View view = inflater.inflate(R.layout.contact_group_selection_list_item, parent, false);

        //use view holder to avoid repeated view lookups
        ContactGroupSelectionViewHolder contactGroupSelectionViewHolder = new ContactGroupSelectionViewHolder();
        //contactGroupSelectionViewHolder.contactImageView is for the contact's avatar.
        contactGroupSelectionViewHolder.contactImageView = view.findViewById(R.id.contact_group_selection_item_image);
        //contactGroupSelectionViewHolder.contactLabel is for the contact's phone number etc.
        contactGroupSelectionViewHolder.contactLabel = view.findViewById(R.id.contact_group_selection_item_label);
        //contactGroupSelectionViewHolder.contactName is for the contact's name.
        contactGroupSelectionViewHolder.contactName = view.findViewById(R.id.contact_group_selection_item_name);

        // Storing the holder as the tag lets bindView skip findViewById on every rebind.
        view.setTag(contactGroupSelectionViewHolder);
        return view;
    }

    private void loadBitmap(AbstractContactWithSelectedField<?> contactWithField, ImageView contactImageView) {
        Contact contact = contactWithField.getContact();
        contactsImageStore.setContactImageViewUsingCachedImagesStore(contactImageView, contact,  null, DEFAULT_AVATAR_IMAGE_ID, DEFAULT_AVATAR_IMAGE_ID);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ContactGroupSelectionViewHolder {
        ImageView contactImageView;
        TextView contactName;
        TextView contactLabel;
    }
}
