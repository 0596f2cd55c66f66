/*
 * Builds CrashReportFileSender instances for dependency injection: each get() asks the stored
 * provider for a CrashReportManager and passes it to newInstance, which calls the sender's
 * constructor directly, while create only wraps a provider in a new factory.
 */
package com.jaltatia.android.flare.crash;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashReportFileSender_Factory implements Factory<CrashReportFileSender> {
  private final Provider<CrashReportManager> managerProvider;

  public CrashReportFileSender_Factory(Provider<CrashReportManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public CrashReportFileSender get() {
    return newInstance(managerProvider.get());
  }

  public static CrashReportFileSender_Factory create(
      Provider<CrashReportManager> managerProvider) {
    return new CrashReportFileSender_Factory(managerProvider);
  }

  public static CrashReportFileSender newInstance(CrashReportManager manager) {
    return new CrashReportFileSender(manager);
  }
}
