/*
 * Binds the group-add contact list fragment's views and strings on top of the binding its parent
 * class does. Two required TextViews are looked up in the source view, and two strings are read
 * from resources. unbind clears the two views and then delegates to the parent. A second call
 * throws IllegalStateException because the target reference is already null.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment_ViewBinding;

public class GroupAddContactsListFragment_ViewBinding extends ContactPickerListFragment_ViewBinding
{
    private GroupAddContactsListFragment target;

    public GroupAddContactsListFragment_ViewBinding(GroupAddContactsListFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or is not a
        // TextView, so the layout must contain both ids.
        target.nextActionButton = Utils.findRequiredViewAsType(source, R.id.tv_contact_picker_header_action, "field 'nextActionButton'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.tv_contact_list_footer, "field 'footer'", TextView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();
        target.contactGroupPickerHeaderMessage = resources.getString(R.string.contact_group_picker_message);
        target.selectedLabel = resources.getString(R.string.contact_picker_selected_label);
     }

    @Override
    public void unbind() {
        GroupAddContactsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextActionButton = null;
        target.footer = null;

        super.unbind();
    }
}
