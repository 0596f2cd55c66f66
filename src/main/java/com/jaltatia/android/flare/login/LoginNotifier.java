package com.jaltatia.android.flare.login;

/**
 * Notifies registered listeners of the results of an attempted active log in.
 * See {@link #addLoginListener(LoginListener)}.
 */
public interface LoginNotifier {

    /** Add a LoginListener. */
    void addLoginListener(LoginListener listener);

    /** Remove a LoginListener. */
    void removeLoginListener(LoginListener listener);

    /** Reset the current login error. */
    void clearLoginError();
}
