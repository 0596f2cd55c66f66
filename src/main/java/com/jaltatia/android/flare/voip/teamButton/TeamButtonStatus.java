/*
 * Maps a TeamButton to one of three display states, each paired with a string resource for its
 * label and a color resource.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.call.feature.TeamButton;

/**
 * Detail state of a monitored station: incoming call, on a call or idle.
 */
public enum TeamButtonStatus {

    IDLE(R.string.team_status_idle, R.color.mid_gray),
    ON_A_CALL(R.string.team_status_on_call, R.color.mid_gray),
    /**
     * Only an incoming call uses a distinct color. Idle and on-a-call share the same gray.
     */
    INCOMING_CALL(R.string.team_status_incoming, R.color.mid_orange),
    ;
    private final int teamStatusID;
    private final int statusColorID;

    TeamButtonStatus(int teamStatusID, int statusColorID) {
        this.teamStatusID = teamStatusID;
        this.statusColorID = statusColorID;
    }

    public int getStatusColorID() {
        return statusColorID;
    }

    public int getTeamStatusID() {
        return teamStatusID;
    }


    /**
     * The checks run in priority order, so a busy button that also has an incoming call reports
     * INCOMING_CALL. A button with neither reports IDLE.
     */
    public static TeamButtonStatus getTeamButtonStatus(TeamButton teamButton) {
        if (TeamButtonUtil.hasTeamButtonIncomingCall(teamButton)) {
            return INCOMING_CALL;
        } else if (teamButton.isBusy()) {
            return ON_A_CALL;
        }
        return IDLE;
    }
}
