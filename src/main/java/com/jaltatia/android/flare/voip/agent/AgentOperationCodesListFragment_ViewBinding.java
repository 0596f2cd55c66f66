/*
 * Binds the agent operation codes fragment's list and work-code text view from an inflated layout,
 * and sends debounced clicks on that text view to enterCodeTextViewClicked. The constructor looks
 * up each required view and fails if one is missing. It keeps the clicked view so that unbind can
 * detach its listener. After unbind, the fragment's view fields are null.
 */
package com.jaltatia.android.flare.voip.agent;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AgentOperationCodesListFragment_ViewBinding implements Unbinder {
  private AgentOperationCodesListFragment target;

  private View view7f0902ce;

  public AgentOperationCodesListFragment_ViewBinding(final AgentOperationCodesListFragment target,
      View source) {
    this.target = target;

    View view;
    target.logoutReasonCodeRecyclerView = Utils.findRequiredViewAsType(source, R.id.logout_reason_codes_list, "field 'logoutReasonCodeRecyclerView'", RecyclerView.class);
    // A single lookup fills both the field and the click handler, so the description names both
    // for the missing-view error message.
    view = Utils.findRequiredView(source, R.id.enter_work_code, "field 'enterCodeTextView' and method 'enterCodeTextViewClicked'");
    target.enterCodeTextView = Utils.castView(view, R.id.enter_work_code, "field 'enterCodeTextView'", TextView.class);
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.enterCodeTextViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AgentOperationCodesListFragment target = this.target;
    // The target is cleared just below, so a second unbind call throws instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutReasonCodeRecyclerView = null;
    target.enterCodeTextView = null;

    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
  }
}
