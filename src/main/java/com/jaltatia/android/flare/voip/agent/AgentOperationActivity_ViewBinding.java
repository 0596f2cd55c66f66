/*
 * Binds the activity's four toolbar views from its layout and clears them again. The one-argument
 * constructor looks them up under the window's decor view. Each lookup requires a view of the
 * given id and type, and the quoted field name appears in the error if one is missing. unbind
 * nulls the fields and may run only once.
 */
package com.jaltatia.android.flare.voip.agent;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AgentOperationActivity_ViewBinding implements Unbinder {
  private AgentOperationActivity target;

  public AgentOperationActivity_ViewBinding(AgentOperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentOperationActivity_ViewBinding(AgentOperationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button_id, "field 'cancelButton'", TextView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.done_button_id, "field 'doneButton'", TextView.class);
    target.toolbarHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_header_id, "field 'toolbarHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    AgentOperationActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cancelButton = null;
    target.doneButton = null;
    target.toolbarHeader = null;
  }
}
