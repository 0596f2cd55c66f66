/*
 * Robolectric tests of call logs and voicemail, run against a CesStubServer started from a JSON
 * file in a temporary folder. That file lists the call logs, and a voicemail entry names an audio
 * file in the same folder. Signed in through CesStandInSession, the tests wait until the
 * VoicemailHandler holds the expected call logs, then download voicemail audio with
 * VoicemailDownloadAsyncTask, mark it listened to, apply incremental and full updates, and listen
 * for download events on the default EventBus. Asynchronous results are always reached through
 * CesStandInSession.await before they are asserted, and each session is closed after the test.
 */
package com.jaltatia.android.onex.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.flare.recents.ui.VoicemailDownloadAsyncTask;
import com.jaltatia.cesstub.CesStubServer;
import com.jaltatia.onex.hss.shared.enums.APIType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * CES call log and voicemail: signed in, the server's call logs land in the CES recents table of
 * the local database, and a voicemail's audio is downloaded into the voicemail files; marked
 * listened to, the server keeps it so.
 */
@RunWith(RobolectricTestRunner.class)
public class CesCallLogAndVoicemailTest {

    /**
     * A fresh folder for each test holds the server's JSON data and the voicemail audio it names.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private CesStandInSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void callLogsAreStoredAndTheVoicemailIsDownloadedAndKeptListenedTo() throws Exception {
        // The audio bytes are kept so the downloaded file can be compared with them byte for byte.
        byte[] audio = "RIFF-voicemail-audio".getBytes(StandardCharsets.US_ASCII);
        Files.write(folder.newFile("message.wav").toPath(), audio);
        File data = folder.newFile("ces.json");
        // Two call logs: a missed call from 2001 half an hour back, and a 12-second voicemail from
        // 2002 two hours back whose audio is message.wav.
        Files.write(data.toPath(), ("{ \"callLogs\": ["
                + " { \"type\": \"MISSED\", \"result\": \"INCOMPLETE\", \"number\": \"2001\", \"name\": \"Bo Park\", \"time\": \"-30m\" },"
                + " { \"type\": \"VOICEMAIL\", \"number\": \"2002\", \"time\": \"-2h\", \"durationSeconds\": 12, \"voicemailFile\": \"message.wav\" } ] }")
                .getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));
        VoicemailHandler voicemails = session.component.voicemailHandler();

        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));
        // Both call logs must be stored before the voicemail is looked for among them.
        CesStandInSession.await(() -> voicemails.getCallLogs().size() == 2);

        RecentsItem voicemail = null;
        // Picks the stored call log marked as voicemail; with this data only the 2002 entry is
        // one.
        for (Dbo<RecentsItem> row : voicemails.getCallLogs()) {
            if (row.getServerObj().isVoicemail()) {
                voicemail = row.getServerObj();
            }
        }
        assertEquals("2002", voicemail.getCallersNumber());
        String callLogId = voicemail.getID();

        // The listener argument is null, so the result is read from the file on disk.
        new VoicemailDownloadAsyncTask(RuntimeEnvironment.getApplication(), callLogId, session.engine, null).execute();

        File file = voicemails.getFile(callLogId);
        // The download is asynchronous; a file as long as the audio is taken as finished, and its
        // bytes are then compared.
        CesStandInSession.await(() -> file.length() == audio.length);
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
        assertTrue(session.server.getReceivedRequests().contains(APIType.GET_VM));

        // played, the voicemail is marked listened to at the server, which keeps it so
        voicemails.markAsListenedOrUnlistened(callLogId, true);
        // Waits until the server's copy of this call log has bit 4 set in callLogFlagOptions.
        CesStandInSession.await(() -> {
            for (com.jaltatia.onex.hss.shared.objects.CallLog kept : session.server.getCallLogs()) {
                if (kept.getID().equals(callLogId)) {
                    return (kept.callLogFlagOptions & 4) != 0;
                }
            }
            return false;
        });
    }

    @Test
    public void anIncrementalUpdateOfOneCallLogKeepsTheOthers() throws Exception {
        File data = folder.newFile("ces.json");
        Files.write(data.toPath(), ("{ \"callLogs\": ["
                + " { \"type\": \"MISSED\", \"result\": \"INCOMPLETE\", \"number\": \"2001\", \"name\": \"Bo Park\", \"time\": \"-30m\" },"
                + " { \"type\": \"OUTGOING\", \"number\": \"2003\", \"time\": \"-1h\" } ] }")
                .getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));
        VoicemailHandler callLogs = session.component.voicemailHandler();
        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));
        CesStandInSession.await(() -> callLogs.getCallLogs().size() == 2);

        // the server reports a change to one of the two call logs
        List<com.jaltatia.onex.hss.shared.objects.CallLog> changed = new ArrayList<>(session.server.getCallLogs().subList(0, 1));
        // Only the first of the two server call logs is passed, as an incremental change; the
        // other must stay stored, so two remain.
        session.component.cesRecentsNotificationHandler().incrementalUpdateFromServer(changed);

        assertEquals(2, callLogs.getCallLogs().size());
    }

    /** A full refresh whose call logs carry no voicemail any more leaves no voicemail stored. */
    @Test
    public void aFullRefreshWithoutVoicemailsRemovesTheStoredOnes() throws Exception {
        Files.write(folder.newFile("message.wav").toPath(), "RIFF-voicemail-audio".getBytes(StandardCharsets.US_ASCII));
        File data = folder.newFile("ces.json");
        Files.write(data.toPath(), ("{ \"callLogs\": ["
                + " { \"type\": \"MISSED\", \"result\": \"INCOMPLETE\", \"number\": \"2001\", \"time\": \"-30m\" },"
                + " { \"type\": \"VOICEMAIL\", \"number\": \"2002\", \"time\": \"-2h\", \"durationSeconds\": 12, \"voicemailFile\": \"message.wav\" } ] }")
                .getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));
        VoicemailHandler voicemails = session.component.voicemailHandler();
        // A full replace from the server's call logs, with no sign-in, stores one voicemail, the
        // 2002 entry.
        voicemails.replaceDbFromCallLog(session.server.getCallLogs());
        assertEquals(1, voicemails.getAll().size());

        // the voicemail was removed on the server: the next full refresh holds only the missed call
        List<com.jaltatia.onex.hss.shared.objects.CallLog> left = new ArrayList<>();
        // Keeps only the call logs with no attachments, which leaves the missed call alone.
        for (com.jaltatia.onex.hss.shared.objects.CallLog kept : session.server.getCallLogs()) {
            if (kept.listOfAttachments == null || kept.listOfAttachments.isEmpty()) {
                left.add(kept);
            }
        }
        // A full replace with no voicemail in it must remove the voicemail stored before.
        voicemails.replaceDbFromCallLog(left);

        assertEquals(1, left.size());
        assertTrue(voicemails.getAll().isEmpty());
    }

    /** A voicemail already downloaded is reported ready when it is played again, not as failed. */
    @Test
    public void aDownloadedVoicemailIsReportedReadyWhenPlayedAgain() throws Exception {
        byte[] audio = "RIFF-voicemail-audio".getBytes(StandardCharsets.US_ASCII);
        Files.write(folder.newFile("message.wav").toPath(), audio);
        File data = folder.newFile("ces.json");
        Files.write(data.toPath(), ("{ \"callLogs\": [ { \"type\": \"VOICEMAIL\", \"number\": \"2002\", \"time\": \"-2h\","
                + " \"durationSeconds\": 12, \"voicemailFile\": \"message.wav\" } ] }").getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));
        VoicemailHandler voicemails = session.component.voicemailHandler();
        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));
        CesStandInSession.await(() -> voicemails.getCallLogs().size() == 1);
        String callLogId = voicemails.getCallLogs().get(0).getServerObj().getID();
        new VoicemailDownloadAsyncTask(RuntimeEnvironment.getApplication(), callLogId, session.engine, null).execute();
        CesStandInSession.await(() -> voicemails.getFile(callLogId).length() == audio.length);
        // Advances the main looper by two seconds so delayed work left by the first download runs
        // before the Player registers; only events from the second download are then collected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The Player collects both success and failure events, so the first event tells which one
        // the second download sent.
        Player player = new Player();
        EventBus.getDefault().register(player);
        try {
            new VoicemailDownloadAsyncTask(RuntimeEnvironment.getApplication(), callLogId, session.engine, null).execute();
            // Unregistering in finally keeps the Player off the default EventBus for later tests,
            // even when the wait fails.
            CesStandInSession.await(() -> !player.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(player);
        }
        // The file is already present, so the second execution must report success rather than
        // failure.
        assertTrue(player.events.get(0) instanceof VoicemailDownloadAsyncTask.VoicemailDownloadSucceedEvent);
    }

    /** Hears the download's result, as the voicemail screen does. */
    public static class Player {
        /**
         * Filled by the EventBus subscriber methods in arrival order; the test reads only the
         * first entry.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * Records a successful download.
         */
        @Subscribe
        public void onReady(VoicemailDownloadAsyncTask.VoicemailDownloadSucceedEvent event) {
            events.add(event);
        }

        /**
         * Records a failed download, so a failure is seen as the first event and fails the test's
         * check.
         */
        @Subscribe
        public void onFailed(VoicemailDownloadAsyncTask.VoicemailDownloadFailedEvent event) {
            events.add(event);
        }
    }
}
