package com.jaltatia.android.flare.voip.teamButton;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.ErrorDialogActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.ForwardingOverride;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

/**
 * Heplers class allows to operate {@link TeamButton} instances
 */
public class TeamButtonUtil {
    private static final Logger log = LoggerFactory.getLogger(TeamButtonUtil.class);

    /**
     * Private constructor to prevent instantiation of this class.
     */
    private TeamButtonUtil () {}

    /**
     * Method checks for {@link TeamButtonIncomingCall#pickup(FeatureCompletionHandler)} capability, which check by {@link TeamButton#getPickupCapability()}
     * and also checks for Incoming calls list not to be empty
     *
     * @return true if there is at least one {@link TeamButtonIncomingCall} available and pickup is allowed
     * @see TeamButtonUtil#hasTeamButtonIncomingCall(TeamButton)
     */
    public static boolean canAnswerTeamButtonIncomingCall(TeamButton teamButton) {
        // Short-circuit order matters: the pickup capability is read only when at least one
        // incoming call is present.
        return hasTeamButtonIncomingCall(teamButton) && teamButton.getPickupCapability().isAllowed();
    }

    /**
     * Method check for Incoming call list not to be empty
     *
     * @return true if there is at least one {@link TeamButtonIncomingCall} available.
     */
    public static boolean hasTeamButtonIncomingCall(TeamButton teamButton) {
        // Assumes the incoming-call list is never null; an empty list yields false.
        return !teamButton.getTeamButtonIncomingCalls().isEmpty();
    }

    /**
     * Method checks for {@link TeamButton#speedDial(boolean, FeatureCompletionHandler)} capability, which check by {@link TeamButton#getSpeedDialCapability()} ()}
     */
    public static boolean canSpeedDialTeamButton(TeamButton teamButton) {
        return teamButton.getSpeedDialCapability().isAllowed();
    }

    /**
     *
     * Method for creating {@link FeatureCompletionHandler} return completion callback for after calling {@link  TeamButton#speedDial(boolean, FeatureCompletionHandler)}
     * @return {@link FeatureCompletionHandler}
     */
    public static FeatureCompletionHandler getFeatureCompletionHandler(FragmentActivity fragmentActivity, TeamButton teamButton) {
        // The handler captures the activity and button, so the activity is kept reachable until
        // speed dial completes.
        return new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Speed dial to {} successful", teamButton.getOwnerExtension());
            }

            @Override
            public void onError(FeatureException e) {
                log.warn("Speed dial to {} failed with error={}", teamButton.getOwnerExtension(), e.getError());
                // Failure is reported through a separate error activity rather than a dialog on
                // this activity, so it does not depend on the fragment manager's state.
                fragmentActivity.startActivity(new Intent(fragmentActivity, ErrorDialogActivity.class).putExtra("ERROR_TYPE", ErrorDialogActivity.ErrorType.TEAM_BUTTON_SPEED_DIAL_ERROR));
            }
        };
    }

    /**
     * Method uses {@link TeamButton#speedDial(boolean, FeatureCompletionHandler)} under the hood. If speed dial is not allowed an
     * error dialog is shown. If forwarding is enabled (see {@link TeamButton#isForwardingEnabled()}) the behaviour depends on the
     * {@link ForwardingOverride} state:
     * - {@link  ForwardingOverride#YES}: forces call to TeamButton number
     * - {@link  ForwardingOverride#NO}: starts the call without overriding forwarding
     * - {@link  ForwardingOverride#ASK}: popups dialog {@link TeamButtonOverridePromptDialog} asking whether to override forwarding
     * The owner extension is saved as the last dialed number.
     *
     * @param fragmentActivity {@link FragmentActivity}
     * @param teamButton       {@link TeamButton}
     */
    public static void speedDial(SharedPreferences sharedPreferences, FragmentActivity fragmentActivity, final TeamButton teamButton) {
        Capability capability = teamButton.getSpeedDialCapability();
        // A denied capability stops here with the error dialog and never reaches the last-dialed
        // update below.
        if (!capability.isAllowed()) {
            log.debug("TeamButton:{} speedDialCapability isAllowed={} denialReason={}", teamButton.getOwnerExtension(), capability.isAllowed(), capability.getDenialReason());
            fragmentActivity.startActivity(new Intent(fragmentActivity, ErrorDialogActivity.class).putExtra("ERROR_TYPE", ErrorDialogActivity.ErrorType.TEAM_BUTTON_SPEED_DIAL_ERROR));
            return;
        }

        FeatureCompletionHandler featureCompletionHandler = getFeatureCompletionHandler(fragmentActivity, teamButton);

        if (teamButton.isForwardingEnabled()) {
            ForwardingOverride forwardingOverride = teamButton.getForwardingOverride();
            log.debug("TeamButton:{} speedDial >> forwardingEnabled=1 & forwardingOverride={}", teamButton.getOwnerExtension(), forwardingOverride);
            // Only NO, YES and ASK are handled; any other value places no call, but the last
            // dialed number is still saved.
            switch (forwardingOverride) {
                case NO:
                    teamButton.speedDial(false, featureCompletionHandler);
                    break;
                case YES:
                    teamButton.speedDial(true, featureCompletionHandler);
                    break;
                case ASK:
                    // For ASK no call is started here; the prompt dialog is responsible for
                    // calling speed dial with the user's choice.
                    TeamButtonOverridePromptDialog dialog = TeamButtonOverridePromptDialog.newInstance(teamButton.getOwnerExtension(), TeamButtonOverrideRequestType.CALL);
                    ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), "TEAM_BUTTON_OVERRIDE_DIALOG_TAG", dialog);
                    break;
            }
        }else{
            log.debug("TeamButton:{} speedDial >> forwardingEnabled=0", teamButton.getOwnerExtension());
            teamButton.speedDial(false,featureCompletionHandler);
        }
        // Runs even in the ASK case, before the user answers the prompt, so the extension is
        // recorded even if the prompt is dismissed.
        PhoneNumberUtil.setLastDialedNumber(sharedPreferences,teamButton.getOwnerExtension());
    }

    /**
     * Checks how many calls are available for transfer, model class {@link TeamButtonTransferCallPickerDialog.ActiveCallItem}.
     * If there is not exactly one call, a dialog with the available calls to choose from is shown.
     * If there is only one call, it is switched to via {@link CallUtil#switchToActiveCall}.
     *
     * @param fragmentActivity {@link FragmentActivity}
     * @param callList         list of calls {@link TeamButtonTransferCallPickerDialog.ActiveCallItem}
     * @param teamButton       {@link TeamButton}
     */
    public static void transferTeamButton(FragmentActivity fragmentActivity, List<TeamButtonTransferCallPickerDialog.ActiveCallItem> callList, final TeamButton teamButton) {

        // An empty list also opens the picker, since the check is for exactly one item, not for
        // one or more.
        if (callList.size() != 1) {
            TeamButtonTransferCallPickerDialog dialog = TeamButtonTransferCallPickerDialog.newInstance(teamButton.getOwnerExtension());
            ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), "CHOOSE_CALL_TO_TRANSFER_DIALOG_TAG", dialog);
        } else {
            //there is only one not on hold call to transfer, so transfer it
            CallUtil.switchToActiveCall(fragmentActivity.getApplicationContext(), callList.get(0).getCallId(), teamButton.getOwnerExtension());
        }
    }

    /**
     * Method uses {@link TeamButtonIncomingCall#pickup(FeatureCompletionHandler)} under the hood when there is one call, but also popups if there
     * is more the one call.
     * Nothing is done if the pickup {@link Capability} of the {@link TeamButton} is not allowed.
     *
     * @param fragmentActivity {@link FragmentActivity}
     * @param teamButton       {@link TeamButton}
     */
    public static void answerTeamButtonCall(FragmentActivity fragmentActivity, final TeamButton teamButton) {
        // The count is read before the capability check so that it can be included in the denial
        // log.
        int numberOfTeamButtonIncomingCalls = teamButton.getTeamButtonIncomingCalls().size();

        Capability capability = teamButton.getPickupCapability();

        if (!capability.isAllowed()) {
            log.debug("TeamButton:{} pickup capability isAllowed={} denialReason={} number of team button incoming calls={}", teamButton.getOwnerExtension(), capability.isAllowed(), capability.getDenialReason(), numberOfTeamButtonIncomingCalls);
            return;
        }

        // Zero calls with pickup allowed does nothing but log, because there is nothing to pick
        // up.
        if (numberOfTeamButtonIncomingCalls == 1) {
            answerFirstTeamButtonIncomingCall(teamButton, fragmentActivity);
        } else if (numberOfTeamButtonIncomingCalls > 1) {
            showActionSheetForTeamButton(teamButton, fragmentActivity);
        } else {
            log.warn("Trying to answer when no calls present");
        }
    }

    private static void  showActionSheetForTeamButton(TeamButton teamButton, FragmentActivity fragmentActivity) {
        PickupListDialogFragment dialog = PickupListDialogFragment.newInstance(fragmentActivity.getString(R.string.team_pick_incoming), teamButton.getOwnerExtension());
        // Reuses the transfer picker's fragment tag, so this dialog and the transfer picker share
        // one tag in the fragment manager.
        ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), "CHOOSE_CALL_TO_TRANSFER_DIALOG_TAG", dialog);
    }

    private static void answerFirstTeamButtonIncomingCall(TeamButton teamButton,final FragmentActivity fragmentActivity) {
        // Takes the first call in the list; the caller has already checked that the list holds
        // exactly one.
        final TeamButtonIncomingCall call = teamButton.getTeamButtonIncomingCalls().get(0);
        call.pickup(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Picking team button call succeeded {}", call.getCallingNumber());
            }
            @Override
            public void onError(FeatureException exception) {
                log.warn("Picking up the team button call failed: {}", exception.getMessage());
                showPickupFailedErrorDialog(fragmentActivity);
            }
        });
    }

    public static void showPickupFailedErrorDialog(final Context context) {
        context.startActivity(new Intent(context, ErrorDialogActivity.class).putExtra("ERROR_TYPE", ErrorDialogActivity.ErrorType.TEAM_BUTTON_INCOMING_CALL_PICKUP_ERROR));
    }

    public static boolean isTeamButtonVisualAlertEnabled(SharedPreferences sharedPreferences) {
        // Defaults to true, so visual alerts are on until the user turns them off.
        return sharedPreferences.getBoolean("prefs_show_team_button_visual_alert", true);
    }
}
