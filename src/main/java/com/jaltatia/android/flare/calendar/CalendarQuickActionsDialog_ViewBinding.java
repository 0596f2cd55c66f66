/*
 * Fills the calendar popup's view fields and its resource colors and strings from the inflated
 * content, after the base binding has filled the base dialog's fields. The constructor looks up
 * each required view by id, then reads two colors and two strings through the source view's
 * context. unbind clears the view references once and then hands off to the base unbind.
 */
package com.jaltatia.android.flare.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_ViewBinding;

public class CalendarQuickActionsDialog_ViewBinding extends AbstractQuickActionsDialog_ViewBinding {
  private CalendarQuickActionsDialog target;

  /**
   * Each required lookup throws if the id is missing or has the wrong type, and the field name in
   * quotes is used in that error message.
   */
  @UiThread
  public CalendarQuickActionsDialog_ViewBinding(CalendarQuickActionsDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.banner = Utils.findRequiredView(source, R.id.calendarBanner, "field 'banner'");
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tvParticipants, "field 'tvParticipants'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // These colors and strings are set here but never cleared by unbind; only the view fields are
    // reset.
    target.startTimeTextColor = ContextCompat.getColor(context, R.color.home_list_items_text_color);
    target.inProgressTextColor = ContextCompat.getColor(context, R.color.presence_red);
    target.dateFormatString = res.getString(R.string.date_format_meetings_item);
    target.analyticsCallMakeMethod = res.getString(R.string.ga_top_of_mind_calendar);
  }

  @Override
  public void unbind() {
    CalendarQuickActionsDialog target = this.target;
    // A second unbind throws; nulling target right after the check is what makes a repeat call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvTitle = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.banner = null;
    target.tvJoin = null;
    target.tvParticipants = null;

    super.unbind();
  }
}
