/*
 * Single-method callback fired when the voicemail toggle is clicked.
 */
package com.jaltatia.android.flare.recents.ui;

@FunctionalInterface
public interface VoicemailToggleClickedListener {

    void voicemailToggleClicked();

}
