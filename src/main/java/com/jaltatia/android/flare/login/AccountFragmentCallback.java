package com.jaltatia.android.flare.login;

/**
 * Callback for the connecting dialog handling of the account fragments.
 */
public interface AccountFragmentCallback {

    /**
     * Called when an account fragment is about to start a login operation, to show the connecting dialog.
     */
    void showConnectingDialog();

    /**
     * Called when an authentication operation is finished, to hide the connecting dialog.
     */
    void hideConnectingDialog();
}
