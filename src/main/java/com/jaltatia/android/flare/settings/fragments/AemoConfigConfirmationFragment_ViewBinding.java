/*
 * Connects the btnLetsGo view to AemoConfigConfirmationFragment.onLetsGoButtonSelected through a
 * debouncing click listener, and removes that link on unbind.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AemoConfigConfirmationFragment_ViewBinding implements Unbinder {
  private AemoConfigConfirmationFragment target;

  /**
   * Holds the bound button so unbind can remove its listener.
   */
  private View view2131296502;

  @UiThread
  public AemoConfigConfirmationFragment_ViewBinding(final AemoConfigConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The message names the method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.btnLetsGo, "method 'onLetsGoButtonSelected'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLetsGoButtonSelected();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was cleared by the first. Removing the listener
    // afterwards drops the listener's hold on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296502.setOnClickListener(null);
    view2131296502 = null;
  }
}
