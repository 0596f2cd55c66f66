/*
 * Butter Knife binding that fills the activity's recyclerView field on construction and clears it
 * in unbind, which may run only once.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Binds views of an IncomingCallActivity and releases them again through unbind.
 */
public class IncomingCallActivity_ViewBinding implements Unbinder {
  private IncomingCallActivity target;

  public IncomingCallActivity_ViewBinding(IncomingCallActivity target) {
    // With no root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IncomingCallActivity_ViewBinding(IncomingCallActivity target, View source) {
    this.target = target;

    // This throws if incoming_call_stack is missing or is not a RecyclerView; the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.incoming_call_stack, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncomingCallActivity target = this.target;
    // The first unbind nulls target, so a second one lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
