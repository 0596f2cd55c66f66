/*
 * Robolectric tests of MainActivity, each starting it from a different intent and checking what it
 * shows: the expiry dialog over the drawer, toolbar and toast placement, shared text, dial and
 * call numbers, meeting links, custom configuration and the settings refresh dialog. setUp and
 * tearDown both reset process state, and setUp also grants permissions, starts the SDK and stores
 * the mode flag before any activity is built. Most tests go through start(), which drains the main
 * looper so that dialogs, fragments and toasts posted during startup exist before the assertions
 * read them.
 */
package com.jaltatia.android.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltatia.android.flare.navigationDrawer.DrawerItem;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.GenericDialogFragment;
import com.jaltatia.android.flare.meeting.JoinMeetingFromWebPortalDialog;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The main screen, started as the splash screen hands on to it (permissions held, SDK started). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Cast to FlareApplication so each test can reach its application component and its default
     * preferences.
     */
    private FlareApplication app;

    @Before
    public void setUp() throws Exception {
        // The reset runs first, so the permission grants and SDK start below act on freshly reset
        // state.
        FreshProcess.reset();
        app = (FlareApplication) RuntimeEnvironment.getApplication();
        // Both permission sets are granted on the shadow application, so permission checks inside
        // the activity find them held.
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        shadowOf(app).grantPermissions(PermissionsUtil.getOptionalPermissions());
        // The SDK is started here, before any activity is built, and tearDown undoes it through
        // the same reset.
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        PreferencesUtil.setModeSelected(FlareApplication.getDefaultSharedPreferences(app), true);
    }

    /**
     * setClass changes the caller's intent in place and returns it, so the passed intent now
     * targets MainActivity; setup() runs the activity through create, start and resume.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup().get();
        // Without draining the looper, work posted during startup such as dialogs, fragment
        // transactions and toasts would not have run yet when the test asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The SDK started here must not stay started for the tests that run after in this JVM. */
    @After
    public void tearDown() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void startsWithTheDrawerTabsBehindTheExpiryDialog() {
        MainActivity activity = start(new Intent());

        assertFalse(activity.isFinishing());
        // Only the most recently shown alert is checked, so the expiry dialog must be the last one
        // shown during startup.
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(expired.isShowing());
        assertEquals(activity.getString(R.string.expired_title), shadowOf(expired).getTitle().toString());

        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening with animation off lets the following idle settle the drawer and its list at
        // once.
        drawer.openDrawer(activity.findViewById(R.id.left_drawer), false);
        ShadowLooper.idleMainLooper();
        ListView tabs = activity.findViewById(R.id.list_view_drawer);
        Set<NavigationDrawer.TabType> types = new HashSet<>();
        // Types go into a set, so repeated tab types count once in the size check below.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            types.add(((DrawerItem) tabs.getAdapter().getItem(i)).getType());
        }
        assertTrue(types.toString(), types.contains(NavigationDrawer.TabType.HOME_TAB));
        // Together with the line above, this requires HOME_TAB plus at least one other distinct
        // tab type.
        assertTrue(types.toString(), types.size() > 1);
    }

    @Test
    public void theToolbarsButtonsAreAsHighAsTheBarAndToastsStandBelowIt() {
        // The controller is kept instead of calling start(), because newIntent must be sent
        // through it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().setClass(app, MainActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        // The toast request reaches the running activity as a new intent rather than through a
        // fresh launch.
        main.newIntent(new Intent("SHOW_TOAST_ACTION").putExtra("TOAST_MESSAGE_EXTRA", "Saved"));
        Toolbar bar = main.get().findViewById(R.id.toolbar_main_activity);
        View drawerButton = null;
        // The loop keeps the last ImageButton child of the toolbar, which is taken to be the
        // drawer button.
        for (int i = 0; i < bar.getChildCount(); i++) {
            drawerButton = bar.getChildAt(i) instanceof ImageButton ? bar.getChildAt(i) : drawerButton;
        }
        assertEquals("the drawer button", bar.getHeight(), drawerButton.getHeight());
        // the toast's top stands at the bar's foot, less its 10dp padding
        int padding = Math.round(10 * app.getResources().getDisplayMetrics().density);
        assertEquals(bar.getHeight() - padding, ShadowToast.getLatestToast().getYOffset());
    }

    @Test
    public void textSharedFromAnotherAppIsHandedOnToTheMainScreen() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see you at 10");
        // setPackage limits the lookup to this app's own activities; it also stays set on share
        // when share is built into an activity below.
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(share.setPackage(app.getPackageName()), 0);
        assertEquals(ShareViaIntentActivity.class.getName(), targets.get(0).activityInfo.name);

        ShareViaIntentActivity shareActivity = Robolectric.buildActivity(ShareViaIntentActivity.class,
                share.setClass(app, ShareViaIntentActivity.class)).setup().get();
        // Takes the intent the share activity started, which must carry the action and text on to
        // MainActivity.
        Intent handedOn = shadowOf(shareActivity).getNextStartedActivity();
        assertTrue(shareActivity.isFinishing());
        assertEquals(MainActivity.class.getName(), handedOn.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, handedOn.getAction());
        assertEquals("see you at 10", handedOn.getStringExtra(Intent.EXTRA_TEXT));

        // While the messaging service is not signed in, the main screen says so instead of offering
        // the conversations to share into.
        start(handedOn);
        assertEquals(app.getString(R.string.messaging_conversation_create_failed_due_to_messaging_capability_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDialedNumberOpensTheDialpadWithItAndACallGoesStraightToTheCallMaker() {
        // The dash in tel:555-0100 is dropped, so the dialpad's input holds 5550100.
        MainActivity dial = start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-0100")));
        Fragment dialpad = dial.getSupportFragmentManager().findFragmentByTag("show_dialpad");
        assertEquals("5550100", ((EditText) dialpad.getView().findViewById(R.id.inputnumbertext)).getText().toString());

        // With no way to place calls configured, the call maker says so rather than dialing.
        MainActivity call = start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100")));
        // A call intent must not open the dialpad at all.
        assertNull(call.getSupportFragmentManager().findFragmentByTag("show_dialpad"));
        boolean cannotCall = false;
        // The flag is OR-ed across every fragment, so a single GenericDialogFragment whose
        // message_key is the no-call-origination string is enough.
        for (Fragment fragment : call.getSupportFragmentManager().getFragments()) {
            cannotCall |= fragment instanceof GenericDialogFragment && fragment.getArguments()
                    .getInt("message_key") == R.string.call_orig_cannot_make_call_no_orig;
        }
        assertTrue(cannotCall);
    }

    @Test
    public void aMeetingLinkFromTheBrowserAsksToJoinTheMeeting() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jaltatia://audio?meetingId=4711&session_id=99"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The lookup runs on a copy, so setPackage does not alter the link that start() later
        // launches.
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(new Intent(link).setPackage(app.getPackageName()), 0);
        assertEquals(MainActivity.class.getName(), targets.get(0).activityInfo.name);

        MainActivity activity = start(link);
        assertTrue(JoinMeetingFromWebPortalDialog.isJoinMeetingFragmentDisplayed(activity.getSupportFragmentManager()));
    }

    @Test
    public void cancellingTheCustomConfigurationOnFirstLaunchDropsItsAddress() {
        // commit() writes the preferences at once, so they are in place before the activity reads
        // them at startup.
        FlareApplication.getDefaultSharedPreferences(app).edit().putBoolean("prefs_quality_improvement", true)
                .putString("prefs_custom_uri_config_url", "https://config.example.com/settings.xml").commit();
        start(new Intent().putExtra("CUSTOM_URI_CONFIG_ON_FIRST_LAUNCH", true));
        // Posts the custom configuration dialog's result with false; for the address key to be
        // removed, the activity must handle this as a cancel.
        EventBus.getDefault().post(new GenericDialogEvent(GenericDialogIdentifiers.CUSTOM_URI_CONFIG_DIALOG_ID, false));
        assertFalse(FlareApplication.getDefaultSharedPreferences(app).contains("prefs_custom_uri_config_url"));
    }

    @Test
    public void theSettingsRefreshDialogShowsItsTitleAboveItsMessage() {
        FlareApplication.getDefaultSharedPreferences(app).edit().putBoolean("prefs_settings_refresh_confirmation_required", true).commit();
        MainActivity activity = start(new Intent());
        AlertDialog refresh = null;
        // The refresh dialog is picked out by its positive button text; if several dialogs match,
        // the last one shown wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && activity.getString(R.string.configuration_settings_update)
                    .equals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())) {
                refresh = (AlertDialog) dialog;
            }
        }
        assertNotNull(refresh);
        // Title and message are checked separately, so swapping them fails the test.
        assertEquals(activity.getString(R.string.configuration_settings_update_title), shadowOf(refresh).getTitle().toString());
        assertEquals(activity.getString(R.string.configuration_settings_update_message), shadowOf(refresh).getMessage().toString());
    }
}
