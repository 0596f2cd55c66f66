package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.clientservices.call.Call;

/**
 * Enum representing states of a VoipSession as they need to be represented for Call List UI in the second line of call list row
 */
	/*package*/ enum CallListItemState {

	UNKNOWN, ACTIVE, HELD, ALERTING, REMOTE, PARKED, PICKUP, PRESENTATION_MODE;

	/**
	 * Counts a call as active only if it is local, not ignored, not held and not in presentation
	 * mode.
	 */
	private static boolean isActiveCall(VoipSession session) {
		return session.isActive() && !session.isRemote() && !session.isIgnored() && !session.isHeld() && !session.isPresentationMode();
	}

	private static boolean isPresentationModeCall(VoipSession session){
		return session.isPresentationMode();
	}

	/**
	 * Returns instance of {@link CallListItemState} matching state the session in specified {@link VoipSession} call is. For example:
	 * <li>{@link #REMOTE} is returned if call is {@link Call#isRemote()} and is not held, alerting or parked</li>
	 * <li>{@link #HELD} is returned if call is a held local call</li>
	 *
	 * @param session for which state needs to be represented in Call List UI.
	 *                See class-level JavaDoc of {@link CallListItemState} for more details.
	 * @return {@link CallListItemState} representing state session of the specified {@link VoipSession} session is.
	 *         Never returns null.
	 * @see CallListItemState
	 */
	static CallListItemState getStateByVoipSession(VoipSession session) {
		// Stays UNKNOWN when none of the checks below match.
		CallListItemState state = UNKNOWN;
		Call call = session.getCall();
		// Checks run in priority order. Parked beats alerting, and both beat active, so a parked
		// call that is also alerting shows as PARKED.
		if (session.isParked()) {
			state = PARKED;
		} else if (CallUtil.isCallAlerting(call)) {
			state = ALERTING;
		} else if (isActiveCall(session)) {
			state = ACTIVE;
		} else if (CallUtil.isHeldLocalCall(call)) {
			// Reached only for calls that are not active, so a held local call that is still
			// flagged active is already handled by the ACTIVE check above.
			state = HELD;
		} else if (call.isRemote()) {
			state = REMOTE;
		} else if (isPresentationModeCall(session)){
			// Checked last, so a presentation-mode call that is also remote shows as REMOTE.
			state = PRESENTATION_MODE;
		}
		return state;
	}
}
