/*
 * Extends the base view binding with the optional midcall_mute view, whose debounced clicks go to
 * toggleCallMute. unbind clears that listener and then lets the base class clear the shared
 * fields.
 */
package com.jaltatia.android.flare.calls;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jaltatia.android.flare.R;

public class ActiveCallAdvancedControlsFragmentVantage_ViewBinding extends com.jaltatia.android.flare.calls.ActiveCallAdvancedControlsFragment_ViewBinding {
  private ActiveCallAdvancedControlsFragmentVantage target;

  private View midcallMuteView;

  public ActiveCallAdvancedControlsFragmentVantage_ViewBinding(
      ActiveCallAdvancedControlsFragmentVantage target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = source.findViewById(R.id.midcall_mute);
    // If the layout has no midcall_mute view, nothing is bound and unbind skips it as well.
    if (view != null) {
      midcallMuteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toggleCallMute();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (midcallMuteView != null) {
      midcallMuteView.setOnClickListener(null);
      midcallMuteView = null;
    }

    super.unbind();
  }
}
