/*
 * Binds the fragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each ID under source and writes the result into the target. A missing ID
 * makes the lookup throw, and the given field description is used in that error. The typed lookups
 * also require the view to be a TextView. unbind nulls every field and the stored target, so the
 * binding can be cleared only once.
 */
package com.jaltatia.android.flare.recents.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class RecentsMeetingDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind. After that it is null, which is how a second unbind is
   * detected.
   */
  private RecentsMeetingDetailsFragment target;

  public RecentsMeetingDetailsFragment_ViewBinding(RecentsMeetingDetailsFragment target,
      View source) {
    this.target = target;

    // Each lookup searches only below source, so every ID must exist in the layout passed in.
    // Fields typed as plain View need no type check.
    target.virtualRoomContainer = Utils.findRequiredView(source, R.id.virtualRoomContainer, "field 'virtualRoomContainer'");
    target.tvVirtualRoomName = Utils.findRequiredViewAsType(source, R.id.virtualRoomName, "field 'tvVirtualRoomName'", TextView.class);
    target.meetingAddressContainer = Utils.findRequiredView(source, R.id.meetingAddressContainer, "field 'meetingAddressContainer'");
    target.tvMeetingAddress = Utils.findRequiredViewAsType(source, R.id.meetingAddress, "field 'tvMeetingAddress'", TextView.class);
    target.meetingIdContainer = Utils.findRequiredView(source, R.id.meetingIdContainer, "field 'meetingIdContainer'");
    target.tvmeetingId = Utils.findRequiredViewAsType(source, R.id.meetingId, "field 'tvmeetingId'", TextView.class);
    target.meetingPasscodeContainer = Utils.findRequiredView(source, R.id.meetingPasscodeContainer, "field 'meetingPasscodeContainer'");
    target.tvmeetingPasscode = Utils.findRequiredViewAsType(source, R.id.meetingPasscode, "field 'tvmeetingPasscode'", TextView.class);
    target.tvPresentationOnly = Utils.findRequiredViewAsType(source, R.id.presentationOnly, "field 'tvPresentationOnly'", TextView.class);
    target.yourNameContainer = Utils.findRequiredView(source, R.id.yourNameContainer, "field 'yourNameContainer'");
    target.tvYourName = Utils.findRequiredViewAsType(source, R.id.yourName, "field 'tvYourName'", TextView.class);
    target.joinMeetingButton = Utils.findRequiredView(source, R.id.join_meeting, "field 'joinMeetingButton'");
  }

  @Override
  public void unbind() {
    RecentsMeetingDetailsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as used even if a later step
    // fails.
    this.target = null;

    // After this the fragment's view fields are null, so any code that reads them after
    // onDestroyView gets null.
    target.virtualRoomContainer = null;
    target.tvVirtualRoomName = null;
    target.meetingAddressContainer = null;
    target.tvMeetingAddress = null;
    target.meetingIdContainer = null;
    target.tvmeetingId = null;
    target.meetingPasscodeContainer = null;
    target.tvmeetingPasscode = null;
    target.tvPresentationOnly = null;
    target.yourNameContainer = null;
    target.tvYourName = null;
    target.joinMeetingButton = null;
  }
}
