/*
 * Connects GroupMoreActionsDialogFragment to its inflated layout. The constructor looks up four
 * views by id, stores three of them in the fragment's fields, and gives each a
 * DebouncingOnClickListener that calls the matching fragment handler. The private view fields keep
 * all four clicked views so that unbind can detach their listeners. unbind may run only once; it
 * clears the fragment's fields and this object's references.
 */
package com.jaltatia.android.flare.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class GroupMoreActionsDialogFragment_ViewBinding implements Unbinder {
    private GroupMoreActionsDialogFragment target;

    private View view7f090320;
    private View view7f09031e;
    private View view7f090324;
    private View view7f090322;

    @UiThread
    public GroupMoreActionsDialogFragment_ViewBinding(final GroupMoreActionsDialogFragment target, final View source) {
        this.target = target;

        View view;
        // The description string names the field and the method that depend on this id, so a
        // failed lookup can report them.
        view = Utils.findRequiredView(source, R.id.group_edit_name, "field 'renameGroup' and method 'OnEditGroupNameClicked'");
        target.renameGroup = view;
        view7f090320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnEditGroupNameClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.group_add_contact, "field 'addContactToGroup' and method 'OnAddContactToGroupClicked'");
        target.addContactToGroup = view;
        view7f09031e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnAddContactToGroupClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.group_remove, "field 'removeGroup' and method 'OnRemoveGroupClicked'");
        target.removeGroup = view;
        view7f090324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnRemoveGroupClicked();
            }
        });
        // The cancel view only gets a click listener; the fragment has no field for it, so only
        // view7f090322 holds it.
        view = Utils.findRequiredView(source, R.id.group_more_cancel, "method 'OnCancelClicked'");
        view7f090322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCancelClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        final GroupMoreActionsDialogFragment target = this.target;
        // A second unbind call throws, since target is already null at that point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated call hit the check above. The fragment's view
        // fields and every click listener are then released, so the views no longer reach the
        // fragment.
        this.target = null;
        target.renameGroup = null;
        target.addContactToGroup = null;
        target.removeGroup = null;
        view7f090320.setOnClickListener(null);
        view7f090320 = null;
        view7f09031e.setOnClickListener(null);
        view7f09031e = null;
        view7f090324.setOnClickListener(null);
        view7f090324 = null;
        view7f090322.setOnClickListener(null);
        view7f090322 = null;
    }
}
