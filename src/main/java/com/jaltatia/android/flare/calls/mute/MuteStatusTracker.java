/*
 * Derives the mute button's enabled state, lit state and badge for one VoIP session, and tells an
 * optional MuteStatusListener when any input to them may have changed. The inputs are Bluetooth
 * headset mute, cellular calls, the session's own mute, conference network mute, lecture mode and
 * presentation mode. onResume registers listeners on the Bluetooth manager, the call and, for
 * conferences, the conference. The conference listener attaches a participant listener to the
 * local user whenever participants change. onPause or the end of the call removes these
 * registrations, so onResume and onPause are meant to be called in pairs.
 */
package com.jaltatia.android.flare.calls.mute;

import android.content.res.Resources;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.conferences.BaseActiveParticipantListener;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.media.BluetoothMuteListener;
import com.jaltatia.android.flare.voip.media.BluetoothMuteManager;
import com.jaltatia.android.flare.voip.session.MuteStatusListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.List;

/**
 * Tracks the mute status of a VoIP session.
 */
public class MuteStatusTracker implements BluetoothMuteListener {

    private final VoipSession session;
    private final BluetoothMuteManager bluetoothMuteManager;

    @Nullable
    private MuteStatusListener listener;
    private final CellularCallsObserver cellularCallsObserver;

    public MuteStatusTracker(VoipSession session,
                             @Nullable MuteStatusListener listener,
                             BluetoothMuteManager bluetoothMuteManager,
                             CellularCallsObserver cellularCallsObserver) {
        this.session = session;
        this.listener = listener;
        this.bluetoothMuteManager = bluetoothMuteManager;
        this.cellularCallsObserver = cellularCallsObserver;
    }

    public void onResume() {
        addListeners();
    }

    public void onPause() {
        removeListeners();
    }

    public void removeMuteStatusListener() {
        listener = null;
    }

    @Override
    public void onBluetoothMuteStatusChanged(boolean shouldEnableMuteButton) {
        // The flag is not used; the listener re-queries isMuteButtonEnabled and getMuteButtonState
        // instead.
        notifyListenerOfMuteChange();
    }

    /**
     * Mute button is enabled when all of the following statements are true:
     * <ul>
     *     <li>no cellular call is in progress</li>
     *     <li>the Bluetooth headset is not muted</li>
     *     <li>the session allows muting or unmuting</li>
     * </ul>
     *
     * @return true if mute button should be enabled, returns false otherwise
     */
    public boolean isMuteButtonEnabled() {
        // The checks run in order and the first one that fails decides the result. During a
        // cellular call, for example, the session is never consulted.
        if (cellularCallsObserver.isThereAnyCellularCall())
            return false;

        if (bluetoothMuteManager.isBluetoothHeadsetMuted())
            return false;

        return session.canMuteOrUnmute();
    }

    public boolean isMuteButtonLit() {
        ToggleButtonState muteButtonState = getMuteButtonState();
        return muteButtonState == ToggleButtonState.LIT || muteButtonState == ToggleButtonState.LIT_PRESSED;
    }

    /**
     * Mute button is in state {@link ToggleButtonState#UNLIT_PRESSED} when the session is in presentation mode.
     *
     * <p/>
     * Otherwise it is in state {@link ToggleButtonState#LIT} when the Bluetooth headset is muted.
     *
     * <p/>
     * Otherwise it is in state {@link ToggleButtonState#LIT_PRESSED} when the session is a conference
     * and the local user is network-muted.
     *
     * <p/>
     * Otherwise it is {@link ToggleButtonState#LIT} if the session is muted and {@link ToggleButtonState#UNLIT} if not.
     *
     * @return state of mute button according to current mute related state of the call
     */
    public ToggleButtonState getMuteButtonState() {
        // Presentation mode outranks everything, so a muted Bluetooth headset in presentation mode
        // still gives UNLIT_PRESSED. After that, Bluetooth mute outranks network mute, and network
        // mute counts only inside a conference.
        if (session.isPresentationMode()) {
            return ToggleButtonState.UNLIT_PRESSED;
        }

        if (bluetoothMuteManager.isBluetoothHeadsetMuted()) {
            return ToggleButtonState.LIT;
        } else if (session.isConference() && session.isLocalUserNetworkMuted()) {
            return ToggleButtonState.LIT_PRESSED;
        }
        return session.isMuted() ? ToggleButtonState.LIT : ToggleButtonState.UNLIT;
    }

    public boolean isMuteButtonBadgeVisible() {
        // Visible only in a conference where the local user is network-muted or in presentation
        // mode. getMuteButtonBadge supplies the matching icon.
        return session.isConference() &&
                (session.isLocalUserNetworkMuted() || session.isPresentationMode());
    }

    /**
     * @return Resource id of mute button badge which should be shown.
     */
    @DrawableRes
    public int getMuteButtonBadge() {
        // Returns 0 when no badge applies, and getBadgeDescriptionResourceID throws for 0. Under
        // network mute, the lecture icon is used when lecture mode is active and the
        // moderator-mute icon otherwise.
        if (session.isPresentationMode()) {
            return R.drawable.ic_conference_presentationonly;
        } else if (session.isConference() && session.isLocalUserNetworkMuted()) {
            if (session.isLectureModeActive()) {
                return R.drawable.ic_activecall_lecturemode;
            } else {
                return R.drawable.ic_callbanner_moderatormute;
            }
        }
        return 0;
    }

    private void addListeners() {
        bluetoothMuteManager.addListener(this);
        // The call listener is always added, and it later adds or removes the conference listener
        // as the call's conference status changes.
        session.getCall().addListener(callListener);

        // The participant listener is not added here; it is attached only when the conference
        // reports a participant change.
        if(session.isConference()) {
            addConferenceListener();
        }
    }

    private void addConferenceListener() {
        session.getConference().addListener(conferenceListener);
    }

    private void removeListeners() {
        bluetoothMuteManager.removeListener(this);
        session.getCall().removeListener(callListener);

        // Conference teardown also detaches the participant listener from the local user, if
        // CallUtil can still find one.
        if (session.isConference()) {
            removeConferenceListener();
            ActiveParticipant localUser = CallUtil.findLocalUser(session.getCall());
            if (localUser != null) {
                localUser.removeListener(participantListener);
            }
        }
    }

    private void removeConferenceListener() {
        session.getConference().removeListener(conferenceListener);
    }

    private final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallCapabilitiesChanged(Call call) {
            // Capability changes can alter session.canMuteOrUnmute, so the listener re-queries the
            // enabled state.
            notifyListenerOfMuteChange();
        }

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean isConference) {
            if (isConference) {
                addConferenceListener();
            } else {
                removeConferenceListener();
            }
        }

        @Override
        public void onCallAudioMuteStatusChanged(Call call, boolean audioMute) {
            notifyListenerOfMuteChange();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            // Registrations are removed before the end is reported, so this tracker stops
            // observing before the listener learns the call ended.
            removeListeners();
            notifyListenerOfCallEnd();
        }
    };

    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceCapabilitiesChanged(Conference conference) {
            notifyListenerOfMuteChange();
        }

        @Override
        public void onConferenceLectureModeStatusChanged(Conference conference, boolean lectureModeActive) {
            notifyListenerOfMuteChange();
        }

        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> participants) {
            // The local user is looked up again on each participant change and given the
            // participant listener, so changes to its audio status are reported.
            ActiveParticipant localUser = CallUtil.findLocalUser(session.getCall());
            if (localUser != null) {
                localUser.addListener(participantListener);
            }
        }
    };

    private final ActiveParticipantListener participantListener = new BaseActiveParticipantListener() {
        @Override
        public void onParticipantAudioStatusChanged(Participant participant, ParticipantMediaStatus participantMediaStatus) {
            notifyListenerOfMuteChange();
        }
    };

    private void notifyListenerOfMuteChange() {
        // Copied to a local so that removeMuteStatusListener cannot null the field between the
        // check and the call.
        MuteStatusListener listener = this.listener;
        if (listener != null) {
            listener.onMuteStatusChanged();
        }
    }

    private void notifyListenerOfCallEnd() {
        MuteStatusListener listener = this.listener;
        if (listener != null) {
            listener.onCallEnded();
        }
    }

    @StringRes
    public static int getBadgeDescriptionResourceID(int badgeIcon) {
        // Maps each badge icon that getMuteButtonBadge can return to its description string. Any
        // other value, including 0, raises AssertionError.
        switch (badgeIcon) {
            case R.drawable.ic_conference_presentationonly:
                return R.string.desc_presentation_mode;
            case R.drawable.ic_callbanner_moderatormute:
                return R.string.desc_moderator_mute;
            case R.drawable.ic_activecall_lecturemode:
                return R.string.desc_lecture_mode_mute;
            default:
                throw new AssertionError("Unexpected icon "+badgeIcon);
        }
    }

    public static String getBadgeDescription(final Resources resources, int badgeIcon) {
        // Resolves the description text for a badge icon, with the same AssertionError for
        // unlisted icons.
        return resources.getString(getBadgeDescriptionResourceID(badgeIcon));
    }
}
