/*
 * Binds the views of the video capture screen into fields of VideoCaptureActivity and later clears
 * them. The one-argument constructor uses the window's decor view as the search root and hands off
 * to the two-argument constructor. That constructor looks up each layout id with Butterknife's
 * required-view helpers, casting to the field's type where one is given. unbind clears every field
 * and may run only once per binding.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class VideoCaptureActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
     */
    private VideoCaptureActivity target;

    public VideoCaptureActivity_ViewBinding(VideoCaptureActivity target) {
        // The decor view is the root of the activity's whole window, so any view in the activity's
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public VideoCaptureActivity_ViewBinding(VideoCaptureActivity target, View source) {
        this.target = target;

        // A required lookup fails with an error that names the field when the id is missing or the
        // view has another type. The quoted string exists only for that error message.
        target.captureButton = Utils.findRequiredViewAsType(source, R.id.record_stop_button, "field 'captureButton'", ImageButton.class);
        // Lookups without a class argument return a plain View, which suits fields that are only
        // shown, hidden or clicked.
        target.captureButtonLayout = Utils.findRequiredView(source, R.id.recordStopLayout, "field 'captureButtonLayout'");
        target.mediaCaptureTimer = Utils.findRequiredViewAsType(source, R.id.MediaCaptureTimer, "field 'mediaCaptureTimer'", Chronometer.class);
        target.acceptRecording = Utils.findRequiredViewAsType(source, R.id.acceptMediaRecording, "field 'acceptRecording'", Button.class);
        target.rejectRecording = Utils.findRequiredViewAsType(source, R.id.rejectMediaRecording, "field 'rejectRecording'", Button.class);
        target.mediaOptionsHolder = Utils.findRequiredView(source, R.id.mediaRecordingOptions, "field 'mediaOptionsHolder'");
        target.useOtherCamera = Utils.findRequiredViewAsType(source, R.id.switchVideoCamera, "field 'useOtherCamera'", ImageButton.class);
        target.previewLayout = Utils.findRequiredView(source, R.id.preview_layout, "field 'previewLayout'");
        target.previewButton = Utils.findRequiredView(source, R.id.play_preview_video_button, "field 'previewButton'");
        target.videoOverlayLayout = Utils.findRequiredViewAsType(source, R.id.video_overlay_layout, "field 'videoOverlayLayout'", AspectLockedFrameLayout.class);
        target.videoTitleBarLayout = Utils.findRequiredView(source, R.id.video_title_bar_layout, "field 'videoTitleBarLayout'");
        target.videoSizeCurrent = Utils.findRequiredViewAsType(source, R.id.video_size_current, "field 'videoSizeCurrent'", TextView.class);
        target.videoSizeLimit = Utils.findRequiredViewAsType(source, R.id.video_size_limit, "field 'videoSizeLimit'", TextView.class);
        target.videoSizeLimitLayout = Utils.findRequiredView(source, R.id.file_size_limit_layout, "field 'videoSizeLimitLayout'");
        target.preview = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'preview'", TextureView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        VideoCaptureActivity target = this.target;
        // A second call to unbind reaches this check and throws, because the field was nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even a partly finished unbind cannot be
        // repeated.
        this.target = null;

        // Nulling each field drops the activity's references to these views once the binding ends.
        target.captureButton = null;
        target.captureButtonLayout = null;
        target.mediaCaptureTimer = null;
        target.acceptRecording = null;
        target.rejectRecording = null;
        target.mediaOptionsHolder = null;
        target.useOtherCamera = null;
        target.previewLayout = null;
        target.previewButton = null;
        target.videoOverlayLayout = null;
        target.videoTitleBarLayout = null;
        target.videoSizeCurrent = null;
        target.videoSizeLimit = null;
        target.videoSizeLimitLayout = null;
        target.preview = null;
        target.videoView = null;
    }
}
