/*
 * Wires the tutorial activity's left and right buttons to its previousButtonPressed and
 * nextButtonPressed methods through debounced click listeners, and removes that wiring on unbind.
 * The one-argument constructor searches the window's decor view for both buttons. Both buttons are
 * required, so a missing id fails at construction. unbind may run only once, and a second call
 * throws.
 */
package com.jaltatia.android.flare.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public final class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View view7f0903d9;

  private View view7f090585;

  public TutorialActivity_ViewBinding(TutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names this binding in that error.
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'previousButtonPressed'");
    view7f0903d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBtn, "method 'nextButtonPressed'");
    view7f090585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so clearing it makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
    view7f090585.setOnClickListener(null);
    view7f090585 = null;
  }
}
