/*
 * Binds the ToM view and the tutorial name of LandscapeHomeTabFragment from an inflated layout;
 * unbind clears only the view.
 */
package com.jaltatia.android.flare.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.view.LandscapeToMView;

public class LandscapeHomeTabFragment_ViewBinding implements Unbinder {
  private LandscapeHomeTabFragment target;

  public LandscapeHomeTabFragment_ViewBinding(LandscapeHomeTabFragment target, View source) {
    this.target = target;

    // Fails when the layout has no tomView of type LandscapeToMView.
    target.tomView = Utils.findRequiredViewAsType(source, R.id.tomView, "field 'tomView'", LandscapeToMView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read once at bind time through the source view's context, and unbind leaves it
    // set.
    target.tutorialName = res.getString(R.string.smartphone_filename);
  }

  @Override
  public void unbind() {
    LandscapeHomeTabFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tomView = null;
  }
}
