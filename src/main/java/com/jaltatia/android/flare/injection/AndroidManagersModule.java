/*
 * Dagger module that hands out Android system services looked up from one stored context, plus
 * three executors for background work. Each service provider is unscoped, so every injection point
 * makes its own getSystemService call on that context. The static executor providers need no
 * module instance. The two AsyncTask executors are shared process-wide objects, while @Singleton
 * makes the component create the unbounded-queue pool only once.
 */
package com.jaltatia.android.flare.injection;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the Android system services and the background executors. The services are looked up
 * from the application context passed in, so they are safe to hold for the life of the process.
 */
@Module
public class AndroidManagersModule {

    /**
     * Thread count for the unbounded pool: the processor count, with a floor of two. For example,
     * 8 processors give 8 threads and 1 processor gives 2.
     */
    private static final int UNBOUNDED_QUEUE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    /**
     * Idle time after which a pool thread exits. It must stay above zero, because
     * allowCoreThreadTimeOut(true) rejects a zero keep-alive with IllegalArgumentException.
     */
    private static final long KEEP_ALIVE_SECONDS = 30;

    private final Context context;

    public AndroidManagersModule(Context context) {
        // Falls back to the given context only when getApplicationContext returns null. A null
        // argument throws NullPointerException here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Provides
    public PowerManager providePowerManager() {
        // The cast assumes the service name and the type match. getSystemService returns null for
        // an unsupported service, and Dagger's non-null check on @Provides results turns that into
        // a NullPointerException at injection.
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Provides
    public SensorManager provideSensorManager() {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides
    public TelecomManager provideTelecomManager() {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }

    @Provides
    public TelephonyManager provideTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    public WifiManager provideWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @Provides
    public AlarmManager provideAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    public KeyguardManager provideKeyguardManager() {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Provides
    public NotificationManager provideNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    public NotificationManagerCompat provideNotificationManagerCompat() {
        return NotificationManagerCompat.from(context);
    }

    @Provides
    public AudioManager provideAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    public ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    public Vibrator provideVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * AsyncTask's process-wide serial executor: tasks run one at a time in submission order.
     */
    @Provides
    @SerialExecutor
    public static Executor provideSerialExecutor() {
        return AsyncTask.SERIAL_EXECUTOR;
    }

    /**
     * AsyncTask's process-wide thread pool, whose work queue is bounded.
     */
    @Provides
    @ThreadPoolExecutor
    public static Executor provideThreadPoolExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /**
     * One thread pool for the process whose work queue has no bound, so a submitted task is never
     * rejected; tasks wait for a free thread instead.
     */
    @Provides
    @Singleton
    @ThreadPoolExecutorUnboundedQueue
    public static Executor provideThreadPoolExecutorUnboundQueue() {
        // Core and maximum sizes are equal. With an unbounded queue, a ThreadPoolExecutor never
        // starts threads beyond the core size, so UNBOUNDED_QUEUE_POOL_SIZE caps how many tasks
        // run at once.
        java.util.concurrent.ThreadPoolExecutor executor = new java.util.concurrent.ThreadPoolExecutor(
                UNBOUNDED_QUEUE_POOL_SIZE, UNBOUNDED_QUEUE_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets even core threads exit after KEEP_ALIVE_SECONDS idle, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
