/*
 * Binds a TomConfigurationActivityFragment's view fields to views found in a source view and
 * connects the enable switch's click to onEnableTomClicked. The constructor looks up every view by
 * id and fails at once if one is missing or has the wrong type. unbind nulls the fields and
 * detaches the click listener, and it may run only once per binding.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.view.View;
import android.widget.Checkable;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class TomConfigurationActivityFragment_ViewBinding implements Unbinder {
  private TomConfigurationActivityFragment target;

  /**
   * Kept so unbind can detach the click listener from the same switch view.
   */
  private View view7f0902c1;

  public TomConfigurationActivityFragment_ViewBinding(final TomConfigurationActivityFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.enable_tom_switch, "field 'enableTom' and method 'onEnableTomClicked'");
    target.enableTom = Utils.castView(view, R.id.enable_tom_switch, "field 'enableTom'", Switch.class);
    view7f0902c1 = view;
    // The debouncing listener filters rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked switch is passed to the fragment typed as Checkable.
        target.onEnableTomClicked(Utils.castParam(clickedView, "doClick", 0, "onEnableTomClicked", 0, Checkable.class));
      }
    });
    target.tomBenefits = Utils.findRequiredViewAsType(source, R.id.tom_benefits, "field 'tomBenefits'", TextView.class);
    target.tomConfigContainer = Utils.findRequiredView(source, R.id.tom_config_container, "field 'tomConfigContainer'");
    target.lvConfigurationList = Utils.findRequiredViewAsType(source, R.id.lv_configuration_list, "field 'lvConfigurationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TomConfigurationActivityFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enableTom = null;
    target.tomBenefits = null;
    target.tomConfigContainer = null;
    target.lvConfigurationList = null;

    // Detaching the listener drops the anonymous class's reference to the fragment held by the
    // switch view.
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
  }
}
