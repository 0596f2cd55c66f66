package com.jaltatia.android.flare.callOrigination

/**
 * Listener for changes in the outgoing call option view.
 *
 *
 * Listeners are registered in [OutgoingCallModeActivity].
 */
interface OutgoingCallModeItemListener {
    /**
     * Called when the user clicks on an outgoing call option.
     *
     * @param mode The clicked call option.
     */
    fun onOutgoingCallModeClicked(mode: OutgoingCallMode)
}
