/*
 * Binds CalendarAttendeeFragment's eight header and list fields to views in the inflated layout by
 * id, and clears them again. The constructor looks up each id under the source view and casts it
 * to the field's type. unbind nulls every field and the stored target. CalendarAttendeeFragment
 * tests one of these fields for null to learn whether its views are still bound.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CalendarAttendeeFragment_ViewBinding implements Unbinder {
  private CalendarAttendeeFragment target;

  public CalendarAttendeeFragment_ViewBinding(CalendarAttendeeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name identifies the failing binding in the message.
    target.acceptedHeader = Utils.findRequiredViewAsType(source, R.id.accepted_header, "field 'acceptedHeader'", TextView.class);
    target.acceptedGroup = Utils.findRequiredViewAsType(source, R.id.accepted_list, "field 'acceptedGroup'", ViewGroup.class);
    target.declinedHeader = Utils.findRequiredViewAsType(source, R.id.declined_header, "field 'declinedHeader'", TextView.class);
    target.declinedGroup = Utils.findRequiredViewAsType(source, R.id.declined_list, "field 'declinedGroup'", ViewGroup.class);
    target.tentativeHeader = Utils.findRequiredViewAsType(source, R.id.tentative_header, "field 'tentativeHeader'", TextView.class);
    target.tentativeGroup = Utils.findRequiredViewAsType(source, R.id.tentative_list, "field 'tentativeGroup'", ViewGroup.class);
    target.noreplyHeader = Utils.findRequiredViewAsType(source, R.id.noreply_header, "field 'noreplyHeader'", TextView.class);
    target.noreplyGroup = Utils.findRequiredViewAsType(source, R.id.noreply_list, "field 'noreplyGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CalendarAttendeeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    this.target = null;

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
