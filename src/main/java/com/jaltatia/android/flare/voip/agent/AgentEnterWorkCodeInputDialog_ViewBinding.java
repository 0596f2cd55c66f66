/*
 * Binds and releases the dialog's work code field for ButterKnife. The constructor looks up
 * R.id.enter_work_code in the inflated view and fails if it is missing. unbind clears the field
 * and throws on a second call, which the dialog avoids by nulling its unbinder after the first.
 */
package com.jaltatia.android.flare.voip.agent;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AgentEnterWorkCodeInputDialog_ViewBinding implements Unbinder {
  private AgentEnterWorkCodeInputDialog target;

  public AgentEnterWorkCodeInputDialog_ViewBinding(AgentEnterWorkCodeInputDialog target,
      View source) {
    this.target = target;

    target.workCodeEditTextView = Utils.findRequiredViewAsType(source, R.id.enter_work_code, "field 'workCodeEditTextView'", EditText.class);
  }

  @Override
  public void unbind() {
    AgentEnterWorkCodeInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workCodeEditTextView = null;
  }
}
