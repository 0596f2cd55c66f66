/*
 * Finds the ten views of a contact search row inside a source view and stores each one in the
 * matching field of a ContactsViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once through Utils, so a missing id or a wrong view type fails
 * right away with a message that names the field. Call unbind at most once, because a second call
 * throws.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class UnifiedSearchDataBinder$ContactsViewHolder_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can reach the holder; it is set to null on the first unbind, and that is
     * how a repeated call is detected.
     */
    private UnifiedSearchDataBinder.ContactsViewHolder target;

    public UnifiedSearchDataBinder$ContactsViewHolder_ViewBinding(UnifiedSearchDataBinder.ContactsViewHolder target, View source)
    {
        this.target = target;

        target.presenceIcon = Utils.findRequiredViewAsType(source, R.id.contact_item_presence, "field 'presenceIcon'", ImageView.class);
        target.contactImageView = Utils.findRequiredViewAsType(source, R.id.contact_item_image, "field 'contactImageView'", ImageView.class);
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_item_name, "field 'contactName'", TextView.class);
        target.contactLabel = Utils.findRequiredViewAsType(source, R.id.contact_item_label, "field 'contactLabel'", TextView.class);
        target.favoriteImageView = Utils.findRequiredViewAsType(source, R.id.contact_item_favorite, "field 'favoriteImageView'", ImageView.class);
        target.contactPickerButton = Utils.findRequiredViewAsType(source, R.id.pickerButton, "field 'contactPickerButton'", CheckBox.class);
        // Fetched as a plain View with no type check, unlike every other field here.
        target.listItem = Utils.findRequiredView(source, R.id.contact_list_item, "field 'listItem'");
        target.labelNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'labelNoResults'", TextView.class);
        target.labelMoreResults = Utils.findRequiredViewAsType(source, R.id.tv_more_results, "field 'labelMoreResults'", TextView.class);
        target.labelSearchError = Utils.findRequiredViewAsType(source, R.id.tv_search_error, "field 'labelSearchError'", TextView.class);
    }

    @Override
    public void unbind()
    {
        UnifiedSearchDataBinder.ContactsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the holder's fields, so any later unbind call finds null and throws
        // instead of clearing the fields again.
        this.target = null;

        target.presenceIcon = null;
        target.contactImageView = null;
        target.contactName = null;
        target.contactLabel = null;
        target.favoriteImageView = null;
        target.contactPickerButton = null;
        target.listItem = null;
        target.labelNoResults = null;
        target.labelMoreResults = null;
        target.labelSearchError = null;
    }
}
