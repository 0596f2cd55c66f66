/*
 * Attaches the branding ImageView found under the given root view to the dialog fragment's image
 * field, and detaches it on unbind, which throws if called twice.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class BrandingDialogFragment_ViewBinding implements Unbinder {
  private BrandingDialogFragment target;

  public BrandingDialogFragment_ViewBinding(BrandingDialogFragment target, View source) {
    this.target = target;

    // The caller chooses the root view, and the branding id must be somewhere under it.
    target.image = Utils.findRequiredViewAsType(source, R.id.branding, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
