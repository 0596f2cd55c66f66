/*
 * Copies the four header colors and the call_for string from the context's resources into the
 * fragment's bound fields. The View-taking constructor simply delegates using the view's context.
 * No views or listeners are bound here, so unbind has nothing to release.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class IncomingCallFragment_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public IncomingCallFragment_ViewBinding(IncomingCallFragment target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public IncomingCallFragment_ViewBinding(IncomingCallFragment target, Context context) {
    Resources res = context.getResources();
    target.bridgedLineCallHeaderColor = ContextCompat.getColor(context, R.color.bridged_line_call_alert_header_background);
    target.p2pCallHeaderColor = ContextCompat.getColor(context, R.color.p2p_call_alert_header_background);
    target.bridgedLineCallTextColor = ContextCompat.getColor(context, R.color.bridged_line_call_alert_text_color);
    target.p2pCallTextColor = ContextCompat.getColor(context, R.color.p2p_call_alert_text_color);
    target.callFor = res.getString(R.string.call_for);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
