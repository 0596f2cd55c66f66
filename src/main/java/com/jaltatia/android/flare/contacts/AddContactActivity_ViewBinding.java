/*
 * Assigns the activity's toolbar and two button fields by view id, failing when a required view is
 * missing. unbind clears them again. The one-argument constructor searches the window's decor
 * view.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Generated view binding for AddContactActivity.
 *
 */
public class AddContactActivity_ViewBinding implements Unbinder {
    private AddContactActivity target;

    public AddContactActivity_ViewBinding(AddContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.add_contact_toolbar, "field 'toolbar'", Toolbar.class);
        target.buttonCancel = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel'");
        target.buttonDone = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone'");
    }

    @Override
    public void unbind() {
        AddContactActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.buttonCancel = null;
        target.buttonDone = null;
    }
}
