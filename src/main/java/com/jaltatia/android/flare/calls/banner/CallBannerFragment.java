package com.jaltatia.android.flare.calls.banner;

import com.jaltatia.android.flare.voip.session.VoipSession;

/**
 * Implementers display a call banner and provide
 * the ability to update the display when anything related to the call changes.
 */
public interface CallBannerFragment {

    /**
     * Update the displayed information in response to call events
     *
     * @param activeVoipSession session that should be displayed in call banner
     */
    void updateActiveVoipSession(VoipSession activeVoipSession);


    /**
     * Notify Call banner message list is displayed.
     */
    void onMessageListEntered();


    /**
     * Notify Call banner message list is not displayed
     */
    void onMessageListExited();
}
