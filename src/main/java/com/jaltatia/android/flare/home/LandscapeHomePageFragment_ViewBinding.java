/*
 * Binds the list view of LandscapeHomePageFragment from an inflated layout and clears it again on
 * unbind.
 */
package com.jaltatia.android.flare.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class LandscapeHomePageFragment_ViewBinding implements Unbinder {
  private LandscapeHomePageFragment target;

  public LandscapeHomePageFragment_ViewBinding(LandscapeHomePageFragment target, View source) {
    this.target = target;

    // The lookup checks both id and type, so a layout that lacks homeListView, or holds a
    // different view type under that id, makes binding fail.
    target.homeListView = Utils.findRequiredViewAsType(source, R.id.homeListView, "field 'homeListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LandscapeHomePageFragment target = this.target;
    // Clearing target makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeListView = null;
  }
}
