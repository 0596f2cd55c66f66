/*
 * Declares the callback a CES login manager uses to report a LoginResult once a login attempt
 * ends.
 */
package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.login.LoginResult;

public interface CesLoginCompletedNotifier {
    /**
     * @see com.jaltatia.android.flare.login.AbstractLoginNotifier#notifyListenersLoginCompleted(LoginResult)
     */
    void notifyListenersLoginCompleted(LoginResult loginResult);
}
