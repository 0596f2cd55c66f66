package com.jaltatia.android.flare.calls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import butterknife.BindView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.conferences.ConferenceLockedDialog;
import com.jaltatia.android.flare.calls.conferences.MobileLinkActivity;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.SortOrDisplayChangedListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.BrandingImageDownloadStatusListener;
import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableStatusListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.media.AudioDeviceManagerListener;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.media.gui.PlaneViewGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActiveCallFragmentImpl extends AbstractCallFragment implements ActiveCallFragment, ContactsItemChangedListener,
                                                        SortOrDisplayChangedListener ,CapabilitiesChangedListener,
                                                        NetworkStatusListener, FeatureStatusChangeListener, VoipSessionEndedListener,
                                                        AudioDeviceManagerListener, ConferencePasscodeDialog.ParentFragmentListener, ConferenceLockedDialog.OnConferenceLockedDialogButtonClickedListener, BrandingImageDownloadStatusListener, LinkQualityListener, BrandingUrlAvailableStatusListener, SliderFragment.SliderFragmentListener,
                                                        ActiveCallAdvancedControlsFragment.AdvancedControlsFragmentListener {
	@BindView(R.id.active_talker_layout)
	TextView activeTalkerLayout;
	@Inject
	protected CallFeatureService callFeatureService;
	@Inject
	protected CollaborationManager collaborationManager;
	private Conference conference;
	@BindView(R.id.connecting_video)
	protected View connectingVideoProgressSpinner;
	@Inject
	protected ContactFormatter contactFormatter;
	private ContentSharingHandler contentSharingHandler;
	@DefaultSharedPreferences
	@Inject
	protected SharedPreferences preferences;
	private MenuItem swapVideoMenuItem;
	@BindView(R.id.video_layout)
	protected ViewGroup videoCallViewGroup;
	@Inject
	protected VideoCaptureManager videoCaptureManager;
	@BindView(R.id.video_collab_layout)
	protected ViewGroup videoCollabViewGroup;
	@Inject
	protected VideoUXManager videoUXManager;
	@Inject
	protected VoipFnuManager voipFnuMgr;
	private final Logger log = LoggerFactory.getLogger(ActiveCallFragmentImpl.class);

	/**
	 * Asks the call to change its video mode while the call is already running. Both outcomes
	 * re-layout the screen only when a front session exists, because the layout reads from it.
	 */
	private void escalateToVideoCall(final VideoMode videoMode) {
		call.setVideoMode(videoMode, new CallCompletionHandler() {
			public void onSuccess() {
				log.debug("Video escalation request accepted");
				if (frontSession != null) {
					refreshScreenLayout();
				}
			}

			// On failure the plane view is detached and the video channel reset, so no empty video
			// surface stays on screen after the mode change was rejected.
			public void onError(CallException e) {
				showVideoModeUpdateFailure(videoMode);
				log.warn("Video escalation request failed. Error = {}", e.getError());
				if (frontSession != null) {
					refreshScreenLayout();
					PlaneViewGroup planeViewGroup = videoUXManager.getPlaneViewGroup();
					if(planeViewGroup != null) {
                        videoCallViewGroup.removeView(planeViewGroup);
                        videoUXManager.resetVideoChannel();
                    }
				}
			}
		});
	}

	/**
	 * Inform local user of problem trying to escalate to a video call
	 * @param videoMode determines which direction (send/receive) should be used
	 */
	private void showVideoModeUpdateFailure(VideoMode videoMode) {
		// Only a failed full two-way request tells the user. Other modes fail silently and are
		// only logged.
		if (videoMode == VideoMode.SEND_RECEIVE) {
			final FragmentActivity activity = getActivity();
			// The fragment may already be detached when the async callback arrives. With no
			// activity there is no context for the dialog, so it returns.
			if (activity == null) {
				return;
			}

			new AlertDialog.Builder(activity)
					.setTitle(R.string.activecall_cannot_add_video)
					.setMessage(R.string.activecall_cannot_add_video_message)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> { /* do nothing */ })
					.create()
					.show();
		}
	}

	/**
	 * Adds the video channel to the call with the given video mode, then answers an incoming call
	 * or starts an outgoing one. If adding video fails, the call is answered or started as audio.
	 * @param videoMode The video mode to use
	 *
	 */
	private void startVideoCall(VideoMode videoMode) {

		log.debug("startVideoCall: setVideoMode: {}", videoMode);

		call.setVideoMode(videoMode, new CallCompletionHandler() {
			@Override
			public void onSuccess() {
                onVideoStartSuccess();
			}

			@Override
			public void onError(CallException exception) {
                onVideoStartFailure(exception);
			}
		});
	}


    /**
     * The video channel has to be added before accept or start. That way the call is answered or
     * placed with video from its first media negotiation.
     */
    private void onVideoStartSuccess() {
		if(call != null) {
			if (call.isIncoming()) {
				log.info("startVideoCall: Video channel added, answering a video call");
				call.accept();
			} else {
				log.info("startVideoCall : Video channel added, starting a video call {}, " +
								"total video channels {} ", ObjectUtil.getUnqualifiedObjectName(call),
						call.getVideoChannels().size());
				refreshScreenLayout();
				//Connecting the video spinner on profile based on the visibility
				if (!call.getConference().getRetrieveParticipantListCapability().isAllowed()) {
					connectingVideoProgressSpinner.bringToFront();
					connectingVideoProgressSpinner.setVisibility(View.VISIBLE);
				}
				call.start();
			}
		}
	}

    /**
     * A failed video add never blocks the call. The same accept or start path runs, so the call
     * goes ahead as audio only.
     */
    private void onVideoStartFailure(CallException exception) {
		if(call != null) {
			if(call.isIncoming()) {
				log.warn("Video channel add failed. Answering as audio session. Exception: {}", exception.getError());
				call.accept();
			} else {
				log.warn("Video channel add failed. Starting as audio session. Exception: {}", exception.getError());
				call.start();
			}
		}
	}

	@Override
	public void onCallIncomingVideoAddRequestReceived(Call remoteCall) {
		// The escalation is accepted only when the call allows video mode updates. Otherwise the
		// request is ignored and only a warning is logged.
		if (remoteCall.getUpdateVideoModeCapability().isAllowed()) {
			// this is responding to an escalation request
			remoteCall.acceptVideo(remoteCall.isConference() ? VideoMode.SEND_RECEIVE : VideoMode.RECEIVE_ONLY, new CallCompletionHandler() {
				@Override
				public void onSuccess() {
					log.debug("Accepted incoming request for video escalation");
				}

				@Override
				public void onError(CallException e) {
					log.warn("Far end escalation request could not be accepted. Reason = {}", e.getError());
					refreshScreenLayout();
				}
			});
		} else {
			log.warn("Ignoring video add request since we don't have the capability to update video channels");
		}
	}

	@Override
	public void onCallRemoteControlVideoModeRequested(Call remoteCall, VideoMode requestedVideoMode) {
		log.debug("onCallRemoteControlVideoModeRequested");
	}

	/**
	 * The plane view group is shared, so it may still be attached to another parent. Android
	 * throws if a view with a parent is added again, so it is removed from its old parent before
	 * being added here.
	 */
	private void handleVideoCallResumed() {
		View videoView = videoUXManager.getPlaneViewGroup();

		if(videoView == null) {
			log.warn("Plane view group not initialized");
			return;
		}

		ViewGroup parent = (ViewGroup) videoView.getParent();
		if (parent != null) {
			parent.removeView(videoView);
		}

		log.lifecycle("handleVideoCallResumed: addView");
		videoCallViewGroup.addView(videoView);
		videoUXManager.updateVideoViewsForVideoChannelsUpdated(videoCallViewGroup, call, true);
		addRemoteVideoPlaneListener();

		// A value of -1 means the call has no outgoing video channel. Capture starts only for a
		// real channel id, and only when capture is currently stopped, so capture is never started
		// twice.
		int defaultOutgoingVideoChannelId = CallUtil.getDefaultVideoChannelId(call);

		if (CallUtil.canUseVideoCamera(call, videoUXManager) && defaultOutgoingVideoChannelId != -1) {
			if (videoCaptureManager.isCaptureStopped()){
				videoCaptureManager.startCapture(defaultOutgoingVideoChannelId, null);
			}
		} else {
			log.debug("Stopping capture: not transmitting");
			// This branch is also reached when the id is -1, so the stop call may receive -1.
			videoCaptureManager.stopCaptureForVideoChannel(defaultOutgoingVideoChannelId);
		}
	}

	/**
	 * Updates visibility of swap video action in overflow menu
	 */
	private void updateSwapVideoMenuItem() {
		// The menu item stays null until the options menu is created, and nothing is done until
		// then. Visibility, enabled state and action mode are always set together, so the item
		// never shows while disabled.
		if (swapVideoMenuItem != null) {
			if (canSwapVideo()) {
				swapVideoMenuItem.setVisible(true);
				swapVideoMenuItem.setEnabled(true);
				swapVideoMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else {
				swapVideoMenuItem.setVisible(false);
				swapVideoMenuItem.setEnabled(false);
				swapVideoMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			}
		}
	}

	/**
	 * Is video swapping allowed in current state;
	 * * Conditions:
	 *  - active call must be of {@link CallUtil#isVideoCall(Call) video call type}
	 *  - content must be {@link CallUtil#isCollabSharingCall(VoipSession) visible} in this call
	 *  - screen orientation must be landscape
	 *
	 * @return see method description
	 */
	private boolean canSwapVideo() {
		return CallUtil.isVideoCall(call) && CallUtil.isCollabSharingCall(frontSession)
				&& getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Sets up the initial order of the video/collab containers.
	 * The order of videoCollabWindowContainer is same as callViewContainerOrder.
	 * When the user toggles the orientation, the order of container should be same as
	 * last known order of container in landscape
	 */
	private void initializeVideoCollabContainerOrder() {
		// Portrait always uses the default order. The order saved on the front session applies
		// only in landscape, so a rotation back to landscape restores the last landscape
		// arrangement.
		CallViewContainerOrder callViewContainerOrder = CallViewContainerOrder.getDefaultOrder();

		//getting the order from front session
		if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			// This dereferences frontSession without a null check, so it must be set before this
			// runs in landscape.
			callViewContainerOrder = frontSession.getCallViewContainerOrder();
		}

		// Swapping only makes sense with exactly the two containers, video and collab, present.
		// With any other child count nothing is reordered.
		if (videoCollabViewGroup != null && videoCollabViewGroup.getChildCount() == 2) {
			//currently first view of videoCollabViewGroup is different from callViewContainerOrder.
			//so we need to swap it.
			if (CallViewContainerOrder.lookup(videoCollabViewGroup.getChildAt(0).getId()) != callViewContainerOrder) {
				swapVideo();
			}
		}
	}

	/**
	 * Swap video and content sharing app windows under callViewContainerOrder.
	 */
	private void handleSwapVideo() {

		CallViewContainerOrder callViewContainerOrder = frontSession.getCallViewContainerOrder();

		// The slider is detached while SHARING is still the current order, before the order flips
		// to VIDEO. The shared content then leaves the primary position without a floating slider
		// window left over.
		if (callViewContainerOrder == CallViewContainerOrder.SHARING) {
			handleSliderOnVideoSwap();
		}

		// The order toggles between the two values. Any value other than SHARING becomes SHARING.
		callViewContainerOrder = callViewContainerOrder == CallViewContainerOrder.SHARING ? CallViewContainerOrder.VIDEO : CallViewContainerOrder.SHARING;

		// Store the toggled order on the front session
		frontSession.setCallViewContainerOrder(callViewContainerOrder);

		//updating the order on the screen
		swapVideo();
	}

	/**
	 * Cancel slider window if visible in current call when user swaps screensharing and video.
	 * 
	 */
	private void handleSliderOnVideoSwap() {
		if (contentSharingHandler != null && contentSharingHandler.isSliderContentWindowVisible()) {
			contentSharingHandler.detachSliderContentWindow(collaborationManager.getCollaborationForCall(call), true);
		}
	}

	/**
	 * Swaps the two container views (video/collab) in the video window, exchanging their
	 * layout params, and updates the content sharing participant label.
	 */
	private void swapVideo() {
		//swaps the video/collab view in the view group container
		if (videoCollabViewGroup != null && videoCollabViewGroup.getChildCount() == 2) {
			// The two children's layout params are exchanged and the bottom view is re-inserted at
			// index 0. The views trade both their position and their size or placement.
			View top = videoCollabViewGroup.getChildAt(0);
			View bottom = videoCollabViewGroup.getChildAt(1);

			ViewGroup.LayoutParams topLayoutParams = top.getLayoutParams();
			ViewGroup.LayoutParams bottomLayoutParams = bottom.getLayoutParams();

			// The bottom view is removed before its params change. Re-adding it at index 0 then
			// puts it first without duplicating the child.
			videoCollabViewGroup.removeView(bottom);

			top.setLayoutParams(bottomLayoutParams);
			bottom.setLayoutParams(topLayoutParams);

			videoCollabViewGroup.addView(bottom, 0);
		}

		// This runs even when nothing was swapped, so the label always matches the current
		// arrangement.
		updateContentSharingParticipantLabel();
	}

	/**
	 * Is active talker eligible to be drawn on current UI;
	 * Conditions:
	 *  - current call must be of {@link CallUtil#isConferenceCall(Call) conference type}
	 *  - advanced controls are not shown
	 *  - call is not held
	 * @return see method description
	 */
	private boolean canShowActiveTalker() {
		// Here frontSession must be non-null. The conference check comes first and short-circuits,
		// so a non-conference call never reads it.
		return CallUtil.isConferenceCall(call) && !isAdvancedControlsFragmentVisible() && !frontSession.isHeld();
	}

	/**
	 * Show or hide the active talker based on the call state.
	 */
	private void updateActiveTalker() {
		if(call == null) {
			log.warn("Escape: updateActiveTalker while call is null");
			return;
		}
		ActiveParticipant activeTalker = getActiveTalker();

		if (activeTalker != null && canShowActiveTalker()) {
			String activeTalkerName = contactFormatter.getDisplayNameForParticipant(activeTalker, activeTalker.getBestContactMatch());
			activeTalkerLayout.setText(activeTalkerName);
			activeTalkerLayout.bringToFront();
			activeTalkerLayout.setVisibility(View.VISIBLE);
		} else {
			activeTalkerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the first active talker is shown. The list is copied before indexing, so the element
	 * read comes from a stable snapshot. It returns null when there is no conference or the list
	 * is empty.
	 */
	private ActiveParticipant getActiveTalker() {
		ActiveParticipant activeTalker = null;
		if (conference != null) {
			List<ActiveParticipant> activeTalkers = new ArrayList<>(conference.getActiveTalkers());
			if (!activeTalkers.isEmpty()) {
				activeTalker = activeTalkers.get(0);
			}
		}
		return activeTalker;
	}

    private void updateMobileLinkButtonState() {
        ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();

        if (isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
            advancedControlsFragment.updateMobileLinkButtonState(call);
        }
    }

	private void mobileLinkClicked() {
		log.info("Mobile link pressed on {}", callSummary());
		// When a link is already connected, the disconnect options are offered instead of starting
		// a new link. The advanced controls are hidden before MobileLinkActivity opens.
		if (CallUtil.isMobileLinkConnected(call)) {
			showMobileLinkDisconnectOptionsDialog();
		} else {
			hideAdvancedControlsFragmentIfVisible();
			final Intent intent = new Intent(getActivity(), MobileLinkActivity.class);
			// MobileLinkActivity receives the call id under the extra key "CALL_ID".
			intent.putExtra("CALL_ID", call.getCallId());
			startActivity(intent);
		}
	}

	/**
	 * Disconnects a mobile link.
	 * @param disconnectRoomSystem - true if user selected to stop mobile link AND disconnect room system, false if to stop mobile link
	 * @param shouldEndCall - true if call should be ended
	 */
	private void disconnectMobileLink(boolean disconnectRoomSystem, boolean shouldEndCall) {
		log.debug("disconnectMobileLink");

		// Nothing happens when no link is connected. In that case, even with shouldEndCall true,
		// the call is not ended here.
		if (CallUtil.isMobileLinkConnected(call)) {
			log.debug("Requesting to disconnect mobile link, disconnectRoomSystem={}, endCall={} ", disconnectRoomSystem, shouldEndCall);

			call.getConference().getMobileLink().disconnect(disconnectRoomSystem, new CallCompletionHandler() {
				@Override
				public void onSuccess() {
					log.debug("Mobile link disconnected successfully");
					// The call is ended on both success and failure. A failed link disconnect
					// never leaves the user's end-call request unfulfilled.
					if (shouldEndCall) {
						processEndCallButtonPress();
					}
				}

				@Override
				public void onError(CallException e) {
					log.warn("Disconnect mobile link failed with error={}", e);
					if (shouldEndCall) {
						processEndCallButtonPress();
					}
				}
			});
		}
	}

	/**
	 * Determine the state of the call park button. It may need to be lit and enabled
	 * or unlit and enabled.
	 */
	void determineCallParkButtonState() {
		ActiveCallAdvancedControlsFragment advancedControlsFragment = getAdvancedControlsFragment();
		if (!isAdvancedControlsFragmentVisible(advancedControlsFragment)) {
			return;
		}
		// Regular park and park-with-slot are judged separately. The button is shown when either
		// one is allowed, but its lit state follows regular park only.
		boolean isCallParkAllowed = frontSession.isCallParkAvailable();
		boolean isParked = frontSession.isParked();
		boolean isParkWithSlotAllowed = callFeatureService.isServiceAvailable() &&
				callFeatureService.getParkCallWithSlotCapability() != null &&
				callFeatureService.getParkCallWithSlotCapability().isAllowed();

		log.debug("Update call park button >> callId={} isCallParkAllowed={} isParked={}",
				getCallID(), isCallParkAllowed, isParked);

		advancedControlsFragment.showCallParkButton(isCallParkAllowed || isParkWithSlotAllowed);
		if (isCallParkAllowed) {
			if (isParked) {
				advancedControlsFragment.setCallParkButtonState(ToggleButtonState.LIT);
				advancedControlsFragment.setCallParkButtonEnabled(frontSession.canUnpark());
			} else {
				advancedControlsFragment.setCallParkButtonState(ToggleButtonState.UNLIT);
				advancedControlsFragment.setCallParkButtonEnabled(frontSession.canPark());
			}
		}

		// In IPO mode the enabled state is set again here and replaces any value set above.
		// Park-with-slot capability plus an established, unheld call decides it.
		if (PreferencesUtil.isIPOEnabled(preferences)) {
			// User is allowed to park with slot
			// - Call must be established and not held
			advancedControlsFragment.setCallParkButtonEnabled(isParkWithSlotAllowed &&
					frontSession.isEstablished() &&
					!frontSession.isHeld());
		}
	}

	/**
	 * Handle user call park action request. Call park action request might be a park, unpark, park to slot.
	 */
	private void onCallParkClicked() {
		int callId = getCallID();

		// Park to slot takes priority over park and unpark whenever the feature service allows it,
		// even when the call is already parked.
		if (callFeatureService.isServiceAvailable() && callFeatureService.getParkCallWithSlotCapability().isAllowed()) {
			createSlotNumberDialog();
		} else if (frontSession.isParked()) {
			log.info("Call unpark pressed on callId={}", callId);
			voipFnuMgr.unparkCall(callId);
		} else {
			log.info("Call park pressed on callId={}", callId);
			voipFnuMgr.parkCall(callId);
		}
	}

	private void onCallUnparkClicked(View view) {
		int callId = getCallID();
		log.info("onCallUnparkClicked for callId={}", callId);
		voipFnuMgr.unparkCall(callId);
	}

	/**
	 * Create a slot number dialog to to get slot number to proceed with callPark to slot.
	 */
	private void createSlotNumberDialog() {
		LayoutInflater factory = LayoutInflater.from(getContext());
		View slotNumberDialogView = factory.inflate(R.layout.slot_number_dialog, null);
		final EditText participantAddress = slotNumberDialogView.findViewById(R.id.slot_address);

		// The OK button starts disabled when the field is empty and is re-enabled on every text
		// change. This blocks an empty slot address from being sent.
		final AlertDialog slotNumberDialog = new AlertDialog.Builder(getContext())
				.setTitle(getString(R.string.slot_number_label))
				.setView(slotNumberDialogView)
				.setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						String slotAddress = participantAddress.getText().toString();
						callFeatureService.parkCallToSlot(slotAddress, new FeatureCompletionHandler() {
							@Override
							public void onSuccess() {
								log.debug("call parked successfully");
							}

							@Override
							public void onError(FeatureException e) {
								log.debug("call park failed with error: {}", e.getError());
								ViewUtil.showErrorDialog(getActivity(), getString(R.string.call_park_failure));
							}
						});
					}
				}).setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();

		// getButton returns the dialog's buttons only after show(). The OK button is looked up
		// after the dialog is shown for that reason.
		slotNumberDialog.show();
		// Touches outside the dialog do not cancel it. Closing it takes Cancel or the back key.
		slotNumberDialog.setCanceledOnTouchOutside(false);

		final Button okButton = slotNumberDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setEnabled(!participantAddress.getText().toString().isEmpty());

		participantAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				okButton.setEnabled(s.length() > 0);
			}
		});
	}

	/**
	 * Creates a dialog to present endpoint disconnect options,
	 * - Stop mobile link and disconnect endpoint while in the call experience
	 * - Stop mobile link and keep endpoint connected to the media call(s)
	 */
	private void showMobileLinkDisconnectOptionsDialog() {
		final ArrayList<ListOptionsItem> listItems = new ArrayList<>(2);

		// The Boolean attached to each item marks whether the room system or endpoint is
		// disconnected too. Ids 30 and 31 tell the two dialogs' results apart.
		listItems.add(new ListOptionsItem(getString(R.string.stop_mobile_link_options_disconnect_endpoint), Boolean.TRUE));
		listItems.add(new ListOptionsItem(getString(R.string.stop_mobile_link_options_keep_endpoint_connected), Boolean.FALSE));

		log.debug("Disconnect mobile link options menu will be opened");
		ListDialog dialog = ListDialog.newInstance(30, getString(R.string.stop_mobile_link_options_dialog_title), listItems, "");
		ViewUtil.showDialogFragment(getFragmentManager(), "MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_TAG", dialog);
	}

	/**
	 * Creates end call options dialog, to present options to end call and optionally disconnect the endpoint,
	 * - End call on mobile
	 * - End call on mobile and disconnect the endpoint
	 */
	private void showMobileLinkEndCallOptionsDialog() {
		final ArrayList<ListOptionsItem> listItems = new ArrayList<>(2);

		// The items here list the mobile-only option first, so its flag is FALSE, the opposite
		// order from the disconnect dialog.
		listItems.add(new ListOptionsItem(getString(R.string.disconnect_mobile_link_end_call_option_mobile), Boolean.FALSE));
		listItems.add(new ListOptionsItem(getString(R.string.disconnect_link_end_call_option_mobile_and_endpoint), Boolean.TRUE));

		log.debug("Mobile link end call options menu will be opened");
		ListDialog dialog = ListDialog.newInstance(31, getString(R.string.disconnect_mobile_link_end_call_dialog_title), listItems, "");
		ViewUtil.showDialogFragment(getFragmentManager(), "MOBILE_LINK_END_CALL_OPTIONS_DIALOG_TAG", dialog);
	}

	/**
	 * Returns null when there is no session.
	 */
	private static Contact getContact(VoipSession voipSession) {
		return null == voipSession ? null : voipSession.getContact();
	}
}
