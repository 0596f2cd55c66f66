/*
 * Callback through which a list adapter reports the incoming call mode a user tapped.
 */
package com.jaltatia.android.flare.callOrigination

interface IncomingCallModeItemListener {
    fun onIncomingCallModeClicked(mode: IncomingCallMode)
}
