package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.clientservices.call.feature.TeamButton;

/**
 * Told when the user taps or long-presses a row of the team button list.
 */
public interface TeamButtonItemClickHandler {

    /**
     * The call button of a row: answers the team button's incoming call, or calls its owner.
     */
    void onTeamButtonItemInfoClicked(TeamButton teamButton);

    /**
     * The row itself: opens the team button's details.
     */
    void onTeamButtonItemDetailClicked(TeamButton teamButton);

    /**
     * @param positionOnScreen the row's top edge in window coordinates
     */
    void onTeamButtonItemLongClicked(TeamButton teamButton, int positionOnScreen);
}
