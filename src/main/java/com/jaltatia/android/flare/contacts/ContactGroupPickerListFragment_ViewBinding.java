/*
 * Binds ContactGroupPickerListFragment's header action view, its footer view and its three label
 * strings from an inflated view, on top of the parent picker's bindings; unbind releases the views
 * again.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactGroupPickerListFragment_ViewBinding extends ContactPickerListFragment_ViewBinding {

    private ContactGroupPickerListFragment target;

    public ContactGroupPickerListFragment_ViewBinding(ContactGroupPickerListFragment target, View source) {
        super(target, source);
        this.target = target;

        // Required lookups fail at once if a view with this id is missing from the layout or is
        // not a TextView.
        target.nextActionButton = Utils.findRequiredViewAsType(source, R.id.tv_contact_picker_header_action, "field 'nextActionButton'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.tv_contact_list_footer, "field 'footer'", TextView.class);

        // The strings are read once from the view's resources, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.groupCallContactPickerHeaderMessage = resources.getString(R.string.group_call_contact_picker_message);
        target.messagingContactPickerTitle = resources.getString(R.string.messaging_contact_picker_title);
        target.selectedLabel = resources.getString(R.string.contact_picker_selected_label);
    }

    @Override
    public void unbind() {
        ContactGroupPickerListFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the views are nulled; the resolved strings stay on the fragment.
        target.nextActionButton = null;
        target.footer = null;

        super.unbind();
    }
}
