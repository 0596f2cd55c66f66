/*
 * Connects the fragment's @BindView and @BindString fields to a given view tree. The constructor
 * looks up each of the four views by id in source, and Utils.findRequiredViewAsType fails if a
 * view is missing or has another type. The two strings are read once from the resources of
 * source's context. unbind sets only the four view fields to null and leaves the strings in place.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class GroupConferenceMembersSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private GroupConferenceMembersSelectionFragment target;

    public GroupConferenceMembersSelectionFragment_ViewBinding(GroupConferenceMembersSelectionFragment target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header, "field 'header'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_footer, "field 'footer'", TextView.class);
        target.callActionButton = Utils.findRequiredViewAsType(source, R.id.tv_contact_group_selection_header_action, "field 'callActionButton'", TextView.class);
        target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_group_selection_list_view, "field 'contactListView'", ListView.class);

        Resources res = source.getContext().getResources();
        target.removeContact = res.getString(R.string.contacts_remove_contact);
        target.selectedLabel = res.getString(R.string.contact_picker_selected_label);
    }

    @Override
    public void unbind() {
        GroupConferenceMembersSelectionFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.footer = null;
        target.callActionButton = null;
        target.contactListView = null;

    }
}
