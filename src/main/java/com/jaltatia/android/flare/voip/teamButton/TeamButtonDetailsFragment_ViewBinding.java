package com.jaltatia.android.flare.voip.teamButton;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Provides view injection for the {@link TeamButtonDetailsFragment}.
 */
public class TeamButtonDetailsFragment_ViewBinding implements Unbinder {
    private TeamButtonDetailsFragment target;

    private View audibleRingSwitchView;
    private View visualAlertSwitchView;
    private View speedDialView;
    private View transferCallView;
    private View toolbarUpView;
    private View toolbarDoneView;

    public TeamButtonDetailsFragment_ViewBinding(final TeamButtonDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.audibleRingLabel = Utils.findRequiredViewAsType(source, R.id.audible_ring_label, "field 'audibleRingLabel'", TextView.class);
        target.visualAlertLabel = Utils.findRequiredViewAsType(source, R.id.visual_alert_label, "field 'visualAlertLabel'", TextView.class);
        target.audibleRingLayout = Utils.findRequiredView(source, R.id.audible_ring_layout, "field 'audibleRingLayout'");
        view = Utils.findRequiredView(source, R.id.audible_ring_switch, "field 'audibleRingSwitch' and method 'onAudibleRingSwitchTapped'");
        target.audibleRingSwitch = Utils.castView(view, R.id.audible_ring_switch, "field 'audibleRingSwitch'", Switch.class);
        audibleRingSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAudibleRingSwitchTapped();
            }
        });
        target.visualAlertLayout = Utils.findRequiredView(source, R.id.visual_alert_layout, "field 'visualAlertLayout'");
        view = Utils.findRequiredView(source, R.id.visual_alert_switch, "field 'visualAlertSwitch' and method 'onVisualAlertSwitchTapped'");
        target.visualAlertSwitch = Utils.castView(view, R.id.visual_alert_switch, "field 'visualAlertSwitch'", Switch.class);
        visualAlertSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onVisualAlertSwitchTapped();
            }
        });
        target.visualAlertSubtitle = Utils.findRequiredView(source, R.id.visual_alert_subtitle, "field 'visualAlertSubtitle'");
        view = Utils.findRequiredView(source, R.id.team_button_speed_dial, "field 'speedDialTextView' and method 'speedDialClicked'");
        target.speedDialTextView = Utils.castView(view, R.id.team_button_speed_dial, "field 'speedDialTextView'", TextView.class);
        speedDialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.speedDialClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.team_button_transfer_call, "field 'transferCallTextView' and method 'transferCallClicked'");
        target.transferCallTextView = Utils.castView(view, R.id.team_button_transfer_call, "field 'transferCallTextView'", TextView.class);
        transferCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.transferCallClicked();
            }
        });
        target.teamButtonIncomingCallFeatureStatus = Utils.findRequiredViewAsType(source, R.id.team_button_incoming_call_feature_status, "field 'teamButtonIncomingCallFeatureStatus'", TextView.class);
        target.teamButtonIncomingCallFeatureIcon = Utils.findRequiredViewAsType(source, R.id.team_button_incoming_call_feature_icon, "field 'teamButtonIncomingCallFeatureIcon'", ImageView.class);
        target.toolbarHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_header, "field 'toolbarHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_up, "method 'toolbarUpClicked'");
        toolbarUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toolbarUpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_done, "method 'toolbarDoneClicked'");
        toolbarDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toolbarDoneClicked();
            }
        });

        Resources resources = source.getContext().getResources();
        target.teamSpeedDialLabel = resources.getString(R.string.team_speed_dial);
        target.teamButtonIncomingCallFeaturesOn = resources.getString(R.string.team_button_incoming_call_features_on);
        target.teamButtonIncomingCallFeaturesOff = resources.getString(R.string.team_button_incoming_call_features_off);
    }

    @Override
    public void unbind() {
        TeamButtonDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audibleRingLabel = null;
        target.visualAlertLabel = null;
        target.audibleRingLayout = null;
        target.audibleRingSwitch = null;
        target.visualAlertLayout = null;
        target.visualAlertSwitch = null;
        target.visualAlertSubtitle = null;
        target.speedDialTextView = null;
        target.transferCallTextView = null;
        target.teamButtonIncomingCallFeatureStatus = null;
        target.teamButtonIncomingCallFeatureIcon = null;
        target.toolbarHeader = null;

        audibleRingSwitchView.setOnClickListener(null);
        audibleRingSwitchView = null;
        visualAlertSwitchView.setOnClickListener(null);
        visualAlertSwitchView = null;
        speedDialView.setOnClickListener(null);
        speedDialView = null;
        transferCallView.setOnClickListener(null);
        transferCallView = null;
        toolbarUpView.setOnClickListener(null);
        toolbarUpView = null;
        toolbarDoneView.setOnClickListener(null);
        toolbarDoneView = null;
    }
}
