/*
 * Runs the crash path end to end. startReportSync and waitForReportSync bracket the ACRA call, so
 * the report file is read only once CrashReportManager has written it. The test then starts
 * SendLogsActivity, polls for the email chooser it starts, and opens the archive named by the
 * chooser's inner email intent. Inside the zip, the crash report appears under its own name with a
 * crashes_ prefix, next to the collected data file.
 */
package com.jaltatia.android.flare.crash;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Crash reports by email: a crash handed to ACRA's reporter (as FlareApplication's uncaught exception
 * handler does, short of ending the process) is written by CrashReportFileSender into the crash report
 * directory, and send logs then attaches it, archived, to the email with the data it collects itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportEmailTest {

    @Test
    public void aCrashLeavesAReportThatTheLogsEmailAttaches() throws Exception {
        FlareApplication application = (FlareApplication) RuntimeEnvironment.getApplication();
        CrashReportManager manager = application.getApplicationComponent().crashReportManager();

        // The sync is started before handleException, so the wait below covers the report that the
        // exception produces.
        manager.startReportSync();
        ACRA.getErrorReporter().handleException(new IllegalStateException("crash under test"));
        manager.waitForReportSync();

        File[] reports = manager.getUiCrashReportDirectory().listFiles();
        // There is exactly one file, which means the directory held nothing before this crash; its
        // name has the crash_ prefix and the xml suffix.
        assertEquals(1, reports.length);
        String reportName = reports[0].getName();
        assertTrue(reportName, reportName.startsWith("crash_") && reportName.endsWith(".xml"));
        assertTrue(new String(Files.readAllBytes(reports[0].toPath()), UTF_8)
                .contains("java.lang.IllegalStateException: crash under test"));

        Robolectric.buildActivity(SendLogsActivity.class).setup();
        Intent chooser = null;
        // The chooser comes only after the logs are gathered off the main thread. The loop
        // therefore idles the looper and sleeps 50 ms between checks, giving up after 200 tries,
        // about ten seconds.
        for (int i = 0; i < 200 && chooser == null; i++) {
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(application).getNextStartedActivity();
            if (chooser == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("no email chooser", chooser);
        // The chooser wraps the email intent, whose stream extra is the content URI of the
        // archive.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri archive = email.getParcelableExtra(Intent.EXTRA_STREAM);

        // The attachment is the archive LogEmailer builds under the application directory.
        File archiveFile = new File(new File(application.getApplicationComponent().applicationDataDirectories()
                .getApplicationDirectory(), application.getString(R.string.log_archive_directory)),
                archive.getLastPathSegment());
        // Rebuilding the URI from the expected file with the app's FileProvider authority shows
        // the attachment is that file.
        assertEquals(archive, FileProvider.getUriForFile(application, "com.jaltatia.android.flare.fileprovider", archiveFile));
        String attachedReport = null;
        String collectedData = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archiveFile))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // The report is stored under crashes_ plus its file name, so a report named
                // crash_1.xml would be the entry crashes_crash_1.xml.
                if (entry.getName().equals("crashes_" + reportName)) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // transferTo copies only the current entry, because ZipInputStream signals end
                    // of stream at the end of each entry.
                    zip.transferTo(bytes);
                    attachedReport = bytes.toString("UTF-8");
                } else if (entry.getName().endsWith(CrashReportManager.COLLECTED_DATA_FILE_NAME)) {
                    collectedData = new String(zip.readAllBytes(), UTF_8);
                }
            }
        }
        // Both entries are looked for in one pass, and a missing one leaves its variable null and
        // fails here.
        assertNotNull("crash report not in the attached archive", attachedReport);
        assertTrue(attachedReport.contains("java.lang.IllegalStateException: crash under test"));
        // send logs asks ACRA for a report of its own, which is archived as the collected data
        assertNotNull("no collected data in the attached archive", collectedData);
        assertTrue(collectedData.contains("Report requested by developer"));
    }
}
