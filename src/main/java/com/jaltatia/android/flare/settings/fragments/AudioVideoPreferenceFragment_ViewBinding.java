/*
 * Butter Knife binding that fills two AudioVideoPreferenceFragment fields from integer resources.
 * These are the default maximum video bandwidths for any network and for cellular data.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class AudioVideoPreferenceFragment_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public AudioVideoPreferenceFragment_ViewBinding(AudioVideoPreferenceFragment target, View source) {
    // Only the view's Context is needed, because resources are bound but no views are.
    this(target, source.getContext());
  }

  @UiThread
  public AudioVideoPreferenceFragment_ViewBinding(AudioVideoPreferenceFragment target,
      Context context) {
    // Resource source
    Resources res = context.getResources();
    target.defaultVideoMaxBandwidthAnyNetwork = res.getInteger(R.integer.default_video_max_bandwidth_any_network);
    target.defaultVideoMaxBandwidthCellularData = res.getInteger(R.integer.default_video_max_bandwidth_cellular_data);
  }

  /**
   * Empty because nothing was bound that needs releasing.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
