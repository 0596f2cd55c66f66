/*
 * Butter Knife binding for the group picker fragment. The constructor runs the superclass bindings
 * first, then finds the next-action button and the footer by id and loads the two string resources
 * into the fragment. unbind clears this class's view fields before handing off to the superclass,
 * and it throws if called a second time.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment_ViewBinding;

public class CreateContactGroupPickerListFragment_ViewBinding extends ContactPickerListFragment_ViewBinding {
  private CreateContactGroupPickerListFragment target;

  public CreateContactGroupPickerListFragment_ViewBinding(CreateContactGroupPickerListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView.
    target.nextActionButton = Utils.findRequiredViewAsType(source, R.id.tv_contact_picker_header_action, "field 'nextActionButton'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.tv_contact_list_footer, "field 'footer'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.contactGroupPickerHeaderMessage = res.getString(R.string.contact_group_picker_message);
    target.selectedLabel = res.getString(R.string.contact_picker_selected_label);
  }

  @Override
  public void unbind() {
    CreateContactGroupPickerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the two strings stay set on the fragment.
    target.nextActionButton = null;
    target.footer = null;

    super.unbind();
  }
}
