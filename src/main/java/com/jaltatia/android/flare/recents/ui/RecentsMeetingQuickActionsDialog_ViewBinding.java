/*
 * Binds the dialog's remove button to its view and clears it again on unbind, on top of what the
 * AbstractQuickActionsDialog_ViewBinding base binds and clears.
 */
package com.jaltatia.android.flare.recents.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog_ViewBinding;

public class RecentsMeetingQuickActionsDialog_ViewBinding extends AbstractQuickActionsDialog_ViewBinding {
    private RecentsMeetingQuickActionsDialog target;

    public RecentsMeetingQuickActionsDialog_ViewBinding(RecentsMeetingQuickActionsDialog target, View source) {
        super(target, source);

        this.target = target;

        // Throws if R.id.remove_recent_item is absent from source or is not an ImageButton; the
        // quoted field name appears in that error.
        target.removeRecentsItemButton = Utils.findRequiredViewAsType(source, R.id.remove_recent_item, "field 'removeRecentsItemButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        RecentsMeetingQuickActionsDialog target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.removeRecentsItemButton = null;

        // The subclass field is cleared first, then the base clears its own bindings.
        super.unbind();
    }
}
