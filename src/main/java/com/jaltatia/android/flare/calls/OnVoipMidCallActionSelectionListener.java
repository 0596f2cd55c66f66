package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.voip.session.VoipSession;

/**
 * Listener that can be registered to listen to mid call action selection.
 */
public interface OnVoipMidCallActionSelectionListener {

    /**
     * Single user triggered mid call action.
     * Called on mid call action selection
     * @param midCallAction VoipMidCallAction selected
     */
    void onMidCallActionSelection(VoipMidCallAction midCallAction);

    /**
     * Single user triggered mid call action.
     * Called on mid call action selection
     * @param midCallAction VoipMidCallAction selected
     * @param position position on which selection occurred
     * @param userId UserId on which an action was taken
     * @param selected current state of MidCallActionItem
     */
    void onMidCallActionSelection(VoipMidCallAction midCallAction, int position, int userId, boolean selected);

    /**
     * Single user triggered mid call action.
     * Called on mid call action selection
     * @param midCallAction VoipMidCallAction selected
     * @param voipSession1 first call to join with
     * @param voipSession2 second call to join with
     * @param selected true if action is being turned on, false if turned off
     * @param actionCompletedListener a listener to notify upon the action completion
     */
    void onMidCallActionSelection(VoipMidCallAction midCallAction, VoipSession voipSession1, VoipSession voipSession2, boolean selected, ActionCompletedListener actionCompletedListener);

    /**
     * Single user triggered mid call action.
     * Called on mid call action selection
     * @param midCallAction VoipMidCallAction selected
     * @param voipSession session the action applies to
     * @param valueString
     *          String representation of action
     * @param selected true if action is being turned on, false if turned off
     * @param actionCompletedListener a listener to notify upon the action completion
     */
    void onMidCallActionSelection(VoipMidCallAction midCallAction, VoipSession voipSession, String valueString, boolean selected, ActionCompletedListener actionCompletedListener);

}
