/*
 * Does the work behind ButterKnife.bind for the fragment. The constructor looks up every annotated
 * view by ID in the inflated layout and reads the three source labels from the view's context, and
 * unbind clears the views again. The target is held only until unbind, which is what lets a second
 * unbind be detected.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactNotesAndSourcesFragment_ViewBinding implements Unbinder {
  private ContactNotesAndSourcesFragment target;

  @UiThread
  public ContactNotesAndSourcesFragment_ViewBinding(ContactNotesAndSourcesFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws when an ID is absent from the layout, and the AsType variants also
    // check the view's class, so a layout change that drops or retypes one of these views fails at
    // bind time.
    target.layoutSources = Utils.findRequiredView(source, R.id.linear_layout_sources, "field 'layoutSources'");
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.contact_sources_header, "field 'tvHeader'", TextView.class);
    target.sourcesList = Utils.findRequiredViewAsType(source, R.id.linear_layout_sources_list, "field 'sourcesList'", ViewGroup.class);
    target.layoutRoot = Utils.findRequiredView(source, R.id.linear_layout_notes_and_sources, "field 'layoutRoot'");
    target.layoutNotes = Utils.findRequiredView(source, R.id.linear_layout_notes, "field 'layoutNotes'");
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.text_view_notes, "field 'tvNotes'", TextView.class);

    Context context = source.getContext();
    target.contactSourceDirectory = context.getResources().getString(R.string.contact_source_directory);
    target.contactSourceLocal = context.getResources().getString(R.string.contact_source_local);
    target.contactSourceJaltatiaCommunicator = context.getResources().getString(R.string.contact_source_jaltatia_communicator);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactNotesAndSourcesFragment target = this.target;
    // A null target means unbind already ran, so a double unbind becomes an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the label strings stay set on the fragment after unbinding.
    target.layoutSources = null;
    target.tvHeader = null;
    target.sourcesList = null;
    target.layoutRoot = null;
    target.layoutNotes = null;
    target.tvNotes = null;
  }
}
