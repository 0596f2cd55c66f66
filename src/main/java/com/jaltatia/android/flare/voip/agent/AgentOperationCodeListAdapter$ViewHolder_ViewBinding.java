/*
 * Looks up the row's reason_name CheckedTextView inside the item view and stores it on the holder;
 * unbind clears that field and the holder reference.
 */
package com.jaltatia.android.flare.voip.agent;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AgentOperationCodeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgentOperationCodeListAdapter.ViewHolder target;

  public AgentOperationCodeListAdapter$ViewHolder_ViewBinding(
      AgentOperationCodeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.reasonName = Utils.findRequiredViewAsType(source, R.id.reason_name, "field 'reasonName'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    AgentOperationCodeListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonName = null;
  }
}
