package com.jaltatia.android.flare.navigationDrawer;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.mwi.MwiModel;

/**
 * Delegate responsible for handling events associated with navigation drawer view.
 **/
public interface NavigationDrawerViewEventsHandler {
    void showDeveloperToolsFragment();

    void onSettingsItemClicked();

    void onExitButtonPressed();

    void updateNavigationIcon();

    void validateConversationBeforeShowingMessageFragment();

    /**
     * The types here are plain objects, so the caller must
     * resolve any Lazy before calling.
     */
    void handleMwiTapped(Capabilities capabilities, MwiModel mwiModel, AnalyticsCallsTracking analyticsCallsTracking,
                         CallMaker callMaker);

    /**
     * Returns a boolean result of the close request, for the caller to act on.
     */
    boolean closeDrawer();
}
