/*
 * Connects a laid-out view tree to AgentStatusBarViewControllerImpl through ButterKnife. The
 * constructor looks up each view by id under source, stores it in a field of the target, and
 * attaches a debouncing click listener to the six views that have handlers. Those six views are
 * also kept here so that unbind can later detach their listeners, clear every bound field on the
 * target and drop its reference to the target. unbind may be called only once.
 */
package com.jaltatia.android.flare.voip.agent;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AgentStatusBarViewControllerImpl_ViewBinding implements Unbinder {
  private AgentStatusBarViewControllerImpl target;

  /**
   * Each of these fields holds one clickable view, kept only so unbind can remove its listener;
   * the digits in the name play no part in the logic.
   */
  private View view2131361935;

  private View view2131361936;

  private View view2131361941;

  private View view2131361942;

  private View view2131361943;

  private View view2131361944;

  public AgentStatusBarViewControllerImpl_ViewBinding(final AgentStatusBarViewControllerImpl target,
                                                      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the quoted
    // description goes into that error message, so a missing view stops construction right away.
    target.agentStatusBar = Utils.findRequiredView(source, R.id.agent_status_bar, "field 'agentStatusBar'");
    // The AsType variant also checks that the view is an ImageView, throwing instead of returning
    // a view of the wrong class.
    target.agentStateImage = Utils.findRequiredViewAsType(source, R.id.iv_agent_state, "field 'agentStateImage'", ImageView.class);
    target.acwWorkMode = Utils.findRequiredView(source, R.id.ll_acw, "field 'acwWorkMode'");
    target.auxWorkMode = Utils.findRequiredView(source, R.id.ll_aux, "field 'auxWorkMode'");
    // A single lookup serves both the field and the click handler, so the description names both
    // of them.
    view = Utils.findRequiredView(source, R.id.iv_acw, "field 'acwModeImage' and method 'onAcwClicked'");
    // castView checks that the view found is an ImageButton before it is stored.
    target.acwModeImage = Utils.castView(view, R.id.iv_acw, "field 'acwModeImage'", ImageButton.class);
    view2131361943 = view;
    // The debouncing listener drops a fast second tap rather than calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcwClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_acw_more, "field 'acwMoreImage' and method 'onAcwMoreClicked'");
    target.acwMoreImage = Utils.castView(view, R.id.iv_acw_more, "field 'acwMoreImage'", ImageButton.class);
    view2131361941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcwMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ready, "field 'readyWorkMode' and method 'onReadyClicked'");
    target.readyWorkMode = Utils.castView(view, R.id.iv_ready, "field 'readyWorkMode'", ImageButton.class);
    view2131361944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aux, "field 'auxModeImage' and method 'onAuxClicked'");
    target.auxModeImage = Utils.castView(view, R.id.iv_aux, "field 'auxModeImage'", ImageButton.class);
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuxClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aux_more, "field 'auxMoreImage' and method 'onAuxMoreClicked'");
    target.auxMoreImage = Utils.castView(view, R.id.iv_aux_more, "field 'auxMoreImage'", ImageButton.class);
    view2131361936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuxMoreClicked();
      }
    });
    // The avatar container is stored as a plain View, so no cast or type check is done here.
    view = Utils.findRequiredView(source, R.id.agent_avatar_with_presence, "field 'avatarContainer' and method 'onAgentAvatarClicked'");
    target.avatarContainer = view;
    view2131361942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgentAvatarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AgentStatusBarViewControllerImpl target = this.target;
    // Guards against a second unbind: once target has been cleared, calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset below so that the guard above catches any later call.
    this.target = null;

    target.agentStatusBar = null;
    target.agentStateImage = null;
    target.acwWorkMode = null;
    target.auxWorkMode = null;
    target.acwModeImage = null;
    target.acwMoreImage = null;
    target.readyWorkMode = null;
    target.auxModeImage = null;
    target.auxMoreImage = null;
    target.avatarContainer = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which in turn
    // hold the target.
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
    view2131361941.setOnClickListener(null);
    view2131361941 = null;
    view2131361944.setOnClickListener(null);
    view2131361944 = null;
    view2131361935.setOnClickListener(null);
    view2131361935 = null;
    view2131361936.setOnClickListener(null);
    view2131361936 = null;
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
  }
}
