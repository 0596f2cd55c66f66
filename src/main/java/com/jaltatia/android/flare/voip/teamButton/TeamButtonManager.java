/*
 * Contract for team button data: look up each button's contact and display name, find a button by
 * extension, and register handlers for button and voice-session changes. It also reports whether
 * transfer is possible and lists active calls that could be transferred.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.contact.Contact;

import java.util.List;
import java.util.Map;

public interface TeamButtonManager {

    Map<TeamButton, Contact> getTeamButtonContactMap();

    Contact getContactForTeamButton(TeamButton teamButton);

    String getDisplayNameForTeamButton(TeamButton teamButton);

    /**
     * The handler types are nested in TeamButtonManagerImpl, so users of this interface also
     * depend on that implementation class.
     */
    void addTeamButtonHandler(TeamButtonManagerImpl.TeamButtonHandler teamButtonHandler);

    void removeTeamButtonHandler(TeamButtonManagerImpl.TeamButtonHandler teamButtonHandler);

    void addTeamButtonVoipSessionChangeHandler(TeamButtonManagerImpl.TeamButtonVoipSessionChangeHandler teamButtonVoipSessionChangeHandler);

    void removeTeamButtonVoipSessionChangeHandler(TeamButtonManagerImpl.TeamButtonVoipSessionChangeHandler teamButtonVoipSessionChangeHandler);

    boolean isTransferAvailableForTeamButton(TeamButton teamButton);

    /**
     * Provides the items shown by the transfer call picker dialog for the given button.
     */
    List<TeamButtonTransferCallPickerDialog.ActiveCallItem> getActiveCallItemListOfAllVoipSessions(TeamButton teamButton);

    void destroy();

    TeamButton getTeamButtonForExtension(String teamButtonExtension);
}
