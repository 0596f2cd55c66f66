package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.cesstub.CesStubServer;
import com.jaltatia.clientservices.uccl.UCClientLibrary;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.EnumSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * For the CES tests: the started app pointed at the CES server stand-in on 127.0.0.1 through its
 * CES settings (server, port, no TLS, CES enabled) and the user's sign-in credentials, which CES
 * uses by default.
 */
public final class CesStandInSession {

    public final CesStubServer server;
    public final ApplicationComponent component;
    final CesLoginManagerImpl cesLoginManager;
    public final CesEngine engine;
    final BlockingQueue<LoginResult> loginResults = new LinkedBlockingQueue<>();

    public CesStandInSession(CesStubServer server) {
        this.server = server;
        component = ((FlareApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
        // as the splash screen does once the app's permissions are granted (once a process: the
        // client library is static)
        try {
            UCClientLibrary.getClient();
        } catch (IllegalStateException notYetStarted) {
            component.clientSdkFacade().startClientSDK();
        }
        cesLoginManager = (CesLoginManagerImpl) component.cesLoginManager();
        engine = cesLoginManager.cesEngine;
        cesLoginManager.addLoginListener(new LoginListener() {
            @Override public void loginStarted(Server.ServerType serverType) { }
            @Override public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
                loginResults.add(loginResult);
            }
            @Override public void loginReconnecting(Server.ServerType serverType) { }
            @Override public void clearLoginErrorRequested(Server.ServerType serverType) { }
            @Override public void logoutCompleted(Server.ServerType serverType) { }
        });
        component.defaultSharedPreferences().edit()
                .putString("prefs_account_server", "127.0.0.1")
                .putInt("prefs_account_port", server.getPort())
                .putBoolean("prefs_use_ssl", false)
                .putBoolean("prefs_account_enabled", true)
                .commit();
    }

    /**
     * The user's sign-in credentials; then the login manager signs in to CES. A general or
     * connection error the engine retries on its own (the start's reconnect attempt may meet the
     * login the test asks for) is passed over: the result is the first one it does not retry.
     */
    public LoginResult signIn(String username, String password) {
        cesLoginManager.credentialsManager.saveUnifiedLoginCredentials(username, password);
        component.loginManager().login(EnumSet.of(ServiceType.CES_SERVICE));
        LoginResult[] result = new LoginResult[1];
        await(() -> (result[0] = loginResults.poll()) != null
                && result[0] != LoginResult.GENERAL_ERROR && result[0] != LoginResult.CANNOT_CONNECT);
        return result[0];
    }

    /**
     * Runs the main looper, 20 ms of its clock a step (the CES engine subscribes to the server's
     * updates 2 s after login; larger steps outrun the server's answers on a loaded machine), until
     * the condition holds; 3 min of that clock at most (the engine retries a failed login after 20 s of it, which takes
     * the longer in real time the more the machine is loaded), 4 min of real time at most.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(4);
        for (int step = 0; !condition.getAsBoolean(); step++) {
            if (step * 20 > TimeUnit.MINUTES.toMillis(3) || System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs out of CES (no more reconnect attempts) and stops the server. */
    public void close() throws IOException {
        engine.logout();
        server.close();
    }
}
