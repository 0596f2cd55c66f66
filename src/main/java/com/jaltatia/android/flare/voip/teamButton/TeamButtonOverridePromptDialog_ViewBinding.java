/*
 * Binds the prompt dialog's options list from the inflated view and loads its header text and
 * redirection options from that view's context resources. unbind clears only the list reference.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class TeamButtonOverridePromptDialog_ViewBinding implements Unbinder {
  private TeamButtonOverridePromptDialog target;

  public TeamButtonOverridePromptDialog_ViewBinding(TeamButtonOverridePromptDialog target,
                                                    View source) {
    this.target = target;

    // Throws if the id is missing or is not a ListView; the quoted field name appears in that
    // error.
    target.teamOverrideOptionsList = Utils.findRequiredViewAsType(source, R.id.list_dialog_view, "field 'teamOverrideOptionsList'", ListView.class);

    Resources res = source.getContext().getResources();
    target.callRedirectionOptions = res.getStringArray(R.array.call_redirection_options);
    target.callRedirectionHeader = res.getString(R.string.team_call_redirection_header);
  }

  @Override
  public void unbind() {
    TeamButtonOverridePromptDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamOverrideOptionsList = null;
  }
}
