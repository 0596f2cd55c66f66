/*
 * A preference that tints its title text with a blue color state list each time its row is bound,
 * and otherwise behaves as the base Preference.
 */
package com.jaltatia.android.flare.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jaltatia.android.flare.R;

public class BluePreference extends Preference {

    /**
     * The four constructors pass straight through to Preference, so the preference can be created
     * from XML or from code with any style arguments.
     */
    public BluePreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public BluePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BluePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BluePreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder viewHolder) {
        // The base binding runs first, so the color set below is the last one applied to the
        // title.
        super.onBindViewHolder(viewHolder);
        TextView titleView = (TextView) viewHolder.findViewById(android.R.id.title);
        // A row layout without a title view is left uncolored instead of failing.
        if (null != titleView) {
            titleView.setTextColor(ContextCompat.getColorStateList(getContext(),R.color.blue_textview));
        }
    }
}
