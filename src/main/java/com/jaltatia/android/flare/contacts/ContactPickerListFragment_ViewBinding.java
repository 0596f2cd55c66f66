/*
 * ButterKnife binds the contact picker's header, header message, source filter spinner and dialpad
 * button onto a ContactPickerListFragment. unbind clears those four fields before the base binding
 * clears its own. A second unbind throws.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * ButterKnife binding. It resolves the picker's views after the contacts list has bound its own.
 */
public class ContactPickerListFragment_ViewBinding extends ContactsListFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and checks it to detect a second call.
   */
  private ContactPickerListFragment target;

  @UiThread
  public ContactPickerListFragment_ViewBinding(ContactPickerListFragment target, View source) {
    // The base binding has to run first so that the list fragment's views are bound before the
    // picker's.
    super(target, source);
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field.
    target.pickerHeader = Utils.findRequiredView(source, R.id.contact_picker_header, "field 'pickerHeader'");
    target.headerMessage = Utils.findRequiredViewAsType(source, R.id.tv_contact_picker_header_message, "field 'headerMessage'", TextView.class);
    target.contactSourceFilter = Utils.findRequiredViewAsType(source, R.id.contact_picker_source_filter, "field 'contactSourceFilter'", Spinner.class);
    target.dialpadButton = Utils.findRequiredView(source, R.id.contact_picker_dialpad_button, "field 'dialpadButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactPickerListFragment target = this.target;
    // A second unbind fails fast instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerHeader = null;
    target.headerMessage = null;
    target.contactSourceFilter = null;
    target.dialpadButton = null;

    // The base fields are cleared last, the reverse of the order used when binding.
    super.unbind();
  }
}
