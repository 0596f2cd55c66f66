/*
 * Fills the protected taskScheduler field of an existing AbstractRecurringTaskScheduler instance.
 * injectMembers asks the provider for a TaskScheduler on every call and hands it to the static
 * injectTaskScheduler, which writes the field directly because both classes share a package.
 */
package com.jaltatia.android.flare.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractRecurringTaskScheduler_MembersInjector implements MembersInjector<AbstractRecurringTaskScheduler> {
  private final Provider<AbstractRecurringTaskScheduler.TaskScheduler> taskSchedulerProvider;

  public AbstractRecurringTaskScheduler_MembersInjector(
      Provider<AbstractRecurringTaskScheduler.TaskScheduler> taskSchedulerProvider) {
    this.taskSchedulerProvider = taskSchedulerProvider;
  }

  public static MembersInjector<AbstractRecurringTaskScheduler> create(
      Provider<AbstractRecurringTaskScheduler.TaskScheduler> taskSchedulerProvider) {
    return new AbstractRecurringTaskScheduler_MembersInjector(taskSchedulerProvider);
  }

  @Override
  public void injectMembers(AbstractRecurringTaskScheduler instance) {
    // Must run before startRecurringTask or stopRecurringTask, since both reach taskScheduler and
    // would throw NullPointerException on an uninjected instance.
    injectTaskScheduler(instance, taskSchedulerProvider.get());
  }

  public static void injectTaskScheduler(AbstractRecurringTaskScheduler instance,
      AbstractRecurringTaskScheduler.TaskScheduler taskScheduler) {
    instance.taskScheduler = taskScheduler;
  }
}
