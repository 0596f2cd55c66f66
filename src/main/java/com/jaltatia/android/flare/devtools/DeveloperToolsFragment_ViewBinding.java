/*
 * Connects each action button in DeveloperToolsFragment's layout to its click method: the
 * constructor looks up eight required views in the inflated source, keeps each in a field and
 * installs a DebouncingOnClickListener that forwards to the fragment. unbind reverses this by
 * clearing target, removing every listener and dropping the view references. A binding can be
 * released only once; a second unbind throws.
 */
package com.jaltatia.android.flare.devtools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class DeveloperToolsFragment_ViewBinding implements Unbinder {
  private DeveloperToolsFragment target;

  private View view2131296661;

  private View view2131296805;

  private View view2131296807;

  private View view2131296806;

  private View view2131298179;

  private View view2131296385;

  private View view2131296453;

  private View view2131297311;

  /**
   * findRequiredView throws if an id is missing from source, naming the bound method in the
   * message, so a layout without any of these buttons fails when binding rather than on click.
   */
  public DeveloperToolsFragment_ViewBinding(final DeveloperToolsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clear_app_data_button, "method 'clearApplicationData'");
    view2131296661 = view;
    // Debouncing ignores a click that follows another too closely, so a double tap does not run an
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor parameter, not the field, so clearing target in
        // unbind does not stop it; removing the listener does.
        target.clearApplicationData();
      }
    });
    view = Utils.findRequiredView(source, R.id.crash_application_button, "method 'crashApplication'");
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crashApplication();
      }
    });
    view = Utils.findRequiredView(source, R.id.crash_signaling_engine_button, "method 'crashSignalingEngine'");
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crashSignalingEngine();
      }
    });
    view = Utils.findRequiredView(source, R.id.crash_media_engine_button, "method 'crashMediaEngine'");
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crashMediaEngine();
      }
    });
    view = Utils.findRequiredView(source, R.id.write_minidump_button, "method 'writeMiniDump'");
    view2131298179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeMiniDump();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_fake_history_button, "method 'createFakeHistory'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createFakeHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_details_button, "method 'showAudioDetails'");
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAudioDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.media_engine_tweaks_button, "method 'showMediaEngineTweaks'");
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMediaEngineTweaks();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a binding that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so no click reaches the fragment
    // after unbind.
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131298179.setOnClickListener(null);
    view2131298179 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
  }
}
