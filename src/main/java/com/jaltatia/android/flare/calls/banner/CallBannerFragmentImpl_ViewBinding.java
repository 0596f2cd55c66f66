/*
 * Butter Knife binding for CallBannerFragmentImpl. On construction it looks up ten views in the
 * given source view by resource id, casts each to its field type and stores it in the fragment. It
 * then loads two description strings from the source view's resources. unbind() may run only once:
 * it drops the reference to the fragment and nulls the ten view fields, leaving the two strings in
 * place.
 */
package com.jaltatia.android.flare.calls.banner;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CallBannerFragmentImpl_ViewBinding implements Unbinder {
  private CallBannerFragmentImpl target;

  public CallBannerFragmentImpl_ViewBinding(CallBannerFragmentImpl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // requested class; the quoted field name only goes into that exception's message.
    target.callBanner = Utils.findRequiredViewAsType(source, R.id.call_banner, "field 'callBanner'", ConstraintLayout.class);
    target.muteHoldButtonView = Utils.findRequiredViewAsType(source, R.id.call_banner_mute_hold_button, "field 'muteHoldButtonView'", ImageView.class);
    target.lectureModeratorBadgeView = Utils.findRequiredViewAsType(source, R.id.call_banner_lecture_moderator_badge, "field 'lectureModeratorBadgeView'", ImageView.class);
    target.displayNameView = Utils.findRequiredViewAsType(source, R.id.call_banner_display_name, "field 'displayNameView'", TextView.class);
    target.vdnName = Utils.findRequiredViewAsType(source, R.id.call_banner_vdn_name, "field 'vdnName'", TextView.class);
    target.recordingView = Utils.findRequiredViewAsType(source, R.id.call_banner_recording, "field 'recordingView'", ImageView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.call_banner_timer, "field 'timerView'", TextView.class);
    target.holdTextView = Utils.findRequiredViewAsType(source, R.id.call_banner_hold_text, "field 'holdTextView'", TextView.class);
    target.videoCallViewGroup = Utils.findRequiredViewAsType(source, R.id.call_dart_video_layout, "field 'videoCallViewGroup'", ViewGroup.class);
    // Bound as a plain View, so no type cast is checked for it.
    target.dummyVideoOverlay = Utils.findRequiredView(source, R.id.video_dummy_overlay, "field 'dummyVideoOverlay'");

    // The strings are read through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
      target.moderatorMuteDesc = res.getString(R.string.desc_moderator_mute);
      target.lectureMuteDesc = res.getString(R.string.desc_lecture_mode_mute);
  }

  @Override
  public void unbind() {
    CallBannerFragmentImpl target = this.target;
    // A second unbind() throws instead of silently doing nothing; the target is nulled before the
    // fields are cleared so that this check sees the earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callBanner = null;
    target.muteHoldButtonView = null;
    target.lectureModeratorBadgeView = null;
    target.displayNameView = null;
    target.vdnName = null;
    target.recordingView = null;
    target.timerView = null;
    target.holdTextView = null;
    target.videoCallViewGroup = null;
    target.dummyVideoOverlay = null;
  }
}
