/*
 * Binds the meeting-detail views of a FragmentHistoryMeetingData to its fields. The constructor
 * looks up each view under source by resource id and assigns it to the matching field. unbind
 * clears those same fields again. The constructor runs on the UI thread and must come first.
 * unbind works only once, because it sets target to null and a second call then throws.
 */
package com.jaltatia.android.flare.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class FragmentHistoryMeetingData_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. It is null afterwards, and unbind uses that
   * null to detect a repeated call.
   */
  private FragmentHistoryMeetingData target;

  @UiThread
  public FragmentHistoryMeetingData_ViewBinding(FragmentHistoryMeetingData target, View source) {
    this.target = target;

    // Each lookup throws and names the field if its id is missing under source, so a layout
    // without any of these twelve views fails here at bind time. The AsType variants also cast to
    // TextView. The containers and the join button stay plain View.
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
  @CallSuper
  public void unbind() {
    FragmentHistoryMeetingData target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind throw instead of repeating
    // the work.
    this.target = null;

    // Dropping these references means the fragment no longer keeps the old view hierarchy
    // reachable.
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
