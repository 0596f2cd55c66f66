/*
 * Connects the eight header and list views of the attendee layout to the fragment's fields when
 * constructed, and nulls them all again on unbind(). The fragment relies on that nulling to skip a
 * redraw after its view is destroyed.
 */
package com.jaltatia.android.flare.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CalendarAttendeeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which marks this binding as used up.
   */
  private CalendarAttendeeFragment target;

  @UiThread
  public CalendarAttendeeFragment_ViewBinding(CalendarAttendeeFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks that id or the view is not of the given
    // type; the quoted field name appears in that failure message.
    target.acceptedHeader = Utils.findRequiredViewAsType(source, R.id.accepted_header, "field 'acceptedHeader'", TextView.class);
    target.acceptedGroup = Utils.findRequiredViewAsType(source, R.id.accepted_list, "field 'acceptedGroup'", LinearLayout.class);
    target.declinedHeader = Utils.findRequiredViewAsType(source, R.id.declined_header, "field 'declinedHeader'", TextView.class);
    target.declinedGroup = Utils.findRequiredViewAsType(source, R.id.declined_list, "field 'declinedGroup'", LinearLayout.class);
    target.tentativeHeader = Utils.findRequiredViewAsType(source, R.id.tentative_header, "field 'tentativeHeader'", TextView.class);
    target.tentativeGroup = Utils.findRequiredViewAsType(source, R.id.tentative_list, "field 'tentativeGroup'", LinearLayout.class);
    target.noreplyHeader = Utils.findRequiredViewAsType(source, R.id.noreply_header, "field 'noreplyHeader'", TextView.class);
    target.noreplyGroup = Utils.findRequiredViewAsType(source, R.id.noreply_list, "field 'noreplyGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAttendeeFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partly done unbind counts as done.
    this.target = null;

    // Nulling acceptedGroup in particular is what lets the fragment's posted redraw see that the
    // view is gone and return early.
    target.acceptedHeader = null;
    target.acceptedGroup = null;
    target.declinedHeader = null;
    target.declinedGroup = null;
    target.tentativeHeader = null;
    target.tentativeGroup = null;
    target.noreplyHeader = null;
    target.noreplyGroup = null;
  }
}
