package com.jaltatia.android.flare.calls;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.EnumMapAdapter;
import com.jaltatia.android.flare.voip.session.VoipQosStatistic;
import com.jaltatia.android.flare.voip.session.VoipQovStatistic;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.AudioDetails;
import com.jaltatia.clientservices.call.AudioDetailsCompletionHandler;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.VideoDetails;
import com.jaltatia.clientservices.call.VideoDetailsCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerAppCompatDialogFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Dialog fragment which displays the audio and video statistics of a voip call.
 */
public class VoipMediaStatisticsFragment extends DaggerAppCompatDialogFragment {

    private final Logger log = LoggerFactory.getLogger(VoipMediaStatisticsFragment.class);

	/**
	 * Refresh interval; each refresh is re-armed after values are shown, so polls come at most
	 * this often.
	 */
	private static final long REFRESH_PERIOD_MS = 5000;

	public static final String CALL_STATS_TAG = VoipMediaStatisticsFragment.class.getSimpleName();
    /**
     * Bundle key under which the chosen mode is saved across re-creation.
     */
    public static final String SELECTED_MODE = "SELECTED_MODE";

	private Call call;

	@Inject
	protected VoipSessionProvider voipSessionProvider;

	@BindView(R.id.voip_statistics_listview)
	ListView listView;

	@BindView(R.id.rg_modes)
	protected RadioGroup radioGroupModes;

	private final EnumMapAdapter<VoipQosStatistic> audioAdapter = new EnumMapAdapter<>(VoipQosStatistic.class);
	private final EnumMapAdapter<VoipQovStatistic> videoAdapter = new EnumMapAdapter<>(VoipQovStatistic.class);

	private DisplayStatsMode currentMode = DisplayStatsMode.AUDIO;

	private Handler refreshHandler;
	private Runnable refreshTask;
	private AudioDetails audioDetails;
	private VideoDetails videoDetails;

	public enum DisplayStatsMode {
		AUDIO((R.id.rb_audio)),
		VIDEO(R.id.rb_video);

		private final int buttonId;

		DisplayStatsMode(int buttonId) {
			this.buttonId = buttonId;
		}

		public int getButtonId() {
			return buttonId;
		}
	}

	private Unbinder unbinder;

	/**
	 * The call id goes into the arguments under "CALL_ID", the same key onCreate and
	 * onSaveInstanceState use.
	 */
	public static VoipMediaStatisticsFragment newInstance(int callId) {
		Bundle extras = new Bundle(1);
		extras.putInt("CALL_ID", callId);

		VoipMediaStatisticsFragment fragment = new VoipMediaStatisticsFragment();
		fragment.setArguments(extras);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int callId = CallUtil.NO_CALL_ID;

        DisplayStatsMode selectedMode = null;

		// On first creation the id comes from the arguments; after re-creation it and the saved
		// mode come from the saved state.
		if (savedInstanceState == null) {
			Bundle extras = getArguments();

			if (extras != null) {
				callId = extras.getInt("CALL_ID", CallUtil.NO_CALL_ID);
			}
		} else {
			callId = savedInstanceState.getInt("CALL_ID", CallUtil.NO_CALL_ID);
            if (savedInstanceState.containsKey(SELECTED_MODE)) {
                selectedMode = (DisplayStatsMode) savedInstanceState.get(SELECTED_MODE);
            }
		}

		Call voipCall = null;

		if (callId != CallUtil.NO_CALL_ID) {
			voipCall = voipSessionProvider.getCallByID(callId);
		}

		// With no matching call there is nothing to show, so the host activity is finished and
		// call stays null.
		if (voipCall == null) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.finish();
			}
			return;
		}

		call = voipCall;

        // A saved mode wins; otherwise video calls open on VIDEO and all others on AUDIO.
        if (selectedMode != null) {
            currentMode = selectedMode;
        } else {
            currentMode = CallUtil.isVideoCall(call) ? DisplayStatsMode.VIDEO : DisplayStatsMode.AUDIO;
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.voip_statistics, container, false);
		unbinder = ButterKnife.bind(this, view);

		// onCreate has already set call, so the video button can be hidden before the view is
		// shown.
		if (!isVideoStatsVisible()) {
			// Hide the video mode selector if the call is not a video call
			RadioButton radioButtonVideo = (RadioButton) view.findViewById(DisplayStatsMode.VIDEO.getButtonId());
			radioButtonVideo.setVisibility(View.GONE);
		}

		audioAdapter.setInflater(inflater);
		videoAdapter.setInflater(inflater);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The adapter is attached before the first read so the list has an adapter when details
		// arrive.
		refreshAdapter();
		requestUpdate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// This assumes call is set; it is null only when onCreate returned early.
		outState.putInt("CALL_ID", call.getCallId());
		outState.putSerializable(SELECTED_MODE, currentMode);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// The listener is set before check() so that restoring the mode also fires
		// onSelectedModeChanged and requests an update.
		if(radioGroupModes != null) {
            radioGroupModes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					onSelectedModeChanged(checkedId);
				}
			});
			radioGroupModes.check(currentMode.getButtonId());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		refreshTask = new Runnable() {
			@Override
			public void run() {
				requestUpdate();
			}
		};
		// The first refresh runs one period after start; later ones are re-armed by refreshValues.
		refreshHandler = new Handler();
		refreshHandler.postDelayed(refreshTask, REFRESH_PERIOD_MS);
	}

	@Override
	public void onStop() {
		// Pending refreshes are dropped so no polling runs while the fragment is stopped.
		refreshHandler.removeCallbacks(refreshTask);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Need to check if video mode selector visibility should change (e.g.
		// remote side turned video off or on) during onResume life-cycle stage.
		setModeVisibility(DisplayStatsMode.VIDEO, isVideoStatsVisible());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

        unbinder.unbind();
    }

	private boolean isVideoStatsVisible() {
		return CallUtil.isVideoCall(call);
	}

	public void setAudioDetails(AudioDetails audioDetails) {
		this.audioDetails = audioDetails;
		refreshValues();
	}

	public void setVideoDetails(VideoDetails videoDetails) {
		this.videoDetails = videoDetails;
		refreshValues();
	}

	public void setCurrentMode(DisplayStatsMode currentMode) {
		this.currentMode = currentMode;
	}

	/**
	 * Ids that match neither button leave the mode as it is, but an update is still requested.
	 */
	private void onSelectedModeChanged(int modeId) {
		if (modeId == DisplayStatsMode.AUDIO.getButtonId()) {
			this.currentMode = DisplayStatsMode.AUDIO;
		} else if (modeId == DisplayStatsMode.VIDEO.getButtonId()) {
			this.currentMode = DisplayStatsMode.VIDEO;
		}
        requestUpdate();
	}

	private void refreshAdapter() {
        if (currentMode == DisplayStatsMode.AUDIO) {
            listView.setAdapter(audioAdapter);
        } else if (currentMode == DisplayStatsMode.VIDEO) {
            listView.setAdapter(videoAdapter);
        }
    }

    private void copyCallTypeToMap() {
        VoipSession session = voipSessionProvider.getVoipSessionByID(call.getCallId());
        if (session != null) {
            // The call type row is shown only when a session exists for the call id.
            int id = session.isHTTPCall() ? R.string.httpua : R.string.sipua;
            audioAdapter.getMap().put(VoipQosStatistic.CALL_TYPE, getString(id));
        }
    }

	private void refreshValues() {
		// Values arrive from async reads and may come after the fragment is detached; then they
		// are dropped.
		if(isAdded()) {
			switch (currentMode) {
				case AUDIO:
					VoipMediaStatisticsUtil.copyAudioDetailsToMap(
					    audioDetails, audioAdapter.getMap(), getResources());
					copyCallTypeToMap();
					// The adapter is swapped only when the mode changed, to avoid resetting the
					// list on every refresh.
					if(listView.getAdapter() != audioAdapter) {
						listView.setAdapter(audioAdapter);
					}
					audioAdapter.broadcastDataSetChange();
					break;
				case VIDEO:
					VoipMediaStatisticsUtil.copyVideoDetailsToMap(videoDetails, videoAdapter.getMap(),
							getResources());
					if(listView.getAdapter() != videoAdapter) {
						listView.setAdapter(videoAdapter);
					}
					videoAdapter.broadcastDataSetChange();
					break;
			}

			// Any pending refresh is replaced, so at most one is queued and the next comes a full
			// period after this one.
			if(refreshHandler != null) {
				refreshHandler.removeCallbacks(refreshTask);
				refreshHandler.postDelayed(refreshTask, REFRESH_PERIOD_MS);
			}
		}
	}

    private void requestUpdate(){
        // call is null when onCreate found no call; then nothing is read.
        if (call != null){
            switch (currentMode) {
                case AUDIO:
                    call.readAudioDetails(new AudioDetailsCompletionHandler() {
                        @Override
                        public void onCompleted(AudioDetails details) {
                            onAudioDetailsUpdated(details);
                        }
                    });

                    break;
                case VIDEO:
                    call.readVideoDetails(new VideoDetailsCompletionHandler() {
                        @Override
                        public void onCompleted(List<VideoDetails> videoDetails) {
                            onVideoDetailsUpdated(videoDetails);
                        }

                    });
                    break;
            }
        }
    }

    private void onAudioDetailsUpdated(AudioDetails details) {
        log.debug("onAudioDetailsUpdated: ");
        // don't update if the fragment is already detached from activity
		// otherwise the application gets crashed with getting null object reference
		if (isAdded()) {
			setAudioDetails(details);
			setModeVisibility(DisplayStatsMode.VIDEO, isVideoStatsVisible());
		}
    }

    private void onVideoDetailsUpdated(List<VideoDetails> videoDetailsList) {
    	log.debug("onVideoDetailsUpdated: ");
		// don't update if the fragment is already detached from activity
		// otherwise the application gets crashed with getting null object reference
		if (isAdded()) {
			// Only the first video details entry is shown; an empty or null list falls back to
			// AUDIO mode.
			if (videoDetailsList != null && !videoDetailsList.isEmpty()) {
				setVideoDetails(videoDetailsList.get(0));
				currentMode = DisplayStatsMode.VIDEO;
			} else {
				currentMode = DisplayStatsMode.AUDIO;
				if (radioGroupModes != null
						&& radioGroupModes.getCheckedRadioButtonId() != DisplayStatsMode.AUDIO.getButtonId()) {
					// The listener requests the next update for the new mode.
					radioGroupModes.check(DisplayStatsMode.AUDIO.getButtonId());
				} else {
					requestUpdate();
				}
			}

			// Hide or show the video mode according to whether the call currently has video.
			setModeVisibility(DisplayStatsMode.VIDEO, isVideoStatsVisible());
		}
    }

	/**
	 * Configures the visibility (VISIBLE or GONE) of the given {@link DisplayStatsMode}.
	 * Additionally, if the current mode's visibility is modified and needs to change due to this
	 * update (visible -> invisible or invisible -> visible) then the mode will be changed over
	 * to the AUDIO mode to ensure a sane default mode that is always viable.
	 *
	 * @param mode mode to update the visibility of
	 * @param visible whether or not the given {@code mode} should be visible or not
	 */
	public void setModeVisibility(final DisplayStatsMode mode, final boolean visible) {
		/*
		 * Only alter RB visibility if the fragment is attached to its parent activity.
		 * This is to make sure that associated layout resources/views will be valid to be
		 * accessed and modified.
		 */
		if(this.isAdded()) {
			// getView() is not null-checked; isAdded() alone guards this lookup.
			RadioButton rbToAffect = (RadioButton) this.getView().findViewById(mode.getButtonId());

			if(rbToAffect != null) {
				// Visibility is compared against VISIBLE or GONE, so a button set to INVISIBLE
				// always counts as a change.
				boolean changeNeeded = rbToAffect.getVisibility() != ViewUtil.visibleOrGone(visible);

				/*
				 * Only change visibility if needed.
				 */
				if(changeNeeded) {
					rbToAffect.setVisibility(ViewUtil.visibleOrGone(visible));
				}

				/*
				 * If the mode button we just affected is the one that is currently checked and
				 * it is changing, then switch over to AUDIO mode as the fallback.
				 */
				if((radioGroupModes.getCheckedRadioButtonId() == mode.getButtonId()) &&
						changeNeeded) {
					radioGroupModes.check(DisplayStatsMode.AUDIO.getButtonId());
				}
			}
		}
	}
}
