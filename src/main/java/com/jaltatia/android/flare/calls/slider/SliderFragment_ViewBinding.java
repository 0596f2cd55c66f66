/*
 * Finds the five views SliderFragment uses in its inflated layout by id and stores them in the
 * fragment's fields; unbind sets them back to null. findRequiredViewAsType fails when an id is
 * missing or has another type, and names the field in its message.
 */
package com.jaltatia.android.flare.calls.slider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class SliderFragment_ViewBinding implements Unbinder {
  private SliderFragment target;

  public SliderFragment_ViewBinding(SliderFragment target, View source) {
    this.target = target;

    target.sliderRecyclerList = Utils.findRequiredViewAsType(source, R.id.slider_panel_recyclerView, "field 'sliderRecyclerList'", RecyclerView.class);
    target.sliderForwardArrow = Utils.findRequiredViewAsType(source, R.id.forward_arrow_slider, "field 'sliderForwardArrow'", ImageView.class);
    target.sliderBackwardArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow_slider, "field 'sliderBackwardArrow'", ImageView.class);
    target.sliderPositionText = Utils.findRequiredViewAsType(source, R.id.slider_position_text, "field 'sliderPositionText'", TextView.class);
    target.sliderLiveButton = Utils.findRequiredViewAsType(source, R.id.collab_live_button, "field 'sliderLiveButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SliderFragment target = this.target;
    // Unbinding works once; a second call throws IllegalStateException, which is why
    // SliderFragment nulls its Unbinder after using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderRecyclerList = null;
    target.sliderForwardArrow = null;
    target.sliderBackwardArrow = null;
    target.sliderPositionText = null;
    target.sliderLiveButton = null;
  }
}
