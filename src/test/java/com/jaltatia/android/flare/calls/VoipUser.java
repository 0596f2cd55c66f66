package com.jaltatia.android.flare.calls;

import android.content.Intent;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.uccl.UCClientLibrary;
import com.jaltatia.clientservices.user.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;

/**
 * Test helper: signs a VoIP user in the way the account settings leave it (SIP enabled, user,
 * domain, controller list, password in the default preferences), then starts the client SDK as
 * ApplicationHelper.startService does once the Bluetooth permission is granted; the SDK stand-in
 * creates the user and registers it.
 */
public final class VoipUser {
    private VoipUser() {}

    public static ApplicationComponent signIn() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("prefs_voip_account_enabled", true)
                .putString("prefs_voip_account_username", "3001")
                .putString("prefs_voip_account_domain", "example.com")
                .putString("prefs_sip_controller_list", "127.0.0.1:5061;transport=tls")
                .putString("prefs_voip_account_pw_enc", "1234")
                .commit();
        ApplicationComponent component = app.getApplicationComponent();
        forgetClientOfEarlierTest();
        if (!component.clientSdkFacade().isServiceStarted()) {
            component.clientSdkFacade().startClientSDK();
        }
        ShadowLooper.idleMainLooper();
        User user = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser();
        assertNotNull("the SDK user is created", user);
        // the account screen's sign-in: the login manager logs the configured services in (VoIP registers)
        component.loginManager().loginAllConfiguredServices();
        awaitLogin(component);
        return component;
    }

    /**
     * Lets a login end: its new settings replace the user, which the stand-in removes and registers
     * again on its worker thread, whose answers reach the main thread when they come.
     */
    public static void awaitLogin(ApplicationComponent component) {
        ShadowLooper.idleMainLooper();
        for (int wait = 0; wait < 1000 && (component.loginManager().isLoginInProgress()
                || ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser() == null); wait++) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The client library keeps its client in a static field, which outlives the application of an earlier test. */
    private static void forgetClientOfEarlierTest() {
        try {
            java.lang.reflect.Field client = UCClientLibrary.class.getDeclaredField("clientProxy");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Dials number the way the dialpad's call maker does for a VoIP call; returns the screen it opens. */
    public static Intent dial(ApplicationComponent component, String number) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        component.voipOutgoingCall().makeCall(host, new MakeCallConfiguration(number, false));
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(host).getNextStartedActivity();
    }
}
