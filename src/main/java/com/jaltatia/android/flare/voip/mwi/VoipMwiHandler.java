package com.jaltatia.android.flare.voip.mwi;

import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;

/**
 * Declares VoIP MWI handler.
 */
public interface VoipMwiHandler {

    /**
     * Checks weather there are unlistened voice messages.
     *
     * @return true if there are unlistened voice messages
     */
    boolean hasVoiceMessages();

    /**
     * Refreshes MWI status.
     */
    void refreshMwi();

    /**
     * Returns the MWI icon for the current voice message state.
     *
     * @return MWI icon resource id
     */
    @DrawableRes
    int getIcon();

    /**
     * Checks if it is possible to show MWI.
     *
     * @return true if it is possible to show MWI
     */
    boolean canShowMwi();

    /**
     * Checks if MWI is lit.
     *
     * @return true if MWI is lit
     */
    boolean isLit();

    /**
     * Returns number of unlistened voicemails if MWI source is CES.
     *
     * @return number of unlistened voicemails
     */
    int getMwiCount();

    /**
     * Handles MWI click.
     * If MWI source is CES, switches to RecentsFragment, otherwise calls voicemail number.
     *
     * @param activity parent activity context
     */
    void handleMwiClick(FragmentActivity activity);
}
