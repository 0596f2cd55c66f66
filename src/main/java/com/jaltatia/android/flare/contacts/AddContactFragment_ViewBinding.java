/*
 * Binds an AddContactFragment's view fields to the widgets in an inflated add-contact layout,
 * reads two color resources into it, and clears the view fields again on unbind. The constructor
 * looks up each widget by id under the source view. The ClearableInputField, FavoriteButton and
 * ViewGroup fields are also cast to their declared types, while the add buttons and the
 * requirement text stay plain Views. A binding object serves one fragment and can be unbound only
 * once.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.android.flare.commonViews.FavoriteButton;

public class AddContactFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private AddContactFragment target;

  @UiThread
  public AddContactFragment_ViewBinding(AddContactFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source hierarchy, and the quoted field
    // description is used in the error message.
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.contact_favorite, "field 'favoriteButton'", FavoriteButton.class);
    target.fieldFirstName = Utils.findRequiredViewAsType(source, R.id.edit_text_first_name, "field 'fieldFirstName'", ClearableInputField.class);
    target.fieldLastName = Utils.findRequiredViewAsType(source, R.id.edit_text_last_name, "field 'fieldLastName'", ClearableInputField.class);
    target.fieldNickname = Utils.findRequiredViewAsType(source, R.id.edit_text_nickname, "field 'fieldNickname'", ClearableInputField.class);
    target.layoutPhoneNumbers = Utils.findRequiredViewAsType(source, R.id.linear_layout_phone_numbers, "field 'layoutPhoneNumbers'", ViewGroup.class);
    target.layoutIMAddresses = Utils.findRequiredViewAsType(source, R.id.linear_layout_im_addresses, "field 'layoutIMAddresses'", ViewGroup.class);
    target.layoutEmails = Utils.findRequiredViewAsType(source, R.id.linear_layout_emails, "field 'layoutEmails'", ViewGroup.class);
    // These lookups only need a View, so no type cast is applied.
    target.buttonAddPhoneNumber = Utils.findRequiredView(source, R.id.image_view_add_phone_number, "field 'buttonAddPhoneNumber'");
    target.buttonAddIMAddress = Utils.findRequiredView(source, R.id.image_view_add_im_address, "field 'buttonAddIMAddress'");
    target.buttonAddEmail = Utils.findRequiredView(source, R.id.image_view_add_email, "field 'buttonAddEmail'");
    target.textViewRequirement = Utils.findRequiredView(source, R.id.text_view_requirement, "field 'textViewRequirement'");
    target.fieldNotes = Utils.findRequiredViewAsType(source, R.id.edit_text_notes, "field 'fieldNotes'", ClearableInputField.class);

    // The colors are resolved through the source view's context, so they follow that context's
    // resources and theme.
    Context context = source.getContext();
    target.presenceRed = ContextCompat.getColor(context, R.color.presence_red);
    target.midGray = ContextCompat.getColor(context, R.color.mid_gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContactFragment target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are nulled; presenceRed and midGray are primitive ints and keep
    // their values after unbind.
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
