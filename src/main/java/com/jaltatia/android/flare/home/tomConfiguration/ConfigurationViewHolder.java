/*
 * Caches the child widgets of a configuration row, so they are looked up once for each view rather
 * than each time the row is bound.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

public class ConfigurationViewHolder {
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvMore;
    public TextView tvBadge;
    public RadioGroup rgItemsNumber;
    public TextView btnCalendarsToShow;
    public LinearLayout layoutHeaderBackground;
    public TextView btnAVprefs;

    /**
     * Looks up each widget by its resource id inside the given view. Any id missing from that
     * layout leaves the matching field null.
     */
    public void applyViewToViewHolder(View view) {
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        tvBadge = (TextView) view.findViewById(R.id.tvBadge);
        rgItemsNumber = (RadioGroup) view.findViewById(R.id.rg_items_number);
        btnCalendarsToShow = (TextView) view.findViewById(R.id.tv_calendars_to_show);
        layoutHeaderBackground = (LinearLayout) view.findViewById(R.id.layout_header_background);
        btnAVprefs = (TextView) view.findViewById(R.id.nav_AV_prefs);

        // Storing the holder as the view's tag lets code that later gets this view fetch the
        // holder with getTag instead of repeating the lookups.
        view.setTag(this);
    }
}
