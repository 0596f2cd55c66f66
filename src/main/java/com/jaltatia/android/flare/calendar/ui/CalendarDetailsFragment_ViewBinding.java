/*
 * Connects seventeen views of the calendar details layout to fields of CalendarDetailsFragment.
 * The constructor looks each one up by resource id in the given root view. The lookup fails when
 * an id is absent or a view has the wrong class. unbind sets all those fields to null again and
 * forgets the fragment, so it may run only once per binding.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CalendarDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private CalendarDetailsFragment target;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is not
   * found under source. The quoted field name goes into that message. The AsType variant also
   * casts to the given class, so a layout change of widget type shows up here.
   */
  public CalendarDetailsFragment_ViewBinding(CalendarDetailsFragment target, View source) {
    this.target = target;

    target.meetingTitle = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meetingTitle'", TextView.class);
    target.meetingTimings = Utils.findRequiredViewAsType(source, R.id.meeting_timings, "field 'meetingTimings'", TextView.class);
    // The group fields are kept as plain View, likely so the fragment can show or hide a whole
    // section together with its label.
    target.accessNumberGroup = Utils.findRequiredView(source, R.id.access_number_group, "field 'accessNumberGroup'");
    target.accessNumberView = Utils.findRequiredViewAsType(source, R.id.access_number, "field 'accessNumberView'", TextView.class);
    target.meetingIdGroup = Utils.findRequiredView(source, R.id.meeting_id_group, "field 'meetingIdGroup'");
    target.meetingIdView = Utils.findRequiredViewAsType(source, R.id.meeting_id, "field 'meetingIdView'", TextView.class);
    target.moderatorGroup = Utils.findRequiredView(source, R.id.moderator_group, "field 'moderatorGroup'");
    target.moderatorLabel = Utils.findRequiredViewAsType(source, R.id.moderator_label, "field 'moderatorLabel'", TextView.class);
    target.moderator = Utils.findRequiredViewAsType(source, R.id.moderator, "field 'moderator'", TextView.class);
    target.meetingAccessPinGroup = Utils.findRequiredView(source, R.id.meeting_access_pin_group, "field 'meetingAccessPinGroup'");
    target.meetingAccessPinView = Utils.findRequiredViewAsType(source, R.id.meeting_access_pin, "field 'meetingAccessPinView'", TextView.class);
    // The id is callConference although the field is callButton. The layout must keep that id and
    // a Button (or subclass) there.
    target.callButton = Utils.findRequiredViewAsType(source, R.id.callConference, "field 'callButton'", Button.class);
    target.notesGroup = Utils.findRequiredView(source, R.id.notes_group, "field 'notesGroup'");
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    target.locationGroup = Utils.findRequiredView(source, R.id.location_group, "field 'locationGroup'");
    target.locationInviteesDivider = Utils.findRequiredView(source, R.id.location_invitees_divider_group, "field 'locationInviteesDivider'");
    target.inviteesGroup = Utils.findRequiredView(source, R.id.invitees_group, "field 'inviteesGroup'");
  }

  /**
   * The target is cleared before its fields, so a second call sees null and throws instead of
   * running twice. Nulling every view field stops the fragment holding views after its view is
   * destroyed.
   */
  @Override
  public void unbind() {
    CalendarDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetingTitle = null;
    target.meetingTimings = null;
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
    target.locationGroup = null;
    target.locationInviteesDivider = null;
    target.inviteesGroup = null;
  }
}
