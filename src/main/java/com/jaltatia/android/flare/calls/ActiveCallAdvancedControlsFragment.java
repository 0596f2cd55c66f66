/*
 * Drives the secondary controls panel of the active call screen: every press on its views is
 * forwarded to the parent fragment, and the parent in turn calls the public setters here to show,
 * hide, enable, light and relabel those views. The lifecycle sets the order: onAttach takes the
 * listener from the parent fragment and lets Dagger inject the image store and feature service,
 * onCreateView inflates and binds the views, onViewCreated notifies the parent and then wires the
 * click handlers, and onDestroyView unbinds. Each setter checks its bound view for null first, so
 * calls made outside the view's lifetime do nothing. The recording section is drawn from the
 * Call's recording flags, and the auto-callback button from the injected feature service.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.contact.Contact;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * Fragment that manages the advanced controls on the active call screen.
 * User actions are passed on to the parent fragment through {@link AdvancedControlsFragmentListener}.
 */

public class ActiveCallAdvancedControlsFragment extends DaggerFragment {
    public static final String TAG = "ActiveCallAdvancedControlsFragment";
    /**
     * Set to true in onViewCreated and onResume, and to false in onPause and hideFragment, so it
     * reflects whichever of these ran last; isFragmentVisible returns it.
     */
    protected boolean isVisible;

    /**
     * Every callback comes from a press on this panel, except onAdvancedControlsViewCreated, which
     * fires from onViewCreated, and onAdvancedControlsHide, which fires from hideFragment; the
     * recording toggle also passes the switch's checked state.
     */
    public interface AdvancedControlsFragmentListener {
        void onAdvancedControlsViewCreated();

        void onAdvancedControlsAddParticipant();

        void onAdvancedControlsAutoCallbackPressed();

        void onAdvancedControlsTransfer();

        void onAdvancedControlsHide();

        void onAdvancedControlsHold();

        void onAdvancedControlsMessaging();

        void onAdvancedControlsMessagingLong();

        void onAdvancedControlsConferenceControls();

        void onAdvancedControlsExtendCallPressed();

        void onAdvancedControlsMuteSpeakerPressed();

        void onAdvancedControlsMoveCallPressed();

        void onAdvancedControlsDropParticipantPressed();

        void onAdvancedControlsMobileLinkPressed();

        void onAdvancedControlsCallExclusionPressed();

        void onAdvancedControlsCallParkPressed();

        void onAdvancedControlsMergePressed();

        void onAdvancedControlRecordingButtonToggled(boolean isChecked);

        void onRecordingPauseResumeButtonPressed();
    }

    @BindView(R.id.advanced_avatar)
    protected ImageView avatar;
    /**
     * Injected when super.onAttach runs; setAvatar uses it to load the contact picture into the
     * avatar view.
     */
    @Inject
    protected ContactsImageStore contactsImageStore;
    @BindView(R.id.advanced_avatar_call_state_indicator)
    protected ImageView advancedControlsAvatarCallStateIndicator;
    @BindView(R.id.activecall_advctrl_add)
    protected View addParticipant;
    @BindView(R.id.drop_last_participant)
    protected CheckedTextView dropLastParticipant;
    @BindView(R.id.midcall_hold)
    protected ImageButton holdButton;
    @BindView(R.id.active_call_send_message)
    protected View messagingButton;
    @BindView(R.id.activecall_advctrl_confctrl)
    protected View conferenceControls;
    @BindView(R.id.midcall_call_park)
    protected CheckedTextView callParkFeature;
    @BindView(R.id.midcall_call_exclusion)
    protected CheckedTextView exclusionCallFeature;
    @BindView(R.id.midcall_merge_call)
    protected View mergeButton;
    @BindView(R.id.midcall_extend_call)
    protected TextView extendCallFeature;
    @BindView(R.id.silence_speaker)
    protected CheckedTextView muteSpeakerButton;
    @BindView(R.id.move_call)
    protected TextView moveCallButton;
    @BindView(R.id.midcall_mobile_link)
    protected CheckedTextView mobileLinkFeature;
    @BindView(R.id.hide_advanced_controls)
    protected View hideAdvancedControls;
    @BindView(R.id.midcall_auto_callback)
    protected CheckedTextView autoCallbackButton;

    @BindView(R.id.activecall_advctrl_transfer)
    protected View transferCall;

    /**
     * Injected in onAttach and used only by updateAutoCallback, to decide whether the
     * auto-callback button shows and whether it is lit.
     */
    @Inject
    protected VariableAvailabilityCallFeatureService callFeatureService;

    /**
     * The hold and unhold descriptions are passed together to ViewUtil.setContentDescription,
     * which picks between them from the button state.
     */
    @BindString(R.string.desc_active_call_hold)
    protected String holdDescription;
    @BindString(R.string.desc_active_call_unhold)
    protected String unholdDescription;
    @BindString(R.string.desc_active_call_extend_active)
    protected String activeExtendCallDescription;
    @BindString(R.string.desc_active_call_extend)
    protected String extendCallDescription;

    // Resources for colors
    @BindColor(R.color.mid_orange)
    protected int buttonLit;
    @BindColor(R.color.white)
    protected int buttonUnlit;

    @BindView(R.id.recording_Section_Layout)
    protected View recordingView;
    @BindView(R.id.recording_icon)
    protected ImageView recordingIcon;
    @BindView(R.id.recording_details)
    protected View recordingDetails;
    @BindView(R.id.recording_ctrl_item_switch)
    protected ToggleButton recordingSwitch;
    @BindView(R.id.recording_mid_action_button)
    protected Button recordingPauseResumeButton;
    @BindView(R.id.recording_mid_action_icon)
    protected ImageView recordingPauseResumeIcon;
    @BindView(R.id.recording_timer)
    protected TextView recordingStatusLabel;

    /**
     * Taken from the parent fragment in onAttach; every click handler below calls it, so it must
     * be set before any view is clicked.
     */
    protected AdvancedControlsFragmentListener listener;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bindings made in
     * onCreateView.
     */
    protected Unbinder unbinder;

    /**
     * Takes no arguments; the fragment has to be added as a child of a fragment that implements
     * AdvancedControlsFragmentListener, or onAttach throws.
     */
    public static ActiveCallAdvancedControlsFragment newInstance() {
        return new ActiveCallAdvancedControlsFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // The listener is the parent fragment, not the activity; when there is no parent at all,
        // instanceof is false too and the exception message reads "null must implement ...".
        if (getParentFragment() instanceof AdvancedControlsFragmentListener) {
            listener = (AdvancedControlsFragmentListener) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment() + " must implement AdvancedControlsFragmentListener");
        }
        // DaggerFragment's onAttach does the member injection, so the @Inject fields are usable
        // only after this call.
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.active_call_advanced_controls_fragment, container, false);
        // Binds the @BindView, @BindString, @BindColor and @OnClick members; before this point
        // every view field is null, and the setters below do nothing.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isVisible = true;

        // The parent is told before the click handlers are set, and the views are already bound,
        // so it can call the setters here to bring the panel up to date with the call.
        listener.onAdvancedControlsViewCreated();
        setOnClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so that isFragmentVisible already reports false while the
        // pause is in progress.
        isVisible = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound view fields back to null, which is why each setter
        // checks its view for null before using it.
        unbinder.unbind();
    }

    /**
     * Marks the fragment as not visible and asks the listener to hide the advanced controls.
     */
    public void hideFragment() {
        isVisible = false;
        listener.onAdvancedControlsHide();
    }

    protected void setOnClickListeners() {
        hideAdvancedControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFragment();
            }
        });
        addParticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsAddParticipant();
            }
        });
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdvancedControlsHold();
            }
        });
        transferCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdvancedControlsTransfer();
            }
        });
        messagingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMessaging();
            }
        });
        // Returning true consumes the long press, so the normal click on the messaging button does
        // not also fire.
        messagingButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onAdvancedControlsMessagingLong();
                return true;
            }
        });
        conferenceControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsConferenceControls();
            }
        });
        extendCallFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsExtendCallPressed();
            }
        });
        muteSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMuteSpeakerPressed();
            }
        });
        moveCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMoveCallPressed();
            }
        });
        dropLastParticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsDropParticipantPressed();
            }
        });
        mobileLinkFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMobileLinkPressed();
            }
        });
        exclusionCallFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsCallExclusionPressed();
            }
        });
        callParkFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsCallParkPressed();
            }
        });
        mergeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdvancedControlsMergePressed();
            }
        });
        recordingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToggleButton flips its checked state before it calls click listeners, so
                // isChecked here is the new state the user has just chosen.
                listener.onAdvancedControlRecordingButtonToggled(((ToggleButton) v).isChecked());
            }
        });
        recordingPauseResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecordingPauseResumeButtonPressed();
            }
        });
    }

    /**
     * Wired by ButterKnife.bind in onCreateView rather than in setOnClickListeners; it forwards
     * the press the same way the other controls do.
     */
    @OnClick(R.id.midcall_auto_callback)
    protected void onAdvancedControlAutoCallbackButtonPressed() {
        listener.onAdvancedControlsAutoCallbackPressed();
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because the field is bound only in
     * between.
     */
    public ImageView getAvatar() {
        return avatar;
    }

    /**
     * Does nothing while the view is not bound; otherwise the image store fills the avatar from
     * the contact and number, with contactImageResId as the resource it is handed.
     */
    public void setAvatar(Contact contact, int contactImageResId, String number) {
        if (avatar != null) {
            contactsImageStore.setContactImageView(avatar, contact, number, contactImageResId);
        }
    }

    public ImageView getAvatarIndicator() {
        return advancedControlsAvatarCallStateIndicator;
    }

    public void setAddParticipantEnabled(boolean isEnabled) {
        if (addParticipant == null) return;
        ViewUtil.toggleViewEnable(addParticipant, isEnabled);
    }

    public void setTransferCallButtonEnabled(boolean isEnabled) {
        if (transferCall == null) return;
        ViewUtil.toggleViewEnable(transferCall, isEnabled);
    }

    public void showTransferCallControls(boolean isVisible) {
        if (transferCall == null) return;
        transferCall.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    public void showConferenceControls(boolean isVisible) {
        if (conferenceControls == null) return;
        conferenceControls.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    public void setDropLastParticipantEnabled(boolean isEnabled) {
        if (dropLastParticipant == null) return;
        ViewUtil.toggleViewEnable(dropLastParticipant, isEnabled);
    }

    /**
     * Sets only visibility, from CallUtil.shouldDropLastParticipantBeAllowed; whether the button
     * is enabled is set separately through setDropLastParticipantEnabled.
     */
    public void updateDropLastParticipant(Call call) {
        if (dropLastParticipant == null) return;
        dropLastParticipant.setVisibility(ViewUtil.visibleOrGone(CallUtil.shouldDropLastParticipantBeAllowed(call)));
    }

    public void setExtendCallbuttonEnabled(boolean enabled) {
        if (extendCallFeature == null) return;
        ViewUtil.toggleViewEnable(extendCallFeature, enabled);
    }

    /**
     * A lit state shows the hold-on icon and any other state the hold-off icon; the content
     * description is then chosen from the same state.
     */
    public void setHoldButtonState(ToggleButtonState buttonState) {
        if (holdButton == null) return;
        ViewUtil.setToggleButtonState(holdButton, buttonState, ToggleButtonState.isLit(buttonState) ? R.drawable.ic_activecall_hold_on : R.drawable.ic_activecall_hold_off);
        ViewUtil.setContentDescription(holdButton, buttonState, holdDescription, unholdDescription);
    }

    /**
     * isThereAnyCellularCall takes priority: when it is true, enabledButton is ignored.
     */
    public void toggleHoldButton(boolean isThereAnyCellularCall, boolean enabledButton) {
        if (holdButton == null) return;
        if (isThereAnyCellularCall) {
            // The button is dimmed to look disabled (alpha 0.3) but stays enabled.
            holdButton.setAlpha(ViewUtil.VIEW_ALPHA_LEVEL_DURING_CELLULAR_CALL);
            holdButton.setEnabled(true);
        } else {
            // This path is used only when isThereAnyCellularCall is false, and it follows enabledButton.
            ViewUtil.toggleViewEnable(holdButton, enabledButton);
        }
    }

    public void showMessagingButton(boolean isVisible) {
        if (messagingButton == null) return;
        messagingButton.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    public void toggleMessagingButton(boolean enabled) {
        if (messagingButton == null) return;
        ViewUtil.toggleViewEnable(messagingButton, enabled);
    }

    /**
     * Follows the same pattern as the hold button: a lit state gets the active extend icon, and
     * the two extend descriptions are picked by state.
     */
    public void setExtendButtonState(ToggleButtonState buttonState) {
        if (extendCallFeature == null) return;
        ViewUtil.setToggleButtonState(extendCallFeature, buttonState, ToggleButtonState.isLit(buttonState) ? R.drawable.ic_activecall_extend_active : R.drawable.ic_activecall_extend);
        ViewUtil.setContentDescription(extendCallFeature, buttonState, activeExtendCallDescription, extendCallDescription);
    }

    public void showMuteSpeakerButton(boolean isVisible) {
        if (muteSpeakerButton == null) return;
        muteSpeakerButton.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    // Recording Feature Section
    public void showRecordingDetails(Call call, boolean isInAdvancedConferenceControls) {
        // A call that is paused still counts as recording here, so the switch stays checked and
        // the pause/resume controls stay shown while recording is paused.
        boolean isRecordingActiveOrPaused = call.isRecordingActive() || call.isRecordingPaused();
        boolean shouldShowRecordControls = isRecordingActiveOrPaused && call != null;

        if (recordingIcon != null) {
            // Always updated, even when recording is off, so the icon falls back to the plain
            // feature icon.
            recordingIcon.setImageResource(getDrawableForRecordIndicator(call));
        }
        if (recordingSwitch != null) {
            // Makes the switch visible on every refresh, which undoes any earlier
            // hideRecordingSwitch.
            recordingSwitch.setVisibility(View.VISIBLE);
            recordingSwitch.setChecked(shouldShowRecordControls);
        }
        if (recordingStatusLabel != null) {
            recordingStatusLabel.setVisibility(ViewUtil.visibleOrGone(shouldShowRecordControls));
        }
        if (recordingDetails != null) {
            // The details row needs both an active or paused recording and the advanced conference
            // controls; the status label needs only the recording.
            recordingDetails.setVisibility(ViewUtil.visibleOrGone(shouldShowRecordControls && isInAdvancedConferenceControls));
        }
        // Example: with recording active and not paused, the button reads pause, the icon is the
        // pause icon and the label shows the on text in orange; when it is paused, these become
        // resume, the resume icon and the paused text in light blue. With no recording, this block
        // is skipped and these views keep their last text and icon, hidden where they are gone.
        if (shouldShowRecordControls) {
            if (recordingPauseResumeButton != null) {
                recordingPauseResumeButton.setText(getRecordingButtonActionText(call));
            }
            if (recordingPauseResumeIcon != null) {
                recordingPauseResumeIcon.setImageResource(getDrawableForRecordingMidActionIcon(call));
            }
            if (recordingStatusLabel != null) {
                recordingStatusLabel.setText(getTimerLabelText(call));
                // The color resource id is resolved against the host activity, so this needs the
                // fragment to be attached.
                recordingStatusLabel.setTextColor(ContextCompat.getColor(getActivity(), getRecordingLabelTextColor(call)));
            }
        }
    }

    private int getDrawableForRecordIndicator(Call call) {
        // Paused is checked before active, so a call that reports both flags shows the paused
        // indicator.
        return call.isRecordingPaused() ? R.drawable.ic_activecall_advctrl_recording_paused :
                (call.isRecordingActive() ? R.drawable.ic_activecall_advctrl_recording_active : R.drawable.ic_activecall_advctrl_feature_recording);
    }

    /**
     * While recording is paused, the action offered is resume; otherwise it is pause. The three
     * helpers below use the same paused test, so the icon, text and color always agree.
     */
    private int getDrawableForRecordingMidActionIcon(Call call) {
        return call.isRecordingPaused() ? R.drawable.ic_action_resume_recording : R.drawable.ic_action_pause_recording;
    }

    private int getTimerLabelText(Call call) {
        return call.isRecordingPaused() ? R.string.recording_is_paused : R.string.recording_is_on;
    }

    private int getRecordingLabelTextColor(Call call) {
        return call.isRecordingPaused() ? R.color.light_blue : R.color.mid_orange;
    }

    private int getRecordingButtonActionText(Call call) {
        return call.isRecordingPaused() ? R.string.resume : R.string.pause;
    }

    /**
     * The checked state and the text color (orange when lit, white otherwise) both follow
     * ToggleButtonState.isLit; the call exclusion and call park setters below follow the same
     * scheme.
     */
    public void setMuteSpeakerButtonState(ToggleButtonState buttonState) {
        if (muteSpeakerButton == null) return;
        if (ToggleButtonState.isLit(buttonState)) {
            muteSpeakerButton.setChecked(true);
            muteSpeakerButton.setTextColor(buttonLit);
        } else {
            muteSpeakerButton.setChecked(false);
            muteSpeakerButton.setTextColor(buttonUnlit);
        }
    }


    public void showMoveCallButton(boolean isVisible) {
        if (moveCallButton == null) return;
        moveCallButton.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    public void setMoveCallButtonEnabled(boolean enabled) {
        if (moveCallButton == null) return;
        ViewUtil.toggleViewEnable(moveCallButton, enabled);
    }

    /**
     * Private, and called only from updateAutoCallback, which decides visibility from feature
     * availability.
     */
    private void showAutoCallbackButton(boolean isVisible) {
        if (autoCallbackButton == null) return;
        autoCallbackButton.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    /**
     * When lit the button is checked, orange and shows the on icon; otherwise it is unchecked,
     * white and shows the off icon.
     */
    private void setAutoCallBackButtonState(ToggleButtonState buttonState, boolean isAnswered) {
        if (autoCallbackButton == null) return;

        boolean isLit = ToggleButtonState.isLit(buttonState);
        autoCallbackButton.setChecked(isLit);

        final int buttonColorToUse = isLit ? buttonLit : buttonUnlit;
        final int buttonDrawableToUse = isLit ? R.drawable.ic_activecall_advctrl_feature_autocallback_on : R.drawable.ic_activecall_advctrl_feature_autocallback_off;

        autoCallbackButton.setTextColor(buttonColorToUse);
        // Passing 0 for top, right and bottom leaves those positions without a drawable, so only
        // the left icon is set.
        autoCallbackButton.setCompoundDrawablesWithIntrinsicBounds(buttonDrawableToUse, 0, 0, 0);
        // Auto-callback can be changed only before the call is answered; once isAnswered is true,
        // the button is disabled whatever its lit state.
        ViewUtil.toggleViewEnable(autoCallbackButton, !isAnswered);
    }

    public void showCallExclusionButton(boolean isVisible) {
        if (exclusionCallFeature == null) return;
        exclusionCallFeature.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    public void setCallExclusionButtonEnabled(boolean isEnabled) {
        if (exclusionCallFeature == null) return;
        ViewUtil.toggleViewEnable(exclusionCallFeature, isEnabled);
    }

    public void setCallExclusionButtonState(ToggleButtonState buttonState) {
        if (exclusionCallFeature == null) return;
        if (ToggleButtonState.isLit(buttonState)) {
            exclusionCallFeature.setChecked(true);
            exclusionCallFeature.setTextColor(buttonLit);
        } else {
            exclusionCallFeature.setChecked(false);
            exclusionCallFeature.setTextColor(buttonUnlit);
        }
    }


    public void showCallParkButton(boolean isVisible) {
        if (callParkFeature == null) return;
        callParkFeature.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    public void setCallParkButtonEnabled(boolean isEnabled) {
        if (callParkFeature == null) return;
        ViewUtil.toggleViewEnable(callParkFeature, isEnabled);
    }

    public void setCallParkButtonState(ToggleButtonState buttonState) {
        if (callParkFeature == null) return;
        if (ToggleButtonState.isLit(buttonState)) {
            callParkFeature.setChecked(true);
            callParkFeature.setTextColor(buttonLit);
        } else {
            callParkFeature.setChecked(false);
            callParkFeature.setTextColor(buttonUnlit);
        }
    }

    public void setMergeButtonEnabled(boolean isEnabled) {
        if (mergeButton == null) return;
        ViewUtil.toggleViewEnable(mergeButton, isEnabled);
    }

    /**
     * Shows or hides the whole recording section; showRecordingDetails only adjusts the views
     * inside it.
     */
    public void showRecordingView(boolean isVisible) {
        if (recordingView == null) return;
        recordingView.setVisibility(ViewUtil.visibleOrGone(isVisible));
    }

    public void setRecordingViewEnabled(boolean isEnabled) {
        if (recordingView == null) return;
        ViewUtil.toggleViewEnable(recordingView, isEnabled);
    }

    public void setPauseResumeButtonEnabled(boolean isEnabled) {
        if (recordingPauseResumeButton == null) return;
        ViewUtil.toggleViewEnable(recordingDetails, isEnabled);
    }

    /**
     * This only lasts until the next showRecordingDetails, which makes the switch visible again.
     */
    public void hideRecordingSwitch() {
        if (recordingSwitch == null) return;
        recordingSwitch.setVisibility(View.GONE);
    }

    public void updateMobileLinkButtonState(Call call) {
        if (mobileLinkFeature == null) return;
        // Mobile link is shown only for advanced conference calls; for every other call it is
        // removed from the layout.
        if (CallUtil.isAdvancedConferenceCall(call)) {
            mobileLinkFeature.setVisibility(View.VISIBLE);

            final boolean isMobileLinkAllowed = CallUtil.isMobileLinkAllowed(call);
            final boolean isMobileLinkConected = CallUtil.isMobileLinkConnected(call);
            // A link that is already connected keeps the button enabled even when a new link is
            // not allowed, so the user can still reach it to act on the existing link.
            ViewUtil.toggleViewEnable(mobileLinkFeature, isMobileLinkAllowed || isMobileLinkConected);

            // Checked state and orange text both mean connected, not merely allowed.
            mobileLinkFeature.setChecked(isMobileLinkConected);
            int textColor = isMobileLinkConected ? buttonLit : buttonUnlit;
            mobileLinkFeature.setTextColor(textColor);

        } else {
            mobileLinkFeature.setVisibility(View.GONE);
        }
    }

    public void updateAutoCallback(Call call) {
        // When the service is not available the method returns at once, and the button keeps
        // whatever visibility and state it had before.
        if (!callFeatureService.isServiceAvailable()) return;

        boolean isAvailable = callFeatureService.isFeatureAvailable(FeatureType.AUTO_CALLBACK);
        showAutoCallbackButton(isAvailable);

        // The lit state comes from the service's enabled flag, not from the call, and it is
        // applied even when the feature is unavailable and the button hidden; the call only
        // decides whether the button stays enabled.
        setAutoCallBackButtonState(callFeatureService.isAutoCallbackEnabled() ? ToggleButtonState.LIT : ToggleButtonState.UNLIT, call.isAnswered());
    }

    /**
     * Reads the visibility field kept by the lifecycle methods and hideFragment, not the base
     * class's visibility check.
     */
    public boolean isFragmentVisible() {
        return isVisible;
    }
}
