/*
 * Binds the call-forward fragment's views and one resource with ButterKnife. The constructor looks
 * up three switches and three summary labels in the source view, wires the toolbar done and up
 * buttons to fragment callbacks, and loads one string. unbind reverses this by nulling the
 * fragment's view fields and detaching both click listeners. The fragment is held in target until
 * unbind, so unbind can succeed only once per binding.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class IPORichCallForwardFragment_ViewBinding implements Unbinder {
  private IPORichCallForwardFragment target;

  private View toolBarDoneView;

  private View toolBarUpView;

  public IPORichCallForwardFragment_ViewBinding(final IPORichCallForwardFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.callForwardUnconditionalSwitch = Utils.findRequiredViewAsType(source, R.id.ipo_call_fwd_unconditional_switch, "field 'callForwardUnconditionalSwitch'", Switch.class);
    target.callForwardBusySwitch = Utils.findRequiredViewAsType(source, R.id.ipo_call_fwd_busy_switch, "field 'callForwardBusySwitch'", Switch.class);
    target.callForwardNoAnswerSwitch = Utils.findRequiredViewAsType(source, R.id.ipo_call_fwd_no_answer_switch, "field 'callForwardNoAnswerSwitch'", Switch.class);
    target.busySummary = Utils.findRequiredViewAsType(source, R.id.busy_summary, "field 'busySummary'", TextView.class);
    target.unconditionalSummary = Utils.findRequiredViewAsType(source, R.id.unconditional_summary, "field 'unconditionalSummary'", TextView.class);
    target.noAnswerSummary = Utils.findRequiredViewAsType(source, R.id.no_answer_summary, "field 'noAnswerSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_done, "method 'onToolBarDoneClicked'");
    // Kept so unbind can remove the click listener later.
    toolBarDoneView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onToolBarDoneClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolBarDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_up, "method 'onToolBarUpClicked'");
    toolBarUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolBarUpClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved through the source view's context, so the string follows that context's
    // configuration, such as its locale.
    target.fwdDestinationTo = res.getString(R.string.enh_call_fwd_to_destination);
  }

  @Override
  public void unbind() {
    IPORichCallForwardFragment target = this.target;
    // A second call throws instead of passing silently, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callForwardUnconditionalSwitch = null;
    target.callForwardBusySwitch = null;
    target.callForwardNoAnswerSwitch = null;
    target.busySummary = null;
    target.unconditionalSummary = null;
    target.noAnswerSummary = null;

    // fwdDestinationTo is left as is, since it holds a string rather than a view.
    toolBarDoneView.setOnClickListener(null);
    toolBarDoneView = null;
    toolBarUpView.setOnClickListener(null);
    toolBarUpView = null;
  }
}
