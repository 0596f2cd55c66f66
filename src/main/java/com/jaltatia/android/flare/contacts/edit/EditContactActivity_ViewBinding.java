/*
 * Binds the toolbar, cancel and done views of the edit-contact layout into the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches the whole window, so the
 * content view must be set first; unbind may run only once.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Generated view binding for EditContactActivity.
 *
 */
public class EditContactActivity_ViewBinding implements Unbinder {
    private EditContactActivity target;

    public EditContactActivity_ViewBinding(EditContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditContactActivity_ViewBinding(EditContactActivity target, View source) {
        this.target = target;

        // Each lookup fails at once when the layout lacks the id, naming the field in the error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.edit_contact_toolbar, "field 'toolbar'", Toolbar.class);
        target.buttonCancel = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel'");
        target.buttonDone = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone'");
    }

    @Override
    public void unbind() {
        EditContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind throw above.
        this.target = null;

        target.toolbar = null;
        target.buttonCancel = null;
        target.buttonDone = null;
    }
}
