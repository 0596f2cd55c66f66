package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jaltatia.android.flare.R;

/**
 * The star button that marks a contact as a favorite: filled when the contact is one, hollow when
 * not. Pressing it changes nothing by itself; its click listener decides.
 */
public class FavoriteButton extends AppCompatImageButton {

    private boolean favorite;

    public FavoriteButton(Context context) {
        this(context, null);
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateImage();
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        updateImage();
    }

    private void updateImage() {
        setImageResource(favorite ? R.drawable.favorite_button_on : R.drawable.favorite_button_off);
        setContentDescription(getResources().getString(favorite ? R.string.favorite_button_unmark : R.string.favorite_button_mark));
        setSelected(favorite);
    }
}
