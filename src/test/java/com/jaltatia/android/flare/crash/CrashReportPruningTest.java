/*
 * Fills the crash report directory with MAX_NUM_CRASH_REPORTS empty files whose modification times
 * rise one second apart. It then lets ACRA report one more crash through CrashReportManager and
 * lists what is left in the directory.
 */
package com.jaltatia.android.flare.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.android.flare.FlareApplication;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crash report directory keeps the newest CrashReportManager.MAX_NUM_CRASH_REPORTS reports: saving
 * the report of a new crash deletes the oldest ones beyond that.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportPruningTest {

    @Test
    public void aNewCrashReportDropsTheOldestBeyondTheLimit() throws Exception {
        FlareApplication application = (FlareApplication) RuntimeEnvironment.getApplication();
        CrashReportManager manager = application.getApplicationComponent().crashReportManager();
        File directory = manager.getUiCrashReportDirectory();
        for (int i = 1; i <= CrashReportManager.MAX_NUM_CRASH_REPORTS; i++) {
            File earlier = new File(directory, "crash_earlier" + i + ".xml");
            assertTrue(earlier.createNewFile());
            // setLastModified orders the files by age: crash_earlier1.xml, at 1000 ms, is the
            // oldest and so the one expected to be pruned.
            assertTrue(earlier.setLastModified(i * 1000L));
        }

        manager.startReportSync();
        ACRA.getErrorReporter().handleException(new IllegalStateException("newest crash"));
        manager.waitForReportSync();

        List<String> names = Arrays.asList(directory.list());
        // The count stays at the limit: the old files, plus one new report, minus the one dropped.
        // With a limit of 5, that is 5 + 1 - 1 = 5.
        assertEquals(names.toString(), CrashReportManager.MAX_NUM_CRASH_REPORTS, names.size());
        assertFalse(names.contains("crash_earlier1.xml"));
        assertTrue(names.contains("crash_earlier2.xml"));
        // A name without the earlier prefix can only be the new crash's report, so the newest file
        // survives.
        assertTrue(names.stream().anyMatch(name -> !name.startsWith("crash_earlier")));
    }
}
