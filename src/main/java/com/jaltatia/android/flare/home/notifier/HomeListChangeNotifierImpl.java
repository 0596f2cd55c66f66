/*
 * Turns badge-count changes, call-origination changes, login completions and logouts into one
 * debounced onHomeListChanged callback for every registered listener, always delivered on the main
 * thread. The signal sources are wired in by registerAsListener, which the injector calls after
 * the no-argument constructor, so the object is not yet listening right after construction. Each
 * signal goes through broadcastHomeListChanged, which cancels the pending dispatch and posts it
 * again. A burst of signals therefore produces a single notification. The listener set is read
 * only when the delayed runnable runs, so it reflects the listeners registered at dispatch time.
 */
package com.jaltatia.android.flare.home.notifier;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationChangeListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.BadgeValueListener;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HomeListChangeNotifierImpl implements HomeListChangeNotifier,
        BadgeValueListener, CallOriginationChangeListener, LoginListener{

    /**
     * Debounce window: signals at 0, 40 and 90 ms each cancel and repost the dispatch, so
     * listeners run once, at 190 ms.
     */
    private static final int DELAY_MILLIS = 100; /* to merge changes that occur quickly one after the other */

    /**
     * Bound to the main looper, so listeners run on the main thread whatever thread called
     * broadcastHomeListChanged.
     */
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write set: a duplicate add is ignored, and dispatch iterates a snapshot, so a
     * listener may add or remove listeners inside onHomeListChanged without a
     * ConcurrentModificationException.
     */
    private final Set<HomeListChangedListener> listeners = new CopyOnWriteArraySet<HomeListChangedListener>();

    /**
     * One shared instance is required, because removeCallbacks matches by identity; a fresh
     * Runnable per broadcast would not cancel the earlier post and would defeat the coalescing.
     */
    private final Runnable notifyListChangedRunnable = new Runnable() {
        @Override
        public void run() {
            for (HomeListChangedListener listener : listeners) {
                listener.onHomeListChanged();
            }
        }
    };

    @Inject
    public HomeListChangeNotifierImpl() {
    }

    /**
     * Method injection: runs after construction with the four sources and registers this object
     * with each of them, so their events reach the callbacks below.
     */
    @SuppressWarnings("unused")
    @Inject
    protected void registerAsListener(RecentsBadgeNotifier recentsBadgeNotifier,
                                      MessagingBadgeNotifier messagingBadgeNotifier,
                                      CallOrigination callOrigination,
                                      UnifiedPortalRegistrationManager upsRegistrationManager) {
        recentsBadgeNotifier.addListener(this);
        messagingBadgeNotifier.addListener(this);
        callOrigination.addListener(this);
        // Of the login events, only loginCompleted and logoutCompleted trigger a refresh; the
        // other callbacks are empty.
        upsRegistrationManager.addLoginListener(this);
    }

    @Override
    public void addHomeListChangedListener(HomeListChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeHomeListChangedListener(HomeListChangedListener listener) {
        // A listener removed while a dispatch is pending is not called, because the runnable reads
        // the set only when it runs.
        listeners.remove(listener);
    }

    @Override
    public void broadcastHomeListChanged(){
        // Listeners are always called on the main UI thread
        // Multiple operations might occur quick one after another, so we merge them by canceling the pending runnable
        mainUIHandler.removeCallbacks(notifyListChangedRunnable);
        // Reposting restarts the 100 ms window from this call, so a steady stream of signals
        // closer together than DELAY_MILLIS keeps postponing delivery.
        mainUIHandler.postDelayed(notifyListChangedRunnable, DELAY_MILLIS);
    }

    //----------------BadgeValueListener-------------------------------------
    @Override
    public void onBadgeCountChange(int newCount) {
        // The new count is not used; any badge change only schedules a refresh.
        broadcastHomeListChanged();
    }

    //----------------CallOriginationChangeListener--------------------------
    @Override
    public void onCallOriginationChanged(CallOrigination.CallOriginationType callOriginationType){
        broadcastHomeListChanged();
    }

    //----------------LoginListener------------------------------------------
    @Override
    public void loginStarted(Server.ServerType serverType){}

    /**
     * loginResult is not inspected, so every completion schedules a refresh whatever its outcome.
     */
    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        broadcastHomeListChanged();
    }

    @Override
    public void loginReconnecting(Server.ServerType serverType){}

    @Override
    public void logoutCompleted(Server.ServerType serverType){
        broadcastHomeListChanged();
    }

    @Override
    public void clearLoginErrorRequested(Server.ServerType serverType){}
}
