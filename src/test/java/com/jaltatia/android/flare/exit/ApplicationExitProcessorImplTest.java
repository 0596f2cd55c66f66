/*
 * Builds a SendLogsActivity, asks the app component's exit processor to exit through it, and after
 * one idle of the looper checks that the activity is finishing and that ApplicationService is
 * among the stopped services.
 */
package com.jaltatia.android.flare.exit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.android.flare.ApplicationService;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.crash.SendLogsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Exit: the exit steps run (no call to end, nothing to unregister), every activity is finished and the
 * app's service is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationExitProcessorImplTest {

    @Test
    public void exitFinishesTheActivitiesAndStopsTheServices() {
        FlareApplication application = (FlareApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(SendLogsActivity.class).setup().get();

        FlareApplication.getApplicationComponent(application).applicationExitProcessor().exitApplication(activity);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        List<String> stopped = new ArrayList<>();
        // Drains the shadow's queue of stopped-service intents until it returns null and collects
        // their class names; order does not matter because the assertion uses contains.
        for (Intent service; (service = shadowOf(application).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        // The message prints every stopped class name, so a failure shows what was stopped
        // instead.
        assertTrue(stopped.toString(), stopped.contains(ApplicationService.class.getName()));
    }
}
