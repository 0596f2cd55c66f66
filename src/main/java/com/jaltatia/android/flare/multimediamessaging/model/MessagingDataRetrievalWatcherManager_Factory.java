/*
 * Builds MessagingDataRetrievalWatcherManager objects from an Application provider that is queried
 * anew on each get. The constructor casts that Application to FlareApplication, so any other
 * Application type fails with ClassCastException.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingDataRetrievalWatcherManager_Factory implements Factory<MessagingDataRetrievalWatcherManager> {
  private final Provider<Application> applicationProvider;

  public MessagingDataRetrievalWatcherManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MessagingDataRetrievalWatcherManager get() {
    return newInstance(applicationProvider.get());
  }

  public static MessagingDataRetrievalWatcherManager_Factory create(
      Provider<Application> applicationProvider) {
    // Stores the provider without querying it.
    return new MessagingDataRetrievalWatcherManager_Factory(applicationProvider);
  }

  public static MessagingDataRetrievalWatcherManager newInstance(Application application) {
    return new MessagingDataRetrievalWatcherManager(application);
  }
}
