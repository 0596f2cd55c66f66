package com.jaltatia.android.flare.calls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class VideoMidCallControlsDialog_ViewBinding implements Unbinder {
  private VideoMidCallControlsDialog target;

  public VideoMidCallControlsDialog_ViewBinding(VideoMidCallControlsDialog target, View source) {
    this.target = target;

    // The layout id and the field name differ here: camera_block_button fills videoMuteButton. In
    // the same way, self_view_toggle_button fills localCameraToggleButton below.
    target.videoMuteButton = Utils.findRequiredViewAsType(source, R.id.camera_block_button, "field 'videoMuteButton'", ImageButton.class);
    target.videoMuteBadge = Utils.findRequiredViewAsType(source, R.id.camera_block_badge, "field 'videoMuteBadge'", ImageView.class);
    target.stopVideoButton = Utils.findRequiredViewAsType(source, R.id.stop_video_button, "field 'stopVideoButton'", ImageButton.class);
    target.stopVideoTextView = Utils.findRequiredViewAsType(source, R.id.stop_video_text_view, "field 'stopVideoTextView'", TextView.class);
    target.cameraSwitchButton = Utils.findRequiredViewAsType(source, R.id.camera_switch_button, "field 'cameraSwitchButton'", ImageButton.class);
    target.localCameraToggleButton = Utils.findRequiredViewAsType(source, R.id.self_view_toggle_button, "field 'localCameraToggleButton'", ImageButton.class);
    target.showNameBannersToggle = Utils.findRequiredViewAsType(source, R.id.show_name_banners_toggle_button, "field 'showNameBannersToggle'", ToggleButton.class);
    target.showNameBannersTextView = Utils.findRequiredViewAsType(source, R.id.show_name_banners_text_view, "field 'showNameBannersTextView'", TextView.class);
    // These last two use findRequiredView with no type, so the fields receive a plain View and no
    // cast can fail.
    target.showNameBannersContainer = Utils.findRequiredView(source, R.id.show_name_banners_container, "field 'showNameBannersContainer'");
    target.stopVideoArea = Utils.findRequiredView(source, R.id.stop_video_area, "field 'stopVideoArea'");
  }

  @Override
  public void unbind() {
    VideoMidCallControlsDialog target = this.target;
    // A null target means unbind already ran, because the next line clears it before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoMuteButton = null;
    target.videoMuteBadge = null;
    target.stopVideoButton = null;
    target.stopVideoTextView = null;
    target.cameraSwitchButton = null;
    target.localCameraToggleButton = null;
    target.showNameBannersToggle = null;
    target.showNameBannersTextView = null;
    target.showNameBannersContainer = null;
    target.stopVideoArea = null;
  }
}
