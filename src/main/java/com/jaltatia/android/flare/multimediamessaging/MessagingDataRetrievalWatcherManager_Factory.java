/*
 * Builds MessagingDataRetrievalWatcherManager for Dagger by passing the Application from its
 * provider to the constructor on every get(). The constructor casts it to FlareApplication, so a
 * provider yielding any other Application type makes get() throw ClassCastException.
 */
package com.jaltatia.android.flare.multimediamessaging;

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
    return new MessagingDataRetrievalWatcherManager(applicationProvider.get());
  }

  public static MessagingDataRetrievalWatcherManager_Factory create(
      Provider<Application> applicationProvider) {
    return new MessagingDataRetrievalWatcherManager_Factory(applicationProvider);
  }
}
