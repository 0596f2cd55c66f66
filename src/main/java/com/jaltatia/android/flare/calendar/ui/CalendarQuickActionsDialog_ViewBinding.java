/*
 * Binds the calendar quick-actions dialog's views and resources. The constructor looks up each
 * view by id in the source view and assigns it to a field of the dialog, then reads two colors and
 * two strings through the source view's context. The superclass constructor runs first, so the
 * shared quick-action bindings exist before these. unbind works in the reverse order: it clears
 * this class's fields and then calls super.unbind().
 */
package com.jaltatia.android.flare.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_ViewBinding;

public class CalendarQuickActionsDialog_ViewBinding extends AbstractQuickActionsDialog_ViewBinding {
    private CalendarQuickActionsDialog target;

    public CalendarQuickActionsDialog_ViewBinding(CalendarQuickActionsDialog target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, and the quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.banner = Utils.findRequiredView(source, R.id.calendarBanner, "field 'banner'");
        target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
        target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tvParticipants, "field 'tvParticipants'", TextView.class);
        target.removeRecentsItemButton = Utils.findRequiredViewAsType(source, R.id.remove_recent_item, "field 'removeRecentsItemButton'", ImageButton.class);
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.startTimeTextColor = ContextCompat.getColor(context, R.color.home_list_items_text_color);
        target.inProgressTextColor = ContextCompat.getColor(context,R.color.presence_red);
        target.dateFormatString = resources.getString(R.string.date_format_meetings_item);
        target.analyticsCallMakeMethod = resources.getString(R.string.ga_top_of_mind_calendar);
    }

    @Override
    public void unbind() {
        CalendarQuickActionsDialog target = this.target;
        if (target == null) {
            // A second unbind call throws, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the view fields are cleared; the colors and strings read at bind time stay on the
        // dialog.
        target.tvTitle = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.banner = null;
        target.tvJoin = null;
        target.tvParticipants = null;
        target.removeRecentsItemButton = null;

        super.unbind();
    }
}
