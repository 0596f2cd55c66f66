/*
 * Runs the Exchange Web Services calendar connection on one dedicated worker thread, driven by a
 * delay queue of events that startEws, stopEws and pauseEws, auto-discovery and streaming
 * notifications feed into. On start the worker finds a working EWS URL, either the stored one or
 * by probing candidate URLs with auto-discovery as a fallback. It then loads the calendar folder,
 * publishes it as one calendar, fetches all meetings, starts a streaming-notification thread and
 * schedules a recurring refresh. Outcomes are reported through the same listener interface the
 * class implements, and each callback is re-posted to the main looper for the registered
 * listeners.
 */
package com.jaltatia.android.flare.ews.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.calendar.model.CalendarAvailabilityItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacade;
import com.jaltatia.android.flare.ews.autodiscovery.AutoDiscovery;
import com.jaltatia.android.flare.ews.autodiscovery.AutoDiscoveryListener;
import com.jaltatia.android.flare.ews.autodiscovery.AutoDiscoveryResult;
import com.jaltatia.android.flare.ews.meetingretrieval.GetFolderFailure;
import com.jaltatia.android.flare.ews.meetingretrieval.GetFolderResult;
import com.jaltatia.android.flare.ews.meetingretrieval.GetFolderSuccess;
import com.jaltatia.android.flare.ews.meetingretrieval.MeetingRetriever;
import com.jaltatia.android.flare.ews.meetingretrieval.MeetingsUpdatedListener;
import com.jaltatia.android.flare.ews.model.EwsCalendarFolder;
import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.model.EwsModelKt;
import com.jaltatia.android.flare.ews.model.EwsUserInfo;
import com.jaltatia.android.flare.ews.notifications.StreamingNotificationsRunnable;
import com.jaltatia.android.flare.ews.util.EwsRequestFactory;
import com.jaltatia.android.flare.ews.util.EwsUtilKt;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Singleton, so every caller shares one worker thread, one listener set and one HTTP/1.1 setting
 * on the request factory.
 */
@Singleton
public class EwsCalendarProviderImpl implements EwsCalendarProvider, EwsCalendarProviderListener {

    /**
     * Delay in milliseconds, as used by Handler.postDelayed, before startEws tries again while an
     * older worker thread is still winding down.
     */
    private static final int RETRY_INTERVAL = 1000;
    /**
     * Shared by worker and streaming threads, so names never repeat across both kinds, e.g.
     * EwsCalendarProvider.1 followed by EwsStreamingNotifications.2.
     */
    private static final AtomicInteger THREAD_COUNTER = new AtomicInteger(1);

    @Inject
    @ApplicationResources
    protected Resources resources;

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;

    @Inject
    protected CredentialsManager credentialsManager;

    @Inject
    protected CalendarItemsReloadedNotifier calendarItemsReloadedNotifier;

    @Inject
    protected ClientSdkFacade clientSdkFacade;

    @Inject
    protected EwsURLManager ewsURLManager;

    @Inject
    protected EwsRequestFactory ewsRequestFactory;

    @Inject
    protected Provider<MeetingRetriever> meetingRetrieverProvider;

    @Inject
    protected CalendarAvailabilityProvider calendarAvailabilityProvider;

    /**
     * Resolved once in the constructor and reused for every published EWS calendar item.
     */
    protected int exchangeCalendarColor;

    private final Logger log = LoggerFactory.getLogger(EwsCalendarProviderImpl.class);

    /**
     * Every listener notification is posted here, so listeners always run on the main thread
     * whatever thread raised the event.
     */
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets listeners be added or removed while a posted notification loop is
     * iterating, and adding the same listener twice has no effect.
     */
    private final Set<EwsCalendarProviderListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Replaced on every fresh start, and set back to null only when stopEws or pauseEws find no
     * live thread.
     */
    private Thread ewsCalendarProviderThread = null;
    private EwsCalendarProviderRunnable ewsCalendarProviderRunnable = null;
    /**
     * Set once all meetings were fetched successfully, and compared later by
     * clearCachedMeetingsIfRequired to detect a disabled service or a changed user.
     */
    private EwsUserInfo cachedMeetingsUserInfo = null;

    /**
     * Serializes startEws so two concurrent starts can't both decide to create a worker thread.
     */
    private ReentrantLock startEwsLock = new ReentrantLock();

    /**
     * Only the calendar colour is resolved here; every other dependency arrives by field injection
     * after construction.
     */
    @Inject
    public EwsCalendarProviderImpl(@ApplicationContext Context applicationContext){
        exchangeCalendarColor = ContextCompat.getColor(applicationContext, R.color.exchange_calendar_1);
    }

    @Override
    public void addEwsCalendarProviderListener(EwsCalendarProviderListener ewsCalendarProviderListener) {
        listeners.add(ewsCalendarProviderListener);
    }

    @Override
    public void removeEwsCalendarProviderListener(EwsCalendarProviderListener ewsCalendarProviderListener) {
        listeners.remove(ewsCalendarProviderListener);
    }

    /**
     * Undoes onEwsHttp11Required, so later requests go back to the request factory's default
     * protocol.
     */
    @Override
    public void resetEwsHttpProtocolVersionConfiguration() {
        ewsRequestFactory.setUseHttp11(false);
    }

    /**
     * The checks run in order and the first that fails ends the call. A disabled service returns
     * silently with no listener callback, while each other failure is reported as a startup
     * failure.
     */
    @Override
    public void startEws() {
        // When clientSdkFacade is null this check is skipped rather than treated as a failure.
        if (clientSdkFacade != null && !clientSdkFacade.isServiceStarted()) {
            log.warn("Can't start EWS - UC Client Library has not been initialized");
            onEwsStartupFailed(LoginResult.CANNOT_START);
            return;
        }

        if (!ServiceType.EWS_SERVICE.isServiceEnabled(preferences)) {
            log.warn("Can't start EWS - not enabled");
            return;
        }

        if (!credentialsManager.areCredentialsSetForLogin(ServiceType.EWS_SERVICE)) {
            onEwsStartupFailed(LoginResult.MISSING_CREDENTIALS);
            log.warn("Can't start EWS - missing credentials");
            return;
        }

        if (!ServiceType.EWS_SERVICE.isConfigured(preferences)) {
            log.warn("Can't start EWS - configuration fail");
            onEwsStartupFailed(LoginResult.CANNOT_START);
            return;
        }

        // The lock is taken only after the checks pass, so failure reporting never waits on it.
        startEwsLock.lock();
        try {
            // Drops any pending retry, so repeated calls leave at most one retry queued.
            mainUIHandler.removeCallbacks(retryStartEws);
            // if the running thread is not null and still going,then we need to backoff and retry later
            if (ewsCalendarProviderThread != null && ewsCalendarProviderThread.isAlive() && ewsCalendarProviderRunnable != null) {
                ewsCalendarProviderRunnable.interruptAndStopThread(true);
                mainUIHandler.postDelayed(retryStartEws, RETRY_INTERVAL);
            } else {
                log.debug("starting new ews calendar provider initialization");
                startNewEwsCalendarProviderThread();
            }
        } finally {
            startEwsLock.unlock();
        }
    }

    /**
     * Runs on the main looper and re-enters startEws, so every precondition is checked again
     * before the retry starts anything.
     */
    private final Runnable retryStartEws = new Runnable() {
        @Override
        public void run() {
            log.debug("retry for new ews calendar provider initialization");
            startEws();
        }
    };

    private void startNewEwsCalendarProviderThread() {
        // A fresh runnable per start gives each worker thread its own empty event queue and state.
        ewsCalendarProviderRunnable = new EwsCalendarProviderRunnable();
        String calendarThreadName = "EwsCalendarProvider." + THREAD_COUNTER.getAndIncrement();
        ewsCalendarProviderThread = new Thread(ewsCalendarProviderRunnable, calendarThreadName);
        ewsCalendarProviderThread.start();
        // Posting START after the thread is running is safe: the thread blocks in take until this
        // event arrives.
        ewsCalendarProviderRunnable.start();

    }

    /**
     * A live worker gets a stop that resets the URL manager, and it reports shutdown itself when
     * handled. Without a live worker, the references are dropped and shutdown is reported at once.
     */
    @Override
    public void stopEws() {
        log.debug("stopEws");
        if(isCalendarProviderThreadRunning()){
            ewsCalendarProviderRunnable.interruptAndStopThread(true);
        }else{
            ewsCalendarProviderThread = null;
            ewsCalendarProviderRunnable = null;
            onEwsShutdown();
        }
    }

    /**
     * Like stopEws but keeps the URL manager's state, so a later start can bypass auto-discovery,
     * and it reports paused instead of shutdown.
     */
    @Override
    public void pauseEws() {
        if(isCalendarProviderThreadRunning()){
            ewsCalendarProviderRunnable.interruptAndStopThread(false);
        }else{
            ewsCalendarProviderThread = null;
            ewsCalendarProviderRunnable = null;
            onEwsPaused();
        }
    }

    /**
     * Checks only the thread, not the runnable, so the caller relies on both being set together in
     * startNewEwsCalendarProviderThread.
     */
    private boolean isCalendarProviderThreadRunning() {
        return (ewsCalendarProviderThread != null && ewsCalendarProviderThread.isAlive());
    }

    /**
     * Each on* callback below is called on the worker thread and re-posts itself to the main
     * looper before reaching listeners.
     */
    @Override
    public void onEwsStartedSuccessfully() {
        log.debug("onEwsStartedSuccessfully");
        mainUIHandler.post(() -> {
            for (EwsCalendarProviderListener listener : listeners) {
                listener.onEwsStartedSuccessfully();
            }
        });
    }

    @Override
    public void onEwsStartupFailed(LoginResult result) {
        log.debug("onEwsStartupFailed {}", result);
        // The URL manager is reset synchronously on the calling thread, before listeners are told
        // on the main thread.
        ewsURLManager.reset();
        mainUIHandler.post(() -> {
            for (EwsCalendarProviderListener listener : listeners) {
                listener.onEwsStartupFailed(result);
            }
        });
    }

    @Override
    public void onEwsProxyAuthenticationRequired(URL autoDiscoverRequestURL) {
        log.debug("onEwsProxyAuthenticationRequired");
        mainUIHandler.post(() -> {
            for (EwsCalendarProviderListener listener : listeners) {
                listener.onEwsProxyAuthenticationRequired(autoDiscoverRequestURL);
            }
        });
    }

    @Override
    public void onEwsShutdown() {
        log.debug("onEwsShutdown");
        mainUIHandler.post(() -> {
            for (EwsCalendarProviderListener listener : listeners) {
                listener.onEwsShutdown();
            }
        });
    }

    @Override
    public void onEwsPaused() {
        log.debug("onEwsPaused");
        mainUIHandler.post(() -> {
            for (EwsCalendarProviderListener listener : listeners) {
                listener.onEwsPaused();
            }
        });
    }

    /**
     * Switches the shared request factory to HTTP/1.1 before listeners hear of it, so any start
     * they trigger in response already uses the new protocol.
     */
    @Override
    public void onEwsHttp11Required() {
        log.debug("onEwsHttp11Required");
        ewsRequestFactory.setUseHttp11(true);
        mainUIHandler.post(() -> {
            for (EwsCalendarProviderListener listener : listeners) {
                listener.onEwsHttp11Required();
            }
        });
    }

    /**
     * Holds all per-connection state. Callbacks arriving from the auto-discovery or streaming
     * threads only enqueue events, so every handler below and the fields it touches run on the
     * worker thread alone.
     */
    private class EwsCalendarProviderRunnable implements Runnable, AutoDiscoveryListener, MeetingsUpdatedListener {
        /**
         * A DelayQueue hands out an event only once its delay has expired, which is how the
         * nightly refresh event stays hidden until its time.
         */
        private final BlockingQueue<EwsEvent> ewsEventQueue = new DelayQueue<>();

        private EwsCalendarFolder ewsCalendarFolder = null;
        private StreamingNotificationsRunnable streamingNotificationsRunnable = null;
        private AutoDiscovery autoDiscoveryRunnable = null;
        /**
         * True between a handled START and a handled STOP. Auto-discovery results arriving outside
         * that window are stored but not acted on.
         */
        private boolean started = false;

        @Override
        public void run() {
            calendarProviderThreadMain();
        }

        @Override
        public void onAutoDiscoveryComplete(AutoDiscoveryResult autoDiscoveryResult) {
            log.debug("onAutoDiscoveryComplete");
            postEvent(new EwsEvent.AutoDiscoveryCompleteEwsEvent(autoDiscoveryResult));
        }

        @Override
        public void onAutoDiscoveryFailed(LoginResult loginResult) {
            log.debug("onAutoDiscoveryFailed {}", loginResult);
            postEvent(new EwsEvent.AutoDiscoveryFailedEwsEvent(loginResult));
        }

        @Override
        public void onProxyAuthenticationRequiredForAutoDiscovery(URL autoDiscoverRequestURL) {
            log.debug("onProxyAuthenticationRequiredForAutoDiscovery");
            postEvent(new EwsEvent.ProxyAuthenticationRequiredEwsEvent(autoDiscoverRequestURL));
        }

        @Override
        public void onMeetingsUpdated(Set<EwsItemId> modifiedItems, Set<EwsItemId> deletedItems) {
            postEvent(new EwsEvent.MeetingsUpdatedEwsEvent(modifiedItems, deletedItems));
        }

        private void start(){
            postEvent(EwsEvent.START_EVENT);
        }

        /**
         * Called from other threads by stopEws, pauseEws and startEws, and from the worker itself
         * via stopEws inside handlers. Clearing first drops pending work, including a scheduled
         * refresh, so the stop is the only queued event.
         */
        private void interruptAndStopThread(boolean shouldClearMeetingsList){
            ewsEventQueue.clear();
            postEvent(new EwsEvent.StopEwsEvent(shouldClearMeetingsList));
            // The interrupt wakes the worker if it is blocked in take, and the loop's interrupt
            // handler then looks for this stop event.
            ewsCalendarProviderThread.interrupt();
        }

        private void postEvent(EwsEvent event){
            try {
                // DelayQueue is unbounded, so put never blocks; an interruption here is only
                // logged and the event is lost.
                ewsEventQueue.put(event);
            } catch (InterruptedException e) {
                log.error("failed to post event {} to queue: {}",event.getEventType(), e);
            }
        }

        /**
         * Loops until a STOP is handled with nothing queued behind it. If a START was posted after
         * the stop, the thread keeps running and handles it, which is how a quick restart can
         * reuse this thread.
         */
        private void calendarProviderThreadMain() {
            // The EwsCalendarProviderRunnable event loop
            log.debug("thread is starting {}", Thread.currentThread().getName());
            while (true) {
                try {
                    EwsEvent event = ewsEventQueue.take();
                    handleEvent(event);
                    // Checking emptiness after handling the stop lets events posted in the
                    // meantime still be processed.
                    if (event.getEventType() == EwsEvent.EwsEventType.STOP && ewsEventQueue.isEmpty()) {
                        log.debug("thread ended {}",Thread.currentThread().getName());
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt always ends in a stop being handled; the thread exits only if
                    // the queue is empty afterwards.
                    if (handleThreadInterrupt()){
                        log.debug("thread ended {}",Thread.currentThread().getName());
                        break;
                    }
                }
            }
        }

        /**
         * Returns true when the thread should end. If no queued stop can be found, a clearing stop
         * is assumed, so an unexplained interrupt shuts the connection down and reports shutdown.
         */
        private boolean handleThreadInterrupt() {
            log.debug("thread was interrupted");
            EwsEvent.StopEwsEvent stopEvent = getStopEvent();
            if (stopEvent == null){
                log.debug("couldn't find stop event, creating one");
                stopEvent = new EwsEvent.StopEwsEvent(true);
            }
            handleStopEvent(stopEvent);
            // A non-empty queue here means new events arrived after the stop, so the loop goes on.
            return ewsEventQueue.isEmpty();
        }

        /**
         * Drains the queue until it finds a STOP, and every other event taken on the way is
         * discarded.
         */
        private EwsEvent.StopEwsEvent getStopEvent(){
            try {
                while(!ewsEventQueue.isEmpty()){
                    // A zero timeout only returns events whose delay has already expired, so a
                    // delayed event is never waited for here.
                    EwsEvent event = ewsEventQueue.poll(0, TimeUnit.MILLISECONDS);
                    if (event.getEventType() == EwsEvent.EwsEventType.STOP){
                        return (EwsEvent.StopEwsEvent) event;
                    }
                }
            } catch (InterruptedException e) {}

            return null;
        }

        /**
         * Each case casts to the event subclass that matches its type, so an event's type and
         * class must always agree.
         */
        private void handleEvent(EwsEvent event) {
            switch(event.getEventType()){
                case START:
                    handleStartEvent();
                    break;
                case STOP:
                    handleStopEvent((EwsEvent.StopEwsEvent) event);
                    break;
                case MEETINGS_UPDATED:
                    handleMeetingsUpdated((EwsEvent.MeetingsUpdatedEwsEvent) event);
                    break;
                case AUTO_DISCOVERY_COMPLETE:
                    handleAutoDiscoveryComplete((EwsEvent.AutoDiscoveryCompleteEwsEvent) event);
                    break;
                case AUTO_DISCOVERY_FAILED:
                    handleAutoDiscoveryFailed((EwsEvent.AutoDiscoveryFailedEwsEvent) event);
                    break;
                case MEETINGS_REFRESH:
                    handleMeetingRefresh();
                    break;
                case PROXY_AUTHENTICATION_REQUIRED:
                    handleProxyAuthenticationRequired((EwsEvent.ProxyAuthenticationRequiredEwsEvent) event);
                    break;
            }
        }

        /**
         * Sets started before any network work, so an auto-discovery result that completes later
         * is accepted.
         */
        private void handleStartEvent(){
            started = true;
            // When the URL manager already holds a usable URL, that single URL is used and neither
            // probing nor auto-discovery run.
            if (ewsURLManager.shouldNotRunAutoDiscovery()) {
                log.debug("handleStartEvent and bypass auto discovery");
                readyToRetrieveMeeting();
            } else {
                log.debug("handleStartEvent");
                ewsURLManager.reset();
                setupEwsURL();
            }
        }

        /**
         * A clearing stop also resets the URL manager, so the next start runs discovery again. A
         * pausing stop keeps it, so the next start can bypass discovery.
         */
        private void handleStopEvent(EwsEvent.StopEwsEvent event){
            // The StopEvent is a process killer. It bypasses all the remaining events.
            log.debug("handleStopEvent");
            started = false;
            if (event.shouldClearMeetingsList()){
                ewsURLManager.reset();
            }

            // Both helpers check for null first, so a stop arriving before anything was started is
            // harmless.
            stopAutoDiscovery();
            stopStreamingNotifications();
            if (event.shouldClearMeetingsList()){
                onEwsShutdown();
            } else {
                onEwsPaused();
            }
        }

        /**
         * Fetches only the changed items and drops the deleted ones, using the folder found during
         * setup.
         */
        private void handleMeetingsUpdated(EwsEvent.MeetingsUpdatedEwsEvent event){
            // it makes sense to retrieve the meetings only after URL and
            // calendar folder were set up
            URL ewsURL = ewsURLManager.getEwsURL();
            if (ewsURL == null) {
                log.warn("Ignoring EWS meetings updated event because URL is null");
                return;
            }

            log.debug("handleMeetingsUpdated");
            meetingRetrieverProvider.get().getMeetings(ewsURL,
                                                       ewsCalendarFolder,
                                                       event.getItemsToRetrieve(),
                                                       event.getItemsToDelete(),
                                                       ewsRequestFactory);

        }

        /**
         * Whatever the started flag says, the auto-discovery task is detached and the result is
         * stored, so a later start can use it.
         */
        private void handleAutoDiscoveryComplete(EwsEvent.AutoDiscoveryCompleteEwsEvent event){
            log.debug("handleAutoDiscoveryComplete");
            stopAutoDiscovery();
            AutoDiscoveryResult autoDiscoveryResult = event.getAutoDiscoveryResult();
            ewsURLManager.setAutoDiscoverInfo(autoDiscoveryResult);

            // It is possible that handleStartEvent will not run at the same time as the
            // auto discover and the auto discover will complete after handleStopEvent was called.
            // because auto discover was called only if we were started, we can check the started flag
            // and call the required method only if we were started
            if (started){
                setupEwsURL();
            }
        }

        /**
         * Because this runs on the live worker thread, stopEws queues a clearing stop and
         * interrupts this same thread. That stop is handled on the loop's next pass, after the
         * failure below has been posted to listeners.
         */
        private void handleAutoDiscoveryFailed(EwsEvent.AutoDiscoveryFailedEwsEvent event){
            log.debug("handleAutoDiscoveryFailed");
            ewsURLManager.reset();
            stopAutoDiscovery();
            stopEws();
            onEwsStartupFailed(event.getAutoDiscoveryFailureResult());
        }

        /**
         * Each refresh schedules the next one, so the nightly refresh repeats until a stop clears
         * the queue.
         */
        private void handleMeetingRefresh(){
            // it makes sense to retrieve the meetings only after URL and
            // calendar folder were set up
            URL ewsURL = ewsURLManager.getEwsURL();
            if (ewsURL == null) {
                log.warn("Ignoring EWS meeting refresh event because URL is null");
                return;
            }

            log.debug("handleMeetingRefresh");
            meetingRetrieverProvider.get().getAllMeetings(ewsURL,
                    ewsCalendarFolder,
                    ewsRequestFactory);

            postMeetingRefreshEvent();
        }

        /**
         * Stops discovery first so no further results from it are queued, then shuts down and asks
         * listeners for proxy credentials.
         */
        private void handleProxyAuthenticationRequired(EwsEvent.ProxyAuthenticationRequiredEwsEvent event) {
            log.debug("Handle proxy authentication required for EWS");
            stopAutoDiscovery();
            stopEws();
            onEwsProxyAuthenticationRequired(event.getAutoDiscoverRequestURL());
        }

        /**
         * Tries candidate URLs in the order the URL manager gives them, marking each as reachable
         * or not. For example, with URLs A and B where A fails with CANNOT_CONNECT, A is marked
         * CANNOT_CONNECT and B is tried; if B succeeds, B is marked CAN_CONNECT and used.
         */
        private void setupEwsURL() {
            URL url;
            // The starting value is what gets reported if the URL manager offers no URL at all.
            GetFolderResult getFolderResult = new GetFolderFailure(LoginResult.CANNOT_CONNECT);

            // getFolderResult is updated by every loop iteration
            while ((url = ewsURLManager.getNextEwsURL()) != null) {
                getFolderResult = getCalendarFolder(url);
                if (getFolderResult.isSuccess()) {
                    ewsURLManager.setConnectionState(url, EwsUrlConnectionState.CAN_CONNECT);
                    break;
                }
                // Any result that is not a success is assumed to be a GetFolderFailure.
                LoginResult loginResult = ((GetFolderFailure)getFolderResult).getResult();
                // Proxy, credential and protocol errors end the whole attempt at once, without
                // trying the remaining URLs, since another URL is not expected to change them.
                if (loginResult == LoginResult.PROXY_AUTHENTICATION_REQUIRED) {
                    stopEws();
                    onEwsProxyAuthenticationRequired(url);
                    return;
                } else if (loginResult == LoginResult.WRONG_CREDENTIALS
                        || loginResult == LoginResult.NO_VALID_CREDENTIALS
                        || loginResult == LoginResult.TOKEN_HAS_EXPIRED) {
                    stopEws();
                    onEwsStartupFailed(loginResult);
                    return;
                } else if (loginResult == LoginResult.HTTP_1_1_REQUIRED) {
                    stopEws();
                    onEwsHttp11Required();
                    return;
                } else {
                    ewsURLManager.setConnectionState(url, EwsUrlConnectionState.CANNOT_CONNECT);
                }
            }
            // After the loop, the result holds either the success that ended it or the last URL's
            // failure.
            if(getFolderResult.isSuccess()) {
                ewsCalendarFolder = ((GetFolderSuccess)getFolderResult).getCalendarFolder();
                addCalendar();
                retrieveAllMeetingsAndStartStreaming();
            } else {
                // When every URL failed for connection reasons, auto-discovery may supply new
                // candidates; its completion event calls this method again.
                if (ewsURLManager.canRunAutoRecovery()) {
                    startAutoDiscovery();
                } else {
                    // an error occurred, stop everything and report it
                    stopEws();
                    onEwsStartupFailed(((GetFolderFailure)getFolderResult).getResult());
                }
            }
        }

        /**
         * Uses only the stored URL, with no fallback to other URLs or auto-discovery, so a failure
         * here ends the start.
         */
        private void readyToRetrieveMeeting() {
            URL url = ewsURLManager.getEwsURL();
            GetFolderResult getFolderResult = getCalendarFolder(url);
            if (getFolderResult.isSuccess()) {
                ewsCalendarFolder = ((GetFolderSuccess)getFolderResult).getCalendarFolder();
                addCalendar();
                retrieveAllMeetingsAndStartStreaming();
            } else {
                ewsCalendarFolder = null;
                stopEws();
                onEwsStartupFailed(((GetFolderFailure)getFolderResult).getResult());
            }
        }

        /**
         * Any previous task is detached and stopped first, so at most one discovery task ever
         * reports to this runnable.
         */
        private void startAutoDiscovery(){
            log.debug("startAutoDiscovery");
            if (autoDiscoveryRunnable != null){
                log.warn("Auto-discovery task is already running, cancelling old one");
                stopAutoDiscoveryTask();
            }

            // Discovery runs on its own unnamed thread, and its results come back only as queued
            // events.
            autoDiscoveryRunnable = new AutoDiscovery(preferences, ewsRequestFactory);
            autoDiscoveryRunnable.addListener(this);
            new Thread(autoDiscoveryRunnable).start();
        }

        private void stopAutoDiscovery(){
            if (autoDiscoveryRunnable != null) {
                log.debug("stopAutoDiscovery");
                stopAutoDiscoveryTask();
            }
        }

        /**
         * Removing the listener before stopping means a result the task is still producing will
         * not be queued afterwards.
         */
        private void stopAutoDiscoveryTask() {
            autoDiscoveryRunnable.removeListener(this);
            autoDiscoveryRunnable.stop();
            autoDiscoveryRunnable = null;
        }

        private GetFolderResult getCalendarFolder(URL url){
            return ewsRequestFactory.createGetFolder().getCalendarFolderId(url);
        }

        /**
         * LoginResult.NULL from getAllMeetings means success, and any other value aborts the
         * start; proxy authentication is reported separately from other failures.
         */
        private void retrieveAllMeetingsAndStartStreaming(){
            URL ewsURL = ewsURLManager.getEwsURL();
            if (ewsURL == null) {
                stopEws();
                onEwsStartupFailed(LoginResult.GENERAL_ERROR);
                return;
            }

            LoginResult getMeetingsResult = meetingRetrieverProvider.get().getAllMeetings(ewsURL,
                    ewsCalendarFolder,
                    ewsRequestFactory);
            if (getMeetingsResult != LoginResult.NULL) {
                stopEws();
                if (getMeetingsResult == LoginResult.PROXY_AUTHENTICATION_REQUIRED) {
                    onEwsProxyAuthenticationRequired(ewsURL);
                } else {
                    onEwsStartupFailed(getMeetingsResult);
                }
            } else {
                // Remembers which user these meetings belong to, for
                // clearCachedMeetingsIfRequired.
                cachedMeetingsUserInfo = EwsModelKt.createEwsUserInfo(preferences);
                startStreamingNotifications(ewsURL);
                // Schedules the first nightly refresh only after the initial full fetch has
                // succeeded.
                postMeetingRefreshEvent();
            }
        }

        /**
         * Success is reported as soon as the streaming thread is launched, not when the stream is
         * established.
         */
        private void startStreamingNotifications(URL ewsURL){
            // Any earlier streamer is stopped so only one streamer feeds updates into this
            // runnable.
            stopStreamingNotifications();

            streamingNotificationsRunnable = new StreamingNotificationsRunnable(ewsRequestFactory);
            streamingNotificationsRunnable.addListener(this);
            streamingNotificationsRunnable.setEwsUrl(ewsURL);
            streamingNotificationsRunnable.setEwsCalendarFolder(ewsCalendarFolder);

            String streamThreadName = "EwsStreamingNotifications." + THREAD_COUNTER.getAndIncrement();
            Thread thread = new Thread(streamingNotificationsRunnable, streamThreadName);

            thread.start();

            onEwsStartedSuccessfully();
        }

        /**
         * Clearing the reference makes repeated calls harmless.
         */
        private void stopStreamingNotifications(){
            if(streamingNotificationsRunnable != null){
                streamingNotificationsRunnable.stop();
                streamingNotificationsRunnable = null;
            }
        }

        /**
         * The delay comes from EwsUtilKt.getDelayForNightlyRefresh, and the DelayQueue holds the
         * event until that delay expires.
         */
        private void postMeetingRefreshEvent(){
            postEvent(new EwsEvent.MeetingsRefreshEwsEvent(EwsUtilKt.getDelayForNightlyRefresh()));
        }

        private void addCalendar(){
            // Only one EWS calendar is published, built from the calendar folder
            final List<CalendarAvailabilityItem> calendarItems = ListUtil.listOf(
                    new CalendarAvailabilityItem(CalendarItemType.EWS,
                            ewsCalendarFolder.getFolderId(),
                            resources.getString(R.string.ews_settings_label),
                            ewsCalendarFolder.getDisplayName(),
                            exchangeCalendarColor));

            // Passing a one-item list for the EWS type publishes the calendar under the
            // EWS_SETTINGS label.
            calendarAvailabilityProvider.updateCalendarList(CalendarItemType.EWS, calendarItems);
        }
    }

    /**
     * Acts only when meetings were fetched before. It clears them if EWS is now disabled, or if
     * the user info built from preferences no longer equals what was cached.
     */
    @Override
    public void clearCachedMeetingsIfRequired() {
        EwsUserInfo currentUserInfo = EwsModelKt.createEwsUserInfo(preferences);
        if ((cachedMeetingsUserInfo != null) &&
                (!PreferencesUtil.isEWSEnabled(preferences) || !cachedMeetingsUserInfo.equals(currentUserInfo))) {
            cachedMeetingsUserInfo = null;
            // Listeners get an empty item list first, and then the EWS calendar entry itself is
            // removed.
            calendarItemsReloadedNotifier.broadcastCalendarItemsReloaded(CalendarItemType.EWS, Collections.emptyList());
            calendarAvailabilityProvider.removeCalendarsByType(CalendarItemType.EWS);
        }
    }
}
