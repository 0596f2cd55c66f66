/*
 * Connects ContactMostRecentHistoryFragment's view fields to views in an inflated layout and
 * disconnects them again. The constructor looks up each ID in source and assigns it, with the
 * typed lookups casting to ImageView or TextView. unbind nulls the same fields so the fragment no
 * longer holds the view tree. unbind works only once: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.jaltatia.android.flare.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ContactMostRecentHistoryFragment_ViewBinding implements Unbinder {
  private ContactMostRecentHistoryFragment target;

  @UiThread
  public ContactMostRecentHistoryFragment_ViewBinding(ContactMostRecentHistoryFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the ID is absent from source and names the field in its message,
    // so the layout and these IDs must stay in step.
    target.layoutMostRecent = Utils.findRequiredView(source, R.id.most_recent_layout, "field 'layoutMostRecent'");
    target.layoutMostRecentCall = Utils.findRequiredView(source, R.id.most_recent_call_layout, "field 'layoutMostRecentCall'");
    target.ivCallLogType = Utils.findRequiredViewAsType(source, R.id.iv_most_recent_call_log_type, "field 'ivCallLogType'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_most_recent_call_time, "field 'tvTime'", TextView.class);
    target.layoutMostRecentConversation = Utils.findRequiredView(source, R.id.most_recent_conversation_layout, "field 'layoutMostRecentConversation'");
    target.tvMostRecentMessage = Utils.findRequiredViewAsType(source, R.id.tv_most_recent_message, "field 'tvMostRecentMessage'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.most_recents_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMostRecentHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMostRecent = null;
    target.layoutMostRecentCall = null;
    target.ivCallLogType = null;
    target.tvTime = null;
    target.layoutMostRecentConversation = null;
    target.tvMostRecentMessage = null;
    target.separator = null;
  }
}
