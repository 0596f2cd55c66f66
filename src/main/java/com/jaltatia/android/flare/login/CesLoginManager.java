/*
 * Extends LoginNotifier with controls over the CES login, such as starting, stopping, logging out
 * and re-logging with a reconnect, and with session state queries. The CES account fragment uses
 * its inherited listener methods and isRegistering.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.onex.engine.RequestHandler;
import com.jaltatia.android.onex.engine.ResponseHandler;

public interface CesLoginManager extends LoginNotifier {

    ResponseHandler getResponseHandler();

    void setCesEngineLoginListener(LoginListener cesEngineLoginListener);

    void performLogout();

    void reLoginWithReconnect();

    boolean shouldLoginToCES();

    boolean isLoginInProcess();

    boolean isRegistered();

    boolean isSessionConnected();

    void removeCesEngineLoginListener(LoginListener loginListener);

    void stopConnecting();

    void stopConnectingResetAttempts();

    void performLogin();

    void startLoginThread();

    RequestHandler getRequestHandler();

    boolean isRegistering();
}
