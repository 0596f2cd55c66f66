/*
 * Binds the fragment's meeting location TextView from the inflated view at construction and clears
 * that field on unbind. unbind can run only once, because a second call finds target null and
 * throws.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CalendarLocationFragment_ViewBinding implements Unbinder {
  private CalendarLocationFragment target;

  public CalendarLocationFragment_ViewBinding(CalendarLocationFragment target, View source) {
    this.target = target;

    target.location = Utils.findRequiredViewAsType(source, R.id.meeting_location, "field 'location'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location = null;
  }
}
