/*
 * Connects LandscapeDialpadFragment's six bound view fields to views in an inflated layout, and
 * implements the Unbinder returned by ButterKnife.bind. The constructor looks up each view by id
 * and fails if one is missing or has the wrong type. unbind sets all six fields back to null and
 * can be called only once.
 */
package com.jaltatia.android.flare.calls;

import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class LandscapeDialpadFragment_ViewBinding implements Unbinder {
  private LandscapeDialpadFragment target;

  /**
   * findRequiredViewAsType throws when the id is absent or the view has the wrong class; the
   * quoted field name goes into that error message.
   */
  public LandscapeDialpadFragment_ViewBinding(LandscapeDialpadFragment target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dialpad_landscape_date, "field 'dateTextView'", TextClock.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.dialpad_landscape_time, "field 'timeTextView'", TextClock.class);
    target.dialedNameView = Utils.findRequiredViewAsType(source, R.id.dialpad_landscape_name, "field 'dialedNameView'", TextView.class);
    target.phoneNumberContent = Utils.findRequiredViewAsType(source, R.id.dialpad_landscape_number_layout, "field 'phoneNumberContent'", ConstraintLayout.class);
    // Uses findRequiredView without a type check because messageContent is declared as a plain
    // View.
    target.messageContent = Utils.findRequiredView(source, R.id.dialpad_landscape_message_layout, "field 'messageContent'");
    target.timeContent = Utils.findRequiredViewAsType(source, R.id.dialpad_landscape_time_layout, "field 'timeContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LandscapeDialpadFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.timeTextView = null;
    target.dialedNameView = null;
    target.phoneNumberContent = null;
    target.messageContent = null;
    target.timeContent = null;
  }
}
