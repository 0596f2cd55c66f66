/*
 * Shows and edits the settings of one team button, identified by an extension passed in the
 * fragment arguments. onCreate reads the extension. onCreateView binds the views with ButterKnife,
 * sets the toolbar title and registers three callbacks, which onDestroyView removes before
 * unbinding: the call feature service listener, the network listener and the VoIP session handler.
 * onResume and the callbacks look the button up again through TeamButtonManager each time instead
 * of caching it, then refresh the speed dial label, the forwarding status, whether the action rows
 * are enabled, and the alert switches. Tapping a switch stores a per-extension alert preference,
 * and the speed dial row either answers a waiting call or speed dials.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.RingType;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * Implements the session change handler so the transfer row can be re-enabled or disabled whenever
 * VoIP sessions change.
 */
public class TeamButtonDetailsFragment extends DaggerFragment implements TeamButtonManagerImpl.TeamButtonVoipSessionChangeHandler {
    public static final String TEAM_BUTTON_DETAILS_FRAGMENT_TAG = "TEAM_BUTTON_DETAILS_FRAGMENT_TAG";

    /**
     * Argument key under which newInstance stores the extension and onCreate reads it back.
     */
    private final static String KEY_DIALOG_TEAM_BUTTON_EXTENSION = "KEY_DIALOG_TEAM_BUTTON_EXTENSION";

    private final Logger log = LoggerFactory.getLogger(TeamButtonDetailsFragment.class);

    /**
     * Extension of the button shown. The refresh and click paths that test it with
     * TextUtils.isEmpty do nothing when it is null or empty.
     */
    private String teamButtonExtension;

    /**
     * Binding made in onCreateView; it is released in onDestroyView only after the listeners are
     * removed.
     */
    private Unbinder unbinder;

    @Inject
    protected CallFeatureService callFeatureService;

    @Inject
    protected TeamButtonManager teamButtonManager;

    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;

    @Inject
    protected TeamButtonAlertPreferences teamButtonAlertPreferences;

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;

    /**
     * Format string that takes the button's display name; updateCallButtonLabel fills it in with
     * String.format.
     */
    @BindString(R.string.team_speed_dial)
    protected String teamSpeedDialLabel;

    @BindString(R.string.team_button_incoming_call_features_on)
    protected String teamButtonIncomingCallFeaturesOn;

    @BindString(R.string.team_button_incoming_call_features_off)
    protected String teamButtonIncomingCallFeaturesOff;

    @BindView(R.id.audible_ring_label)
    protected TextView audibleRingLabel;

    @BindView(R.id.visual_alert_label)
    protected TextView visualAlertLabel;

    @BindView(R.id.audible_ring_layout)
    protected View audibleRingLayout;

    @BindView(R.id.audible_ring_switch)
    protected Switch audibleRingSwitch;

    @BindView(R.id.visual_alert_layout)
    protected View visualAlertLayout;

    @BindView(R.id.visual_alert_switch)
    protected Switch visualAlertSwitch;

    @BindView(R.id.visual_alert_subtitle)
    protected View visualAlertSubtitle;

    @BindView(R.id.team_button_speed_dial)
    protected TextView speedDialTextView;

    @BindView(R.id.team_button_transfer_call)
    protected TextView transferCallTextView;

    @BindView(R.id.team_button_incoming_call_feature_status)
    protected TextView teamButtonIncomingCallFeatureStatus;

    @BindView(R.id.team_button_incoming_call_feature_icon)
    protected ImageView teamButtonIncomingCallFeatureIcon;

    @BindView(R.id.toolbar_header)
    protected TextView toolbarHeader;

    /**
     * Callback to keep up to date with TeamButton and incoming TeamButton calls.
     */
    private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        // A change in service availability only re-runs updateViews, which enables or disables the
        // speed dial and transfer rows.
        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            updateViews();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
            updateViews();
        }

        @Override
        public void onIncomingTeamButtonCallAdded(CallFeatureService cfs,
                                                  TeamButton teamButton,
                                                  TeamButtonIncomingCall teamButtonIncomingCall) {
            // Events for other buttons are ignored: only a button whose owner extension equals
            // this fragment's extension updates the label, and an empty extension matches nothing.
            if (!TextUtils.isEmpty(teamButtonExtension)) {
                if (teamButtonExtension.equals(teamButton.getOwnerExtension())) {
                    updateCallButtonLabel(teamButton);
                }
            }
        }

        @Override
        public void onIncomingTeamButtonCallRemoved(CallFeatureService cfs,
                                                    TeamButton teamButton,
                                                    TeamButtonIncomingCall teamButtonIncomingCall) {
            if (!TextUtils.isEmpty(teamButtonExtension)) {
                if (teamButtonExtension.equals(teamButton.getOwnerExtension())) {
                    updateCallButtonLabel(teamButton);
                }
            }
        }

        @Override
        public void onTeamButtonForwardingStatusChanged(CallFeatureService cfs,
                                                        TeamButton teamButton) {
            // A change in forwarding refreshes only the incoming call feature status and its icon.
            if (!TextUtils.isEmpty(teamButtonExtension)) {
                if (teamButtonExtension.equals(teamButton.getOwnerExtension())) {
                    updateTeamButtonForwardingEnabled(teamButton);
                }
            }
        }

        @Override
        public void onIncomingTeamButtonCallUpdated(CallFeatureService cfs,
                                                    TeamButton teamButton,
                                                    TeamButtonIncomingCall teamButtonIncomingCall) {
            // An update to an incoming call refreshes the forwarding status, not the call label;
            // the label changes only when a call is added or removed.
            if (!TextUtils.isEmpty(teamButtonExtension)) {
                if (teamButtonExtension.equals(teamButton.getOwnerExtension())) {
                    updateTeamButtonForwardingEnabled(teamButton);
                }
            }
        }
    };

    /**
     * Leaves the details screen when the network disconnects; every other change type is ignored.
     */
    private final NetworkStatusListener networkStatusListener = new NetworkStatusListener() {
        @Override
        public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
            if (networkChangeType == NetworkChangeType.NETWORK_DISCONNECTED) {
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Puts the extension into a one-entry argument bundle, so it is kept across fragment
     * recreation and read again in onCreate.
     */
    public static TeamButtonDetailsFragment newInstance(String extension) {
        Bundle args = new Bundle(1);
        args.putString(KEY_DIALOG_TEAM_BUTTON_EXTENSION, extension);
        TeamButtonDetailsFragment dialogFragment = new TeamButtonDetailsFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Reads the extension from the arguments; VoIP session changes are followed per view, from
     * onCreateView to onDestroyView.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // newInstance sets the arguments; the extension is still null here if none was passed.
        teamButtonExtension = args.getString(KEY_DIALOG_TEAM_BUTTON_EXTENSION);
        log.debug("teamButtonExtension = {}", teamButtonExtension);
    }

    /**
     * Inflates the view with the given data inserted into the fields of the TeamButtonDetailsFragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_button_details_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding because it writes to toolbarHeader; if no button matches the
        // extension, the header keeps its layout text.
        setupToolbar();
        // The listeners and the session handler are added per view and removed in onDestroyView,
        // so their callbacks touch bound views only while those views exist.
        callFeatureService.addListener(callFeatureServiceListener);
        networkStatusReceiver.registerListener(networkStatusListener);
        teamButtonManager.addTeamButtonVoipSessionChangeHandler(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // All four updates run only when the extension maps to a known button; otherwise the bound
        // views keep their layout defaults.
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
            if (teamButton != null) {
                updateCallButtonLabel(teamButton);
                updateTeamButtonForwardingEnabled(teamButton);
                updateViews();
                updateCallNotificationOption();
            }
        }
    }

    /**
     * Sets both alert switches from the stored per-extension choice combined with whether the
     * alert is available, so a switch shows on only if the user chose it and the feature allows
     * it. For example, a stored audible choice of true with a pickup ring type of OFF shows the
     * switch off and disabled, and its description reads the label plus the disable string. The
     * visual alert part runs even when no button matches, using the global setting read from
     * shared preferences.
     */
    private void updateCallNotificationOption() {
        boolean isRingEnabled;
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
            if (teamButton != null) {
                isRingEnabled = teamButton.getPickupRingType() != RingType.OFF;
                audibleRingSwitch.setChecked(teamButtonAlertPreferences.getAudioRingingStatus(teamButtonExtension) && isRingEnabled);
                ViewUtil.toggleViewEnable(audibleRingSwitch, isRingEnabled);
                audibleRingLayout.setContentDescription(getString(R.string.contacts_2_parms_desc,
                        audibleRingLabel.getText(), getSwitchStateString(audibleRingSwitch, isRingEnabled)));
            }
        }

        boolean isVisualAlertEnabled = TeamButtonUtil.isTeamButtonVisualAlertEnabled(preferences);
        visualAlertSwitch.setChecked(teamButtonAlertPreferences.getVisualAlertStatus(teamButtonExtension)
                && isVisualAlertEnabled);
        ViewUtil.toggleViewEnable(visualAlertSwitch, isVisualAlertEnabled);
        // The explanatory subtitle is shown only while the visual alert is unavailable.
        visualAlertSubtitle.setVisibility(ViewUtil.visibleOrGone(!isVisualAlertEnabled));
        visualAlertLayout.setContentDescription(getString(R.string.contacts_2_parms_desc,
                visualAlertLabel.getText(), getSwitchStateString(visualAlertSwitch, isVisualAlertEnabled)));
    }

    /**
     * Returns the spoken state of a switch row: on or off when the switch can be used, otherwise
     * the disable string, so an unavailable switch is not read out as off.
     */
    private String getSwitchStateString(Switch switchButton, boolean enabled) {
        if (enabled) {
            return getString(switchButton.isChecked() ? R.string.on : R.string.off);
        } else {
            return getString(R.string.disable);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the three registrations from onCreateView before unbinding, so no callback can
        // write to views that are no longer bound.
        networkStatusReceiver.unregisterListener(networkStatusListener);
        callFeatureService.removeListener(callFeatureServiceListener);
        teamButtonManager.removeTeamButtonVoipSessionChangeHandler(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    private void setupToolbar() {
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
            if (teamButton != null) {
                String title = teamButtonManager.getDisplayNameForTeamButton(teamButton);
                toolbarHeader.setText(title);
            }
        }
    }

    /**
     * By the time this runs the switch has already toggled, so isChecked() is the new value to
     * store; the description is built with enabled set to true for the tapped switch.
     */
    @OnClick(R.id.audible_ring_switch)
    protected void onAudibleRingSwitchTapped() {
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            teamButtonAlertPreferences.setAudibleRingStatus(teamButtonExtension, audibleRingSwitch.isChecked());
        }
        audibleRingLayout.setContentDescription(getString(R.string.contacts_2_parms_desc,
                audibleRingLabel.getText(), getSwitchStateString(audibleRingSwitch, true)));
    }

    /**
     * Same pattern as the audible switch: it stores the new visual alert choice for this extension
     * and refreshes the spoken description.
     */
    @OnClick(R.id.visual_alert_switch)
    protected void onVisualAlertSwitchTapped() {
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            teamButtonAlertPreferences.setVisualAlertNotificationStatus(teamButtonExtension, visualAlertSwitch.isChecked());
        }
        visualAlertLayout.setContentDescription(getString(R.string.contacts_2_parms_desc,
                visualAlertLabel.getText(), getSwitchStateString(visualAlertSwitch, true)));
    }

    @OnClick(R.id.toolbar_up)
    protected void toolbarUpClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Up goes back one step, while Done finishes the whole host activity.
     */
    @OnClick(R.id.toolbar_done)
    protected void toolbarDoneClicked() {
        getActivity().finish();
    }

    /**
     * The same row answers a waiting team button call when one can be answered and otherwise speed
     * dials, which matches the label chosen in updateCallButtonLabel.
     */
    @OnClick(R.id.team_button_speed_dial)
    protected void speedDialClicked() {
        log.debug("TeamButton:{} speedDialClicked", teamButtonExtension);
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
            if (teamButton != null) {
                if (TeamButtonUtil.canAnswerTeamButtonIncomingCall(teamButton)) {
                    TeamButtonUtil.answerTeamButtonCall(getActivity(), teamButton);
                } else {
                    TeamButtonUtil.speedDial(preferences, getActivity(), teamButton);
                }
            }
        }
    }

    /**
     * Transfers using the active call items of every VoIP session for this button; updateViews and
     * handleChangeInVoipSession enable this row only when the manager reports that transfer is
     * available.
     */
    @OnClick(R.id.team_button_transfer_call)
    protected void transferCallClicked() {
        log.debug("TeamButton:{} onTransferButtonClicked", teamButtonExtension);
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
            if (teamButton != null) {
                TeamButtonUtil.transferTeamButton(getActivity(),
                        teamButtonManager.getActiveCallItemListOfAllVoipSessions(teamButton), teamButton);
            }
        }
    }

    /**
     * Forwarding on shows the on text in mid blue together with the icon; forwarding off shows the
     * off text in mid gray and hides the icon with GONE, so it takes up no space.
     */
    private void updateTeamButtonForwardingEnabled(TeamButton teamButton) {
        if (teamButton.isForwardingEnabled()) {
            teamButtonIncomingCallFeatureStatus.setText(teamButtonIncomingCallFeaturesOn);
            teamButtonIncomingCallFeatureStatus.setTextColor(getResources().getColor(R.color.mid_blue));
            teamButtonIncomingCallFeatureIcon.setVisibility(View.VISIBLE);
        } else {
            teamButtonIncomingCallFeatureStatus.setText(teamButtonIncomingCallFeaturesOff);
            teamButtonIncomingCallFeatureStatus.setTextColor(getResources().getColor(R.color.mid_gray));
            teamButtonIncomingCallFeatureIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches embed the display name: the answer string is used when a call can be answered,
     * otherwise the speed dial format string.
     */
    private void updateCallButtonLabel(TeamButton teamButton) {
        String teamButtonDisplayName = teamButtonManager.getDisplayNameForTeamButton(teamButton);
        if (TeamButtonUtil.canAnswerTeamButtonIncomingCall(teamButton)) {
            Resources resources = getResources();
            String label = resources.getString(R.string.answer_team_button_incoming_call, teamButtonDisplayName);
            speedDialTextView.setText(label);
        } else { // Speed dialing a team button
            speedDialTextView.setText(String.format(teamSpeedDialLabel, teamButtonDisplayName));
        }
    }

    /**
     * The speed dial row stays enabled if either speed dialing or answering is possible, because
     * the click handler performs whichever one applies.
     */
    private void updateViews() {
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
            if (teamButton != null) {
                boolean canSpeedDialTeamButton = TeamButtonUtil.canSpeedDialTeamButton(teamButton);
                boolean canAnswerTeamButtonIncomingCall = TeamButtonUtil.canAnswerTeamButtonIncomingCall(teamButton);
                ViewUtil.toggleViewEnable(speedDialTextView, canSpeedDialTeamButton || canAnswerTeamButtonIncomingCall);

                boolean transferActive = teamButtonManager.isTransferAvailableForTeamButton(teamButton);
                ViewUtil.toggleViewEnable(transferCallTextView, transferActive);
            }
        }
    }

    /**
     * Runs for VoIP session changes reported to registered handlers, between onCreateView and
     * onDestroyView, and refreshes only the transfer row.
     */
    @Override
    public void handleChangeInVoipSession() {
        TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
        boolean transferActive = teamButtonManager.isTransferAvailableForTeamButton(teamButton);
        ViewUtil.toggleViewEnable(transferCallTextView, transferActive);
    }
}
