/*
 * Starts and stops the app process. onCreate builds the Dagger component first, because injection,
 * lifecycle tracking and crash reporting all read from it. It then installs ACRA and Breakpad
 * crash handling, creates notification channels, loads preferences, initializes logging and sets
 * the enabled state of the boot-completed and package-replaced receivers. The default preferences
 * are the shared state: their auto-start flags decide whether the boot receiver stays enabled,
 * whether a crash restarts the service or ends the process, and whether a system launch on Samsung
 * ends the process. completeExit tears everything down and kills the process. On a crash, that
 * kill waits on a semaphore released by onReportSent so the report can finish sending.
 */
package com.jaltatia.android.flare;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDex;
import androidx.preference.PreferenceManager;

import com.jaltatia.android.flare.analytics.FirebaseAnalyticsModule;
import com.jaltatia.android.flare.analytics.GoogleAnalyticsModule;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;
import com.jaltatia.android.flare.crash.CrashReportFileSender;
import com.jaltatia.android.flare.crash.CrashReportSenderListener;
import com.jaltatia.android.flare.injection.AndroidManagersModule;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.injection.ApplicationModule;
import com.jaltatia.android.flare.injection.DaggerApplicationComponent;
import com.jaltatia.android.flare.notifications.ApplicationNotificationChannels;
import com.jaltatia.android.flare.notifications.NotificationService;
import com.jaltatia.android.flare.permissions.MicrophonePermissionService;
import com.jaltatia.android.flare.servicediscovery.MinidnsModule;
import com.jaltatia.android.flare.util.BatteryUtil;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.http.HttpProxyUtil;
import com.jaltatia.android.flare.voip.media.MediaCleanup;
import com.jaltatia.breakpad.Breakpad;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.logging.LoggingFacade;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;
import com.jaltatia.deskphoneservices.DeskPhoneServiceLibrary;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Main application class for Flare.
 * <p>
 * This class is instantiated by Android once the application process is launched.
 *
 */
@ReportsCrashes(mode = ReportingInteractionMode.SILENT,

        excludeMatchingSharedPreferencesKeys = { // Hide privacy info by not including the following
                ".*password", ".*_pw", // Exclude passwords from the collected shared preferences  (SDK prefs)
                "prefs_account_pw_enc",
                "prefs_voip_account_pw_enc",
                "prefs_voip_account_ha1_enc",
                "prefs_messaging_account_pw_enc",
                "prefs_unified_login_pw_enc",
                "prefs_acs_pw_enc",
                "prefs_auto-config_pw_enc",
                "autoconfig_password_enc", // S-O auto config password hidden
                "prefs_ews_password_enc", // Calendar password hidden
                "prefs_unified_portal_pw_enc",
                "prefs_pkcs12_password_enc", //Authentication password hidden
                "last_PKCS12URL_data", // Hide P12 url for EWS
                // Sign in with Zang, OAuth 2.0 flow specific
                "zang_auth_token_enc",
                "zang_saved_refresh_token_enc",
                // Zang CPaaS user visible password hidden
                ".*_password_.*",
                // Hide encrypted calendar availability information
                "CALENDAR_AVAILABILITY",
                "prefs_custom_tom_panel_password",
                // Hide email encryption/decryption passphrase
                "prefs_support_email_encryption_passphrase"
        },
        logcatArguments = {"-t", "1000", "-v", "time"}, // Previous 1000 log lines from device
        includeDropBoxSystemTags = true)
public class FlareApplication extends DaggerApplication implements SharedPreferences.OnSharedPreferenceChangeListener,
        CrashReportSenderListener {
    private static final boolean ENABLE_STRICT_MODE = false;

    // Upper bound on how long a crash waits for onReportSent before completeExit runs anyway; a
    // report that is never confirmed delays the exit by these 5000 ms.
    private static final long MAX_WAIT_FOR_REPORT_SENDER_MS = 5000L;

    // Action codes for configurePackageReplacedReceiverIfRequired; any other value matches no
    // switch case and changes nothing.
    protected static final int PKG_REPLACE_DISABLE = 0;
    protected static final int PKG_REPLACE_ENABLE = 1;

    // Shared static buffer for the padded serial. It starts as 32 NUL characters, so
    // normalizeSerialNumber can write indices 0 to 31 even before onCreate replaces it.
    private static char[] DEVICE_SERIAL_NUMBER = new char[32];

    // Null until setupPreferences runs in onCreate; the boot-receiver, restart, exit-cleanup and
    // Samsung checks all read it, so they depend on that step having run.
    private SharedPreferences preferences;

    private boolean screenOff = false;
    // Set by setExitRequested and read by exitApplicationIfNeeded and restartApplicationIfNeeded;
    // it is cleared only when an exit is skipped because the app is in the foreground.
    private boolean exitRequested = false;

    // Built in setupDagger at the start of onCreate; applicationInjector and most helpers
    // dereference it, so they cannot run earlier.
    private ApplicationComponent applicationComponent;

    private ApplicationLifecycleTracker applicationLifecycleTracker;

    private Logger log;

    // Filled by inject(this) in setupDagger, then assigned again from the component in
    // initializeCrashReporting.
    @Inject protected MediaCleanup mediaCleanup;

    private static final String LOG_TAG = "Equinox Android";

    // Starts with zero permits. Each onReportSent adds one, and the exit thread in
    // restartApplicationIfNeeded takes one or gives up after MAX_WAIT_FOR_REPORT_SENDER_MS.
    private final Semaphore semaphore = new Semaphore(0);

    // Defaults to true. WaitForExit ends the process only while this is true, so calling
    // setCompleteExitForSamsung(false) within its 250 ms delay cancels that exit.
    private boolean completeExitForSamsung = true;

    /**
     * Set once an activity starts: the user opened the app, so a launch by the system no longer
     * ends the process.
     */
    private static volatile boolean started;

    public static ApplicationComponent getApplicationComponent(final Context context) {
        // Casts the application context, so it throws ClassCastException if the process's
        // Application object is not a FlareApplication.
        return ((FlareApplication) context.getApplicationContext()).getApplicationComponent();
    }

    private static void setDeviceSerialNumber(final char[] deviceSerialNumber) {
        // Stores a copy, so later edits to the caller's array do not reach the static buffer.
        DEVICE_SERIAL_NUMBER = Arrays.copyOf(deviceSerialNumber, deviceSerialNumber.length);
    }

    public static void setStarted() {
        started = true;
    }

    public static char[] getDeviceSerialNumber() {
        // Re-runs normalizeSerialNumber on every call and returns the static buffer itself, not a
        // copy, so a caller that edits the result edits the stored value.
        return normalizeSerialNumber();
    }

    public boolean isScreenOff() {
        return screenOff;
    }

    public void setScreenOff(boolean screenOff) {
        this.screenOff = screenOff;
    }

    public void setExitRequested() {
        exitRequested = true;
    }

    @Override
    protected AndroidInjector<FlareApplication> applicationInjector() {
        // DaggerApplication requests this injector during super.onCreate, which is why onCreate
        // builds the component before calling super.
        return applicationComponent;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // On Vantage platform 3 the whole application is attached to device-protected storage,
        // matching getDefaultSharedPreferences and the activities' attachBaseContext, so all of
        // them resolve to the same preference files.
        super.attachBaseContext(DeskPhonePlatformUtils.isVantagePlatform3()
                ? base.createDeviceProtectedStorageContext()
                : base);
        // A MultiDex failure is only logged, and startup continues.
        try {
            MultiDex.install(FlareApplication.this);
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "Multidex installation failure", e);
        }

        // Created here so the logger exists before onCreate; every later use of log depends on it.
        log = LoggerFactory.getLogger(FlareApplication.class);
    }

    private static void setBootCompletedReceiverState(final PackageManager pm, final ComponentName receiver,
                                       final int state) {
        pm.setComponentEnabledSetting(receiver, state, PackageManager.DONT_KILL_APP);
    }

    private static void setPackageReplacedReceiverState(final PackageManager pm, final ComponentName receiver, final int state) {
        pm.setComponentEnabledSetting(receiver, state, PackageManager.DONT_KILL_APP);
    }

    private void configureBootCompletedReceiverIfRequired() {
        PackageManager pm = getPackageManager();
        ComponentName receiver = new ComponentName(this, BootCompletedBroadcastReceiver.class);
        int receiverState = pm.getComponentEnabledSetting(receiver);
        // Desk phones disable an enabled or default-state receiver regardless of auto-start.
        // Elsewhere the preference decides: with auto-start on and the receiver DISABLED it is
        // enabled, while auto-start on with DEFAULT state needs no change. States such as
        // DISABLED_USER fall through to the no-change branch.
        if (DeskPhonePlatformFacade.isDeskPhoneModel() && isBootCompletedComponentInEnabledOrDefaultState(receiverState)) {
            log.info("Disable boot completed receiver for Vantage.");
            setBootCompletedReceiverState(pm, receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        } else if (!PreferencesUtil.isAppAutoStartEnabled(preferences) && isBootCompletedComponentInEnabledOrDefaultState(receiverState)) {
            log.info("Auto Start is disabled. Disable boot completed receiver for non-Vantage.");
            setBootCompletedReceiverState(pm, receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        } else if (PreferencesUtil.isAppAutoStartEnabled(preferences) && (receiverState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)) {
            log.info("Auto Start is enabled. Enable boot completed receiver for non-Vantage.");
            setBootCompletedReceiverState(pm, receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        } else {
            log.info("No change required for boot completed receiver configuration.");
        }
    }

    private void configurePackageReplacedReceiverIfRequired(final int pkgReplaceAction) {
        final PackageManager pm = getPackageManager();
        final ComponentName receiver = new ComponentName(this, PackageReplacedBroadcastReceiver.class);
        final int receiverState = pm.getComponentEnabledSetting(receiver);

        // Called with ENABLE at each startup and with DISABLE from completeExit, so the receiver's
        // state follows the process lifecycle.
        log.debug("configurePackageReplacedReceiverIfRequired {}", pkgReplaceAction);
        switch (pkgReplaceAction) {
            case PKG_REPLACE_ENABLE:
                if (receiverState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    log.debug("Enable PackageReplaced receiver.");
                    setPackageReplacedReceiverState(pm, receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                }
                break;
            case PKG_REPLACE_DISABLE:
                if (isPackageReplacedComponentInEnabledOrDefaultState(receiverState)) {
                    log.debug("Disable PackageReplaced receiver.");
                    setPackageReplacedReceiverState(pm, receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                }
                break;
        }
    }

    public static SharedPreferences getDefaultSharedPreferences(final Context context) {
        // Static so that code without a FlareApplication instance still reaches the
        // device-protected preference file used on Vantage platform 3.
        return PreferenceManager.getDefaultSharedPreferences(DeskPhonePlatformUtils.isVantagePlatform3()
                ? context.createDeviceProtectedStorageContext()
                : context);
    }

    private static boolean isBootCompletedComponentInEnabledOrDefaultState(final int receiverState) {
        // DEFAULT counts as enabled so that a receiver whose state was never changed is disabled
        // as well.
        return receiverState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                receiverState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

    private static boolean isPackageReplacedComponentInEnabledOrDefaultState(final int receiverState) {
        // Same test as the boot-completed check; DEFAULT is treated as enabled so an untouched
        // receiver can still be disabled.
        return receiverState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                receiverState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

    @Override
    public void onCreate() {
        Log.d(LOG_TAG, "Beginning creation of FlareApplication");
        // Must come first: the lifecycle tracker, crash sender, media cleanup and super.onCreate's
        // injection all read applicationComponent.
        setupDagger();

        applicationLifecycleTracker = applicationComponent.applicationLifecycleTracker();

        // Pads Build.SERIAL with trailing spaces to at least 32 characters so
        // normalizeSerialNumber's indices 0 to 31 stay in range; a 10-character serial, for
        // example, becomes those 10 characters plus 22 spaces.
        setDeviceSerialNumber(String.format("%-32s", Build.SERIAL).toCharArray());
        // The return value is discarded; the call rewrites the static buffer in place.
        normalizeSerialNumber();
        // Installed before super.onCreate so that a crash during injection and the later setup
        // steps reaches the handler.
        initializeCrashReporting();  // register default exception handler

        // Completes the Dagger injection for the application; the next steps rely on the field
        // injection and the component.
        super.onCreate();
        setupNotificationChannels();
        // Must run before initializeLogging and the receiver checks, which read preferences.
        setupPreferences();
        initializeLogging();
        configureBootCompletedReceiverIfRequired();
        configurePackageReplacedReceiverIfRequired(PKG_REPLACE_ENABLE);
        performStartupLogging();

        ApplicationHelper applicationHelper = new ApplicationHelper(this, getApplicationComponent());
        applicationHelper.startService();

        clearDeskphonePreferences(preferences);
        BatteryUtil.logBatteryStatus("application launch", this);

        // Runs last, so every service and receiver is already set up when a system-launch exit is
        // scheduled.
        exitOnSamsungIfNeeded();
    }

    // Background task that waits 250 ms and then ends the process unless an activity has called
    // setStarted or the Samsung exit was switched off. An interrupt only shortens the wait.
    private class WaitForExit extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(250);
            } catch (final InterruptedException ie) {
                log.debug(ie.getMessage());
            }
            log.debug("completeExitForSamsung = {}", completeExitForSamsung);
            if (completeExitForSamsung && !started) {
                completeExit();
            }

            return null;
        }
    }

    private void setupDagger() {
        // Main Dagger setup for injection
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                // Google Analytics requires its own Dagger module because it requires 'this` object to be passed.
                .googleAnalyticsModule(new GoogleAnalyticsModule(this))
                // Same situation as with Google Analytics - 'this' object needs
                // to be passed to the appropriate module.
                .firebaseAnalyticsModule(new FirebaseAnalyticsModule(this))
                .androidManagersModule(new AndroidManagersModule(this))
                .minidnsModule(new MinidnsModule(this))
                .build();

        // Fills the @Inject fields, including mediaCleanup, from the component just built.
        applicationComponent.inject(this);
    }

    private void initializeLogging() {
        // The verbose flag comes from preferences, so this must follow setupPreferences; the last
        // argument is false on desk phones.
        LoggingFacade.initialize(this, "AC Android", PreferencesUtil.isLogVerbose(preferences),
                !DeskPhonePlatformFacade.isDeskPhoneModel());
    }

    private void setupNotificationChannels() {
        ApplicationNotificationChannels.createNotificationChannels(this);
    }

    private void setupPreferences() {
        preferences = getDefaultSharedPreferences(this);
        // Lets onSharedPreferenceChanged re-check the boot receiver whenever auto-start changes;
        // the application lives as long as the process, so the listener stays referenced.
        preferences.registerOnSharedPreferenceChangeListener(this);

        StartupPreferencesInitializerKt.initializeSharedPreferences(
                this, applicationComponent.zangRefreshTokenUpgrader());
    }

    /**
     * This method clears the Voip service state for the deskPhone from the preference.
     * @param preferences shared preferences
     */
    private void clearDeskphonePreferences(final SharedPreferences preferences) {
        // Only the active SDK phone app on a desk phone clears the stored VoIP service state at
        // launch.
        if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            log.info("Clearing the Voip service enable state for deskphone");
            PreferencesUtil.clearVoIPServiceState(preferences);
        }
    }

    public static char[] normalizeSerialNumber() {

        // Writes constant characters into fixed positions of the shared buffer and returns the
        // buffer itself. Together the steps assign every index from 0 to 31, so the buffer needs
        // at least 32 elements.
        DEVICE_SERIAL_NUMBER[13] = '-';
        int[] aIndexes = { 0, 11, 15 };
        for (int i = 0; i < aIndexes.length; i++) {
            DEVICE_SERIAL_NUMBER[aIndexes[i]] = 'A';
        }

        int[] fLowerCase = { 12, 19, 23 };
        for (int i = 0; i < fLowerCase.length; i++) {
            // Reads index 11, which was set just above, so this step must stay after that write.
            DEVICE_SERIAL_NUMBER[fLowerCase[i]] = Character.toLowerCase(DEVICE_SERIAL_NUMBER[11]);

        }

        int[] dIndexes = { 2, 6 };
        for (int i = 0; i < dIndexes.length; i++) {
            DEVICE_SERIAL_NUMBER[dIndexes[i]] = 'D';
        }
        // Reads index 6, so it must stay after the loop that sets index 6.
        DEVICE_SERIAL_NUMBER[24] = Character.toLowerCase(DEVICE_SERIAL_NUMBER[6]);

        DEVICE_SERIAL_NUMBER[9] = 'F';
        DEVICE_SERIAL_NUMBER[5] = 'I';
        DEVICE_SERIAL_NUMBER[1] = 'N';
        DEVICE_SERIAL_NUMBER[4] = 'O';
        DEVICE_SERIAL_NUMBER[10] = 'p';
        DEVICE_SERIAL_NUMBER[3] = 'R';
        DEVICE_SERIAL_NUMBER[20] = Character.toLowerCase('O');
        DEVICE_SERIAL_NUMBER[22] = Character.toLowerCase('R');

        int[] sLowerCase = { 14, 16 };
        for (int i = 0; i < sLowerCase.length; i++) {
            DEVICE_SERIAL_NUMBER[sLowerCase[i]] = 's';
        }
        DEVICE_SERIAL_NUMBER[17] = 'v';
        DEVICE_SERIAL_NUMBER[18] = 'w';
        DEVICE_SERIAL_NUMBER[21] = 'y';

        DEVICE_SERIAL_NUMBER[25] = '1';
        DEVICE_SERIAL_NUMBER[27] = '2';
        DEVICE_SERIAL_NUMBER[29] = '3';

        int[] fourIndexes = { 7, 26, 30 };
        for (int i = 0; i < fourIndexes.length; i++) {
            DEVICE_SERIAL_NUMBER[fourIndexes[i]] = '4';
        }

        int[] fiveIndexes = { 8, 28, 31 };
        for (int i = 0; i < fiveIndexes.length; i++) {
            DEVICE_SERIAL_NUMBER[fiveIndexes[i]] = '5';
        }

        return DEVICE_SERIAL_NUMBER;
    }

    private void initializeCrashReporting() {
        // Register the ACRA error reporting mechanism
        ACRA.init(this);

        CrashReportFileSender crashReportFileSender = applicationComponent.crashReportFileSender();
        // Lets onReportSent release the semaphore that a crash exit waits on.
        crashReportFileSender.registerCrashReportSenderListener(this);
        ACRA.getErrorReporter().setReportSender(crashReportFileSender);

        // Install the native Breakpad exception handler
        Breakpad.installExceptionHandler(getEngineCrashReportDirectory());

        mediaCleanup = applicationComponent.mediaCleanup();

        // Annotate the ACRA crash report with the client SDK version and HTTP proxy
        ErrorReporter reporter = ACRA.getErrorReporter();
        reporter.putCustomData("CLIENT_SDK_VERSION", Client.getVersion());
        reporter.putCustomData("HTTP_PROXY", HttpProxyUtil.getHttpProxyDescription(this));
        // Replaces the default uncaught-exception handler set by ACRA.init; the replacement
        // forwards to the reporter itself, after its own cleanup.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handleUncaughtException(thread, throwable, reporter));
    }

    private void handleUncaughtException(Thread thread, Throwable throwable, ErrorReporter reporter) {
        // Logs, releases media, stores the last error for analytics, and passes the throwable to
        // ACRA with its second argument true before applying the restart or exit rule.
        log.error("UncaughtException: ", throwable);
        mediaCleanup.onApplicationExit();
        AnalyticsUtil.setAnalyticsLastErrorString(thread, throwable, preferences, this);
        reporter.handleException(throwable, true);
        restartApplicationIfNeeded();
    }

    /*
     * Returns the path to the directory where the Jaltatia UCCL engine will write its crash dump files.
     */
    private String getEngineCrashReportDirectory() {
        return applicationComponent.applicationDataDirectories().getEngineCrashReportDirectory().toString();
    }

    public void exitApplicationIfNeeded() {
        // Cancels the requested exit if the user has since brought the app to the foreground;
        // otherwise it ends the process.
        if (exitRequested) {
            final Logger logger = LoggerFactory.getLogger(FlareApplication.class);

            if(applicationLifecycleTracker.isApplicationInForeground()){
                exitRequested = false;
                logger.debug("Not going to exit, user must have launched the app");
                return;
            }

            logger.info("Application exit after boot completed");
            completeExit();
        }
    }

    public void restartApplicationIfNeeded() {
        // Chooses one of three cases. Without a desk phone and with auto-start off, the service is
        // restarted. On a desk phone, or when an exit was requested, the process waits for the
        // report and exits. Otherwise, with auto-start on and no request, nothing happens.
        if (!DeskPhonePlatformFacade.isDeskPhoneModel() && !PreferencesUtil.isAppAutoStartEnabled(preferences)) {
            log.info("Restarting Application");
            final Intent serviceIntent = new Intent(this, ApplicationService.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startService(serviceIntent);

        } else if (DeskPhonePlatformFacade.isDeskPhoneModel() || exitRequested) {

            // Runs on its own thread, so the caller returns at once while the wait for the report
            // sender continues.
            final Thread thread = new Thread() {
                public void run() {
                    log.info("Waiting for ReportSender operations to complete.");

                    try {
                        // The result is ignored: a timeout leads to the same exit as a received
                        // report.
                        semaphore.tryAcquire(MAX_WAIT_FOR_REPORT_SENDER_MS, TimeUnit.MILLISECONDS);
                    } catch (final InterruptedException ie) {
                        log.debug("Interrupted: {}", ie.getMessage());
                    }

                    log.info("Finished waiting for ReportSender. Exiting application ...");

                    completeExit();
                }
            };

            thread.start();
        }
    }

    private void performStartupLogging() {
        logVersionInfo();
        logDebugDisplayInfo();
        logApplicationLocale();
    }

    private void logVersionInfo() {
        // These version strings are literals in code; only the detailed desk-phone build ID and
        // the device facts are queried at run time.
        log.info("{} {} is starting", "Jaltatia Communicator Android", "3.38.1.10.FA-RELEASE84-BUILD.14");
        log.info("Build Version: {}", "3.38.1");
        log.info("Build ID: {}", "3.38.1.10 (FA-RELEASE84-BUILD.14)");
        log.info("Desk Phone Services Version: {}", "550.0.60");
        String detailedBuildID = DeskPhoneServiceLibrary.getDetailedBuildID();
        if (!TextUtils.isEmpty(detailedBuildID)) {
            log.info("Desk Phone Services Build ID: {}", detailedBuildID);
        }
        log.info("Jaltatia Client Services: {}", "550.0.60");
        log.info("Breakpad: {}", "1.5.0");
        log.info("Android API Level: {}", Build.VERSION.SDK_INT);
        log.info("Is Chromebook device: {}", DeviceInfoKt.isRunningOnChromebook(this) ? "YES" : "NO");
    }

    private void logApplicationLocale() {
        final Locale locale = (getResources().getConfiguration()).locale;
        log.debug("Application locale set to {}", locale.getDisplayName());
    }

    private void logDebugDisplayInfo() {
        // The display metrics are only fetched when debug logging is on.
        if (log.isDebugEnabled()) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(displayMetrics);
            log.debug("DisplayMetrics: {}", displayMetrics);
            log.debug("Display density is {}", displayMetrics.densityDpi);
        }
    }

    private void stopNotificationService() {
        ApplicationHelper applicationHelper = new ApplicationHelper(this, getApplicationComponent());
        // Returns early when the service is not running, so the bind controller is only unbound
        // after a running service was stopped.
        if (!applicationHelper.isNotificationServiceRunning(this)) {
            log.debug("Notification service not running");
            return;
        }
        final Intent notificationServiceIntent = new Intent(this, NotificationService.class);
        stopService(notificationServiceIntent);
        applicationComponent.notificationServiceBindController().unbindNotificationService();
    }

    private void stopApplicationService() {
        final Intent appServiceIntent = new Intent(this, ApplicationService.class);
        stopService(appServiceIntent);
    }

    private void stopMicrophonePermissionService() {
        final Intent microphonePermissionIntent = new Intent(this, MicrophonePermissionService.class);
        stopService(microphonePermissionIntent);
    }

    @Override
    public void onTerminate() {
        // Guarded because the component may not have been built.
        if (applicationComponent != null) {
            applicationComponent.dateTimeSystemSettings().unregisterForSettingsChanges();
        }

        super.onTerminate();
    }

    public void completeExit() {
        log.debug("Application being killed.");
        // Disables the package-replaced receiver, clears per-session preferences, unregisters
        // listeners, stops services and finally kills the process. The network receiver must be
        // registered at this point, since unregisterReceiver throws otherwise.
        configurePackageReplacedReceiverIfRequired(PKG_REPLACE_DISABLE);

        clearPreferencesOnExit();

        applicationComponent.dateTimeSystemSettings().unregisterForSettingsChanges();
        unregisterReceiver((BroadcastReceiver) applicationComponent.networkStatusReceiver());

        applicationComponent.analyticsErrorTracking().analyticsSendServiceUnavailableDurationEvent();

        stopServices();

        log.info("Ending application process.");
        // Nothing after this line runs, so every cleanup step has to come before it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }



    public void setCompleteExitForSamsung(final boolean completeExitForSamsung) {
        this.completeExitForSamsung = completeExitForSamsung;
    }

    private void clearPreferencesOnExit() {
        // Empties the last dialed number and removes the saved call-banner position; apply writes
        // asynchronously before the kill.
        preferences.edit()
                .putString("prefs_last_dialed", "")
                .remove("prefs_call_banner_location")
                .apply();
    }

    private void stopServices() {
        // Stops the microphone service, then the notification service with its binding, and then
        // the application service.
        stopMicrophonePermissionService();
        stopNotificationService();
        stopApplicationService();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the auto-start key triggers a change; any other preference change is ignored.
        if ("ApplicationAutoStart".equals(key)) {
            configureBootCompletedReceiverIfRequired();
        }
    }

    @Override
    public void onReportSent() {
        // One permit per sent report wakes a waiting exit thread; with no waiter the permit is
        // kept for the next wait.
        semaphore.release();
    }

    private void exitOnSamsungIfNeeded() {
        // A process whose importance is FOREGROUND_SERVICE at creation is taken as a system
        // launch; if Samsung auto-start is off, WaitForExit then ends it unless an activity starts
        // first.
        if (DeviceInfoKt.isRunningOnSamsungDevice() && !PreferencesUtil.isAppAutoStartEnabledForSamsung(preferences)) {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningAppProcessInfo mRunningProcess = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(mRunningProcess);
            if (mRunningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                log.info("Application was launched by the system");
                new WaitForExit().execute();
            }
        }
    }
}
