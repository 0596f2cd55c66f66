/*
 * Binds the views and colours of an EditContactFragment layout to the fragment's fields for
 * ButterKnife. The constructor looks up each view under the given root and resolves two colours
 * from its context, and unbind clears the view fields again. The target is kept only until unbind,
 * so a second unbind call fails rather than clearing twice.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.FavoriteButton;

public class EditContactFragment_ViewBinding implements Unbinder {
  private EditContactFragment target;

  public EditContactFragment_ViewBinding(EditContactFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception when the id is absent from the layout, and the
    // quoted field name appears in that message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_view_avatar, "field 'avatar'", ImageView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.contact_favorite, "field 'favoriteButton'", FavoriteButton.class);
    target.phoneNumbersLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_phone_numbers, "field 'phoneNumbersLayout'", ViewGroup.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_emails, "field 'emailLayout'", ViewGroup.class);
    target.imAddressesLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_im_addresses, "field 'imAddressesLayout'", ViewGroup.class);
    target.buttonAddPhoneNumber = Utils.findRequiredView(source, R.id.image_view_add_phone_number, "field 'buttonAddPhoneNumber'");
    target.buttonAddEmail = Utils.findRequiredView(source, R.id.image_view_add_email, "field 'buttonAddEmail'");
    target.buttonAddIMAddress = Utils.findRequiredView(source, R.id.image_view_add_im_address, "field 'buttonAddIMAddress'");
    target.textViewRequirement = Utils.findRequiredView(source, R.id.text_view_requirement, "field 'textViewRequirement'");

    // Colours are plain ints resolved once here; unbind leaves them in place because they hold no
    // view references.
    Context context = source.getContext();
    target.presenceRed = ContextCompat.getColor(context, R.color.presence_red);
    target.midGray = ContextCompat.getColor(context, R.color.mid_gray);
  }

  @Override
  public void unbind() {
    EditContactFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.favoriteButton = null;
    target.phoneNumbersLayout = null;
    target.emailLayout = null;
    target.imAddressesLayout = null;
    target.buttonAddPhoneNumber = null;
    target.buttonAddEmail = null;
    target.buttonAddIMAddress = null;
    target.textViewRequirement = null;
  }
}
