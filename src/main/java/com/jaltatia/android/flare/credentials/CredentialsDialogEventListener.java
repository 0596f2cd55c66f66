package com.jaltatia.android.flare.credentials;

/**
 * Receives results from the credentials dialog.
 */
public interface CredentialsDialogEventListener {

    /**
     * Notifies that credentials have been entered.
     *
     * @param username entered username.
     * @param password entered password.
     */
    void onCredentialsEntered(String username, String password);

    /**
     * Notifies that credentials have to be entered again.
     *
     * @param username entered username.
     * @param password entered password.
     */
    void onCredentialsReenteringRequired(String username, String password);

    /**
     * Notifies that the Credentials Dialog has been cancelled or dismissed.
     *
     * @param isCredentialsUnchanged {@code true} if the Credentials have not been modified since
     *                              showing this Dialog; otherwise, {@code false}.
     */
    void onCredentialsDialogCancelled(boolean isCredentialsUnchanged);

}
