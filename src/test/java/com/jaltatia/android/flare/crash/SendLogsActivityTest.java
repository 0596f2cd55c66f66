/*
 * Starts SendLogsActivity and polls the application for the next started activity, since the
 * chooser is started only once the background gathering ends. Between tries it idles the main
 * looper and sleeps 50 ms, up to 200 times. It then checks that the chooser's inner intent is a
 * send whose stream is a content URI of the app's file provider, and that the activity is
 * finishing.
 */
package com.jaltatia.android.flare.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Send logs: the activity gathers the logs in the background and hands them, archived, to an email
 * chooser, then finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class SendLogsActivityTest {

    @Test
    public void logsGoToAnEmailWithTheArchiveAttached() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, and the gathering starts
        // from there.
        ActivityController<SendLogsActivity> controller = Robolectric.buildActivity(SendLogsActivity.class).setup();

        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity returns null until something has been started, so the loop
            // keeps trying until the chooser appears or the tries run out.
            chooser = shadowOf(application).getNextStartedActivity();
            if (chooser == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("no email chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        Uri archive = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority shows that the archive is shared through the app's FileProvider, not as a
        // plain file path.
        assertEquals("com.jaltatia.android.flare.fileprovider", archive.getAuthority());
        assertTrue(controller.get().isFinishing());
    }
}
