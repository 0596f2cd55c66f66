package com.jaltatia.android.flare.contacts;

import android.widget.ImageView;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Puts a contact's picture, or initials when it has none, into an image view.
 */
public interface ContactsImageStore {

    /**
     * Shows the contact's picture, or its initials; the error drawable without a contact.
     */
    void setContactImageView(ImageView imageView, Contact contact, int errorDrawableResourceId);

    /**
     * Shows the contact's picture in the image view. A null contact shows the initials of the
     * display name; the error drawable is used when neither a picture nor initials can be shown.
     */
    void setContactImageView(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId);

    /**
     * As {@link #setContactImageView(ImageView, Contact, String, int)}, showing the placeholder
     * drawable while the picture loads.
     */
    void setContactImageView(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId, int placeHolderDrawableResourceId);

    /**
     * As {@link #setContactImageView(ImageView, Contact, String, int)}, reusing images already
     * decoded for list rows.
     */
    void setContactImageViewUsingCachedImagesStore(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId);

    void setContactImageViewUsingCachedImagesStore(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId, int placeHolderDrawableResourceId);
}
