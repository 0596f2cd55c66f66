/*
 * Binds the picker dialog's call list view from the inflated layout by id and clears it on unbind.
 * Only one unbind is allowed, and a second one throws.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class TeamButtonTransferCallPickerDialog_ViewBinding implements Unbinder {
  private TeamButtonTransferCallPickerDialog target;

  public TeamButtonTransferCallPickerDialog_ViewBinding(TeamButtonTransferCallPickerDialog target,
      View source) {
    this.target = target;

    // Throws if the layout has no call_list view or that view is not a ListView.
    target.activeCallList = Utils.findRequiredViewAsType(source, R.id.call_list, "field 'activeCallList'", ListView.class);
  }

  @Override
  public void unbind() {
    TeamButtonTransferCallPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeCallList = null;
  }
}
