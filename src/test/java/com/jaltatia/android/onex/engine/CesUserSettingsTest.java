package com.jaltatia.android.onex.engine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.LocalUserActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.ui.RecentsDetailsFragment;
import com.jaltatia.cesstub.CesStubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The user's settings the CES server sends: presence through call handling modes, voicemail playback. */
@RunWith(RobolectricTestRunner.class)
public class CesUserSettingsTest {

    /**
     * A fresh directory per test lets message.wav and ces.json sit side by side, which matters
     * because the stub server resolves a relative voicemail file against the data file's
     * directory.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private CesStandInSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    /**
     * The credentials are fixed to alice/secret, so the login must succeed. The settings text is
     * spliced in as the settings object, and rest is pasted after it as further top-level members,
     * so rest must begin with a comma: signIn("{...}", ", \"modes\": [...]") yields { "username":
     * ..., "settings": {...}, "modes": [...] }.
     */
    private void signIn(String settings, String rest) throws Exception {
        File data = folder.newFile("ces.json");
        Files.write(data.toPath(), ("{ \"username\": \"alice\", \"password\": \"secret\", \"settings\": " + settings + rest + " }")
                .getBytes(StandardCharsets.UTF_8));
        session = new CesStandInSession(CesStubServer.start(data, 0));
        assertEquals(LoginResult.LOGIN_SUCCESSFUL, session.signIn("alice", "secret"));
    }

    @Test
    public void profileShowsThePresenceOfTheActiveMode() throws Exception {
        signIn("{ \"presenceAvailable\": true }", ", \"modes\": [ { \"name\": \"Office\", \"type\": \"OFFICE\", \"active\": true } ]");
        // The modes come from the server after the login result, so the test waits until the
        // engine holds a call handling mode before opening the profile.
        CesStandInSession.await(() -> session.engine.getCallHandlingMode() != null);

        LocalUserActivity profile = Robolectric.buildActivity(LocalUserActivity.class).setup().get();
        // Polled rather than asserted once, since the presence view can change after setup while
        // the looper runs.
        CesStandInSession.await(() -> profile.findViewById(R.id.my_presence).getVisibility() == View.VISIBLE);
    }

    @Test
    public void voicemailIsPlayedInTheApp() throws Exception {
        // The bytes need not be real audio; the test only compares the downloaded file's length
        // with these 20 bytes.
        byte[] audio = "RIFF-voicemail-audio".getBytes(StandardCharsets.US_ASCII);
        Files.write(folder.newFile("message.wav").toPath(), audio);
        signIn("{ \"downloadingOfVMAllowed\": true }", ", \"callLogs\": [ { \"type\": \"VOICEMAIL\", \"number\": \"2002\","
                + " \"time\": \"-2h\", \"durationSeconds\": 12, \"voicemailFile\": \"message.wav\" } ]");
        // the voicemail and the user's settings (downloadingOfVMAllowed), which the play panel reads
        CesStandInSession.await(() -> session.component.voicemailHandler().getCallLogs().size() == 1
                && session.engine.getSettingsHandler().getUserSettings() != null);
        Dbo<RecentsItem> voicemail = session.component.voicemailHandler().getCallLogs().get(0);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the findViewById calls
        // that follow.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RecentsDetailsFragment.newInstance(voicemail.getServerObj())).commitNow();
        assertEquals(View.VISIBLE, host.findViewById(R.id.vm_play_panel).getVisibility());
        host.findViewById(R.id.play_voicemail_Button).performClick();
        File file = session.component.voicemailHandler().getFile(voicemail.getServerObj().getID());
        // The download finishes asynchronously, so the file length is polled until it equals the
        // 20 bytes the stub served.
        CesStandInSession.await(() -> file.length() == audio.length);
    }
}
