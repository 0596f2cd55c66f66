package com.jaltatia.android.flare.meeting;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedListener;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProviderListener;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.uccl.UCClientLibrary;
import com.jaltatia.ewsstub.EwsStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the Exchange stand-in with an items file, the app's client SDK started and trusting
 * the stand-in's certificate, and the EWS settings and credentials the account screens would store.
 */
public final class EwsStandInRun {

    static final String USERNAME = "alice";
    static final String PASSWORD = "secret";

    final File itemsFile;
    public final EwsStubServer server;
    /** The password the app's EWS account is given (the stand-in's by default). */
    public String appPassword = PASSWORD;
    /** Whether the account is given only an e-mail address and its domain (the stand-in's address), no server: autodiscovery finds it. */
    public boolean autodiscover;
    private MeetingsFragment meetings;

    private EwsStandInRun(File itemsFile, EwsStubServer server) {
        this.itemsFile = itemsFile;
        this.server = server;
    }

    /** Starts the stand-in for a calendar holding the given items (JSON array body). */
    public static EwsStandInRun start(String itemsJson) throws Exception {
        File file = File.createTempFile("ews-items", ".json");
        file.deleteOnExit();
        writeItems(file, itemsJson);
        return new EwsStandInRun(file, EwsStubServer.start(file, 0));
    }

    /** Changes the calendar: the stand-in notifies the app's streaming subscription. */
    public void changeItems(String itemsJson) throws Exception {
        writeItems(itemsFile, itemsJson);
        server.reloadItems();
    }

    private static void writeItems(File file, String itemsJson) throws IOException {
        Files.write(file.toPath(), ("{\"username\":\"" + USERNAME + "\",\"password\":\"" + PASSWORD + "\","
                + "\"calendarFolder\":{\"id\":\"cal-1\",\"changeKey\":\"f1\",\"displayName\":\"Calendar\"},"
                + "\"items\":" + itemsJson + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Waits (bounded) until the app has sent the stand-in the request named (its streaming
     * connection, say); the app has no callback for it.
     */
    public boolean awaitRequest(String name) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        Object monitor = new Object();
        while (!server.getRequests().contains(name)) {
            if (System.nanoTime() > deadline) {
                return false;
            }
            synchronized (monitor) {
                monitor.wait(20);
            }
        }
        return true;
    }

    /**
     * Starts the app's client SDK as the splash screen does; its user and services follow on the
     * main looper.
     */
    public static void startClientSdk() {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        // Each test's application stands for a fresh process: the client library is process-wide,
        // so the client an earlier test's application made there goes first.
        clearStatic(UCClientLibrary.class, "clientProxy");
        app.getApplicationComponent().clientSdkFacade().startClientSDK();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the client SDK (as the splash screen does), trusts the stand-in's certificate, writes the
     * EWS settings and credentials, then switches the account on, which logs EWS in.
     */
    void configureApp(CredentialsManager credentialsManager) throws Exception {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        startClientSdk();
        ClientSdkFacadeImpl.getCertificateManager().setCertificates(new X509Certificate[]{server.getCertificate()});
        SharedPreferences preferences = app.getApplicationComponent().defaultSharedPreferences();
        preferences.edit()
                .putString("prefs_ews_auth_type", "0")
                .putString("prefs_ews_domain", autodiscover ? server.getServerAddress() : "example.com")
                .putString("prefs_ews_server_address", autodiscover ? "" : server.getServerAddress())
                .commit();
        credentialsManager.saveCredentials(ServiceType.EWS_SERVICE, autodiscover ? USERNAME + "@example.com" : USERNAME, appPassword);
        // the account is switched on last, as the user does once it is set up
        preferences.edit().putBoolean("prefs_ews_enabled", true).commit();
    }

    /** Stops the app's EWS threads and the stand-in. */
    public void stop() {
        if (meetings != null) {
            meetings.ewsCalendarProvider.stopEws();
        }
        server.stop();
    }

    /**
     * The meetings tab, in an activity of the app (the main screen stays behind its licence
     * check), filled from the stand-in once the app has logged in to it.
     *
     * @return the Exchange items the app retrieved
     */
    public List<CalendarItem> showMeetings() throws Exception {
        JoinMeetingActivity host = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        meetings = MeetingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, meetings).commitNow();
        ItemsWait wait = listen(injected(meetings.ewsCalendarProvider, "calendarItemsReloadedNotifier"));
        configureApp(injected(meetings.ewsRegistrationManager, "credentialsManager"));
        return wait.await();
    }

    /**
     * The meetings tab, shown while the app logs in to the stand-in and the login fails; waits
     * (bounded) for the calendar provider to report the failure on the main thread.
     *
     * @return the failure the calendar provider reports, or null if none came
     */
    public LoginResult showMeetingsFailingLogin() throws Exception {
        JoinMeetingActivity host = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        meetings = MeetingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, meetings).commitNow();
        AtomicReference<LoginResult> failure = new AtomicReference<>();
        CountDownLatch failed = new CountDownLatch(1);
        EwsCalendarProviderListener listener = new EwsCalendarProviderListener() {
            @Override public void onEwsStartedSuccessfully() { }
            @Override public void onEwsStartupFailed(LoginResult loginResult) {
                failure.set(loginResult);
                failed.countDown();
            }
            @Override public void onEwsPaused() { }
            @Override public void onEwsShutdown() { }
            @Override public void onEwsProxyAuthenticationRequired(URL url) { }
            @Override public void onEwsHttp11Required() { }
        };
        meetings.ewsCalendarProvider.addEwsCalendarProviderListener(listener);
        configureApp(injected(meetings.ewsRegistrationManager, "credentialsManager"));
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // the provider reports on the main thread: run it while waiting
        while (!failed.await(20, TimeUnit.MILLISECONDS) && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        meetings.ewsCalendarProvider.removeEwsCalendarProviderListener(listener);
        return failure.get();
    }

    /** The registration manager the meetings tab was given. */
    public EwsRegistrationManager registration() {
        return meetings.ewsRegistrationManager;
    }

    /** Listens for the next Exchange items the shown meetings tab's app retrieves. */
    public ItemsWait listenForItems() throws Exception {
        return listen(injected(meetings.ewsCalendarProvider, "calendarItemsReloadedNotifier"));
    }

    /** The list of the meetings tab, as its screen lays it out. */
    public RecyclerView meetingsList() {
        return meetings.requireView().findViewById(R.id.meetings_list);
    }

    /**
     * Listens for the EWS calendar items (all, or those changed) the app's retrieval broadcasts from
     * its provider thread;
     * {@link ItemsWait#await()} waits for them (bounded), then runs the main looper so the screens
     * hear of them.
     */
    public static ItemsWait listen(CalendarItemsReloadedNotifier notifier) {
        return new ItemsWait(notifier);
    }

    public static final class ItemsWait implements CalendarItemsReloadedListener {
        private final CalendarItemsReloadedNotifier notifier;
        private final CountDownLatch reloaded = new CountDownLatch(1);
        private final List<CalendarItem> received = new CopyOnWriteArrayList<>();

        private ItemsWait(CalendarItemsReloadedNotifier notifier) {
            this.notifier = notifier;
            notifier.addListener(this);
        }

        @Override
        public void onCalendarItemsReloaded(CalendarItemType type, List<CalendarItem> items) {
            if (type == CalendarItemType.EWS && !items.isEmpty()) {
                received.addAll(items);
                reloaded.countDown();
            }
        }

        @Override
        public void onCalendarItemsPartiallyReloaded(CalendarItemType type, List<CalendarItem> items, Set<String> removed) {
            onCalendarItemsReloaded(type, items);
        }

        public List<CalendarItem> await() throws InterruptedException {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                reloaded.await(20, TimeUnit.SECONDS);
            } finally {
                notifier.removeListener(this);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return received;
        }
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An injected field of an app object (the singletons the screens are handed). */
    @SuppressWarnings("unchecked")
    static <T> T injected(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
