/*
 * Drives RecentsFragment inside a bare AppCompatActivity under Robolectric, against call-log, call
 * and voice-messaging services that the tests seed. Each test signs a user in and seeds entries
 * with addCallLogFromRun or by placing a call. It then attaches a new fragment with commitNow and
 * idles the main looper so the loaded data reaches the list adapter. Rows are read through texts.
 * Robolectric records started activities but does not launch them, so the tests take the started
 * intent and build RecentsDetailActivity from it by hand. texts is also used by
 * VisualVoicemailTest.
 */
package com.jaltatia.android.flare.recents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogServiceStandIn;
import com.jaltatia.clientservices.user.UserStandIn;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceStandIn;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/**
 * The recents tab: the call log the server holds is listed; tapping a call opens its details;
 * removing it from the quick actions deletes it from the call log.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentsFragmentTest {

    @Test
    public void callLogIsListedOpensDetailsAndIsDeleted() {
        // The returned user gives direct access to its call log service, which is read at the end
        // to prove the delete reached it.
        UserStandIn user = SignedInUser.signIn("recents@127.0.0.1");
        long now = System.currentTimeMillis();
        // An answered incoming call that lasted one minute and ended a minute ago.
        CallLogServiceStandIn.addCallLogFromRun("5550101", "Ada Lovelace", CallLogActionType.INCOMING,
                new Date(now - 120_000), new Date(now - 60_000));
        // Runs the main-thread work queued by the sign-in and the seeding before the fragment is
        // created.
        ShadowLooper.idleMainLooper();

        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RecentsFragment fragment = RecentsFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next lines.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ListView list = fragment.getView().findViewById(R.id.recents_list);
        // Exactly one row, for the single seeded entry.
        assertEquals(1, list.getAdapter().getCount());
        // Passing no recycled view makes the adapter inflate a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("Ada Lovelace"));

        // A tap opens the call's details.
        list.performItemClick(row, 0, 0);
        // The intent is popped from the shadow application's queue of started activities and built
        // by hand below.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecentsDetailActivity.class.getName(), details.getComponent().getClassName());
        AppCompatActivity detailActivity = Robolectric.buildActivity(RecentsDetailActivity.class, details).setup().get();
        ShadowLooper.idleMainLooper();
        String detailTexts = texts(detailActivity.getWindow().getDecorView());
        assertTrue(detailTexts, detailTexts.contains("Ada Lovelace"));

        // A long press offers the quick actions; remove deletes the call from the call log.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowLooper.idleMainLooper();
        // The quick-actions dialog belongs to the fragment's parent fragment manager, so it is
        // looked up there by its tag.
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag(RecentsQuickActionsDialog.RECENTS_QUICK_ACTIONS_DIALOG_TAG);
        assertNotNull(dialog);
        // The dialog's view is only reachable because the idle above let it show.
        dialog.getDialog().findViewById(R.id.remove_recent_item).performClick();
        ShadowLooper.idleMainLooper();

        // Checks the service's log and not just the list: no entry with the seeded number may
        // remain.
        for (CallLogItem item : user.getCallLogService().getCallLogs()) {
            assertFalse("5550101".equals(item.getRemoteNumber()));
        }
        // The same delete also refreshes the list, leaving it empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void missedFilterListsOnlyMissedCalls() {
        SignedInUser.signIn("filter@127.0.0.1");
        long now = System.currentTimeMillis();
        // One outgoing and one missed call, so the filter has one entry to drop and one to keep.
        CallLogServiceStandIn.addCallLogFromRun("5550404", "Emmy Noether", CallLogActionType.OUTGOING,
                new Date(now - 300_000), new Date(now - 240_000));
        CallLogServiceStandIn.addCallLogFromRun("5550505", "Lise Meitner", CallLogActionType.MISSED,
                new Date(now - 200_000), new Date(now - 200_000));
        ShadowLooper.idleMainLooper();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecentsFragment fragment = RecentsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        ListView list = fragment.getView().findViewById(R.id.recents_list);
        // Unfiltered, both calls show.
        assertEquals(2, list.getAdapter().getCount());

        // setFilterType changes the listing on the existing fragment; the idle lets the reload
        // reach the adapter.
        fragment.setFilterType(CallLogType.MISSED);
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Lise Meitner"));
    }

    @Test
    public void callBackFromDetailsCallsTheNumber() {
        // A mobile user (EC500 configured: a call origination type) with VoIP on a SIP server.
        ((com.jaltatia.android.flare.FlareApplication) RuntimeEnvironment.getApplication()).getApplicationComponent()
                .defaultSharedPreferences().edit().putBoolean("prefs_ec500", true).commit();
        // Unlike signIn, this also registers, and registration finishes on another thread.
        UserStandIn user = SignedInUser.signInAndRegister("callback@127.0.0.1");
        long now = System.currentTimeMillis();
        CallLogServiceStandIn.addCallLogFromRun("5550707", "Katherine Johnson", CallLogActionType.MISSED,
                new Date(now - 60_000), new Date(now - 60_000));
        // Voice messaging becoming available is the sign that registration has finished; after ten
        // seconds the test goes on anyway, and the call assertion decides.
        long deadline = System.currentTimeMillis() + 10_000;
        // Registered (on the stand-in's worker): the SIP services become available.
        while (!((VoiceMessagingServiceStandIn) user.getVoiceMessagingService()).isServiceAvailable() && System.currentTimeMillis() < deadline) {
            Thread.yield();
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        // recentsList builds a fresh host and fragment; the single seeded missed call is at
        // position 0.
        ListView list = recentsList();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppCompatActivity detailActivity = Robolectric.buildActivity(RecentsDetailActivity.class, details).setup().get();
        ShadowLooper.idleMainLooper();

        // The audio-call icon on the details screen places a call to the entry's number.
        detailActivity.findViewById(R.id.contact_details_phone_audio_call_icon).performClick();
        ShadowLooper.idleMainLooper();

        boolean called = false;
        // Any call whose remote address contains the seeded number counts; if none does, the
        // assertion message lists all calls.
        for (com.jaltatia.clientservices.call.Call call : user.getCallService().getCalls()) {
            // String.valueOf keeps a null remote address from throwing.
            called |= String.valueOf(call.getRemoteAddress()).contains("5550707");
        }
        assertTrue(String.valueOf(user.getCallService().getCalls()), called);
    }

    @Test
    public void callOnBridgedLineIsListedUnderBridgedLinesWithItsOwner() {
        // VoipUser.signIn returns the application component, which is used both for preferences
        // and for the client SDK facade.
        com.jaltatia.android.flare.injection.ApplicationComponent component = com.jaltatia.android.flare.calls.VoipUser.signIn();
        // With BRIDGED_LINE_CALLS as the only call-domain filter, the list should hold just calls
        // made on a bridged line.
        component.defaultSharedPreferences().edit().putStringSet("call_domain_selected_filters",
                java.util.Collections.singleton("BRIDGED_LINE_CALLS")).commit();
        // Line appearance 3270 is set up first so that a call can be created on it.
        CallServiceStandIn.administerLineAppearance("3270");
        CallCreationInfo info = new CallCreationInfo(1, "3270");
        info.setRemoteAddress("3301");
        Call call = ((com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCallService().createCall(info);
        // The call is started and ended with an idle after each step, so its records exist before
        // the list is built.
        call.start();
        ShadowLooper.idleMainLooper();
        call.end();
        ShadowLooper.idleMainLooper();

        ListView list = recentsList();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("3270"));
    }

    /** A meeting's details opened for a call deleted meanwhile show with Join off instead of crashing. */
    @Test
    public void meetingDetailsOfADeletedCallOpenWithJoinOff() {
        SignedInUser.signIn("meeting@127.0.0.1");
        long now = System.currentTimeMillis();
        CallLogServiceStandIn.addCallLogFromRun("5550808", "Grace Hopper", CallLogActionType.OUTGOING,
                new Date(now - 120_000), new Date(now - 60_000));
        ShadowLooper.idleMainLooper();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecentsFragment recents = RecentsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        ShadowLooper.idleMainLooper();
        // The item is kept after it is deleted so it can be handed to the details fragment.
        RecentsItem call = (RecentsItem) ((ListView) recents.getView().findViewById(R.id.recents_list)).getAdapter().getItem(0);
        // The entry is deleted through the fragment's own manager, as the app would do it.
        recents.recentsManager.delete(call);
        ShadowLooper.idleMainLooper();

        // The details fragment is given an item that no longer exists in the call log.
        RecentsMeetingDetailsFragment details = RecentsMeetingDetailsFragment.newInstance(call);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, details).commitNow();
        ShadowLooper.idleMainLooper();

        // Being resumed proves the fragment came through its lifecycle with the stale item.
        assertTrue(details.isResumed());
        assertFalse(details.getView().findViewById(R.id.join_meeting).isEnabled());
    }

    /** History's list, the recents fragment shown in a screen. */
    private static ListView recentsList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecentsFragment fragment = RecentsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The idle lets the fragment's load fill the adapter before the list is returned.
        ShadowLooper.idleMainLooper();
        return fragment.getView().findViewById(R.id.recents_list);
    }

    /**
     * Joins the text of every TextView in the tree, depth first, each followed by '|', so tests
     * can look for a name with contains.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Subclasses of TextView, such as Button, count too, so button labels appear in the
        // result.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
