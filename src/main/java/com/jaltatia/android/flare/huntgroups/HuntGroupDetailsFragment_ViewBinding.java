/*
 * The constructor looks up each required view in the source tree, casts it into the fragment's
 * field, and wires the switch's checked change and three click targets to the fragment's handler
 * methods. The views that carry listeners are kept in this binding's own fields so unbind can
 * detach them. unbind clears the fragment's fields and the listeners, and it works only once: a
 * second call throws. The right layout gets only a click handler and has no fragment field.
 */
package com.jaltatia.android.flare.huntgroups;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Provides view injection for the {@link HuntGroupDetailsFragment}.
 */
public class HuntGroupDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private HuntGroupDetailsFragment target;

    private View statusSwitchView;
    private View backButtonView;
    private View doneButtonView;
    private View rightLayoutView;

    public HuntGroupDetailsFragment_ViewBinding(final HuntGroupDetailsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.status_switch, "field 'statusSwitch' and method 'onSwitchTapped'");
        target.statusSwitch = Utils.castView(view, R.id.status_switch, "field 'statusSwitch'", Switch.class);
        statusSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every change of checked state, including programmatic setChecked calls,
                // not only on user taps.
                target.onSwitchTapped();
            }
        });
        target.huntGroupTitleLabel = Utils.findRequiredViewAsType(source, R.id.hunt_group_title_label, "field 'huntGroupTitleLabel'", TextView.class);
        target.toolbarHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_header, "field 'toolbarHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'cancelButton' and method 'onBackButtonTapped'");
        target.cancelButton = Utils.castView(view, R.id.back_btn, "field 'cancelButton'", ImageView.class);
        backButtonView = view;
        // The debouncing listener drops clicks that follow each other too quickly, so a fast
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneButton' and method 'onDoneButtonTapped'");
        target.doneButton = Utils.castView(view, R.id.done_btn, "field 'doneButton'", TextView.class);
        doneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDoneButtonTapped();
            }
        });
        // Only a tap handler is needed here. The view is kept solely so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.right_layout, "method 'onGroupLabelTapped'");
        rightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGroupLabelTapped();
            }
        });
    }

    @Override
    public void unbind() {
        HuntGroupDetailsFragment target = this.target;
        // A second unbind is treated as a misuse and throws, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment drops its references to the views, so they are no longer reachable from it
        // after unbinding.
        target.statusSwitch = null;
        target.huntGroupTitleLabel = null;
        target.toolbarHeader = null;
        target.cancelButton = null;
        target.doneButton = null;

        ((CompoundButton) statusSwitchView).setOnCheckedChangeListener(null);
        statusSwitchView = null;
        // The listeners are removed so the views no longer call into the fragment through the
        // handlers.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        rightLayoutView.setOnClickListener(null);
        rightLayoutView = null;
    }
}
