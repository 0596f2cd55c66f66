/*
 * Fills the four injected fields of SendLogsActivity from providers. create stores one Provider
 * per field. injectMembers then pulls a value from each provider and passes it to the matching
 * static inject method, which assigns the activity's protected field directly. The static methods
 * can also be called alone to set a single field, for example in tests. No field here depends on
 * another, so the order of assignment does not matter.
 */
package com.jaltatia.android.flare.crash;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendLogsActivity_MembersInjector implements MembersInjector<SendLogsActivity> {
  private final Provider<LogEmailer> crashLogEmailerProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public SendLogsActivity_MembersInjector(Provider<LogEmailer> crashLogEmailerProvider,
      Provider<CrashReportManager> crashReportManagerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.crashLogEmailerProvider = crashLogEmailerProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<SendLogsActivity> create(
      Provider<LogEmailer> crashLogEmailerProvider,
      Provider<CrashReportManager> crashReportManagerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new SendLogsActivity_MembersInjector(crashLogEmailerProvider, crashReportManagerProvider, preferencesProvider, dataLockerProvider);
  }

  /**
   * get is called on every provider each time an activity is injected, so whether instances are
   * shared depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(SendLogsActivity instance) {
    injectCrashLogEmailer(instance, crashLogEmailerProvider.get());
    injectCrashReportManager(instance, crashReportManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDataLocker(instance, dataLockerProvider.get());
  }

  public static void injectCrashLogEmailer(SendLogsActivity instance, LogEmailer crashLogEmailer) {
    instance.crashLogEmailer = crashLogEmailer;
  }

  public static void injectCrashReportManager(SendLogsActivity instance,
      CrashReportManager crashReportManager) {
    instance.crashReportManager = crashReportManager;
  }

  /**
   * Carries the same qualifier as the activity's preferences field, so the default
   * SharedPreferences binding is the one supplied.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(SendLogsActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataLocker(SendLogsActivity instance, DataLocker dataLocker) {
    instance.dataLocker = dataLocker;
  }
}
