/*
 * Drives the agent status bar: it binds the bar's views with ButterKnife, registers itself with
 * the registration manager, the agent manager, both VoIP session notifiers and the network
 * receiver, and rebuilds the whole bar in updateAgentStatusBar whenever any of them reports an
 * event. The bar shows only while the network, the agent registration and the agent service are
 * all up. When shown, the state icon follows the agent state, and three work-mode buttons
 * (after-call work, ready, auxiliary) are reset and then highlighted from the current or pending
 * work mode. initialize must run before any event or click, since it binds the views and stores
 * the context, and cleanUp undoes both.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of AgentStatusBarViewController.
 */
public class AgentStatusBarViewControllerImpl implements AgentStatusBarViewController, LoginListener, AgentInformationChangedListener, NetworkStatusListener,
                                                         VoipSessionStartedListener, VoipSessionEndedListener {

    /**
     * Small icon for each agent state, read by updateAgentState only when the state is not NONE.
     */
    private static final Map<AgentState, Integer> AGENT_STATE_ICONS = new HashMap<>();
    static {
        AGENT_STATE_ICONS.put(AgentState.AVAILABLE, R.drawable.ic_agent_state_available_small);
        AGENT_STATE_ICONS.put(AgentState.ON_CALL, R.drawable.ic_agent_state_onacall_small);
        AGENT_STATE_ICONS.put(AgentState.AFTER_CALL_WORK, R.drawable.ic_agent_state_acw_small);
        AGENT_STATE_ICONS.put(AgentState.AUXILIARY, R.drawable.ic_agent_state_notready_small);
    }

    private final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Filled by ButterKnife.bind in initialize and cleared again by unbind in cleanUp, which is
     * why updateAgentStatusBar returns early when agentStatusBar is null.
     */
    @BindView(R.id.agent_status_bar)    protected View agentStatusBar;
    @BindView(R.id.iv_acw)              protected ImageButton acwModeImage;
    @BindView(R.id.iv_acw_more)         protected ImageButton acwMoreImage;
    @BindView(R.id.iv_ready)            protected ImageButton readyWorkMode;
    @BindView(R.id.iv_aux_more)         protected ImageButton auxMoreImage;
    @BindView(R.id.iv_aux)              protected ImageButton auxModeImage;
    @BindView(R.id.iv_agent_state)      protected ImageView agentStateImage;
    @BindView(R.id.ll_acw)              protected View acwWorkMode;
    @BindView(R.id.ll_aux)              protected View auxWorkMode;
    @BindView(R.id.agent_avatar_with_presence)  protected View avatarContainer;

    /**
     * Set by field injection after the empty constructor runs, so they are null until the
     * factory's injection step has finished.
     */
    @Inject protected AgentRegistrationManager agentRegistrationManager;
    @Inject protected AgentManager agentManager;
    @DefaultSharedPreferences
    @Inject protected SharedPreferences sharedPreferences;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected VoipSessionStartedNotifier voipSessionStartedNotifier;
    @Inject protected VoipSessionEndedNotifier voipSessionEndedNotifier;

    /**
     * Kept so cleanUp can release the view bindings; it is set to null once released, so a second
     * cleanUp skips the unbind.
     */
    private Unbinder unbinder;
    /**
     * Stored by initialize and used to start activities and load strings; the click handlers
     * ignore taps while it is null.
     */
    private Context context;

    @Inject
    public AgentStatusBarViewControllerImpl() {
    }

    @Override
    public void initialize(View view, Context context) {
        // Views are bound before the listeners are added, so a callback that arrives right after
        // registration finds the views present.
        unbinder = ButterKnife.bind(this, view);
        this.context = context;
        addListeners();
    }

    @Override
    public void cleanUp() {
        // Listeners are removed before unbinding, so no callback refreshes views that are being
        // released.
        removeListeners();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void updateAgentStatusBar() {
        if (agentStatusBar == null) {
            return;
        }

        // All three checks must hold. For example, a connected network with registration down sets
        // the bar to GONE and skips the icon and button refresh.
        final boolean showAgentStatusBar = networkStatusReceiver.isConnected()
                && agentRegistrationManager.isConnected()
                && agentRegistrationManager.isServiceAvailable();
        agentStatusBar.setVisibility(ViewUtil.visibleOrGone(showAgentStatusBar));
        if (!showAgentStatusBar) {
            return;
        }

        // Both steps read fresh values from the agent manager each time, so the bar holds no state
        // of its own between refreshes.
        updateAgentState();

        updateAgentWorkMode();
    }

    @Override
    public void onAgentWorkModeChanged(AgentWorkMode currentMode) {
    }

    /**
     * Login and logout change registration, which decides whether the bar is visible, so both
     * trigger a full refresh.
     */
    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        log.debug("loginCompleted, with login result {}", loginResult);

        updateAgentStatusBar();
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        log.debug("logoutCompleted, with server type {}", serverType);

        updateAgentStatusBar();
    }

    /**
     * Each agent, network and VoIP session callback below ignores its payload and runs the same
     * full refresh, which re-reads current values from the managers.
     */
    @Override
    public void onAgentInformationUpdated(AgentInformation agentInfo) {
        updateAgentStatusBar();
    }

    @Override
    public void onAgentStateChanged(AgentState agentState) {
        updateAgentStatusBar();
    }

    @Override
    public void onAgentFeatureListChanged(List<AgentFeature> list) {
        updateAgentStatusBar();
    }

    @Override
    public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
        updateAgentStatusBar();
    }

    @Override
    public void onVoipSessionStarted(int sessionId) {
        updateAgentStatusBar();
    }

    @Override
    public void onVoipSessionEnded(int sessionId) {
        updateAgentStatusBar();
    }

    @OnClick(R.id.agent_avatar_with_presence)
    protected void onAgentAvatarClicked() {
        log.debug("onAgentAvatarClicked");
        if (context != null) {
            // Opens the agent service screen; a tap that comes before initialize has set the
            // context does nothing.
            Intent agentIntent = new Intent(context, AgentServiceActivity.class);
            context.startActivity(agentIntent);
        }
    }

    @OnClick(R.id.iv_acw)
    protected void onAcwClicked() {
        log.debug("onAcwClicked");
        // Only sends the request; the bar is redrawn later, when a registered callback reports the
        // change.
        agentManager.setAgentWorkMode(AgentWorkMode.AFTER_CALL_WORK, 0);
    }

    @OnClick(R.id.iv_acw_more)
    protected void onAcwMoreClicked() {
        if (context != null) {
            Intent agentIntent = new Intent(context, AgentOperationActivity.class);
            // The extra tells the operation screen to pick a call work code; the aux "more"
            // handler below sends SET_AUX_REASON_CODE instead.
            agentIntent.putExtra("AGENT_OPERATION_TYPE", AgentOperationType.SET_CALL_WORK_CODE);
            context.startActivity(agentIntent);
        }
    }

    @OnClick(R.id.iv_ready)
    protected void onReadyClicked() {
        log.debug("onReadyClicked");
        // Auto-in is chosen when the preference asks for auto and AUTO_IN is available, or when
        // the preference asks for manual but MANUAL_IN is unavailable; otherwise manual-in is
        // chosen. For example, preference true with AUTO_IN unavailable gives MANUAL_IN, and
        // preference false with MANUAL_IN unavailable gives AUTO_IN.
        boolean isAutoInPref = sharedPreferences.getBoolean("prefs_agent_availability_auto", false);
        boolean isAutoInEnabled = agentManager.isAgentFeatureAvailable(AgentFeatureType.AUTO_IN);
        boolean isManualInEnabled = agentManager.isAgentFeatureAvailable(AgentFeatureType.MANUAL_IN);
        if ((isAutoInPref && isAutoInEnabled) || (!isAutoInPref && !isManualInEnabled)) {
            agentManager.setAgentWorkMode(AgentWorkMode.AUTO_IN, 0);
        } else {
            agentManager.setAgentWorkMode(AgentWorkMode.MANUAL_IN, 0);
        }
    }

    @OnClick(R.id.iv_aux)
    protected void onAuxClicked() {
        log.debug("onAuxClicked");
        // The request is skipped when auxiliary is already current or pending, so repeated taps
        // send nothing more.
        if (agentManager.getCurrentAgentWorkMode() != AgentWorkMode.AUXILIARY
                && agentManager.getPendingAgentWorkMode() != AgentWorkMode.AUXILIARY) {
            agentManager.setAgentWorkMode(AgentWorkMode.AUXILIARY, 0);
        }
    }

    @OnClick(R.id.iv_aux_more)
    protected void onAuxMoreClicked() {
        if (context != null) {
            Intent agentIntent = new Intent(context, AgentOperationActivity.class);
            agentIntent.putExtra("AGENT_OPERATION_TYPE", AgentOperationType.SET_AUX_REASON_CODE);
            context.startActivity(agentIntent);
        }
    }

    /**
     * Keep this list in step with removeListeners, so every registration made in initialize is
     * undone in cleanUp.
     */
    private void addListeners() {
        agentRegistrationManager.addLoginListener(this);
        agentManager.addAgentInformationChangedListener(this);
        voipSessionStartedNotifier.addVoipSessionStartedListener(this);
        voipSessionEndedNotifier.addVoipSessionEndedListener(this);
        networkStatusReceiver.registerListener(this);
    }

    private void removeListeners() {
        agentRegistrationManager.removeLoginListener(this);
        agentManager.removeAgentInformationChangedListener(this);
        voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
        voipSessionEndedNotifier.removeVoipSessionEndedListener(this);
        networkStatusReceiver.unregisterListener(this);
    }

    private void updateAgentState() {
        AgentState agentState = agentManager.getAgentState();
        // NONE hides the icon; any other state sets the icon and gives the same spoken description
        // to the icon and to the avatar container.
        boolean isAgentStateVisible = (agentState != AgentState.NONE);
        agentStateImage.setVisibility(ViewUtil.visibleOrGone(isAgentStateVisible));

        if (isAgentStateVisible) {
            agentStateImage.setImageResource(AGENT_STATE_ICONS.get(agentState));
            agentStateImage.setContentDescription(setAvatarContentDescription());
            avatarContainer.setContentDescription(setAvatarContentDescription());
        }
    }

    /**
     * Runs on every refresh and puts all three buttons back to enabled with unselected
     * backgrounds, so a disabled or selected look from an earlier refresh does not linger. When
     * after-call work is unavailable, its group is hidden and the ready button takes the left-edge
     * background.
     */
    private void refreshAgentWorkModeLayout(boolean isAfterCallWorkAvailable) {
        //Reset image views
        ViewUtil.enableImageView(acwModeImage);
        ViewUtil.enableImageView(readyWorkMode);
        ViewUtil.enableImageView(auxModeImage);

        //Reset layout view
        acwWorkMode.setBackgroundResource(R.drawable.ic_agent_selector_left);
        acwWorkMode.setVisibility(ViewUtil.visibleOrGone(isAfterCallWorkAvailable));
        int centerIconSelector = isAfterCallWorkAvailable ? R.drawable.ic_agent_selector_center : R.drawable.ic_agent_selector_left;
        readyWorkMode.setBackgroundResource(centerIconSelector);
        auxWorkMode.setBackgroundResource(R.drawable.ic_agent_selector_right);
    }

    /**
     * While a VoIP session exists, the "next" icon set marks the buttons as choosing the following
     * mode; otherwise the plain set is used.
     */
    private void refreshAgentWorkModeIcons(boolean isAfterCallWorkAvailable, boolean showCallWorkAndAux) {
        //Reset image views
        if (showCallWorkAndAux) {
            acwModeImage.setImageResource(R.drawable.ic_agent_state_button_next_acw);
            readyWorkMode.setImageResource(R.drawable.ic_agent_state_button_next_available);
            auxModeImage.setImageResource(R.drawable.ic_agent_state_button_next_notready);
        } else {
            acwModeImage.setImageResource(R.drawable.ic_agent_state_button_acw);
            readyWorkMode.setImageResource(R.drawable.ic_agent_state_button_available);
            auxModeImage.setImageResource(R.drawable.ic_agent_state_button_notready);
        }

        //Reset more layout view
        boolean canSendCallWorkCode = isAfterCallWorkAvailable && agentManager.canSendCallWorkCode();
        // The after-call-work "more" button needs both the feature and the agent manager's
        // approval to send a call work code. Its group gets 12 pixels of left padding only when
        // that button is visible during a session, and 0 otherwise.
        boolean isMoreCallWorkVisible = canSendCallWorkCode;
        acwMoreImage.setVisibility(ViewUtil.visibleOrGone(isMoreCallWorkVisible));
        acwMoreImage.setImageResource(R.drawable.ic_agent_state_button_more);
        int acwBackgroundPadding = (isMoreCallWorkVisible && showCallWorkAndAux) ? 12 : 0;
        acwWorkMode.setPadding(acwBackgroundPadding, 0, 0, 0);

        // The aux "more" button appears when the stored aux reason code list is not empty, and the
        // same padding rule as after-call work applies.
        final boolean hasAuxReasonCodes = !PreferencesUtil.getAgentAuxReasonCodes(sharedPreferences).isEmpty();
        boolean isMoreAuxVisible = hasAuxReasonCodes;
        auxMoreImage.setVisibility(ViewUtil.visibleOrGone(isMoreAuxVisible));
        auxMoreImage.setImageResource(R.drawable.ic_agent_state_button_more);
        int auxBackgroundPadding = (!isMoreAuxVisible) || !showCallWorkAndAux ? 0 : 12;
        auxWorkMode.setPadding(auxBackgroundPadding , 0, 0, 0);
    }

    /**
     * Resets the layout and icons first and then marks the selection, so only one button ends up
     * highlighted.
     */
    private void updateAgentWorkMode() {
        AgentWorkMode currentMode = agentManager.getCurrentAgentWorkMode();
        AgentWorkMode pendingMode = agentManager.getPendingAgentWorkMode();
        boolean isAfterCallWorkAvailable = agentManager.isAgentFeatureAvailable(AgentFeatureType.AFTER_CALL_WORK);
        // With a session active, the current mode's button is disabled and the pending mode is
        // highlighted. Without one, the current mode is highlighted and no button is disabled.
        boolean hasVoipSession = voipSessionProvider.getVoipSessionCount() > 0;

        refreshAgentWorkModeLayout(isAfterCallWorkAvailable);
        refreshAgentWorkModeIcons(isAfterCallWorkAvailable, hasVoipSession);

        int leftIconSelected = R.drawable.ic_agent_selector_left_selected;
        int centerIconSelected = R.drawable.ic_agent_selector_center_selected;
        int rightIconSelected = R.drawable.ic_agent_selector_right_selected;
        if (hasVoipSession) {
            switch (currentMode) {
                case AUTO_IN :
                case MANUAL_IN :
                    ViewUtil.disableImageView(readyWorkMode);
                    break;
                case AUXILIARY:
                    // Auxiliary stays enabled when more than one reason code is stored. For
                    // example, 2 codes keep it enabled, while 0 or 1 disable it.
                    if (PreferencesUtil.getAgentAuxReasonCodes(sharedPreferences).size() <= 1) {
                        ViewUtil.disableImageView(auxModeImage);
                    }
                    break;
                case AFTER_CALL_WORK:
                    ViewUtil.disableImageView(acwModeImage);
                    break;
                default:
                    break;
            }
            switch (pendingMode) {
                case AUTO_IN:
                case MANUAL_IN:
                    // The ready button uses the center "selected" background when the
                    // after-call-work button sits to its left, and the left-edge one when it
                    // doesn't.
                    leftIconSelected = isAfterCallWorkAvailable ? centerIconSelected : leftIconSelected;
                    readyWorkMode.setBackgroundResource(leftIconSelected);
                    readyWorkMode.setImageResource(R.drawable.ic_agent_state_button_next_available_selected);
                    readyWorkMode.setContentDescription(setAgentWorkModeContentDescription(pendingMode));
                    break;
                case AFTER_CALL_WORK:
                    acwWorkMode.setBackgroundResource(leftIconSelected);
                    acwModeImage.setImageResource(R.drawable.ic_agent_state_button_next_acw_selected);
                    acwMoreImage.setImageResource(R.drawable.ic_agent_state_button_more_selected);
                    acwMoreImage.setContentDescription(setAgentWorkModeContentDescription(pendingMode));
                    break;
                case AUXILIARY:
                    auxWorkMode.setBackgroundResource(rightIconSelected);
                    auxModeImage.setImageResource(R.drawable.ic_agent_state_button_next_notready_selected);
                    auxMoreImage.setImageResource(R.drawable.ic_agent_state_button_more_selected);
                    auxModeImage.setContentDescription(setAgentWorkModeContentDescription(pendingMode));
                    break;
                default:
                    // With no pending mode, an agent who is on call and has after-call work
                    // available sees after-call work highlighted as the next mode.
                    if (isAfterCallWorkAvailable) {
                        if (agentManager.getAgentState() == AgentState.ON_CALL) {
                            acwWorkMode.setBackgroundResource(leftIconSelected);
                            acwModeImage.setImageResource(R.drawable.ic_agent_state_button_next_acw_selected);
                            acwMoreImage.setImageResource(R.drawable.ic_agent_state_button_more_selected);
                        }
                    }
                    break;
            }
        } else {
            switch (currentMode) {
                case AUTO_IN:
                case MANUAL_IN:
                    leftIconSelected = isAfterCallWorkAvailable ? centerIconSelected : leftIconSelected;
                    readyWorkMode.setBackgroundResource(leftIconSelected);
                    // The returned text labels the selected button with its mode; the helper has
                    // already reset the other buttons' labels.
                    readyWorkMode.setContentDescription(setAgentWorkModeContentDescription(currentMode));
                    break;
                case AFTER_CALL_WORK:
                    acwWorkMode.setBackgroundResource(leftIconSelected);
                    acwMoreImage.setImageResource(R.drawable.ic_agent_state_button_more_selected);
                    acwModeImage.setContentDescription(setAgentWorkModeContentDescription(currentMode));
                    break;
                case AUXILIARY:
                    auxWorkMode.setBackgroundResource(rightIconSelected);
                    auxMoreImage.setImageResource(R.drawable.ic_agent_state_button_more_selected);
                    auxModeImage.setContentDescription(setAgentWorkModeContentDescription(currentMode));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Formats agent_state_status with the label for the current state, and returns an empty string
     * for any state not listed.
     */
    private String setAvatarContentDescription() {
        Resources res = context.getResources();
        String agentReady = res.getString(R.string.agent_ready);
        String agentNotReady = res.getString(R.string.agent_not_ready);
        String agentAfterCallWork = res.getString(R.string.agent_after_call_work);
        String agentOnCall = res.getString(R.string.agent_on_call);
        switch (agentManager.getAgentState()) {
            case AVAILABLE:
                return res.getString(R.string.agent_state_status, agentReady);
            case ON_CALL:
                return res.getString(R.string.agent_state_status, agentOnCall);
            case AFTER_CALL_WORK:
                return res.getString(R.string.agent_state_status, agentAfterCallWork);
            case AUXILIARY:
                return res.getString(R.string.agent_state_status, agentNotReady);
            default:
                return "";
        }
    }

    /**
     * Returns the formatted "selected" description for the given mode and also resets all three
     * buttons to their plain labels.
     */
    private String setAgentWorkModeContentDescription(AgentWorkMode mode) {
        Resources res = context.getResources();
        String agentReady = res.getString(R.string.agent_ready);
        String agentNotReady = res.getString(R.string.agent_not_ready);
        String agentAfterCallWork = res.getString(R.string.agent_after_call_work);

        // Callers pass the result straight to setContentDescription, whose argument is evaluated
        // before that call, so the label set there replaces the plain one set here.
        acwModeImage.setContentDescription(res.getString(R.string.agent_after_call_work));
        auxModeImage.setContentDescription(res.getString(R.string.agent_not_ready));
        readyWorkMode.setContentDescription(res.getString(R.string.agent_ready));

        switch (mode) {
            case AUTO_IN :
            case MANUAL_IN :
                return res.getString(R.string.agent_work_mode_state, agentReady);
            case AFTER_CALL_WORK:
                return res.getString(R.string.agent_work_mode_state, agentAfterCallWork);
            case AUXILIARY:
                return res.getString(R.string.agent_work_mode_state, agentNotReady);
            default:
                return "";
        }
    }
}
