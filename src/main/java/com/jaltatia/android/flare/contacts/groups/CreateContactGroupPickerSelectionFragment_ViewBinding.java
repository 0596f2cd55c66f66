/*
 * Binds the picker selection fragment's header, footer, header action button and contact list to
 * views found by id in the inflated source view, and loads two strings from the source view's
 * resources into the fragment. The constructor needs the layout already inflated, because each
 * required lookup fails when a view with that id is missing or has another type. unbind() ends the
 * binding by clearing the view fields.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Binder for CreateContactGroupPickerSelectionFragment
 */

public class CreateContactGroupPickerSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the binding as cleared, so a second unbind call throws
     * instead of silently doing nothing.
     */
    private CreateContactGroupPickerSelectionFragment target;

    public CreateContactGroupPickerSelectionFragment_ViewBinding(CreateContactGroupPickerSelectionFragment target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header, "field 'header'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_footer, "field 'footer'", TextView.class);
        // The call action button is bound from the header action id, so a layout must place that
        // view with this id and TextView type.
        target.callActionButton = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header_action, "field 'callActionButton'", TextView.class);
        target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_group_selection_list_view, "field 'contactListView'", ListView.class);

        // Strings are read through the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.removeContact = resources.getString(R.string.contacts_remove_contact);
        target.selectedLabel = resources.getString(R.string.contact_picker_selected_label);
    }

    @Override
    public void unbind() {
        CreateContactGroupPickerSelectionFragment target = this.target;
        // Reading the field into a local first lets the method null the field before touching the
        // fragment, which makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the four view fields are reset; the two strings stay, since they hold no reference
        // to the view tree.
        target.header = null;
        target.footer = null;
        target.callActionButton = null;
        target.contactListView = null;
    }
}
