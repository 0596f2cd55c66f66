/*
 * Connects a TeamButtonQuickActionsDialog to its inflated layout. The constructor looks up each
 * required view by id and stores it in the dialog's fields. It attaches debounced click listeners
 * that forward the voice, transfer and notification-option buttons to dialog methods, and it reads
 * the twoPane flag from resources. unbind reverses this once: it clears the fields, detaches the
 * three listeners and drops the target. A second call throws.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class TeamButtonQuickActionsDialog_ViewBinding implements Unbinder {
  private TeamButtonQuickActionsDialog target;

  /**
   * These three views are kept only so unbind can remove the click listeners they were given.
   */
  private View callVoiceView;
  private View callTransferView;
  private View notificationOptionView;

  public TeamButtonQuickActionsDialog_ViewBinding(final TeamButtonQuickActionsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type. The quoted text names
    // the field in that error.
    target.monitoredStationPresence = Utils.findRequiredViewAsType(source, R.id.team_button_presence, "field 'monitoredStationPresence'", ImageView.class);
    target.monitoredStationName = Utils.findRequiredViewAsType(source, R.id.team_button_name, "field 'monitoredStationName'", TextView.class);
    target.monitoredStationStatus = Utils.findRequiredViewAsType(source, R.id.team_button_call_line_status, "field 'monitoredStationStatus'", TextView.class);
    target.monitoredStationDetail = Utils.findRequiredViewAsType(source, R.id.team_button_detail, "field 'monitoredStationDetail'", ImageView.class);
    // The view is fetched and cast in two steps because the uncast view is also needed to attach
    // the click listener and to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.call_voice, "field 'callVoiceButton' and method 'onVoiceButtonClicked'");
    target.callVoiceButton = Utils.castView(view, R.id.call_voice, "field 'callVoiceButton'", ImageButton.class);
    callVoiceView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not start two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceButtonClicked();
      }
    });
    // The video, message and remove-item buttons are only bound here. Any click handling for them
    // has to be set up by the dialog.
    target.callVideoButton = Utils.findRequiredViewAsType(source, R.id.call_video, "field 'callVideoButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.call_transfer, "field 'calltransferButton' and method 'onTransferButtonClicked'");
    target.calltransferButton = Utils.castView(view, R.id.call_transfer, "field 'calltransferButton'", ImageButton.class);
    callTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransferButtonClicked();
      }
    });
    target.ammMessageButton = Utils.findRequiredViewAsType(source, R.id.amm_message, "field 'ammMessageButton'", ImageButton.class);
    target.removeRecentItem = Utils.findRequiredViewAsType(source, R.id.remove_recent_item, "field 'removeRecentItem'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.notification_options_button, "field 'notificationOption' and method 'onNotificationOptionTapped'");
    target.notificationOption = Utils.castView(view, R.id.notification_options_button, "field 'notificationOption'", ImageButton.class);
    notificationOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationOptionTapped();
      }
    });
    Context context = source.getContext();
    // The flag comes from a boolean resource, so its value follows the current configuration. It
    // is read once, at bind time.
    target.twoPane = context.getResources().getBoolean(R.bool.twoPane);
  }

  @Override
  public void unbind() {
    TeamButtonQuickActionsDialog target = this.target;
    // Guards against unbinding twice. The target is cleared before the fields so a repeat call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monitoredStationPresence = null;
    target.monitoredStationName = null;
    target.monitoredStationStatus = null;
    target.monitoredStationDetail = null;
    target.callVoiceButton = null;
    target.callVideoButton = null;
    target.calltransferButton = null;
    target.ammMessageButton = null;
    target.removeRecentItem = null;
    target.notificationOption = null;

    // Listeners are detached so the views no longer reference the dialog through the anonymous
    // listener classes.
    callVoiceView.setOnClickListener(null);
    callVoiceView = null;
    callTransferView.setOnClickListener(null);
    callTransferView = null;
    notificationOptionView.setOnClickListener(null);
    notificationOptionView = null;
  }
}
