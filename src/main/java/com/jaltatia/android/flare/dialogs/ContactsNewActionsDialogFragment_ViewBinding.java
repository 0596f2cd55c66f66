/*
 * Created by ButterKnife.bind for ContactsNewActionsDialogFragment. The constructor finds six
 * views in the inflated layout, stores five of them in the fragment's fields and attaches a click
 * listener to all six that calls the matching fragment handler. It also keeps its own reference to
 * each view so that unbind can remove the listeners after the fragment's fields are nulled. unbind
 * works only once.
 */
package com.jaltatia.android.flare.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactsNewActionsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null to mark them cleared.
   */
  private ContactsNewActionsDialogFragment target;

  /**
   * Private copies of the views, kept so unbind can still reach them after it nulls the fragment's
   * fields.
   */
  private View newContactView;
  private View newContactGroupView;
  private View newVoiceCallView;
  private View newVideoCallView;
  private View newGroupChatView;
  private View cancelView;

  public ContactsNewActionsDialogFragment_ViewBinding(final ContactsNewActionsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method in that failure.
    view = Utils.findRequiredView(source, R.id.contact_action_new_contact, "field 'newContact' and method 'onNewContactClicked'");
    target.newContact = view;
    newContactView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_action_new_contact_group, "field 'newContactGroup' and method 'onNewContactGroupClicked'");
    target.newContactGroup = view;
    newContactGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewContactGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_action_new_group_voice_call, "field 'newVoiceCall' and method 'onNewGroupVoiceCallClicked'");
    target.newVoiceCall = view;
    newVoiceCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewGroupVoiceCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_action_new_group_video_call, "field 'newVideoCall' and method 'onNewGroupVideoCallClicked'");
    target.newVideoCall = view;
    newVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewGroupVideoCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_action_new_group_chat, "field 'newGroupChat' and method 'onNewGroupChatClicked'");
    target.newGroupChat = view;
    newGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewGroupChatClicked();
      }
    });
    // The cancel row has no field in the fragment, only a click handler, so it is not assigned to
    // target.
    view = Utils.findRequiredView(source, R.id.contact_action_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsNewActionsDialogFragment target = this.target;
    // A second unbind throws because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newContact = null;
    target.newContactGroup = null;
    target.newVoiceCall = null;
    target.newVideoCall = null;
    target.newGroupChat = null;

    // Removing the listeners stops the views from keeping references to the fragment through the
    // anonymous click handlers.
    newContactView.setOnClickListener(null);
    newContactView = null;
    newContactGroupView.setOnClickListener(null);
    newContactGroupView = null;
    newVoiceCallView.setOnClickListener(null);
    newVoiceCallView = null;
    newVideoCallView.setOnClickListener(null);
    newVideoCallView = null;
    newGroupChatView.setOnClickListener(null);
    newGroupChatView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
