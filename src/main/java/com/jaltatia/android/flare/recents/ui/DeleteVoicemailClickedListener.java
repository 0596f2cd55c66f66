/*
 * Single-method callback, taking no arguments, for a voicemail deletion click.
 */
package com.jaltatia.android.flare.recents.ui;

@FunctionalInterface
public interface DeleteVoicemailClickedListener {

    public void deleteVoicemailClicked();
}
