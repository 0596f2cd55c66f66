/*
 * Exercises visual voicemail through the recents list. After the user signs in and registers with
 * a voicemail server, a message is added to the mailbox, found in the list by its sender's name,
 * opened in RecentsDetailActivity, and then played or deleted. addMessageFromRun returns null
 * until the mailbox is ready, so both tests retry it against one ten-second deadline and then idle
 * the main looper until the list shows the message. The second test recreates the details activity
 * before deleting, so the delete must work on the new instance and must empty the list.
 */
package com.jaltatia.android.flare.recents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Visual voicemail: a message left in the mailbox (IP Office messaging) is listed in the recents,
 * and its details play it.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualVoicemailTest {

    @Test
    public void messageInMailboxIsListedAndOpensPlayer() throws Exception {
        SignedInUser.signInAndRegisterWithVoicemailServer("vvm@127.0.0.1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecentsFragment fragment = RecentsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // The message's audio is a temporary 64-byte file, passed to addMessageFromRun below.
        File audio = File.createTempFile("voicemail", ".mp3");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(new byte[64]);
        }
        ListView list = fragment.getView().findViewById(R.id.recents_list);
        // The mailbox becomes available once the user has registered (on the stand-in's worker).
        long deadline = System.currentTimeMillis() + 10_000;
        // A null return means the mailbox does not accept messages yet; the loop retries until it
        // does or the deadline passes.
        while (VisualVoiceMailServiceStandIn.addMessageFromRun("2002@127.0.0.1", "Marie Curie", null, 12, audio) == null
                && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        View row = null;
        // This wait shares its deadline with the loop above, so both together take at most ten
        // seconds.
        while (row == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            // Every row is inflated and scanned, because the message's position in the list is not
            // fixed.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View candidate = list.getAdapter().getView(i, null, list);
                if (RecentsFragmentTest.texts(candidate).contains("Marie Curie")) row = candidate;
            }
            Thread.yield();
        }
        assertNotNull(row);

        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecentsDetailActivity.class.getName(), details.getComponent().getClassName());
        AppCompatActivity detailActivity = Robolectric.buildActivity(RecentsDetailActivity.class, details).setup().get();
        ShadowLooper.idleMainLooper();
        // isShown is true only if the panel and all its ancestors are visible.
        assertTrue(detailActivity.findViewById(R.id.vm_play_panel).isShown());

        // Play: the message is downloaded from the mailbox and played; the pause button replaces play.
        detailActivity.findViewById(R.id.play_voicemail_Button).performClick();
        View pause = detailActivity.findViewById(R.id.pause_voicemail_Button);
        deadline = System.currentTimeMillis() + 10_000;
        // Playing completes asynchronously, so the test polls until the pause button shows or ten
        // seconds pass.
        while (!pause.isShown() && System.currentTimeMillis() < deadline) {
            Thread.yield();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(pause.isShown());
    }

    @Test
    public void messageIsDeletedFromItsDetailsAfterTheScreenIsRecreated() throws Exception {
        SignedInUser.signInAndRegisterWithVoicemailServer("vvm@127.0.0.1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecentsFragment fragment = RecentsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.recents_list);
        long deadline = System.currentTimeMillis() + 10_000;
        // No audio file this time, because this test never plays the message.
        while (VisualVoiceMailServiceStandIn.addMessageFromRun("2002@127.0.0.1", "Marie Curie", null, 12, null) == null
                && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        // The list stays empty until the message arrives; the same deadline bounds this wait.
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        // The message is the only entry, so it is row 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept instead of its activity because recreate replaces the activity,
        // and detail.get() then returns the new one.
        ActivityController<RecentsDetailActivity> detail = Robolectric.buildActivity(RecentsDetailActivity.class, details).setup();
        ShadowLooper.idleMainLooper();

        // The screen is turned, then the message's delete is confirmed.
        detail.recreate();
        ShadowLooper.idleMainLooper();
        detail.get().findViewById(R.id.recents_details_delete_button).performClick();
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the dialog the delete button just showed; item 0 of its list is
        // clicked.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_view);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        ShadowLooper.idleMainLooper();

        // The details screen finishing and the list emptying show that the delete reached both the
        // screen and the listing.
        assertTrue(detail.get().isFinishing());
        assertEquals(0, list.getAdapter().getCount());
    }
}
