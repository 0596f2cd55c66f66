/*
 * Stores the time of the next refresh in the preferences and keeps one delayed task on a
 * main-thread handler aimed at that time. setupSettingsRefreshService works out and stores the
 * time, then posts the task. refreshIfDue runs when the task fires or the app returns to the
 * foreground; a due refresh starts retrieval from the last URL and schedules the next one a full
 * interval ahead. The enabled flag gates posting and running. refreshInProgress ties a refresh
 * started here to the auto-config failure callback, which reports the error only in that case.
 */
package com.jaltatia.android.flare.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.android.flare.ApplicationLifecycleListener;
import com.jaltatia.android.flare.ApplicationLifecycleNotifier;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorDisplayer;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;

/**
 * Keeps the time of the next settings refresh in the preferences and runs the refresh when it is
 * due: by a timer while the process lives, and on the application's return to the foreground when
 * the time passed meanwhile. A refresh retrieves the settings file from the last URL; the user is
 * asked before changed settings are applied.
 */
@Singleton
public class SettingsRefreshSchedulerImpl implements SettingsRefreshScheduler, ApplicationLifecycleListener, AutoConfigListener {

    private final Logger log = LoggerFactory.getLogger(SettingsRefreshSchedulerImpl.class);

    @Inject @ApplicationContext protected Context context;
    @Inject @DefaultSharedPreferences protected SharedPreferences sharedPreferences;
    @Inject protected AutoConfigurationFacade autoConfigurationFacade;
    @Inject protected ConfigurationProxy configurationProxy;
    @Inject protected Lazy<ErrorDisplayer> errorDisplayerLazy;
    @Inject protected ApplicationLifecycleNotifier applicationLifecycleNotifier;

    /**
     * Bound to the main looper, so the refresh task runs on the UI thread whichever thread
     * schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can drop the pending refresh; every post in
     * this class first removes the earlier one.
     */
    private final Runnable refreshTask = this::refreshIfDue;
    private boolean enabled = true;
    /**
     * Set only when this class starts a refresh, so failures of other auto-configurations are not
     * reported here.
     */
    private boolean refreshInProgress;

    @Inject
    public SettingsRefreshSchedulerImpl() {
    }

    /**
     * Dagger runs this method injection after field injection, so both notifier fields are set
     * when the listeners register.
     */
    @Inject
    protected void onInjectionComplete() {
        applicationLifecycleNotifier.addLifecycleListener(this);
        autoConfigurationFacade.addListener(this);
    }

    @Override
    public synchronized void setupSettingsRefreshService(boolean resetSchedule) {
        long interval = getRefreshIntervalMillis();
        handler.removeCallbacks(refreshTask);
        // A zero or negative interval turns the refresh off and drops the stored time. A later
        // positive interval then takes the next <= 0 branch and starts a fresh schedule.
        if (interval <= 0) {
            log.debug("Settings Refresh: no refresh interval set, refresh is off");
            sharedPreferences.edit().remove(PreferenceKeys.KEY_NEXT_SETTINGS_REFRESH_DATE_TIME).apply();
            return;
        }
        long now = System.currentTimeMillis();
        long next = sharedPreferences.getLong(PreferenceKeys.KEY_NEXT_SETTINGS_REFRESH_DATE_TIME, 0);
        // Example: a one-day interval of 86,400,000 ms, now at 1,000 and no stored time gives next
        // = 86,401,000, and both times are saved. With resetSchedule false and a stored time, that
        // stored time is kept as it is.
        if (resetSchedule || next <= 0) {
            next = now + interval;
            sharedPreferences.edit()
                    .putLong(PreferenceKeys.KEY_LAST_SETTINGS_REFRESH_DATE_TIME, now)
                    .putLong(PreferenceKeys.KEY_NEXT_SETTINGS_REFRESH_DATE_TIME, next)
                    .apply();
        }
        log.debug("Settings Refresh: next refresh in {} ms", next - now);
        // A time already past gives a delay of 0, so the task runs at once. While disabled, the
        // time is still stored and used when autoConfigurationUpdate(true) calls this method
        // again.
        if (enabled) {
            handler.postDelayed(refreshTask, Math.max(0, next - now));
        }
    }

    @Override
    public synchronized void autoConfigurationUpdate(boolean enabled) {
        log.debug("Settings Refresh: scheduled refresh {}", enabled ? "on" : "off");
        this.enabled = enabled;
        if (enabled) {
            // Passing false keeps the stored time, so turning the refresh back on does not push it
            // further away.
            setupSettingsRefreshService(false);
        } else {
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void setShouldPerformAutoUpdate(boolean shouldPerformAutoUpdate) {
        log.debug("Settings Refresh: user {} the refresh", shouldPerformAutoUpdate ? "accepted" : "declined");
        // Both answers reset the schedule; the answer itself changes nothing here beyond the log
        // line.
        setupSettingsRefreshService(true);
    }

    @Override
    public void onAppEnteredForeground() {
        // A Handler task does not outlive the process, so the stored time is checked here as well.
        refreshIfDue();
    }

    @Override
    public void onAutoConfigSuccess() {
        refreshInProgress = false;
    }

    @Override
    public void onAutoConfigFailure(RetrieveConfigurationResult retrieveConfigurationResult) {
        // Only a failure of a refresh started by refreshIfDue is shown. The flag is cleared first,
        // so one failure gives one error.
        if (refreshInProgress) {
            refreshInProgress = false;
            log.warn("Settings Refresh: refresh failed: {}", retrieveConfigurationResult);
            errorDisplayerLazy.get().addError(TopbarErrorType.AUTO_CONFIG,
                    R.string.configuration_settings_update_title,
                    R.string.configuration_settings_update_message);
        }
    }

    private synchronized void refreshIfDue() {
        long next = sharedPreferences.getLong(PreferenceKeys.KEY_NEXT_SETTINGS_REFRESH_DATE_TIME, 0);
        // No stored time means no schedule: either the interval is off or the schedule was never
        // set up.
        if (!enabled || next <= 0) {
            return;
        }
        // Called before the stored time (for example from the foreground callback), so the task is
        // reposted for the remaining time instead of refreshing.
        if (System.currentTimeMillis() < next) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, next - System.currentTimeMillis());
            return;
        }
        log.info("Settings Refresh: refreshing the settings from the last settings file URL");
        refreshInProgress = true;
        configurationProxy.refreshConfigurationByLastURLWithConfirmation();
        // The next interval is counted from the start of this refresh, whatever the user answers
        // or the retrieval returns.
        setupSettingsRefreshService(true);
    }

    private long getRefreshIntervalMillis() {
        return TimeUtil.getSettingIntervalInMillis(sharedPreferences, PreferenceKeys.KEY_CHECK_INTERVAL,
                ConfigurationDefaults.DEFAULT_SETTINGS_REFRESH_INTERVAL);
    }
}
