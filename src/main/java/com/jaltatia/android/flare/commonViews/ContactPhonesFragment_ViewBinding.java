/*
 * Looks up the fragment's two required views by ID and reads its phone string when constructed,
 * then clears the view references on unbind; a second unbind throws.
 */
package com.jaltatia.android.flare.commonViews;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactPhonesFragment_ViewBinding implements Unbinder {
  private ContactPhonesFragment target;

  public ContactPhonesFragment_ViewBinding(ContactPhonesFragment target, View source) {
    this.target = target;

    // Required lookups throw if the inflated layout lacks the ID, naming the field in the message.
    target.phoneNumberLayout = Utils.findRequiredView(source, R.id.linear_layout_phone_numbers, "field 'phoneNumberLayout'");
    target.phoneNumbersListLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_phone_numbers_list, "field 'phoneNumbersListLayout'", ViewGroup.class);
    target.phoneLabel = source.getContext().getResources().getString(R.string.phone);
  }

  @Override
  public void unbind() {
    ContactPhonesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, and phoneLabel stays set since it is a string, not a view.
    this.target = null;

    target.phoneNumberLayout = null;
    target.phoneNumbersListLayout = null;
  }
}
