/*
 * Shows a floating banner for the VoIP call that the session provider chooses to display, with the
 * contact label, elapsed time, hold and recording state, a mute/hold button and, for video calls,
 * the shared video plane. In onStart, setVoipSession registers the fragment on the session, its
 * call and any conference, and creates a mute status tracker. onResume fills the views and places
 * the banner, and call, conference, contact and timer callbacks keep the views current.
 * removeListeners, reached from onStop, on call end or when the session is swapped, detaches
 * everything and nulls the session, the call and the tracker, so the session must be fetched again
 * on each start. While muted, two main-thread handlers run a repeating blink-and-tone reminder
 * whose counter lives on the VoipSession. The banner can be tapped to post a click event or
 * dragged vertically, and its dragged top margin is kept in shared preferences.
 */
package com.jaltatia.android.flare.calls.banner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallCompletionHandler;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.ContactsItemChangedListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.calls.mute.MuteStatusTracker;
import com.jaltatia.android.flare.calls.mute.MuteStatusTrackerFactory;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.calls.timer.OnTickListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.flare.voip.media.CallTonesProvider;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.MuteStatusListener;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoDisabledReason;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.media.capture.VideoCaptureCompletionHandler;
import com.jaltatia.clientservices.media.capture.VideoCaptureException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the Android lifecycle, this class is driven by CallBannerFragment calls from its host,
 * by timer ticks, by mute status changes and by contact changes, and every path funnels into the
 * private update methods below.
 */
public class CallBannerFragmentImpl extends DaggerFragment implements CallBannerFragment, OnTickListener,
		MuteStatusListener, ContactsItemChangedListener {

	private final Logger log = LoggerFactory.getLogger(CallBannerFragmentImpl.class);

	/**
	 * Argument key for the id of the activity view that handleGlobalLayout measures to detect the
	 * soft keyboard.
	 */
	public static final String ROOT_VIEW_ID_TAG = "ROOT_VIEW_ID_TAG";
	/**
	 * Bottom margin in pixels, used when the user has never dragged the banner.
	 */
	public static final int CALL_BANNER_DEFAULT_MARGIN = 10;
	/**
	 * Sentinel returned by getCallBannerLocation when no dragged position is stored.
	 */
	public static final int CALL_BANNER_NO_LOCATION = -1;
	/**
	 * Extra pixels added below the action bar when the banner is placed over the message list.
	 */
	private static final int CALL_BANNER_MESSAGE_LIST_MARGIN = 10;
	private static final int DEFAULT_KEYBOARD_DP = 100;
	/**
	 * A touch counts as a tap only if it is released within this many milliseconds and never moved
	 * more than MAX_CLICK_DISTANCE_DP.
	 */
	private static final int MAX_CLICK_DURATION_MS = 1000;
	private static final int MAX_CLICK_DISTANCE_DP = 15;
	/**
	 * Set when the message list is entered before a view exists, so that the next initLayoutParams
	 * applies the message-list placement once and then clears it.
	 */
	private boolean isMessageList = false;
	/**
	 * True only between onViewCreated and onDestroyView; it guards every view update so that
	 * callbacks arriving without bound views do nothing.
	 */
	private boolean viewInitialized = false;

	private Call call;
	private VoipSession voipSession;
	private Conference conference;

	@Inject
	protected VoipSessionProvider voipSessionProvider;
	@Inject
	protected VideoInterface videoInterface;
	@Inject
	protected VideoUXManager videoUXManager;
	@Inject
	protected VideoCaptureManager videoCaptureManager;
	@Inject
	protected CallTonesProvider callTonesProvider;
	@Inject
	protected ContactFormatter contactFormatter;
	@Inject
	protected MuteStatusTrackerFactory muteStatusTrackerFactory;
	@Inject
	protected CentralCallTimer centralCallTimer;
	@Inject
	@DefaultSharedPreferences
	protected SharedPreferences preferences;

	@BindView(R.id.call_banner)
	protected ConstraintLayout callBanner;
	@BindView(R.id.call_banner_timer)
	protected TextView timerView;
	@BindView(R.id.call_banner_display_name)
	protected TextView displayNameView;
	@BindView(R.id.call_banner_vdn_name)
	protected TextView vdnName;
	@BindView(R.id.call_banner_recording)
	protected ImageView recordingView;
	@BindView(R.id.call_banner_hold_text)
	protected TextView holdTextView;
	@BindView(R.id.call_banner_mute_hold_button)
	protected ImageView muteHoldButtonView;
	@BindView(R.id.call_banner_lecture_moderator_badge)
	protected ImageView lectureModeratorBadgeView;
	@BindString(R.string.desc_lecture_mode_mute)
	protected String lectureMuteDesc;
	@BindString(R.string.desc_moderator_mute)
	protected String moderatorMuteDesc;
	@BindView(R.id.call_dart_video_layout)
	protected ViewGroup videoCallViewGroup;
	@BindView(R.id.video_dummy_overlay)
	protected View dummyVideoOverlay;

	/**
	 * Keyboard watcher registered in onResume and removed in onPause; it is null whenever it is
	 * not registered.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
	/**
	 * Holds the dragged banner position; it is read in onAttach, so location lookups need the
	 * fragment to be attached.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Whether the last layout pass judged the soft keyboard to be shown; handleGlobalLayout
	 * repositions only when this flips.
	 */
	private boolean wasOpened;
	/**
	 * Pixel height of the root view lying outside the window's visible frame, recomputed on each
	 * global layout and used as the bottom offset while the keyboard is open.
	 */
	private int heightDiff;
	private Unbinder unbinder;
	/**
	 * Start time and Y position of the current press, used by the tap-or-drag decision.
	 */
	private long pressStartTime;
	private float pressedY;

	/**
	 * Banner height in pixels from the dimension resource; used in every top-margin clamp.
	 */
	private int callBannerHeightPx;
	private boolean stayedWithinClickDistance;

	/**
	 * Separate handlers let the 200 ms counting step and the delayed blink be cancelled
	 * independently.
	 */
	private final Handler muteTimerhandler = new Handler(Looper.getMainLooper());
	private final Handler blinkMutehandler = new Handler(Looper.getMainLooper());

	private MuteStatusTracker muteStatusTracker;
	/**
	 * Cross-fade drawable shown behind the mute button during each reminder blink; it is loaded in
	 * onViewCreated.
	 */
	private TransitionDrawable frameAnimation;

	/**
	 * Posted 200 ms after each blink starts and counts that blink through reverseTransition.
	 */
	Runnable mMuteButtonRunnable = this::reverseTransition;

	/**
	 * Shows the reminder background and starts one blink; any exception is printed and not
	 * propagated, so a failed blink just stops the chain.
	 */
	Runnable mBlinkMuteRunnable = () -> {
		try{
			muteHoldButtonView.setBackground(frameAnimation);
			startAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	/**
	 * One blink is a 900 ms cross-fade restarted from its first layer, with the counting step
	 * queued 200 ms after it starts.
	 */
	private void startAnimation() {
		frameAnimation.resetTransition();
		frameAnimation.startTransition(900);
		muteTimerhandler.postDelayed(mMuteButtonRunnable, 200);
	}

	/**
	 * Each blink raises the session's count. Counts 1 to 3 queue another blink one second later,
	 * and at count 4 the burst ends, the count resets and the next burst is queued after the
	 * preference's number of seconds. For example, with a 30 second setting a muted user sees four
	 * blinks, then a 30 second pause, then four more. The cancel step runs before the new post, so
	 * the new post survives it.
	 */
	private void reverseTransition() {
		if (voipSession != null) {
			voipSession.setAnimationCount(voipSession.getMuteAnimationCount() + 1);
			log.debug("animationCount:{}", voipSession.getMuteAnimationCount());
			if (voipSession.getMuteAnimationCount() <= 3) {
				blinkMutehandler.postDelayed(mBlinkMuteRunnable, 1000);
			} else {
				log.debug("in else of animationCount condition:{}", voipSession.getMuteAnimationCount());
				voipSession.setAnimationCount(0);
				muteHoldButtonView.setBackgroundResource(0);
				voipSession.setIsMuteNotificationRunning(false);
				stopAllMicMuteNotificationRunnable();
				blinkMutehandler.postDelayed(mBlinkMuteRunnable, PreferencesUtil.getMicMuteNotificationTimerEnabled(preferences) * 1000L);
				if (PreferencesUtil.isAudibleAlertOnMuteEnabled(preferences)) {
					voipSession.playMuteNotificationRingtone();
				}
			}
		}
	}

	void stopMuteTimerTask() {
		muteTimerhandler.removeCallbacks(mMuteButtonRunnable);
	}

	void stopBlinkRunnableTask() {
		blinkMutehandler.removeCallbacks(mBlinkMuteRunnable);
	}

	void stopAudibleMuteRunnableTask() {
		if (voipSession != null) {
			voipSession.stopAudibleMuteRunnableTask();
		}
	}

	void stopMuteNotificationIfPlaying() {
		if (voipSession != null) {
			voipSession.stopMuteNotificationIfPlaying();
		}
	}

	/**
	 * Cancels the local blink and counting runnables, plus the session's own audible reminder
	 * task.
	 */
	void stopAllMicMuteNotificationRunnable() {
		stopBlinkRunnableTask();
		stopMuteTimerTask();
		stopAudibleMuteRunnableTask();
	}

	/**
	 * Maps the banner's four mute/hold conditions to the icon, the accessibility description and
	 * the view tag set on the mute/hold button.
	 */
	enum MuteHoldButtonState {
		CALL_HELD_RESUMABLE(R.drawable.ic_callbanner_hold_active, R.string.desc_active_call_unhold, "Hold"),
		CALL_HELD_UNRESUMABLE(R.drawable.ic_callbanner_hold_active, R.string.desc_active_call_unhold, "Hold"),
		CALL_MUTED(R.drawable.ic_callbanner_mute_active, R.string.desc_active_call_unmute, "Mute"),
		CALL_UNMUTED(R.drawable.ic_callbanner_mute, R.string.desc_active_call_mute, "UnMute");

		private final int imageResourceID;
		private final int descriptionResourceID;
		private final String tag;

		MuteHoldButtonState(int imageResourceID, int descriptionResourceID, String tag) {
			this.imageResourceID = imageResourceID;
			this.descriptionResourceID = descriptionResourceID;
			this.tag = tag;
		}

		public int getImageResourceID() {
			return imageResourceID;
		}

		public int getDescriptionResourceID() {
			return descriptionResourceID;
		}

		public String getTag() {
			return tag;
		}

		/**
		 * An unresumable hold is rendered at 30% opacity; all other states are fully opaque.
		 */
		public float getAlpha() {
			float alpha = 1.0f;

			if (this == CALL_HELD_UNRESUMABLE) {
				alpha = 0.3f;
			}

			return alpha;
		}
	}

	/**
	 * The root view id must arrive through these arguments, because handleGlobalLayout reads it
	 * with getArguments.
	 */
	public static CallBannerFragmentImpl newInstance(int rootViewIdTag) {
		Bundle bundle = new Bundle(1);
		bundle.putInt(ROOT_VIEW_ID_TAG, rootViewIdTag);

		CallBannerFragmentImpl fragment = new CallBannerFragmentImpl();
		fragment.setArguments(bundle);
		return fragment;
	}

	Call getCall() {
		return call;
	}

	VoipSession getVoipSession() {
		return voipSession;
	}

	MuteStatusTracker getMuteStatusTracker() {
		return muteStatusTracker;
	}

	@Override
	public void onAttach(Context context) {
		log.lifecycle("onAttach(): {} attached to {}", this, context);
		super.onAttach(context);
		// Loaded here so that position reads and writes work from the first layout onward.
		sharedPreferences = FlareApplication.getDefaultSharedPreferences(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		log.lifecycle("onCreate(): {} with state {}", this, savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.lifecycle("onCreateView(): {}", this);
		View view = inflater.inflate(R.layout.call_banner, container, false);
		// The Unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		log.lifecycle("onViewCreated(): {} with state {}", this, savedInstanceState);
		super.onViewCreated(view, savedInstanceState);

		setOnClickListeners();
		viewInitialized = true;

		// A one-shot layout listener places the banner after the first layout, once the view has a
		// parent to measure against.
		createViewTreeObserver(view);
		callBannerHeightPx = getResources().getDimensionPixelSize(R.dimen.call_banner_height);
		frameAnimation = (TransitionDrawable) getResources().getDrawable(R.drawable.mute_notification_timer, getResources().newTheme());
		// Insets the reminder background by 15 px on each side so that it sits inside the button
		// bounds.
		frameAnimation.setPadding(15, 15, 15, 15);
		frameAnimation.setCrossFadeEnabled(true);

		// The mute reminder tone is prepared here only when a session is already set at view
		// creation.
		if (voipSession != null) {
			voipSession.setCallToneForMuteNotification();
		}
	}

	/**
	 * For a video call, the shared plane view is moved out of any previous parent before it is
	 * added, because a view can have only one parent. Capture then starts when the camera may be
	 * used and a default channel exists (id not -1), and stops otherwise. For an audio call, the
	 * plane is removed. If the far end disabled the first video channel, video is disabled locally
	 * as well to follow that de-escalation.
	 */
	private void setupVideoForCall() {
		log.lifecycle("setupVideoForCall");
		if (CallUtil.isVideoCall(call)) {
			updateVideoViewGroupVisibility();
			View planeViewGroup = videoUXManager.getPlaneViewGroup();
			if (planeViewGroup == null) {
				log.debug("video ux planeViewGroup is not initialzied.");
				return;
			}
			log.debug("Initializing video for existing video call");

			ViewManager parentView = (ViewManager) planeViewGroup.getParent();
			if (parentView != null) {
				parentView.removeView(planeViewGroup);
			}
			videoCallViewGroup.addView(planeViewGroup);
			videoUXManager.updateVideoViewsForVideoChannelsUpdated(videoCallViewGroup, call, false);

			int channelId = CallUtil.getDefaultVideoChannelId(call);
			if (CallUtil.canUseVideoCamera(call, videoUXManager) && channelId != -1) {
				videoCaptureManager.startCapture(channelId, null);
			} else {
				videoCaptureManager.stopCapture();
			}
		} else {
			videoCallViewGroup.removeView(videoUXManager.getPlaneViewGroup());
			videoUXManager.resetVideoChannel();

			if (!call.getVideoChannels().isEmpty()) {
				VideoChannel videoChannel = call.getVideoChannels().get(0);

				if (!videoChannel.isEnabled() && videoChannel.getDisabledReason() == VideoDisabledReason.REMOTE_USER) {
					call.setVideoMode(VideoMode.DISABLE, new CallCompletionHandler() {
						@Override
						public void onSuccess() {
							log.debug("Successfully set video mode to disabled because of far end de-escalation");
						}

						@Override
						public void onError(CallException error) {
							log.warn("Could not set video mode to disabled: {}", error.getError());
						}
					});
				}
			}

			updateVideoViewGroupVisibility();
		}
	}

	@Override
	public void onStart() {
		log.lifecycle("onStart(): {}", this);
		super.onStart();
		// Timer ticks drive the elapsed-time text, and the listener is removed again in onStop.
		centralCallTimer.addOnTickListener(this);

		VoipSession voipSessionToDisplay = voipSessionProvider.getVoipSessionToDisplay();
		if (voipSessionToDisplay != null) {
			log.lifecycle("onStart(): active VoIP session {}", voipSessionToDisplay.getRemoteDisplayName());
			// setVoipSession creates the tracker, so the tracker resume below must come after this
			// call.
			setVoipSession(voipSessionToDisplay);
		}

		if (muteStatusTracker != null) {
			muteStatusTracker.onResume();
		}
	}

	@Override
	public void onResume() {
		log.lifecycle("onResume(): {}", this);
		super.onResume();

		// The banner is hidden when there is no call or the session is ending or ended, and none
		// of the setup below runs in that case.
		if (call == null || voipSession == null || voipSession.isEnding() || voipSession.isEnded()) {
			callBanner.setVisibility(View.GONE);
		} else {
			if (CallUtil.isVideoCall(call)) {
				if (videoUXManager.getPlaneViewGroup() != null) {
					videoUXManager.forceHideLocalView();
				}
			}
			setupViews();
			setupVideoForCall();

			View view = getView();
			// Captures the current view so that keyboard changes reposition this banner; onPause
			// removes the listener.
			onGlobalLayoutListener = () -> handleGlobalLayout(view);
			view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

			initLayoutParams(view);
		}
	}

	@Override
	public void onPause() {
		log.lifecycle("onPause(): {}", this);

		View view = getView();
		if (onGlobalLayoutListener != null) {
			// The null check covers a pause after onResume took the hidden branch, when no
			// listener was added.
			ViewUtil.removeOnGlobalLayoutListenerFromView(view, onGlobalLayoutListener);
			onGlobalLayoutListener = null;
		}

		super.onPause();
	}

	@Override
	public void onStop() {
		log.lifecycle("onStop(): {}", this);
		super.onStop();

		// The tracker is paused before removeListeners, which nulls it.
		if (muteStatusTracker != null) {
			muteStatusTracker.onPause();
		}

		removePlaneViewGroupAndHideVideoGroup();
		removeListeners();
		centralCallTimer.removeOnTickListener(this);
	}

	@Override
	public void onDestroyView() {
		log.lifecycle("onDestroyView(): {}", this);
		// Cleared before unbinding so that late callbacks skip the view updates instead of
		// touching unbound views.
		viewInitialized = false;
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		log.lifecycle("onDestroy(): {}", this);
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		log.lifecycle("onDetach(): {}", this);
		super.onDetach();
	}

	@Override
	public void onTick() {
		handleTimerUpdate();
	}

	@Override
	public void updateActiveVoipSession(VoipSession voipSession) {
		removeOldAndAddNewCallListener(voipSession);
		setupViews();
	}

	@Override
	public void onMessageListEntered() {
		isMessageList = true;

		View view = getView();
		if (view != null) {
			setMessageListLayoutParams(view);
			isMessageList = false;
		}
	}

	@Override
	public void onMessageListExited() {
		View view = getView();
		if (view != null) {
			setLayoutParams(view);
		}
	}

	@Override
	public void onMuteStatusChanged() {
		handleMuteHoldUpdate();
	}

	@Override
	public void onCallEnded() {
		if (voipSession != null) {
			if (voipSession.isEnding() || voipSession.isEnded()) {
				removeListeners();
			}
		} else {
			removeListeners();
		}
	}

	private void setOnClickListeners() {
		callBanner.setOnTouchListener(this::handleBannerOnTouchEvent);
		videoCallViewGroup.setOnTouchListener(this::handleBannerOnTouchEvent);
		// The overlay forwards its touches with the banner as the target view, so a drag over the
		// video moves the banner rather than the overlay.
		dummyVideoOverlay.setOnTouchListener((view, event) -> handleBannerOnTouchEvent(callBanner, event));
		muteHoldButtonView.setOnClickListener(view -> handleMuteHoldOnClickEvent());
	}

	private void createViewTreeObserver(View view) {
		// Runs once: it places the banner after the first layout and then unregisters itself.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				initLayoutParams(view);
				ViewUtil.removeOnGlobalLayoutListenerFromView(view, this);
			}
		});
	}

	private void initLayoutParams(View view) {
		if (isMessageList) {
			setMessageListLayoutParams(view);
			isMessageList = false;
		} else {
			setLayoutParams(view);
		}
	}

	/**
	 * A stored drag position becomes a top margin, and without one the banner is pinned to the
	 * bottom with a 10 px margin.
	 */
	private void setLayoutParams(View view) {
		int topLocation = getCallBannerLocation();
		if (topLocation == CALL_BANNER_NO_LOCATION) {
			setCallBannerByBottomMargin(view, CALL_BANNER_DEFAULT_MARGIN);
		} else {
			setCallBannerByTopMargin(view, topLocation);
		}
	}

	private void setMessageListLayoutParams(View view) {
		setCallBannerByTopMargin(view, getActionBarHeight() + CALL_BANNER_MESSAGE_LIST_MARGIN);
	}

	/**
	 * The cast to MarginLayoutParams holds because createBaseLayoutParams always returns a
	 * MarginLayoutParams or one of its subclasses.
	 */
	private static void setCallBannerByBottomMargin(View view, int margin) {
		ViewGroup.LayoutParams callBannerLayoutParams = createBaseLayoutParams(view);

		if (callBannerLayoutParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) callBannerLayoutParams;
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		} else if (callBannerLayoutParams instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) callBannerLayoutParams;
			constraintLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
		}

		((ViewGroup.MarginLayoutParams) callBannerLayoutParams).bottomMargin = margin;

		view.setLayoutParams(callBannerLayoutParams);
	}

	/**
	 * The keyboard height offset applies only while the keyboard is judged open.
	 */
	private void setCallBannerByTopMargin(View view, int margin) {
		setCallBannerByTopMargin(view, margin, wasOpened ? heightDiff : 0);
	}

	/**
	 * The margin is clamped so that the banner stays fully inside both the display and the parent.
	 * For example, with a display of 2000 px, a banner of 200, a status bar of 80 and no offset,
	 * the maximum is 1720, so a requested 1800 becomes 1720. If the parent's bottom is at 1600, it
	 * then drops to 1400. There is no lower bound here, and nothing happens when the view has no
	 * parent.
	 */
	private void setCallBannerByTopMargin(View view, int margin, int offset) {
		View parentView = (View) view.getParent();
		if (parentView == null) {
			return;
		}

		Activity activity = getActivity();
		int displayHeight = ViewUtil.getDisplayHeightFromActivity(activity);
		int statusBarHeight = ViewUtil.getStatusBarHeight(getResources());
		int maxTopMargin = displayHeight - callBannerHeightPx - statusBarHeight - offset;
		int safeMargin = maxTopMargin <= margin ? maxTopMargin : margin;

		int parentViewHeight = parentView.getBottom();
		if (safeMargin > parentViewHeight - callBannerHeightPx) {
			safeMargin = parentViewHeight - callBannerHeightPx;
		}

		ViewGroup.LayoutParams callBannerLayoutParams = createBaseLayoutParams(view);

		if (callBannerLayoutParams instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) callBannerLayoutParams;
			constraintLayoutParams.topToTop = ConstraintSet.PARENT_ID;
		}

		((ViewGroup.MarginLayoutParams) callBannerLayoutParams).topMargin = safeMargin;

		view.setLayoutParams(callBannerLayoutParams);
	}

	/**
	 * Builds new params that match the parent type and are aligned to the right or end, copying
	 * only width and height. Rules from the old params are dropped, so a bottom alignment is not
	 * carried into a top placement.
	 */
	private static ViewGroup.LayoutParams createBaseLayoutParams(View view) {
		ViewGroup.LayoutParams originLayoutParams = view.getLayoutParams();

		ViewGroup.MarginLayoutParams callBannerLayoutParams = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (originLayoutParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			callBannerLayoutParams = relativeLayoutParams;
		} else if (originLayoutParams instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			constraintLayoutParams.endToEnd = ConstraintSet.PARENT_ID;

			callBannerLayoutParams = constraintLayoutParams;
		}

		if(originLayoutParams != null) { // the view may not have layout params yet
			callBannerLayoutParams.width = originLayoutParams.width;
			callBannerLayoutParams.height = originLayoutParams.height;
		}

		return callBannerLayoutParams;
	}

	/**
	 * Top margin in pixels, as written when a drag ends.
	 */
	private int getCallBannerLocation() {
		return sharedPreferences.getInt("prefs_call_banner_location", CALL_BANNER_NO_LOCATION);
	}

	private void setCallBannerLocation(int topMargin) {
		sharedPreferences.edit().putInt("prefs_call_banner_location", topMargin).apply();
	}

	/**
	 * The content updates need the view, the session and the call, while the visibility updates
	 * need only the view.
	 */
	private void setupViews() {
		if (canUpdateViews()) {
			updateDisplayNameViewText();
			updateVdnName();
			updateMuteHoldViewState();
			updateTimerViewText();
			updateRecordingButton();
		}

		updateViewsVisibility();
	}


	private boolean canUpdateViews() {
		return viewInitialized && voipSession != null && call != null;
	}

	private void handleDisplayNameUpdate() {
		if (canUpdateViews()) {
			updateDisplayNameViewText();
		}
	}

	private void updateDisplayNameViewText() {
		displayNameView.setText(ContactsUtil.displayLabelForContact(getResources(), voipSession, contactFormatter,
				voipSession.getContact()));
	}

	/**
	 * Reads the call from the session, not from the field. The text is set only when it should
	 * show, and it stays hidden on video calls.
	 */
	private void updateVdnName() {
		if (voipSession == null) {
			return;
		}

		Call call = voipSession.getCall();
		boolean isVisible = CallUtil.shouldDisplayAgentVdnName(call);
		boolean isVideoCall = CallUtil.isVideoCall(call);

		if (isVisible) {
			vdnName.setText(CallUtil.getAgentVdnName(call));
		}
		vdnName.setVisibility(ViewUtil.visibleOrGone(isVisible && !isVideoCall));
	}

	private void updateViewsForMuteOrHold() {
		if (canUpdateViews()) {
			updateMuteHoldViewState();
			updateViewsVisibility();
		}
	}

	/**
	 * The badge image and description are replaced only when the tracker reports a non-zero badge
	 * resource, so a zero keeps the previous image.
	 */
	private void updateMuteHoldViewState() {
		MuteHoldButtonState muteHoldButtonState = determineMuteHoldButtonState();
		updateMuteHoldButtonView(muteHoldButtonState);

		boolean isMuteButtonBadgeVisible = muteStatusTracker.isMuteButtonBadgeVisible();
		lectureModeratorBadgeView.setVisibility(ViewUtil.visibleOrInvisible(isMuteButtonBadgeVisible));

		if (isMuteButtonBadgeVisible) {
			int muteButtonBadge = muteStatusTracker.getMuteButtonBadge();
			if(muteButtonBadge != 0) {
				String muteBadgeDescription = MuteStatusTracker.getBadgeDescription(getResources(), muteButtonBadge);

				lectureModeratorBadgeView.setImageResource(muteButtonBadge);
				lectureModeratorBadgeView.setContentDescription(muteBadgeDescription);
			}
		}
	}

	/**
	 * The button stays enabled for a resumable hold, so that a tap can unhold even when the
	 * tracker disables muting.
	 */
	private void updateMuteHoldButtonView(MuteHoldButtonState muteHoldButtonState) {
		boolean isMuteHoldButtonEnabled = muteHoldButtonState == MuteHoldButtonState.CALL_HELD_RESUMABLE || muteStatusTracker.isMuteButtonEnabled();
		ViewUtil.toggleViewEnable(muteHoldButtonView, isMuteHoldButtonEnabled);

		log.debug(" isHeld:{}", !isCallHeld());

		// The reminder applies only to an established, answered, muted session with a positive
		// timer setting. A non-zero count means a burst was cut off, for example by a view
		// rebuild, so blinking resumes at once. Otherwise the first burst is queued after the set
		// delay unless one is already pending.
		if (!voipSession.isUnansweredOutgoing() && voipSession.isEstablished() &&
				(muteHoldButtonState == MuteHoldButtonState.CALL_MUTED || !isCallHeld()) &&
				voipSession.isMuted() &&
				PreferencesUtil.getMicMuteNotificationTimerEnabled(preferences) > 0) {
			if (voipSession.getMuteAnimationCount() != 0) {
				log.debug("in if isMuteHandlerRunning:{}", voipSession.isMuteNotificationRunning());
				muteHoldButtonView.setBackground(frameAnimation);
				startAnimation();
			} else if (!voipSession.isMuteNotificationRunning()) {
				log.debug("in else isMuteHandlerRunning:{}", voipSession.isMuteNotificationRunning());
				voipSession.setIsMuteNotificationRunning(true);
				blinkMutehandler.postDelayed(mBlinkMuteRunnable, PreferencesUtil.getMicMuteNotificationTimerEnabled(preferences) * 1000L);
				if (PreferencesUtil.isAudibleAlertOnMuteEnabled(preferences)) {
					voipSession.playMuteNotificationRingtone();
				}
			}
		} else {
			// Only the unmuted state tears the reminder down completely. A hold while muted leaves
			// any queued reminder as it is.
			if(muteHoldButtonState == MuteHoldButtonState.CALL_UNMUTED) {
				log.debug("in else CALL_UNMUTED");
				voipSession.setAnimationCount(0);
				voipSession.setIsMuteNotificationRunning(false);
				muteHoldButtonView.setBackgroundResource(0);
				frameAnimation.resetTransition();
				stopAllMicMuteNotificationRunnable();
				stopMuteNotificationIfPlaying();
			}
		}
		muteHoldButtonView.setImageResource(muteHoldButtonState.getImageResourceID());
		String contentDescription = getResources().getString(muteHoldButtonState.getDescriptionResourceID());
		muteHoldButtonView.setContentDescription(contentDescription);
		muteHoldButtonView.setTag(muteHoldButtonState.getTag());
	}

	/**
	 * Conference recording takes precedence over call recording. Only the icon is chosen here, and
	 * visibility is set in updateRecordingViewVisibility. When the conference is not recording,
	 * the call must be non-null.
	 */
	private void updateRecordingButton() {
		if (conference != null && isRecordingActive()) { // dealing with conference
			ConferenceRecordingStatus recordingStatus = conference.isRecordingPaused() ? ConferenceRecordingStatus.PAUSED : ConferenceRecordingStatus.ON;
			recordingView.setImageResource(ViewUtil.getDrawableForRecordingIndicator(recordingStatus));
		} else if (call.isRecordingActive() || call.isRecordingPaused()) { // dealing with call
			CallRecordingState callRecordingState = call.isRecordingPaused() ? CallRecordingState.PAUSED : CallRecordingState.ON;
			recordingView.setImageResource(ViewUtil.getDrawableForCallRecordingIndicator(callRecordingState));
		}
	}

	/**
	 * Hold outranks mute. For example, a held call whose session cannot resume maps to
	 * CALL_HELD_UNRESUMABLE whatever the mute state is.
	 */
	private MuteHoldButtonState determineMuteHoldButtonState() {
		boolean isHeld = isCallHeld();
		boolean isResumable = voipSession.canResume();

		if (isHeld && isResumable) {
			return MuteHoldButtonState.CALL_HELD_RESUMABLE;
		}
		else if (isHeld && !isResumable) {
			return MuteHoldButtonState.CALL_HELD_UNRESUMABLE;
		}
		else if (muteStatusTracker.isMuteButtonLit()) {
			return MuteHoldButtonState.CALL_MUTED;
		}
		return MuteHoldButtonState.CALL_UNMUTED;
	}

	private void handleTimerUpdate() {
		if (canUpdateViews()) {
			updateTimerViewText();
		}
	}

	/**
	 * The text is refreshed only while the timer is visible, which means an audio call that is not
	 * held.
	 */
	private void updateTimerViewText() {
		if (timerView.getVisibility() == View.VISIBLE) {
			timerView.setText(TimeUtil.getFormattedElapsedTime(call.getEstablishedTimeMillis()));
		}
	}

	private void updateViewsVisibility() {
		if (viewInitialized) {
			updateRecordingViewVisibility();
			updateDisplayNameViewVisibility();
			updateTimerViewVisibility();
			updateHoldTextViewVisibility();
			updateVideoViewGroupVisibility();
		}
	}

	private void updateTimerViewVisibility() {
		boolean showTimer = !CallUtil.isVideoCall(call) && !isCallHeld();
		timerView.setVisibility(ViewUtil.visibleOrInvisible(showTimer));
	}

	private void updateDisplayNameViewVisibility() {
		// The name is shown on audio calls, and on video calls only while held, when the video
		// group is gone.
		boolean showName = !CallUtil.isVideoCall(call) || (CallUtil.isVideoCall(call) && isCallHeld());
		displayNameView.setVisibility(ViewUtil.visibleOrInvisible(showName));
	}

	private void updateRecordingViewVisibility() {
		boolean callIsRecording = call != null && (call.isRecordingActive() || call.isRecordingPaused());
		boolean showRecording = isRecordingActive() || callIsRecording;
		recordingView.setVisibility(ViewUtil.visibleOrInvisible(showRecording));
	}

	private void updateHoldTextViewVisibility() {
		boolean showOnHold = isCallHeld();
		holdTextView.setVisibility(ViewUtil.visibleOrInvisible(showOnHold));
	}

	/**
	 * Video uses GONE, not INVISIBLE, so it takes no space when hidden, and it also refreshes the
	 * VDN name, which depends on the video state.
	 */
	private void updateVideoViewGroupVisibility() {
		boolean showVideo = CallUtil.isVideoCall(call) && !isCallHeld();
		videoCallViewGroup.setVisibility(ViewUtil.visibleOrGone(showVideo));

		updateVdnName();
	}

	private void removePlaneViewGroupAndHideVideoGroup() {
		// Null guards allow this to run from onStop or call callbacks after injection problems or
		// view teardown.
		if (videoCallViewGroup != null && videoUXManager != null) {
			videoCallViewGroup.removeView(videoUXManager.getPlaneViewGroup());

			updateVideoViewGroupVisibility();
		}
	}

	private boolean isRecordingActive() {
		return conference != null && (conference.isRecordingActive() || conference.isRecordingPaused());
	}

	/**
	 * Null-safe, so visibility helpers can run with no call attached.
	 */
	private boolean isCallHeld() {
		return call != null && call.getState() == CallState.HELD;
	}

	private void handleBannerOnClick() {
		if (call != null) {
			// The host learns of taps only through this EventBus event carrying the call id.
			EventBus.getDefault().post(new CallBannerClickEvent(call.getCallId()));
		}
	}

	/**
	 * This method's main purpose is to check if we are dealing with a click or a drag of the banner.
	 * A click is considered to be successful if a down motion event is completed by an up motion event
	 * in a certain amount of time and distance.
	 *
	 * Once a move event goes beyond the click distance, stayedWithinClickDistance is cleared and the
	 * banner follows the pointer; on the up event its new position is stored.
	 */
	private boolean handleBannerOnTouchEvent(View v, MotionEvent event) {
		// Returning true consumes the gesture, which is needed to receive the MOVE and UP events.
		// On UP, a press shorter than one second that stayed within 15 dp is a tap. Anything else
		// stores the current top margin, including a long press without movement.
		switch ( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				pressStartTime = System.currentTimeMillis();
				pressedY = event.getY();
				stayedWithinClickDistance = true;
				break;

			case MotionEvent.ACTION_MOVE:
				// Once the threshold is crossed, the gesture stays a drag even if the pointer
				// comes back.
				if (stayedWithinClickDistance && yDistanceDp(pressedY, event.getY()) > MAX_CLICK_DISTANCE_DP) {
					stayedWithinClickDistance = false;
				}

				if(!stayedWithinClickDistance) {
					moveBanner(v, event);
				}
				break;

			case MotionEvent.ACTION_UP:
				long pressDuration = System.currentTimeMillis() - pressStartTime;
				if (pressDuration < MAX_CLICK_DURATION_MS && stayedWithinClickDistance) {
					handleBannerOnClick();
				} else {
					setCallBannerLocation(((ViewGroup.MarginLayoutParams)v.getLayoutParams()).topMargin);
				}
		}

		return true;
	}

	/**
	 * Converts the pixel distance to dp so that the threshold does not depend on screen density.
	 * For example, 45 px at density 3 is 15 dp, which is not over the limit.
	 */
	private float yDistanceDp(float pressedY, float currentY) {
		return ViewUtil.px2dp(getResources(), Math.abs(pressedY - currentY));
	}

	/**
	 * Keep track of Y margin position of banner view as it is being dragged
	 *
	 * @param v - view on which the move event is happening
	 * @param event - current motion event
	 */
	private void moveBanner(View v, MotionEvent event) {
		// setCallBannerByTopMargin clamps this margin further against the display and the keyboard
		// offset.
		int newMargin = getNewTopMargin(v, event);
		setCallBannerByTopMargin(v, newMargin);
	}

	/**
	 * Uses the screen Y coordinate minus the banner height, kept between the action bar height and
	 * the parent's bottom minus the view height. For example, a raw Y of 600 with a 150 px banner
	 * gives 450.
	 */
	private int getNewTopMargin(View v, MotionEvent event) {
		int newMargin = (int) event.getRawY() - callBannerHeightPx;

		View mainFrameLayout = (View) v.getParent();
		int minY = getActionBarHeight();
		int maxY = mainFrameLayout.getBottom() - v.getHeight();

		if (newMargin < minY) {
			newMargin = minY;
		} else if (newMargin >= maxY) {
			newMargin = maxY;
		}

		return newMargin;
	}

	/**
	 * Resolves the theme's action bar size into pixels, or returns 0 if the attribute is not
	 * resolved. It needs an attached activity.
	 */
	private int getActionBarHeight() {
		TypedValue tv = new TypedValue();
		int actionBarHeight = 0;

		Activity activity = getActivity();
		if(activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}

		return actionBarHeight;
	}


	private void handleMuteHoldOnClickEvent() {
		if (call == null || voipSession == null) {
			log.warn("Received a press on the call banner's mute/hold view with no active call");
			return;
		}

		// Unholding first ends the sessions whose media is preserved. In every other state,
		// including an unresumable hold, a tap toggles mute.
		if (call.getState() == CallState.HELD && voipSession.canResume()) {
			voipSessionProvider.endAllMediaPreservedVoipSessions();
			unhold();
		} else {
			voipSession.muteStateToggled();
		}
	}

	private void unhold() {
		int channelId = CallUtil.getDefaultVideoChannelId(call);
		// For advanced conference video calls with a valid channel, the camera is started first.
		// The call is unheld on success and on failure alike, and a failure leaves the call
		// receive-only.
		if (CallUtil.isVideoCall(call) && CallUtil.isAdvancedConferenceCall(call) && channelId != -1) {
			videoCaptureManager.startCapture(CallUtil.getDefaultVideoChannelId(call), new VideoCaptureCompletionHandler() {
				@Override
				public void onSuccess() {
					unHoldCall();
				}

				@Override
				public void onError(VideoCaptureException e) {
					log.warn("Unable to start camera, conference call could be receive only");
					unHoldCall();
				}
			});
		}
		else {
			unHoldCall();
		}
	}

	private void unHoldCall() {
		call.unhold(new BaseCallCompletionHandler());
	}


	/**
	 * removeListeners nulls the current fields, so the new session starts from a clean state.
	 */
	protected void removeOldAndAddNewCallListener(VoipSession voipSession) {
		removeListeners();
		setVoipSession(voipSession);
	}

	/**
	 * Ignored when the fragment is not added, which leaves the session, the call and the tracker
	 * null.
	 */
	private void setVoipSession(VoipSession voipSession) {
		if (isAdded()) {
			this.voipSession = voipSession;
			this.voipSession.addContactsItemChangedListener(this);

			this.muteStatusTracker = muteStatusTrackerFactory.createMuteStatusTracker(voipSession, this);
			call = voipSession.getCall();
			addListeners(call);
		}
	}

	private void addListeners(Call call) {
		call.addListener(callListener);
		if (call.isConference()) {
			addConferenceListeners(call);
		}
	}

	/**
	 * Clears the reminder visuals and runnables before detaching from the conference and the call.
	 * Callers must re-run setVoipSession before any update that dereferences the session.
	 */
	private void removeListeners() {
		if (muteHoldButtonView != null) {
			muteHoldButtonView.setBackgroundResource(0);
		}
		if (null != voipSession) {
			voipSession.setIsMuteNotificationRunning(false);
			stopAllMicMuteNotificationRunnable();
		}
		removeConferenceListeners();
		removeCallListener();
	}

	private void removeCallListener() {
		if (call != null) {
			call.removeListener(callListener);
		}

		if (voipSession != null) {
			voipSession.removeContactsItemChangedListener(this);
		}

		voipSession = null;
		call = null;
		muteStatusTracker = null;
	}

	/**
	 * A conference call may have no Conference object yet, in which case nothing is registered
	 * until the status callback fires.
	 */
	private void addConferenceListeners(Call call) {
		Conference conference = call.getConference();
		if (conference != null) {
			this.conference = conference;
			this.conference.addListener(conferenceListener);
		}
	}

	private void removeConferenceListeners() {
		if (conference != null) {
			conference.removeListener(conferenceListener);
			conference = null;
		}
	}

	private void handleCallEnded() {
		removePlaneViewGroupAndHideVideoGroup();
		removeListeners();
	}

	/**
	 * A keyboard is assumed when at least 148 dp of the root view is hidden. For example, at
	 * density 2 the threshold is 296 px, and a hidden height of 800 px means shown. The banner is
	 * re-clamped only when that judgment flips, using its current top margin with the hidden
	 * height as the offset, so it stays above the keyboard.
	 */
	private void handleGlobalLayout(View view) {
		Activity activity = getActivity();
		Bundle bundle = getArguments();
		int rootId = bundle.getInt(ROOT_VIEW_ID_TAG);

		View rootView = activity.findViewById(rootId);

		Resources resources = rootView.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int defaultKeyboardHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148.0f, metrics);
		heightDiff = getRootViewHeight(rootView);
		boolean areKeysShown = (heightDiff >= defaultKeyboardHeightPx);

		if (areKeysShown == wasOpened) {
			return;
		}

		wasOpened = areKeysShown;
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		setCallBannerByTopMargin(view, marginLayoutParams.topMargin, heightDiff);
	}

	@Override
	public void onContactsItemChanged(int position) {
		log.debug("onContactsItemChanged");
		handleDisplayNameUpdate();
	}

	private void handleMuteHoldUpdate() {
		updateViewsForMuteOrHold();
	}

	/**
	 * Example: a 2000 px root view with a 1200 px visible frame gives 800 px covered by the
	 * keyboard or system bars.
	 */
	private static int getRootViewHeight(View rootView) {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		return rootView.getRootView().getHeight() - (r.bottom - r.top);
	}

	/**
	 * Call events are routed into the same update helpers, and each helper checks canUpdateViews
	 * or viewInitialized before touching the views.
	 */
	@SuppressWarnings("CheckReturnValue")
	private final CallListener callListener = new BaseCallListener() {
		@Override
		public void onCallJoined(Call call) {
			handleDisplayNameUpdate();
		}

		@Override
		public void onCallRemoteAlerting(Call call, boolean remoteAlerting) {
			handleDisplayNameUpdate();
		}

		@Override
		public void onCallRemoteAddressChanged(Call call, String oldAddress, String newAddress) {
			handleDisplayNameUpdate();
		}

		@Override
		public void onCallConferenceStatusChanged(Call call, boolean isConference) {
			// Conference listeners follow the call's conference status so that recording and
			// capability events keep arriving.
			if (isConference) {
				addConferenceListeners(call);
			} else {
				removeConferenceListeners();
			}
			handleDisplayNameUpdate();
		}

		@Override
		public void onCallAudioMuteStatusChanged(Call call, boolean isLocallyMuted) {
			handleMuteHoldUpdate();
		}

		@Override
		public void onCallHeld(Call call) {
			handleMuteHoldUpdate();
		}

		@Override
		public void onCallUnheld(Call call) {
			handleMuteHoldUpdate();
		}

		@Override
		public void onCallEnded(Call call, CallEndReason endReason) {
			Call currentCall = getCall();
			// Comparing call ids keeps an end event for a different call from clearing this
			// banner.
			if (currentCall != null && currentCall.getCallId() == call.getCallId()) {
				handleCallEnded();
			}
		}

		@Override
		public void onCallVideoChannelsUpdated(Call call, List<VideoChannel> videoChannels) {
			log.debug("Video channels updated: Banner");
			// Empty channels always remove the video, while a rebuild happens only when the
			// fragment is resumed, because onResume performs it otherwise.
			if (videoChannels.isEmpty()) {
				removePlaneViewGroupAndHideVideoGroup();
			} else if (isResumed()) {
				setupVideoForCall();
				updateViewsVisibility();
			}
		}

		@Override
		public void onCallRecordingStateChanged(Call call, CallRecordingState recordingState) {
			updateRecordingButton();
			updateViewsVisibility();
		}
	};

	/**
	 * Conference capability changes can alter mute permissions, participant changes can alter the
	 * label, and recording changes can alter the indicator.
	 */
	@SuppressWarnings("CheckReturnValue")
	private final ConferenceListener conferenceListener = new BaseConferenceListener() {
		@Override
		public void onConferenceCapabilitiesChanged(Conference conference) {
			handleMuteHoldUpdate();
		}

		@Override
		public void onConferenceParticipantsChanged(Conference conference,
													DataCollectionChangeType type,
													List<ActiveParticipant> participants) {
			handleDisplayNameUpdate();
		}

		@Override
		public void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus status) {
			updateRecordingButton();
			updateViewsVisibility();
		}
	};

}
