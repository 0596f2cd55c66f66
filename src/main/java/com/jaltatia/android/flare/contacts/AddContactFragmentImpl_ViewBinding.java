/*
 * Binds the views and colors of the add-contact fragment from an inflated layout, and later
 * releases the view references. The constructor finds each view by resource id and writes it
 * straight into the target's fields. It then reads two colors from the source view's context.
 * unbind clears the same view fields and drops the stored target, so it works exactly once.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.android.flare.commonViews.FavoriteButton;

public class AddContactFragmentImpl_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment's fields; it is set to null on the first unbind, which
     * is how a second call is detected.
     */
    private AddContactFragmentImpl target;

    @UiThread
    public AddContactFragmentImpl_ViewBinding(AddContactFragmentImpl target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class; the quoted field name goes into that exception's message.
        target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.contact_favorite, "field 'favoriteButton'", FavoriteButton.class);
        target.fieldFirstName = Utils.findRequiredViewAsType(source, R.id.edit_text_first_name, "field 'fieldFirstName'", ClearableInputField.class);
        target.fieldLastName = Utils.findRequiredViewAsType(source, R.id.edit_text_last_name, "field 'fieldLastName'", ClearableInputField.class);
        target.fieldNickname = Utils.findRequiredViewAsType(source, R.id.edit_text_nickname, "field 'fieldNickname'", ClearableInputField.class);
        target.layoutPhoneNumbers = Utils.findRequiredViewAsType(source, R.id.linear_layout_phone_numbers, "field 'layoutPhoneNumbers'", ViewGroup.class);
        target.layoutIMAddresses = Utils.findRequiredViewAsType(source, R.id.linear_layout_im_addresses, "field 'layoutIMAddresses'", ViewGroup.class);
        target.layoutEmails = Utils.findRequiredViewAsType(source, R.id.linear_layout_emails, "field 'layoutEmails'", ViewGroup.class);
        // These four fields take a plain View, so only the view's presence is checked, not its
        // type.
        target.buttonAddPhoneNumber = Utils.findRequiredView(source, R.id.image_view_add_phone_number, "field 'buttonAddPhoneNumber'");
        target.buttonAddIMAddress = Utils.findRequiredView(source, R.id.image_view_add_im_address, "field 'buttonAddIMAddress'");
        target.buttonAddEmail = Utils.findRequiredView(source, R.id.image_view_add_email, "field 'buttonAddEmail'");
        target.textViewRequirement = Utils.findRequiredView(source, R.id.text_view_requirement, "field 'textViewRequirement'");
        target.fieldNotes = Utils.findRequiredViewAsType(source, R.id.edit_text_notes, "field 'fieldNotes'", ClearableInputField.class);

        // Colors are resolved once, as int values, from the layout's own context; unbind leaves
        // them untouched because they hold no view reference.
        Context context = source.getContext();
        target.presenceRed = ContextCompat.getColor(context, R.color.presence_red);
        target.midGray = ContextCompat.getColor(context, R.color.mid_gray);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddContactFragmentImpl target = this.target;
        // A second unbind fails loudly instead of silently nulling fields that may already be
        // bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared, so the fragment no longer holds the destroyed view
        // hierarchy; presenceRed and midGray stay set.
        target.favoriteButton = null;
        target.fieldFirstName = null;
        target.fieldLastName = null;
        target.fieldNickname = null;
        target.layoutPhoneNumbers = null;
        target.layoutIMAddresses = null;
        target.layoutEmails = null;
        target.buttonAddPhoneNumber = null;
        target.buttonAddIMAddress = null;
        target.buttonAddEmail = null;
        target.textViewRequirement = null;
        target.fieldNotes = null;
    }
}
