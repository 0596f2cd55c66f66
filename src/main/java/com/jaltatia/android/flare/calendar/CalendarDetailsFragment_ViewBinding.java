/*
 * Connects the fragment's view fields to views in its inflated layout by id, and later clears
 * them. The constructor looks up each required view, checking the type for TextView and ImageView
 * fields. unbind may run once: it drops the target reference and nulls each field, and a second
 * call throws.
 */
package com.jaltatia.android.flare.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CalendarDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CalendarDetailsFragment target;

  @UiThread
  public CalendarDetailsFragment_ViewBinding(CalendarDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has the wrong type,
    // naming the field in the message.
    target.meetingTitle = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meetingTitle'", TextView.class);
    // Group containers are bound as plain View because only their visibility and click listener
    // are used.
    target.accessNumberGroup = Utils.findRequiredView(source, R.id.access_number_group, "field 'accessNumberGroup'");
    target.accessNumberView = Utils.findRequiredViewAsType(source, R.id.access_number, "field 'accessNumberView'", TextView.class);
    target.meetingIdGroup = Utils.findRequiredView(source, R.id.meeting_id_group, "field 'meetingIdGroup'");
    target.meetingIdView = Utils.findRequiredViewAsType(source, R.id.meeting_id, "field 'meetingIdView'", TextView.class);
    target.moderatorGroup = Utils.findRequiredView(source, R.id.moderator_group, "field 'moderatorGroup'");
    target.moderatorLabel = Utils.findRequiredViewAsType(source, R.id.moderator_label, "field 'moderatorLabel'", TextView.class);
    target.moderator = Utils.findRequiredViewAsType(source, R.id.moderator, "field 'moderator'", TextView.class);
    target.meetingAccessPinGroup = Utils.findRequiredView(source, R.id.meeting_access_pin_group, "field 'meetingAccessPinGroup'");
    target.meetingAccessPinView = Utils.findRequiredViewAsType(source, R.id.meeting_access_pin, "field 'meetingAccessPinView'", TextView.class);
    target.callButton = Utils.findRequiredViewAsType(source, R.id.callConference, "field 'callButton'", ImageView.class);
    target.notesGroup = Utils.findRequiredView(source, R.id.notes_group, "field 'notesGroup'");
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    target.inviteesGroup = Utils.findRequiredView(source, R.id.invitees_group, "field 'inviteesGroup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the exception above.
    this.target = null;

    // Nulling each field means the fragment holds no views after its view is destroyed.
    target.meetingTitle = null;
    target.accessNumberGroup = null;
    target.accessNumberView = null;
    target.meetingIdGroup = null;
    target.meetingIdView = null;
    target.moderatorGroup = null;
    target.moderatorLabel = null;
    target.moderator = null;
    target.meetingAccessPinGroup = null;
    target.meetingAccessPinView = null;
    target.callButton = null;
    target.notesGroup = null;
    target.notes = null;
    target.inviteesGroup = null;
  }
}
