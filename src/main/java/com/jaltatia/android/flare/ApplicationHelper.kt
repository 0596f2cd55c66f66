/*
 * Runs the application's startup sequence when startService is called. Managers and helpers are
 * requested from ApplicationComponent, and several of those results are not kept. The client SDK
 * start and the start notification each run only while their isServiceStarted flag is false. The
 * sequence then registers broadcast receivers and wires the lifecycle tracker into activity and
 * process lifecycles. The helper also subscribes to that tracker, so on each return to the
 * foreground it starts NotificationService if it is not found among the running services.
 */
package com.jaltatia.android.flare

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.S
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.jaltatia.android.flare.injection.ApplicationComponent
import com.jaltatia.android.flare.notifications.NotificationBroadcastReceiver
import com.jaltatia.android.flare.notifications.NotificationService
import com.jaltatia.android.flare.notifications.NotificationUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApplicationHelper(
        private var context: Context,
        private var applicationComponent: ApplicationComponent
) : ApplicationLifecycleListener {

    private val log: Logger = LoggerFactory.getLogger(ApplicationHelper::class.java)

    fun startService() {
        // These return values are discarded; the calls are made only for the effect of requesting
        // each object from the component.
        applicationComponent.serverManager()
        applicationComponent.audioDeviceManager()

        // On Android 12+ the Client SDK is started only once BLUETOOTH_CONNECT is granted
        if (!applicationComponent.clientSdkFacade().isServiceStarted) {
            // BLUETOOTH_CONNECT is a runtime permission only from Android 12, so older devices
            // start the SDK unconditionally. On 12+ without the grant nothing starts here, and
            // isServiceStarted stays false, so a later startService call checks again.
            if (SDK_INT < S) {
                applicationComponent.clientSdkFacade()?.startClientSDK()
            } else if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                applicationComponent.clientSdkFacade()?.startClientSDK()
            }
        }

        // Listeners are notified only while isServiceStarted reports false, so repeated
        // startService calls skip this once it turns true.
        if (!applicationComponent.applicationStartingNotifier().isServiceStarted) {
            applicationComponent.applicationStartingNotifier()?.notifyListenersOfApplicationStart()
        }

        pruneCrashReportDirectories()

        initializeAnalytics()
        registerBroadcastReceivers()

        applicationComponent.dateTimeSystemSettings()?.registerForSettingsChanges()
        val applicationLifecycleTracker = applicationComponent.applicationLifecycleTracker()
        (context as FlareApplication).registerActivityLifecycleCallbacks(applicationLifecycleTracker)
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationLifecycleTracker)
        // This helper subscribes only after the tracker is hooked into both lifecycles, so
        // onAppEnteredForeground is driven by those events.
        applicationLifecycleTracker.addLifecycleListener(this)

        startVoipSessionNotificationsManager()

        // The service is bound here only if it is already running; starting it is left to
        // onAppEnteredForeground.
        if (context.isNotificationServiceRunning()) {
            applicationComponent.notificationServiceBindController()?.bindNotificationService()
        }
        applicationComponent.sliderManager()
        applicationComponent.cloudServiceDiscovery()
        applicationComponent.multimediaMessagingManager()
        applicationComponent.buddyPresenceManager()
        applicationComponent.ringToneManager()
    }

    private fun pruneCrashReportDirectories() =
            applicationComponent.crashReportManager()?.pruneCrashReportDirectories()

    private fun initializeAnalytics() =
            applicationComponent.flareGoogleAnalytics()?.enableGoogleAnalyticsWhenPreferenceSet()

    /**
     * Register a list of broadcast receivers to system which will be active during entire life of application
     */
    private fun registerBroadcastReceivers() {
        // Each entry supplies both an intentFilter and a broadcastReceiver, and the branches below
        // use both.
        val receivers = listOf(
                applicationComponent.calendarItemsFetcher(),
                applicationComponent.cesScreenReceiver(),
                applicationComponent.localeChangedBroadcastReceiver(),
                applicationComponent.mediaButtonReceiver(),
                applicationComponent.networkStatusReceiver(),
                applicationComponent.notificationBroadcastReceiver(),
                applicationComponent.plantronicsButtonReceiver(),
                applicationComponent.ewsShutdownBroadcastReceiver(),
                applicationComponent.usbCameraBroadcastReceiver()
        )

        receivers.forEach { receiver ->
            if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                var flag = Context.RECEIVER_NOT_EXPORTED
                if (receiver.intentFilter.hasAction(Intent.ACTION_BOOT_COMPLETED)) {
                    flag = Context.RECEIVER_EXPORTED
                }
                context.registerReceiver(receiver.broadcastReceiver, receiver.intentFilter, flag)
            } else if (receiver is NotificationBroadcastReceiver) {
                context.registerReceiver(receiver, receiver.intentFilter, "com.jaltatia.android.flare.permission.NOTIFICATION_ACTIONS", null)
            } else{
                context.registerReceiver(receiver.broadcastReceiver, receiver.intentFilter)
            }
        }
    }

    private fun startVoipSessionNotificationsManager() {
        applicationComponent.voipSessionNotificationsManager()
    }

    override fun onAppEnteredForeground() {
        // Nothing is done when NotificationService already appears in the running-services list.
        if (context.isNotificationServiceRunning()) return

        log.debug("Starting NotificationService...")
        NotificationUtils.startNotificationService(context, applicationComponent)
    }

    fun Context.getActivityManager() = getSystemService(ACTIVITY_SERVICE) as ActivityManager

    fun Context.isNotificationServiceRunning(): Boolean {
        val activityManager = getActivityManager()
        @Suppress("DEPRECATION")
        return activityManager.getRunningServices(Integer.MAX_VALUE).any {
            it.service.className == NotificationService::class.java.name
        }
    }
}
