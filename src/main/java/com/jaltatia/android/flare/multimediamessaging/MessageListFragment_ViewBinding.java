/*
 * Fills a MessageListFragment with the layout flag twoPane and six strings from resources. It
 * binds no views and keeps no reference to the fragment, so unbind has nothing to clear and is
 * safe to call more than once.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class MessageListFragment_ViewBinding implements Unbinder {
  /** @deprecated Use {@link #MessageListFragment_ViewBinding(MessageListFragment, Context)} for direct creation. */
  @Deprecated
  @UiThread
  public MessageListFragment_ViewBinding(MessageListFragment target, View source) {
    // Only the view's context is used, so this is the same as passing that context to the other
    // constructor.
    this(target, source.getContext());
  }

  @UiThread
  public MessageListFragment_ViewBinding(MessageListFragment target, Context context) {
    Resources res = context.getResources();
    // Read from a boolean resource, so its value can differ by resource qualifiers such as screen
    // size.
    target.twoPane = res.getBoolean(R.bool.twoPane);
    target.sendFailedTitle = res.getString(R.string.messaging_message_send_failed_title);
    target.sendFailedMessage = res.getString(R.string.messaging_message_send_failed);
    target.loadMoreMessages = res.getString(R.string.messaging_load_more);
    target.sendFailedRetryButton = res.getString(R.string.messaging_message_send_failed_retry_button);
    target.sendFailedRemoveButton = res.getString(R.string.messaging_message_send_failed_remove_button);
    target.attachmentDownloadRetry = res.getString(R.string.messaging_message_download_attachment_error_try_again_button);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
