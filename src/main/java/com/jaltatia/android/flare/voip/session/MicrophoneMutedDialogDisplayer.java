package com.jaltatia.android.flare.voip.session;

/** Interface for displaying the "Mic Muted on Join" dialog. */
public interface MicrophoneMutedDialogDisplayer {

    /** Show the "Mic Muted on Join" dialog notifying the user of current microphone mute status. */
    void showMicMutedJoiningMeetingDialog();
}
