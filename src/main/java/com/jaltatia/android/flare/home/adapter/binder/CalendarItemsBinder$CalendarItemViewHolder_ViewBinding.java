/*
 * Wires a CalendarItemViewHolder to its inflated row with ButterKnife: the constructor looks up
 * six required child views by id and fills in two colours and two strings from the row's context,
 * and unbind() releases the view references again. The parent binding handles the inherited click
 * part before and after.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder_ViewBinding;

/**
 * @see CalendarItemsBinder.CalendarItemViewHolder
 */
public final class CalendarItemsBinder$CalendarItemViewHolder_ViewBinding extends ClickableViewHolder_ViewBinding {
    private CalendarItemsBinder.CalendarItemViewHolder target;

    public CalendarItemsBinder$CalendarItemViewHolder_ViewBinding(CalendarItemsBinder.CalendarItemViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout, so the constructor never leaves one of these view fields null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tvParticipants, "field 'tvParticipants'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.banner = Utils.findRequiredView(source, R.id.calendarBanner, "field 'banner'");
        target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();

        // Colours are resolved through ContextCompat against the view's own context, so they
        // follow that context's theme and configuration.
        target.startTimeTextColor = ContextCompat.getColor(context, R.color.home_list_items_text_color);
        target.inProgressTextColor = ContextCompat.getColor(context, R.color.presence_red);

        target.me = resources.getString(R.string.home_tab_calendar_me);
        target.dateFormatString = resources.getString(R.string.date_format_meetings_item);
    }

    @Override
    public void unbind() {
        CalendarItemsBinder.CalendarItemViewHolder target = this.target;
        // A second unbind() on the same binding throws, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the resolved colours and strings stay on the holder.
        target.tvTitle = null;
        target.tvParticipants = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.banner = null;
        target.tvJoin = null;

        super.unbind();
    }
}
