/*
 * Provider classes that connect the Dagger ApplicationComponent to code injected through @Inject
 * constructors taking an Application. Each provider fetches the component from the
 * FlareApplication once, when it is constructed, and calls a component accessor on every get().
 * Four of the five providers return the result of recentsManager(), exposed as RecentsManager,
 * RecentsListChangeNotifier, RecentsItemsOwner or RecentsBadgeNotifier. Only the contact matcher
 * comes from its own accessor.
 */
package com.jaltatia.android.flare.recents;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsItemContactMatcher;
import com.jaltatia.android.flare.recents.base.RecentsListChangeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.db.RecentsItemsOwner;
import com.google.inject.Provider;

import javax.inject.Inject;

public final class RecentsProviders {

    private RecentsProviders() {
    }

    public static class RecentsManagerProvider implements Provider<RecentsManager> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public RecentsManagerProvider(Application application) {
            // This cast throws ClassCastException at construction if the Application is not a
            // FlareApplication. Every later get() reuses the stored component.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public RecentsManager get() {
            return applicationComponent.recentsManager();
        }
    }

    public static class RecentsListChangeNotifierProvider implements Provider<RecentsListChangeNotifier> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public RecentsListChangeNotifierProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public RecentsListChangeNotifier get() {
            // No cast is needed here because the type returned by recentsManager() is assignable
            // to RecentsListChangeNotifier, unlike the items-owner and badge cases below.
            return applicationComponent.recentsManager();
        }
    }

    public static class RecentsItemsOwnerProvider implements Provider<RecentsItemsOwner> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public RecentsItemsOwnerProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public RecentsItemsOwner get() {
            // This cast is checked only at run time, so if the object from recentsManager() does
            // not implement RecentsItemsOwner, get() throws ClassCastException.
            return (RecentsItemsOwner) applicationComponent.recentsManager();
        }
    }

    public static class RecentsItemContactMatcherProvider implements Provider<RecentsItemContactMatcher> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public RecentsItemContactMatcherProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public RecentsItemContactMatcher get() {
            return applicationComponent.recentsItemContactMatcher();
        }
    }

    public static class RecentsBadgeNotifierProvider implements Provider<RecentsBadgeNotifier> {

        private final ApplicationComponent applicationComponent;

        @Inject
        public RecentsBadgeNotifierProvider(Application application) {
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public RecentsBadgeNotifier get() {
            // The same run-time cast as the items-owner provider, this time to
            // RecentsBadgeNotifier, which fails the same way if the manager does not implement it.
            return (RecentsBadgeNotifier) applicationComponent.recentsManager();
        }
    }
}
