/*
 * Binds the edit-contact views and two colors into an EditContactFragmentImpl. The constructor
 * finds each view by id under source and resolves presence_red and mid_gray from source's context.
 * unbind clears the view fields, and only once: a second call throws because target is already
 * null.
 */
package com.jaltatia.android.flare.contacts.edit;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.FavoriteButton;

public class EditContactFragmentImpl_ViewBinding implements Unbinder {
  private EditContactFragmentImpl target;

  @UiThread
  public EditContactFragmentImpl_ViewBinding(EditContactFragmentImpl target, View source) {
    this.target = target;

    // Each lookup throws and names the field if the id is missing. The typed variants also cast,
    // so a view of the wrong class fails here rather than at its first use.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_view_avatar, "field 'avatar'", ImageView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.contact_favorite, "field 'favoriteButton'", FavoriteButton.class);
    target.phoneNumbersLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_phone_numbers, "field 'phoneNumbersLayout'", ViewGroup.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_emails, "field 'emailLayout'", ViewGroup.class);
    target.imAddressesLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_im_addresses, "field 'imAddressesLayout'", ViewGroup.class);
    // The three add buttons and the requirement text are kept as plain View, so only View methods
    // apply without a cast.
    target.buttonAddPhoneNumber = Utils.findRequiredView(source, R.id.image_view_add_phone_number, "field 'buttonAddPhoneNumber'");
    target.buttonAddEmail = Utils.findRequiredView(source, R.id.image_view_add_email, "field 'buttonAddEmail'");
    target.buttonAddIMAddress = Utils.findRequiredView(source, R.id.image_view_add_im_address, "field 'buttonAddIMAddress'");
    target.textViewRequirement = Utils.findRequiredView(source, R.id.text_view_requirement, "field 'textViewRequirement'");

    // Colors are resolved once at bind time from source's context. ContextCompat.getColor returns
    // the int color across API levels.
    Context context = source.getContext();
    target.presenceRed = ContextCompat.getColor(context, R.color.presence_red);
    target.midGray = ContextCompat.getColor(context, R.color.mid_gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContactFragmentImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared. presenceRed and midGray keep their values because they hold no
    // view reference.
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
