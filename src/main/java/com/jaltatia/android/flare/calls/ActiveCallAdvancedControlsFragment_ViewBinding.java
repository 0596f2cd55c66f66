/*
 * Binds the base advanced controls fragment's view fields and resources from the popup's root
 * view. Required lookups throw when an id is missing or has the wrong type, and the message names
 * the field. Optional lookups and plain findViewById leave the field null when the view is absent.
 * One auto callback view gets a debounced click handler. Colors and strings are read from the
 * source's context at bind time. unbind nulls every field and clears that listener; calling it
 * again throws.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ActiveCallAdvancedControlsFragment_ViewBinding implements Unbinder {
  private ActiveCallAdvancedControlsFragment target;

  private View autoCallbackView;

  /**
   * Subclass bindings call this constructor first, so every base field is set before the subclass
   * does its own lookups.
   */
  public ActiveCallAdvancedControlsFragment_ViewBinding(
      final ActiveCallAdvancedControlsFragment target, View source) {
    this.target = target;

    // The quoted description only appears in the exception message when the view is missing or is
    // not an ImageView.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.advanced_avatar, "field 'avatar'", ImageView.class);
    target.advancedControlsAvatarCallStateIndicator = Utils.findRequiredViewAsType(source, R.id.advanced_avatar_call_state_indicator, "field 'advancedControlsAvatarCallStateIndicator'", ImageView.class);
    // Bound as plain View, so any widget type can hold this id; only click listeners are attached
    // to it.
    target.hideAdvancedControls = Utils.findRequiredView(source, R.id.hide_advanced_controls, "field 'hideAdvancedControls'");
    target.addParticipant = Utils.findRequiredView(source, R.id.activecall_advctrl_add, "field 'addParticipant'");
    // The hold button may be absent from a layout; the fragment must then handle a null
    // holdButton.
    target.holdButton = Utils.findOptionalViewAsType(source, R.id.midcall_hold, "field 'holdButton'", ImageButton.class);
    target.transferCall = Utils.findRequiredView(source, R.id.activecall_advctrl_transfer, "field 'transferCall'");
    target.messagingButton = Utils.findRequiredView(source, R.id.active_call_send_message, "field 'messagingButton'");
    target.conferenceControls = Utils.findRequiredView(source, R.id.activecall_advctrl_confctrl, "field 'conferenceControls'");
    target.extendCallFeature = Utils.findRequiredViewAsType(source, R.id.midcall_extend_call, "field 'extendCallFeature'", TextView.class);
    target.muteSpeakerButton = Utils.findRequiredViewAsType(source, R.id.silence_speaker, "field 'muteSpeakerButton'", CheckedTextView.class);
    // The move call button is also optional, unlike the other feature buttons around it.
    target.moveCallButton = Utils.findOptionalViewAsType(source, R.id.move_call, "field 'moveCallButton'", TextView.class);
    target.dropLastParticipant = Utils.findRequiredViewAsType(source, R.id.drop_last_participant, "field 'dropLastParticipant'", CheckedTextView.class);
    target.mobileLinkFeature = Utils.findRequiredViewAsType(source, R.id.midcall_mobile_link, "field 'mobileLinkFeature'", CheckedTextView.class);
    target.exclusionCallFeature = Utils.findRequiredViewAsType(source, R.id.midcall_call_exclusion, "field 'exclusionCallFeature'", CheckedTextView.class);
    target.callParkFeature = Utils.findRequiredViewAsType(source, R.id.midcall_call_park, "field 'callParkFeature'", CheckedTextView.class);
    target.mergeButton = Utils.findRequiredView(source, R.id.midcall_merge_call, "field 'mergeButton'");
    // The recording container and details use plain findViewById: no type check and no descriptive
    // error, and null when the id is absent.
    target.recordingView = source.findViewById(R.id.recording_Section_Layout);
    target.recordingSwitch = Utils.findOptionalViewAsType(source, R.id.recording_ctrl_item_switch, "field 'recordingSwitch'", ToggleButton.class);
    target.recordingIcon = Utils.findOptionalViewAsType(source, R.id.recording_icon, "field 'recordingIcon'", ImageView.class);
    target.recordingDetails = source.findViewById(R.id.recording_details);
    target.recordingStatusLabel = Utils.findOptionalViewAsType(source, R.id.recording_timer, "field 'recordingStatusLabel'", TextView.class);
    target.recordingPauseResumeIcon = Utils.findOptionalViewAsType(source, R.id.recording_mid_action_icon, "field 'recordingPauseResumeIcon'", ImageView.class);
    target.recordingPauseResumeButton = Utils.findOptionalViewAsType(source, R.id.recording_mid_action_button, "field 'recordingPauseResumeButton'", Button.class);
    // The lookup is described by the method name because this view's main purpose is the click
    // handler; the same view is then cast to CheckedTextView for the field.
    View view = Utils.findRequiredView(source, R.id.midcall_auto_callback, "method 'onAdvancedControlAutoCallbackButtonPressed'");
    target.autoCallbackButton = Utils.castView(view, R.id.midcall_auto_callback, "field 'autoCallbackButton'", CheckedTextView.class);
    // The view is kept here so unbind can remove the listener after the fragment field has been
    // nulled.
    autoCallbackView = view;
    // The debouncing listener drops clicks that arrive before its pending re-enable runs, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvancedControlAutoCallbackButtonPressed();
      }
    });

    // Colors and strings come from the source's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Stored as resolved color ints; the fragment compares or applies these values, not resource
    // ids.
    target.buttonLit = ContextCompat.getColor(context, R.color.mid_orange);
    target.buttonUnlit = ContextCompat.getColor(context, R.color.white);
    // Hold and unhold descriptions are loaded as a pair, as are the extend and active extend
    // descriptions, for the fragment to switch between them.
    target.holdDescription = res.getString(R.string.desc_active_call_hold);
    target.unholdDescription = res.getString(R.string.desc_active_call_unhold);
    target.extendCallDescription = res.getString(R.string.desc_active_call_extend);
    target.activeExtendCallDescription = res.getString(R.string.desc_active_call_extend_active);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated unbind is
    // caught right away by the null check.
    ActiveCallAdvancedControlsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.advancedControlsAvatarCallStateIndicator = null;
    target.hideAdvancedControls = null;
    target.addParticipant = null;
    target.holdButton = null;
    target.transferCall = null;
    target.messagingButton = null;
    target.conferenceControls = null;
    target.extendCallFeature = null;
    target.muteSpeakerButton = null;
    target.moveCallButton = null;
    target.dropLastParticipant = null;
    target.mobileLinkFeature = null;
    target.exclusionCallFeature = null;
    target.callParkFeature = null;
    target.mergeButton = null;
    target.recordingView = null;
    target.recordingSwitch = null;
    target.recordingIcon = null;
    target.recordingDetails = null;
    target.recordingStatusLabel = null;
    target.recordingPauseResumeIcon = null;
    target.recordingPauseResumeButton = null;
    target.autoCallbackButton = null;

    // No null check is needed here, because the required lookup in the constructor would already
    // have thrown.
    autoCallbackView.setOnClickListener(null);
    autoCallbackView = null;
  }
}
