/*
 * Copies views and resources from an inflated call screen onto fields of ActiveCallFragmentImpl,
 * and later releases them. The constructor looks up each required view by id; ButterKnife's Utils
 * stops binding with an error that names the field if a required view is missing or has the wrong
 * type. The keypad and hold buttons are optional and get click handlers only when the layout
 * contains them. Colors, an animation duration and strings are read from resources at the same
 * time. unbind() nulls every view field, detaches the two click handlers, and may be called only
 * once per binding.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ActiveCallLabelTimerBadgeView;

public class ActiveCallFragmentImpl_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null value means this binding has already
   * been released.
   */
  private ActiveCallFragmentImpl target;

  /**
   * Kept only when the keypad view exists, so unbind() knows whether there is a listener to
   * remove.
   */
  private View keypadButtonView;

  /**
   * Kept only when the hold view exists, for the same reason as keypadButtonView.
   */
  private View holdButtonView;

  /**
   * Fills target's fields from views found under source, which must be the root of the call screen
   * layout.
   */
  public ActiveCallFragmentImpl_ViewBinding(final ActiveCallFragmentImpl target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view is not an ImageView, binding fails with a message that names
    // the field.
    target.remotePartyContactImageView = Utils.findRequiredViewAsType(source, R.id.active_call_remote_party_picture, "field 'remotePartyContactImageView'", ImageView.class);
    target.avatarCallStateIndicator = Utils.findRequiredViewAsType(source, R.id.active_call_avatar_call_state_indicator, "field 'avatarCallStateIndicator'", ImageView.class);
    target.videoRemotePartyImageView = Utils.findRequiredViewAsType(source, R.id.video_remote_party_image_view, "field 'videoRemotePartyImageView'", ImageView.class);
    target.callControls = Utils.findRequiredView(source, R.id.call_controls, "field 'callControls'");
    target.callControlButtons = Utils.findRequiredView(source, R.id.call_control_buttons, "field 'callControlButtons'");
    target.endCallButton = Utils.findRequiredView(source, R.id.active_call_end_call, "field 'endCallButton'");
    // Plain findViewById is used because the keypad button is optional: if the layout lacks it,
    // keypadButton stays null and no listener is set.
    view = source.findViewById(R.id.midcall_keypad);
    target.keypadButton = view;
    if (view != null) {
      keypadButtonView = view;
      // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
      // still being handled, so a double tap does not open the keypad twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.keypadButtonPressed(clickedView);
        }
      });
    }
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.midcall_video, "field 'videoButton'", ImageButton.class);
    view = source.findViewById(R.id.midcall_hold);
    // Unlike findRequiredViewAsType, a missing hold view is not reported here: holdButton becomes
    // null, and the null check below skips the listener.
    target.holdButton = Utils.castView(view, R.id.midcall_hold, "field 'holdButton'", ImageButton.class);
    if (view != null) {
      holdButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The clicked view is ignored; a click only toggles hold on the fragment.
          target.toggleCallHold();
        }
      });
    }
    target.showAdvancedControlsButton = Utils.findRequiredView(source, R.id.show_advanced_controls, "field 'showAdvancedControlsButton'");
    target.callLabelTimerViewHorizontal = Utils.findRequiredViewAsType(source, R.id.call_label_timer_view_horizontal, "field 'callLabelTimerViewHorizontal'", ActiveCallLabelTimerBadgeView.class);
    target.callLabelTimerViewVertical = Utils.findRequiredViewAsType(source, R.id.call_label_timer_view_vertical, "field 'callLabelTimerViewVertical'", ActiveCallLabelTimerBadgeView.class);
    target.btnActiveCallCompleteAddition = Utils.findRequiredViewAsType(source, R.id.btn_activecall_complete_addition, "field 'btnActiveCallCompleteAddition'", Button.class);
    target.videoCollabViewGroup = Utils.findRequiredViewAsType(source, R.id.video_collab_layout, "field 'videoCollabViewGroup'", ViewGroup.class);
    target.videoCallViewGroup = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoCallViewGroup'", ViewGroup.class);
    target.collabCallViewGroup = Utils.findRequiredViewAsType(source, R.id.collaboration_layout, "field 'collabCallViewGroup'", ViewGroup.class);
    target.connectingVideoProgressSpinner = Utils.findRequiredView(source, R.id.connecting_video, "field 'connectingVideoProgressSpinner'");
    target.bridgeCallOwnerLabel = Utils.findRequiredViewAsType(source, R.id.bridge_call_owner, "field 'bridgeCallOwnerLabel'", TextView.class);
    target.sliderViewStub = Utils.findRequiredViewAsType(source, R.id.slider_view_stub, "field 'sliderViewStub'", ViewStub.class);
    target.activeTalkerLayout = Utils.findRequiredViewAsType(source, R.id.active_talker_layout, "field 'activeTalkerLayout'", TextView.class);
    target.collaborationSharingLabel = Utils.findRequiredViewAsType(source, R.id.collaboration_sharing_label, "field 'collaborationSharingLabel'", TextView.class);
    target.btnActiveCallResume = Utils.findRequiredViewAsType(source, R.id.btn_activecall_resume, "field 'btnActiveCallResume'", Button.class);
    target.btnActiveCallUnpark = Utils.findRequiredViewAsType(source, R.id.btn_activecall_unpark, "field 'btnActiveCallUnpark'", Button.class);
    target.immersiveModeClickView = Utils.findRequiredView(source, R.id.immersive_mode_click_view, "field 'immersiveModeClickView'");
    target.advancedControlsContainer = Utils.findRequiredView(source, R.id.advanced_controls_container, "field 'advancedControlsContainer'");
    target.callingAnonymousMarker = Utils.findRequiredView(source, R.id.calling_anonymous_marker, "field 'callingAnonymousMarker'");
    // Resources come from the source view's context, so values follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the color the same way on old and new API levels.
    target.holdTimerTextColor = ContextCompat.getColor(context, R.color.active_call_held_timer_text);
    target.defaultTimerTextColor = ContextCompat.getColor(context, R.color.active_call_timer_text);
    // Platform value for a short animation, in milliseconds.
    target.animationTime = res.getInteger(android.R.integer.config_shortAnimTime);
    target.holdDescription = res.getString(R.string.desc_active_call_hold);
    target.unholdDescription = res.getString(R.string.desc_active_call_unhold);
    target.webCollabCreationFailed = res.getString(R.string.web_collab_creation_failed);
    target.webCollabCreationFailedGenericMessage = res.getString(R.string.web_collab_creation_failed_generic_message);
    target.dialing = res.getString(R.string.active_call_dialing);
    target.transferring = res.getString(R.string.transferring);
    target.requestingToJoin = res.getString(R.string.active_call_requesting_to_join_locked_conference);
    target.gaMidCallHold = res.getString(R.string.ga_mid_call_hold);
    target.gaMidCallAddToCall = res.getString(R.string.ga_mid_call_add_to_call);
    target.videoOnDescription = res.getString(R.string.desc_active_call_video_on);
    target.videoOffDescription = res.getString(R.string.desc_active_call_video_off);
    target.mergeSuccessMessageFormat = res.getString(R.string.merging_success_toast_format);
    target.holdTimerFormat = res.getString(R.string.hold_timer);
    target.callParkedTimerFormat = res.getString(R.string.call_parked_timer);
    target.callParkedLabel = res.getString(R.string.call_parked);
  }

  /**
   * Releases the views so the fragment no longer holds them once its view is gone.
   */
  @Override
  public void unbind() {
    ActiveCallFragmentImpl target = this.target;
    // A second call reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails at the check above.
    this.target = null;

    target.remotePartyContactImageView = null;
    target.avatarCallStateIndicator = null;
    target.videoRemotePartyImageView = null;
    target.callControls = null;
    target.callControlButtons = null;
    target.endCallButton = null;
    target.keypadButton = null;
    target.videoButton = null;
    target.holdButton = null;
    target.showAdvancedControlsButton = null;
    target.callLabelTimerViewHorizontal = null;
    target.callLabelTimerViewVertical = null;
    target.btnActiveCallCompleteAddition = null;
    target.videoCollabViewGroup = null;
    target.videoCallViewGroup = null;
    target.collabCallViewGroup = null;
    target.connectingVideoProgressSpinner = null;
    target.bridgeCallOwnerLabel = null;
    target.sliderViewStub = null;
    target.activeTalkerLayout = null;
    target.collaborationSharingLabel = null;
    target.btnActiveCallResume = null;
    target.btnActiveCallUnpark = null;
    target.immersiveModeClickView = null;
    target.advancedControlsContainer = null;
    target.callingAnonymousMarker = null;

    // Listeners are removed only for views that received one in the constructor.
    if (keypadButtonView != null) {
      keypadButtonView.setOnClickListener(null);
      keypadButtonView = null;
    }
    if (holdButtonView != null) {
      holdButtonView.setOnClickListener(null);
      holdButtonView = null;
    }
  }
}
