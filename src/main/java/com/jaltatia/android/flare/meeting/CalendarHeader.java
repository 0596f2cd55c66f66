package com.jaltatia.android.flare.meeting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;

/**
 * The class that represents a calendar header with an icon on the left side and a title in it.
 * The title could be "today", "tomorrow", or any other given text such as a date.
 */

public class CalendarHeader extends RecyclerView.ViewHolder {
    // the icon on the left side of the header
    private final ImageView meetingImage;
    // a title which tells if the date is "today", "tomorrow", or a date
    private final TextView headerTitle;

    public CalendarHeader(View itemView) {
        super(itemView);
        // Set up all the views
        headerTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        meetingImage = (ImageView) itemView.findViewById(R.id.ivIcon);
    }

    /**
     * Only the exact English strings "Today" and "Tomorrow" map to localized resources; any other
     * text, including other casings, is shown verbatim.
     */
    public void setTitleInHeader(String title){
        switch (title){
            case "Today":
                this.headerTitle.setText(R.string.home_tab_calendar_item_today);
                break;
            case "Tomorrow":
                this.headerTitle.setText(R.string.home_tab_calendar_item_tomorrow);
                break;
            default:
                this.headerTitle.setText(title);
                break;
        }
        // The icon is made visible on every bind, so a recycled holder that was hidden elsewhere
        // shows it again.
        this.meetingImage.setVisibility(View.VISIBLE);
        this.meetingImage.setImageResource(R.drawable.ic_nav_meetings);
    }
}
