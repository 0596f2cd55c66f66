/*
 * Forwards main-activity lifecycle events and fragment switches to the injected CallBannerManager,
 * so the call banner follows the visible screen. The constructor registers the instance with both
 * notifiers. onStart hands the activity to the manager, and post-resume, pause and stop are passed
 * straight through. Resume, destroy and tab events are ignored, and @ContextSingleton gives one
 * instance per context.
 */
package com.jaltatia.android.flare.calls.banner;

import android.support.v4.app.FragmentActivity;

import com.jaltatia.android.flare.MainActivityStateListener;
import com.jaltatia.android.flare.MainActivityStateNotifier;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import roboguice.inject.ContextSingleton;

/**
 * CallBannerDisplayer responsibilities implementation.
 */

@ContextSingleton
public class CallBannerDisplayerImpl implements CallBannerDisplayer, FragmentViewController.SwitchFragmentListener, MainActivityStateListener {

    private static final boolean DEBUG_LIFECYCLE = false;

    private final Logger logger = LoggerFactory.getLogger(CallBannerDisplayerImpl.class);

    /**
     * Field-injected, so it is set only after the constructor runs; the constructor registers
     * listeners and does not touch it.
     */
    @Inject
    private CallBannerManager callBannerManager;

    @Inject
    public CallBannerDisplayerImpl(MainActivityStateNotifier activityStateNotifier, FragmentViewController fragmentViewController) {
        activityStateNotifier.addListener(this);
        fragmentViewController.addListener(this);
    }

    @Override
    public void onStart(FragmentActivity activity) {
        // The same activity is passed twice, the second time cast to
        // CallBannerLayoutDetailsProvider, so the hosting activity must implement that interface
        // or start fails with a ClassCastException.
        callBannerManager.onStart(activity, (CallBannerLayoutDetailsProvider) activity);
    }

    @Override
    public void onPostResume() {
        callBannerManager.onPostResume();
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {
        callBannerManager.onPause();
    }

    @Override
    public void onStop() {
        callBannerManager.onStop();
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onTabSwitched(NavigationDrawer.TabType tabType) {}

    @Override
    public void onTabReselected(NavigationDrawer.TabType tabType) {}

    /**
     * Only a fragment switch reaches the manager; a tab switch or reselection alone does nothing
     * here.
     */
    @Override
    public void onFragmentSwitched() {
        callBannerManager.handleFragmentEntered();
    }
}
