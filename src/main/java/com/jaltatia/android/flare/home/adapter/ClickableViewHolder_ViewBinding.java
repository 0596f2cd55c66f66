/*
 * Fills ClickableViewHolder's annotated fields; ButterKnife.bind in the holder's constructor finds
 * this class by name and calls its constructor. Every lookup is optional, so a missing id yields
 * null instead of throwing, and unbind clears the fields so the holder stops referencing the
 * views.
 */
package com.jaltatia.android.flare.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ClickableViewHolder_ViewBinding implements Unbinder {
  private ClickableViewHolder target;

  public ClickableViewHolder_ViewBinding(ClickableViewHolder target, View source) {
    this.target = target;

    target.tvPlaceholderText = Utils.findOptionalViewAsType(source, R.id.tv_placeholder_text, "field 'tvPlaceholderText'", TextView.class);
    target.imgProgressIndicator = Utils.findOptionalViewAsType(source, R.id.img_progress_indicator, "field 'imgProgressIndicator'", ImageView.class);
    target.itemContent = Utils.findOptionalViewAsType(source, R.id.layout_item_content, "field 'itemContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickableViewHolder target = this.target;
    // A second unbind call throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceholderText = null;
    target.imgProgressIndicator = null;
    target.itemContent = null;
  }
}
