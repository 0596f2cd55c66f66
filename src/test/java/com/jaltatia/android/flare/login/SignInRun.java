package com.jaltatia.android.flare.login;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.FreshProcess;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.uccl.UCClientLibrary;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Test helper for the sign-in tests: what a phone gives each run (a new process with the manifest's
 * providers, the client SDK started once Bluetooth is granted), and a bounded wait for the
 * app's own callbacks that arrive on the main looper from its worker threads.
 */
public final class SignInRun {
    private SignInRun() {}

    /** A new process: the client library's one client cleared; the manifest's providers created. */
    public static FlareApplication freshProcess() throws ReflectiveOperationException {
        Field client = UCClientLibrary.class.getDeclaredField("clientProxy");
        client.setAccessible(true);
        client.set(null, null);
        stopProcessLifecycle();
        FreshProcess.createProviders();
        return (FlareApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * ProcessLifecycleOwner is one per process: a new process has it stopped, with no activity
     * started, so the first activity of the run moves it (and the app's lifecycle tracker) to the
     * foreground.
     */
    private static void stopProcessLifecycle() throws ReflectiveOperationException {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A configured VoIP account (extension 3001 at example.com, its SIP controller on 127.0.0.1), no password. */
    public static void configureVoipAccount(FlareApplication app) {
        FlareApplication.getDefaultSharedPreferences(app).edit()
                .putBoolean("prefs_voip_account_enabled", true)
                .putString("prefs_voip_account_username", "3001")
                .putString("prefs_voip_account_domain", "example.com")
                .putString("prefs_sip_controller_list", "127.0.0.1:5061;transport=tls")
                .commit();
    }

    /** Starts the client SDK as ApplicationHelper does once the Bluetooth permission is granted. */
    public static ApplicationComponent startClientSdk(FlareApplication app) {
        ApplicationComponent component = app.getApplicationComponent();
        if (!component.clientSdkFacade().isServiceStarted()) {
            component.clientSdkFacade().startClientSDK();
        }
        ShadowLooper.idleMainLooper();
        return component;
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean runUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(200);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }
}
