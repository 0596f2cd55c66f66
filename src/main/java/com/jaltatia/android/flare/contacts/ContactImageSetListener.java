package com.jaltatia.android.flare.contacts;

import android.widget.ImageView;

/**
 * Callback for when a contact picture has been placed on an ImageView.
 */
public interface ContactImageSetListener {
    /**
     * Invoked when a new contact image has been set on the provided View.
     *
     * @param view the view on which a new contact image has been set.
     */
    void onContactImageSet(ImageView view);
}
