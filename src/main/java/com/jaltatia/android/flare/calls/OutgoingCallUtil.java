/*
 * Calls back a recents entry. Meeting call logs are routed to a join-meeting flow, conference
 * entries to a call whose video flag comes from VoipCallUtil, and all other entries to an
 * audio-only call.
 */
package com.jaltatia.android.flare.calls;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandler;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.clientservices.call.CallService;

public final class OutgoingCallUtil {
	
	private OutgoingCallUtil() { }
	
	public static void callbackRecentsItem(final RecentsItem recentsItem, FragmentActivity activity,
											CallMaker callMaker,
											SharedPreferences preferences,
											CallService callService,
											JoinMeetingHandlerFactory joinMeetingHandlerFactory,
											CameraAvailabilityManager cameraAvailabilityManager) {
		// The meeting check comes first, so an entry that is both a meeting log and a conference
		// joins the meeting.
		if(recentsItem.isEquinoxMeetingCallLog()) {
			JoinMeetingHandler joinMeetingHandler = joinMeetingHandlerFactory.createJoinMeetingHandler(activity);
			handleJoinMeeting(recentsItem, joinMeetingHandler);
		} else if (recentsItem.isConference()) {
			boolean isVideo = VoipCallUtil.canJoinMeetingWithVideo(preferences, callService, cameraAvailabilityManager);
			// The conference overload takes the remote number and contact, while the overload
			// below takes the RecentsItem itself.
			callMaker.makeCallWithCallAsConfirmation(recentsItem.getRemoteNumber(), recentsItem.getContact(), isVideo, activity);
		} else {
			// A plain callback always starts without video, whatever kind of call the entry
			// records.
			boolean initiateVideo = false;
			callMaker.makeCallWithCallAsConfirmation(recentsItem, recentsItem.getRemoteNumber(), initiateVideo, activity);
		}
	}
	
	/**
	 * Maps the entry onto the join arguments: the conference passcode fills the extension slot and
	 * the local user name serves as the alphanumeric PIN. Password, host key and chair ID are
	 * passed as empty strings, the settings progress dialog is shown, and the last three arguments
	 * are null.
	 */
	private static void handleJoinMeeting(RecentsItem recentsItem, JoinMeetingHandler joinMeetingHandler) {
		String conferenceId = recentsItem.getConferenceId();
		String extension = recentsItem.getConferencePasscode();
		String alphaNumericPin = recentsItem.getLocalUserName();
		String password = "";
		String hostKey = "";
		String conferenceChairID = "";
		String portalURL = recentsItem.getPortalURL();
		boolean isPresentationOnlyMode = recentsItem.isPresentationOnlyMode();
		boolean showLoadConferenceSettingsProgressDialog = true;
		
		joinMeetingHandler.joinMeetingWithCheck(conferenceId, extension, alphaNumericPin, password, hostKey, conferenceChairID, portalURL, isPresentationOnlyMode, showLoadConferenceSettingsProgressDialog, null, null, null);
	}
	
}
