package com.jaltatia.android.flare.multimediamessaging;

import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.core.content.FileProvider;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManagerImpl;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;
import com.jaltatia.clientservices.uccl.UCClientLibrary;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test support: signs a messaging user in the way a configured app does on start. The messaging
 * account (AMM) is set in the preferences with its credentials, the client SDK is started, the
 * SDK stand-in creates the user with the multimedia messaging provider, and the app's AMM
 * registration manager and messaging manager see the provider come up.
 */
public final class MessagingSignIn {
    public static final String SELF = "alice@example.com";

    private MessagingSignIn() {
    }

    public static FlareApplication app() {
        return (FlareApplication) RuntimeEnvironment.getApplication();
    }

    public static ApplicationComponent component() {
        return app().getApplicationComponent();
    }

    /** Signs the messaging account in; returns the app's messaging manager once AMM is available. */
    public static MultimediaMessagingManager signIn() throws Exception {
        FlareApplication app = app();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        component().defaultSharedPreferences().edit()
                .putBoolean("prefs_messaging_account_enabled", true)
                .putString("prefs_messaging_account_server", "127.0.0.1")
                .putInt("prefs_messaging_account_port", 8443) // a configured account has both (AMMServerImpl.isServerConfigured)
                .putString("prefs_messaging_authentication_type", "0")
                .commit();
        // The credentials manager is not exposed by the component: the login manager holds it.
        Field field = LoginManagerImpl.class.getDeclaredField("credentialsManager");
        field.setAccessible(true);
        ((CredentialsManager) field.get(component().loginManager()))
                .saveCredentials(ServiceType.AMM_SERVICE, SELF, "secret");
        // Each test is a new process on a phone; Robolectric keeps the library's static client
        // from the test before, so it is let go first.
        Field client = UCClientLibrary.class.getDeclaredField("clientProxy");
        client.setAccessible(true);
        client.set(null, null);
        MessagingServiceStandIn.setFailure(null);
        // Robolectric gives each test a new data directory; the file provider's cached roots
        // would still point at the one of the test before.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        component().clientSdkFacade().startClientSDK();
        ShadowLooper.idleMainLooper();
        MultimediaMessagingManager manager = component().multimediaMessagingManager();
        assertTrue("messaging provider available", manager.isAMMProviderAvailable());
        return manager;
    }
}
