/*
 * The parent fragment's contract that the advanced controls use to get the call id and to drive
 * call actions such as mute, hold and ending the call.
 */
package com.jaltatia.android.flare.calls;

import android.view.KeyEvent;
import android.view.View;

public interface ActiveCallFragment extends CallIdProvider {

    void endCall();

    int getCallID();

    void handleDeviceUnlockedEvent();

    void hardwareNumberPressed(int keyCode, KeyEvent keyEvent);

    void toggleMute();

    void setMuteButton(View v);

    void holdCall();

    void unholdCall();

    void toggleCallHold();

    void switchToControlsList();

    void dismissDialogs();
}
