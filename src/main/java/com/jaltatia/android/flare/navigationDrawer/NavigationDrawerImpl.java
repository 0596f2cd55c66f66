/*
 * Wires an activity's DrawerLayout and toolbar to a NavigationDrawerViewController and acts on
 * what the user picks in the drawer. init stores the activity, the views and the icon style,
 * registers this object as a lifecycle observer, and installs a drawer toggle. The toggle's slide,
 * open and close callbacks attach the controller's view, start and stop call-timer ticks, and
 * detach the view again. On resume the controller gets this object as its event handler and the
 * toolbar icon is redrawn from the current badges; on pause the handler is cleared and the drawer
 * is closed. The other methods turn drawer events into actions: voicemail, settings, developer
 * tools, exit, and a check that an open message conversation still exists.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.TaskBasedCancelOkDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.devtools.DeveloperToolsFragment;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageListFragment;
import com.jaltatia.android.flare.mwi.MwiModel;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawerViewController.HomeBadge;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Set;

public class NavigationDrawerImpl implements NavigationDrawer, LifecycleObserver, NavigationDrawerViewEventsHandler {
    /**
     * The selected icon color of the drawer.
     */
    public static final int DRAWER_SELECTED_ICON_COLOR = R.color.navigation_drawer_selected_icon_color;

    private final Logger log = LoggerFactory.getLogger(NavigationDrawerImpl.class);

    /**
     * Consulted only when exit is requested, to decide whether a confirmation dialog comes first.
     */
    private final ActiveVoipCallDetector activeVoipCallDetector;
    private final FragmentViewController fragmentViewController;
    private final ApplicationExitProcessor exitProcessor;
    /**
     * Ticks reach the view controller only between the drawer opening and either the drawer
     * closing or the activity being destroyed.
     */
    private final CentralCallTimer centralCallTimer;
    private final MultimediaMessagingManager messagingManager;

    /**
     * These fields are set by init and are null until then, so every method that uses them,
     * lifecycle callbacks included, needs init to have run first.
     */
    private DrawerLayout drawerLayout;
    private ViewGroup leftDrawer;
    private Toolbar toolbar;
    /**
     * Chooses between the dark and light icon sets in updateNavigationIcon; it stays true unless
     * init passes false.
     */
    private boolean darkIcons = true;

    private AppCompatActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Receives drawer callbacks and timer ticks from this class and reports user actions back
     * through the handler set in onResume.
     */
    private NavigationDrawerViewController navigationDrawerViewController;

    public NavigationDrawerImpl(ActiveVoipCallDetector activeVoipCallDetector,
                                FragmentViewController fragmentViewController,
                                ApplicationExitProcessor exitProcessor,
                                CentralCallTimer centralCallTimer,
                                MultimediaMessagingManager messagingManager,
                                NavigationDrawerViewController navigationDrawerViewController) {
        this.activeVoipCallDetector = activeVoipCallDetector;
        this.fragmentViewController = fragmentViewController;
        this.exitProcessor = exitProcessor;
        this.centralCallTimer = centralCallTimer;
        this.messagingManager = messagingManager;
        this.navigationDrawerViewController = navigationDrawerViewController;
    }

    /**
     * The passed view must be a DrawerLayout, otherwise the cast throws ClassCastException; it is
     * expected to contain the left_drawer panel.
     */
    @Override
    public void init(AppCompatActivity appCompatActivity, View drawerLayout, Toolbar toolbar, boolean darkIcons) {
        this.activity = appCompatActivity;
        this.fragmentManager = appCompatActivity.getSupportFragmentManager();
        this.toolbar = toolbar;
        this.darkIcons = darkIcons;

        this.drawerLayout = (DrawerLayout) drawerLayout;
        // leftDrawer is both the panel that is opened and closed and the parent that the
        // controller's view is attached into.
        this.leftDrawer = this.drawerLayout.findViewById(R.id.left_drawer);

        // The toolbar and darkIcons are assigned before the observer is added because registering
        // with an already resumed lifecycle delivers ON_RESUME at once, and onResume redraws the
        // icon from them.
        activity.getLifecycle().addObserver(this);

        initializeDrawerToggle();
        // Runs after the toggle is installed, so the badge-aware icon replaces the indicator that
        // syncState puts on the toolbar.
        updateNavigationIcon();
    }

    /**
     * The toggle gives the toolbar its drawer button, and its three overrides keep the
     * controller's view inside leftDrawer only while the drawer is moving or open.
     */
    private void initializeDrawerToggle() {
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                activity, drawerLayout, toolbar, R.string.menu, R.string.desc_close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Forwarded because the toggle, not the controller, is the listener registered
                // with setDrawerListener, which holds a single listener.
                navigationDrawerViewController.onDrawerClosed(drawerView);

                // Stopping the ticks and detaching the view undo what onDrawerOpened and
                // onDrawerSlide set up.
                removeCallTimer();
                navigationDrawerViewController.removeViewFromParent();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                addCallTimer();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Called on every slide step, so the view is attached as soon as a drag begins,
                // before onDrawerOpened fires.
                navigationDrawerViewController.addViewToParent(leftDrawer);
            }
        };
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Matches the toggle's indicator to whether the drawer is open right now.
        actionBarDrawerToggle.syncState();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The handler is set only while the activity is resumed; onPause clears it, so drawer
        // events that arrive while paused are not routed here.
        navigationDrawerViewController.setNavigationDrawerViewEventsHandler(this);
        updateNavigationIcon();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        navigationDrawerViewController.setNavigationDrawerViewEventsHandler(null);
        // Ensures the activity never comes back with the drawer left open.
        closeDrawer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Covers an activity destroyed while the drawer is still open, where onDrawerClosed never
        // ran to remove the listener.
        removeCallTimer();
    }

    private void addCallTimer() {
        // The controller itself is the tick listener, because its interface extends
        // OnTickListener.
        centralCallTimer.addOnTickListener(navigationDrawerViewController);
    }

    private void removeCallTimer() {
        centralCallTimer.removeOnTickListener(navigationDrawerViewController);
    }

    @Override
    public boolean closeDrawer() {
        // Returns true only when the drawer was open and a close was started, so a caller can tell
        // whether the action did anything; a closed drawer is left alone.
        boolean drawerOpen = drawerLayout.isDrawerOpen(leftDrawer);
        if(drawerOpen) {
            drawerLayout.closeDrawer(leftDrawer);
        }
        return drawerOpen;
    }

    @Override
    public void updateNavigationIcon() {
        // An empty set gives the plain icon, two or more badges give the multiple icon, and
        // exactly one badge gives that badge's icon. For example, {VOICEMAIL} with darkIcons false
        // gives ic_topbar_drawer_light_vm, and {HISTORY, MESSAGES} with darkIcons true gives
        // ic_topbar_drawer_dark_multiple.
        Set<HomeBadge> homeBadges = navigationDrawerViewController.getHomeBadges();
        // The dark plain icon is the starting value and is kept for an empty set when darkIcons is
        // true.
        int navigationIcon = R.drawable.ic_topbar_drawer_dark;
        if(homeBadges.isEmpty()) {
            if (!darkIcons) {
                navigationIcon = R.drawable.ic_topbar_drawer_light;
            }
        }
        else if (homeBadges.size() > 1) {
            navigationIcon = darkIcons ? R.drawable.ic_topbar_drawer_dark_multiple
                    : R.drawable.ic_topbar_drawer_light_multiple;
        }
        else if (homeBadges.contains(HomeBadge.BRIDGE_CALLS)) {
            navigationIcon = darkIcons ? R.drawable.ic_topbar_drawer_dark_bla :
                    R.drawable.ic_topbar_drawer_light_bla;
        }
        else if (homeBadges.contains(HomeBadge.VOICEMAIL)) {
            navigationIcon = darkIcons ? R.drawable.ic_topbar_drawer_dark_vm :
                    R.drawable.ic_topbar_drawer_light_vm;
        }
        else if (homeBadges.contains(HomeBadge.HISTORY)) {
            navigationIcon = darkIcons ? R.drawable.ic_topbar_drawer_dark_history :
                    R.drawable.ic_topbar_drawer_light_history;
        }
        else if (homeBadges.contains(HomeBadge.MESSAGES)) {
            navigationIcon = darkIcons ? R.drawable.ic_topbar_drawer_dark_messages :
                    R.drawable.ic_topbar_drawer_light_messages;
        }
        toolbar.setNavigationIcon(navigationIcon);
    }

    @Override
    public void handleMwiTapped(Capabilities capabilities, MwiModel mwiModel,
                                AnalyticsCallsTracking analyticsCallsTracking, CallMaker callMaker) {
        // With unread-count support the recents list is shown filtered to voicemail; otherwise the
        // voicemail number is dialled directly.
        if (capabilities.can(Capabilities.Capability.UNREAD_VOICEMAIL_COUNT)) {
            fragmentViewController.switchToRecentsFragmentWithFilter(CallLogType.VOICEMAIL,
                    activity.getSupportFragmentManager());
        }
        else {
            String voicemailNumber = mwiModel.getVoicemailNumber();
            // An empty number shows the not-administered error dialog instead of placing a call.
            if (voicemailNumber.isEmpty()) {
                ViewUtil.showErrorDialog(activity, R.string.mwi_voicemail_number_not_administered,
                        R.string.call_to_voicemail_failed);
            }
            else {
                callVoicemailNumber(activity, voicemailNumber, analyticsCallsTracking, callMaker);
            }
        }
    }

    @Override
    public void onExitButtonPressed() {
        log.info("User requested application exit");

        // Only a local VoIP call in progress leads to the confirmation dialog; in every other case
        // the app exits immediately.
        boolean eCsCallInProgress = activeVoipCallDetector.isActiveLocalVoipCall();

        if (eCsCallInProgress) {
            showExitDialog();
        } else {
            exitApplication();
        }
    }


    @Override
    public void showDeveloperToolsFragment() {
        new DeveloperToolsFragment().show(fragmentManager, "fragment_developer_tools");
    }

    @Override
    public void onSettingsItemClicked() {
        // The drawer is closed first so it is not left open behind the settings screen.
        closeDrawer();
        // An explicit component with MAIN and LAUNCHER opens SettingsActivity, and its result
        // comes back to the activity's onActivityResult under SETTINGS_REQUEST.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(this.activity, SettingsActivity.class));
        activity.startActivityForResult(intent, IntentConstants.SETTINGS_REQUEST);
    }

    @Override
    public void validateConversationBeforeShowingMessageFragment() {
        String conversationId;
        // fragmentManager is null before init, and in that case nothing is checked.
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.container);
            // Acts only when the fragment in the container is a message list; its conversation id
            // is read from its arguments under the key ConversationId.
            if (fragment instanceof MessageListFragment) {
                Bundle bundle = fragment.getArguments();
                conversationId = bundle.getString("ConversationId");

                // If that conversation no longer exists, the user is sent to the messaging tab
                // instead of staying on the list.
                if (!messagingManager.doesConversationExist(conversationId)) {
                    fragmentViewController.goToTabViaDrawer(NavigationDrawer.TabType.MESSAGING_TAB, fragmentManager);
                }
            }
        }
    }

    private void callVoicemailNumber(final FragmentActivity activity, String voicemailNumber,
                                     AnalyticsCallsTracking analyticsCallsTracking, CallMaker callMaker) {
        // The origination method is recorded before the call is made, so analytics attributes the
        // call to the voicemail indicator.
        analyticsCallsTracking.setMethodOfCallOrigination(activity.getString(R.string.ga_mwi_voicemail));
        callMaker.makeCallWithCallAsConfirmation(voicemailNumber, activity);
    }

    private void showExitDialog() {
        // exitApplication is handed to the dialog as its task, so on this path the exit happens
        // only if the user confirms.
        TaskBasedCancelOkDialog.newInstance(R.string.exit_dialog_message, this::exitApplication, null)
                .show(activity.getSupportFragmentManager(), "navigation_drawer_exit");
    }

    private void exitApplication() {
        // Both exit paths, the direct one and the confirmed one, end here.
        exitProcessor.exitApplication(activity);
    }
}
