/*
 * Builds navigation drawers from collaborators injected into its fields. One instance is kept per
 * component, and each createNavigationDrawer call returns a new drawer that shares those same
 * collaborators.
 */
package com.jaltatia.android.flare.navigationDrawer;

import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class NavigationDrawerFactoryImpl implements NavigationDrawerFactory {

    @Inject protected FragmentViewController fragmentViewController;
    @Inject protected ActiveVoipCallDetector activeVoipCallDetector;
    @Inject protected ApplicationExitProcessor exitProcessor;
    @Inject protected CentralCallTimer centralCallTimer;
    @Inject protected MultimediaMessagingManager messagingManager;
    @Inject protected NavigationDrawerViewController navigationDrawerViewController;

    /**
     * Empty because every dependency arrives by field injection after construction, so the fields
     * are null until injection completes.
     */
    @Inject
    public NavigationDrawerFactoryImpl() { }

    @Override
    public NavigationDrawer createNavigationDrawer() {
        // Call only after injection; a new drawer is made on every call.
        return new NavigationDrawerImpl(activeVoipCallDetector, fragmentViewController, exitProcessor,
                centralCallTimer, messagingManager, navigationDrawerViewController);
    }
}
