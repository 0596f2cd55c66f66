/*
 * A one-method callback interface taking no arguments and returning nothing.
 */
package com.jaltatia.android.flare.voip.session;

public interface VoipAllSessionsEndedListener {
    void onAllVoipSessionsEnded();
}
