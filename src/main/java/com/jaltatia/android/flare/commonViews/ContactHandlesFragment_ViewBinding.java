/*
 * Connects ContactHandlesFragment's IM address section and its list container to the inflated
 * layout, and loads the handle label string. unbind clears both view references and may be called
 * only once.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactHandlesFragment_ViewBinding implements Unbinder {

    private ContactHandlesFragment target;

    public ContactHandlesFragment_ViewBinding(ContactHandlesFragment target, View source) {
        this.target = target;

        target.imAddressesLayout = Utils.findRequiredView(source, R.id.linear_layout_im_addresses, "field 'imAddressesLayout'");
        // Cast to LinearLayout through findRequiredViewAsType, so a view of another type under
        // this ID fails here with the quoted field name.
        target.imAddressesListLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_im_addresses_list, "field 'imAddressesListLayout'", LinearLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read once from the source view's resources and left in place by unbind.
        target.imAddressLabel = res.getString(R.string.handle);
    }

    @Override
    public void unbind() {
        ContactHandlesFragment target = this.target;
        // Guards against a second unbind, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imAddressesLayout = null;
        target.imAddressesListLayout = null;
    }
}
