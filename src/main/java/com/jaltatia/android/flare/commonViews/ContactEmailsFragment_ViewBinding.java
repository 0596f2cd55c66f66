/*
 * Connects ContactEmailsFragment's view fields to the inflated layout and loads its two strings
 * from resources. unbind clears the view references and allows only one call.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactEmailsFragment_ViewBinding implements Unbinder {
    private ContactEmailsFragment target;

    public ContactEmailsFragment_ViewBinding(ContactEmailsFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the ID is missing, and the quoted field name is used in that
        // error message.
        target.emailLayout = Utils.findRequiredView(source, R.id.linear_layout_emails, "field 'emailLayout'");
        target.emailListLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_emails_list, "field 'emailListLayout'", ViewGroup.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Strings are loaded once, here, and are not cleared by unbind.
        target.sendEmail = res.getString(R.string.contacts_send_email);
        target.emailLabel = res.getString(R.string.email);

    }

    @Override
    public void unbind() {
        ContactEmailsFragment target = this.target;
        // A second unbind fails, because target is set to null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailLayout = null;
        target.emailListLayout = null;
    }
}
