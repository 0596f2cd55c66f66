/*
 * Binds the recents quick-actions dialog's views and one string to its fields. The constructor
 * first lets the parent binding set its own fields, then finds four required views in the source
 * view and reads an analytics label from resources. unbind clears those four views and then
 * delegates to the parent. A second unbind on the same binding throws.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_ViewBinding;

public class RecentsQuickActionsDialog_ViewBinding extends AbstractQuickActionsDialog_ViewBinding {
  private RecentsQuickActionsDialog target;

  public RecentsQuickActionsDialog_ViewBinding(RecentsQuickActionsDialog target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.removeRecentsItemButton = Utils.findRequiredViewAsType(source, R.id.remove_recent_item, "field 'removeRecentsItemButton'", ImageButton.class);
    target.readVoicemail = Utils.findRequiredViewAsType(source, R.id.read_voicemail, "field 'readVoicemail'", TextView.class);
    target.unreadVoicemail = Utils.findRequiredViewAsType(source, R.id.unread_voicemail, "field 'unreadVoicemail'", TextView.class);
    target.deleteVoicemail = Utils.findRequiredViewAsType(source, R.id.delete_voicemail, "field 'deleteVoicemail'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // This is a plain string, not a view, so unbind leaves it set.
    target.analyticsCallMakeMethod = res.getString(R.string.ga_recents_list);
  }

  @Override
  public void unbind() {
    RecentsQuickActionsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a repeated unbind fails at the check
    // above instead of clearing twice.
    this.target = null;

    target.removeRecentsItemButton = null;
    target.readVoicemail = null;
    target.unreadVoicemail = null;
    target.deleteVoicemail = null;

    super.unbind();
  }
}
