/*
 * One-method listener whose callEndedRemotely takes no arguments and returns nothing.
 */
package com.jaltatia.android.flare.voip.session;

public interface VoipCallListener {

    void callEndedRemotely();

}
