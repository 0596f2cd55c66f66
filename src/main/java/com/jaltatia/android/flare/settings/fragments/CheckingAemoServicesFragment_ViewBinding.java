/*
 * Binds the fragment's loading spinner field and its skip button's click handler to views found in
 * a source view, and unbind releases both again.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class CheckingAemoServicesFragment_ViewBinding implements Unbinder {
  private CheckingAemoServicesFragment target;

  /**
   * Kept only so unbind can detach the click listener from the skip button.
   */
  private View view2131297708;

  @UiThread
  public CheckingAemoServicesFragment_ViewBinding(final CheckingAemoServicesFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no loading_spinner view or that view is not an ImageView, so a
    // layout mismatch fails here at binding time.
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonSelected'");
    view2131297708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckingAemoServicesFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingSpinner = null;

    view2131297708.setOnClickListener(null);
    view2131297708 = null;
  }
}
