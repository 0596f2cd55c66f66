/*
 * Binds RecentsDetailsFragment to its inflated layout. The constructor looks up the add-contact
 * button and the coalesced-list RecyclerView by id and reads two color resources into int fields.
 * unbind clears the view references and may be called only once.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Viewbinding for {@link RecentsDetailsFragment}.
 */
@SuppressWarnings("unused")
public class RecentsDetailsFragment_ViewBinding implements Unbinder {
    private RecentsDetailsFragment target;

    public RecentsDetailsFragment_ViewBinding(RecentsDetailsFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is not found under source; the quoted field
        // description is used in the error message.
        target.buttonAddContact = Utils.findRequiredView(source, R.id.button_add_contact
                , "field 'buttonAddContact'");
        target.recentDetailsCoalescedRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_details_coalesced_list
                , "field 'recentDetailsCoalescedRecyclerView'", RecyclerView.class);

        Context context = source.getContext();
        target.presenceRed = ContextCompat.getColor(context, R.color.presence_red);
        target.blueGray = ContextCompat.getColor(context, R.color.blue_gray);
    }

    @Override
    public void unbind() {
        RecentsDetailsFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are cleared; the two color ints stay set on the fragment.
        target.buttonAddContact = null;
        target.recentDetailsCoalescedRecyclerView = null;

    }
}
